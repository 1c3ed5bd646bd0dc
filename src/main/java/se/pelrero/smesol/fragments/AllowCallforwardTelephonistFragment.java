/*
 * Shows a two-row choice between forwarding callers (to the named destination, or to the answering
 * service) and sending them to voicemail, and saves the choice as a user-settings update.
 * onCreateView binds the list, adds a footer whose text depends on whether the company's forward
 * number is an answering-service number, and builds the rows from the user's current flag. A row
 * click starts the progress indicator and broadcasts the update. The progress indicator stops only
 * when onCompanyUpdated receives the "UPDATE_USER_SETTINGS_ACTION" source, which also rebuilds the
 * rows from the updated state.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSettingsEnum;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.services.BroadcastHelper;

public class AllowCallforwardTelephonistFragment
        extends SubSettingBaseFragment
        implements CompanyUpdateListener {

    public static final String TAG = AllowCallforwardTelephonistFragment.class.getSimpleName();
    @BindView(R.id.settings_list_view) ListView settingsListView;
    private SubSettingsAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        // Binding has to happen before settingsListView is used below, and the Unbinder is kept so
        // onDestroyView can clear the field again.
        unbinder = ButterKnife.bind(this, v);
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);

        // The footer is added before initSettingsList sets the adapter, which older ListView
        // implementations require. The same answering-service test also picks the first row's
        // title.
        if (isforwardNumberAnsweringService()) {
            settingsListView.addFooterView(addFooterView(settingsListView,
                    Html.fromHtml(getString(R.string.setting_forward_telephonist_footer_text_answering_service))));
        } else {
            settingsListView.addFooterView(addFooterView(settingsListView,
                    Html.fromHtml(getString(R.string.setting_forward_telephonist_footer_text))));
        }

        initSettingsList();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * True only when a forward number is set and PhoneNumberUtil classes it as an
     * answering-service number. A null or empty number gives false, because TextUtils.isEmpty
     * treats both as empty.
     */
    private boolean isforwardNumberAnsweringService() {
        if (!TextUtils.isEmpty(appState.getCompany().getPersonalAssistanceForwardNumber()) &&
                PhoneNumberUtil.isAnsweringServiceNumber(appState.getCompany().getPersonalAssistanceForwardNumber()))
            return true;
        else
            return false;
    }

    /**
     * Always builds exactly two rows with opposite checked states. For example, a flag of true
     * checks the first row and leaves the voicemail row unchecked. Each call replaces the adapter,
     * so rebuilding after an update shows fresh state.
     */
    private void initSettingsList() {
        boolean callForwardTelephonist = appState.getSmesolUser().getCallForwardTelephonistActivated();

        List<UserSubSettingsItem> mSettings = new ArrayList<>();
        if (!this.isforwardNumberAnsweringService()) {
            mSettings.add(new UserSubSettingsItem(String.format(getString(R.string.general_sub_settings_title_allow_forward_telephonist_cdg_row), appState.getSmesolUser().getPersonalAssistanceCdgName()), callForwardTelephonist, null, UserSettingsEnum.CONNECT_TO_TELEPHONIST_YES));
        } else {
            mSettings.add(new UserSubSettingsItem(getString(R.string.answering_service), callForwardTelephonist, null, UserSettingsEnum.CONNECT_TO_TELEPHONIST_YES));
        }

        mSettings.add(new UserSubSettingsItem(getString(R.string.general_sub_settings_title_allow_forward_telephonist_voicemail_row), !callForwardTelephonist, null, UserSettingsEnum.CONNECT_TO_TELEPHONIST_NO));

        adapter = new SubSettingsAdapter(mSettings);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem item) {
        smesolActionListener.startProgress();
        boolean allow;
        // Only the value "aa_transfer_on" turns forwarding on. Every other value, including the
        // voicemail row's, sends false.
        if (item.getSetting().getValue().equals("aa_transfer_on")) {
            allow = true;
        } else {
            allow = false;
        }
        // The progress indicator started above stays on until the settings update comes back
        // through onCompanyUpdated.
        BroadcastHelper.sendUpdateUserSettings(getActivity(), UserSettingsJSON.builder().callForwardTelephonist(allow).build());
    }


    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_allow_call_through_presence;
    }

    @Override
    public int getTitle() {
        return R.string.general_settings_title_unavailable_forward_number_row;
    }

    @Override
    public boolean onCompanyUpdated(String source) {
        // Any other source is left to other listeners by returning false. A null source would
        // throw here.
        if (source.equals("UPDATE_USER_SETTINGS_ACTION")) {
            initSettingsList();
            smesolActionListener.stopProgress();
            return true;
        }
        return false;
    }

    @Override
    public boolean updateData(boolean allowCache) {
        // Rebuilds synchronously from the state already held in appState, so progress starts and
        // stops at once. It returns false in every case.
        smesolActionListener.startProgress();
        initSettingsList();
        smesolActionListener.stopProgress();
        return false;
    }

}
