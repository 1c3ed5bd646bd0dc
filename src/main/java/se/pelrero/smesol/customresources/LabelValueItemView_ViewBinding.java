/*
 * Fills LabelValueItemView's four @BindView fields from the view's own children when
 * ButterKnife.bind is called on it, and unbind clears them again.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class LabelValueItemView_ViewBinding implements Unbinder {
    private LabelValueItemView target;

    public LabelValueItemView_ViewBinding(LabelValueItemView target) {
        this(target, target);
    }

    public LabelValueItemView_ViewBinding(LabelValueItemView target, View source) {
        this.target = target;

        // The separator is looked up as a plain View with no cast, while the other three are
        // checked against their declared types. Any missing id throws with the field name in the
        // message.
        target._iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field '_iconView'", ImageView.class);
        target._titleTextView = Utils.findRequiredViewAsType(source, R.id.titleText, "field '_titleTextView'", TextView.class);
        target._valueTextView = Utils.findRequiredViewAsType(source, R.id.valueText, "field '_valueTextView'", TextView.class);
        target._separatorView = Utils.findRequiredView(source, R.id.separator, "field '_separatorView'");
    }

    @Override
    public void unbind() {
        LabelValueItemView target = this.target;
        // Clearing target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._iconView = null;
        target._titleTextView = null;
        target._valueTextView = null;
        target._separatorView = null;
    }
}
