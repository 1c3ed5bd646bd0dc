/*
 * Describes a presence exchanged as JSON through Gson. It holds access settings for future
 * presence, activity, role and note as strings, the current role, and a nested Activity with id,
 * expiration and its own availability flag. It also has top-level idle and available flags. inCall
 * has no @Expose or @SerializedName, so a Gson instance that excludes unexposed fields never reads
 * or writes it, and it changes only through setInCall. toString lists every field except inCall,
 * and Activity's toString supplies the nested part.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Presence {

    @Expose
    @SerializedName("futurePresenceAccess")
    private String futurePresenceAccess;

    @Expose
    @SerializedName("activityAccess")
    private String activityAccess;

    @Expose
    @SerializedName("roleAccess")
    private String roleAccess;

    @Expose
    @SerializedName("noteAccess")
    private String noteAccess;

    @Expose
    @SerializedName("role")
    private String role;

    @Expose
    @SerializedName("activity")
    private Activity activity;

    @Expose
    @SerializedName("idle")
    private boolean idle;

    @Expose
    @SerializedName("available")
    private boolean available;

    @Expose
    @SerializedName("note")
    private String note;

    /**
     * Defaults to false on every new or deserialized object, so it must be set explicitly after
     * parsing whenever it should be true.
     */
    private boolean inCall;

    public Presence(){
    }

    /**
     * Sets only the activity, leaving the access strings, role and note null and both flags false.
     * With Gson's default null handling the nulls are dropped on output, but idle and available
     * are still written as false.
     */
    public Presence(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static, so it can be created on its own, for example new Presence.Activity(id, expiration),
     * without an enclosing Presence.
     */
    public static class Activity {

        public Activity(){
        }

        /**
         * Leaves available false; call setAvailable(true) afterwards if the activity should count
         * as available.
         */
        public Activity(String id, String expiration) {
            this.id = id;
            this.expiration = expiration;
        }

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("expiration")
        private String expiration;

        /**
         * Independent of Presence.available: the two flags come from different JSON levels and are
         * never synchronised.
         */
        @Expose
        @SerializedName("available")
        private boolean available;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public boolean getAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        @Override
        public String toString() {
            return "Activity{" +
                    "id='" + id + '\'' +
                    ", expiration='" + expiration + '\'' +
                    ", available=" + available +
                    '}';
        }
    }

    public String getFuturePresenceAccess() {
        return futurePresenceAccess;
    }

    public void setFuturePresenceAccess(String futurePresenceAccess) {
        this.futurePresenceAccess = futurePresenceAccess;
    }

    public String getActivityAccess() {
        return activityAccess;
    }

    public void setActivityAccess(String activityAccess) {
        this.activityAccess = activityAccess;
    }

    public String getRoleAccess() {
        return roleAccess;
    }

    public void setRoleAccess(String roleAccess) {
        this.roleAccess = roleAccess;
    }

    public String getNoteAccess() {
        return noteAccess;
    }

    public void setNoteAccess(String noteAccess) {
        this.noteAccess = noteAccess;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean getIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isInCall(){
        return this.inCall;
    }

    public void setInCall(boolean inCall){
        this.inCall = inCall;
    }

    @Override
    public String toString() {
        return "Presence{" +
                "futurePresenceAccess='" + futurePresenceAccess + '\'' +
                ", activityAccess='" + activityAccess + '\'' +
                ", roleAccess='" + roleAccess + '\'' +
                ", noteAccess='" + noteAccess + '\'' +
                ", role='" + role + '\'' +
                ", activity=" + activity +
                ", idle=" + idle +
                ", available=" + available +
                '}';
    }
}
