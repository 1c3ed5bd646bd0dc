/*
 * Builds a complete sample company in memory, filled from literal values and from embedded JSON
 * strings run through JSONParser. getMockCompany is the only public entry point. It calls the
 * private builders, and each builder creates new objects on every call, then attaches their
 * results to one SMESOLCompany. Every per-group map is keyed by the shared CDG_GROUP_ID string, so
 * settings, agents, opening hours, group status and the derived company users all sit under the
 * same single group. The one order the code depends on is that the agents map is set on the
 * company before the company users are derived from it.
 */
package se.pelrero.smesol.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLOperationalInfo;
import se.pelrero.smesol.data.SMESOLPresence;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLRoleEnum;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.data.UserService;
import se.pelrero.smesol.entities.CDGSettingsJSON;
import se.pelrero.smesol.entities.OperationalInfoJSON;
import se.pelrero.smesol.parser.JSONParser;

/**
 * A holder for static factory methods; being final with a private constructor, it can be neither
 * subclassed nor instantiated.
 */
public final class MockData {
    private MockData() {
    }

    /**
     * The single group key used throughout. It is the key in every map below, the group's smCdgId,
     * and the group's numeric id through Integer.valueOf, so it must stay a parseable integer
     * string.
     */
    private static final String CDG_GROUP_ID = "313";

    /**
     * Creates a new group object on every call, so the company and the user each receive their own
     * instance rather than a shared one.
     */
    private static SMESOLCDG getMockCDG() {
        SMESOLCDG mockData = new SMESOLCDG();
        // Integer.valueOf throws NumberFormatException if CDG_GROUP_ID is ever changed to a
        // non-numeric string.
        mockData.setId(Integer.valueOf(CDG_GROUP_ID));
        mockData.setIdentifyingNumber("123abc");
        mockData.setLoggedIn(true);
        mockData.setMemberOf(true);
        mockData.setName("Testgruppen");
        mockData.setNrOfAgents(5);
        mockData.setOpen(true);
        mockData.setSmCdgId(CDG_GROUP_ID);

        return mockData;
    }

    /**
     * Assembles the company by calling each private builder once, except getMockUserCDGs, which
     * runs here and again inside getMockUser and therefore yields two separate group objects. The
     * returned company is new on every call, and nothing is cached between calls.
     */
    public static SMESOLCompany getMockCompany(){
        SMESOLCompany mockCompany = new SMESOLCompany();
        mockCompany.setActivated(true);
        mockCompany.setUser(getMockUser());

        mockCompany.setPresenceEnabled(true);
        mockCompany.setCompanyNumber("0706504040");
        mockCompany.setCompanyCDGs(getMockUserCDGs());
        mockCompany.setCdgSettingsMap(MockData.getMockCDGSettingsMap());
        mockCompany.setCdgAgentsMap(getMockAgentsMap());
        mockCompany.setOpeningHoursMap(getMockCDGScheduleMap());
        mockCompany.setCdgMap(getMockCDGMap());
        // Reads the agent list back through the company, so setCdgAgentsMap must have been called
        // first. The company users are derived from those same three agents, so their ids match
        // the agents' randomly built ids.
        mockCompany.setCompanyUsers(getMockCompanyUsersForAgents(mockCompany.getCdgAgentsMap().get(CDG_GROUP_ID)));
        mockCompany.setPrompts(getMockPrompts());
        mockCompany.setOperationalInfo(getMockOperationalInfo());

        return mockCompany;
    }

    /**
     * Returns four prompts in a fixed order. Each has the GREETING category, and only the second
     * one is active. Each prompt gets its own mutable ArrayList of categories, so a caller can
     * change one prompt's categories without affecting the others.
     */
    private static List<SMESOLPrompt> getMockPrompts(){
        List<SMESOLPrompt> mockPrompts = new ArrayList<>();

        SMESOLPrompt test1Prompt = new SMESOLPrompt();
        test1Prompt.setName("Inspelning 8 April 13:55");
        test1Prompt.setActive(false);
        List<SMPromptCategory> categories1 = new ArrayList<>();
        categories1.add(SMPromptCategory.GREETING);
        test1Prompt.setCategories(categories1);

        SMESOLPrompt test2Prompt = new SMESOLPrompt();
        test2Prompt.setName("Inspelning 9 April 15:00");
        test2Prompt.setActive(true);
        List<SMPromptCategory> categories2 = new ArrayList<>();
        categories2.add(SMPromptCategory.GREETING);
        test2Prompt.setCategories(categories2);

        SMESOLPrompt test3Prompt = new SMESOLPrompt();
        test3Prompt.setName("Besked");
        test3Prompt.setActive(false);
        List<SMPromptCategory> categories3 = new ArrayList<>();
        categories3.add(SMPromptCategory.GREETING);
        test3Prompt.setCategories(categories3);

        SMESOLPrompt test4Prompt = new SMESOLPrompt();
        test4Prompt.setName("Standardbesked");
        test4Prompt.setActive(false);
        List<SMPromptCategory> categories4 = new ArrayList<>();
        categories4.add(SMPromptCategory.GREETING);
        test4Prompt.setCategories(categories4);

        mockPrompts.add(test1Prompt);
        mockPrompts.add(test2Prompt);
        mockPrompts.add(test3Prompt);
        mockPrompts.add(test4Prompt);
        return mockPrompts;
    }

    /**
     * Parses a JSON array of nine operational-info entries, ids 1 to 9, into JSON entities, then
     * converts each entity with SMESOLOperationalInfo.fromJSON, keeping array order. The entries
     * mix the NEWS and INFORMATION types. Ids 3, 4, 5 and 7 omit the updated field, and ids 7 and
     * 8 carry HTML markup in the body, so together they cover entries with and without updates and
     * with plain or marked-up text.
     */
    private static List<SMESOLOperationalInfo> getMockOperationalInfo(){
        OperationalInfoJSON infoJSON = JSONParser.parseOperationalInfo("[{\"id\":1,\"header\":\"rubrik\",\"lead\":\"ingress\",\"body\":\"Vi har problem med att uppdatera status korrekt på medlemmar i svarsgrupperna. Uppdatering 11:15: Vi har nu hittat felet och jobbar på att åtgärda det. Det bör vara löst vid kl 14.\",\"type\":\"NEWS\",\"publishDate\":\"20151214T09:00:00Z\",\"updated\":\"20151215T08:00:00Z\",\"endDate\":\"20151215T09:00:00\",\"publisher\":\"Erik Lundgren\"},{\"id\":2,\"header\":\"rubrik2\",\"lead\":\"ingress\",\"body\":\"Vi har problem med att uppdatera status korrekt på medlemmar i svarsgrupperna.\",\"type\":\"NEWS\",\"publishDate\":\"20151216T09:00:00Z\",\"updated\":\"20151216T07:00:00Z\",\"endDate\":\"20151217T09:00:00\",\"publisher\":\"Nils Berg\"},{\"id\":3,\"header\":\"rubrik3\",\"lead\":\"ingress\",\"body\":\"body text for event 3\",\"type\":\"INFORMATION\",\"publishDate\":\"20151214T10:00:00Z\",\"endDate\":\"20151215T10:00:00\",\"publisher\":\"Test Persson\"}," +
                "{\"id\":4,\"header\":\"rubrik4\",\"lead\":\"ingress\",\"body\":\"body text for event 4\",\"type\":\"INFORMATION\",\"publishDate\":\"20151215T11:00:00Z\",\"endDate\":\"20151215T10:00:00\",\"publisher\":\"Test Persson\"},{\"id\":5,\"header\":\"rubrik5\",\"lead\":\"ingress\",\"body\":\"body text for event 5\",\"type\":\"INFORMATION\",\"publishDate\":\"20151214T10:00:00Z\",\"endDate\":\"20151215T10:00:00\",\"publisher\":\"Test Persson\"}," +
                "{\"id\":6,\"header\":\"rubrik6\",\"lead\":\"ingress\",\"body\":\"body text for event 6\",\"type\":\"INFORMATION\",\"publishDate\":\"20151214T10:00:00Z\",\"updated\":\"20151216T08:00:00Z\",\"endDate\":\"20151215T10:00:00\",\"publisher\":\"Test Persson\"},{\"id\":7,\"header\":\"rubrik7\",\"lead\":\"ingress\",\"body\":\"<h2>Hejsan</h2><p>Detta är &nbsp; en text med en <a href='http://www.google.se'>Länk</a></p><h4>Underrubrik</h4><strong>Fett</strong><em>kursivt</em>\",\"type\":\"NEWS\",\"publishDate\":\"20151214T10:00:00Z\",\"endDate\":\"20151215T10:00:00\",\"publisher\":\"Test Persson\"}," +
                "{\"id\":8,\"header\":\"rubrik8\",\"lead\":\"ingress\",\"body\":\"<h2> Hejsan</h2> <p> d</p> <p> &nbsp;</p> <p> sa <a href='http://www.google.se'>dsafdsa </a><a href='tel://+46700000004'>fdsfds&nbsp;</a></p> <p> &nbsp;</p> <p> <u>a</u></p> <p> &nbsp;</p> <p> &nbsp;</p> <p> a</p>\",\"type\":\"NEWS\",\"publishDate\":\"20151215T10:00:00Z\",\"updated\":\"20151215T13:00:00Z\",\"endDate\":\"20151215T10:00:00\",\"publisher\":\"Test Persson\"},{\"id\":9,\"header\":\"rubrik9\",\"lead\":\"ingress\",\"body\":\"body text for event 9\",\"type\":\"NEWS\",\"publishDate\":\"20151211T10:00:00Z\",\"updated\":\"20151211T14:00:00Z\",\"endDate\":\"20151215T10:00:00\",\"publisher\":\"Test Persson\"}]");
        // A new ArrayList, so the caller can add to or reorder the result.
        List<SMESOLOperationalInfo> operationalInfoList = new ArrayList<>();
        // Iterates whatever getInfoElements returns; each parsed element maps to exactly one
        // output item, so the list size equals the number of array entries.
        for(OperationalInfoJSON.OperationalInfoElementsJSON infoElement : infoJSON.getInfoElements()){
            operationalInfoList.add(SMESOLOperationalInfo.fromJSON(infoElement));
        }
        return operationalInfoList;
    }

    /**
     * Builds the company's signed-in user. The user is an admin, has the three services from
     * getMockUserServices, carries its own single-group list and has a presence that expires
     * relative to the time of the call.
     */
    private static User getMockUser() {
        User user = new User();
        user.setFirstName("Sune");
        user.setLastName("Svensson");
        user.setAdmin(true);
        user.setTriggeringNumber("0769999999");
        user.setFixedNumber("060121314");
        user.setUserId("userid123");
        user.setPresence(getMockUserPresence());
        user.setUsersCDGs(getMockUserCDGs());
        user.setCallForwardTelephonistActivated(true);
        user.setDesktopphoneActivated(false);
        user.setCallForwardNumber("46701505050");
        // Adds to the services collection that the User already holds instead of replacing it, so
        // this line relies on getServices returning a modifiable collection.
        user.getServices().addAll(getMockUserServices());

        return user;
    }

    /**
     * Presence is stamped at creation and set to end a fixed number of milliseconds after the
     * current clock. Because the end time is computed at call time, two calls made at different
     * moments produce different toDate values.
     */
    private static SMESOLPresence getMockUserPresence() {
        SMESOLPresence userPresence = new SMESOLPresence();
        userPresence.setCreatedTime();
        userPresence.setPresenceEnum(SMESOLPresenceEnum.AVAILABLE);
        userPresence.setRole(SMESOLRoleEnum.MOBILE);
        // System.currentTimeMillis is in milliseconds, so the constant is a millisecond offset,
        // and the end time always lies in the future when this runs.
        userPresence.setToDate(new Date(System.currentTimeMillis() + 50065408));

        return userPresence;
    }

    /**
     * Collections.singletonList is immutable, so adding to or removing from the returned list
     * throws UnsupportedOperationException.
     */
    private static List<SMESOLCDG> getMockUserCDGs(){
        return Collections.singletonList(getMockCDG());
    }

    /**
     * A HashSet has no iteration order, so code that reads these three services must not rely on
     * any order.
     */
    private static Set<UserService> getMockUserServices() {
        Set<UserService> userServices = new HashSet<>();
        userServices.add(UserService.ATTENDANT);
        userServices.add(UserService.IP_DESKPHONE);
        userServices.add(UserService.SOFTPHONE);
        return userServices;
    }

    /**
     * Wraps the parsed settings in a map under CDG_GROUP_ID. The key comes from the constant, not
     * from the cdgId inside the JSON, which holds a different value.
     */
    private static Map<String, SMESOLCDGSettings> getMockCDGSettingsMap() {
        Map<String, SMESOLCDGSettings> map = new HashMap<>();
        SMESOLCDGSettings cdgSettings = getMockCDGSettings();
        map.put(CDG_GROUP_ID, cdgSettings);
        return map;
    }

    /**
     * Parses one settings JSON object, then copies selected fields onto a new SMESOLCDGSettings.
     * Several parsed fields, such as name, identifyingNumber, cdgId, callSetupTimeout,
     * maxCallsOnWait and progressInterval, are not copied, so the resulting settings object does
     * not carry them.
     */
    private static SMESOLCDGSettings getMockCDGSettings() {

        String cdgSettingsJSON = "{\"name\":\"Lagret\",\"identifyingNumber\":\"4660000100\",\"notificationReceivers\":[{\"msisdn\":\"46700000001\",\"userId\":\"se000013\",\"type\":\"REGULAR\"}],\"queueIsClosedTransferPromptId\":\"1444203355721\",\"queueIsClosedPromptId\":\"1444997284618\",\"voicemailPromptId\":\"system_voicemail_busy_in_call\",\"scheduleIsActive\":\"true\",\"queueIsClosedOverflowAction\":\"VOICEMAIL\",\"queueIsClosedTransferToNumber\":null,\"cdgId\":\"5899\",\"concurrentAgentsPerDistribution\":2,\"callSetupTimeout\":15,\"maxAgentDistributions\":3,\"maxCallWaitTime\":0,\"maxCallsOnWait\":4,\"progressInterval\":22,\"preferredNumberType\":\"CALLING_PARTY\",\"forwardNrWhenNoAgentsLoggedIn\":null,\"forwardNrOnOverflow\":\"46700000002\",\"overflowAction\":\"BUSY\",\"checkPresenceOnDistribution\":\"true\",\"noAgentOverflowAction\":\"VOICEMAIL\",\"queueAlgorithm\":\"SEQUENTIAL\",\"featureCodeIdentifier\":\"02\",\"cdgIsOpen\":\"true\",\"greetingPromptId\":\"system_welcome\",\"progressPromptId\":\"1441891120168\",\"greetingPromptIsActive\":\"true\",\"progressPromptIsActive\":\"true\",\"noAgentIvrPromptId\":\"1444813313445\"}";
        CDGSettingsJSON cdgSettingsJSONEntity = JSONParser.parseCDGSettings(cdgSettingsJSON);
        SMESOLCDGSettings smesolCDGSettings = new SMESOLCDGSettings();
        smesolCDGSettings.setConcurrentAgentsPerDistribution(cdgSettingsJSONEntity.getConcurrentAgentsPerDistribution());
        smesolCDGSettings.setFeatureCode(cdgSettingsJSONEntity.getFeatureCodeIdentifier());
        smesolCDGSettings.setForwardNrOnOverflow(cdgSettingsJSONEntity.getForwardNrOnOverflow());
        // The JSON has null for forwardNrWhenNoAgentsLoggedIn and queueIsClosedTransferToNumber,
        // so these setters receive whatever the parser yields for a JSON null.
        smesolCDGSettings.setForwardNrWhenNoAgentsLoggedIn(cdgSettingsJSONEntity.getForwardNrWhenNoAgentsLoggedIn());
        smesolCDGSettings.setNoAgentsOverflowAction(cdgSettingsJSONEntity.getNoAgentOverflowAction());
        smesolCDGSettings.setOverflowAction(cdgSettingsJSONEntity.getOverflowAction());
        smesolCDGSettings.setPreferredNumberType(cdgSettingsJSONEntity.getPreferredNumberType());
        smesolCDGSettings.setQueueAlgorithm(cdgSettingsJSONEntity.getQueueAlgorithm());
        smesolCDGSettings.setQueueIsClosedOverflowAction(cdgSettingsJSONEntity.getQueueIsClosedOverflowAction());
        smesolCDGSettings.setQueueIsClosedTransferToNumber(cdgSettingsJSONEntity.getQueueIsClosedTransferToNumber());

        // Boolean.valueOf turns each parsed flag into a Boolean. In this JSON, cdgIsOpen,
        // scheduleIsActive and both prompt-active flags are all "true".
        smesolCDGSettings.setOpen(Boolean.valueOf(cdgSettingsJSONEntity.isCdgIsOpen()));
        smesolCDGSettings.setScheduleActive(Boolean.valueOf(cdgSettingsJSONEntity.getScheduleIsActive()));
        // The prompt flag is derived instead of parsed: it is true only when the closed-queue
        // action equals TRANSFER_WITH_PROMPT. The null check guards equals against a missing
        // action. With the JSON above the action is VOICEMAIL, so the flag ends up false.
        smesolCDGSettings.setQueueIsClosedPlayPrompt(cdgSettingsJSONEntity.getQueueIsClosedOverflowAction() != null && cdgSettingsJSONEntity.getQueueIsClosedOverflowAction().equals("TRANSFER_WITH_PROMPT"));

        smesolCDGSettings.setNotificationReceivers(cdgSettingsJSONEntity.getNotificationReceivers());

        // Id values
        smesolCDGSettings.setGreetingPromptId(cdgSettingsJSONEntity.getGreetingPromptId());
        // Several ids change name in the mapping: queueIsClosedTransferPromptId becomes the
        // transfer prompt, progressPromptId becomes the queue prompt, and queueIsClosedPromptId
        // becomes the closed prompt.
        smesolCDGSettings.setTransferPromptId(cdgSettingsJSONEntity.getQueueIsClosedTransferPromptId());
        smesolCDGSettings.setQueuePromptId(cdgSettingsJSONEntity.getProgressPromptId());
        smesolCDGSettings.setVoicemailPromptId(cdgSettingsJSONEntity.getVoicemailPromptId());
        smesolCDGSettings.setClosedPromptId(cdgSettingsJSONEntity.getQueueIsClosedPromptId());
        smesolCDGSettings.setGreetingPromptIsActive(Boolean.valueOf(cdgSettingsJSONEntity.getGreetingPromptIsActive()));
        smesolCDGSettings.setProgressPromptIsActive(Boolean.valueOf(cdgSettingsJSONEntity.getProgressPromptIsActive()));
        smesolCDGSettings.setNoAgentIvrPromptId(cdgSettingsJSONEntity.getNoAgentIvrPromptId());

        return smesolCDGSettings;
    }

    /**
     * Builds a second, separate group object for the status map. It reports three agents, all
     * logged in, which matches the three agents put under the same key in getMockAgentsMap.
     */
    private static Map<String, SMESOLCDG> getMockCDGMap() {
        Map<String, SMESOLCDG> map = new HashMap<>();
        SMESOLCDG smesolcdg = new SMESOLCDG();
        smesolcdg.setSmCdgId(CDG_GROUP_ID);
        smesolcdg.setOpen(true);
        smesolcdg.setLoggedIn(true);
        smesolcdg.setMemberOf(true);
        smesolcdg.setLoggedInAgents(3);
        smesolcdg.setNrOfAgents(3);
        map.put(CDG_GROUP_ID, smesolcdg);
        return map;
    }

    /**
     * Puts three agents with priorities 1, 2 and 3 under the single group key. Arrays.asList
     * returns a fixed-size list, so callers can replace elements but cannot add or remove them.
     */
    private static Map<String, List<Agent>> getMockAgentsMap() {
        Map<String, List<Agent>> agentsMap = new HashMap<>();
        Agent agent1 = getMockSMESOLAgent("John", "Doe", 1);
        Agent agent2 = getMockSMESOLAgent("Jane", "Doe", 2);
        Agent agent3 = getMockSMESOLAgent("Jack", "Rabbit", 3);
        agentsMap.put(CDG_GROUP_ID, Arrays.asList(agent1, agent2, agent3));
        return agentsMap;
    }

    /**
     * Describes a weekly schedule for Monday to Friday in the JSON literal, with one OPEN entry
     * and one CLOSED break entry per day. Each break's start and end fall inside that day's open
     * start and end. Wednesday's break uses a different range from the other days, and Friday
     * opens later than the other days, so the days are not all identical.
     */
    private static Map<String, List<SMESOLOpeningHours>> getMockCDGScheduleMap() {
        String scheduleJson = "{\n" +
                "    \"timeZoneId\": \"Europe/Stockholm\",\n" +
                "    \"schedules\": [\n" +
                "        {\n" +
                "            \"name\": \"FRIDAY opening hours\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"OPEN\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 28800000,\n" +
                "                \"end\": 57600000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"FRIDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"FRIDAY break schedule\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"CLOSED\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 39600000,\n" +
                "                \"end\": 43200000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"FRIDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"THURSDAY opening hours\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"OPEN\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 25200000,\n" +
                "                \"end\": 57600000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"THURSDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"THURSDAY break schedule\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"CLOSED\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 39600000,\n" +
                "                \"end\": 43200000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"THURSDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"WEDNESDAY opening hours\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"OPEN\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 25200000,\n" +
                "                \"end\": 57600000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"WEDNESDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"WEDNESDAY break schedule\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"CLOSED\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 36000000,\n" +
                "                \"end\": 39600000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"WEDNESDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"TUESDAY opening hours\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"OPEN\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 25200000,\n" +
                "                \"end\": 57600000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"TUESDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"TUESDAY break schedule\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"CLOSED\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 39600000,\n" +
                "                \"end\": 43200000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"TUESDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"MONDAY opening hours\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"OPEN\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 25200000,\n" +
                "                \"end\": 57600000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"MONDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"MONDAY break schedule\",\n" +
                "            \"action\": {\n" +
                "                \"hangup\": \"false\",\n" +
                "                \"type\": \"CLOSED\"\n" +
                "            },\n" +
                "            \"limits\": {\n" +
                "                \"recurrenceType\": \"WEEKLY\",\n" +
                "                \"start\": 39600000,\n" +
                "                \"end\": 43200000,\n" +
                "                \"recurrence\": [\n" +
                "                    \"MONDAY\"\n" +
                "                ],\n" +
                "                \"recurrenceEnd\": null\n" +
                "            }\n" +
                "        }\n" +
                "    ],\n" +
                "    \"id\": \"543\",\n" +
                "    \"number\": \"46700000003\",\n" +
                "    \"type\": \"ACD_LIGHT\",\n" +
                "    \"name\": \"Verkstad\"\n" +
                "}";

        // Parsing runs in two stages: JSONParser.parseSchedule builds the JSON entity, and
        // ParseUtil.scheduleJsonToData converts it to opening-hours data. The schedule's own id,
        // number and name in the JSON are not used as the map key.
        List<SMESOLOpeningHours> schedule = ParseUtil.scheduleJsonToData(JSONParser.parseSchedule(scheduleJson));

        // Like the other maps, this one is keyed by CDG_GROUP_ID, so the opening hours for the
        // company's only group can be looked up with the same key as its settings and agents.
        Map<String, List<SMESOLOpeningHours>> map = new HashMap<>();
        map.put(CDG_GROUP_ID, schedule);
        return map;
    }

    /**
     * Every agent is an admin, is logged in and shares one triggering number. Only the names and
     * prio differ between the agents, apart from the generated id.
     */
    private static Agent getMockSMESOLAgent(String firstName, String lastName, int prio) {
        Agent agent = new Agent();
        agent.setFirstName(firstName);
        agent.setLastName(lastName);
        agent.setAdmin(true);
        agent.setLoggedIn(true);
        agent.setPrio(prio);
        agent.setTriggeringNumber("0702303030");
        // Concatenates a nanoTime reading with a product of nanoTime and a random double, so ids
        // differ between agents in practice. The ids are not stable across runs, so they must
        // never be hard-coded anywhere.
        agent.setUserId("userId_" + System.nanoTime() + (System.nanoTime() * Math.random()));
        return agent;
    }

    /**
     * Produces one company user per agent, in the agents' list order. An empty list gives an empty
     * result, and a null list throws NullPointerException in the for-each.
     */
    private static List<CompanyUser> getMockCompanyUsersForAgents(List<Agent> agents){
        List<CompanyUser> result = new ArrayList<>();
        for (Agent agent : agents){
            result.add(getMockSMESOLCompanyUser(agent));
        }
        return result;
    }

    /**
     * Copies only the admin flag, names, user id and triggering number. An agent's loggedIn state
     * and prio have no counterpart here, so they are not carried over to the company user.
     */
    private static CompanyUser getMockSMESOLCompanyUser(Agent agent) {
        CompanyUser companyUser = new CompanyUser();
        companyUser.setAdmin(agent.isAdmin());
        companyUser.setFirstName(agent.getFirstName());
        companyUser.setLastName(agent.getLastName());
        companyUser.setUserId(agent.getUserId());
        companyUser.setTriggeringNumber(agent.getTriggeringNumber());

        return companyUser;
    }



}
