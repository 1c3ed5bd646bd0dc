/*
 * Binds a FederationHolderFragment.ViewHolder to a member row. The constructor looks up each
 * required view of the row in source and stores it in the matching holder field, and unbind() sets
 * every one of those fields back to null. A lookup fails with an error naming the field if its
 * view is missing or has another type, so the row layout must contain all of these ids. unbind()
 * may run only once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.StatusText;

public class FederationHolderFragment$ViewHolder_ViewBinding implements Unbinder {
  private FederationHolderFragment.ViewHolder target;

  public FederationHolderFragment$ViewHolder_ViewBinding(FederationHolderFragment.ViewHolder target, View source) {
    this.target = target;

    // Several field names differ from their view ids: nameLabelText comes from memberFirstName,
    // rightIcon from memberPresence, and arrowSeparator from border_right.
    target.nameLabelText = Utils.findRequiredViewAsType(source, R.id.memberFirstName, "field 'nameLabelText'", TextView.class);
    target.presenceText = Utils.findRequiredViewAsType(source, R.id.presenceText, "field 'presenceText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'numberText'", TextView.class);
    target.inCallText = Utils.findRequiredViewAsType(source, R.id.in_call_text, "field 'inCallText'", TextView.class);
    // The separators are taken as plain View, so no type is checked for them.
    target.arrowSeparator = Utils.findRequiredView(source, R.id.border_right, "field 'arrowSeparator'");
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    target.inCallIcon = Utils.findRequiredViewAsType(source, R.id.in_call_icon, "field 'inCallIcon'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.memberPresence, "field 'rightIcon'", ImageView.class);
    target.voiceMailInfoIcon = Utils.findRequiredViewAsType(source, R.id.voicemail_info_icon, "field 'voiceMailInfoIcon'", ImageView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_image_view, "field 'arrowIcon'", ImageView.class);
    target.leftIconWrapper = Utils.findRequiredViewAsType(source, R.id.leftIconWrapper, "field 'leftIconWrapper'", LinearLayout.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", StatusText.class);
    target.rowContainer = Utils.findRequiredViewAsType(source, R.id.rowContainer, "field 'rowContainer'", RelativeLayout.class);
    target.rightIconWrapper = Utils.findRequiredViewAsType(source, R.id.member_presence_icon_wrapper, "field 'rightIconWrapper'", LinearLayout.class);
    target.inCallIconWrapper = Utils.findRequiredViewAsType(source, R.id.in_call_icon_wrapper, "field 'inCallIconWrapper'", LinearLayout.class);
    target.arrowWrapper = Utils.findRequiredViewAsType(source, R.id.arrow_layout, "field 'arrowWrapper'", LinearLayout.class);
    target.nameWrapper = Utils.findRequiredViewAsType(source, R.id.name_wrapper, "field 'nameWrapper'", LinearLayout.class);
    target.leftSeparator = Utils.findRequiredView(source, R.id.border_left, "field 'leftSeparator'");
  }

  @Override
  public void unbind() {
    FederationHolderFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call finds it null and throws above.
    this.target = null;

    // Every field set in the constructor is cleared here; any field added there must also be set
    // to null here.
    target.nameLabelText = null;
    target.presenceText = null;
    target.numberText = null;
    target.inCallText = null;
    target.arrowSeparator = null;
    target.leftIcon = null;
    target.inCallIcon = null;
    target.rightIcon = null;
    target.voiceMailInfoIcon = null;
    target.arrowIcon = null;
    target.leftIconWrapper = null;
    target.statusText = null;
    target.rowContainer = null;
    target.rightIconWrapper = null;
    target.inCallIconWrapper = null;
    target.arrowWrapper = null;
    target.nameWrapper = null;
    target.leftSeparator = null;
  }
}
