/*
 * Holds one distribution group's call log: its identity and open state, answered, forwarded and
 * missed counts, cache hints and a list of GroupCallLogItem entries. Several fromJson factories
 * build fresh logs, either from group metadata or by combining an existing log with a call-log
 * DTO, a voicemail wrapper or a voicemail list. Each factory and list setter shown copies items
 * into a new ArrayList rather than keeping the caller's list. Call-log items and group-inbox
 * voicemails share this one list, since both are added as GroupCallLogItem.
 */
package se.pelrero.smesol.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.entities.CDGJSON;
import se.pelrero.smesol.rest.pojos.CallLogItem;
import se.pelrero.smesol.rest.pojos.DistributionGroupCallLogDTO;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailDTO;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailWrapper;

public class SMESOLCDGCallLog implements Serializable {

    private String name;
    private String smCdgId;
    private boolean isOpen;
    private SMCdgType cdgType = SMCdgType.BASIC;

    private List<GroupCallLogItem> callLogItems;
    private String generatedAt;
    private String flushCache;
    private String hintCount;

    private int answeredCalls;
    private int forwardedCalls;
    private int missedCalls;

    /**
     * Starts with an empty item list, so getCallLogItems is non-null for a new instance.
     */
    public SMESOLCDGCallLog() {
        callLogItems = new ArrayList<GroupCallLogItem>();
    }

    public SMESOLCDGCallLog(String name, String smCdgId, boolean isopen, SMCdgType cdgType) {
        this.name = name;
        this.smCdgId = smCdgId;
        this.isOpen = isopen;
        this.callLogItems = new ArrayList<GroupCallLogItem>();
        this.cdgType = cdgType;
    }

    /**
     * Fills only counts, cache hints and the generation time; name and group id stay null, open is
     * false and cdgType keeps BASIC.
     */
    public SMESOLCDGCallLog(DistributionGroupCallLogDTO distributionGroupCallLog) {
        flushCache = distributionGroupCallLog.getFlushCache();
        hintCount = distributionGroupCallLog.getHintCount();
        generatedAt = distributionGroupCallLog.getGeneratedAt();

        this.answeredCalls = Integer.valueOf(distributionGroupCallLog.getCallCountAnswered());
        this.forwardedCalls = Integer.valueOf(distributionGroupCallLog.getCallCountForwarded());
        this.missedCalls = Integer.valueOf(distributionGroupCallLog.getCallCountMissed());
        this.callLogItems = new ArrayList<GroupCallLogItem>();
    }

    public static SMESOLCDGCallLog fromJson(CDGJSON cdgjson) {
        SMESOLCDGCallLog result = new SMESOLCDGCallLog();
        result.setName(cdgjson.getName());
        result.setSmCdgId(String.valueOf(cdgjson.getId()));
        // Open is the inverse of night mode: a group in night mode is stored as closed.
        result.setOpen(!cdgjson.isNightMode());
        // Counts start at zero and items empty; they are filled later by combining with a call-log
        // DTO.
        result.setAnsweredCalls(0);
        result.setForwardedCalls(0);
        result.setMissedCalls(0);
        result.setCallLogItems(new ArrayList<>());
        result.cdgType = SMCdgType.fromString(cdgjson.getType());
        return result;
    }

    /**
     * Keeps identity, open state, type and items from the existing log and takes the generation
     * time, cache hints and counts from the DTO; the DTO's own items are not used here.
     */
    public static SMESOLCDGCallLog fromJson(SMESOLCDGCallLog cdg, DistributionGroupCallLogDTO dglog) {
        SMESOLCDGCallLog result = new SMESOLCDGCallLog();
        result.setName(cdg.getName());
        result.setSmCdgId(cdg.getSmCdgId());
        result.setOpen(cdg.isOpen);

        result.generatedAt = dglog.getGeneratedAt();
        result.flushCache = dglog.getFlushCache();
        result.hintCount = dglog.getHintCount();

        result.answeredCalls = Integer.valueOf(dglog.getCallCountAnswered());
        result.forwardedCalls = Integer.valueOf(dglog.getCallCountForwarded());
        result.missedCalls = Integer.valueOf(dglog.getCallCountMissed());

        // A new list, so later changes to the result's items do not alter the source log's list.
        result.callLogItems = new ArrayList<>(cdg.getCallLogItems());
        result.cdgType = cdg.getCdgType();
        return result;
    }

    /**
     * Return CDG callLog with all items of name = cdg.getName().
     */
    public static SMESOLCDGCallLog fromJson(SMESOLCDGCallLog cdg, GroupInboxVoiceMailWrapper voicemaillog) {
        SMESOLCDGCallLog result = new SMESOLCDGCallLog();
        result.setName(cdg.getName());
        result.setSmCdgId(cdg.getSmCdgId());
        result.setOpen(cdg.isOpen);

        result.generatedAt = voicemaillog.getGeneratedAt();
        // Stored as text, so a flush flag of true becomes "true" and the hint count becomes its
        // decimal string.
        result.flushCache = String.valueOf(voicemaillog.isFlushCache());
        result.hintCount = String.valueOf(voicemaillog.getHintCount());

        result.callLogItems = new ArrayList<>();
        for (GroupInboxVoiceMailWrapper.HistoryItem h : voicemaillog.getHistoryItems()) {
            // Entries without a voicemail DTO are skipped; the rest are kept only when the inbox
            // name equals this group's name exactly and case-sensitively, and each kept inbox name
            // must be non-null.
            if (h.getGroupInboxVoiceMailDTO() != null && h.getGroupInboxVoiceMailDTO().getInboxName().equals(cdg.getName())) {
                result.callLogItems.add(h.getGroupInboxVoiceMailDTO());
            }
        }

        result.cdgType = cdg.getCdgType();
        return result;
    }

    /**
     * Returns a copy of the CDG CallLog whose items are the given groupInboxVoiceMails.
     */
    public static SMESOLCDGCallLog fromJson(SMESOLCDGCallLog cdg, List<GroupInboxVoiceMailDTO> groupInboxVoiceMails) {
        SMESOLCDGCallLog result = new SMESOLCDGCallLog();
        result.setName(cdg.getName());
        result.setSmCdgId(cdg.getSmCdgId());
        result.setOpen(cdg.isOpen);

        result.generatedAt = cdg.getGeneratedAt();
        // String.valueOf on a null string gives the text "null", so a source log without cache
        // hints passes "null" on.
        result.flushCache = String.valueOf(cdg.getFlushCache());
        result.hintCount = String.valueOf(cdg.getHintCount());
        result.callLogItems = new ArrayList<>();
        // A null list leaves the result with an empty item list rather than failing.
        if (groupInboxVoiceMails != null) {
            result.callLogItems.addAll(groupInboxVoiceMails);
        }
        result.cdgType = cdg.getCdgType();
        return result;
    }

    /**
     * Returns a callLog for a CallDistributionGroup
     */
    public static SMESOLCDGCallLog fromJson(String cdgId, DistributionGroupCallLogDTO clgBean) {
        // Sets only the group id plus DTO data; name stays null, open is false and cdgType stays
        // BASIC.
        SMESOLCDGCallLog result = new SMESOLCDGCallLog();
        result.setSmCdgId(cdgId);
        result.generatedAt = clgBean.getGeneratedAt();
        result.flushCache = clgBean.getFlushCache();
        result.hintCount = clgBean.getHintCount();
        result.answeredCalls = Integer.valueOf(clgBean.getCallCountAnswered());
        result.forwardedCalls = Integer.valueOf(clgBean.getCallCountForwarded());
        result.missedCalls = Integer.valueOf(clgBean.getCallCountMissed());
        result.callLogItems = new ArrayList<GroupCallLogItem>(clgBean.getCallLogItem());

        return result;
    }

    public List<GroupCallLogItem> getCallLogItems() {
        return callLogItems;
    }

    /**
     * Accepts CallLogItem entries and stores them as GroupCallLogItem in a copied list; the input
     * must be non-null.
     */
    public void setCallLogItems(List<CallLogItem> callLogItems) {
        this.callLogItems = new ArrayList<GroupCallLogItem>(callLogItems);
    }

    public void setGroupCallLogItems(List<GroupCallLogItem> groupCallLogItems) {
        this.callLogItems = new ArrayList<GroupCallLogItem>(groupCallLogItems);
    }

    /**
     * Replaces any existing items; the input must be non-null, unlike the list-based fromJson,
     * which treats null as empty.
     */
    public void setUserVoiceMailItems(List<GroupInboxVoiceMailDTO> userVoiceMailItems) {
        this.callLogItems = new ArrayList<>();
        this.callLogItems.addAll(userVoiceMailItems);
    }

    public String getGeneratedAt() {
        return generatedAt;
    }

    public void setGeneratedAt(String generatedAt) {
        this.generatedAt = generatedAt;
    }

    public String getFlushCache() {
        return flushCache;
    }

    public void setFlushCache(String flushCache) {
        this.flushCache = flushCache;
    }

    public String getHintCount() {
        return hintCount;
    }

    public void setHintCount(String hintCount) {
        this.hintCount = hintCount;
    }

    public int getAnsweredCalls() {
        return answeredCalls;
    }

    public void setAnsweredCalls(int answeredCalls) {
        this.answeredCalls = answeredCalls;
    }

    public int getForwardedCalls() {
        return forwardedCalls;
    }

    public void setForwardedCalls(int forwardedCalls) {
        this.forwardedCalls = forwardedCalls;
    }

    public int getMissedCalls() {
        return missedCalls;
    }

    public void setMissedCalls(int missedCalls) {
        this.missedCalls = missedCalls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmCdgId() {
        return smCdgId;
    }

    public void setSmCdgId(String smCdgId) {
        this.smCdgId = smCdgId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public SMCdgType getCdgType() {
        return cdgType;
    }

    public void setCdgType(SMCdgType cdgType) {
        this.cdgType = cdgType;
    }
}
