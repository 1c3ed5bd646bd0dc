/*
 * Connects FNRDetailsBaseFragment to its layout. The constructor finds the four schedule views in
 * source, stores them in the fragment's fields, and puts a click listener on the schedule arrow
 * that calls openSchedule(). unbind() clears those fields and that listener; it may be called only
 * once, and a second call throws IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.customresources.TodayScheduleItemView;

public class FNRDetailsBaseFragment_ViewBinding implements Unbinder {
    private FNRDetailsBaseFragment target;

    /**
     * Kept so that unbind() can remove the click listener from this view.
     */
    private View view2131297357;

    public FNRDetailsBaseFragment_ViewBinding(final FNRDetailsBaseFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the view is missing or has another type, and the error names the
        // field.
        target.promptHeader = Utils.findRequiredViewAsType(source, R.id.prompt_header, "field 'promptHeader'", PromptHeader.class);
        target.scheduleItemView = Utils.findRequiredViewAsType(source, R.id.today_schedule, "field 'scheduleItemView'", TodayScheduleItemView.class);
        target.scheduleClosed = Utils.findRequiredViewAsType(source, R.id.schedule_closed, "field 'scheduleClosed'", ListView.class);
        target.closedHours = Utils.findRequiredViewAsType(source, R.id.schedules_closed_hours, "field 'closedHours'", TextView.class);
        view = Utils.findRequiredView(source, R.id.schedule_arrow_view, "method 'openSchedule'");
        view2131297357 = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap does not open the schedule twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSchedule();
            }
        });
    }

    @Override
    public void unbind() {
        FNRDetailsBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, which is what makes a second unbind() fail above.
        this.target = null;

        target.promptHeader = null;
        target.scheduleItemView = null;
        target.scheduleClosed = null;
        target.closedHours = null;

        view2131297357.setOnClickListener(null);
        view2131297357 = null;
    }
}
