/*
 * Looks up six child views of a row layout by resource id and stores them in the fields of an
 * OperationalInfoFragment.ViewHolder, and clears those fields again in unbind. All lookups happen
 * in the constructor, so source must already contain every listed id. unbind may run only once per
 * binder, because it drops the stored holder and any second call throws.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class OperationalInfoFragment$ViewHolder_ViewBinding implements Unbinder {
  private OperationalInfoFragment.ViewHolder target;

  public OperationalInfoFragment$ViewHolder_ViewBinding(OperationalInfoFragment.ViewHolder target,
                                                        View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // there is not of the given class, so a layout mismatch shows up at bind time rather than on
    // first use.
    target.root = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.operational_info_header, "field 'header'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.operational_info_body, "field 'body'", TextView.class);
    target.publishedDate = Utils.findRequiredViewAsType(source, R.id.operational_info_publish_date, "field 'publishedDate'", TextView.class);
    target.modifiedDate = Utils.findRequiredViewAsType(source, R.id.operational_info_modified_date, "field 'modifiedDate'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.operational_info_happy_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    OperationalInfoFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.header = null;
    target.body = null;
    target.publishedDate = null;
    target.modifiedDate = null;
    target.icon = null;
  }
}
