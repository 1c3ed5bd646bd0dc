/*
 * Shows a calendar event's chosen presence, lets the user open presence selection or save it, and
 * follows the save through to completion. onCreateView reads the event from the fragment arguments
 * and resolves its temporary presence, or its current activity, to a label and icon through the
 * presence id/name maps in appState. For presences other than delete and available, it also fills
 * a read-only list describing where calls are diverted. saveClick hands the presence and event id
 * to BroadcastHelper. While registered on EventBus, the fragment tracks the next
 * PromptUploadDoneEvent job, polls it, and closes itself when a PollEvent for that job reports
 * SUCCESS.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.communication.PollingService;
import se.pelrero.smesol.data.SMESOLGeneralSettingsItem;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.SMESOLSettingsFooter;
import se.pelrero.smesol.data.SettingsEnum;
import se.pelrero.smesol.data.SettingsItem;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.events.PollEvent;
import se.pelrero.smesol.events.PromptUploadDoneEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;

public class CalendarEditEventFragment extends SMESOLFragment implements CompanyUpdateListener {

    /**
     * Event being edited. Its tempPresence is the single value that saveClick sends and that every
     * label, icon and diversion lookup reads.
     */
    private CalendarJSON.CalendarEvent mCalendarEvent;

    @BindView(R.id.saveButton)
    Button saveButton;

    /**
     * True only when the event arrived with a non-empty tempPresence. It enables the save button
     * and makes cancel ask for confirmation.
     */
    private boolean changedEvent;
    private View mView;

    private static final String LOG_TAG = "TEST";
    @BindView(R.id.overLabel)
    public TextView choosePresenceText;
    @BindView(R.id.choose_presence)
    public RelativeLayout choosePresenceView;
    @BindView(R.id.presenceStatusImage)
    public ImageView presenceIcon;
    @BindView(R.id.presenceStatus)
    public TextView presenceText;
    @BindView(R.id.presenceInfoWrapper)
    public LinearLayout presenceInfoWrapper;

    @BindView(R.id.activityDiversionInfoWrapper)
    public LinearLayout activityDiversionInfoWrapper;
    @BindView(R.id.activityDiversionListView)
    ListView activityDiversionListView;
    private LayoutInflater mInflater;
    private SettingsAdapter adapter;

    private Unbinder unbinder;

    /**
     * Job id from the most recent PromptUploadDoneEvent. onEventMainThread(PollEvent) ignores poll
     * results for any other job.
     */
    String promptJobId;
    String promptName;

    /**
     * Wait in milliseconds between receiving the upload job and queuing it with PollingService.
     */
    protected static final long PROMPT_POLL_DELAY = 1000;

    //Empty constructor required
    public CalendarEditEventFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calendar_edit_event, container, false);
        // Binds the @BindView fields to mView. The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);

        mInflater = inflater;
        // getArguments() must be non-null here. If the key is absent, the cast yields null and the
        // whole setup block is skipped, leaving the save button as the layout defines it.
        mCalendarEvent = (CalendarJSON.CalendarEvent) getArguments().getSerializable("FRAGMENT_CALENDAR_EVENT");
        if (mCalendarEvent != null) {
            // A missing subject gives an empty custom label rather than passing null on.
            String customTitle = mCalendarEvent.getSubject() != null ? mCalendarEvent.getSubject() : "";
            smesolActionListener.setCustomLabel(customTitle);
            // Two cases. A stored tempPresence is shown as a pending change, with save enabled.
            // Otherwise the current activity is copied into tempPresence so that save and the
            // lookups read one field, and nothing counts as changed. With neither set,
            // changedEvent stays false.
            if (mCalendarEvent.getTempPresence() != null && !mCalendarEvent.getTempPresence().isEmpty()) {
                initTempPresence(true);
                changedEvent = true;
            } else if (mCalendarEvent.getActivity() != null && !mCalendarEvent.getActivity().isEmpty()) {
                mCalendarEvent.setTempPresence(mCalendarEvent.getActivity());
                initTempPresence(false);
                changedEvent = false;
            }

            // Save is enabled only for a pending change. When it is disabled, it is also dimmed to
            // 30% opacity.
            saveButton.setEnabled(changedEvent);
            if (!changedEvent)
                saveButton.setAlpha(.3f);
        }

        return mView;
    }

    @Override
    public void onStart() {
        // Registering before super.onStart and unregistering in onStop means PromptUploadDoneEvent
        // and PollEvent reach this fragment only while it is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick(R.id.choose_presence)
    public void choosePresenceClicked() {
        // Nothing happens when no event was passed in the arguments.
        if (mCalendarEvent != null)
            smesolActionListener.showCalendarEventSetPresence(mCalendarEvent);
    }

    /**
     * Shows the presence label and icon. With fromBackend, the stored tempPresence is treated as a
     * presence name and turned into an id through the name-to-id map, falling back to the event's
     * activity when the name is unknown. Example: a stored "lunch" that has an entry becomes its
     * id. getPresenceString then looks that id up in the id-to-name map, and if that yields
     * "lunch", the LUNCH text and icon are shown.
     */
    private void initTempPresence(boolean fromBackend) {
        choosePresenceText.setText(R.string.calendar_change_presence);
        String tempActivity = "";

        presenceInfoWrapper.setVisibility(View.VISIBLE);
        if (fromBackend) {
            // "delete" bypasses the map so the helpers reach their delete case directly.
            if(mCalendarEvent.getTempPresence().equals("delete")){
                tempActivity = "delete";
            } else {
                if (appState.getTelepoPresenceStateNameToIdMap().get(mCalendarEvent.getTempPresence()) == null)
                    tempActivity = mCalendarEvent.getActivity();
                else
                    tempActivity = appState.getTelepoPresenceStateNameToIdMap().get(mCalendarEvent.getTempPresence());
            }
            presenceText.setText(getPresenceString(tempActivity));
            presenceIcon.setImageResource(getPresenceIcon(tempActivity));
        } else {
            presenceText.setText(getPresenceString(mCalendarEvent.getTempPresence()));
            presenceIcon.setImageResource(getPresenceIcon(mCalendarEvent.getTempPresence()));
        }
        // The diversion list is built for every raw tempPresence except "delete" and "available".
        // The check uses the unresolved string, not tempActivity.
        if(!mCalendarEvent.getTempPresence().equals("delete") && !mCalendarEvent.getTempPresence().equals("available")){
            initActivityDiversionInfo();
        }
    }

    /**
     * Builds the read-only diversion list: a diversion row and a footer naming the presence. When
     * the user has a fixed number, a call-through row and its footer follow, so the list holds
     * either two or four items.
     */
    private void initActivityDiversionInfo() {

        activityDiversionInfoWrapper.setVisibility(View.VISIBLE);

        // Dividers are removed so rows and footers read as one block.
        activityDiversionListView.setDivider(null);
        activityDiversionListView.setDividerHeight(0);

        List<SettingsItem> phoneSettingsItemList = new ArrayList<>();

        // Starts with an empty current text. SettingsAdapter.getView replaces it with the
        // diversion target when activity diversion is activated.
        phoneSettingsItemList.add(new SMESOLGeneralSettingsItem(
                SettingsEnum.PRESENCE_ACTIVITY_DIVERSION, R.string.activity_diversion_name_label, ""));
        // The footer's format string receives the presence label, for example the lunch text when
        // tempPresence resolves to lunch.
        String presence = getString(getPresenceString(mCalendarEvent.getTempPresence()));
        phoneSettingsItemList.add(new SMESOLSettingsFooter(
                R.string.calendar_activity_diversion_footer, presence));

        // The call-through row shows yes only when msisdnType equals "PRIVATE_MOBILE", otherwise
        // no. msisdnType must be non-null whenever a fixed number is set, since equals is called
        // on it.
        if(appState.getSmesolUser().getFixedNumber() != null){
            phoneSettingsItemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_CALL_THROUGH_PRESENCE,
                    R.string.general_settings_title_call_through_presence_row,
                    getString(appState.getSmesolUser().getMsisdnType()
                            .equals("PRIVATE_MOBILE") ? R.string.yes : R.string.no)));
            phoneSettingsItemList.add(new SMESOLSettingsFooter(R.string.calendar_forward_to_mobile_footer));
        }

        // Each call builds a new adapter that replaces any earlier one on the list view.
        adapter = (new SettingsAdapter(phoneSettingsItemList));
        activityDiversionListView.setAdapter(adapter);
    }

    /**
     * Fills numberTV asynchronously with the diversion target for number. It shows a colleague's
     * name when a user search by the number's digits returns a first hit with the same number.
     * Otherwise it shows a company transfer name or, failing that, the formatted number. The text
     * is written when the response arrives, after getView has returned.
     */
    private void fetchTransferNumber(final String number, final TextView numberTV) {

        ServiceManagerClient.getInstance()
                .api()
                .querySearchUsersFromSM(
                        PrefUtils.getDomain(appState), null, null,
                        null, PhoneNumberUtil.removeAllNonNumbers(number),
                        null, null)
                .enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                    @Override
                    public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                        // isSuccessful is checked first so body() is only read on a successful
                        // response. An empty list or a first hit with a different number falls
                        // through to the company lookup.
                        if (response.isSuccessful() && !response.body().isEmpty() && numberCheck(response, number)) {
                            numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to),
                                    appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(mCalendarEvent.getTempPresence()))));
                            // Name order follows the user's preference: first name then last name,
                            // or last name then first name.
                            if(PrefUtils.isShowOderByFirstName(appState))
                                numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), String.format("%1$s %2$s", response.body().get(0).getFirstName(),response.body().get(0).getLastName())));
                            else
                                numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), String.format("%1$s %2$s", response.body().get(0).getLastName(),response.body().get(0).getFirstName())));
                        } else {
                            // A matching company transfer entry supplies a name; without one, the
                            // number is shown formatted.
                            SettingsHelper.CompanyTransferObject object = SettingsHelper.findSelectedTransferNumber(appState, PhoneNumberUtil.removeAllNonNumbers(number));
                            if (object.getName() == null)
                                numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), PhoneNumberUtil.parsePhoneNrAsString(number, true)));
                            else
                                numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), object.getName()));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                        // A network failure shows the same fallback text as a non-matching search.
                        SettingsHelper.CompanyTransferObject object = SettingsHelper.findSelectedTransferNumber(appState, PhoneNumberUtil.removeAllNonNumbers(number));
                        if (object.getName() == null)
                            numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), PhoneNumberUtil.parsePhoneNrAsString(number, true)));
                        else
                            numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), object.getName()));
                    }
                }));
    }

    /**
     * Only the first search result is compared. Both numbers pass through parsePhoneNr so they are
     * compared in the same form.
     */
    private boolean numberCheck(Response<List<UserJSON>> response, String number) {
        if (PhoneNumberUtil.parsePhoneNr(response.body().get(0).getMsisdn()).equals(PhoneNumberUtil.parsePhoneNr(number))) { // Comparing the number with the first search result's number
            return true;
        }
        return false;
    }

    private String getActivatedCallForwardTelephonistString() {
        boolean isAnsweringService = !TextUtils.isEmpty(appState.getCompany().getPersonalAssistanceForwardNumber()) && PhoneNumberUtil.isAnsweringServiceNumber(appState.getCompany().getPersonalAssistanceForwardNumber());
        if(isAnsweringService){
            return getString(R.string.answering_service);
        }
        return String.format(getString(R.string.general_sub_settings_title_allow_forward_telephonist_cdg_row), appState.getSmesolUser().getPersonalAssistanceCdgName());
    }

    /**
     * Maps a presence id or name to a small drawable. An id is first turned into its name through
     * the id-to-name map, and a value the map does not know is used directly as a name. Unknown
     * names get the GENERIC icon. The argument must not be null, since switching on a null string
     * throws NullPointerException.
     */
    private int getPresenceIcon(String tmpPresence) {
        int id = 0;
        String tempActivity = "";
        if (appState.getTelepoPresenceIdToNameMap().get(tmpPresence) == null)
            tempActivity = tmpPresence;
        else
            tempActivity = appState.getTelepoPresenceIdToNameMap().get(tmpPresence);
        // This case list must stay in step with getPresenceString so that text and icon agree.
        switch (tempActivity) {
            case "temp_out":
                id = SMESOLPresenceEnum.OUT.getDrawableSmallId();
                break;
            case "meeting":
                id = SMESOLPresenceEnum.MEETING.getDrawableSmallId();
                break;
            case "sick":
                id = SMESOLPresenceEnum.SICK.getDrawableSmallId();
                break;
            case "lunch":
                id = SMESOLPresenceEnum.LUNCH.getDrawableSmallId();
                break;
            case "back_later":
                id = SMESOLPresenceEnum.BACK_LATER.getDrawableSmallId();
                break;
            case "gone_for_day":
                id = SMESOLPresenceEnum.GONE_FOR_DAY.getDrawableSmallId();
                break;
            case "vacation":
                id = SMESOLPresenceEnum.VACATION.getDrawableSmallId();
                break;
            case "available":
                id = SMESOLPresenceEnum.AVAILABLE.getDrawableSmallId();
                break;
            case "delete":
                id = SMESOLPresenceEnum.DELETE.getDrawableSmallId();
                break;
            default:
                id = SMESOLPresenceEnum.GENERIC.getDrawableSmallId();
        }
        // "delete" always maps to the delete icon, even if the id-to-name map resolves that key to
        // another name.
        if("delete".equals(tmpPresence))
            id = SMESOLPresenceEnum.DELETE.getDrawableSmallId();

        return id;
    }

    /**
     * Same resolution as getPresenceIcon, but returns a string resource id instead of a drawable.
     */
    private int getPresenceString(String tmpPresence) {
        int id = 0;
        String tempActivity = "";
        if (appState.getTelepoPresenceIdToNameMap().get(tmpPresence) == null)
            tempActivity = tmpPresence;
        else
            tempActivity = appState.getTelepoPresenceIdToNameMap().get(tmpPresence);
        switch (tempActivity) {
            case "temp_out":
                id = SMESOLPresenceEnum.OUT.getResourceId();
                break;
            case "meeting":
                id = SMESOLPresenceEnum.MEETING.getResourceId();
                break;
            case "sick":
                id = SMESOLPresenceEnum.SICK.getResourceId();
                break;
            case "lunch":
                id = SMESOLPresenceEnum.LUNCH.getResourceId();
                break;
            case "back_later":
                id = SMESOLPresenceEnum.BACK_LATER.getResourceId();
                break;
            case "gone_for_day":
                id = SMESOLPresenceEnum.GONE_FOR_DAY.getResourceId();
                break;
            case "vacation":
                id = SMESOLPresenceEnum.VACATION.getResourceId();
                break;
            case "available":
                id = SMESOLPresenceEnum.AVAILABLE.getResourceId();
                break;
            case "delete":
                id = SMESOLPresenceEnum.DELETE.getResourceId();
                break;
            default:
                id = SMESOLPresenceEnum.GENERIC.getResourceId();
        }
        // Keeps "delete" fixed regardless of the map, as getPresenceIcon does.
        if("delete".equals(tmpPresence))
            id = SMESOLPresenceEnum.DELETE.getResourceId();

        return id;
    }

    @OnClick(R.id.saveButton)
    public void saveClick(View v) {
        // Progress starts here and stops when a PromptUploadDoneEvent arrives. The button is
        // disabled first so a second tap cannot hand over the same update again.
        smesolActionListener.startProgress();
        saveButton.setEnabled(false);
        // Hands the save to BroadcastHelper with the event's tempPresence and id. This method does
        // not wait for a result.
        BroadcastHelper.updateCalendarEventPresence(getContext(), mCalendarEvent.getTempPresence(), mCalendarEvent.getId());
        smesolActionListener.logEventsToGoogle("Set calendar presence - Android", "button_pressed", "User set presence on calendar event");
    }

    @OnClick(R.id.cancelPopup)
    public void cancelPopup(View v){
        // Confirmation is asked only when the event arrived with a pending tempPresence, and the
        // listener given to the dialog pops this fragment. Otherwise the fragment pops at once.
        if(changedEvent){
            smesolActionListener.createAlertDialog(
                    getString(R.string.cancelbutton),
                    getString(R.string.abort_activation),
                    getString(R.string.no),
                    getString(R.string.yes),
                    null,
                    (dialog, which) -> {
                        getParentFragmentManager().popBackStackImmediate();
                    }).show();
        } else {
            getParentFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed. The Unbinder throws if called
        // twice, and onCreateView supplies a new one for each view.
        unbinder.unbind();
    }

    private void popFragment() {
        smesolActionListener.stopProgress();
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @Override
    public boolean updateData(boolean forceUpdate) {
        //Start the progress bar and stop it, this should be done once the data is loaded
        smesolActionListener.startProgress();
        smesolActionListener.stopProgress();
        return false;
    }

    /**
     * Takes any upload-done event as the job to track, overwriting an earlier id. It swaps the
     * progress indicator for a dialog and queues the job for polling after PROMPT_POLL_DELAY,
     * which is one second.
     */
    public void onEventMainThread(final PromptUploadDoneEvent event) {
        promptJobId = event.jobId;
        promptName = event.name;
        smesolActionListener.stopProgress();
        showProgressDialog(R.string.calendar_updating_presence);
        getMainHandler().postDelayed(() -> {
            PollingService.queueJob(getActivity(), event.jobId);
        }, PROMPT_POLL_DELAY);
    }

    /**
     * Handles only poll results for the tracked job. SUCCESS closes the fragment, while EXCEPTION,
     * ERROR and TIMEOUT just hide the dialog and leave the fragment open.
     */
    public void onEventMainThread(final PollEvent event) {
        if (event.jobId.equals(promptJobId)) {

            switch (event.result) {
                case SUCCESS:
                    handleSuccessfullPoll(event);
                    break;
                case EXCEPTION:
                case ERROR:
                case TIMEOUT:
                    hideProgressDialog();
                    break;
            }
        }
    }

    /**
     * Runs only from the PollEvent handler, which EventBus calls while the fragment is started, so
     * a fragment manager is available for the pop.
     */
    private void handleSuccessfullPoll(PollEvent event) {
        hideProgressDialog();
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_calendar_edit_event;
    }

    /**
     * Company changes are not handled here; false is returned for every company.
     */
    @Override
    public boolean onCompanyUpdated(String company) {
        return false;
    }

    /**
     * Holds the title view of a section header row. Binding happens in the constructor.
     */
    static class SettingsHeaderViewHolder {
        @BindView(R.id.settings_header_title)
        TextView headerTitle;

        public SettingsHeaderViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the text view of a section footer row. Binding happens in the constructor.
     */
    static class SettingsFooterViewHolder {
        @BindView(R.id.settings_footer_text)
        TextView footerTitle;

        public SettingsFooterViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the views of one setting row. getView builds a new holder for each SETTING row it
     * inflates, and the holder is not stored on the view.
     */
    static class SettingsViewHolder {
        @BindView(R.id.setting_name_label)
        TextView settingName;
        @BindView(R.id.current_setting_label)
        TextView currentSetting;
        @BindView(R.id.warning_icon_wrapper)
        LinearLayout warningIconWrapper;
        @BindView(R.id.warning_icon)
        ImageView warningIcon;
        @BindView(R.id.rightIconWrapper)
        LinearLayout rightIconWrapper;

        public SettingsViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Serves a fixed list of SettingsItem rows and draws each as a setting, header or footer
     * according to its item type. The list is held by reference, not copied.
     */
    protected class SettingsAdapter extends BaseAdapter {

        protected List<SettingsItem> settingsItemList;

        public SettingsAdapter(List<SettingsItem> settingsItemList) {
            super();
            this.settingsItemList = settingsItemList;
        }

        @Override
        public int getCount() {
            return settingsItemList.size();
        }

        @Override
        public SettingsItem getItem(int position) {
            return settingsItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids stay stable only while the list is
            // unchanged.
            return position;
        }

        /**
         * Inflates a new row on every call, chosen by the item's type, instead of recycling
         * convertView. convertView is returned only for a type that none of the cases handles.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingsViewHolder settingsViewHolder = null;
            SettingsHeaderViewHolder settingsHeaderViewHolder = null;
            SettingsFooterViewHolder settingsFooterViewHolder = null;
            View settingsView = convertView;
            switch (getItem(position).getItemType()) {
                case SETTING:
                    settingsView = getActivity().getLayoutInflater().inflate(R.layout.settings_list_item, parent, false);

                    settingsViewHolder = new SettingsViewHolder(settingsView);
                    setupSettingsCell(settingsViewHolder, getItem(position));

                    // Every setting row is shown disabled and greyed. The right icon is made
                    // INVISIBLE so it still keeps its space.
                    disableItem(settingsViewHolder, settingsView);
                    settingsViewHolder.rightIconWrapper.setVisibility(View.INVISIBLE);

                    // Only the diversion row gets a computed value, and only when activity
                    // diversion is activated in prefs. Otherwise it keeps the text set by
                    // setupSettingsCell.
                    if(getItem(position).getSetting().equals(SettingsEnum.PRESENCE_ACTIVITY_DIVERSION)){
                        if (PrefUtils.isActivityDiversionActivated(appState)) {
                            // Resolves tempPresence to a name, using an unmapped value as is. The
                            // name then resolves to an id, and the id to the diversion number.
                            String tempPresence = "";
                            if (appState.getTelepoPresenceIdToNameMap().get(mCalendarEvent.getTempPresence()) == null)
                                tempPresence = mCalendarEvent.getTempPresence();
                            else
                                tempPresence = appState.getTelepoPresenceIdToNameMap().get(mCalendarEvent.getTempPresence());

                            // Without a diversion number, the text depends on the user. With
                            // voicemail and call-forward-telephonist both active, it shows the
                            // voicemail-or-CDG text, naming the answering service when the company
                            // forward number is one, else the user's CDG name. Otherwise it shows
                            // voicemail or disconnect.
                            if (appState.getTelepoActivityDiversionMap() == null || appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(tempPresence)) == null) {
                                if (Boolean.TRUE.equals(appState.getSmesolUser().getVoicemailIsActivated()) && appState.getSmesolUser().getCallForwardTelephonistActivated()) {
                                    boolean isAnsweringService = !TextUtils.isEmpty(appState.getCompany().getPersonalAssistanceForwardNumber()) && PhoneNumberUtil.isAnsweringServiceNumber(appState.getCompany().getPersonalAssistanceForwardNumber());
                                    settingsViewHolder.currentSetting.setText(String.format(getString(R.string.activity_diversion_to_voicemail_or_cdg),
                                            isAnsweringService ? getString(R.string.answering_service) : appState.getSmesolUser().getPersonalAssistanceCdgName()));
                                } else {
                                    // voicemailIsActivated may be null before the user settings
                                    // are fetched; both lines check it.
                                    settingsViewHolder.currentSetting.setText(getString((appState.getSmesolUser().getVoicemailIsActivated() != null && appState.getSmesolUser().getVoicemailIsActivated()) ? R.string.cdg_settings_transfercall_closedgroup_voicemail : R.string.disconnect_call));
                                }
                            } else {
                                // A diversion number is resolved to a display name asynchronously
                                // by fetchTransferNumber.
                                fetchTransferNumber(appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(tempPresence)), settingsViewHolder.currentSetting);
                            }
                        }
                    }
                    break;
                case HEADER:
                    settingsView = getActivity().getLayoutInflater().inflate(R.layout.settings_section_header, parent, false);
                    settingsHeaderViewHolder = new SettingsHeaderViewHolder(settingsView);
                    setupHeader(settingsHeaderViewHolder, getItem(position));
                    break;
                case FOOTER:
                    settingsView = getActivity().getLayoutInflater().inflate(R.layout.settings_section_footer, parent, false);
                    settingsFooterViewHolder = new SettingsFooterViewHolder(settingsView);
                    setupFooter(settingsFooterViewHolder, getItem(position));
                    break;
            }

            return settingsView;
        }

        private void disableItem(SettingsViewHolder settingsViewHolder, View settingsView) {
            // The row is disabled and its name greyed so it reads as information only.
            settingsView.setEnabled(false);
            settingsViewHolder.settingName.setTextColor(ContextCompat.getColor(appState, R.color.ts_dark_grey));
        }

        private void setupHeader(SettingsHeaderViewHolder header, SettingsItem settingsItem) {
            header.headerTitle.setText(settingsItem.getSettingTextId());
        }

        private void setupFooter(SettingsFooterViewHolder footer, SettingsItem settingsItem) {
            // Every FOOTER item must be an SMESOLSettingsFooter; any other class fails this cast
            // with ClassCastException.
            SMESOLSettingsFooter footerClass = (SMESOLSettingsFooter) settingsItem;
            // Three cases. A text id without format text is shown as is. A text id with format
            // text is formatted with it, as the presence footer is with the presence label. Text
            // id 0 gives an empty footer.
            if (settingsItem.getSettingTextId() != 0 && (footerClass.getFormatText() == null)) {
                footer.footerTitle.setText(settingsItem.getSettingTextId());
            } else if (settingsItem.getSettingTextId() != 0 && (footerClass.getFormatText() != null)) {
                footer.footerTitle.setText(String.format(appState.getString(settingsItem.getSettingTextId()), footerClass.getFormatText()));
            } else
                footer.footerTitle.setText("");
        }

        private void setupSettingsCell(SettingsViewHolder settingsViewHolder, SettingsItem settingsItem) {
            settingsViewHolder.settingName.setText(settingsItem.getSettingTextId());

            // A non-null current text is formatted as a phone number before display. Null hides
            // the field with GONE so it takes no space.
            String currentSettingText = settingsItem.getCurrentSettingText();

            if (currentSettingText != null) {
                settingsViewHolder.currentSetting.setText(PhoneNumberUtil.parsePhoneNrAsString(currentSettingText, true));
                settingsViewHolder.currentSetting.setVisibility(View.VISIBLE);
            } else
                settingsViewHolder.currentSetting.setVisibility(View.GONE);

            // The warning icon depends on shouldShowWarningForItem, which returns false in this
            // class.
            settingsViewHolder.warningIcon.setVisibility(CalendarEditEventFragment.this.shouldShowWarningForItem(settingsItem) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns false for every item, so no warning icon is shown. Being protected, it can be
     * overridden.
     */
    protected boolean shouldShowWarningForItem(SettingsItem item)
    {
        return false;
    }

}
