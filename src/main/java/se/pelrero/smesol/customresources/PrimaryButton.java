/*
 * Styles a button the same way in every constructor through setup: 15sp white text, the
 * primary_button_selector background, 15dp vertical and 5dp horizontal padding, and bold Roboto.
 * setup runs after super, so these values override any that XML attributes or a style set for the
 * same properties.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import se.pelrero.smesol.R;
import se.pelrero.smesol.util.UiUtil;

public class PrimaryButton extends AppCompatButton {
    public PrimaryButton(Context context) {
        super(context);
        setup(context);
    }

    public PrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public PrimaryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        setTextColor(ContextCompat.getColor(context, R.color.white));
        setBackground(ContextCompat.getDrawable(context, R.drawable.primary_button_selector));

        // applyDimension multiplies by screen density and the cast truncates; for example, 15dp at
        // density 1.5 gives 22.5, stored as 22 pixels.
        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.getResources().getDisplayMetrics());
        int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.getResources().getDisplayMetrics());
        int paddingStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.getResources().getDisplayMetrics());
        int paddingEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.getResources().getDisplayMetrics());
        // Relative padding, so start and end follow the layout direction.
        setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);

        setTypeface(UiUtil.getRobotoBold(getContext()));
    }
}
