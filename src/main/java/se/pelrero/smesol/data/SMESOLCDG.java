/*
 * Represents a call distribution group as a SMESOLEntity, built from CompanyCDGJSON by
 * fromCompanyJson and read through the entity interface. The reported entity type is derived from
 * cdgType first and the per-instance entityType only as a fallback. Agent and queue counters are
 * stored as given, except that getNrOfAgents clamps negatives. getExtentions exposes a single
 * switchboard extension formed from the identifying number and group inbox pin.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import java.util.ArrayList;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.entities.CompanyCDGJSON;

public class SMESOLCDG implements SMESOLEntity {
    private int id;
    private String name;
    private boolean loggedIn;
    private String identifyingNumber;
    private String smCdgId;
    private boolean memberOf;
    private boolean open;
    /**
     * Defaults to BASIC, so a new group reports EntityType.CDG until its type is set.
     */
    private SMCdgType cdgType = SMCdgType.BASIC;

    /**
     * Held per instance, so setEntityType changes the fallback of this group only.
     */
    private transient EntityType entityType = EntityType.CDG;
    private int nrOfAgents;
    private int loggedInAgents;
    private String groupInboxPin;
    private int freeAgents;
    private int callsWaiting;
    private boolean isLongQueue;

    @Override
    public String toString() {
        // Omits cdgType and entityType, so two groups that differ only in type print identically.
        return "SMESOLCDG{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", loggedIn=" + loggedIn +
                ", identifyingNumber='" + identifyingNumber + '\'' +
                ", smCdgId='" + smCdgId + '\'' +
                ", memberOf=" + memberOf +
                ", open=" + open +
                ", nrOfAgents=" + nrOfAgents +
                ", loggedInAgents=" + loggedInAgents +
                ", groupInboxPin='" + groupInboxPin + '\'' +
                ", freeAgents=" + freeAgents +
                ", callsWaiting=" + callsWaiting +
                ", isLongQueue=" + isLongQueue +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName(Context context) {
        return name;
    }

    @Override
    public String getNumber() {
        return identifyingNumber;
    }

    /**
     * The type follows cdgType: ADVANCED maps to CDG_SMART and any other type to CDG. The
     * instance's entityType is used only when cdgType is null.
     */
    @Override
    public EntityType getEntityType() {
        if (cdgType != null) {
            return SMCdgType.ADVANCED.equals(cdgType) ? EntityType.CDG_SMART : EntityType.CDG;
        }
        return entityType != null ? entityType : EntityType.CDG;

    }

    @Override
    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    @Override
    public String getEntityId() {
        return this.smCdgId;
    }

    @Override
    public ArrayList<Extension> getExtentions() {
        // Always returns a list with one entry, of type VAXEL, whose number PhoneNumberUtil builds
        // from the identifying number and the group inbox pin.
        ArrayList<Extension> result = new ArrayList<Extension>();
        result.add(new Extension(PhoneNumberUtil.formatIdentifyingNrAndPincode(getIdentifyingNumber(), getGroupInboxPin()), ContactTypesEnum.VAXEL.toString()));
        return result;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getIdentifyingNumber() {
        return identifyingNumber;
    }

    public void setIdentifyingNumber(String identifyingNumber) {
        this.identifyingNumber = identifyingNumber;
    }

    public String getSmCdgId() {
        return smCdgId;
    }

    public void setSmCdgId(String smCdgId) {
        this.smCdgId = smCdgId;
    }

    public boolean isMemberOf() {
        return memberOf;
    }

    public void setMemberOf(boolean memberOf) {
        this.memberOf = memberOf;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getNrOfAgents() {
        // Negative stored counts are reported as 0, for example -1 becomes 0; the setter keeps the
        // raw value, and the other counters are not clamped.
        if (nrOfAgents < 0) {
            return 0;
        }
        return nrOfAgents;
    }

    public void setNrOfAgents(int nrOfAgents) {
        this.nrOfAgents = nrOfAgents;
    }

    public int getLoggedInAgents() {
        return loggedInAgents;
    }

    public void setLoggedInAgents(int loggedInAgents) {
        this.loggedInAgents = loggedInAgents;
    }

    public String getGroupInboxPin() {
        return groupInboxPin;
    }

    public void setGroupInboxPin(String groupInboxPin) {
        this.groupInboxPin = groupInboxPin;
    }

    public int getFreeAgents() {
        return freeAgents;
    }

    public void setFreeAgents(int freeAgents) {
        this.freeAgents = freeAgents;
    }

    public int getCallsWaiting() {
        return callsWaiting;
    }

    public void setCallsWaiting(int callsWaiting) {
        this.callsWaiting = callsWaiting;
    }

    public boolean isLongQueue() {
        return isLongQueue;
    }

    public void setLongQueue(boolean longQueue) {
        isLongQueue = longQueue;
    }

    public static SMESOLCDG fromCompanyJson(CompanyCDGJSON cdgjson) {
        // The numeric id is never set here, so groups built this way keep id 0; the string group
        // id is used as the entity id instead.
        SMESOLCDG resultsmesoLcdg = new SMESOLCDG();
        resultsmesoLcdg.setSmCdgId(cdgjson.getCdgId());
        resultsmesoLcdg.setName(cdgjson.getName());
        resultsmesoLcdg.setIdentifyingNumber(cdgjson.getIdentifyingNumber());
        resultsmesoLcdg.setLoggedIn(cdgjson.isLoggedIn());
        resultsmesoLcdg.setLoggedInAgents(cdgjson.getLoggedInAgents());
        resultsmesoLcdg.setMemberOf(cdgjson.getIsMemberOfGroup());
        resultsmesoLcdg.setNrOfAgents(cdgjson.getNrOfAgents());
        resultsmesoLcdg.setOpen(cdgjson.getIsOpen());
        // Takes the pin from the JSON's original group inbox pin field.
        resultsmesoLcdg.setGroupInboxPin(cdgjson.getOriginalGroupInboxPin());
        resultsmesoLcdg.setFreeAgents(cdgjson.getFreeAgents());
        resultsmesoLcdg.setCallsWaiting(cdgjson.getCallsWaiting());
        resultsmesoLcdg.setLongQueue(cdgjson.isLongQueue());
        // A null type from the JSON replaces the BASIC default, after which getEntityType falls
        // back to this group's entityType.
        resultsmesoLcdg.setCdgType(cdgjson.getCdgType());
        return resultsmesoLcdg;
    }

    public SMCdgType getCdgType() {
        return cdgType;
    }

    public void setCdgType(SMCdgType cdgType) {
        this.cdgType = cdgType;
    }
}
