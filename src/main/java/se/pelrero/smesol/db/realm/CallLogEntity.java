/*
 * Realm-persisted record for one call log entry, keyed by the call's item id and indexed by phone
 * number so the number queries in CallLogHelper stay cheap. Both argument constructors fill every
 * flag, and the six-argument one leaves the voicemail fields empty. CallLogHelper fills those
 * voicemail fields, and the redial flag and time, in later passes over stored rows. Boolean flags
 * have both boxed and primitive setter overloads that write the same field.
 */
package se.pelrero.smesol.db.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class CallLogEntity extends RealmObject {

    /**
     * Primary key, so insertOrUpdate with an existing item id overwrites the whole stored row
     * rather than adding a second one.
     */
    @PrimaryKey
    private Long itemId;
    private Long itemIdVoicemail;
    @Index
    private String number;
    private String displayName;
    private String startTime;
    /**
     * Start time of the outgoing call or manual redial that answered a missed call, in the same
     * UTC text format as startTime.
     */
    private String startTimeRedialed;
    /**
     * Holds the item type string from the server; CallLogHelper queries it against
     * CallLogItemTypeEnum names such as MISSED_CALL.name().
     */
    private String itemType;
    private String urlVoicemail;
    private Boolean hasVoicemail;
    private Boolean isPlayed;
    private Boolean isRedialed;
    /**
     * Epoch milliseconds of midnight UTC on the call's start day, used as the primary sort key
     * when listing and trimming entries.
     */
    private Long day;

    public CallLogEntity() {

    }

    public CallLogEntity(String urlVoicemail, boolean hasVoicemail, boolean isPlayed, boolean isRedialed,
                         String itemType, long itemId, long itemIdVoicemail, String number,
                         String startTime, String startTimeRedialed, long day, String displayName) {

        this.urlVoicemail = urlVoicemail;
        this.hasVoicemail = hasVoicemail;
        this.isPlayed = isPlayed;
        this.isRedialed = isRedialed;
        this.itemType = itemType;
        this.itemId = itemId;
        this.itemIdVoicemail = itemIdVoicemail;
        this.number = number;
        this.startTime = startTime;
        this.startTimeRedialed = startTimeRedialed;
        this.day = day;
        this.displayName = displayName;
    }

    /**
     * Builds a plain call with no voicemail and no redial yet; itemIdVoicemail, urlVoicemail and
     * startTimeRedialed stay null.
     */
    public CallLogEntity(String itemType, long itemId, String startTime, String number, long day, String displayName) {
        this.itemType = itemType;
        this.itemId = itemId;
        this.startTime = startTime;
        this.number = number;
        this.day = day;
        this.hasVoicemail = false;
        this.isPlayed = false;
        this.isRedialed = false;
        this.displayName = displayName;
    }

    public void setHasVoicemail(Boolean hasVoicemail) {
        this.hasVoicemail = hasVoicemail;
    }

    public void setPlayed(Boolean played) {
        isPlayed = played;
    }

    public void setRedialed(Boolean redialed) {
        isRedialed = redialed;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setItemIdVoicemail(Long itemIdVoicemail) {
        this.itemIdVoicemail = itemIdVoicemail;
    }

    /**
     * Unboxes the stored Boolean; the argument constructors always set it, while the no-argument
     * constructor leaves it null until a setter runs.
     */
    public boolean isHasVoicemail() {
        return this.hasVoicemail;
    }

    public void setHasVoicemail(boolean hasVoicemail) {
        this.hasVoicemail = hasVoicemail;
    }

    public boolean isPlayed() {
        return this.isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public boolean isRedialed() {
        return this.isRedialed;
    }

    public void setRedialed(boolean redialed) {
        isRedialed = redialed;
    }

    public String getItemType() {
        return itemType;
    }

    public Long getDay() {
        return day;
    }

    public void setDay(Long day) {
        this.day = day;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * Unboxes the Long key, so the item id must have been set before this is read.
     */
    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemIdVoicemail() {
        return itemIdVoicemail;
    }

    public void setItemIdVoicemail(long itemIdVoicemail) {
        this.itemIdVoicemail = itemIdVoicemail;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeRedialed() {
        return startTimeRedialed;
    }

    public void setStartTimeRedialed(String startTimeRedialed) {
        this.startTimeRedialed = startTimeRedialed;
    }

    public String getUrlVoicemail() {
        return urlVoicemail;
    }

    public void setUrlVoicemail(String urlVoicemail) {
        this.urlVoicemail = urlVoicemail;
    }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
