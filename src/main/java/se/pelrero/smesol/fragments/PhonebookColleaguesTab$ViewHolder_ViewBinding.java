/*
 * Connects one PhonebookColleaguesTab row to its ViewHolder by looking up eighteen child views by
 * id: text views for name, presence, number and call state, icons with their wrapper layouts, two
 * separators, the row container and a StatusText. All lookups happen in the constructor, so the
 * view passed as source must contain every id. unbind then nulls each reference so the holder no
 * longer keeps the row's views, and it may be called only once.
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

public class PhonebookColleaguesTab$ViewHolder_ViewBinding implements Unbinder {
  private PhonebookColleaguesTab.ViewHolder target;

  public PhonebookColleaguesTab$ViewHolder_ViewBinding(PhonebookColleaguesTab.ViewHolder target,
                                                       View source) {
    this.target = target;

    // Field names and ids do not always match: nameLabelText comes from memberFirstName, rightIcon
    // from memberPresence, and arrowSeparator and leftSeparator from border_right and border_left,
    // so search by id, not by field name, when editing the layout.
    target.nameLabelText = Utils.findRequiredViewAsType(source, R.id.memberFirstName, "field 'nameLabelText'", TextView.class);
    target.presenceText = Utils.findRequiredViewAsType(source, R.id.presenceText, "field 'presenceText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'numberText'", TextView.class);
    target.inCallText = Utils.findRequiredViewAsType(source, R.id.in_call_text, "field 'inCallText'", TextView.class);
    // The two separators are fetched with findRequiredView and no class, so any View type at these
    // ids binds without a type check.
    target.arrowSeparator = Utils.findRequiredView(source, R.id.border_right, "field 'arrowSeparator'");
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    target.inCallIcon = Utils.findRequiredViewAsType(source, R.id.in_call_icon, "field 'inCallIcon'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.memberPresence, "field 'rightIcon'", ImageView.class);
    target.voiceMailInfoIcon = Utils.findRequiredViewAsType(source, R.id.voicemail_info_icon, "field 'voiceMailInfoIcon'", ImageView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_image_view, "field 'arrowIcon'", ImageView.class);
    target.leftIconWrapper = Utils.findRequiredViewAsType(source, R.id.leftIconWrapper, "field 'leftIconWrapper'", LinearLayout.class);
    // statusText is cast to the project's StatusText class, so the view at this id must be that
    // class or a subclass; a plain TextView there makes binding throw.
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
    PhonebookColleaguesTab.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored holder before its fields means a second unbind throws instead of quietly
    // clearing fields again.
    this.target = null;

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
