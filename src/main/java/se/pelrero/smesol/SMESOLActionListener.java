package se.pelrero.smesol;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.PromptInformation;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLCDGCallLog;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.VersionControlEnum;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.GroupInformation;
import se.pelrero.smesol.entities.TcmEntryJSON;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.fragments.AAMenuChoiceOverviewFragment;
import se.pelrero.smesol.fragments.ChooseContactDialog;
import se.pelrero.smesol.fragments.ChooseContactsFragment;
import se.pelrero.smesol.fragments.ChooseUserFragment;
import se.pelrero.smesol.fragments.ListEditPromptsFragment;
import se.pelrero.smesol.fragments.SMESOLFragment;
import se.pelrero.smesol.rest.pojos.CallLogItem;
import se.pelrero.smesol.rest.pojos.Conference;
import se.pelrero.smesol.rest.pojos.ContactDTO;

/**
 * Callbacks that fragments and adapters use to drive the hosting screen: toolbar, bottom
 * navigation, dialogs, progress and navigation to every feature screen.
 */
public interface SMESOLActionListener {

    /*
    * Toolbar base methods
     */

    Fragment getCurrentFragment();
    
    /**
     * Called by each SMESOLFragment from its own start, so the host can update its chrome for the
     * fragment now shown.
     */
    void smesolFragmentOnStart(SMESOLFragment fragment);

    void backPressAction();

    void backToDashboard();

    void hideSplashScreen();

    void showSplashScreen();

    void hideBottomNav();

    void hideBottomNavItem(int id);

    void showBottomNav();

    void changeToolbarText(int id);

    void toolbarTextButton(View.OnClickListener action, int textId);

    void toolbarImageButton(View.OnClickListener action, int imageId);

    void enableDisableToolbarButton(boolean enable);

    void showRefresh(boolean show);

    void enableRefresh(boolean enable);

    void setshowRefresh(boolean show);

    boolean getshowRefresh();

    void setLabelText(String text);

    void setCustomLabel(String text);

    void showLogoLabel(boolean show);

    void showTextLabel(boolean show);

    /**
     * Pops the back stack to the fragment registered under the given tag.
     */
    void popBackstackToTag(String tag);

    /**
     * Same as popBackstackToTag, but named for an immediate pop rather than a queued one.
     */
    void popBackstagToTagImmediate(String tag);

    /**
     * When true, back presses go to the host's override handling instead of the default back
     * action.
     */
    void setOverrideBackPress(boolean shouldOverride);

    void createAlertDialogPreferenceIcon(int id, String title, String message, String okButtonMessage, String cancelButtonMessage);

    void enableSwipeWhenListView(ListView view);

    void toggleHeaderLayoutVisible(boolean visible);

    void startProgress();

    void stopProgress();

    AppState getAppState();

    void toggleToolbarButton(boolean buttonState);

    void createCancelableAlertDialog(String title, String message);

    void createCancelableStyledAlertDialog(String title, int message);

    /**
     * Returns the Dialog so the caller can keep or dismiss it; the two listeners handle the
     * positive and negative buttons.
     */
    Dialog createAlertDialog(String title, String message, String okButtonMessage, String cancelButtonMessage,
                             DialogInterface.OnClickListener okClick, DialogInterface.OnClickListener cancelClick);

    /**
     * Lets callers avoid stacking a second error dialog on top of one already shown.
     */
    boolean isShowingErrorDialog();

    /*
    * General Methods
     */
    void logEventsToGoogle(String category, String action, String label);

    void showAddRemoveAgents(String groupId, boolean addTo);

    void showSortAgents(String groupId, String groupName);

    void showGroupContactFragment(ArrayList<SMESOLEntity> entities, CallTransferType callTransferType, boolean useCallTransferClick);

    void showAddFavorites();

    void showAddFavoritesTcm();

    void showDeleteFavorites();

    void showDeleteFavoritesTcm();

    void showOperationalInfo();

    /**
     * The min and max counts bound how many users may be chosen; they are boxed Integers, so
     * callers may pass null.
     */
    void showChooseUserFragment(ArrayList<String> userIds, String title, Integer minUsers, Integer maxUsers,
                                Integer showFrom);

    /**
     * Overload that also takes the member set the chooser should work with.
     */
    void showChooseUserFragment(ArrayList<String> userIds, String title, Integer minUsers, Integer maxUsers,
                                Integer showFrom, ChooseUserFragment.ContactDialogMembers members);

    void showChooseContactDialogFragment(ChooseContactDialog.ContactDialogMembers members, ArrayList<String> userId,
                                         boolean showPhoneNumbers, boolean showSearchBtn, String connectedUserId);

    void showPresence();

    void showPushNotificationFragment();

    void showCallLogBaseFragment();

    void showConferencingInfoFragment();

    /**
     * The prompt type and owner say which prompt is recorded; the string ids say which auto
     * attendant, owner and directory number it belongs to.
     */
    void showAudioRecordFragment(SMESOLPromptTypeEnum promptType, SMESOLPromptOwnerEnum promptOwnerEnum, String aaId,
                                 String ownerType, String directoryNumber, String authId);

    /**
     * Same identifiers as showAudioRecordFragment, plus the outgoing number and the URI of the
     * recorded file to play back.
     */
    void showAudioPlaybackFragment(SMESOLPromptTypeEnum promptType, SMESOLPromptOwnerEnum promptOwnerEnum, String aaId,
                                   String outgoingNumber, String ownerType, String directoryNumber, String authId,
                                   String fileURI);

    void showNewPhonebook();

    void showTipsFragment();

    void showContactCardFragment(String contactId, EntityType entityType, String name, ArrayList<Extension> extensions, SMESOLEntity entity);

    void showConferenceDetailsFragment(Conference conference);

    void showAllowCallforwardTelephonistFragment();

    void showAllowCallThroughPresenceFragment();

    void showKotlinHelpLoginFragment();

    void showHelpLoginFragment();

    void showGeneralSettings();

    /**
     * Returns a boolean so the caller can act on the outcome of applying the given version state.
     */
    boolean setupAppVersionControlView(VersionControlEnum state);

    void showVersionControlView(boolean show);

    void showApplyForServiceFragment();
    
    void toggleApplyForServiceFragmentInDemoOverlay();

    void showTcmContactCardFragment(TcmEntryJSON tcmEntryJSON);

    void showTcmFedContactCardFragment(TcmEntryJSON tcmEntryJSON);

    void showDemoOverlay(boolean toggle);

    void showAutomatedPresenceForCalendar();

    void showDemoModeNotAllowedFeatureAlert();

    /*
    * Switchboard methods
     */

    //AA Methods

    void showAAList();

    void showAADetails(String name);

    void showAASchedule(String name);

    void showAASettings(String name, String anotherName);

    void showSetSchedule(String aaId, SMFnrType fnrType, SMESOLWeekday weekday, SMESOLOpeningHours openingHours);

    void showScheduleOpeningHoursFragment(String id, SMFnrType fnrType, SMESOLWeekday weekday, SMESOLOpeningHours openingHours);

    void showAddBreakEvent(SMESOLOpeningHours openingHours, int cal, SMESOLWeekday weekday);

    void showChooseAAPrompt(String id, String name, SMESOLPromptOwnerEnum ownerEnum);

    void showListAAPrompts(String id, String name, SMESOLPromptOwnerEnum ownerEnum, SMESOLPromptTypeEnum typeEnum);

    /**
     * parentFragment is passed so the opened screen can report back to the fragment that launched
     * it.
     */
    void showAAConfigureMenuChoice(String id, ArrayList<SMESOLAutoAttendantMenu> menus, AAMenuChoiceOverviewFragment.MenuKey menuKey, SMESOLPrompt menusPrompt, Fragment parentFragment);

    void showMenuChoiceOverview(String id, String autoAttendantName, ArrayList<SMESOLAutoAttendantMenu> menusPrompts);

    void showRecordedPromptsFragment(String id, SMESOLPromptTypeEnum typeEnum, SMESOLPromptOwnerEnum ownerEnum, ArrayList<SMESOLAutoAttendantMenu> menus, SMESOLPrompt menusPrompt, Fragment parentFragment);

    void showRecordPromptFragment(String id, ArrayList<SMESOLAutoAttendantMenu> menus, SMESOLPrompt menusPrompt, Fragment parentFragment);

    /**
     * Single completion point for prompt uploads; success is false when the upload failed, and the
     * same owner, type and id are passed back.
     */
    void handlePromptUploadDone(SMESOLPrompt prompt, SMESOLPromptOwnerEnum ownerEnum, SMESOLPromptTypeEnum typeEnum, String id, boolean success);

    /**
     * The Intent carries the default exception data the schedule screen starts from.
     */
    void showScheduleExceptionsFragment(String id, SMFnrType fnrType, String fnrName, SMESOLOpeningHours openingHours, SMESOLPrompt aaPrompt, Fragment parentFragment, Intent intent);

    void showAAVoiceailFragment(String id);

    // Phonebook Methods

    void showMyContactInformation();

    void showMyContactInformationTcm();

    void showTcmPhonebook();

    void showActivatePresenceReminderFragment();

    void showActivateNoMembersNotificationFragment();

    void showActivatePresenceNotificationFragment();

    void showUsersCalendar(String contactId);

    void showCalendar(String userId);

    void showCalendarEditEvent(CalendarJSON.CalendarEvent event);

    void showCalendarEventSetPresence(CalendarJSON.CalendarEvent event);

    //CDG Methods

    void showIndividualPresence(ContactDTO contact, Boolean isPresenceActive, int presenceTag, Fragment fragment, boolean isQueue);

    /**
     * requestCode and fragment let the result be delivered back to the calling fragment.
     */
    void showIndividualPresenceTCM(ContactDTO dto, int requestCode, Fragment fragment, String presenceKey);

    void showChangeCallTransferHandlingFragment();

    void showChangeConcurrentCallersFragment(String id, String name);

    void showChangeNumberPresentationFragment(String id, String name);

    void showChangeNamePresentationFragment();

    void showChangeGuiLanguageFragment();

    void showChangeQueueAlgorithmFragment(String id, String name);

    void showChangeOverflowAtMaxQueueCDG(String oldAction, String afterChange);

    void showChangeOverflowWhenNoMembersCDG(String oldAction, String afterChange);

    void showChangeOverflowAtClosedCDG(String oldAction, String afterChange);

    void showCDGList();

    void showCDGSettings(String id, String name);

    void showCDGSchedule(String id);

    void showSetPresence(SMESOLPresenceEnum setTo);

    void showSetActivityDiversionFragment(SMESOLPresenceEnum setTo);

    void showChangeUserPresenceRoleLineFragment();

    void showSetCallForwardNumberFragment();

    void showCDGDetails(String id, String name);

    void showListCDGPrompts(String id, String name, SMESOLPromptOwnerEnum ownerEnum, SMESOLPromptTypeEnum typeEnum);

    void showChooseCDGPrompt(String id, String name, SMESOLPromptOwnerEnum ownerEnum);

    void showCDGCustomSchedule(String cdgId, SMFnrType smFnrTYpe, String fnrName, SMESOLOpeningHours custOH, SMESOLPrompt aaPrompt, Fragment parentFragment, Intent defaultExceptionIntent);

    void showChooseContactFragment(ArrayList<ChooseContactsFragment.ListContact> selectedList, Conference conference, Integer minValue, Integer maxValue);

    void showDevFragment();

    void showCreateNewConferenceFragment(Conference conference, boolean clone);

    void showListEditPRomptsFragment(List<SMESOLPrompt> aaPromptsList, PromptInformation promptInformation);

    void showEditPrompt(ListEditPromptsFragment.PromptState promptState);

    void showChoseCalltransfer(String userId, EntityType entityType, String number, ArrayList<Extension> extensions);

    void showChooseLocalContactFragment();

    void showCreateExternalContact(Contact contact);

    void showEditExternalContact(TelepoExternalContactJSON update);

    void showFederationCardFragment();

    void showChooseNotificationReceiver(SMFnrType type, String id, String name, boolean showGroups, boolean multipleGroups);

    void showGroupCallLogFragment(SMESOLCDGCallLog callLog);

    void showGroupCallLogListFragment();

    void showGroupCallLogDetailsFragment(String callLogId, CallLogItem logItem);

    void showGroupCallLogActionsFragment(String callLogId, CallLogItem logItem);

    void showChangePhonebookSortFragment();

    void showChangeQuickTransferFragment();

    void showChangeGroupNameFragment(GroupInformation groupInformation);

    void showChangeUserLineFragment();

    void showChangeOverflowAtClosedAA(String aaId, String aaName);

    void showListOfCompanyUsers();

    void showUpdateUser(CompanyUser user);

    void openOsVersionUpgrade();

    /**
     * requestCode is the permission request this denial belongs to.
     */
    void showPermissionDeniedDialog(String s, String text, String permission, int requestCode);

    void showContactCardUserInfoFragment(UserSettingsJSON userSettingsJson, String oid);

    void showCalendarSettings();

    void showCalendarSettingImport();

    void showCalendarSettingAutoPresence();

    void showConferencingOverviewFragment();

    void showActivateCalendarSyncFragment();

}
