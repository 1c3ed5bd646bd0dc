/*
 * Shows one weekday's opening-hours editor inside a dialog. newInstance builds the argument bundle
 * through ScheduleOpeningHoursFragment.newInstance, and onCreateView passes that same bundle to a
 * child ScheduleOpeningHoursFragment placed in a plain container view.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.data.SMFnrType;

/**
 * The opening hours of one weekday as a dialog; it hosts ScheduleOpeningHoursFragment, which
 * closes the dialog when it is done.
 */
public class ScheduleSetFragment extends SmesolDialogFragment {

    public static ScheduleSetFragment newInstance(String id, SMFnrType type, SMESOLWeekday weekday, SMESOLOpeningHours openingHours) {
        ScheduleSetFragment fragment = new ScheduleSetFragment();
        // Only the arguments of the editor instance are kept, so this dialog and the child editor
        // read id, type, weekday and hours from one bundle format.
        fragment.setArguments(ScheduleOpeningHoursFragment.newInstance(id, type, weekday, openingHours).getArguments());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        // The container id must match the one the transaction targets, or the add finds no view to
        // attach to.
        view.setId(R.id.child_fragment_container);
        // After a configuration change the child fragment manager restores the editor by itself,
        // so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ScheduleOpeningHoursFragment editor = new ScheduleOpeningHoursFragment();
            editor.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.child_fragment_container, editor).commit();
        }
        return view;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_schedule_set;
    }
}
