/*
 * Binds PlayCheckPromptItem's six view fields from a source view. It attaches click listeners that
 * forward taps on left_icon_wrapper to onPlayClicked and taps on title_text to
 * onMainSectionClicked. The two clickable views are also kept in their own fields so unbind can
 * detach their listeners after clearing the target's fields. After that, a second unbind throws.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class PlayCheckPromptItem_ViewBinding implements Unbinder {
    private PlayCheckPromptItem target;

    private View view7f0902c7;
    private View view7f090532;

    /**
     * Uses the item itself as the view tree to search.
     */
    public PlayCheckPromptItem_ViewBinding(PlayCheckPromptItem target) {
        this(target, target);
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public PlayCheckPromptItem_ViewBinding(final PlayCheckPromptItem target, View source) {
        this.target = target;

        View view;
        target.leftIconSubText = Utils.findRequiredViewAsType(source, R.id.left_icon_sub_text, "field 'leftIconSubText'", TextView.class);
        target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
        // Clickable views are first found as plain Views and then cast, because the same object
        // serves both as the typed field and as the listener host. A wrong type throws with the
        // field name in the message.
        view = Utils.findRequiredView(source, R.id.left_icon_wrapper, "field 'leftIconWrapper' and method 'onPlayClicked'");
        target.leftIconWrapper = Utils.castView(view, R.id.left_icon_wrapper, "field 'leftIconWrapper'", RelativeLayout.class);
        view7f0902c7 = view;
        // ButterKnife's DebouncingOnClickListener drops a further click that arrives before
        // re-enabling is processed, so a quick double tap reaches the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPlayClicked();
            }
        });
        target.leftSeparator = Utils.findRequiredView(source, R.id.left_separator, "field 'leftSeparator'");
        view = Utils.findRequiredView(source, R.id.title_text, "field 'titleTextV' and method 'onMainSectionClicked'");
        target.titleTextV = Utils.castView(view, R.id.title_text, "field 'titleTextV'", TextView.class);
        view7f090532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMainSectionClicked();
            }
        });
        target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlayCheckPromptItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftIconSubText = null;
        target.leftIcon = null;
        target.leftIconWrapper = null;
        target.leftSeparator = null;
        target.titleTextV = null;
        target.rightIcon = null;

        // The stored views drop their listeners, so they no longer hold a reference to the target.
        view7f0902c7.setOnClickListener(null);
        view7f0902c7 = null;
        view7f090532.setOnClickListener(null);
        view7f090532 = null;
    }
}
