/*
 * Lets the user turn automatic calendar presence on or off and then confirm or abandon the choice.
 * onCreateView shows one switch row whose state comes from the stored preference. Each tap records
 * the pending value. Save writes it, together with the calendar import flag, and leaves the
 * screen. Cancel asks for confirmation before leaving without writing anything.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.util.PrefUtils;

public class CalendarAutomatedPresenceFragment extends SubSettingBaseFragment {

    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    private Unbinder unbinder;
    private SubSettingsAdapter adapter;
    private View mView;
    /**
     * The pending choice as the string "true" or "false". It starts from the stored preference and
     * is the value written on save.
     */
    private String clickedItem;

    private LayoutInflater mInflater;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_calendar_automated_status ,container, false);
        unbinder = ButterKnife.bind(this, mView);
        mInflater = inflater;

        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        useCalendarSwitch = true;
        List<UserSubSettingsItem> items = new ArrayList<>();
        // The preference is read as a string, and any value other than "true", including an unset
        // default, counts as "false".
        clickedItem = PrefUtils.isCalendarAutoPresenceEnabled(getContext()).equals("true") ? "true" : "false";

        items.add(new UserSubSettingsItem(getString(R.string.calendar_set_presence_automatic),
                PrefUtils.isCalendarAutoPresenceEnabled(getContext()).equals("true"), null, null));

        adapter = new SubSettingsAdapter(items);
        settingsListView.setAdapter(adapter);

        return mView;
    }

    @Override
    public int getTitle() {
        return R.string.calendar_activate_title;
    }

    @OnClick(R.id.forward_button_save)
    public void savePopup(View view)
    {
        // Saving always sets the import flag to "true" along with the chosen auto-presence value.
        // commit writes synchronously, so both values are stored before the back stack is popped.
        prefs.edit().putString("CALENDAR_SETTING_IMPORT", "true").commit();
        prefs.edit().putString("CALENDAR_SETTING_AUTO_PRESENCE", clickedItem).commit();
        this.getParentFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.forward_button_cancel)
    public void cancelPopup(View view)
    {
        // Nothing is written here. The screen is left only if the callback passed last runs, so
        // the pending choice is discarded.
        smesolActionListener
                .createAlertDialog(getString(R.string.activate_calendar),
                        getString(R.string.abort_activation),
                        getString(R.string.no),
                        getString(R.string.yes),
                        null,
                        (dialogInterface, i) -> {
                            CalendarAutomatedPresenceFragment.this.getParentFragmentManager()
                                    .popBackStackImmediate();
                        })
                .show();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem item) {
        super.handleOnSettingClicked(item);
        // Runs after the base handling and reads the tapped row's checked state into the pending
        // value that save will store.
        clickedItem = item.isChecked() ? "true" : "false";
    }

    @StringRes @Override public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_activate_calendar_choice;
    }
}
