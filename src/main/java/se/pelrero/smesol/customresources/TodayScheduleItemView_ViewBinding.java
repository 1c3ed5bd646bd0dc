/*
 * Connects a TodayScheduleItemView's annotated fields to the views found by id in a source view,
 * and clears them again on unbind. The one-argument constructor uses the target itself as the
 * source.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class TodayScheduleItemView_ViewBinding implements Unbinder {
  private TodayScheduleItemView target;

  public TodayScheduleItemView_ViewBinding(TodayScheduleItemView target) {
    this(target, target);
  }

  public TodayScheduleItemView_ViewBinding(TodayScheduleItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed lookups, if the view has another
    // class. The quoted field name goes into that error message.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target._openLabel = Utils.findRequiredViewAsType(source, R.id.today_open_label, "field '_openLabel'", TextView.class);
    target._openValue = Utils.findRequiredViewAsType(source, R.id.today_open_values, "field '_openValue'", TextView.class);
    target._customLabel = Utils.findRequiredViewAsType(source, R.id.today_custom_label, "field '_customLabel'", TextView.class);
    target._customValue = Utils.findRequiredViewAsType(source, R.id.today_custom_values, "field '_customValue'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayScheduleItemView target = this.target;
    // A second unbind fails here, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target._openLabel = null;
    target._openValue = null;
    target._customLabel = null;
    target._customValue = null;
  }
}
