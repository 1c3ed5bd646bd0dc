/*
 * Shows one item for turning the user's call forwarding on or off and choosing its number. The
 * item is built from SettingsHelper's current forward number. When that number is empty, the last
 * number saved in preferences under "call_forward_toggle" is shown with the item unchecked. A
 * checked item with a number gets a footer showing that number, and a checked item without one
 * gets a footer offering manual entry or a contact picker. Each chosen number is normalised to
 * E.164 and sent with sendUpdateCallForwardNumber, and the list is rebuilt when
 * UPDATE_CALL_FORWARD_ACTION is reported.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSettingsEnum;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.events.ChooseContactEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.SettingsHelper;

public class SetCallForwardNumberFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = SetCallForwardNumberFragment.class.getSimpleName();

    /**
     * Passed to showChooseUserFragment as the request key when the contact picker opens.
     */
    public static final String USER_SETTINGS_FORWARD_NUMBER = "USER_SETTINGS_FORWARD_NUMBER";
    private SubSettingsAdapter adapter;
    @BindView(R.id.settings_list_view)
    ListView settingsListView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);

        // Builds the choose footer up front, before the list and its other footers are set up.
        initChooseTransferFooter(settingsListView);
        useSwitch = true;

        // Adds a footer with no text from the inherited addFooterView helper, before
        // initSettingsList sets the adapter.
        settingsListView.addFooterView(addFooterView(settingsListView, null));
        // Built straight from the current settings; no fetch is requested here.
        initSettingsList();

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Builds the footer that offers manual number entry and contact picking. It is inflated anew
     * on every call.
     */
    @Override
    protected void initChooseTransferFooter(final ListView listView) {

        LayoutInflater inflater = activity.getLayoutInflater();
        chooseTransferFooter = (ViewGroup) inflater.inflate(R.layout.overflow_footer_select_transfer, listView, false);

        LinearLayout manualInputNumber = (LinearLayout) chooseTransferFooter.findViewById(R.id.manual_input_number_wrapper);
        manualInputNumber.setOnClickListener(v -> {

            // Uses the same "call_forward_toggle" key under which initSettingsList stores the last
            // number. The dialog is prefilled with the selected item's number, parsed for display.
            createAlertDialogWithInput(
                    "call_forward_toggle",
                    getString(R.string.user_settings_incomingcalls_transfer),
                    getString(R.string.user_settings_incomingcalls_transfer_dialog_text),
                    getString(R.string.number_format_example, "0701234567", "46701234567"),
                    adapter.getSelectedUserItem().getValue() != null ? PhoneNumberUtil.parsePhoneNrAsString(adapter.getSelectedUserItem().getValue(), true) : "",
                    getString(R.string.cancelbutton),
                    getString(R.string.save),
                    null,
                    v1 -> onTransferNumberSelected(v1))
                    .show();
        });

        LinearLayout wrapper = (LinearLayout) chooseTransferFooter.findViewById(R.id.choose_contact_from_list_wrapper);

        wrapper.setOnClickListener(v ->
                smesolActionListener.showChooseUserFragment(new ArrayList<String>() {{
                    add(appState.getCompany().getUser().getTriggeringNumber());
                }}, USER_SETTINGS_FORWARD_NUMBER, null, null, null)
        );

        TextView footerText = (TextView) chooseTransferFooter.findViewById(R.id.settings_footer_text);
        footerText.setText(getString(R.string.general_settings_overflow_choose_transfer_footer));
    }

    public void onEventMainThread(ChooseContactEvent event) {
        // Starts progress and sends the normalised number. The list is rebuilt when
        // UPDATE_CALL_FORWARD_ACTION arrives.
        String formattedNumber = PhoneNumberUtil.formatPhoneNrE164(event.number, false);
        smesolActionListener.startProgress();
        BroadcastHelper.sendUpdateCallForwardNumber(appState.getApplicationContext(), formattedNumber);
    }


    /**
     * Shows the item's number. Tapping the number or the wrapper switches to the choose footer,
     * and fetchTransferNumber fills the name and number labels.
     */
    protected void initChangeTransferFooter(final ListView listView, final UserSubSettingsItem userItem) {

        LayoutInflater inflater = activity.getLayoutInflater();
        changeTransferFooter = (ViewGroup) inflater.inflate(R.layout.overflow_footer_change_transfer, listView, false);

        LinearLayout wrapper = (LinearLayout) changeTransferFooter.findViewById(R.id.wrapper);
        TextView numberLabel = (TextView) changeTransferFooter.findViewById(R.id.number_label);
        TextView nameLabel = (TextView) changeTransferFooter.findViewById(R.id.name_label);

        wrapper.setOnClickListener(v -> showChooseTransferHeader());
        numberLabel.setOnClickListener(v -> wrapper.callOnClick());

        numberLabel.setText(userItem.getValue());
        TextView footerText = (TextView) changeTransferFooter.findViewById(R.id.settings_footer_text);
        footerText.setText(getString(R.string.general_settings_overflow_choose_transfer_footer));

        fetchTransferNumber(userItem.getValue(), nameLabel, numberLabel);
    }

    /**
     * The entered text comes from the view's tag. An empty entry sends nothing and starts no
     * progress.
     */
    private void onTransferNumberSelected(View v) {
        String number = v.getTag().toString().trim();

        if (!TextUtils.isEmpty(number)) {
            String formattedNumber = PhoneNumberUtil.formatPhoneNrE164(number, false);
            smesolActionListener.startProgress();
            BroadcastHelper.sendUpdateCallForwardNumber(appState.getApplicationContext(), formattedNumber);
        }
    }

    private void initSettingsList() {

        List<UserSubSettingsItem> list = new ArrayList<>();

        // Example: with forward number 46701234567 set, it is saved in prefs and shown checked as
        // TRANSFER_TO_OTHER_NUMBER_YES. After forwarding is cleared, the saved 46701234567 is
        // still shown, but unchecked, as TRANSFER_TO_OTHER_NUMBER_NO.
        String callForwardNumberKey = SettingsHelper.getCallForwardNumber(appState);
        if (callForwardNumberKey != null && !TextUtils.isEmpty(callForwardNumberKey)) {
            // commit writes synchronously, so the saved number is already available to the
            // fallback branch on the next rebuild.
            prefs.edit().putString("call_forward_toggle", callForwardNumberKey).commit();
            list.add(new UserSubSettingsItem(getString(R.string.callforward_title), true, callForwardNumberKey, UserSettingsEnum.TRANSFER_TO_OTHER_NUMBER_YES));
        } else {
            callForwardNumberKey = prefs.getString("call_forward_toggle", "");
            list.add(new UserSubSettingsItem(getString(R.string.callforward_title), false, callForwardNumberKey, UserSettingsEnum.TRANSFER_TO_OTHER_NUMBER_NO));
        }

        adapter = new SubSettingsAdapter(list);
        // The list holds one item, so index 0 is that item, and its checked state drives the
        // footers.
        UserSubSettingsItem selected = (UserSubSettingsItem) adapter.getItem(0);
        toggleFooters(selected);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(final UserSubSettingsItem item) {

        // Progress is started and stopped within this call, since the broadcasts are only sent
        // here and nothing waits for their result.
        smesolActionListener.startProgress();

        // When checked, the footers are restored and the stored number is sent again if it is
        // non-empty. When unchecked, the diversion mapping for the user's current presence is
        // deleted and the forward number is cleared with an empty string.
        if (item.isChecked()) {
            UserSubSettingsItem initialItem = (UserSubSettingsItem) adapter.getItem(0);
            toggleFooters(initialItem);

            if (!item.getValue().isEmpty()) {
                BroadcastHelper.sendUpdateCallForwardNumber(appState.getApplicationContext(), item.getValue());
            }
        } else {
            BroadcastHelper.sendDeleteTelepoActivityDiversionMappingByActivityIntent(appState,
                    appState.getTelepoPresenceStateNameToIdMap().get(appState.getSmesolUser().getPresence().getPresenceEnum().getName()));
            BroadcastHelper.sendUpdateCallForwardNumber(appState.getApplicationContext(), "");
        }

        smesolActionListener.stopProgress();
    }

    private void toggleFooters(final UserSubSettingsItem item) {

        // Footers are cleared first, so a null or unchecked item leaves none.
        removeFooters();
        if (item == null) {
            return;
        }

        boolean isChecked = item.isChecked();
        if (isChecked) {
            // Call forward is active
            String callForwardNumber = SettingsHelper.getCallForwardNumber(appState);
            // Reads the live forward number rather than the item's value, since an unchecked item
            // may still carry the number remembered in preferences.
            if (!TextUtils.isEmpty(callForwardNumber)) {
                UserSubSettingsItem initialItem = (UserSubSettingsItem) adapter.getItem(0);
                initChangeTransferFooter(settingsListView, initialItem);
                settingsListView.addFooterView(changeTransferFooter);
            } else {
                showChooseTransferHeader();
            }
        }
    }

    private void removeFooters() {

        settingsListView.removeFooterView(changeTransferFooter);
        settingsListView.removeFooterView(chooseTransferFooter);
    }

    @Override
    protected void showChooseTransferHeader() {

        settingsListView.removeFooterView(changeTransferFooter);
        // Rebuilds the choose footer each time before adding it.
        initChooseTransferFooter(settingsListView);
        settingsListView.addFooterView(chooseTransferFooter);
    }

    @Override
    public boolean onCompanyUpdated(final String state) {

        // Only a call forward update rebuilds the list; any other state returns false.
        if (state.equals("UPDATE_CALL_FORWARD_ACTION")) {
            initSettingsList();
            return true;
        }

        return false;
    }

    @Override
    public boolean updateData(final boolean force) {

        // Rebuilds the list from local settings without sending any fetch. force is ignored, and
        // the method always returns false.
        smesolActionListener.startProgress();
        initSettingsList();
        smesolActionListener.stopProgress();
        return false;
    }

    @Override
    public int getAnalyticsScreenName() {

        // Analytics screen name resource for this screen.
        return R.string.analytics_screen_title_set_call_forward_number;
    }

    @Override
    public int getTitle() {
        // The title is always the call forward resource.
        return R.string.callforward_title;
    }
}
