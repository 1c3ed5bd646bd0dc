/*
 * Implements TelepoCommunicator by turning each operation into one synchronous Retrofit call on
 * the TelepoClient singleton's API, which is set up with the context at construction. Nearly every
 * request is addressed by the domain from getTelepoDomain and the user id from getTelepoUserId.
 * execute() blocks the calling thread until the response arrives, and it does not throw for a
 * non-2xx status; body() is then null. Read methods unwrap a wrapper body into its list, while
 * write methods run the call and ignore the response.
 */
package se.pelrero.smesol.communication;

import android.content.Context;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;

import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.entities.ActivityMapping;
import se.pelrero.smesol.entities.ActivityMappingWrapper;
import se.pelrero.smesol.entities.CDGJSON;
import se.pelrero.smesol.entities.CDGJSONWrapper;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.DiversionMapping;
import se.pelrero.smesol.entities.DiversionMappingWrapper;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.PresenceGetJSON;
import se.pelrero.smesol.entities.PresenceRoleJSON;
import se.pelrero.smesol.entities.PresenceRoleWrapper;
import se.pelrero.smesol.entities.RoleMappingWrapper;
import se.pelrero.smesol.entities.UserLineWrapper;
import se.pelrero.smesol.exception.AccessDeniedException;
import se.pelrero.smesol.exception.RequestException;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailWrapper;
import se.pelrero.smesol.rest.pojos.Presence;
import se.pelrero.smesol.util.PrefUtils;

public class DefaultTelepoCommunicator extends SMESOLCommunicator implements TelepoCommunicator {

    private static final String TAG = DefaultTelepoCommunicator.class.getSimpleName();


    public DefaultTelepoCommunicator(Context context) {
        super(context);

        // setup runs on the shared TelepoClient instance each time a communicator is constructed.
        TelepoClient.getInstance().setup(context);
    }


    @Override
    public Presence getUsersPresence() throws IOException, AccessDeniedException, RequestException {
        Call<Presence> call = TelepoClient.getInstance().api().getUserPresence(getTelepoDomain(), getTelepoUserId());

        // The body is returned as is, so a non-2xx answer yields null rather than an exception.
        return call.execute().body();
    }

    @Override
    public List<CDGJSON> getUsersCDGs(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        Call<CDGJSONWrapper> call = TelepoClient.getInstance().api().getUsersCDGs(getTelepoDomain(), getTelepoUserId());

        CDGJSONWrapper wrapper = call.execute().body();

        // Starting from an empty list means a missing body returns an empty list instead of null;
        // with a body, the wrapper's own list is returned.
        List<CDGJSON> result = new ArrayList<>();
        if (wrapper != null)
            result = wrapper.getGroup();
        return result;
    }

    @Override
    public List<UserLine> getUserLines() throws IOException, AccessDeniedException, RequestException {
        Call<UserLineWrapper> call = TelepoClient.getInstance().api().getUserLines(getTelepoDomain(), getTelepoUserId());

        UserLineWrapper wrapper = call.execute().body();

        // Same empty-list fallback as getUsersCDGs when the body is missing.
        List<UserLine> result = new ArrayList<>();
        if (wrapper != null)
            result = wrapper.getLine();
        return result;
    }

    @Override
    public List<PresenceRoleJSON> getUserPresenceRoleLines() throws IOException, AccessDeniedException, RequestException {
        Call<PresenceRoleWrapper> call = TelepoClient.getInstance().api().getUserPresenceRoleLines(getTelepoDomain(), getTelepoUserId());

        // requireNonNull turns a missing body into a NullPointerException instead of returning
        // null.
        return Objects.requireNonNull(call.execute().body()).getLine();
    }

    @Override
    public String getCurrentUserPresenceRoleLine() throws IOException, AccessDeniedException, RequestException {
        Call<ResponseBody> call = TelepoClient.getInstance().api().getCurrentUserPresenceRoleLines(getTelepoDomain(), getTelepoUserId());

        // string() reads the whole response body as text and consumes it, so the body can be read
        // only once.
        return Objects.requireNonNull(call.execute().body()).string();
    }

    @Override
    public List<ActivityMapping> getPresenceMappings() throws IOException, AccessDeniedException, RequestException {
        Call<ActivityMappingWrapper> call = TelepoClient.getInstance().api().getPresenceMappings(getTelepoDomain(), getTelepoUserId());

        // A missing body throws NullPointerException here through requireNonNull.
        return Objects.requireNonNull(call.execute().body()).getActivity();
    }

    @Override
    public List<ActivityMapping> getRoleMappings() throws IOException, AccessDeniedException, RequestException {
        Call<RoleMappingWrapper> call = TelepoClient.getInstance().api().getRoleMappings(getTelepoDomain(), getTelepoUserId());

        RoleMappingWrapper wrapper = call.execute().body();

        // Unlike getUsersCDGs and getUserLines, a missing body yields null here, not an empty
        // list.
        List<ActivityMapping> result = null;
        if (wrapper != null)
            result = wrapper.getRole();
        return result;
    }

    @Override
    public void loginToCDG(String cdgId) throws IOException, AccessDeniedException, RequestException {
        Call<?> call = TelepoClient.getInstance().api().loginToCDG(getTelepoDomain(), getTelepoUserId(), cdgId, "true");

        // The response is not inspected, so a non-2xx answer returns normally; only transport
        // failures surface, as IOException. The other void methods below behave the same way.
        call.execute();
    }

    @Override
    public void logoutFromCDG(String cdgId) throws IOException, AccessDeniedException, RequestException {
        Call<?> call = TelepoClient.getInstance().api().logoutFromCDG(getTelepoDomain(), getTelepoUserId(), cdgId, "true");

        call.execute();
    }

    @Override
    public void changePresence(SMESOLPresenceEnum presenceEnum, String id, String expiration, boolean available) throws IOException, AccessDeniedException, RequestException {
        Presence presence = new Presence(new Presence.Activity(id, expiration));

        // In demo mode the method returns before any request is sent, even though the Presence
        // object has already been built.
        if (PrefUtils.isDemoMode(context))
            return;

        // The availability flag simply mirrors the available argument.
        if(!available){
            presence.getActivity().setAvailable(false);
        }else{
            presence.getActivity().setAvailable(true);
        }
        Call<?> call = TelepoClient.getInstance().api().changePresence(getTelepoDomain(), getTelepoUserId(), presence);

        call.execute();
    }

    @Override
    public void updateUserLine(UserLine userLine) throws IOException, AccessDeniedException, RequestException {
        // Sends a UserLine constructed from the argument through new UserLine(userLine), not the
        // passed instance itself.
        Call<?> call = TelepoClient.getInstance().api().updateUserLine(getTelepoDomain(), getTelepoUserId(), new UserLine(userLine));

        call.execute();
    }

    @Override
    public List<ContactGetJSON> getContacts(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        // Passes null where getContactsByQuery passes its search text.
        Call<ContactsWrapper> call = TelepoClient.getInstance().api().getContacts(getTelepoDomain(), getTelepoUserId(), null);
        ContactsWrapper result = call.execute().body();
        // A missing body leaves result null, so this call throws NullPointerException.
        return result.getContact();
    }

    @Override
    public List<SMESOLContact> getContactsByQuery(String query) {
        List<SMESOLContact> smesolContactList = new ArrayList<>();
        // Every exception is caught below, including the NullPointerException from a missing body,
        // so a failed request returns an empty list instead of an error.
        try {
            Call<ContactsWrapper> call = TelepoClient.getInstance().api().getContacts(getTelepoDomain(), getTelepoUserId(), query);
            ContactsWrapper result = call.execute().body();
            // Lists.transform gives a lazy view; addAll copies it, running SMESOLContact.fromJson
            // on each element at that point.
            if (result.getContact() != null)
                smesolContactList.addAll(Lists.transform(result.getContact(), SMESOLContact::fromJson));
        } catch (Exception e) {

        }
        return smesolContactList;
    }


    @Override
    public void deleteContact(String uuid) throws IOException, AccessDeniedException, RequestException {
        Call<?> call = TelepoClient.getInstance().api().deleteContact(getTelepoDomain(), getTelepoUserId(), uuid);

        call.execute();
    }

    @Override
    public void addContacts(ContactsWrapper contacts) throws IOException, AccessDeniedException, RequestException {
        Call<?> call = TelepoClient.getInstance().api().addContacts(getTelepoDomain(), getTelepoUserId(), contacts);

        call.execute();
    }

    @Override
    public void addExternalContact(ExternalContactJSON contactJSON) throws IOException, AccessDeniedException, RequestException {
        Call<?> call = TelepoClient.getInstance().api().addExternalContact(getTelepoDomain(), getTelepoUserId(), contactJSON);

        call.execute();
    }

    @Override
    public void changeRole(String roleName) throws IOException, AccessDeniedException, RequestException {
        Call<?> call = TelepoClient.getInstance().api().changeRole(getTelepoDomain(), getTelepoUserId(), roleName);

        call.execute();
    }

    @Override
    public PresenceGetJSON getContactInfo(String contactInfo) throws IOException, AccessDeniedException, RequestException {
        // Addresses the contact as contactInfo followed by "@" and the domain, e.g. "100" with
        // domain "corp" becomes "100@corp"; no user id is sent.
        Call<PresenceGetJSON> call = TelepoClient.getInstance().api().getContactInfo(getTelepoDomain(), contactInfo+"@"+getTelepoDomain());

        return call.execute().body();
    }

    @Override
    public List<DiversionMapping> getActivityDiversionMapping() throws IOException {
        Call<DiversionMappingWrapper> call = TelepoClient.getInstance().api().getActivityDiversionMapping(getTelepoDomain(), getTelepoUserId());
        // Only IOException is declared; a missing body leaves wrapper null, and the next line then
        // throws NullPointerException.
        DiversionMappingWrapper wrapper = call.execute().body();
        return wrapper.getDiversionMapping();
    }

    @Override
    public DiversionMappingWrapper updateActivityDiversionMapping(List<DiversionMapping> diversionMappings) throws IOException {
        // Wraps the list in a DiversionMappingWrapper for the request and returns the server's
        // wrapper without unpacking it, which is null on a non-2xx answer.
        Call<DiversionMappingWrapper> call = TelepoClient.getInstance().api().updateActivityDiversionMapping(getTelepoDomain(), getTelepoUserId(), new DiversionMappingWrapper(diversionMappings));
        return call.execute().body();
    }

    @Override
    public void deleteActivityDiversionForActivity(String activityId) throws IOException {
        Call<?> call = TelepoClient.getInstance().api().deleteActivityDiversionForActivity(getTelepoDomain(), getTelepoUserId(), activityId);
        call.execute();
    }

    @Override
    public GroupInboxVoiceMailWrapper getGroupInboxVoicemails() throws IOException {
        Call<GroupInboxVoiceMailWrapper> call = TelepoClient.getInstance().api().getGroupInboxVoicemails(getTelepoDomain(), getTelepoUserId());
        // Returns the wrapper body directly, which is null on a non-2xx answer.
        return call.execute().body();
    }

    @Override
    public void deleteCallLogItem(long id) throws IOException, AccessDeniedException, RequestException {
        Call<?> call = TelepoClient.getInstance().api().CommunicationLogDeleteItem(getTelepoDomain(), getTelepoUserId(), id);

        call.execute();
    }

    @Override
    public void deleteCallLogUpToId(long id) throws IOException, AccessDeniedException, RequestException {
        Call<?> call = TelepoClient.getInstance().api().CommunicationLogDeleteUpToId(getTelepoDomain(), getTelepoUserId(), id);

        call.execute();
    }

    @Override
    public void updatePresenceRole(String roleName) throws IOException, AccessDeniedException, RequestException {
        // Sends roleName to updatePresenceRole, an endpoint separate from the one changeRole uses.
        Call<?> call = TelepoClient.getInstance().api().updatePresenceRole(getTelepoDomain(), getTelepoUserId(), roleName);

        call.execute();
    }

    @Override
    public String getAnalyticsCategory() {
        return "Telepo";
    }

}
