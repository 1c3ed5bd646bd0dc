/*
 * Hosts all screens as fragments swapped in one container, building each one for the navigation
 * callbacks of SMESOLActionListener and tagging it with the name of its back-stack entry. Results
 * of RESTService work come back as broadcasts, to exceptionReceiver, which retries or shows
 * errors, and to actionReceiver, and also as EventBus events. Both routes end in onCompanyUpdated,
 * which notifies visible CompanyUpdateListener fragments and replays the launch intent stashed in
 * intentToProcess once the splash screen is gone. The locale must be applied before
 * super.onCreate; receivers live from onResume to onPause, and EventBus from onStart to onStop.
 */
package se.pelrero.smesol;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.Lists;
import com.mobeta.android.dslv.DragSortListView;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.PromptInformation;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGCallLog;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.data.VersionControlEnum;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.GroupInformation;
import se.pelrero.smesol.entities.TcmEntryJSON;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.events.ApplyForServiceOKEvent;
import se.pelrero.smesol.events.OnBackPressedEvent;
import se.pelrero.smesol.events.PromptAddedAndSelectedEvent;
import se.pelrero.smesol.events.PromptAddedEvent;
import se.pelrero.smesol.events.PromptSelectedAndAaActivatedEvent;
import se.pelrero.smesol.events.RESTServiceExceptionEvent;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.exception.AccessDeniedException;
import se.pelrero.smesol.exception.RequestException;
import se.pelrero.smesol.fragments.AAConfigureMenuChoice;
import se.pelrero.smesol.fragments.AADetailsFragment;
import se.pelrero.smesol.fragments.AAListFragment;
import se.pelrero.smesol.fragments.AAMenuChoiceOverviewFragment;
import se.pelrero.smesol.fragments.AASettingsFragment;
import se.pelrero.smesol.fragments.AAVoicemailFragment;
import se.pelrero.smesol.fragments.ActivateCalendarSyncFragment;
import se.pelrero.smesol.fragments.ActivateNoMembersNotificationFragment;
import se.pelrero.smesol.fragments.ActivatePresenceNotificationFragment;
import se.pelrero.smesol.fragments.ActivatePresenceReminderFragment;
import se.pelrero.smesol.fragments.AddExternalContactFragment;
import se.pelrero.smesol.fragments.AddFavoritesFragment;
import se.pelrero.smesol.fragments.AddRemoveAgentsFragment;
import se.pelrero.smesol.fragments.AddTcmFavoritesFragment;
import se.pelrero.smesol.fragments.AllowCallThroughPresenceFragment;
import se.pelrero.smesol.fragments.AllowCallforwardTelephonistFragment;
import se.pelrero.smesol.fragments.ApplyForServiceFragment;
import se.pelrero.smesol.fragments.CDGDetailsFragment;
import se.pelrero.smesol.fragments.CDGListFragment;
import se.pelrero.smesol.fragments.CDGSettingsFragment;
import se.pelrero.smesol.fragments.CalendarAutomatedPresenceFragment;
import se.pelrero.smesol.fragments.CalendarEditEventFragment;
import se.pelrero.smesol.fragments.CalendarEventSetPresence;
import se.pelrero.smesol.fragments.CalendarFragment;
import se.pelrero.smesol.fragments.CalendarSettingAutoPresenceFragment;
import se.pelrero.smesol.fragments.CalendarSettingImportFragment;
import se.pelrero.smesol.fragments.CalendarSettingsFragment;
import se.pelrero.smesol.fragments.ChangeCallTransferHandlingFragment;
import se.pelrero.smesol.fragments.ChangeConcurrentCallersFragment;
import se.pelrero.smesol.fragments.ChangeGroupNameFragment;
import se.pelrero.smesol.fragments.ChangeGuiLanguageFragment;
import se.pelrero.smesol.fragments.ChangeNamePresentationFragment;
import se.pelrero.smesol.fragments.ChangeNumberPresentationFragment;
import se.pelrero.smesol.fragments.ChangeOverflowAtClosedAAFragment;
import se.pelrero.smesol.fragments.ChangeOverflowAtClosedCDGFragment;
import se.pelrero.smesol.fragments.ChangeOverflowAtMaxQueueFragment;
import se.pelrero.smesol.fragments.ChangeOverflowWhenNoMembersFragment;
import se.pelrero.smesol.fragments.ChangePhonebookSortFragment;
import se.pelrero.smesol.fragments.ChangePresenceRoleLineFragment;
import se.pelrero.smesol.fragments.ChangeQueueAlgorithmFragment;
import se.pelrero.smesol.fragments.ChangeQuickTransferFragment;
import se.pelrero.smesol.fragments.ChangeUserLineFragment;
import se.pelrero.smesol.fragments.ChooseContactDialog;
import se.pelrero.smesol.fragments.ChooseContactsFragment;
import se.pelrero.smesol.fragments.ChooseLocalContactFragment;
import se.pelrero.smesol.fragments.ChooseNotificationReceiverCDGFragment;
import se.pelrero.smesol.fragments.ChooseNotificationReceiverFragment;
import se.pelrero.smesol.fragments.ChoosePromptTypeFragment;
import se.pelrero.smesol.fragments.ChooseUserFragment;
import se.pelrero.smesol.fragments.ChoseCalltransferFragment;
import se.pelrero.smesol.fragments.CommunicationLogBaseFragment;
import se.pelrero.smesol.fragments.CompanyUsersFragment;
import se.pelrero.smesol.fragments.ConferenceDetailsFragment;
import se.pelrero.smesol.fragments.ConferencingInfoFragment;
import se.pelrero.smesol.fragments.ConferencingOverviewFragment;
import se.pelrero.smesol.fragments.ContactCardCalendarFragment;
import se.pelrero.smesol.fragments.ContactCardFragment;
import se.pelrero.smesol.fragments.ContactCardUserInfo;
import se.pelrero.smesol.fragments.CreateNewConferenceFragment;
import se.pelrero.smesol.fragments.CustomDialerFragment;
import se.pelrero.smesol.fragments.CustomScheduleSetFragment;
import se.pelrero.smesol.fragments.DashboardFragment;
import se.pelrero.smesol.fragments.DemoInfoFragment;
import se.pelrero.smesol.fragments.DevFragment;
import se.pelrero.smesol.fragments.EditPromptFragment;
import se.pelrero.smesol.fragments.EnterPasswordFragment;
import se.pelrero.smesol.fragments.FederationViewFregment;
import se.pelrero.smesol.fragments.ForceUpdateActivity;
import se.pelrero.smesol.fragments.GroupCallLogDetailsFragment;
import se.pelrero.smesol.fragments.GroupCallLogFragment;
import se.pelrero.smesol.fragments.GroupCallLogHandleStatusFragment;
import se.pelrero.smesol.fragments.GroupCallLogListFragment;
import se.pelrero.smesol.fragments.HelpFragment;
import se.pelrero.smesol.fragments.HelpLoginFragment;
import se.pelrero.smesol.fragments.KotlinHelpFragment;
import se.pelrero.smesol.fragments.ListEditPromptsFragment;
import se.pelrero.smesol.fragments.ListPromptsFragment;
import se.pelrero.smesol.fragments.MyContactInformationFragment;
import se.pelrero.smesol.fragments.OperationalInfoFragment;
import se.pelrero.smesol.fragments.PhonebookFragment;
import se.pelrero.smesol.fragments.PhonebookGroupContactFragment;
import se.pelrero.smesol.fragments.PresenceDialog;
import se.pelrero.smesol.fragments.PresenceDialogTCM;
import se.pelrero.smesol.fragments.PresenceFragment;
import se.pelrero.smesol.fragments.PresenceSetFragment;
import se.pelrero.smesol.fragments.PromptPlaybackFragment;
import se.pelrero.smesol.fragments.PromptRecordFragment;
import se.pelrero.smesol.fragments.PushNotificationFragment;
import se.pelrero.smesol.fragments.RecordPromptFragment;
import se.pelrero.smesol.fragments.RecordedPromptsFragment;
import se.pelrero.smesol.fragments.RequestErrorDialogFragment;
import se.pelrero.smesol.fragments.RequestPasswordFragment;
import se.pelrero.smesol.fragments.SMESOLFragment;
import se.pelrero.smesol.fragments.ScheduleAddBreakFragment;
import se.pelrero.smesol.fragments.ScheduleExceptionsFragment;
import se.pelrero.smesol.fragments.ScheduleFragment;
import se.pelrero.smesol.fragments.ScheduleOpeningHoursFragment;
import se.pelrero.smesol.fragments.ScheduleSetFragment;
import se.pelrero.smesol.fragments.SetActivityDiversionFragment;
import se.pelrero.smesol.fragments.SetCallForwardNumberFragment;
import se.pelrero.smesol.fragments.SortAgentsFragment;
import se.pelrero.smesol.fragments.SplashScreenFragment;
import se.pelrero.smesol.fragments.TcmContactCardFragment;
import se.pelrero.smesol.fragments.TcmFedContactCardFragment;
import se.pelrero.smesol.fragments.TcmMyContactInformationFragment;
import se.pelrero.smesol.fragments.TcmPhonebookFragment;
import se.pelrero.smesol.fragments.UpdateCompanyUserFragment;
import se.pelrero.smesol.fragments.UserSettingsFragment;
import se.pelrero.smesol.presenceservice.PresenceReceiver;
import se.pelrero.smesol.receiver.CalendarChangedReceiver;
import se.pelrero.smesol.rest.RetroFitCallbackInterface;
import se.pelrero.smesol.rest.pojos.CallLogItem;
import se.pelrero.smesol.rest.pojos.Conference;
import se.pelrero.smesol.rest.pojos.ContactDTO;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.text.T;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.Dialogs;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.NetworkConnectionUtil;
import se.pelrero.smesol.util.PhoneStateUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.ScheduleUtil;
import se.pelrero.smesol.util.ServicesUtil;

/**
 * Single activity behind the app's screens. The interfaces it implements let fragments navigate
 * through it, let it watch the back stack, follow the language preference and act as a REST
 * callback. Warnings for deprecated calls and constant conditions are silenced for the whole
 * class.
 */
@SuppressWarnings( {"deprecation", "ConstantConditions"})
public class MainActivity extends AppCompatActivity implements SMESOLActionListener, FragmentManager.OnBackStackChangedListener, SharedPreferences.OnSharedPreferenceChangeListener, RetroFitCallbackInterface {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout versionControlView;
    private ScrollView mainScrollView;
    // Holds the fragment shown inside the demo overlay, either the apply-for-service form or the
    // demo info texts; getDemoModeContentFragment looks it up by this container's id.
    private ViewGroup demoFragmentContainer;
    private View demoInfoButton;
    private View demoOverlay;
    private View demoOverlayQuitButton;
    private static final String TAG = "MainActivity";
    private static final boolean DEBUG_FRAG = false;
    private static final boolean DEBUG_FRAG_NAME = false;
    // Tag of the presence notice dialog opened by handlePresenceSetDialog.
    private static final String PRESENCE_STATUS_NOTICE_TAG = "PRESENCE_STATUS_NOTICE_TAG";
    // Fragment class that showDebugFragment instantiates by reflection and shows as the base
    // screen under the splash tag.
    private static final Class<? extends Fragment> FRAG_TO_DEBUG = SplashScreenFragment.class;
    // True between startProgress and stopProgress; updateRefreshView reads it to put the spinner
    // back after a swipe gesture or animation has reset it.
    private boolean refreshing = false;
    // One weak reference for each fragment ever attached, added in onAttachFragment. Entries are
    // never removed; references cleared by the garbage collector are just skipped by
    // getActiveFragments, so the activity does not keep dead fragments alive.
    private List<WeakReference<Fragment>> fragList = new ArrayList<>();
    private ImageView headerLogo;
    private TextView headerLabel;
    private AppState appState;
    // Launch intent held back until company data has loaded. onCompanyUpdated or hideSplashScreen
    // handles it, and any failed request in exceptionReceiver discards it.
    private Intent intentToProcess;
    // Static, so code without an activity reference can ask whether this screen is in the
    // foreground; set in onResume, cleared in onPause and read by isFragmentAdded.
    public static boolean isShowing = false;
    private boolean overrideBackPress; // Used to override back press from within fragments
    private ImageView phoneButton;
    protected BroadcastReceiver networkStateReceiver;
    // Keeps error dialogs from stacking. showAlertDialog, showErrorDialog and the no-connection
    // dialogs open a dialog only while this is false and then set it to true; their OK handlers
    // reset it.
    private boolean errorDialogShowing = false;
    // Last dialog made by createCancelableStyledAlertDialog, kept so that a second call while it
    // is still showing is ignored.
    private AlertDialog alertDialog;
    // Demo texts for the current screen, filled by loadDemoModeTexts; null when the screen has
    // none, and the info button is then hidden.
    private List<String> demoInfoTexts;
    // Class of the last fragment started in demo mode. When a fragment of another class starts,
    // the overlay content that belonged to the old screen is removed.
    private Class<? extends Fragment> lastFragmentClass = DashboardFragment.class;
    // Maps a request action to a two-element list, title first and message second, for the retry
    // dialog built in showRequestErrorDialogFragment.
    private Map<String, List<String>> errorTitleMessageMap;

    // Stored by setshowRefresh and returned by getshowRefresh for fragments; nothing else in this
    // class reads it.
    private boolean show = true;
    private AlertDialog errorMessageDialog;
    private BottomSheetDialog menueDialog;

    private BottomNavigationView bottomNav;

    // Builds a fresh list of the tracked fragments that still exist and are visible, in attach
    // order. Fragments that are hidden or sit in the back stack are left out, so reloads, update
    // notices and progress-dialog hiding reach only what the user sees.
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> ret = new ArrayList<Fragment>();
        for (WeakReference<Fragment> ref : fragList) {
            Fragment f = ref.get();
            if (f != null) {
                if (f.isVisible()) {
                    ret.add(f);
                }
            }
        }
        return ret;
    }

    // Records every fragment attached to this activity, dialogs and demo-overlay content included,
    // so getActiveFragments can find it later without asking the fragment manager.
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        fragList.add(new WeakReference<Fragment>(fragment));
    }

    private Animation.AnimationListener refreshAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Puts the spinner back when an animation ends, if a request is still marked as
            // running.
            MainActivity.this.updateRefreshView();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    // Registered once in registerReceivers and released in onDestroy, together with the calendar
    // receiver below.
    private PresenceReceiver presenceReceiver = new PresenceReceiver();
    private CalendarChangedReceiver calendarChangedReceiver = new CalendarChangedReceiver();
    // The presence and calendar receivers are registered on the first resume and released in onDestroy.
    private boolean presenceAndCalendarReceiversRegistered = false;

    // Receives failures that RESTService reports with the exception action. The extras carry the
    // failed intent, an id for the stored throwable and a force-update flag. The throwable itself
    // is taken from AppState with popTempException, so each id is read once.
    private BroadcastReceiver exceptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Sentry.captureMessage("MainActivity:Received intent: " + intent, SentryLevel.WARNING);

            stopProgress();

            // The extras must hold ORIGINAL_INTENT_EXTRA; without it, reading the action below
            // throws a NullPointerException.
            Intent originalIntent = (Intent) intent.getExtras().get("ORIGINAL_INTENT_EXTRA");

            String action = originalIntent.getAction();

            boolean forceUpdate = intent.getExtras().getBoolean("FORCE_UPDATE_EXTRA", false);

            // Fragments waiting on the failed request learn of it through this event before any
            // retry or dialog happens below.
            EventBus.getDefault().post(new RESTServiceExceptionEvent(originalIntent));

            // A failure discards any launch intent still waiting in intentToProcess; it is not
            // replayed later.
            intentToProcess = null;

            Throwable t = appState.popTempException(intent.getExtras().getString("EXCEPTION_ID_EXTRA"));

            Sentry.captureMessage("MainActivity:Throwable type: " + t.getClass().getSimpleName(), SentryLevel.WARNING);

            Sentry.captureMessage("MainActivity:Throwable message: " + t.getMessage(), SentryLevel.WARNING);

            Sentry.captureMessage("MainActivity:Original intent action: " + action, SentryLevel.WARNING);

            t.printStackTrace();

            // The retry count travels inside the failed intent. Traced: the first failure stores 1
            // and is retried, the second stores 2 and is retried, and the third stores 3 and falls
            // through to the error handling, so a request is sent at most three times in all.
            int numberOfRetries = originalIntent.getIntExtra("NUMBER_OF_RETRIES", 0) + 1;
            originalIntent.putExtra("NUMBER_OF_RETRIES", numberOfRetries);

            // Network errors are retried up to three times
            if ((t instanceof SocketException || t instanceof SSLException || t instanceof UnknownHostException) && (numberOfRetries < 3)) {
                Sentry.captureMessage("MainActivity:Got either socketexception or sslexception, retrying " + (numberOfRetries) + " time", SentryLevel.DEBUG);

                // Request counting lives in the application object. The count for this action is
                // updated only while a request for it is still recorded as ongoing, and this
                // happens before the intent is enqueued again.
                AppState appState = (AppState) context.getApplicationContext();
                if (appState.getOngoingRequestMap().containsKey(action)) {
                    BroadcastHelper.updateRequestCountInContext(appState, action);
                }

                // Pins the retried intent to this package before RESTService.enqueueWork takes it
                // again.
                originalIntent.setPackage(getPackageName());

                RESTService.enqueueWork(context, originalIntent);
            } else {
                //could not retry for some reason...

                if ("SMESOL_REQUEST_PASSWORD_ACTION".equals(action) || "SMESOL_VERIFY_PASSWORD_ACTION".equals(action)) {
                    // On the login screens, an AccessDeniedException or a RequestException with
                    // code 401 means a wrong number or password and gets a specific dialog; any
                    // other failure gets the generic error dialog.
                    if (t instanceof AccessDeniedException
                            || (t instanceof RequestException && ((RequestException) t).getErrorCode() == 401)) {
                        handleLoginRequestExceptions(action);
                    } else {
                        showErrorDialog(context, action);
                    }
                } else {
                    // Outside login, access denied sends the user back through initiateLoginFlow;
                    // any other failure first fills the splash progress bar.
                    if (t instanceof AccessDeniedException) {
                        initiateLoginFlow(appState);
                    } else {
                        hideSplashScreenAndFillProgressbar();
                        // Update actions, and any action flagged for a forced update, get a
                        // dialog. Other failures are passed on as a finished action through
                        // onCompanyUpdated, so visible fragments refresh and progress can stop.
                        if (ServicesUtil.actionTypeUpdate(action) || forceUpdate) {

                            // Update action so we handle both manual
                            // retry as well as error dialog action

                            if (originalIntent.getBooleanExtra("USE_RETRY_DIALOG_EXTRA", false)) {
                                // USE_RETRY_DIALOG_EXTRA selects the retry dialog, which needs an
                                // entry for the action in errorTitleMessageMap.
                                showRequestErrorDialogFragment(originalIntent);
                            } else {
                                showErrorDialog(context, action);
                            }
                        } else {
                            onCompanyUpdated(action);
                        }
                    }
                }
            }
        }

        // Picks the login error text by action. The request-password step reports an unknown user.
        // The verify step reports a wrong password, and its OK button restarts the login screens.
        private void handleLoginRequestExceptions(String action) {
            stopProgress();

            if (action.equals("SMESOL_REQUEST_PASSWORD_ACTION")) {
                showAlertDialog(getString(R.string.user_does_not_exist_title),
                        getString(R.string.user_does_not_exist_message), null);

            } else if (action.equals("SMESOL_VERIFY_PASSWORD_ACTION")) {
                Sentry.captureMessage("MainActivity:Unauthorized! The user most likely wrote the wrong password", SentryLevel.INFO);

                showAlertDialog(getString(R.string.error_title_update_aa_settings), getString(R.string.password_error), MainActivity.this::doLoginProcess);
            }
        }
    };

    // Receives completion and navigation broadcasts sent within the app. Most branches move to a
    // screen or open a dialog; SMESOL_UPDATE_COMPANY_ACTION_DONE and SYNC_LIGHT_USERS_DONE refresh
    // the visible fragments through onCompanyUpdated.
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Sentry.captureMessage("MainActivity:Intent received " + intent, SentryLevel.DEBUG);

            if (intent.getAction() != null) {
                if (intent.getAction().equals("OPEN_ACTIVITY_1")){
                    Log.d(TAG, "onReceive: --------------------");
                }
                // The finished action is read from the wrapped original intent, so listeners
                // receive the action they asked for rather than the generic done action.
                if (intent.getAction().equals("SMESOL_UPDATE_COMPANY_ACTION_DONE")) {
                    Intent originalIntent = (Intent) intent.getExtras().get("ORIGINAL_INTENT_EXTRA");
                    String originalAction = originalIntent.getAction();
                    hideSplashScreenAndFillProgressbar();

                    Sentry.captureMessage("MainActivity:Original action " + originalAction, SentryLevel.DEBUG);

                    onCompanyUpdated(originalAction);
                } else if (intent.getAction().equals("SMESOL_SHOW_DASHBORD_ACTION")) {
                    showFirstFragment();
                } else if (intent.getAction().equals("SHOW_DASHBORD_ACTION_WHEN_PRESENCE_SET")) {
                    showFirstFragment();
                    // Shown after the dashboard has replaced the back stack, so the notice appears
                    // over the first screen.
                    showPresenceSetDialog();
                } else if (intent.getAction().equals("SMESOL_SHOW_DASHBORD_CAL_CANCELED_ACTION")) {
                    showFirstFragment(); // At this point it does nothing different
                } else if ("SMESOL_SHOW_ENTER_PASSWORD_FRAGMENT".equals(intent.getAction())) {
                    String msisdn = intent.getExtras().getString("MSISDN_EXTRA");
                    showEnterPassword(msisdn);
                } else if ("SMESOL_SHOW_REQUEST_PASSWORD_FRAGMENT".equals(intent.getAction())) {
                    doLoginProcess();
                } else if ("SMESOL_NO_CONNECTION_DURING_CALL_ACTION".equals(intent.getAction())) {
                    hideSplashScreenAndFillProgressbar();
                } else if ("SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(intent.getAction())) {
                    showNoConnectionDialog(intent);
                } else if ("SMESOL_HANDLE_NO_MEMBERS_AVAILABLE_ACTION".equals(intent.getAction())) {
                    // showNoAvailableDialog splits each entry on semicolons and shows the second
                    // part.
                    String[] members = intent.getExtras().getStringArray("FRAGMENT_GROUP_NO_MEMBERS");
                    showNoAvailableDialog(members);
                } else if ("SYNC_LIGHT_USERS_DONE".equals(intent.getAction())) {
                    onCompanyUpdated(intent.getAction());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "bottenNav 1");
        hideBottomNav();

        appState = (AppState) this.getApplicationContext();

        String languagePreference = PrefUtils.getLanguageSetting(appState);


        // First launch, when hasLoggedInFirstTime is false: the phone language is kept if it
        // appears in LanguageUtil.ALLOWED_LANGUAGES; otherwise Swedish is stored and applied. For
        // example, a phone set to German ends with sv unless de is in that list.
        if (!PrefUtils.hasLoggedInFirstTime(this)) {
            // Language not set yet: use the phone's locale if allowed, otherwise Swedish
            String lang = Locale.getDefault().getLanguage();
            Sentry.captureMessage("MainActivity:Language not set in preference, trying to set to phones locale: " + lang, SentryLevel.DEBUG);
            boolean allowedLang = false;
            // The loop does not stop at a match; a language listed twice is only stored twice. On
            // a match only the preference is written, because the default locale already has that
            // language.
            for (String l : LanguageUtil.ALLOWED_LANGUAGES) {
                if (lang.equalsIgnoreCase(l)) {
                    PrefUtils.setLanguage(appState, lang);
                    Sentry.captureMessage("MainActivity:Setting phones locale: " + lang, SentryLevel.DEBUG);
                    allowedLang = true;
                }
            }
            if (!allowedLang) {
                Sentry.captureMessage("MainActivity:Setting standard locale: sv", SentryLevel.DEBUG);
                PrefUtils.setLanguage(appState, "sv");
                setLanguageConfiguration("sv");
            }
        } else {
            Sentry.captureMessage("MainActivity:Persisted user language setting is :"+languagePreference, SentryLevel.DEBUG);
            // After the first login the stored preference always wins over the phone language.
            setLanguageConfiguration(languagePreference);
        }

        // Date formatting follows Locale.getDefault, which setLanguageConfiguration may just have
        // changed.
        ScheduleUtil.initDateFormat(Locale.getDefault().getLanguage());

        super.onCreate(savedInstanceState);

        View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            try {
                throw new Exception("This app uses Sentry! :)");
            } catch (Exception e) {
                Sentry.captureException(e);
            }
        });

        // Built after the locale is set, so the titles and messages are read in the chosen
        // language.
        errorTitleMessageMap = initErrorTileMessageMap();

        setContentView(R.layout.main_layout);

        versionControlView = findViewById(R.id.version_control);
        mainScrollView = findViewById(R.id.main_wrapper);
        demoFragmentContainer = findViewById(R.id.demo_overlay_apply_for_service_holder);
        demoOverlay = findViewById(R.id.demo_overlay);
        demoOverlayQuitButton = findViewById(R.id.demo_overlay_quit_button);
        // Leaving demo mode wipes all Realm data asynchronously, resets the last call-log fetch
        // time to -1, hides the overlay, tells the service to stop demo mode and starts a real
        // login.
        demoOverlayQuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Realm.getDefaultInstance().executeTransactionAsync(realm -> realm.deleteAll());
                PrefUtils.setLastCommunicationLogFetch(MainActivity.this, -1L);
                showDemoOverlay(false);
                BroadcastHelper.sendStopDemoMode(appState);
                initiateLoginFlow(appState);
                Log.d(TAG, "bottenNav 2");
                hideBottomNav();
            }
        });
        demoInfoButton = findViewById(R.id.demo_toggle_info);
        demoInfoButton.setOnClickListener(v -> toggleInfoDemoOverlay());

        findViewById(R.id.demo_apply_for_service).setOnClickListener(v -> toggleApplyForServiceFragmentInDemoOverlay());

        // Both helpers call findViewById, so they must run after setContentView.
        setupRefreshButton();
        setupPhoneButton();

        // Lets onBackStackChanged refresh the dashboard each time the stack becomes empty.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set when the task is reopened from recent apps.
        // That intent has already run once, so it is not stashed again.
        boolean launchedFromHistory = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                != 0;
        Sentry.captureMessage("MainActivity:onCreate intent: "
                + getIntent()
                + ", FLAG: "
                + (getIntent() != null ? getIntent().getFlags() : "null")
                + " | Launch from history: "
                + launchedFromHistory, SentryLevel.DEBUG);
        // We don't want to process the same intent if we are started from history (flag)
        getIntent().putExtra("LAUNCHED_FROM_WIDGET_NOTIF", false);
        // The splash screen goes up before the intent is stashed; onCompanyUpdated replays the
        // intent only after the splash fragment is gone.
        showSplashScreen();
        if (!launchedFromHistory) {
            intentToProcess = getIntent();
        }
        // Asks the service for dashboard data, passing true here; onBackStackChanged makes the
        // same request with false.
        BroadcastHelper.sendUpdateDashboardInfoIntent(appState, true);

        bottomNav = findViewById(R.id.bottom_navigation);
        Log.d(TAG, "bottNav 3");
        hideBottomNav();
        // Each tab first pops back toward the dashboard entry. Reselecting a tab whose screen is
        // already visible keeps that screen and returns true. An unknown item returns false, which
        // leaves the selection unchanged.
        bottomNav.setOnItemSelectedListener(item -> {
            popBackstackToTag("DASHBOARD_FRAGMENT_TAG");
            FragmentManager fragmentManager = getSupportFragmentManager();
            int id = item.getItemId();
            if (id == R.id.action_home) {
                showFirstFragment();
                return true;
            } else if (id == R.id.action_myCallLog) {
                // The tag check keeps an open call log from being rebuilt; otherwise the back
                // stack is reset to a single call-log entry.
                if (fragmentManager.findFragmentByTag("MY_CALLLOG_FRAGMENT") == null ||!fragmentManager.findFragmentByTag("MY_CALLLOG_FRAGMENT").isVisible())   {
                    reorderAndShowFragment(new CommunicationLogBaseFragment(), "MY_CALLLOG_FRAGMENT", null);
                    return true;
                } else return true;

            } else if (id == R.id.action_phonebook) {
                // Both phonebook tags are checked because reorderAndShowPhonebook chooses between
                // the catalogue phonebook and the standard one.
                if (fragmentManager.findFragmentByTag("PHONEBOOK_FRAGMENT_TCM_TAG") != null && fragmentManager.findFragmentByTag("PHONEBOOK_FRAGMENT_TCM_TAG").isVisible()) {
                    return true;

                } else if (fragmentManager.findFragmentByTag("PHONEBOOK_FRAGMENT_TAG") != null && fragmentManager.findFragmentByTag("PHONEBOOK_FRAGMENT_TAG").isVisible()) {
                    return true;

                } else {
                    reorderAndShowPhonebook();
                    return true;

                }

            } else if (id == R.id.action_settings) {
                if (fragmentManager.findFragmentByTag("SETTINGS_FRAGMENT") == null || !fragmentManager.findFragmentByTag("SETTINGS_FRAGMENT").isVisible()) {
                    reorderAndShowFragment(new UserSettingsFragment(), "SETTINGS_FRAGMENT", null);
                    return true;
                } else return true;
            }
            return false;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.Permissions.REQUEST_CODE_CALL_PHONE_CUSTOM_DIALER:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /* User granted permission, continue to calling phone */
                    String callPhoneNumber;
                    Uri callUri;

                    // During a call the number is converted with MSISDN.toCallTransferNumber for
                    // an attended transfer; otherwise it is dialled as stored.
                    if (PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK) {
                        callPhoneNumber = MSISDN.toCallTransferNumber(
                                PreferenceManager.getDefaultSharedPreferences(this).getString("call_phone_custom_dialer_permission_denied", ""),
                                CallTransferType.ATTENDED_TRANSFER);
                    } else {
                        callPhoneNumber = PreferenceManager.getDefaultSharedPreferences(this).getString("call_phone_custom_dialer_permission_denied", "");
                    }

                    callUri = Uri.parse("tel:" + callPhoneNumber);
                    Intent callPhoneIntent = new Intent(Intent.ACTION_CALL, callUri);
                    startActivity(callPhoneIntent);

                    // Removes the dialer screen once the call has been started.
                    getSupportFragmentManager().popBackStackImmediate();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        Sentry.captureMessage("MainActivity:onResume MainActivity", SentryLevel.DEBUG);

        registerReceivers();
        isShowing = true;
        initAllFragments(false);
        checkUpdateSplashScreen();
        showDemoOverlay(PrefUtils.isDemoMode(appState));

        PrefUtils.setLanguageChangeListener(appState, this);

        super.onResume();
    }

    @Override
    public void onPause() {

        try {
            unregisterReceiver(exceptionReceiver);
            unregisterReceiver(actionReceiver);
        } catch (IllegalArgumentException iae) {
            Sentry.captureMessage("MainActivity:Could not unregister broadcast receivers.", SentryLevel.WARNING);
            Sentry.captureMessage("MainActivity:Caught throwable when unregistering broadcast receivers.: ", SentryLevel.WARNING);
        }
        PrefUtils.removeLanguageChangeListener(appState, this);
        isShowing = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);

        Sentry.captureMessage("MainActivity:onStop MainActivity", SentryLevel.DEBUG);
        try {
            if (networkStateReceiver != null)
                unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        } catch (Exception iae) {
            Sentry.captureMessage("MainActivity:Could not unregister broadcast receivers.", SentryLevel.WARNING);
            Sentry.captureMessage("MainActivity:Caught throwable when unregistering broadcast receivers.: ", SentryLevel.WARNING);
        }
        if (PrefUtils.isCDGNaNotifVisible(appState)) {
            RESTService.startFetchCompanyCDGsAlarmManager(appState, 1000 * 60 * 15L);
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);

        Sentry.captureMessage("MainActivity:onStart MainActivity", SentryLevel.DEBUG);
        RESTService.cancelFetchCompanyCDGsAlarmManager(appState);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        Sentry.captureMessage("MainActivity:onDestroy MainActivity", SentryLevel.DEBUG);

        try {
            unregisterReceiver(presenceReceiver);
            unregisterReceiver(calendarChangedReceiver);
            unregisterReceiver(exceptionReceiver);
            unregisterReceiver(actionReceiver);
            networkStateReceiver = null;
        } catch (Exception t) {
            Sentry.captureMessage("MainActivity:Could not unregister broadcast receivers.", SentryLevel.WARNING);
            Sentry.captureMessage("MainActivity:Caught throwable when unregistering broadcast receivers.: " + t.getClass().getSimpleName(), SentryLevel.WARNING);
        }

        super.onDestroy();
    }

    // The exception and action receivers are registered on every resume;
    // presenceAndCalendarReceiversRegistered lets the second half run only once per activity
    // instance. RECEIVER_NOT_EXPORTED limits the first three receivers to broadcasts from this
    // app.
    private void registerReceivers() {
        IntentFilter exceptionIntentFilter = new IntentFilter("SMESOL_SMESOL_EXCEPTION_INTENT_ACTION");
        registerReceiver(exceptionReceiver, exceptionIntentFilter, Context.RECEIVER_NOT_EXPORTED);

        IntentFilter actionIntentFilter = new IntentFilter();
        actionIntentFilter.addAction("SMESOL_UPDATE_COMPANY_ACTION_DONE");
        actionIntentFilter.addAction("SMESOL_SHOW_DASHBORD_ACTION");
        actionIntentFilter.addAction("SHOW_DASHBORD_ACTION_WHEN_PRESENCE_SET");
        actionIntentFilter.addAction("SMESOL_SHOW_ENTER_PASSWORD_FRAGMENT");
        actionIntentFilter.addAction("SMESOL_SHOW_TIPS_FRAGMENT");
        actionIntentFilter.addAction("SMESOL_SHOW_DASHBORD_CAL_CANCELED_ACTION");
        actionIntentFilter.addAction("SMESOL_NO_CONNECTION_DURING_CALL_ACTION");
        actionIntentFilter.addAction("SMESOL_SHOW_REQUEST_PASSWORD_FRAGMENT");
        actionIntentFilter.addAction("SMESOL_SHOW_NO_CONNECTION_MESSAGE");
        actionIntentFilter.addAction("SMESOL_HANDLE_NO_MEMBERS_AVAILABLE_ACTION");
        actionIntentFilter.addAction("SYNC_LIGHT_USERS_DONE");
        actionIntentFilter.addAction("SYNC_LIGHT_USERS_FAILED");
        actionIntentFilter.addAction("OPEN_ACTIVITY_1");
        registerReceiver(actionReceiver, actionIntentFilter, Context.RECEIVER_NOT_EXPORTED);

        // Calendar changes are made in another app, while this activity is paused, so these two
        // stay registered until onDestroy.
        if (presenceAndCalendarReceiversRegistered) {
            return;
        }
        presenceAndCalendarReceiversRegistered = true;

        IntentFilter presenceIntentFilter = new IntentFilter();
        presenceIntentFilter.addAction("SMESOL_UPDATE_COMPANY_ACTION_DONE");
        presenceIntentFilter.addAction("SMESOL_FETCH_PRESENCE_ACTION_DONE");
        registerReceiver(presenceReceiver, presenceIntentFilter, Context.RECEIVER_NOT_EXPORTED);

        IntentFilter calendarChangedIntentFilter = new IntentFilter();
        // The calendar receiver is exported because provider-change broadcasts for
        // CalendarContract.AUTHORITY come from the system calendar provider, not from this app.
        // The content scheme and authority filter out other providers.
        calendarChangedIntentFilter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        calendarChangedIntentFilter.addDataScheme("content");
        calendarChangedIntentFilter.addDataAuthority(CalendarContract.AUTHORITY, null);
        registerReceiver(calendarChangedReceiver, calendarChangedIntentFilter, Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sentry.captureMessage("MainActivityonNewIntent: " + intent, SentryLevel.DEBUG);

        Log.d(TAG, "onNewIntent: "+intent.getAction());
        handleIntent(intent);
    }

    // Routes a PERFORM_ACTION intent through its data URI and any other intent through its action
    // name. An intent without an action is ignored.
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("se.pelrero.smesol.PERFORM_ACTION")) {
                handlePerformIntent(intent);
            } else {
                handleAction(intent.getAction(), intent.getExtras());
            }
        }
    }

    // Maps an action name to a screen. Most cases reset the back stack. SHOW_NEWS and SHOW_INFO
    // reuse an operational-info screen already on top, and unknown actions do nothing.
    private void handleAction(String action, Bundle extras) {
        switch (action) {
            case "SMESOL_HANDLE_NO_MEMBERS_AVAILABLE_ACTION":
                reorderAndShowFragment(new CDGListFragment(), "CDGLIST_FRAGMENT_TAG",null);
                break;
            case "SMESOL_DO_LOGIN_ACTION":
                BroadcastHelper.loginByIPLookup(this.appState);
                break;
            case "SMESOL_SHOW_PRESENCE_SET_FRAGMENT_ACTION":
                showSetPresenceWithExtra(SMESOLPresenceEnum.MEETING, extras);
                break;
            case "SMESOL_SHOW_PHONEBOOK_FRAGMENT_ACTION":
                reorderAndShowPhonebook();
                break;
            case "SMESOL_SHOW_PRESENCE_FRAGMENT_ACTION":
                reorderAndShowFragment(new PresenceFragment(), "PRESENCE_FRAGMENT_TAG",null);
                break;
            case "SHOW_NEWS":
                // ShowInfoTab false selects the news tab; SHOW_INFO below sets it to true for the
                // info tab.
                Bundle bundleNews = new Bundle();
                bundleNews.putBoolean("ShowInfoTab", false);
                // With a non-empty stack and the info screen on top, the existing fragment gets
                // the new bundle without a new entry. Any other top gets a new fragment pushed,
                // and an empty stack is rebuilt around the screen.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    if (getTopFragmentTag().equals("OPERATIONAL_INFO_FRAGMENT_TAG"))
                        showFragmentWithExtras(getCurrentFragment(), getTopFragmentTag(), false, bundleNews);
                    else
                        showFragmentWithExtras(new OperationalInfoFragment(), "OPERATIONAL_INFO_FRAGMENT_TAG", true, bundleNews);
                } else reorderAndShowFragment(new OperationalInfoFragment(), "OPERATIONAL_INFO_FRAGMENT_TAG",bundleNews);
                break;
            case "SHOW_INFO":
                Bundle bundleInfo = new Bundle();
                bundleInfo.putBoolean("ShowInfoTab", true);
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    if (getTopFragmentTag().equals("OPERATIONAL_INFO_FRAGMENT_TAG"))
                        showFragmentWithExtras(getCurrentFragment(), getTopFragmentTag(), false, bundleInfo);
                    else
                        showFragmentWithExtras(new OperationalInfoFragment(), "OPERATIONAL_INFO_FRAGMENT_TAG", true, bundleInfo);
                } else reorderAndShowFragment(new OperationalInfoFragment(), "OPERATIONAL_INFO_FRAGMENT_TAG",bundleInfo);
                break;
            case "SHOW_DEFAULT":
                // Shows the top screen again, or resets to the dashboard when the stack is empty.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    showFragment(getCurrentFragment(), getTopFragmentTag(), false);
                } else reorderAndShowFragment(new DashboardFragment(), "DASHBOARD_FRAGMENT_TAG",null);
                break;
            case "SMESOL_SHOW_TOP_FRAGMENT_ACTION":
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    showFragment(getCurrentFragment(), getTopFragmentTag(), false);
                }
                break;
            case "SMESOL_SHOW_DASHBORD_ACTION":
                reorderAndShowFragment(new DashboardFragment(), "DASHBOARD_FRAGMENT_TAG",null);
                break;
            default:
                break;
        }
    }

    private void handlePerformIntent(Intent intent) {
        String data = intent.getDataString();
        Preconditions.checkNotNull(data, "must supply data");
        String[] splittedData = data.split("://");
        if (splittedData.length == 2) {
            handleAction(splittedData[1], intent.getExtras());
        } else {
            Sentry.captureMessage("MainActivity:Did not understand data ", SentryLevel.WARNING);
        }
    }

    // Pulling down reloads the visible fragments with forced progress, then turns the spinner back
    // on if a request is already running.
    private void setupRefreshButton() {
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ts_purple,getApplicationContext().getTheme() ));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            doRefresh();
            updateRefreshView();
        });
    }

    private void setupPhoneButton() {
        phoneButton = (ImageView) findViewById(R.id.header_phonecall_image);
        phoneButton.setOnClickListener(v -> showCustomDialer());

    }

    @Override
    public void toolbarImageButton(View.OnClickListener onclick, int drawable) {
        final ImageView toolBarImageView = findViewById(R.id.toolbar_image);
        toolBarImageView.setImageResource(drawable);
        toolBarImageView.setVisibility(View.VISIBLE);
        RelativeLayout testWrapperLayout = findViewById(R.id.test_wrapper);
        testWrapperLayout.setOnClickListener(onclick);
    }

    @Override
    public void toolbarTextButton(View.OnClickListener onclick, int id) {
        enableDisableToolbarButton(true);
        Button button = (Button) findViewById(R.id.toolbar_text);
        button.setText(id);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(onclick);
    }

    @Override
    public void changeToolbarText(int id) {
        Button button = (Button) findViewById(R.id.toolbar_text);
        button.setText(id);
    }

    @Override
    public void enableDisableToolbarButton(boolean enabled) {
        Button button = (Button) findViewById(R.id.toolbar_text);
        button.setEnabled(enabled);
        if (enabled) {
            button.setTextColor(getResources().getColor(R.color.black, getApplicationContext().getTheme()));
        } else {
            button.setTextColor(getResources().getColor(R.color.button_disabled_grey, getApplicationContext().getTheme()));
        }
    }

    @Override
    public void toggleToolbarButton(boolean visible) {
        RelativeLayout testWrapperLayout = findViewById(R.id.test_wrapper);
        if (visible)
            testWrapperLayout.setVisibility(View.VISIBLE);
        else
            testWrapperLayout.setVisibility(View.GONE);
    }


    // Holds only the AA settings update action; any other action passed to
    // showRequestErrorDialogFragment finds no entry.
    private Map<String, List<String>> initErrorTileMessageMap() {
        Map<String, List<String>> titleMessageMap = new HashMap<>();
        titleMessageMap.put("AA_SETTINGS_UPDATE_ACTION",
                Arrays.asList(getString(R.string.error_title_update_aa_settings),
                        getString(R.string.error_message_update_aa_settings)));
        return titleMessageMap;
    }

    @Override
    public void showRefresh(boolean show) {
        if (!show)
            stopProgress();
        swipeRefreshLayout.setEnabled(show);
    }

    @Override
    public void enableRefresh(boolean flag) {
        swipeRefreshLayout.setEnabled(flag);
        swipeRefreshLayout.setRefreshing(flag);

    }

    @Override
    public void setshowRefresh(boolean show) {
        this.show = show;

    }

    @Override
    public boolean getshowRefresh() {
        return show;
    }

    public void showPhoneIcon(boolean show) {
        if (show)
            phoneButton.setVisibility(View.VISIBLE);
        else
            phoneButton.setVisibility(View.GONE);
    }

    // Always returns true; the work is forcing visible fragments to reload with progress.
    private boolean doRefresh() {
        initAllFragments(true);
        return true;
    }

    @Override
    public void startProgress() {
        Sentry.captureMessage("MainActivity:startProgress", SentryLevel.DEBUG);

        refreshing = true;
        updateRefreshView();
    }

    @Override
    public void stopProgress() {
        Sentry.captureMessage("MainActivity:stopProgress", SentryLevel.DEBUG);
        refreshing = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    // Only turns the spinner on and leaves turning it off to stopProgress. The null check covers
    // calls made before setupRefreshButton.
    private void updateRefreshView() {
        if (refreshing && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }


    @Override
    public void showLogoLabel(boolean show) {
        if (headerLogo == null) {
            headerLogo = (ImageView) findViewById(R.id.headerLogoImage);
        }
        if (show) {
            headerLogo.setVisibility(View.VISIBLE);
        } else {
            headerLogo.setVisibility(View.GONE);
        }
    }

    private void onLogoClick(View view) {
        doLoginProcess();
    }

    private boolean onLogoLongClick(View view) {
        return changeEndpoint();
    }

    @Override
    public void showTextLabel(boolean show) {
        if (headerLabel == null) {
            headerLabel = (TextView) findViewById(R.id.headerLabel);
        }
        if (show) {
            headerLabel.setVisibility(View.VISIBLE);
        } else {
            headerLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void toggleHeaderLayoutVisible(boolean show) {
        // The header and its border are shown or hidden together.
        findViewById(R.id.headerLayout).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.header_border).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLabelText(String text) {
        Sentry.captureMessage("MainActivity:Setting label text to: " + text, SentryLevel.DEBUG);
        if (headerLabel == null) {
            headerLabel = (TextView) findViewById(R.id.headerLabel);
        }
        headerLabel.setText(text);
    }

    // Checks the app version first. When setupAppVersionControlView reports the app as
    // unsupported, the force-update screen is already up and nothing else is shown. A missing
    // package entry is only printed. Otherwise the whole back stack is popped and the dashboard
    // becomes the base screen, outside the back stack.
    private void showFirstFragment() {
        Log.d(TAG, "botNaw 4");
        hideBottomNav();
        try {
            if (setupAppVersionControlView(PrefUtils.appVersionIsSupported(appState, appState.getPackageManager().getPackageInfo(appState.getPackageName(), 0).versionName))){
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Sentry.captureMessage("MainActivity:Showing first fragment!", SentryLevel.DEBUG);

        Fragment firstFragment = new DashboardFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        while (fragmentManager.popBackStackImmediate()) {
            // get to bottom of the backstack
        }
        replaceMainFragment(firstFragment, null, false);
    }

    // Resets navigation to a single back-stack entry named by tag. The stack is popped and open
    // presence, schedule and contact dialogs are dismissed. One transaction then adds a
    // DashboardFragment under DASHBOARD_FRAGMENT_TAG without a container and places the target in
    // the main container. Pressing back undoes that whole transaction and leaves the base screen.
    private void reorderAndShowFragment(SMESOLFragment fragment, String tag, Bundle bundle) {
        Sentry.captureMessage("MainActivity:Reordering fragments!", SentryLevel.DEBUG);
        if (bundle != null)
            fragment.setArguments(bundle);
        Fragment firstFragment = new DashboardFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        while (fragmentManager.popBackStackImmediate()) {
            // get to bottom of the backstack
        }

        //get any open dialog fragments to close them in case they would have messed some smesol shared presences fragments
        DialogFragment setPresenceFragment = (DialogFragment) fragmentManager.findFragmentByTag("SET_PRESENCE_FRAGMENT_TAG");
        DialogFragment setScheduleFragment = (DialogFragment) fragmentManager.findFragmentByTag("SET_SCHEDULE_FRAGMENT_TAG");
        DialogFragment chooseContactsFragment = (DialogFragment) fragmentManager.findFragmentByTag("CHOOSE_CONTACTS_FRAGMENT_TAG");

        if (setPresenceFragment != null) {
            setPresenceFragment.dismiss();
        }
        if (setScheduleFragment != null) {
            setScheduleFragment.dismiss();
        }
        if (chooseContactsFragment != null) {
            chooseContactsFragment.dismiss();
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(firstFragment, "DASHBOARD_FRAGMENT_TAG");

        ft.replace(R.id.main_fragment_container, fragment, tag);
        ft.addToBackStack(tag);

        // Allowing state loss keeps navigation triggered by broadcasts after onSaveInstanceState
        // from throwing. executePendingTransactions makes the result visible to the tag lookups
        // that follow.
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    // Called when a request finishes or fails. Visible fragments update first. The stashed launch
    // intent is then handled only if the splash fragment is no longer in the fragment manager, and
    // it is cleared so that it runs once.
    protected void onCompanyUpdated(String actionFinished) {
        updateAllFragments(actionFinished);
        if (intentToProcess != null && getSupportFragmentManager().findFragmentByTag("SPLASHSCREEN_FRAGMENT_TAG") == null) {
            Sentry.captureMessage("MainActivity:Processing stashed intent: " + intentToProcess, SentryLevel.DEBUG);
            handleIntent(intentToProcess);
            intentToProcess = null;
        }
    }

    // Changes the default locale and the base context's resource configuration. It works on the
    // base context because onCreate calls it before super.onCreate.
    private void setLanguageConfiguration(String lang) {
        //Change LOCaLE
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    // An empty back stack means the user is back on the base screen. Progress starts, dashboard
    // data is requested with false, and the home item is marked on the assumption that it is the
    // first menu item.
    @Override
    public void onBackStackChanged() {
        Sentry.captureMessage("MainActivity:onBackStackChanged, number of fragments in backstack: " + getSupportFragmentManager().getBackStackEntryCount(), SentryLevel.DEBUG);

        int bsEntries = getSupportFragmentManager().getBackStackEntryCount();
        Sentry.captureMessage("MainActivity:BackStack entries: " + bsEntries, SentryLevel.DEBUG);
        if (bsEntries == 0) {
            startProgress();
            BroadcastHelper.sendUpdateDashboardInfoIntent(appState, false);
            if (bottomNav != null) {
                bottomNav.getMenu().getItem(0).setChecked(true); //Set action_home selected
            }
        } else {
            Fragment currFragment = getCurrentFragment();
            if (currFragment instanceof SMESOLFragment) {
                Sentry.captureMessage("MainActivity:Current fragment is a SmesolFragment", SentryLevel.DEBUG);
                Sentry.captureMessage("MainActivity:Current fragment is not a SmesolFragment", SentryLevel.DEBUG);
            }
        }
    }

    // Asks each visible CompanyUpdateListener to reload. Each return value overwrites the previous
    // one, so only the last listener decides whether progress starts. Then READ_PHONE_STATE is
    // checked: without it a rationale dialog may appear; with it, an ongoing call opens the
    // phonebook and selects its tab.
    private void initAllFragments(boolean showProgress) {
        boolean updating = false;
        for (Fragment x : getActiveFragments()) {
            if (x != null) {
                if (x instanceof CompanyUpdateListener) {
                    updating = ((CompanyUpdateListener) x).updateData(showProgress);
                }
            }
        }

        if (updating) {
            startProgress();
        }

        // shouldShowRequestPermissionRationale is false on the first request and after a permanent
        // denial, so nothing is shown here in those cases.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                showPermissionDeniedDialog(getString(R.string.permission_rationale_settings_title), getString(R.string.permission_rationale_read_phonestate),
                        Manifest.permission.READ_PHONE_STATE, Constants.Permissions.REQUEST_CODE_READ_PHONE_STATE);
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int phoneState = telephonyManager.getCallState();
            if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK) {
                Sentry.captureMessage("MainActivity:In a call, try to show PhonebookFragment", SentryLevel.DEBUG);
                // For TSS_MUCA the phonebook is pushed onto the current stack; for other providers
                // the stack is reset to it.
                if (!AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)) {
                    reorderAndShowPhonebook();
                } else {
                    ShowPhonebook();
                }
                // Setting the tab also runs the navigation listener, whose visibility check finds
                // the phonebook already shown.
                bottomNav.setSelectedItemId(R.id.action_phonebook);
            }
        }
    }

    // Passes the finished action to each visible CompanyUpdateListener. As in initAllFragments,
    // only the last return value counts, and true stops progress.
    private void updateAllFragments(String action) {
        boolean allDone = false;
        for (Fragment x : getActiveFragments()) {
            if (x != null) {

                if (x instanceof CompanyUpdateListener) {
                    allDone = ((CompanyUpdateListener) x).onCompanyUpdated(action);
                }
            }
        }

        if (allDone) {
            stopProgress();
        }
    }

    // Covers company data that arrived while no receiver was registered. If the splash is still
    // visible and the update has been received, a logged-in user gets the dashboard refresh and
    // the navigation bar; anyone else goes to login.
    private void checkUpdateSplashScreen() {
        Fragment splashScreen = getSupportFragmentManager().findFragmentByTag("SPLASHSCREEN_FRAGMENT_TAG");

        if (splashScreen != null && splashScreen.isVisible()) {
            if (appState.hasReceivedCompanyUpdate()) {
                if (appState.isLoggedIn()) {
                    onCompanyUpdated("SMESOL_UPDATE_DASHBOARD_INFO_ACTION");
                    hideSplashScreenAndFillProgressbar();
                    showBottomNav();
                } else {
                    doLoginProcess();
                }
            }
        }
    }

    // Long-press menu for developers. The title shows the current endpoint URL, Force sync asks
    // the service to resync users, and choosing a name stores it with
    // NetworkConnectionUtil.setEndpoints and restarts login. Returns false.
    private boolean changeEndpoint() {
        final String[] endpoints = {"Clear Cache","Force sync", "APP2", "DEVSM1", "DEV2", "ACC", "PROD", "MUCA_TEST", "MUCA_DEV", "VIP_ACC", "VIP_PROD", "RANCHER_DEV", "ACC_TPP"};


        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        String currentEndpoint = "Current URL\n" + NetworkConnectionUtil.getSMEndpoint(appState);
        alert.setTitle(currentEndpoint);

        alert.setItems(endpoints, (dialog, index) -> {
            Toast.makeText(MainActivity.this, endpoints[index], Toast.LENGTH_SHORT).show();
            if (endpoints[index].equals("Clear Cache")) {
                // clearApplicationUserData deletes this app's data; its boolean result is not
                // used.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                am.clearApplicationUserData(); // note: it has a return value!
                doLoginProcess();
            }
            if (endpoints[index].equals("Force sync")) {
                BroadcastHelper.sendForceSyncLightUsers(this);
            } else {
                NetworkConnectionUtil.setEndpoints(this, endpoints[index]);
                doLoginProcess();
            }
        });

        alert.show();
        return false;
    }

    @Override
    public void smesolFragmentOnStart(SMESOLFragment fragment) {
        if (!PrefUtils.isDemoMode(this)) {
            return;
        }

        if (!lastFragmentClass.equals(fragment.getClass())) {
            removeDemoModeContentFragment();
            lastFragmentClass = fragment.getClass();
        }

        if (shouldLoadDemoTexts(fragment)) {
            loadDemoModeTexts(fragment);
        }
    }

    @Override
    public void showChooseUserFragment(ArrayList<String> numbersToFilter,
                                       final String groupId,
                                       Integer titleResId,
                                       Integer infoTextHeaderResId,
                                       Integer infoTextResId) {
        // Both overloads show the picker as a dialog under CHOOSE_USER_FRAG, outside the main
        // container and the back stack.
        ChooseUserFragment.newInstance(numbersToFilter, groupId, titleResId, infoTextHeaderResId, infoTextResId).show(getSupportFragmentManager(), "CHOOSE_USER_FRAG");
    }

    @Override
    public void showChooseUserFragment(ArrayList<String> numbersToFilter, String groupId, Integer titleResId, Integer infoTextHeaderResId, Integer infoTextResId, ChooseUserFragment.ContactDialogMembers members) {
        ChooseUserFragment.newInstance(numbersToFilter, groupId, titleResId, infoTextHeaderResId, infoTextResId,members).show(getSupportFragmentManager(), "CHOOSE_USER_FRAG");

    }

    @Override
    public void showChooseContactFragment(ArrayList<ChooseContactsFragment.ListContact> list,
                                          Conference conference,
                                          final Integer minUsers,
                                          final Integer maxUsers) {
        // Uses the same CHOOSE_USER_FRAG tag as the user picker.
        ChooseContactsFragment.newInstance(list,
                conference, minUsers, maxUsers).show(getSupportFragmentManager(), "CHOOSE_USER_FRAG");
    }

    private boolean shouldLoadDemoTexts(SMESOLFragment fragment) {
        // Does NOT currently load demo texts when apply for service fragment is shown
        // Since it's part of the overlay
        return PrefUtils.isDemoMode(this) && !fragment.getClass().equals(ApplyForServiceFragment.class);
    }

    @Override
    public boolean isShowingErrorDialog() {
        return errorDialogShowing;
    }

    @Override
    public void showApplyForServiceFragment() {
        showFragment(new ApplyForServiceFragment(), "APPLY_FOR_SERVICE_FRAGMENT_TAG");
    }

    @Override
    public void popBackstackToTag(String tag) {
        getSupportFragmentManager().popBackStack(tag, 0);
    }

    @Override
    public void popBackstagToTagImmediate(String tag) {
        getSupportFragmentManager().popBackStackImmediate(tag, 0);
    }

    @Override
    public void setOverrideBackPress(boolean b) {
        overrideBackPress = b;
    }

    @Override
    public void showPresence() {
        showFragment(new PresenceFragment(), "PRESENCE_FRAGMENT_TAG");
    }

    @Override
    public void showAddFavorites() {
        // The boolean selects delete mode. Add and delete each have their own tag, which the TCM
        // variants below share.
        showFragment(AddFavoritesFragment.newInstance(false), "ADDFAVORITES_FRAGMENT_TAG");
    }

    @Override
    public void showDeleteFavorites() {
        showFragment(AddFavoritesFragment.newInstance(true), "DELETEFAVORITES_FRAGMENT_TAG");
    }

    @Override
    public void showAddFavoritesTcm() {
        showFragment(AddTcmFavoritesFragment.newInstance(false), "ADDFAVORITES_FRAGMENT_TAG");
    }

    @Override
    public void showDeleteFavoritesTcm() {
        showFragment(AddTcmFavoritesFragment.newInstance(true), "DELETEFAVORITES_FRAGMENT_TAG");
    }

    // Pushes the fragment onto the back stack.
    private void showFragment(Fragment fragment, String tag) {
        showFragment(fragment, tag, true);
    }

    // If the apply-for-service form is on top, it is popped first, so the new screen takes its
    // place instead of stacking above it.
    private void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        Sentry.captureMessage("MainActivity:Show fragment :" + fragment.getClass().getSimpleName() + " tag: " + tag + " addToBackStack: " + addToBackStack, SentryLevel.DEBUG);
        Bundle extras = new Bundle();
        FragmentManager fm = getSupportFragmentManager();
        String topTag = getTopFragmentTag();
        if (topTag != null && topTag.equals("APPLY_FOR_SERVICE_FRAGMENT_TAG")) {
            fm.popBackStackImmediate();
        }

        replaceMainFragment(fragment, tag, addToBackStack);
    }

    // Same as showFragment, but sets args first; setArguments replaces any arguments the fragment
    // already had.
    private void showFragmentWithExtras(Fragment fragment, String tag, boolean addToBackStack, Bundle args) {
        Sentry.captureMessage("MainActivity:Show fragment :" + fragment.getClass().getSimpleName() + " tag: " + tag + " addToBackStack: " + addToBackStack, SentryLevel.DEBUG);
        FragmentManager fm = getSupportFragmentManager();
        String topTag = getTopFragmentTag();
        if (topTag != null && topTag.equals("APPLY_FOR_SERVICE_FRAGMENT_TAG")) {
            fm.popBackStackImmediate();
        }
        fragment.setArguments(args);

        replaceMainFragment(fragment, tag, addToBackStack);
    }

    // Does nothing when a visible fragment already has this tag, which keeps a screen from
    // stacking twice on repeated taps. After the synchronous commit, the bottom bar is hidden on
    // the password screen, shown for a logged-in user and hidden otherwise.
    private void replaceMainFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();

        if (fm.findFragmentByTag(tag) != null && Objects.requireNonNull(fm.findFragmentByTag(tag)).isVisible()){
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes every fragment currently in the main container, base screen included;
        // popping the back-stack entry brings them back.
        ft.replace(R.id.main_fragment_container, fragment, tag);

        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();

        if (tag != null && tag.equals("ENTER_PASSWORD_FRAGMENT_TAG")) {
            hideBottomNav();
        } else if (appState.isLoggedIn()) {
            showBottomNav();
        } else hideBottomNav();
    }

    // The key is Demo plus the fragment's analytics screen name string. The callback stores the
    // texts and shows the info button only when texts exist.
    private void loadDemoModeTexts(SMESOLFragment fragment) {
        String key = getKeyName(fragment);
        T.t.getDemoModeTexts(key, demoInfoTexts -> {
            this.demoInfoTexts = demoInfoTexts;
            demoInfoButton.setVisibility(demoInfoTexts == null ? View.GONE : View.VISIBLE);
        });
    }

    @NonNull
    private String getKeyName(SMESOLFragment fragment) {
        return "Demo" + getString(fragment.getAnalyticsScreenName());
    }


    @Override
    public void showSetPresence(SMESOLPresenceEnum status) {
        FragmentManager fm = getSupportFragmentManager();
        showFragment(PresenceSetFragment.newInstance(status), "SET_PRESENCE_FRAGMENT_TAG");
    }

    // Used for the presence action from an intent. The stack is cleared so back returns to the
    // base screen, and the given bundle becomes the fragment's arguments.
    public void showSetPresenceWithExtra(SMESOLPresenceEnum presence, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        while (fragmentManager.popBackStackImmediate()) {
            // get to bottom of the backstack
        }

        PresenceSetFragment presenceSetFragment = PresenceSetFragment.newInstance(presence);
        presenceSetFragment.setArguments(bundle);
        showFragment(presenceSetFragment, "SET_PRESENCE_FRAGMENT_TAG");
    }

    // The same dialer screen that the header phone button opens; after a permitted call,
    // onRequestPermissionsResult pops it.
    public void showCustomDialer() {
        showFragment(new CustomDialerFragment(), "CUSTOMDIALER_FRAGMENT_TAG");
    }

    @Override
    public void showCDGList() {
        showFragment(new CDGListFragment(), "CDGLIST_FRAGMENT_TAG");
    }

    @Override
    public void backToDashboard() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        while(fragmentManager.popBackStackImmediate());
    }

    @Override
    public void showNewPhonebook() {
       ShowPhonebook();
    }

    @Override
    public void showCDGDetails(String cdgId, String cdgName) {
        showFragment(CDGDetailsFragment.newInstance(cdgId, cdgName), "CDGMEMBERS_FRAGMENT_TAG");
    }

    @Override
    public void showSortAgents(String cdgId, String cdgName) {
        Bundle args = new Bundle();
        args.putString("EXTRA_CDG_GROUPID", cdgId);
        args.putString("EXTRA_CDG_GROUPNAME", cdgName);
        SMESOLFragment sortAgentFragment = new SortAgentsFragment();
        sortAgentFragment.setArguments(args);
        showFragment(sortAgentFragment, "SORTAGENTS_FRAGMENT_TAG");
    }

    @Override
    public void showAddRemoveAgents(String cdgId, boolean isAdd) {
        Bundle args = new Bundle();
        args.putString("EXTRA_CDG_GROUPID", cdgId);
        args.putBoolean("FRAGMENT_IS_ADD", isAdd);
        SMESOLFragment addRemoveAgentFragment = new AddRemoveAgentsFragment();
        addRemoveAgentFragment.setArguments(args);
        showFragment(addRemoveAgentFragment, "ADDAGENTS_FRAGMENT_TAG");
    }

    @Override
    public void showGeneralSettings() {
        showFragment(new UserSettingsFragment(), "SETTINGS_FRAGMENT");
    }

    @Override
    public void showCalendar(String userId) {
        Fragment f = new CalendarFragment();
        Bundle b = new Bundle();
        b.putString("FRAGMENT_CALENDAR_USERID", userId);
        f.setArguments(b);
        showFragment(f, "CALENDAR_FRAGMENT_TAG");
    }

    @Override
    public void showUsersCalendar(String userId) {
        Fragment f = new ContactCardCalendarFragment();
        Bundle b = new Bundle();
        b.putString("FRAGMENT_CALENDAR_USERID", userId);
        f.setArguments(b);
        showFragment(f, "CALENDAR_CONTACT_CARD_FRAGMENT_TAG");
    }

    @Override
    public void showCalendarSettings() {
        showFragment(new CalendarSettingsFragment(), "CALENDAR_SETTINGS_FRAGMENT_TAG");
    }

    @Override
    public void showAutomatedPresenceForCalendar() {
        showFragment(new CalendarAutomatedPresenceFragment(), "CALENDAR_AUTOMATED_STATUS_FRAGMENT_TAG");
    }

    @Override
    public void showCalendarSettingImport() {
        showFragment(new CalendarSettingImportFragment(), "CALENDAR_SETTING_IMPORT_FRAGMENT_TAG");
    }

    @Override
    public void showCalendarSettingAutoPresence() {
        showFragment(new CalendarSettingAutoPresenceFragment(), "CALENDAR_SETTING_AUTO_PRESENCE_FRAGMENT_TAG");
    }

    @Override
    public void showCalendarEditEvent(CalendarJSON.CalendarEvent event) {
        Fragment f = new CalendarEditEventFragment();
        Bundle b = new Bundle();
        b.putSerializable("FRAGMENT_CALENDAR_EVENT", event);
        f.setArguments(b);
        showFragment(f, "CALENDAR_EDIT_EVENT_FRAGMENT_TAG");
    }

    @Override
    public void showCalendarEventSetPresence(CalendarJSON.CalendarEvent event) {
        showFragment(CalendarEventSetPresence.Companion.newInstance(event), "CALENDAR_EVENT_SET_PRESENCE_FRAGMENT_TAG");
    }

    @Override
    public void showCDGSettings(String cdgId, String cdgName) {
        showFragment(CDGSettingsFragment.newInstance(cdgId, cdgName), "CDGSettingsFragment");
    }

    @Override
    public void showAASettings(String aaId, String aaName) {
        showFragment(AASettingsFragment.newInstance(aaId, aaName), "AASettingsFragment");
    }

    @Override
    public void showChangeUserLineFragment() {
        showFragment(new ChangeUserLineFragment(), "CHANGE_USERLINE_FRAGMENT_TAG");
    }

    @Override
    public void showChangeUserPresenceRoleLineFragment() {
        showFragment(new ChangePresenceRoleLineFragment(), "CHANGE_USER_PRESENCE_ROLE_LINE_FRAGMENT");
    }

    @Override
    public void showChangeCallTransferHandlingFragment() {
        showFragment(new ChangeCallTransferHandlingFragment(), "ChangeCallTransferHandlingFragment");
    }

    @Override
    public void showChangeQuickTransferFragment() {
        showFragment(new ChangeQuickTransferFragment(), "ChangeQuickTransferFragment");
    }

    @Override
    public void showChangePhonebookSortFragment() {
        showFragment(new ChangePhonebookSortFragment(), "ChangePhonebookSortFragment");
    }

    @Override
    public void showChangeNamePresentationFragment() {
        showFragment(new ChangeNamePresentationFragment(), "ChangeNamePresentationFragment");
    }

    @Override
    public void showActivatePresenceNotificationFragment() {
        showFragment(new ActivatePresenceNotificationFragment(), "ActivatePresenceNotificationFragment");
    }

    @Override
    public void showActivateNoMembersNotificationFragment() {
        showFragment(new ActivateNoMembersNotificationFragment(), "ActivateNoMembersNotificationFragment");
    }

    @Override
    public void showActivatePresenceReminderFragment() {
        showFragment(new ActivatePresenceReminderFragment(), "ActivatePresenceReminderFragment");
    }

    @Override
    public void showActivateCalendarSyncFragment() {
        showFragment(new ActivateCalendarSyncFragment(), "ActivateCalendarSyncFragment");
    }

    @Override
    public void showChangeGuiLanguageFragment() {
        showFragment(new ChangeGuiLanguageFragment(), "ChangeNamePresentationFragment");
    }

    @Override
    public void showAllowCallThroughPresenceFragment() {
        showFragment(new AllowCallThroughPresenceFragment(), "AllowCallThroughPresenceFragment");
    }

    @Override
    public void showAllowCallforwardTelephonistFragment() {
        showFragment(new AllowCallforwardTelephonistFragment(), "AllowCallforwardTelephonistFragment");
    }

    @Override
    public void showSetCallForwardNumberFragment() {
        showFragment(new SetCallForwardNumberFragment(), "SetCallForwardNumberFragment");
    }

    @Override
    public void showMyContactInformation() {
        showFragment(new MyContactInformationFragment(), "MyContactInformationFragment");
    }

    @Override
    public void showMyContactInformationTcm() {
        showFragment(new TcmMyContactInformationFragment(), TcmMyContactInformationFragment.TAG);
    }

    @Override
    public void showSetActivityDiversionFragment(SMESOLPresenceEnum userline) {
        showFragment(SetActivityDiversionFragment.newInstance(userline), "SetActivityDiversionFragment");
    }

    @Override
    public void showRecordedPromptsFragment(String cdgId, SMESOLPromptTypeEnum promptType, SMESOLPromptOwnerEnum promptOwner, ArrayList<SMESOLAutoAttendantMenu> menus,
                                            SMESOLPrompt selectedPrompt, Fragment targetFragment) {
        // Links the list to targetFragment with the request code that showAAConfigureMenuChoice
        // and showRecordPromptFragment also use.
        SMESOLFragment smFrag = RecordedPromptsFragment.newInstance(cdgId, promptType, promptOwner, menus, selectedPrompt);
        smFrag.setTargetFragment(targetFragment, 57473);
        showFragment(smFrag, "RecordedPromptsFragment");
    }

    @Override
    public void showAAConfigureMenuChoice(String aaId, ArrayList<SMESOLAutoAttendantMenu> menus, AAMenuChoiceOverviewFragment.MenuKey key,
                                          SMESOLPrompt selectedPrompt, Fragment targetFragment) {
        SMESOLFragment choiceFragment = AAConfigureMenuChoice.newInstance(aaId, menus, key, selectedPrompt);
        choiceFragment.setTargetFragment(targetFragment, 57473);
        // Registered under the RecordedPromptsFragment tag, so replaceMainFragment skips it while
        // a visible screen already has that tag.
        showFragment(choiceFragment, "RecordedPromptsFragment");
    }

    @Override
    public void showChooseContactDialogFragment(ChooseContactDialog.ContactDialogMembers contactDialogMembers, ArrayList<String> msisdnToRemove, boolean sortByFirstName, boolean showFirstNameFirst, String groupId) {
        // Pushed as a regular screen under the literal tag "tag" rather than shown as a dialog.
        showFragment(ChooseContactDialog.newInstance(contactDialogMembers, msisdnToRemove, sortByFirstName, showFirstNameFirst, groupId), "tag");
    }

    @Override
    public void showRecordPromptFragment(String cdgId, ArrayList<SMESOLAutoAttendantMenu> menus, SMESOLPrompt selectedPrompt, Fragment targetFragment) {
        SMESOLFragment smFrag = RecordPromptFragment.newInstance(cdgId, menus);
        smFrag.setTargetFragment(targetFragment, 57473);
        showFragment(smFrag, "RecordPromptFragment");
    }

    @Override
    public void showListEditPRomptsFragment(List<SMESOLPrompt> prompts, PromptInformation information) {
        showFragment(ListEditPromptsFragment.Companion.newInstance(prompts,information),"FRAGMENT_LIST_EDIT_PROMPTS");
    }

    @Override
    public void showChangeGroupNameFragment(GroupInformation groupInformation) {
        // CDG groups get FRAGMENT_CHANGE_CDG_NAME; every other type gets FRAGMENT_CHANGE_AA_NAME.
        showFragment(ChangeGroupNameFragment.Companion.newInstance(groupInformation),groupInformation.getType().equals(EntityType.CDG)?"FRAGMENT_CHANGE_CDG_NAME":"FRAGMENT_CHANGE_AA_NAME");
    }

    @Override
    public void showEditPrompt(ListEditPromptsFragment.PromptState promptState) {
        showFragment(EditPromptFragment.Companion.newInstance(promptState),"FRAGMENT_EDIT_PROMPT");
    }

    @Override
    public void showAAVoiceailFragment(String id) {
        showFragment(AAVoicemailFragment.newInstance(id), "AAVoicemailFragment");
    }

    @Override
    public void showUpdateUser(CompanyUser user) {
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_WOMAMEMBER", user);
        UpdateCompanyUserFragment uwmf = new UpdateCompanyUserFragment();
        uwmf.setArguments(args);
        showFragment(uwmf, "UPDATEMEMBER_FRAGMENT_TAG");
    }

    @Override
    public void showCDGSchedule(String cdgId) {
        showFragment(ScheduleFragment.newInstance(cdgId, SMFnrType.CALL_DISTRIBUTION_GROUP), "CDG_SCHEDULE_FRAGMENT_TAG");
    }

    @Override
    public void showSetSchedule(String cdgId, SMFnrType scheduleType, SMESOLWeekday smesolWeekday, SMESOLOpeningHours openingHours) {
        // Shown as a dialog under SET_SCHEDULE_FRAGMENT_TAG, which reorderAndShowFragment
        // dismisses when navigation resets.
        FragmentManager fm = getSupportFragmentManager();
        ScheduleSetFragment f = ScheduleSetFragment.newInstance(cdgId, scheduleType, smesolWeekday, openingHours);
        f.show(fm, "SET_SCHEDULE_FRAGMENT_TAG");
    }

    @Override
    public void showCDGCustomSchedule(String cdgId, SMFnrType type, String cdgName,
                                      SMESOLOpeningHours openingHours,
                                      SMESOLPrompt selectedPrompt, Fragment target,
                                      Intent intentWithWeeklySchedule) {
        // Passes on the weekly schedule intent and links the dialog to the target fragment before
        // showing it under the shared schedule dialog tag.
        FragmentManager fragmentManager = getSupportFragmentManager();
        CustomScheduleSetFragment dialogFragment =
                CustomScheduleSetFragment.newInstance(cdgId, type, cdgName, openingHours, selectedPrompt, intentWithWeeklySchedule);
        dialogFragment.setTargetFragment(target, 0xBEEF);
        dialogFragment.show(fragmentManager, "SET_SCHEDULE_FRAGMENT_TAG");
    }

    @Override
    public void showAASchedule(String aaId) {
        showFragment(ScheduleFragment.newInstance(aaId, SMFnrType.AUTO_ATTENDANT), "AA_SCHEDULE_FRAGMENT_TAG");
    }

    @Override
    public void showChoseCalltransfer(String name, EntityType contactType, String entityId, ArrayList<Extension> extensions) {
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_GROUP_TYPE", contactType);
        args.putString("FRAGMENT_USER_ID", entityId);
        args.putString("FRAGMENT_FULL_NAME", name);
        args.putSerializable("FRAGMENT_EXTENSIONS", extensions);
        SMESOLFragment chosenCalltypeFragment = new ChoseCalltransferFragment();
        chosenCalltypeFragment.setArguments(args);

        showFragment(chosenCalltypeFragment, "CHOSECALLTRANSFER_FRAGMENT_TAG");
    }

    @Override
    public void showGroupContactFragment(ArrayList<SMESOLEntity> member, CallTransferType transferType, boolean showLastNameFirst) {

        showFragment(PhonebookGroupContactFragment.newInstance(transferType, showLastNameFirst, member), "PHONEBOOK_GROUP_CONTACT_TAG");

    }

    @Override
    public void showCreateExternalContact(Contact contactToEdit) {
        showFragment(AddExternalContactFragment.Companion.newInstanceCreate(contactToEdit), "ADD_EXTERNAL_CONTACT_TAG");
    }

    @Override
    public void showEditExternalContact(TelepoExternalContactJSON contactToEdit) {
        showFragment(AddExternalContactFragment.Companion.newInstanceEdit(contactToEdit), "ADD_EXTERNAL_CONTACT_TAG");
    }

    @Override
    public void showChooseLocalContactFragment() {
        showFragment(ChooseLocalContactFragment.Companion.newInstance(), "CHOOSE_LOCAL_CONTACT_TAG");
    }

    @Override
    public void showContactCardFragment(String name, EntityType contactType, String entityId, ArrayList<Extension> extensions, SMESOLEntity contact) {
        showFragment(ContactCardFragment.newInstance(name, contactType, entityId, extensions, contact), "CONTACT_CARD_FRAGMENT_TAG");
    }

    @Override
    public void showFederationCardFragment() {
        showFragment(new FederationViewFregment(), "FEDERATION_CONTACTS_TAG", true);
    }

    @Override
    public void showTcmContactCardFragment(TcmEntryJSON tcmEntryJSON) {
        showFragment(TcmContactCardFragment.newInstance(tcmEntryJSON), "CONTACT_CARD_FRAGMENT_TAG");
    }

    @Override
    public void showTcmFedContactCardFragment(TcmEntryJSON contact) {
        showFragment(TcmFedContactCardFragment.newInstance(contact), "CONTACT_CARD_FRAGMENT_TAG");

    }

    @Override
    public void showContactCardUserInfoFragment(UserSettingsJSON userSettingsJSON, String userName) {
        Bundle args = new Bundle();
        showFragment(ContactCardUserInfo.Companion.newInstance(userSettingsJSON, userName), "CONTACT_CARD_USER_INFO_FRAGMENT_TAG");
    }

    @Override
    public void showChooseCDGPrompt(String cdgId, String cdgName, SMESOLPromptOwnerEnum promptOwner) {

        Bundle args = new Bundle();
        args.putString("EXTRA_CDG_GROUPID", cdgId);
        args.putString("EXTRA_CDG_GROUPNAME", cdgName);
        args.putSerializable("FRAGMENT_PROMPT_OWNER", promptOwner);
        SMESOLFragment choosePromptFragment = new ChoosePromptTypeFragment();
        choosePromptFragment.setArguments(args);

        showFragment(choosePromptFragment, "CHOOSE_PROMPT_FRAGMENT_TAG");
    }

    @Override
    public void showChooseAAPrompt(String name, String aaId, SMESOLPromptOwnerEnum promptOwner) {

        Bundle args = new Bundle();
        args.putString("FRAGMENT_AA_NAME", name);
        args.putString("FRAGMENT_AA_IDNUBMER", aaId);
        args.putSerializable("FRAGMENT_PROMPT_OWNER", promptOwner);
        SMESOLFragment choosePromptFragment = new ChoosePromptTypeFragment();
        choosePromptFragment.setArguments(args);

        showFragment(choosePromptFragment, "CHOOSE_PROMPT_FRAGMENT_TAG");
    }

    @Override
    public void showListCDGPrompts(String cdgId, String cdgName, SMESOLPromptOwnerEnum promptOwner, SMESOLPromptTypeEnum promptType) {
        Bundle args = new Bundle();
        args.putString("EXTRA_CDG_GROUPID", cdgId);
        args.putString("EXTRA_CDG_GROUPNAME", cdgName);
        args.putSerializable("FRAGMENT_PROMPT_OWNER", promptOwner);
        args.putSerializable("FRAGMENT_PROMPT_TYPE", promptType);
        SMESOLFragment listPromptsFragment = new ListPromptsFragment();
        listPromptsFragment.setArguments(args);

        showFragment(listPromptsFragment, "LIST_PROMPTS_FRAGMENT_TAG");
    }

    @Override
    public void showListAAPrompts(String aaId, String name, SMESOLPromptOwnerEnum promptOwner, SMESOLPromptTypeEnum promptType) {
        Bundle args = new Bundle();
        args.putString("FRAGMENT_AA_IDNUBMER", aaId);
        args.putString("FRAGMENT_AA_NAME", name);
        args.putSerializable("FRAGMENT_PROMPT_OWNER", promptOwner);
        args.putSerializable("FRAGMENT_PROMPT_TYPE", promptType);
        SMESOLFragment listPromptsFragment = new ListPromptsFragment();
        listPromptsFragment.setArguments(args);

        showFragment(listPromptsFragment, "LIST_PROMPTS_FRAGMENT_TAG");
    }


    @Override
    public void showAudioPlaybackFragment(SMESOLPromptTypeEnum promptType, SMESOLPromptOwnerEnum promptOwner, String path, String cdgId, String cdgName, String aaId, String aaName, String selectedTimerTime) {
        Bundle args = new Bundle();
        args.putString("FRAGMENT_PLAYBACK_FILE_PATH", path);
        args.putSerializable("FRAGMENT_PROMPT_TYPE", promptType);
        args.putSerializable("FRAGMENT_PROMPT_OWNER", promptOwner);
        args.putString("EXTRA_CDG_GROUPNAME", cdgName);
        args.putString("EXTRA_CDG_GROUPID", cdgId);
        args.putString("FRAGMENT_AA_NAME", aaName);
        args.putString("FRAGMENT_AA_IDNUBMER", aaId);
        args.putString("FRAGMENT_AA_TIMER_TIME", selectedTimerTime);
        SMESOLFragment audioPlaybackFragment = new PromptPlaybackFragment();
        audioPlaybackFragment.setArguments(args);

        showFragment(audioPlaybackFragment, "AUDIO_PLAYBACK");
    }

    @Override
    public void showAudioRecordFragment(SMESOLPromptTypeEnum promptType, SMESOLPromptOwnerEnum promptOwner, String cdgId, String cdgName, String aaId, String aaName) {
        Bundle arg = new Bundle();
        arg.putString("EXTRA_CDG_GROUPNAME", cdgName);
        arg.putSerializable("FRAGMENT_PROMPT_TYPE", promptType);
        arg.putSerializable("FRAGMENT_PROMPT_OWNER", promptOwner);
        arg.putString("EXTRA_CDG_GROUPID", cdgId);
        arg.putString("FRAGMENT_AA_NAME", aaName);
        arg.putString("FRAGMENT_AA_IDNUBMER", aaId);
        SMESOLFragment recordFragment = new PromptRecordFragment();
        recordFragment.setArguments(arg);
        showFragment(recordFragment, "AUDIO_RECORD");
    }

    @Override
    public void showAAList() {
        showFragment(new AAListFragment(), "LIST_AUTOATTENDANTS_FRAGMENT_TAG");
    }

    @Override
    public void showCallLogBaseFragment() {
        showFragment(new CommunicationLogBaseFragment(), "CALLLOG_BASE_FRAGMENT");
    }

    @Override
    public void showConferencingInfoFragment() {
        showFragment(new ConferencingInfoFragment(), "CONFERENCING_INFO_FRAGMENT");

    }

    @Override
    public void showConferencingOverviewFragment() {
        showFragment(new ConferencingOverviewFragment(), "CONFERENCING_OVERVIEW_FRAGMENT", true);
    }

    @Override
    public void showConferenceDetailsFragment(Conference conferenceObject) {
        // The conference is handed over through preferences rather than arguments, so the details
        // screen reads whatever was stored last.
        ConferenceDetailsFragment conferenceDetailsFragment = new ConferenceDetailsFragment();
        PrefUtils.setSelectedConferenceObject(appState,conferenceObject);
        showFragment(conferenceDetailsFragment, "CONFERENCING_DETAILS_FRAGMENT");
    }

    @Override
    public void showGroupCallLogListFragment() {
        showFragment(new GroupCallLogListFragment(), "GROUP_CALL_LOG_LIST_FRAGMENT");
    }

    @Override
    public void showScheduleExceptionsFragment(String cdgId, SMFnrType type, String cdgName,
                                               SMESOLOpeningHours openingHours,
                                               SMESOLPrompt selectedPrompt, Fragment target,
                                               Intent intentWithWeeklySchedule) {
        SMESOLFragment exeptionsFragment = ScheduleExceptionsFragment.newInstance(cdgId,
                type,
                cdgName,
                openingHours,
                selectedPrompt,
                intentWithWeeklySchedule);
        // Linked to the target with the same request code as the custom schedule dialog.
        exeptionsFragment.setTargetFragment(target, 0xBEEF);
        showFragment(exeptionsFragment, "SCHEDULE_EXCEPTION_FRAGMENT_TAG");
    }

    @Override
    public void showScheduleOpeningHoursFragment(String id, SMFnrType type, SMESOLWeekday weekday, SMESOLOpeningHours openingHours) {
        ScheduleOpeningHoursFragment openingHoursFragment = ScheduleOpeningHoursFragment.newInstance(id, type, weekday, openingHours);
        showFragment(openingHoursFragment, "SET_SCHEDULE_FRAGMENT_TAG" );
    }

    @Override
    public void showGroupCallLogFragment(SMESOLCDGCallLog item) {
        showFragment(GroupCallLogFragment.newInstance(item), "GROUP_CALL_LOG_FRAGMENT" );
    }

    @Override
    public void showGroupCallLogDetailsFragment(String id, CallLogItem item) {
        showFragment(GroupCallLogDetailsFragment.newInstance(id, item), "GROUP_CALL_LOG_DETAILS_FRAGMENT");
    }

    @Override
    public void showGroupCallLogActionsFragment(String id, CallLogItem item) {
        showFragment(GroupCallLogHandleStatusFragment.newInstance(id, item), "GROUP_CALL_LOG_ACTIONS_FRAGMENT");
    }

    @Override
    public void showCreateNewConferenceFragment(Conference conference,boolean noHeader) {
            Bundle bundle = new Bundle();
            SMESOLFragment conferenceDetailFragment = new CreateNewConferenceFragment();
            if (!noHeader) {
                bundle.putBoolean("FRAGMENT_HAS_CONFERENCE", true);
                PrefUtils.setSelectedConferenceObject(appState,conference);
            }else {
                bundle.putBoolean("FRAGMENT_HAS_CONFERENCE",false);
            }
            conferenceDetailFragment.setArguments(bundle);
            showFragment(conferenceDetailFragment, "CONFERENCING_CREATE_NEW_FRAGMENT");

    }

    @Override
    public void showAADetails(String aaId) {
        showFragment(AADetailsFragment.newInstance(aaId), "AUTOATTENDANTS_DETAILS");

    }

    @Override
    public void showChooseNotificationReceiver(SMFnrType fnrType, String cdgOrAaId, String removeMsisdn, boolean sortByFirstName, boolean showFirstNameFirst) {
        if (fnrType == SMFnrType.AUTO_ATTENDANT) {
            showFragment(ChooseNotificationReceiverFragment.newInstance(fnrType, cdgOrAaId, removeMsisdn, sortByFirstName, showFirstNameFirst), "ChooseNotificationReceiverFragment");
        } else showFragment(ChooseNotificationReceiverCDGFragment.newInstance( cdgOrAaId, removeMsisdn, sortByFirstName, showFirstNameFirst), "ChooseNotificationReceiverFragment");
    }

    @Override
    public void showChangeQueueAlgorithmFragment(String id, String name) {
        showFragment(ChangeQueueAlgorithmFragment.newInstance(id, name), "ChangeQueueAlgorithmFragment");
    }

    @Override
    public void showChangeNumberPresentationFragment(String id, String name) {
        showFragment(ChangeNumberPresentationFragment.newInstance(id, name), "ChangeNumberPresentationFragment");
    }

    @Override
    public void showChangeConcurrentCallersFragment(String id, String name) {
        showFragment(ChangeConcurrentCallersFragment.newInstance(id, name), "ChangeNumberPresentationFragment");
    }

    @Override
    public void showChangeOverflowAtClosedCDG(String id, String name) {
        showFragment(ChangeOverflowAtClosedCDGFragment.newInstance(id, name), "ChangeOverflowAtClosedCDGFragment");
    }

    @Override
    public void showChangeOverflowAtClosedAA(String id, String name) {
        showFragment(ChangeOverflowAtClosedAAFragment.newInstance(id, name), "ChangeOverflowAtClosedAAFragment");
    }

    @Override
    public void showMenuChoiceOverview(String id, String name, ArrayList<SMESOLAutoAttendantMenu> autoAttendantsMenu) {
        showFragment(AAMenuChoiceOverviewFragment.newInstance(id, autoAttendantsMenu), "AAMenuChoiceOverviewFragment");
    }

    @Override
    public void showChangeOverflowWhenNoMembersCDG(String id, String name) {
        showFragment(ChangeOverflowWhenNoMembersFragment.newInstance(id, name), "ChangeNumberPresentationFragment");
    }

    @Override
    public void showChangeOverflowAtMaxQueueCDG(String id, String name) {
        showFragment(ChangeOverflowAtMaxQueueFragment.newInstance(id, name), "ChangeOverflowAtMaxQueueFragment");
    }

    @Override
    public void showPushNotificationFragment() {
        showFragment(new PushNotificationFragment(), "PushNotificationFragment");

    }

    @Override
    public void showAddBreakEvent(SMESOLOpeningHours openingHours, int position, SMESOLWeekday weekday) {
        showFragment(ScheduleAddBreakFragment.Companion.newInstance(openingHours, position, weekday), "SCHEDULE_ADD_BREAK");
    }

    @Override
    public void enableSwipeWhenListView(ListView listView) {
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {/* unused*/}

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (!disableSwipeWhenDragAndSortListView(listView)) {
                        int topRowVerticalPosition =
                                (listView.getChildCount() == 0) ?
                                        0 : listView.getChildAt(0).getTop();
                        swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
                    }
                    // For the agent list, the callback just installed for drag-sort lists is
                    // cleared again on every scroll.
                    if (view.getId() == R.id.agent_list_view) {
                        swipeRefreshLayout.setOnChildScrollUpCallback(null);
                    }
                }
            });
        }
    }

    // For a DragSortListView, installs a callback that reports the child as able to scroll up
    // while drag is enabled, which keeps SwipeRefreshLayout from starting a refresh during a drag.
    // Returns false in every case.
    public boolean disableSwipeWhenDragAndSortListView(ListView listView) {
        if (listView instanceof DragSortListView) {
            swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> ((DragSortListView) listView).isDragEnabled());
        }
        return false;
    }

    @Override
    public void showOperationalInfo() {
        showFragment(new OperationalInfoFragment(), "OPERATIONAL_INFO_FRAGMENT_TAG");
    }

    @Override
    public void showDevFragment() {
        showFragment(new DevFragment(), "DEV_FRAGMENT_TAG");
    }

    @Override
    public AppState getAppState() {
        return (AppState) getApplicationContext();
    }

    // Static, so callers that have only a Context can force a new login. The logged-in flag is
    // cleared and the stored default endpoint removed with commit, which writes synchronously,
    // before the IP lookup login starts.
    public static void initiateLoginFlow(Context context) {

        PrefUtils.getSMESOLSharedPrefs(context).edit().putBoolean("logged_in_pref", false).commit();
        PrefUtils.getSMESOLSharedPrefs(context).edit().remove("telepo_default_endpoint").commit();

        BroadcastHelper.loginByIPLookup(context);
    }

    // Throws IllegalStateException for an action without a title and message, and
    // errorTitleMessageMap holds only AA_SETTINGS_UPDATE_ACTION. Try again enqueues the same
    // intent, whose retry count is already raised; cancel hides the progress dialog of the first
    // visible fragment.
    private void showRequestErrorDialogFragment(Intent intent) {
        List<String> titleAndMessageList = errorTitleMessageMap.get(intent.getAction());
        if (titleAndMessageList == null) {
            throw new IllegalStateException("No title/message exists for action " + intent.getAction());
        }
        RequestErrorDialogFragment dialogFragment = RequestErrorDialogFragment.newInstance(
                titleAndMessageList.get(0),
                titleAndMessageList.get(1),
                getString(R.string.prompt_error_try_again),
                getString(R.string.prompt_error_cancel));
        dialogFragment.setListener((dialog, isRight) -> {
            if (isRight) {
                // Try again
                RESTService.enqueueWork(getApplicationContext(), intent);
            } else {
                // Cancel
                hideFragmentProgressDialog();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "REQUEST_ERROR_DIALOG_FRAGMENT_TAG");
    }

    @Override
    public void hideSplashScreen() {
        showFirstFragment();
        // The launch intent held back by onCompanyUpdated opens its screen over the first one.
        if (intentToProcess != null) handleIntent(intentToProcess);
        intentToProcess = null;
    }

    @Override
    public void showVersionControlView(boolean show) {
        if (show){
            // Show the version control alert layout
            versionControlView.setVisibility(View.VISIBLE);
        } else{
            // Hide the version control alert layout
            versionControlView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean setupAppVersionControlView(VersionControlEnum versionComparison) {
        int displayDays;
        TextView versionControlText = versionControlView.findViewById(R.id.version_control_info);
        ImageView warningIcon = versionControlView.findViewById(R.id.version_control_warning);

        versionControlText.setText(R.string.os_version_control_info);
        versionControlView.setVisibility(View.VISIBLE);

        switch(versionComparison) {
            case VERSION_SUPPORTED:
                // Version is ok, hide warning layout
                versionControlView.setVisibility(View.GONE);
                return false;

            case APP_NOT_SUPPORTED:
                // We show the force update activity
                showForceUpdateFragment();
                return true;

            case APP_TWO_WEEKS_NOTICE:
                versionControlView.setBackgroundColor(ContextCompat.getColor(appState,R.color.white));
                warningIcon.setVisibility(View.GONE);
                // Days are truncated and then one is added: a ttl of 302400000 ms, 3.5 days,
                // converts to 3 and shows 4.
                displayDays = 1;
                versionControlText.setText(
                        String.format(getString(R.string.app_version_control_countdown_days),
                                TimeUnit.DAYS.convert(versionComparison.getTtl(), TimeUnit.MILLISECONDS)+displayDays));

                break;
            case APP_TWO_DAYS_NOTICE:
                versionControlView.setBackgroundColor(ContextCompat.getColor(appState,R.color.ts_light_red_bg));
                warningIcon.setVisibility(View.VISIBLE);

                Sentry.captureMessage("MainActivity:DAYS::"+TimeUnit.DAYS.convert(versionComparison.getTtl(), TimeUnit.MILLISECONDS), SentryLevel.INFO);

                // The ttl in milliseconds trimmed down to the correct time unit
                displayDays = 1;
                // Below 86400000 ms, one day, the singular string is used: a 12-hour ttl gives 0 +
                // 1 = 1 day, and 30 hours gives 1 + 1 = 2 with the plural string.
                versionControlText.setText(
                        getString((versionComparison.getTtl() < 86400000L)
                                        ?
                                R.string.app_version_control_countdown_day
                                        :R.string.app_version_control_countdown_days,
                                TimeUnit.DAYS.convert(versionComparison.getTtl(), TimeUnit.MILLISECONDS)+displayDays));

                break;
            case OS_NOT_SUPPORTED:
                versionControlText.setText(R.string.os_version_control_info);
                warningIcon.setVisibility(View.GONE);

                // Click should redirect user to OS version page in Settings
                break;
            default:
                // Shouldn't reach; Version is ok, hide warning layout
                versionControlView.setVisibility(View.GONE);
                return false;
        }
        // A banner click opens device settings when the OS is unsupported, and the store page for
        // app notices.
        if (versionComparison.equals(VersionControlEnum.OS_NOT_SUPPORTED)) versionControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOsVersionUpgrade();
            }
        });
            else versionControlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAppVersionUpgrade();
                }
            });
        return false;
    }

    // Tries the store app's market link first. If no app handles it, ActivityNotFoundException
    // falls back to the same page in a browser.
    private void openAppVersionUpgrade() {
        // Opens application's Google Play page
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void openOsVersionUpgrade() {
        // Try to open About phone(/device) in settings, if not open general Settings.
        Intent deviceInfoIntent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);

        // An empty query result means no activity handles the device-info screen, and starting it
        // would throw.
        if (!getPackageManager().queryIntentActivities(deviceInfoIntent, 0).isEmpty()) {
            startActivityForResult(deviceInfoIntent, 0);
        } else
            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }

    // Only asks the splash fragment, if present, to fill its progress bar; it does not remove the
    // splash fragment itself.
    public void hideSplashScreenAndFillProgressbar() {
        Fragment splashFrag = getSupportFragmentManager().findFragmentByTag("SPLASHSCREEN_FRAGMENT_TAG");
        if (splashFrag != null) {
            ((SplashScreenFragment) splashFrag).fillProgressBar();
        }
    }

    // The dialog cannot be cancelled, so only OK resets errorDialogShowing and then runs the
    // optional action. The message is read as HTML. In demo mode the overlay is shown even when a
    // dialog was already open.
    private void showAlertDialog(String title, String message, Runnable buttonClickAction) {
        if (!errorDialogShowing) {
            new MaterialAlertDialogBuilder(this)
                    .setCancelable(false)
                    .setTitle(title)
                    .setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                    .setPositiveButton(getString(R.string.ok),  (dialog, which) -> {
                        dialog.dismiss();
                        errorDialogShowing = false;
                        if (buttonClickAction != null) {
                            buttonClickAction.run();
                        }
                    })
                    .show();

            errorDialogShowing = true;
        }

        if (PrefUtils.isDemoMode(this)) {
            showDemoOverlay(true);
        }
    }

    @Override
    public void showPermissionDeniedDialog(String title, String message, String permission, int requestCode) {
        // The button's onclick requests the permission again.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Reuses the help_text layout for the title and message views.
        View view = inflater.inflate(R.layout.help_text, null);
        TextView titleView = view.findViewById(R.id.title);
        TextView messageView = view.findViewById(R.id.helpSectionText);
        titleView.setText(title);
        messageView.setText(message);

        AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (dialog, which) -> {
            requestPermissions(new String[] { permission }, requestCode);
            dialog.dismiss();
        });
        alertDialog.show();
    }

    // Handles the no-connection broadcast. Login actions leave the login screen as it is; a
    // logged-out user outside demo mode is sent to login; otherwise the splash progress is filled.
    // The dialog's OK refreshes fragments only when the user was logged in and the failed action
    // was not a login.
    private void showNoConnectionDialog(Intent noConnectionIntent) {
        stopProgress();

        Intent originalIntent = (Intent) noConnectionIntent.getExtras().get("ORIGINAL_INTENT_EXTRA");

        String originalAction = originalIntent.getAction();

        Sentry.captureMessage("MainActivity:Original action " + originalAction, SentryLevel.DEBUG);

        final boolean loginAction;
        if ("SMESOL_VERIFY_PASSWORD_ACTION".equals(originalAction) || "SMESOL_REQUEST_PASSWORD_ACTION".equals(originalAction)) {
            loginAction = true;
        } else {
            loginAction = false;
        }

        // Read once here; the OK handler uses this value, not the one at the time of the click.
        boolean loggedIn = PrefUtils.getSMESOLSharedPrefs(appState).getBoolean("logged_in_pref", false);
        if (!loginAction && !loggedIn && !PrefUtils.isDemoMode(this)) {
            doLoginProcess();
        } else if (!loginAction) {
            hideSplashScreenAndFillProgressbar();
        }

        if (!errorDialogShowing && !PrefUtils.isDemoMode(this)) {
            showAlertDialog(
                    getString(R.string.no_connection_available_header),
                    String.format(getString(R.string.no_connection_available_text), "support.example"),
                    new Runnable() {
                        @Override
                        public void run() {
                            errorDialogShowing = false;
                            if (!loginAction && loggedIn) {
                                onCompanyUpdated("SMESOL_SHOW_NO_CONNECTION_MESSAGE");
                            }
                        }
                    }
            );
            errorDialogShowing = true;
        }
    }

    // Variant used for RESTServiceFailureEvent, which has no original intent; its OK always
    // refreshes fragments.
    private void showNoConnectionDialog() {
        if (!errorDialogShowing && !PrefUtils.isDemoMode(this)) {
            showAlertDialog(
                    getString(R.string.no_connection_available_header),
                    String.format(getString(R.string.no_connection_available_text), "support.example"),
                    new Runnable() {
                        @Override
                        public void run() {
                            errorDialogShowing = false;
                            onCompanyUpdated("SMESOL_SHOW_NO_CONNECTION_MESSAGE");
                        }
                    }
            );
        }
       errorDialogShowing = true;
    }

    // Picks one of four notices: an active diversion first, then a fixed number with or without
    // call-through, and otherwise no fixed number. Each case has its own don't-show-again key, so
    // dismissing one does not hide the others. Without a user nothing is shown.
    private void showPresenceSetDialog() {

        User user = appState.getSmesolUser();
        if (user == null) {
            return;
        }

        if (PrefUtils.isActivityDiversionActivated(appState)) {
            handlePresenceSetDialog(R.string.presence_status_change_notice_text_case4, "DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE4");
        } else if (user.hasFixedNumber()) {
            if (user.isPresenceCallThroughActivated()) {
                handlePresenceSetDialog(R.string.presence_status_change_notice_text_case3, "DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE3");
            } else {
                handlePresenceSetDialog(R.string.presence_status_change_notice_text_case2, "DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE2");
            }
        } else {
            //userinfo does not contain fixedNumber
            handlePresenceSetDialog(R.string.presence_status_change_notice_text_case1, "DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE1");
        }
    }

    // Shows the dialog only while the key is false, and gives the key to the checkbox dialog from
    // Dialogs.
    private void handlePresenceSetDialog(int textStringId, String preferenceKey) {
        boolean dontShowAgain = PrefUtils.getSMESOLSharedPrefs(appState).getBoolean(preferenceKey, false);
        if (!dontShowAgain) {
            Dialogs.alertDialogPreferenceCheckbox(R.string.presence_status_change_notice_title, textStringId, preferenceKey).show(getSupportFragmentManager(), PRESENCE_STATUS_NOTICE_TAG);
        }
    }

    // Stays silent in demo mode and while another error dialog is open. The message depends on the
    // action, other actions get a provider-specific text, and OK reports the action as finished
    // through onCompanyUpdated.
    private void showErrorDialog(final Context context, final String action) {
        if (PrefUtils.isDemoMode(this)) {
            return;
        }

        if (!errorDialogShowing) {
            String errorMsg;
            if ("CDG_SETTINGS_UPDATE_ACTION".equals(action) || "AA_SETTINGS_UPDATE_ACTION".equals(action)) {
                errorMsg = getString(R.string.cdg_aa_settings_failed);
            } else if ("SMESOL_UPDATE_COMPANY_MEMBER".equals(action)) {
                errorMsg = getString(R.string.update_company_member_failed);
            } else if ("SMESOL_SET_OPENINGHOURS_ACTION".equals(action)) {
                errorMsg = getString(R.string.update_openinghours_failed);
            } else {
                // The three providers TSS_MUCA, TSS_TPP and TSF_VIP share one message; all others
                // get a message with a number filled in.
                if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) ||
                        AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) ||
                        AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
                    errorMsg = getString(R.string.error_when_requesting_info_muca);
                } else {
                    errorMsg = getString(R.string.error_when_requesting_info, "000 00 00 00");
                }
            }

            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.error_when_requesting_info_title))
                    .setMessage(errorMsg)
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            errorDialogShowing = false;
                            onCompanyUpdated(action);
                        }
                    })
                    .show();


            errorDialogShowing = true;
        }
    }

    // Clears the back stack and shows the request-password screen as the base screen without a
    // back-stack entry, so back cannot return to screens of the previous session.
    protected void doLoginProcess() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        while (fragmentManager.popBackStackImmediate()) {
            // get to bottom of the backstack
        }
        showFragment(new RequestPasswordFragment(), "REQUEST_PASSWORD_FRAGMENT_TAG", false);
        Log.d(TAG, "botNaw 7");
        hideBottomNav();
    }

    @Override
    public void showTipsFragment() {
        showFragment(new HelpFragment(), "TIPS_FRAGMENT_TAG");
    }

    @Override
    public void showHelpLoginFragment() {
        showFragment(new HelpLoginFragment(), "HELP_LOGIN_FRAGMENT_TAG");
    }

    @Override
    public void showKotlinHelpLoginFragment() {
        showFragment(new KotlinHelpFragment(), "KOTLIN_HELP_LOGIN_FRAGMENT_TAG");
    }

    // The number goes in FRAGMENT_MSISDN, and this screen's tag makes replaceMainFragment hide the
    // bottom bar.
    protected void showEnterPassword(String msisdn) {
        Bundle args = new Bundle();
        args.putString("FRAGMENT_MSISDN", msisdn);
        SMESOLFragment fragment = new EnterPasswordFragment();
        fragment.setArguments(args);
        showFragment(fragment, "ENTER_PASSWORD_FRAGMENT_TAG");
    }

    // Hides the banner and starts ForceUpdateActivity as a separate activity.
    public void showForceUpdateFragment() {
        showVersionControlView(false);
        startActivity(new Intent(getApplicationContext(), ForceUpdateActivity.class));
    }

    @Override
    public void showSplashScreen() {
        showVersionControlView(false);
        Fragment splashScreenFragment = new SplashScreenFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        while (fragmentManager.popBackStackImmediate()) {
            // Get to bottom of the backstack
        }

        replaceMainFragment(splashScreenFragment, "SPLASHSCREEN_FRAGMENT_TAG", false);

        if (PrefUtils.isDemoMode(this)) {
            showDemoOverlay(false);
        }
    }

    @Override
    public void showListOfCompanyUsers() {
        showFragment(new CompanyUsersFragment(), "HANDLEMEMBERS_FRAGMENT_TAG");
    }

    @Override
    public void onBackPressed() {
        if (overrideBackPress)
            EventBus.getDefault().post(new OnBackPressedEvent());
        else
            super.onBackPressed();
    }

    @Override
    public void backPressAction() {
        super.onBackPressed();
    }

    @Override
    public void setCustomLabel(String v) {
        setLabelText(v);
    }


    @Override
    public Fragment getCurrentFragment() {
        if (getTopFragmentTag() != null) {
            return getSupportFragmentManager().findFragmentByTag(getTopFragmentTag());
        } else {
            return null;
        }
    }

    private String getTopFragmentTag() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        }
        return null;
    }

    // Each member string must contain a semicolon, and the text after the first one is shown: a;b
    // shows b, and an entry without a semicolon throws ArrayIndexOutOfBoundsException. OK resets
    // navigation to the CDG list.
    private void showNoAvailableDialog(String[] members) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.cdg_no_members_available));

        // set list
        String[] memberlist = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            memberlist[i] = members[i].split(";")[1];
        }

        alertDialogBuilder.setItems(memberlist, null);

        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), (dialog, id) -> {
            // Show CDGListFragment
            reorderAndShowFragment(new CDGListFragment(),"CDGLIST_FRAGMENT_TAG",null);

            dialog.dismiss();
        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showDebugFragment() {
        try {
            Fragment topFrag = FRAG_TO_DEBUG.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();

            while (fragmentManager.popBackStackImmediate()) {
                // Get to bottom of the backstack
            }

            replaceMainFragment(topFrag, "SPLASHSCREEN_FRAGMENT_TAG", false);

            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Chooses the screen to return to after a prompt upload. Custom prompts go back to the CDG or
    // AA schedule and unselected prompts to the prompt list. Selected prompts go to the open CDG
    // or AA settings, or else to the prompt chooser. An inactive AA greeting instead starts
    // selection and activation and returns early; the result arrives as
    // PromptSelectedAndAaActivatedEvent.
    @Override
    public void handlePromptUploadDone(SMESOLPrompt uploadedPrompt,
                                       SMESOLPromptOwnerEnum promptOwnerEnum,
                                       SMESOLPromptTypeEnum promptTypeEnum,
                                       String idNumber,
                                       boolean isSelectedPrompt) {
        String targetFragmentToPopTo;

        if (promptTypeEnum == SMESOLPromptTypeEnum.CUSTOM) {
            if (promptOwnerEnum == SMESOLPromptOwnerEnum.CDG) {
                targetFragmentToPopTo = "CDG_SCHEDULE_FRAGMENT_TAG";
            } else {
                targetFragmentToPopTo = "AA_SCHEDULE_FRAGMENT_TAG";
            }
        } else if (!isSelectedPrompt) {
            targetFragmentToPopTo = "LIST_PROMPTS_FRAGMENT_TAG";
        } else if(promptOwnerEnum == SMESOLPromptOwnerEnum.CDG && getSupportFragmentManager().findFragmentByTag("CDGSettingsFragment") != null) {
            targetFragmentToPopTo = "CDGSettingsFragment";
        } else if(promptOwnerEnum == SMESOLPromptOwnerEnum.AA && getSupportFragmentManager().findFragmentByTag("AASettingsFragment") != null) {
            targetFragmentToPopTo = "AASettingsFragment";
        } else {
            if (isSelectedPrompt) {
                SMESOLAutoAttendant aa = appState.getAAFromContext(idNumber);
                if (promptOwnerEnum == SMESOLPromptOwnerEnum.AA &&
                        promptTypeEnum == SMESOLPromptTypeEnum.GREETING &&
                        aa != null &&
                        !aa.isActive()) {
                    BroadcastHelper.sendSelectPromptAndActivateAAIntent(this, aa.getIdentifyingNumber(), uploadedPrompt, promptTypeEnum.getSmPromptCategory());
                    BroadcastHelper.sendFetchPromptsAndAASettingsIntent(this, idNumber, true);
                    return;
                }
                targetFragmentToPopTo = "CHOOSE_PROMPT_FRAGMENT_TAG";
            } else {
                return;
            }
        }
        // Sticky posts stay in EventBus after delivery, so a screen that subscribes after the pop
        // below still receives the latest one.
        hideFragmentProgressDialog();
        if (isSelectedPrompt) {
            // The promptFragment should use the newly selected prompt.
            EventBus.getDefault().postSticky(new PromptAddedAndSelectedEvent(uploadedPrompt, promptOwnerEnum, promptTypeEnum, idNumber, true));
        } else {
            // After selecting "Add new prompt" from the list-view, we want the list to refresh with the new prompt.
            EventBus.getDefault().postSticky(new PromptAddedEvent(uploadedPrompt.getId()));
        }
        popBackstackToTag(targetFragmentToPopTo);
    }

    // Marks the AA in the cached company map as active or inactive. Nothing happens without a
    // company or without an AA for that number.
    private void setCachedAaActive(String identifyingNumber, boolean isActive) {
        if (appState.getCompany() == null) {
            return;
        }
        SMESOLAutoAttendant autoAttendant =
                appState.getCompany().getAaMap().get(identifyingNumber);
        if (autoAttendant != null) {
            autoAttendant.setActive(isActive);
        }
    }

    // Arrives after the select-and-activate request sent from handlePromptUploadDone. Posts the
    // selected greeting with the last flag false, marks the AA active in the cache, pops to the AA
    // list and opens the AA's details.
    public void onEventMainThread(PromptSelectedAndAaActivatedEvent event) {
        EventBus.getDefault().postSticky(new PromptAddedAndSelectedEvent(
                event.prompt,
                SMESOLPromptOwnerEnum.AA,
                SMESOLPromptTypeEnum.GREETING,
                event.aaId,
                false));
        SMESOLAutoAttendant aa = appState.getAAFromContext(event.aaId);
        setCachedAaActive(aa.getIdentifyingNumber(), true);
        hideFragmentProgressDialog();
        popBackstagToTagImmediate("LIST_AUTOATTENDANTS_FRAGMENT_TAG");
        stopProgress();
        showAADetails(aa.getIdentifyingNumber());
    }

    // Only the first visible fragment in attach order is asked, and only if it is an
    // SMESOLFragment.
    private void hideFragmentProgressDialog() {
        List<Fragment> fragments = getActiveFragments();
        if (!fragments.isEmpty()) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof SMESOLFragment) {
                ((SMESOLFragment) fragment).hideProgressDialog();
            }
        }
    }

    @Override
    public void showDemoOverlay(boolean visible) {
        if (visible) {
            demoOverlay.setVisibility(View.VISIBLE);
        } else {
            demoOverlay.setVisibility(View.GONE);
        }
        mainScrollView.scrollTo(0,0);
    }

    @Override
    public void toggleApplyForServiceFragmentInDemoOverlay() {
        toggleDemoFragment(ApplyForServiceFragment.class);
    }

    private void toggleInfoDemoOverlay() {
        toggleDemoFragment(DemoInfoFragment.class);
    }

    // Pressing the button for the fragment already in the container shows or hides the container;
    // a different class replaces the content and shows it.
    private void toggleDemoFragment(Class<? extends Fragment> fragmentClass) {
        Fragment currentDemoFragment = getDemoModeContentFragment();
        if (currentDemoFragment != null && currentDemoFragment.getClass().equals(fragmentClass)) {
            toggleDemoContainerVisibility();
        } else {
            replaceDemoModeFragment(fragmentClass);
            demoFragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void toggleDemoContainerVisibility() {
        int visibility = demoFragmentContainer.getVisibility() == View.VISIBLE
                ? View.GONE
                : View.VISIBLE;
        demoFragmentContainer.setVisibility(visibility);
    }

    @Nullable
    private Fragment getDemoModeContentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.demo_overlay_apply_for_service_holder);
    }

    // Uses commit rather than commitAllowingStateLoss, so this must run before the activity state
    // is saved.
    private void removeDemoModeContentFragment() {
        Fragment fragment = getDemoModeContentFragment();
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    private void replaceDemoModeFragment(Class<? extends Fragment> fragmentClass) {
        Fragment fragmentInstance = instantiateDemoModeFragment(fragmentClass);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.demo_overlay_apply_for_service_holder, fragmentInstance)
                .commit();
    }

    // DemoInfoFragment gets the current demo texts as arguments; other classes are created bare by
    // AppUtil.newFragment.
    private Fragment instantiateDemoModeFragment(Class<? extends Fragment> fragmentClass) {
        Fragment fragment = AppUtil.newFragment(fragmentClass);
        if (fragment instanceof DemoInfoFragment) {
            setInfoTextsArguments(fragment, demoInfoTexts);
        }
        return fragment;
    }

    // Copies the texts with Lists.newArrayList, which throws on null, so demoInfoTexts must be
    // loaded first; the info button stays hidden while it is null.
    private void setInfoTextsArguments(Fragment fragment, List<String> texts) {
        Bundle args = new Bundle();
        args.putStringArrayList("INFO_TEXTS_KEY", Lists.newArrayList(texts));
        fragment.setArguments(args);
    }

    private Fragment getCurrentMainFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    @Override
    public void createCancelableAlertDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }

    @Override
    public void createCancelableStyledAlertDialog(String title, int messageResId) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setTitle(title);

            alertDialog.setMessage(getText(messageResId));

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                    (dialog, which) -> dialog.dismiss());

            alertDialog.show();
        }
    }

    @Override
    public void showIndividualPresence(ContactDTO contact, Boolean favoritesFull, int index, Fragment fragment, boolean isAddedContact) {

        if (fragment.getFragmentManager().findFragmentByTag("IndividualPresenceDialogFragment") == null) {
            PresenceDialog ipdf = new PresenceDialog();
            Bundle args = new Bundle();
            args.putSerializable("contactDTO", contact);
            args.putBoolean("favoritesFull", favoritesFull);
            args.putBoolean("isAddedFavorite", isAddedContact);
            args.putInt("index", index);

            ipdf.setTargetFragment(fragment, 1);
            ipdf.setArguments(args);

            ipdf.show(fragment.getFragmentManager(), "IndividualPresenceDialogFragment");
        }
    }

    @Override
    public void showIndividualPresenceTCM(ContactDTO contactDTO, int index, Fragment fragment, String tag) {
        Fragment individualPresenceDialogFragment = getSupportFragmentManager().findFragmentByTag("IndividualPresenceDialogFragment");
        Fragment tagFrag = this.getSupportFragmentManager().findFragmentByTag(tag);


        if (individualPresenceDialogFragment == null && tagFrag.isVisible()) {
            PresenceDialogTCM ipdf = new PresenceDialogTCM();
            Bundle args = new Bundle();
            args.putSerializable("CONTACT_DTO", contactDTO);
            args.putInt("index", index);

            ipdf.setTargetFragment(fragment, 1);
            ipdf.setArguments(args);

            ipdf.show(fragment.getFragmentManager(), "IndividualPresenceDialogFragment");

        }
    }

    // A successful application shows a confirmation and toggles the apply form in the overlay,
    // which hides the form while it is the content shown.
    public void onEventMainThread(ApplyForServiceOKEvent event) {
        createCancelableStyledAlertDialog(getString(R.string.apply_ok_title), R.string.apply_ok_message);
        toggleApplyForServiceFragmentInDemoOverlay();
    }

    @Override
    public void showDemoModeNotAllowedFeatureAlert() {
        createCancelableStyledAlertDialog(getString(R.string.demo_mode), R.string.demo_mode_not_allowed_feature);
    }

    // Applies the new locale to the current resources. After the first login, a dialog offers a
    // restart; yes zeroes the schedule fetch times, recreates the activity, selects home and marks
    // the change in AppState. Before the first login no dialog is shown.
    private void changeLanguage(String lang)
    {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        Resources res = getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
        if (PrefUtils.hasLoggedInFirstTime(this)) {
            createAlertDialog(getString(R.string.language_change_alert_title), getString(R.string.language_change_alert_message),
                    getString(R.string.english_no), getString(R.string.english_yes), null,
                    (dialog, which) -> {
                        Log.d(TAG, "language recreate");
                        resetScheduleLastFetchTime();
                        recreate();
                        if (bottomNav != null) {
                            bottomNav.getMenu().getItem(0).setChecked(true); //Set action_home selected
                        }
                        appState.setPerformingLanguageChange(true);
                    }).show();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Handle language change
        if (!key.equals("user_language")) return;

            String langPref = PrefUtils.getLanguageSetting(appState);
            Sentry.captureMessage("MainActivity:Detected a language change to " + langPref, SentryLevel.DEBUG);
        changeLanguage(langPref);
    }

    // Writes 0 to last_cdgschedule_fetch plus each CDG id and to last_aaschedule_fetch plus each
    // AA number, committing once per key.
    private void resetScheduleLastFetchTime() {
        for (SMESOLCDG smesolcdg : appState.getCompanyCDGs()) {
            PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_cdgschedule_fetch" + smesolcdg.getSmCdgId(), 0L).commit();
        }
        for (SMESOLAutoAttendant smesolAutoAttendant : appState.getCompanyAAs()) {
            PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_aaschedule_fetch" + smesolAutoAttendant.getIdentifyingNumber(), 0L).commit();
        }
    }

    @Override
    public Dialog createAlertDialog(String title,
                                String msg,
                                String negativeText,
                                String positiveText,
                                DialogInterface.OnClickListener negativeListener,
                                DialogInterface.OnClickListener positiveListener) {
        return new MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setMessage(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY))
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .create();
    }

    @Override
    public void createAlertDialogPreferenceIcon(int iconId,
                                                String title,
                                                String message,
                                                String joinButtonText,
                                                String cancelButtonText) {

        // Shown under JOIN_CONFERENCE_TAG on the activity's fragment manager.
        Dialogs.alertDialogPreferenceIcon(iconId,
                title,
                message,
                joinButtonText,
                cancelButtonText)
                .show(getSupportFragmentManager(), "JOIN_CONFERENCE_TAG");
    }

    // Access denied restarts login; no network outside demo mode gives the no-connection dialog;
    // otherwise the generic error dialog for the action is shown.
    public void onEventMainThread(RESTServiceFailureEvent event) {
        Sentry.captureMessage("MainActivity:Caught RESTServiceFailureEvent: " + event.toString(), SentryLevel.DEBUG);
        if (event.accessDenied) {
            initiateLoginFlow(appState);
        } else {
            if (!NetworkConnectionUtil.isNetworkAvailable(appState) && !PrefUtils.isDemoMode(appState))
                showNoConnectionDialog();
            else showErrorDialog(appState, event.action);
        }
    }

    @Override
    public boolean isFragmentAdded() {
        return MainActivity.isShowing;
    }

    @Override
    public String getFragmentName() {
        return getClass().getName();
    }

    @Override
    public void showBottomNav() {
        Log.d(TAG, "showBottomNav: ");
        if (bottomNav != null) {
            bottomNav.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBottomNav() {
        Log.d(TAG, "hideBottomNav: ");
        if (bottomNav != null) {
            bottomNav.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideBottomNavItem(int id) {
        Log.d(TAG, "hideBottomNavItem: "+id);
        if (bottomNav != null) {
            bottomNav.getMenu().removeItem(id);
        }
    }
    // Pushes the catalogue phonebook when the catalogue service is activated and the TCM phonebook
    // preference is on, otherwise the standard one. reorderAndShowPhonebook makes the same choice
    // but resets the stack.
    public void ShowPhonebook(){
        if (appState.isCatalougeServiceActivated() && PrefUtils.isPhonebookTCMEnabled(getApplicationContext())){
            showFragment(new TcmPhonebookFragment(), "PHONEBOOK_FRAGMENT_TCM_TAG", true);

        } else{
            showFragment(new PhonebookFragment(), "PHONEBOOK_FRAGMENT_TAG", true);

        }
    }
    public void reorderAndShowPhonebook(){
            if (appState.isCatalougeServiceActivated() && PrefUtils.isPhonebookTCMEnabled(getApplicationContext())){
                reorderAndShowFragment(new TcmPhonebookFragment(), "PHONEBOOK_FRAGMENT_TCM_TAG", null);

            }else{
                reorderAndShowFragment(new PhonebookFragment(), "PHONEBOOK_FRAGMENT_TAG", null);
            }
    }
    @Override
    public void showTcmPhonebook() {
        reorderAndShowFragment(new TcmPhonebookFragment(), "PHONEBOOK_FRAGMENT_TCM_TAG", null);
    }

    @Override
    public boolean returnsNonSuccess() {
        return false;
    }

    @Override
    public void logEventsToGoogle(String category, String action, String label) {
    }
}
