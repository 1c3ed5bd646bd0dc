/*
 * Binds the seven view fields of an AgentListAdapter.AgentViewHolder to views found by id inside
 * one row, and nulls them again on unbind. The constructor fills every field. unbind works once:
 * it clears the stored target first, so a second call throws.
 */
package se.pelrero.smesol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class AgentListAdapter$AgentViewHolder_ViewBinding implements Unbinder {
  private AgentListAdapter.AgentViewHolder target;

  public AgentListAdapter$AgentViewHolder_ViewBinding(AgentListAdapter.AgentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class. A
    // missing or wrongly typed view fails here, with the quoted field name in the message.
    target.prioLabel = Utils.findRequiredViewAsType(source, R.id.prioLabel, "field 'prioLabel'", TextView.class);
    target.overLabel = Utils.findRequiredViewAsType(source, R.id.overLabel, "field 'overLabel'", TextView.class);
    target.numberLabel = Utils.findRequiredViewAsType(source, R.id.numberLabel, "field 'numberLabel'", TextView.class);
    target.toggleLoginButton = Utils.findRequiredViewAsType(source, R.id.cdg_details_toggle_login, "field 'toggleLoginButton'", SwitchCompat.class);
    target.toggleLoginButtonInactive = Utils.findRequiredViewAsType(source, R.id.cdg_details_toggle_login_inactive, "field 'toggleLoginButtonInactive'", SwitchCompat.class);
    target.contactTypeText = Utils.findRequiredViewAsType(source, R.id.current_user_prefix, "field 'contactTypeText'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AgentListAdapter.AgentViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated unbind hits this check instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prioLabel = null;
    target.overLabel = null;
    target.numberLabel = null;
    target.toggleLoginButton = null;
    target.toggleLoginButtonInactive = null;
    target.contactTypeText = null;
    target.userIcon = null;
  }
}
