/*
 * Lets the user sort phonebook contacts by first or last name, kept in shared preferences under
 * contactsSortPref. Each of the two items is checked by comparing that preference with its code. A
 * click writes the chosen item's value and rebuilds the list through updateData, without any
 * network call.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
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

public class ChangePhonebookSortFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "ChangePhonebookSortFragment";

    private Unbinder unbinder;
    private SubSettingsAdapter adapter;

    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);

        initSettingsList();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initSettingsList() {
        List<UserSubSettingsItem> list = new ArrayList<>();
        // The first-name item is checked only when the preference equals FN_LN. The default LN_FN
        // checks the last-name item when nothing is stored yet, and any other stored value leaves
        // both unchecked.
        list.add(new UserSubSettingsItem(
                getString(R.string.user_settings_sort_contacts_firstname),
                prefs.getString("contactsSortPref", "LN_FN").equals("FN_LN"),
                UserSettingsEnum.SORT_CONTACTS_FIRSTNAME.getValue(), UserSettingsEnum.SORT_CONTACTS_FIRSTNAME));
        list.add(new UserSubSettingsItem(
                getString(R.string.user_settings_sort_contacts_lastname),
                prefs.getString("contactsSortPref", "LN_FN").equals("LN_FN"),
                UserSettingsEnum.SORT_CONTACTS_LASTNAME.getValue(), UserSettingsEnum.SORT_CONTACTS_LASTNAME));

        adapter = new SubSettingsAdapter(list);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem clickedItem) {
        // commit writes synchronously, so the rebuild in updateData already reads the new value.
        prefs.edit().putString("contactsSortPref", clickedItem.getValue()).commit();
        updateData(true);
    }

    @Override
    public int getTitle() {
        return R.string.general_sub_settings_title_change_sort_phonebook;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_sort_phonebook;
    }

    /**
     * Sorting is purely local, so company updates are never handled here.
     */
    @Override
    public boolean onCompanyUpdated(String action) {
        return false;
    }

    /**
     * Starts and stops progress within the same call around a local rebuild, and returns false.
     */
    @Override
    public boolean updateData(boolean startProgress) {
        smesolActionListener.startProgress();
        initSettingsList();
        smesolActionListener.stopProgress();
        return false;
    }
}
