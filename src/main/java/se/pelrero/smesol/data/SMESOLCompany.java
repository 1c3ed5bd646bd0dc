package se.pelrero.smesol.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import se.pelrero.smesol.entities.ScheduleJSON;
import se.pelrero.smesol.entities.TcmEntryJSON;
import se.pelrero.smesol.entities.TcmExtraInfoJSON;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailDTO;

/**
 * Per-company data shared across threads. Flags and counters are atomics, lists and maps are
 * synchronized wrappers, and several accessors lock on this instance.
 */
public class SMESOLCompany {
    /**
     * Each flag is an AtomicBoolean so the unsynchronized is/set methods read and write without
     * taking the object lock.
     */
    private AtomicBoolean presenceEnabled = new AtomicBoolean(false); // is Telepo presence enabled?
    private AtomicBoolean lyncPresenceEnabled = new AtomicBoolean(false); // is Lync presence enabled?
    private AtomicBoolean personalAssistanceEnabled = new AtomicBoolean(false);
    private AtomicBoolean activated = new AtomicBoolean(false); // is the service activated?
    private AtomicBoolean conferencingEnabled = new AtomicBoolean(false);
    private AtomicBoolean answeringServiceEnabled = new AtomicBoolean(false);
    private AtomicBoolean calendar360Enabled = new AtomicBoolean(false);
    private AtomicBoolean catalogueServiceEnabled = new AtomicBoolean(false);
    private AtomicBoolean externalContactsEnabled = new AtomicBoolean(false);

	private User user;
	// time when service was activated
	private Date activationTime;
    /**
     * The counters are stored values set from outside. Nothing here recomputes them from the sizes
     * of the matching lists.
     */
    private AtomicInteger nrOfCdgs = new AtomicInteger();
    private AtomicInteger nrOfAutoAttendants = new AtomicInteger();
    private AtomicInteger nrOfFunctionalPhones = new AtomicInteger();

    /**
     * The getters return the live synchronized list, not a copy, so a caller that iterates it must
     * hold the list's own lock.
     */
    private List<CompanyUser> companyUsers = Collections.synchronizedList(new ArrayList<CompanyUser>());
	private List<CompanyUser> functionalPhones = Collections.synchronizedList(new ArrayList<CompanyUser>());
	private List<TelepoExternalContactJSON> telepoExternalContacts = Collections.synchronizedList(new ArrayList<TelepoExternalContactJSON>());
	private List<SMESOLCDG> companyCDGs = Collections.synchronizedList(new ArrayList<SMESOLCDG>());
	private List<SMESOLPrompt> prompts = Collections.synchronizedList(new ArrayList<SMESOLPrompt>());
	private List<SMESOLAutoAttendant> autoattendants = Collections.synchronizedList(new ArrayList<SMESOLAutoAttendant>());
	private List<ExtraServiceNumber> extraServiceNumbers = Collections.synchronizedList(new ArrayList<ExtraServiceNumber>());
	private List<SMESOLOperationalInfo> operationalInfo = Collections.synchronizedList(new ArrayList<SMESOLOperationalInfo>());

    private String companyNumber;
    private String companyId;
    private String serviceProviderId;
    private String personalAssistanceForwardNumber;
    private String conferenceNumber;
    private int conferenceQuota;
    private String answeringServiceNumber;
    private TcmEntryJSON singleTcmEntry;
    private TcmExtraInfoJSON getExtraInfoTCM;

    /**
     * This plain field and the other non-atomic fields below have unsynchronized accessors, so a
     * write on one thread has no visibility guarantee for another.
     */
    private boolean showOperationalInfo;
    private SMESOLOpeningHours tempOpeningHours;

	/**
	 * The maps are volatile because their setters swap the whole reference without a lock. Readers
	 * see the new map, but a caller holding an old reference keeps using the old map.
	 */
	private volatile Map<String, SMESOLCDG> cdgMap = Collections.synchronizedMap(new HashMap<String, SMESOLCDG>());
	private volatile Map<String, ScheduleJSON> cdgScheduleMap = Collections.synchronizedMap(new HashMap<String, ScheduleJSON>());
	private volatile Map<String, ScheduleJSON> aaScheduleMap = Collections.synchronizedMap(new HashMap<String, ScheduleJSON>());
	private volatile Map<String, SMESOLCDGSettings> cdgSettingsMap = Collections.synchronizedMap(new HashMap<String, SMESOLCDGSettings>());
	private volatile Map<String, List<SMESOLOpeningHours>> cdgOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLOpeningHours>>());
    private volatile Map<String, List<SMESOLOpeningHours>> aaOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLOpeningHours>>());
    private volatile Map<String, List<SMESOLOpeningHours>> customOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLOpeningHours>>());
    private volatile Map<String, List<SMESOLOpeningHours>> aaCustomOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLOpeningHours>>());
	private volatile Map<String, SMESOLOpeningHours> currentDayOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, SMESOLOpeningHours>());
    private volatile Map<String, SMESOLOpeningHours> aaCurrentDayOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, SMESOLOpeningHours>());
	private volatile Map<String, List<Agent>> cdgAgentsMap = Collections.synchronizedMap(new HashMap<String, List<Agent>>());
	private volatile Map<String, SMESOLAutoAttendant> aaMap = Collections.synchronizedMap(new HashMap<String, SMESOLAutoAttendant>());
	private volatile Map<String, SMESOLAutoAttendantSettings> aaSettingsMap = Collections.synchronizedMap(new HashMap<String, SMESOLAutoAttendantSettings>());
	private volatile Map<String, List<SMESOLAutoAttendantMenu>> aaMenusMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLAutoAttendantMenu>>());
    private volatile Map<String, List<GroupInboxVoiceMailDTO>> groupInboxMap = Collections.synchronizedMap(new HashMap<String, List<GroupInboxVoiceMailDTO>>());

	/**
	 * Returns the shared user instance of this company.
	 * 
	 * @return the user
	 */
    synchronized public User getUser() {
		return user;
	}

	/**
	 * Sets the user.
	 * 
	 * @param user the user to set
	 */
    synchronized public void setUser(User user) {
		this.user = user;
	}


    public boolean isPresenceEnabled() {
		return presenceEnabled.get();
	}

	public boolean isLyncPresenceEnabled() {
		return lyncPresenceEnabled.get();
	}

	/**
	 * Sets the presence enabled.
	 * 
	 * @param presenceEnabled the new presence enabled
	 */
	public void setPresenceEnabled(boolean presenceEnabled) {
		this.presenceEnabled.set(presenceEnabled);
	}

    public void setLyncPresenceEnabled(boolean lyncPresenceEnabled) {
		this.lyncPresenceEnabled.set(lyncPresenceEnabled);
	}

    public boolean isConferencingEnabled() {
		return conferencingEnabled.get();
	}

	/**
	 * sets conferencing enabled.
	 * 
	 * @param conferencingEnabled whether conferencing is enabled
	 */
	public void setConferencingEnabled(boolean conferencingEnabled) {
		this.conferencingEnabled.set(conferencingEnabled);
	}

	/**
    * @return the companyUsers
	 */
    synchronized public List<CompanyUser> getCompanyUsers() {
		return companyUsers;
	}

	/**
    * @param companyUsers the companyUsers to set
	 */
    synchronized public void setCompanyUsers(List<CompanyUser> companyUsers) {
        // Wraps the given list instead of copying it, so the caller's list stays backing storage
        // and changes made through it bypass the wrapper's lock. Passing null throws
        // NullPointerException.
        this.companyUsers = Collections.synchronizedList(companyUsers);
	}

    /**
     * Unlike the company users accessors, these two are not synchronized, so visibility of the
     * swapped list reference depends on other synchronization.
     */
    public List<CompanyUser> getFunctionalPhones() {
		return functionalPhones;
	}

	public void setFunctionalPhones(List<CompanyUser> functionalPhones) {
        this.functionalPhones = Collections.synchronizedList(functionalPhones);
	}

    synchronized public List<SMESOLCDG> getCompanyCDGs() {
		return companyCDGs;
	}

	/**
	 * @param companyCDGs the companyCDGs to set
	 */
    synchronized public void setCompanyCDGs(List<SMESOLCDG> companyCDGs) {
        this.companyCDGs = Collections.synchronizedList(companyCDGs);
	}

	public List<TelepoExternalContactJSON> getTelepoExternalContacts() {
		return telepoExternalContacts;
	}

	public void setTelepoExternalContacts(List<TelepoExternalContactJSON> telepoExternalContacts) {
		this.telepoExternalContacts = Collections.synchronizedList(telepoExternalContacts);
	}

	/**
	 * @return the cdgSettingsMap
	 */
	public Map<String, SMESOLCDGSettings> getCdgSettingsMap() {
		return cdgSettingsMap;
	}

	/**
	 * @param cdgSettingsMap the cdgSettingsMap to set
	 */
	public void setCdgSettingsMap(Map<String, SMESOLCDGSettings> cdgSettingsMap) {
		// The map setters copy the argument into a fresh HashMap, so later changes to the caller's
		// map do not show here. A null argument throws NullPointerException.
		this.cdgSettingsMap = Collections.synchronizedMap(new HashMap<String, SMESOLCDGSettings>(cdgSettingsMap));
	}

    public Map<String, List<GroupInboxVoiceMailDTO>> getGroupInboxMap() {
        return groupInboxMap;
    }

    public void setGroupInboxMap(Map<String, List<GroupInboxVoiceMailDTO>> groupInboxMap) {
        this.groupInboxMap = Collections.synchronizedMap(new HashMap<String, List<GroupInboxVoiceMailDTO>>(groupInboxMap));
    }

    /**
	 * @return the openingHoursMap
	 */
	public Map<String, List<SMESOLOpeningHours>> getOpeningHoursMap() {
		return cdgOpeningHoursMap;
	}

    /**
     * Takes an ArrayList, while the other list setters take List, and wraps it without copying.
     */
    synchronized public void setExtraServiceNumbers(ArrayList<ExtraServiceNumber> numbers) {
        this.extraServiceNumbers = Collections.synchronizedList(numbers);
    }

	synchronized public List<ExtraServiceNumber> getExtraServiceNumbers() {
		return extraServiceNumbers;
	}

    public boolean isShowOperationalInfo() {
        return showOperationalInfo;
    }

    public void setShowOperationalInfo(boolean showOperationalInfo) {
        this.showOperationalInfo = showOperationalInfo;
    }

    synchronized public List<SMESOLOperationalInfo> getOperationalInfo() {
        return operationalInfo;
    }

    synchronized public void setOperationalInfo(List<SMESOLOperationalInfo> operationalInfo) {
        this.operationalInfo = Collections.synchronizedList(operationalInfo);
    }

	/**
	 * @param openingHoursMap the openingHoursMap to set
	 */
	public void setOpeningHoursMap(Map<String, List<SMESOLOpeningHours>> openingHoursMap) {
		this.cdgOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLOpeningHours>>(
				openingHoursMap));
	}

    /**
	 * @return the cdgAgentsMap
	 */
	public Map<String, List<Agent>> getCdgAgentsMap() {
		return cdgAgentsMap;
	}

	/**
	 * @param cdgAgentsMap the cdgAgentsMap to set
	 */
	public void setCdgAgentsMap(Map<String, List<Agent>> cdgAgentsMap) {
		this.cdgAgentsMap = Collections.synchronizedMap(new HashMap<String, List<Agent>>(cdgAgentsMap));
	}

	/**
	 * @return the customOpeningHoursMap
	 */
	public Map<String, List<SMESOLOpeningHours>> getCustomOpeningHoursMap() {
		return customOpeningHoursMap;
	}

	/**
	 * @param customOpeningHoursMap the customOpeningHoursMap to set
	 */
	public void setCustomOpeningHoursMap(Map<String, List<SMESOLOpeningHours>> customOpeningHoursMap) {
		this.customOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLOpeningHours>>(
                customOpeningHoursMap));
	}

    /**
	 * @return the cdgScheduleMap
	 */
	public Map<String, ScheduleJSON> getCdgScheduleMap() {
		return cdgScheduleMap;
	}

	/**
	 * @param scheduleMap the cdgScheduleMap to set
	 */
	public void setCdgScheduleMap(Map<String, ScheduleJSON> scheduleMap) {
		this.cdgScheduleMap = Collections.synchronizedMap(new HashMap<String, ScheduleJSON>(scheduleMap));
	}

	/**
	 * @return the cdgMap
	 */
	public Map<String, SMESOLCDG> getCdgMap() {
		return cdgMap;
	}

	/**
	 * @param cdgMap the cdgMap to set
	 */
	public void setCdgMap(Map<String, SMESOLCDG> cdgMap) {
		this.cdgMap = Collections.synchronizedMap(new HashMap<String, SMESOLCDG>(cdgMap));
	}

	/**
	 * @return the currentDayOpeningHoursMap
	 */
	public Map<String, SMESOLOpeningHours> getCurrentDayOpeningHoursMap() {
		return currentDayOpeningHoursMap;
	}

	/**
	 * @param currentDayOpeningHoursMap the currentDayOpeningHoursMap to set
	 */
	public void setCurrentDayOpeningHoursMap(Map<String, SMESOLOpeningHours> currentDayOpeningHoursMap) {
		this.currentDayOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, SMESOLOpeningHours>(
				currentDayOpeningHoursMap));
	}

	/**
	 * @return the companyNumber
	 */
	synchronized public String getCompanyNumber() {
		return companyNumber;
	}

	/**
	 * @param companyNumber the companyNumber to set
	 */
	synchronized public void setCompanyNumber(String companyNumber) {
		this.companyNumber = companyNumber;
	}

	/**
	 * @return the companyId
	 */
	synchronized public String getCompanyId() {
		return companyId;
	}

	/**
	 * @param companyId the companyId to set
	 */
	synchronized public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

    /**
     * @return personal assistance forward number.
     */
    synchronized public String getPersonalAssistanceForwardNumber() {
        return personalAssistanceForwardNumber;
    }

    /**
     * @param personalAssistanceForwardNumber sets the personal assistance forward number.
     */
    synchronized public void setPersonalAssistanceForwardNumber(String personalAssistanceForwardNumber) {
        this.personalAssistanceForwardNumber = personalAssistanceForwardNumber;
    }

	/**
	 * @return the prompts
	 */
	synchronized public List<SMESOLPrompt> getPrompts() {
		return prompts;
	}

	/**
	 * Removes the first element equal to prompt, using equals on SMESOLPrompt. It does nothing if
	 * no element matches.
	 */
	public synchronized void deletePrompt(SMESOLPrompt prompt) {
		this.prompts.remove(prompt);
	}

	/**
	 * @param prompts the prompts to set
	 */
	synchronized public void setPrompts(List<SMESOLPrompt> prompts) {
        this.prompts = Collections.synchronizedList(prompts);
	}

	/**
	 * @return the autoattendants
	 */
	synchronized public List<SMESOLAutoAttendant> getAutoattendants() {
		return autoattendants;
	}

	/**
	 * @param autoattendants the autoattendants to set
	 */
	synchronized public void setAutoattendants(List<SMESOLAutoAttendant> autoattendants) {
        this.autoattendants = Collections.synchronizedList(autoattendants);
	}

	/**
	 * @return the aaMap
	 */
	public Map<String, SMESOLAutoAttendant> getAaMap() {
		return aaMap;
	}

	/**
	 * @param aaMap the aaMap to set
	 */
	public void setAaMap(Map<String, SMESOLAutoAttendant> aaMap) {
		this.aaMap = Collections.synchronizedMap(new HashMap<String, SMESOLAutoAttendant>(aaMap));
	}

	/**
	 * @return the aaSettingsMap
	 */
	public Map<String, SMESOLAutoAttendantSettings> getAaSettingsMap() {
		return aaSettingsMap;
	}

	/**
	 * @param aaSettingsMap the aaSettingsMap to set
	 */
	public void setAaSettingsMap(Map<String, SMESOLAutoAttendantSettings> aaSettingsMap) {
		this.aaSettingsMap = Collections.synchronizedMap(new HashMap<String, SMESOLAutoAttendantSettings>(
				aaSettingsMap));
	}

	/**
	 * @return the aaMenusMap
	 */
	public Map<String, List<SMESOLAutoAttendantMenu>> getAaMenusMap() {
		return aaMenusMap;
	}

	/**
	 * @param aaMenusMap the aaMenusMap to set
	 */
	public void setAaMenusMap(Map<String, List<SMESOLAutoAttendantMenu>> aaMenusMap) {
		this.aaMenusMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLAutoAttendantMenu>>(aaMenusMap));
	}

	/**
	 * @return the aaOpeningHoursMap
	 */
	public Map<String, List<SMESOLOpeningHours>> getAaOpeningHoursMap() {
		return aaOpeningHoursMap;
	}

	/**
	 * @param aaOpeningHoursMap the aaOpeningHoursMap to set
	 */
	public void setAaOpeningHoursMap(Map<String, List<SMESOLOpeningHours>> aaOpeningHoursMap) {
		this.aaOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLOpeningHours>>(
                aaOpeningHoursMap));
	}

	/**
	 * @return the aaCustomOpeningHoursMap
	 */
	public Map<String, List<SMESOLOpeningHours>> getAaCustomOpeningHoursMap() {
		return aaCustomOpeningHoursMap;
	}

	/**
	 * @param aaOpeningHoursMap the aaCustomOpeningHoursMap to set
	 */
	public void setAaCustomOpeningHoursMap(Map<String, List<SMESOLOpeningHours>> aaOpeningHoursMap) {
		this.aaCustomOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, List<SMESOLOpeningHours>>(
                aaOpeningHoursMap));
	}

	/**
	 * @return the aaCurrentDayOpeningHoursMap
	 */
	public Map<String, SMESOLOpeningHours> getAaCurrentDayOpeningHoursMap() {
		return aaCurrentDayOpeningHoursMap;
	}

	/**
	 * @param aaCurrentDayOpeningHoursMap the aaCurrentDayOpeningHoursMap to set
	 */
	public void setAaCurrentDayOpeningHoursMap(Map<String, SMESOLOpeningHours> aaCurrentDayOpeningHoursMap) {
		this.aaCurrentDayOpeningHoursMap = Collections.synchronizedMap(new HashMap<String, SMESOLOpeningHours>(
                aaCurrentDayOpeningHoursMap));
	}

	/**
	 * @return the aaScheduleMap
	 */
	public Map<String, ScheduleJSON> getAaScheduleMap() {
		return aaScheduleMap;
	}

	/**
	 * @param aaScheduleMap the aaScheduleMap to set
	 */
	public void setAaScheduleMap(Map<String, ScheduleJSON> aaScheduleMap) {
		this.aaScheduleMap = Collections.synchronizedMap(new HashMap<String, ScheduleJSON>(aaScheduleMap));
	}

	/**
	 * @return the nrOfCdgs
	 */
	public int getNrOfCdgs() {
		// Uses intValue, which reads the same current value as get.
		return nrOfCdgs.intValue();
	}

	/**
	 * @param nrOfCdgs the nrOfCdgs to set
	 */
	public void setNrOfCdgs(int nrOfCdgs) {
		this.nrOfCdgs.set(nrOfCdgs);
	}

	/**
	 * @return the nrOfAutoAttendants
	 */
	public int getNrOfAutoAttendants() {
		return nrOfAutoAttendants.intValue();
	}

	/**
	 * @param nrOfAutoAttendants the nrOfAutoAttendants to set
	 */
	public void setNrOfAutoAttendants(int nrOfAutoAttendants) {
		this.nrOfAutoAttendants.set(nrOfAutoAttendants);
	}

	/**
    * @return the nrOfFunctionalPhones
	 */
	public int getNrOfFunctionalPhones() {
		return nrOfFunctionalPhones.intValue();
	}

	/**
    * @param nrOfFunctionalPhones the nrOfFunctionalPhones to set
	 */
	public void setNrOfFunctionalPhones(int nrOfFunctionalPhones) {
		this.nrOfFunctionalPhones.set(nrOfFunctionalPhones);
	}

	public synchronized void setActivationTime(Date activationTime) {
		this.activationTime = activationTime;
	}

	public synchronized Date getActivationTime() {
		return activationTime;
	}

	/**
     * @return the activated
	 */
	public boolean getActivated() {
		return activated.get();
	}

	/**
     * @param activated the activated to set
	 */
	public void setActivated(boolean activated) {
		this.activated.set(activated);
	}

	public void setPersonalAssistanceEnabled(boolean personalAssistanceUser) {
		this.personalAssistanceEnabled.set(personalAssistanceUser);
	}

	public boolean isPersonalAssistanceEnabled() {
		return personalAssistanceEnabled.get();
	}

	/**
	 * Get service provider id.
	 * 
	 * @return the service provider id
     */
	public String getServiceProviderId() {
		return serviceProviderId;
	}

	/**
     * Set service provider id.
	 * 
	 * @param serviceProviderId the service provider id
     */
	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	/**
	 * Get conference number.
	 * 
	 * @return the conference number
     */
	public String getConferenceNumber() {
		return conferenceNumber;
	}

	/**
	 * @param conferenceNumber the conference number
	 */
	public void setConferenceNumber(String conferenceNumber) {
		this.conferenceNumber = conferenceNumber;
	}

	/**
	 * Get conference quota subscriptions
	 * 
	 * @return the conference quota subscriptions
     */
	public int getConferenceQuota() {
		return conferenceQuota;
	}

	/**
	 * @param conferenceQuota the conference quota subscriptions
	 */
	public void setConferenceQuota(int conferenceQuota) {
		this.conferenceQuota = conferenceQuota;
	}

	/**
	 * @return if the service is enabled
	 */
	public boolean isAnsweringServiceEnabled() {
		return answeringServiceEnabled.get();
	}

	/**
	 * set if the service is enabled
	 * 
	 * @param enabled status of service
	 */
	public void setAnsweringServiceEnabled(boolean enabled) {
		this.answeringServiceEnabled.set(enabled);
	}

	/**
	 * @return the answering service number
	 */
	public String getAnsweringServiceNumber() {
		return answeringServiceNumber;
	}

	/**
	 * set answering service number
	 * 
	 * @param answeringServiceNumber the answering service number
	 */
	public void setAnsweringServiceNumber(String answeringServiceNumber) {
		this.answeringServiceNumber = answeringServiceNumber;
	}

	/**
     * @return the calendar360Enabled
     */
	public boolean getCalendar360Enabled() {
		return calendar360Enabled.get();
	}

	/**
     * @param calendar360Enabled the calendar360Enabled to set
     */
	public void setCalendar360Enabled(boolean calendar360Enabled) {
		this.calendar360Enabled.set(calendar360Enabled);
	}

	/**
     * @return the catalogueServiceEnabled
     */
	public boolean getCatalogueServiceEnabled() {
		return catalogueServiceEnabled.get();
	}

	/**
     * @param catalogueServiceEnabled the catalogueServiceEnabled to set
     */
	public void setCatalogueServiceEnabled(boolean catalogueServiceEnabled) {
		this.catalogueServiceEnabled.set(catalogueServiceEnabled);
	}

    public SMESOLOpeningHours getTempOpeningHours() {
        return tempOpeningHours;
    }

    public void setTempOpeningHours(SMESOLOpeningHours tempOpeningHours) {
        this.tempOpeningHours = tempOpeningHours;
    }

	/**
     * @return the externalContactsEnabled
     */
	public boolean getExternalContactsEnabled() {
		return externalContactsEnabled.get();
	}

	/**
     * @param externalContactsEnabled the externalContactsEnabled to set
     */
	public void setExternalContactsEnabled(boolean externalContactsEnabled) {
		this.externalContactsEnabled.set(externalContactsEnabled);
	}

	/**
     * @return the singleTcmEntry
     */
	public TcmEntryJSON getSingleTcmEntry() {
		return singleTcmEntry;
	}

	/**
     * @param singleTcmEntry the singleTcmEntry to set
	 */
	public void setSingleTcmEntry(TcmEntryJSON singleTcmEntry) {

		this.singleTcmEntry = singleTcmEntry;
	}

    /**
     * Aliases singleTcmEntry. Setting either myInformation or singleTcmEntry overwrites the other.
     */
    public TcmEntryJSON getMyInformation() {
        return singleTcmEntry;
    }

    public void setMyInformation(TcmEntryJSON myInformation) {
        this.singleTcmEntry = myInformation;
    }

    public TcmExtraInfoJSON getGetExtraInfoTCM() {
        return getExtraInfoTCM;
    }

    public void setGetExtraInfoTCM(TcmExtraInfoJSON getExtraInfoTCM) {
        this.getExtraInfoTCM = getExtraInfoTCM;
    }

}
