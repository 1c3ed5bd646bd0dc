/*
 * Models presence states as a fixed set of shared constants plus ad-hoc instances. Each carries a
 * status name, a label string resource, a small drawable, a colour resource and an optional
 * presence id. fromString turns incoming status text into one of the constants. When nothing
 * matches, it builds a new instance that copies the look of a generic base and keeps the raw text
 * as its name. Equality and hashing use only the three resource ids, never the name or presence
 * id. Every field has a setter and the constants are ordinary shared objects, so a setter called
 * on a constant changes it for every holder.
 */
package se.pelrero.smesol.data;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.Serializable;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;

public class SMESOLPresenceEnum implements Serializable {


    /**
     * The first nine constants use lowercase or underscore names. fromString matches names with
     * String.equals, so case and spacing must match exactly.
     */
    public static final SMESOLPresenceEnum AVAILABLE     = new SMESOLPresenceEnum("available",
                                                                                  R.string.presence_available,
                                                                                  R.drawable.available_dashboard,
                                                                                  R.color.ts_fresh_turquoise, null);
    public static final SMESOLPresenceEnum OUT           = new SMESOLPresenceEnum("temp_out",
                                                                                  R.string.presence_out,
                                                                                  R.drawable.temp_out_dashboard,
                                                                                  R.color.presence_out, null);
    public static final SMESOLPresenceEnum MEETING       = new SMESOLPresenceEnum("meeting",
                                                                                  R.string.presence_meeting,
                                                                                  R.drawable.meeting_dashboard,
                                                                                  R.color.presence_meeting, null);
    public static final SMESOLPresenceEnum LUNCH         = new SMESOLPresenceEnum("lunch",
                                                                                  R.string.presence_lunch,
                                                                                  R.drawable.lunch_dashboard,
                                                                                  R.color.presence_lunch, null);
    public static final SMESOLPresenceEnum BACK_LATER    = new SMESOLPresenceEnum("back_later",
                                                                                  R.string.presence_back_later,
                                                                                  R.drawable.returning_dashboard,
                                                                                  R.color.presence_others, null);
    public static final SMESOLPresenceEnum GONE_FOR_DAY  = new SMESOLPresenceEnum("gone_for_day",
                                                                                  R.string.presence_gone_for_day,
                                                                                  R.drawable.gone_for_day_dashboard,
                                                                                  R.color.presence_others, null);
    /**
     * OUT_OF_OFFICE reuses the GONE_FOR_DAY drawable and colour, so only its label resource keeps
     * it unequal to GONE_FOR_DAY. Its name contains spaces.
     */
    public static final SMESOLPresenceEnum OUT_OF_OFFICE = new SMESOLPresenceEnum("out of office",
                                                                                  R.string.presence_out_of_office,
                                                                                  R.drawable.gone_for_day_dashboard,
                                                                                  R.color.presence_others, null);
    public static final SMESOLPresenceEnum SICK          = new SMESOLPresenceEnum("sick",
                                                                                  R.string.presence_sick,
                                                                                  R.drawable.sick,
                                                                                  R.color.presence_others, null);
    public static final SMESOLPresenceEnum VACATION      = new SMESOLPresenceEnum("vacation",
                                                                                  R.string.presence_vacation,
                                                                                  R.drawable.vacation,
                                                                                  R.color.presence_others, null);

    /**
     * ONLINE shares its drawable and colour with AVAILABLE and GENERIC_AVAILABLE, but its label
     * resource differs. Because equals compares the label resource, it still tells these
     * three apart.
     */
    public static final SMESOLPresenceEnum ONLINE         = new SMESOLPresenceEnum("Available",
                                                                                   R.string.presence_online,
                                                                                   R.drawable.available_dashboard,
                                                                                   R.color.ts_fresh_turquoise, null);
    /**
     * DO_NOT_DISTURB shares the MEETING look and BUSY shares the OUT look; only their label ids
     * keep them apart under equals.
     */
    public static final SMESOLPresenceEnum DO_NOT_DISTURB = new SMESOLPresenceEnum("Do Not Disturb",
                                                                                   R.string.presence_dnd,
                                                                                   R.drawable.meeting_dashboard,
                                                                                   R.color.presence_meeting, null);
    public static final SMESOLPresenceEnum BUSY           = new SMESOLPresenceEnum("Busy",
                                                                                   R.string.presence_busy,
                                                                                   R.drawable.temp_out_dashboard,
                                                                                   R.color.presence_out, null);
    public static final SMESOLPresenceEnum AWAY           = new SMESOLPresenceEnum("Away", R.string.presence_away,
                                                                                   R.drawable.ic_lync_away,
                                                                                   R.color.presence_away,
                                                                                   null);
    public static final SMESOLPresenceEnum OFFLINE        = new SMESOLPresenceEnum("Offline",
                                                                                   R.string.presence_offline,
                                                                                   R.drawable.ic_lync_offline,
                                                                                   R.color.ts_black, null);


    /**
     * The three generic bases share the presence_generic label and differ only by drawable and
     * colour; fromString copies them for unmatched status text. Unlike the constants above, these
     * four fields are not final, so assigning a new object to one changes what later copies are
     * built from.
     */
    public static SMESOLPresenceEnum GENERIC_AVAILABLE = new SMESOLPresenceEnum("default_available",
                                                                                R.string.presence_generic,
                                                                                R.drawable.available_dashboard,
                                                                                R.color.ts_fresh_turquoise, null);
    public static SMESOLPresenceEnum GENERIC           = new SMESOLPresenceEnum("default", R.string.presence_generic,
                                                                                R.drawable.ic_generic_presence,
                                                                                R.color.ts_black, null);
    public static SMESOLPresenceEnum GENERIC_MEETING   = new SMESOLPresenceEnum("default_meeting",
                                                                                R.string.presence_generic,
                                                                                R.drawable.temp_out_dashboard,
                                                                                R.color.presence_out, null);

    /**
     * fromString never returns DELETE, because its name is not among the names it tests.
     */
    public static SMESOLPresenceEnum DELETE = new SMESOLPresenceEnum("delete", R.string.calendar_no_presence,
                                                                     R.drawable.ic_cross_20dp, R.color.ts_black, null);

    /**
     * Status text. fromString compares against it and toString returns it, so renaming a constant
     * changes what text it matches.
     */
    private String name;
    /**
     * Held as Integer, but every shown constructor and setter assigns an int, so none of the three
     * id fields is null here and the null checks in hashCode never take the zero branch.
     */
    private Integer resourceId;

    private Integer drawableSmallId;

    private Integer color;

    /**
     * Null in every constant; the copy constructor carries it over from its base.
     */
    private String presenceID;

    /**
     * Protected, so code outside this package and its subclasses creates instances only through
     * the copy constructor.
     */
    protected SMESOLPresenceEnum(String name, int resourceId, int drawableSmallId, int color, String presenceID) {
        this.name = name;
        this.resourceId = resourceId;
        this.drawableSmallId = drawableSmallId;
        this.color = color;
        this.presenceID = presenceID;
    }

    /**
     * Copies label, drawable, colour and presence id from presence and replaces only the name. The
     * result therefore equals presence under equals, while toString shows the new name. A null
     * presence throws NullPointerException.
     */
    public SMESOLPresenceEnum(SMESOLPresenceEnum presence, String name) {
        this.name = name;
        this.resourceId = presence.getResourceId();
        this.drawableSmallId = presence.getDrawableSmallId();
        this.color = presence.getColor();
        this.presenceID = presence.getPresenceID();
    }

    /**
     * Returns null for a null status after logging a warning to Sentry. For two service providers
     * the text is lowercased before matching. Under one of them "Lunch" becomes "lunch" and
     * returns LUNCH. Under any other provider "Lunch" matches nothing and, with isAvailable true,
     * yields a copy of GENERIC_AVAILABLE named "Lunch". Known names return the shared constant
     * itself, not a copy.
     */
    public static SMESOLPresenceEnum fromString(String status, Boolean isAvailable) {
        if (status != null) {
            if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP)
                    || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
                status = status.toLowerCase();
            }
            // Under the lowercasing providers the capitalised names of ONLINE, DO_NOT_DISTURB,
            // BUSY, AWAY and OFFLINE cannot match, so such text reaches the custom branch. The
            // order of tests does not matter, since all names are distinct.
            if (status.equals(AVAILABLE.getName())) {
                return AVAILABLE;
            } else if (status.equals(OUT.getName())) {
                return OUT;
            } else if (status.equals(MEETING.getName())) {
                return MEETING;
            } else if (status.equals(LUNCH.getName())) {
                return LUNCH;
            } else if (status.equals(BACK_LATER.getName())) {
                return BACK_LATER;
            } else if (status.equals(GONE_FOR_DAY.getName())) {
                return GONE_FOR_DAY;
            } else if (status.equals(SICK.getName())) {
                return SICK;
            } else if (status.equals(VACATION.getName())) {
                return VACATION;
            } else if (status.equals(ONLINE.getName())) {
                return ONLINE;
            } else if (status.equals(DO_NOT_DISTURB.getName())) {
                return DO_NOT_DISTURB;
            } else if (status.equals(BUSY.getName())) {
                return BUSY;
            } else if (status.equals(AWAY.getName())) {
                return AWAY;
            } else if (status.equals(OFFLINE.getName())) {
                return OFFLINE;
            } else if (status.equals(OUT_OF_OFFICE.getName())) {
                return OUT_OF_OFFICE;
            } else {
                // Unknown status: build a custom presence based on the availability hint
                if (isAvailable != null && isAvailable == true) {
                    return new SMESOLPresenceEnum(GENERIC_AVAILABLE, status);
                } else {
                    if (isAvailable != null) {
                        return new SMESOLPresenceEnum(GENERIC_MEETING, status);
                    } else {
                        return new SMESOLPresenceEnum(GENERIC, status);
                    }
                }
            }
        } else {
            // status is null here, so the message always ends in "null".
            Sentry.captureMessage("SMESOLPresenceEnum:invalid presence status: " + status, SentryLevel.WARNING);
            return null;
        }
    }


    /**
     * Two values are equal whenever their label, drawable and colour ids match. Custom presences built from the same
     * generic base compare equal even when their names differ.
     */
    @Override
    public boolean equals(Object o) {
        // Null or an object of another type is never equal to a presence.
        if (!(o instanceof SMESOLPresenceEnum)) return false;
        SMESOLPresenceEnum other = (SMESOLPresenceEnum) o;
        if (other == this) {
            return true;
        }
        // Integer.equals compares values, so ids in different boxes still match; a custom presence
        // copied from GENERIC equals GENERIC.
        return this.resourceId.equals(other.resourceId)
                && this.drawableSmallId.equals(other.drawableSmallId)
                && this.color.equals(other.color);
    }

    /**
     * Mixes the same three ids as equals with the usual 31 multiplier, so equal presences hash
     * alike. If a presence is a HashMap key or HashSet member and these ids change afterwards, it
     * can no longer be found.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.resourceId == null) ? 0 : this.resourceId.hashCode());
        result = prime * result + ((this.drawableSmallId == null) ? 0 : this.drawableSmallId.hashCode());
        result = prime * result + ((this.color == null) ? 0 : this.color.hashCode());
        return result;
    }

    /**
     * Changes which presences this one equals and its hash code.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setDrawableSmallId(int drawableSmallId) {
        this.drawableSmallId = drawableSmallId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    /**
     * Renaming a shared constant changes which status text fromString maps to it.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return getName();
    }

    public int getDrawableSmallId() {
        return drawableSmallId;
    }

    public int getColor() {
        return color;
    }

    public String getPresenceID() {
        return presenceID;
    }

    public void setPresenceID(String presenceID) {
        this.presenceID = presenceID;
    }

}
