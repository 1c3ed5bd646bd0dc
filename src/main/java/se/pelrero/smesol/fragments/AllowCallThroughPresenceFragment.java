/*
 * Lets the user choose Yes or No for call-through on presence, stored as the user's MSISDN type
 * rather than as a local preference. A tap starts progress and broadcasts the chosen type through
 * BroadcastHelper. The screen waits until onCompanyUpdated receives "SET_MSISDN_TYPE_ACTION", then
 * rebuilds the rows from the user's current type and stops progress. The footer text depends on
 * whether the company has either kind of presence enabled.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Html;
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
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSettingsEnum;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.services.BroadcastHelper;

public class AllowCallThroughPresenceFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "AllowCallThroughPresenceFragment";
    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    private SubSettingsAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);

        unbinder = ButterKnife.bind(this, view);

        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);

        // The footer is chosen once, when the view is created; a later change in the company's
        // presence flags does not swap it.
        if(isPresenceActivated()) {
            settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_call_through_presence_footer_text))));
        } else {
            settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_call_through_no_presence_footer_text))));
        }

        initSettingsList();
        return view;
    }

    /**
     * True if either the Lync presence flag or the general presence flag is set on the company.
     */
    private boolean isPresenceActivated()  {
        return appState.getCompany().isLyncPresenceEnabled() || appState.getCompany().isPresenceEnabled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initSettingsList() {
        List<UserSubSettingsItem> data = new ArrayList<>();

        // Yes maps to "PRIVATE_MOBILE" and No to "OFFICE_MOBILE"; any other type on the user
        // leaves both rows unchecked.
        UserSubSettingsItem item = new UserSubSettingsItem(getString(R.string.yes), appState.getSmesolUser().getMsisdnType().equals("PRIVATE_MOBILE"), "PRIVATE_MOBILE", UserSettingsEnum.CALL_THROUGH_PRESENCE_YES);
        data.add(item);
        item = new UserSubSettingsItem(getString(R.string.no), appState.getSmesolUser().getMsisdnType().equals("OFFICE_MOBILE"), "OFFICE_MOBILE", UserSettingsEnum.CALL_THROUGH_PRESENCE_NO);
        data.add(item);

        adapter = new SubSettingsAdapter(data);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem item) {
        smesolActionListener.startProgress();
        // Progress is left running when this returns and is stopped only in onCompanyUpdated when
        // the set-MSISDN-type action comes back.
        BroadcastHelper.sendSetMsisdnTypeIntent(getActivity(), item.getValue());
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Only this action is handled: the rows are rebuilt from the updated user, the progress
        // started by the tap is stopped, and true is returned; any other action returns false.
        if (action.equals("SET_MSISDN_TYPE_ACTION")) {
            initSettingsList();
            smesolActionListener.stopProgress();
            return true;
        }
        return false;
    }

    @Override
    public boolean updateData(boolean showLoading) {
        smesolActionListener.startProgress();
        initSettingsList();
        smesolActionListener.stopProgress();
        return false;
    }

    @Override
    public int getTitle() {
        return R.string.general_settings_title_call_through_presence_title;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_allow_call_through_presence;
    }
}
