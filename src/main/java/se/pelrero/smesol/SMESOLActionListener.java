/*
 * Declares the calls that other code uses to drive one shared host. Some calls change screen
 * chrome: the toolbar, bottom navigation, refresh control, progress and dialogs. Others open
 * screens, each taking the ids, names and data objects that screen needs. Most methods return
 * void, so a caller issues a request and gets nothing back. The few exceptions hand back the
 * current Fragment, the AppState, a built Dialog or a boolean. Callers depend only on this
 * interface, so whichever class implements it decides how each request is carried out.
 */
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
 * Every method is abstract, so an implementer must supply all of them. Parameter types such as
 * ChooseUserFragment.ContactDialogMembers, AAMenuChoiceOverviewFragment.MenuKey and
 * ListEditPromptsFragment.PromptState tie both implementers and callers to those fragment classes.
 */
public interface SMESOLActionListener {

    /*
    * Toolbar base methods
     */

    Fragment getCurrentFragment();
    
    /**
     * Receives the SMESOLFragment instance itself rather than an id, so the implementer can act on
     * the live fragment object.
     */
    void smesolFragmentOnStart(SMESOLFragment fragment);

    void backPressAction();

    void backToDashboard();

    void hideSplashScreen();

    void showSplashScreen();

    void hideBottomNav();

    /**
     * Unlike hideBottomNav and showBottomNav, which take no argument, this one is told which item
     * by an int id.
     */
    void hideBottomNavItem(int id);

    void showBottomNav();

    void changeToolbarText(int id);

    /**
     * The caller supplies the click action, paired with an int text id; toolbarImageButton takes
     * the same shape with an image id instead.
     */
    void toolbarTextButton(View.OnClickListener action, int textId);

    void toolbarImageButton(View.OnClickListener action, int imageId);

    void enableDisableToolbarButton(boolean enable);

    void showRefresh(boolean show);

    void enableRefresh(boolean enable);

    /**
     * This is a separate call from showRefresh and enableRefresh, although all three take one
     * boolean. getshowRefresh is the only method here that returns a value for this flag.
     */
    void setshowRefresh(boolean show);

    boolean getshowRefresh();

    /**
     * setLabelText and setCustomLabel both take plain text, while showLogoLabel and showTextLabel
     * take only booleans. The label's content and its showing are therefore set by separate calls.
     */
    void setLabelText(String text);

    void setCustomLabel(String text);

    void showLogoLabel(boolean show);

    void showTextLabel(boolean show);

    void popBackstackToTag(String tag);

    /**
     * Takes the same String tag as popBackstackToTag. It is a separate method, so a caller chooses
     * between the two by name.
     */
    void popBackstagToTagImmediate(String tag);

    void setOverrideBackPress(boolean shouldOverride);

    /**
     * The int id comes first; the four Strings follow as title, message, then the two button
     * labels, in that order.
     */
    void createAlertDialogPreferenceIcon(int id, String title, String message, String okButtonMessage, String cancelButtonMessage);

    void enableSwipeWhenListView(ListView view);

    void toggleHeaderLayoutVisible(boolean visible);

    void startProgress();

    void stopProgress();

    /**
     * Gives callers the AppState object; AgentListAdapter reads the current user and display
     * preferences from an AppState of this type.
     */
    AppState getAppState();

    void toggleToolbarButton(boolean buttonState);

    void createCancelableAlertDialog(String title, String message);

    /**
     * Unlike createCancelableAlertDialog, the message arrives as an int rather than a String,
     * while the title stays a String.
     */
    void createCancelableStyledAlertDialog(String title, int message);

    /**
     * Returns the Dialog so the caller can keep or dismiss it; negativeListener and
     * positiveListener handle the negative and positive buttons.
     */
    Dialog createAlertDialog(String title, String message, String negativeText, String positiveText,
                             DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener);

    boolean isShowingErrorDialog();

    /*
    * General Methods
     */
    void logEventsToGoogle(String category, String action, String label);

    /**
     * One method serves both directions for the group named by groupId; the boolean addTo selects
     * which.
     */
    void showAddRemoveAgents(String groupId, boolean addTo);

    void showSortAgents(String groupId, String groupName);

    /**
     * Takes the entities as an ArrayList, together with a CallTransferType and a boolean for name
     * order.
     */
    void showGroupContactFragment(ArrayList<SMESOLEntity> entities, CallTransferType callTransferType, boolean showLastNameFirst);

    void showAddFavorites();

    void showAddFavoritesTcm();

    void showDeleteFavorites();

    void showDeleteFavoritesTcm();

    void showOperationalInfo();

    /**
     * The title and info text resource ids are boxed Integers, so callers may pass null.
     */
    void showChooseUserFragment(ArrayList<String> numbersToFilter, String groupId, Integer titleResId, Integer infoTextHeaderResId,
                                Integer infoTextResId);

    /**
     * Overload of the method above with an extra ChooseUserFragment.ContactDialogMembers argument.
     * The five shared parameters keep the same order and the same boxed Integer types.
     */
    void showChooseUserFragment(ArrayList<String> numbersToFilter, String groupId, Integer titleResId, Integer infoTextHeaderResId,
                                Integer infoTextResId, ChooseUserFragment.ContactDialogMembers members);

    /**
     * msisdnToRemove is a list of numbers passed alongside the members. The two booleans keep sort
     * order and display order as separate choices.
     */
    void showChooseContactDialogFragment(ChooseContactDialog.ContactDialogMembers members, ArrayList<String> msisdnToRemove,
                                         boolean sortByFirstName, boolean showFirstNameFirst, String groupId);

    void showPresence();

    void showPushNotificationFragment();

    void showCallLogBaseFragment();

    void showConferencingInfoFragment();

    /**
     * The prompt type and owner say which prompt is recorded; the ids and names say which call
     * distribution group or auto attendant it belongs to.
     */
    void showAudioRecordFragment(SMESOLPromptTypeEnum promptType, SMESOLPromptOwnerEnum promptOwnerEnum, String cdgId,
                                 String cdgName, String aaId, String aaName);

    /**
     * Same identifiers as showAudioRecordFragment, plus the path of the recorded file to play
     * back and the timer text shown with it.
     */
    void showAudioPlaybackFragment(SMESOLPromptTypeEnum promptType, SMESOLPromptOwnerEnum promptOwnerEnum, String path,
                                   String cdgId, String cdgName, String aaId, String aaName,
                                   String selectedTimerTime);

    void showNewPhonebook();

    void showTipsFragment();

    /**
     * Receives both the separate fields (name, type, id, extensions) and the SMESOLEntity, so a
     * caller must supply both forms.
     */
    void showContactCardFragment(String name, EntityType entityType, String entityId, ArrayList<Extension> extensions, SMESOLEntity entity);

    void showConferenceDetailsFragment(Conference conference);

    void showAllowCallforwardTelephonistFragment();

    void showAllowCallThroughPresenceFragment();

    void showKotlinHelpLoginFragment();

    void showHelpLoginFragment();

    void showGeneralSettings();

    /**
     * One of the few methods returning a value: it takes a VersionControlEnum state and reports a
     * boolean back. showVersionControlView is a separate void call taking its own boolean.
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

    /**
     * The AA methods here take the AA's String id, and showAASettings takes its name as well.
     */
    void showAADetails(String aaId);

    void showAASchedule(String aaId);

    void showAASettings(String aaId, String aaName);

    /**
     * showSetSchedule and showScheduleOpeningHoursFragment take the same four arguments in the
     * same order: an id, an SMFnrType, an SMESOLWeekday and the SMESOLOpeningHours.
     */
    void showSetSchedule(String aaId, SMFnrType fnrType, SMESOLWeekday weekday, SMESOLOpeningHours openingHours);

    void showScheduleOpeningHoursFragment(String id, SMFnrType fnrType, SMESOLWeekday weekday, SMESOLOpeningHours openingHours);

    /**
     * position is an int index, passed with the opening hours and the weekday it goes with.
     */
    void showAddBreakEvent(SMESOLOpeningHours openingHours, int position, SMESOLWeekday weekday);

    void showChooseAAPrompt(String id, String name, SMESOLPromptOwnerEnum ownerEnum);

    void showListAAPrompts(String id, String name, SMESOLPromptOwnerEnum ownerEnum, SMESOLPromptTypeEnum typeEnum);

    /**
     * parentFragment hands the calling Fragment to the implementer. showRecordedPromptsFragment
     * and showRecordPromptFragment do the same, and share the menus list and menusPrompt
     * arguments.
     */
    void showAAConfigureMenuChoice(String id, ArrayList<SMESOLAutoAttendantMenu> menus, AAMenuChoiceOverviewFragment.MenuKey menuKey, SMESOLPrompt menusPrompt, Fragment parentFragment);

    void showMenuChoiceOverview(String id, String autoAttendantName, ArrayList<SMESOLAutoAttendantMenu> menusPrompts);

    void showRecordedPromptsFragment(String id, SMESOLPromptTypeEnum typeEnum, SMESOLPromptOwnerEnum ownerEnum, ArrayList<SMESOLAutoAttendantMenu> menus, SMESOLPrompt menusPrompt, Fragment parentFragment);

    void showRecordPromptFragment(String id, ArrayList<SMESOLAutoAttendantMenu> menus, SMESOLPrompt menusPrompt, Fragment parentFragment);

    /**
     * Single completion point for prompt uploads; isSelectedPrompt is true when the uploaded prompt
     * is also selected for its owner, and the same owner, type and ownerId are passed back.
     */
    void handlePromptUploadDone(SMESOLPrompt prompt, SMESOLPromptOwnerEnum ownerEnum, SMESOLPromptTypeEnum typeEnum, String ownerId, boolean isSelectedPrompt);

    /**
     * The Intent is passed through by the caller. showCDGCustomSchedule takes the same argument
     * list, in the same order and with the same types.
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

    /**
     * showUsersCalendar takes a contact id while showCalendar takes a user id, so a caller must
     * pass the kind of id each one names.
     */
    void showUsersCalendar(String contactId);

    void showCalendar(String userId);

    /**
     * showCalendarEditEvent and showCalendarEventSetPresence both receive a single
     * CalendarJSON.CalendarEvent.
     */
    void showCalendarEditEvent(CalendarJSON.CalendarEvent event);

    void showCalendarEventSetPresence(CalendarJSON.CalendarEvent event);

    //CDG Methods

    void showIndividualPresence(ContactDTO contact, Boolean favoritesFull, int index, Fragment fragment, boolean isAddedContact);

    /**
     * fragment lets the result be delivered back to the calling fragment; index is the contact's
     * list position, and the dialog opens only while the fragment registered under tag is visible.
     */
    void showIndividualPresenceTCM(ContactDTO contactDTO, int index, Fragment fragment, String tag);

    void showChangeCallTransferHandlingFragment();

    void showChangeConcurrentCallersFragment(String id, String name);

    void showChangeNumberPresentationFragment(String id, String name);

    void showChangeNamePresentationFragment();

    void showChangeGuiLanguageFragment();

    void showChangeQueueAlgorithmFragment(String id, String name);

    /**
     * The three CDG overflow methods share the (cdgId, cdgName) pair. showChangeOverflowAtClosedAA
     * takes the matching pair for an AA.
     */
    void showChangeOverflowAtMaxQueueCDG(String cdgId, String cdgName);

    void showChangeOverflowWhenNoMembersCDG(String cdgId, String cdgName);

    void showChangeOverflowAtClosedCDG(String cdgId, String cdgName);

    void showCDGList();

    void showCDGSettings(String id, String name);

    void showCDGSchedule(String id);

    /**
     * showSetPresence and showSetActivityDiversionFragment both take the target SMESOLPresenceEnum
     * as setTo.
     */
    void showSetPresence(SMESOLPresenceEnum setTo);

    void showSetActivityDiversionFragment(SMESOLPresenceEnum setTo);

    void showChangeUserPresenceRoleLineFragment();

    void showSetCallForwardNumberFragment();

    void showCDGDetails(String id, String name);

    void showListCDGPrompts(String id, String name, SMESOLPromptOwnerEnum ownerEnum, SMESOLPromptTypeEnum typeEnum);

    void showChooseCDGPrompt(String id, String name, SMESOLPromptOwnerEnum ownerEnum);

    void showCDGCustomSchedule(String cdgId, SMFnrType smFnrTYpe, String fnrName, SMESOLOpeningHours custOH, SMESOLPrompt aaPrompt, Fragment parentFragment, Intent defaultExceptionIntent);

    /**
     * minValue and maxValue are boxed Integers, so null can be passed for either.
     */
    void showChooseContactFragment(ArrayList<ChooseContactsFragment.ListContact> selectedList, Conference conference, Integer minValue, Integer maxValue);

    void showDevFragment();

    void showCreateNewConferenceFragment(Conference conference, boolean clone);

    /**
     * Takes the prompts as a List rather than the ArrayList used by the other collection
     * parameters in this interface, with a PromptInformation alongside.
     */
    void showListEditPRomptsFragment(List<SMESOLPrompt> aaPromptsList, PromptInformation promptInformation);

    void showEditPrompt(ListEditPromptsFragment.PromptState promptState);

    void showChoseCalltransfer(String name, EntityType entityType, String entityId, ArrayList<Extension> extensions);

    void showChooseLocalContactFragment();

    void showCreateExternalContact(Contact contact);

    void showEditExternalContact(TelepoExternalContactJSON update);

    void showFederationCardFragment();

    /**
     * cdgOrAaId carries the id of either kind of owner, with fnrType passed alongside.
     * removeMsisdn is a single number, unlike the list taken by showChooseContactDialogFragment.
     */
    void showChooseNotificationReceiver(SMFnrType fnrType, String cdgOrAaId, String removeMsisdn, boolean sortByFirstName, boolean showFirstNameFirst);

    void showGroupCallLogFragment(SMESOLCDGCallLog callLog);

    void showGroupCallLogListFragment();

    /**
     * showGroupCallLogDetailsFragment and showGroupCallLogActionsFragment take the same
     * (callLogId, logItem) pair.
     */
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

    void showPermissionDeniedDialog(String title, String message, String permission, int requestCode);

    void showContactCardUserInfoFragment(UserSettingsJSON userSettingsJson, String userName);

    void showCalendarSettings();

    void showCalendarSettingImport();

    void showCalendarSettingAutoPresence();

    void showConferencingOverviewFragment();

    void showActivateCalendarSyncFragment();

}
