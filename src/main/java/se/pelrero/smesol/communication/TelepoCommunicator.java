/*
 * Declares the calls the app makes to the telephony backend for the user's contacts, call
 * distribution groups, presence, availability roles and lines, activity diversion mappings, group
 * inbox voicemail and call log. Callers pass plain strings, ids or data objects and receive entity
 * objects, or nothing for updates and deletes. Failures reach callers only through the exceptions
 * each method declares. getContactsByQuery declares none, so callers get no checked exception from
 * a search. The diversion and voicemail calls declare IOException alone.
 */
package se.pelrero.smesol.communication;

import java.io.IOException;
import java.util.List;

import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.entities.ActivityMapping;
import se.pelrero.smesol.entities.CDGJSON;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.DiversionMapping;
import se.pelrero.smesol.entities.DiversionMappingWrapper;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.PresenceGetJSON;
import se.pelrero.smesol.entities.PresenceRoleJSON;
import se.pelrero.smesol.exception.AccessDeniedException;
import se.pelrero.smesol.exception.RequestException;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailWrapper;
import se.pelrero.smesol.rest.pojos.Presence;

/**
 * Most methods declare IOException, AccessDeniedException and RequestException together, so
 * callers usually handle all three around each call.
 */
public interface TelepoCommunicator {

    /**
     * Get contacts
     */
    List<ContactGetJSON> getContacts(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;


    /**
     * Get Contacts from search Query
     */
    List<SMESOLContact> getContactsByQuery(String query);

    /**
     * Get Contact info by id
     */
    PresenceGetJSON getContactInfo(String telUri) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get CDGs
     */
    List<CDGJSON> getUsersCDGs(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;

    /**
     * Add contacts
     */
    void addContacts(ContactsWrapper contacts) throws IOException, AccessDeniedException, RequestException;

    /**
     * Add external contact
     * @param externalContact
     */
    void addExternalContact(ExternalContactJSON externalContact) throws IOException, AccessDeniedException, RequestException;


    /**
     * Delete Contact
     * @param deleteUserId
     */
    void deleteContact(String deleteUserId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Login to CDG
     * @param cdgId
     */
    void loginToCDG(String cdgId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Logout from CDG
     * @param cdgId
     */
    void logoutFromCDG(String cdgId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Change User Presence
     * @param activityId
     */
    void changePresence(SMESOLPresenceEnum presence, String activityId, String expiration, boolean available) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get User Presence
     */
    Presence getUsersPresence() throws IOException, AccessDeniedException, RequestException;


    /**
     * Get Current User Availability Role
     */
    String getCurrentUserPresenceRoleLine() throws IOException, AccessDeniedException, RequestException;

    /**
     * Update User Availability Role
     */
    void updatePresenceRole(String role) throws IOException, AccessDeniedException, RequestException;

    /**
     * Update User Availability Role
     */
    void changeRole(String role) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get User Lines
     */
    List<UserLine> getUserLines() throws IOException, AccessDeniedException, RequestException;

    //GETS LINES AND CURRENT ROLE ID
    List<PresenceRoleJSON> getUserPresenceRoleLines()  throws IOException, AccessDeniedException, RequestException;

    /**
     * Update User Line
     */
    void updateUserLine(UserLine line) throws IOException, AccessDeniedException, RequestException;

    /**
     * Telepo presence mappings
     */
    List<ActivityMapping> getPresenceMappings() throws IOException, AccessDeniedException, RequestException;


    /**
     * Diverts
     */
    List<DiversionMapping> getActivityDiversionMapping() throws IOException;

    /**
     * Takes the full list of mappings in one call and returns a wrapper object rather than
     * nothing. Like the other diversion calls, it declares only IOException, so callers catch
     * nothing else.
     */
    DiversionMappingWrapper updateActivityDiversionMapping(List<DiversionMapping> mappings) throws IOException;

    /**
     * Identifies the diversion to remove by a single activity id string. It returns nothing, so a
     * caller learns of failure only when IOException is thrown.
     */
    void deleteActivityDiversionForActivity(String activityID) throws IOException;


    /**
     * Telepo role
     */
    List<ActivityMapping> getRoleMappings() throws IOException, AccessDeniedException, RequestException;


    /**
     * Takes no arguments and returns one wrapper holding the voicemails. Its only declared failure
     * is IOException.
     */
    GroupInboxVoiceMailWrapper getGroupInboxVoicemails() throws IOException;


    /**
     * Delete CallLog item
     */
    void deleteCallLogItem(long itemId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Takes a long item id, the same type that deleteCallLogItem uses. Its name marks that id as
     * the bound for the deletion rather than a single item.
     */
    void deleteCallLogUpToId(long itemId) throws IOException, AccessDeniedException, RequestException;

}
