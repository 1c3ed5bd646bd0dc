/*
 * Binds the views of an OperationalInfoFragment layout to its fields: two LinearLayout containers,
 * an info and a news Button each paired with an underline view, and two counter TextViews. The
 * constructor fills every field from source in one pass. unbind nulls them all after first
 * clearing the binder's own reference, so a repeated unbind throws instead of running twice.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class OperationalInfoFragment_ViewBinding implements Unbinder {
  private OperationalInfoFragment target;

  public OperationalInfoFragment_ViewBinding(OperationalInfoFragment target, View source) {
    this.target = target;

    target.operationalInfoListView = Utils.findRequiredViewAsType(source, R.id.operationalinfo_list_view, "field 'operationalInfoListView'", LinearLayout.class);
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.news_list_view, "field 'newsListView'", LinearLayout.class);
    target.infoButton = Utils.findRequiredViewAsType(source, R.id.infoButton, "field 'infoButton'", Button.class);
    // The underline fields use findRequiredView without a class argument, so they receive a plain
    // View and any widget type at these ids is accepted.
    target.infoUnderline = Utils.findRequiredView(source, R.id.infoUnderline, "field 'infoUnderline'");
    target.newsButton = Utils.findRequiredViewAsType(source, R.id.newsButton, "field 'newsButton'", Button.class);
    target.newsUnderline = Utils.findRequiredView(source, R.id.newsUnderline, "field 'newsUnderline'");
    target.infoCounter = Utils.findRequiredViewAsType(source, R.id.operational_info_counter, "field 'infoCounter'", TextView.class);
    target.newsCounter = Utils.findRequiredViewAsType(source, R.id.operational_news_counter, "field 'newsCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    OperationalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes this binder single-use: a later unbind
    // sees null and throws "Bindings already cleared."
    this.target = null;

    target.operationalInfoListView = null;
    target.newsListView = null;
    target.infoButton = null;
    target.infoUnderline = null;
    target.newsButton = null;
    target.newsUnderline = null;
    target.infoCounter = null;
    target.newsCounter = null;
  }
}
