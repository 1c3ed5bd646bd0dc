/*
 * Connects the view references of a SettingsListItemView and later disconnects them. The
 * constructor looks up each of five child ids in the source view and stores the typed result in
 * the matching public field. unbind clears those fields and its own target, after which a second
 * unbind throws because target is null.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class SettingsListItemView_ViewBinding implements Unbinder {
    private SettingsListItemView target;

    public SettingsListItemView_ViewBinding(SettingsListItemView target) {
        // Uses the view itself as the source, so its own inflated children are searched.
        this(target, target);
    }

    public SettingsListItemView_ViewBinding(SettingsListItemView target, View source) {
        this.target = target;

        // The description string goes into the error raised when the id is absent or the view has
        // another type.
        target.settingName = Utils.findRequiredViewAsType(source, R.id.setting_name_label, "field 'settingName'", TextView.class);
        target.currentSetting = Utils.findRequiredViewAsType(source, R.id.current_setting_label, "field 'currentSetting'", TextView.class);
        target.warningIconWrapper = Utils.findRequiredViewAsType(source, R.id.warning_icon_wrapper, "field 'warningIconWrapper'", LinearLayout.class);
        target.warningIcon = Utils.findRequiredViewAsType(source, R.id.warning_icon, "field 'warningIcon'", ImageView.class);
        target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SettingsListItemView target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingName = null;
        target.currentSetting = null;
        target.warningIconWrapper = null;
        target.warningIcon = null;
        target.leftIcon = null;
    }
}
