/*
 * A vertical row that inflates its own layout, with an optional icon, a title and a check mark.
 * isChecked is shown in two ways: the mark is visible or invisible, and the title font is Roboto
 * bold or regular. The constructor reads the CheckboxItem attributes, inflates the layout, binds
 * the fields and always draws the unchecked state. setChecked and toggleCheckmark change the state
 * afterwards, and both need a Context so that UiUtil can supply the typefaces.
 */
package se.pelrero.smesol.customresources;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;
import se.pelrero.smesol.util.UiUtil;

public class CheckmarkItemView extends LinearLayout {

    @BindView(R.id.icon) ImageView _iconView;
    @BindView(R.id.titleText) TextView _titleTextView;
    @BindView(R.id.checkbox_image_view) ImageView _checkMarkImageView;
    @BindView(R.id.separator) View _separatorView;

    /**
     * Starts as false. The constructor reads it before any setter can run, so a new view always
     * appears unchecked.
     */
    boolean isChecked;


    public CheckmarkItemView(Context context) {
        this(context, null);
    }

    public CheckmarkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read by raw index: 0 is the title and 1 is the icon in R.styleable.CheckboxItem.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CheckboxItem, 0, 0);
        String title = attributeArray.getString(0);
        Drawable icon = attributeArray.getDrawable(1);
        attributeArray.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_checkbox_item, this, true);

        ButterKnife.bind(this);

        setBackground(ContextCompat.getDrawable(context, R.color.background_color));
        // set up content
        _titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        _titleTextView.setText(title);
        _checkMarkImageView.setColorFilter(ContextCompat.getColor(context, R.color.ts_purple));
        _titleTextView.setTypeface(isChecked  ? UiUtil.getRobotoBold(context) : UiUtil.getRobotoRegular(context));

        // INVISIBLE keeps the mark's space in the layout, unlike GONE.
        _checkMarkImageView.setVisibility(isChecked ? VISIBLE : INVISIBLE);

        if (icon != null) {
            // The icon is set as the background rather than the image, unlike in ArrowItemView.
            _iconView.setBackground(icon);
        } else {
            _iconView.setVisibility(GONE);
        }
    }

    public void setChecked(Context context, boolean isChecked) {
        this.isChecked = isChecked;
        _checkMarkImageView.setVisibility(isChecked ? VISIBLE : INVISIBLE);
        _titleTextView.setTypeface(isChecked  ? UiUtil.getRobotoBold(context) : UiUtil.getRobotoRegular(context));
    }

    /**
     * The display is updated from the old value before the flip. For example, with false the mark
     * becomes VISIBLE and the title bold, and then isChecked becomes true. Flipping first would
     * draw the opposite state.
     */
    public void toggleCheckmark(Context context) {
        _checkMarkImageView.setVisibility(isChecked ? INVISIBLE : VISIBLE);
        _titleTextView.setTypeface(isChecked ? UiUtil.getRobotoRegular(context) : UiUtil.getRobotoBold(context));
        isChecked = !isChecked;

    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Builds a shader through UiUtil with the same colour at both ends and sets it on the
     * TextView's paint. It returns the same TextView it was given.
     */
    private TextView addShaderToText(Context context, TextView text, int characterLength) {
        TextPaint textPaint = text.getPaint();

        Shader shader = UiUtil.getTextShaderForLongText(
                getResources().getDisplayMetrics(),
                characterLength,
                50,
                ContextCompat.getColor(context, R.color.ts_label_selector),
                ContextCompat.getColor(context, R.color.ts_label_selector)
        );

        textPaint.setShader(shader);

        return text;
    }
}
