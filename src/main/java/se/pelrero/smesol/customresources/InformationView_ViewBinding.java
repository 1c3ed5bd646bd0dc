/*
 * Connects InformationView's @BindView fields to the views inside its inflated layout and can
 * clear them again. ButterKnife.bind(this) in InformationView reaches this class through the
 * one-argument constructor, which searches the view itself.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class InformationView_ViewBinding implements Unbinder {
    private InformationView target;

    public InformationView_ViewBinding(InformationView target) {
        this(target, target);
    }

    public InformationView_ViewBinding(InformationView target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in its message, if the id is missing or
        // the view has another type. A layout that drops one of these ids therefore fails during
        // binding.
        target._informationWrapper = Utils.findRequiredViewAsType(source, R.id.information_view_wrapper, "field '_informationWrapper'", LinearLayout.class);
        target._informationTitleText = Utils.findRequiredViewAsType(source, R.id.information_informationTitleText, "field '_informationTitleText'", TextView.class);
        target._informationValueText = Utils.findRequiredViewAsType(source, R.id.information_informationValueText, "field '_informationValueText'", TextView.class);
        target._separator = Utils.findRequiredView(source, R.id.information_view_separator, "field '_separator'");
    }

    @Override
    public void unbind() {
        InformationView target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._informationWrapper = null;
        target._informationTitleText = null;
        target._informationValueText = null;
        target._separator = null;
    }
}
