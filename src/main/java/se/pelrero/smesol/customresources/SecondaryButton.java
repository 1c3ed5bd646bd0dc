/*
 * Styles a button in every constructor through setup: 15sp text colored from the
 * secondary_button_color state list, the secondary_button_selector background, 15dp vertical
 * padding, no horizontal padding, and bold Roboto. setup runs after super, so it overrides these
 * properties when XML or a style sets them.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import se.pelrero.smesol.R;
import se.pelrero.smesol.util.UiUtil;

public class SecondaryButton extends AppCompatButton {
    public SecondaryButton(Context context) {
        super(context);
        setup(context);
    }

    public SecondaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SecondaryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        // A color state list rather than one color, so the text color can follow the button's
        // state, such as pressed or disabled.
        setTextColor(ContextCompat.getColorStateList(context, R.color.secondary_button_color));
        setBackground(ContextCompat.getDrawable(context, R.drawable.secondary_button_selector));

        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.getResources().getDisplayMetrics());
        int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.getResources().getDisplayMetrics());
        // 0dp converts to 0 pixels at any density, so the text has no start or end padding.
        int paddingStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.getResources().getDisplayMetrics());
        int paddingEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.getResources().getDisplayMetrics());
        setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);

        setTypeface(UiUtil.getRobotoBold(getContext()));
    }
}
