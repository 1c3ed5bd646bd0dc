/*
 * A row of schedule text for one day: an open label and value, a custom label and value that can
 * be hidden, and an indicator view placed beside the active row. The constructor reads text from
 * styled attributes, inflates its layout into itself, binds the child views, and then gives all
 * four texts the light grey style, with the custom value in red. The setAs…Active methods switch a
 * row to the regular black style or move the indicator.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;
import se.pelrero.smesol.util.UiUtil;

public class TodayScheduleItemView extends RelativeLayout {

    @BindView(R.id.indicator) View indicator;

    @BindView(R.id.today_open_label) TextView _openLabel;
    @BindView(R.id.today_open_values) TextView _openValue;
    @BindView(R.id.today_custom_label) TextView _customLabel;
    @BindView(R.id.today_custom_values) TextView _customValue;

    public TodayScheduleItemView(Context context) {
        this(context, null);
    }

    public TodayScheduleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.TodayScheduleItem, 0, 0);

        // Read the styled attribute values.
        String open = arr.getString(0);
        String openValue = arr.getString(2);
        arr.getString(1);
        arr.recycle();

        // Inflate the view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_today_schedule_item, this, true);

        // Binding must follow inflation, because the annotated fields are looked up among the
        // children that inflation just added.
        ButterKnife.bind(this);
        _openLabel.setText(open);
        _openValue.setText(openValue);

        resetTextView(_openLabel, _openValue, _customLabel, _customValue);
        // Runs after the reset so that the custom value ends up red instead of grey.
        fixCustomValueColor();
    }

    public void setDayText(String text) {
        _openLabel.setText(text);
    }

    public void setOpenText(String value) {
        _openValue.setText(value);
    }

    public void setCustomText(String text) {
        _customValue.setText(text);
    }

    public void shouldShowCustom(boolean showIt) {
        _customLabel.setVisibility(showIt ? View.VISIBLE : View.GONE);
        _customValue.setVisibility(showIt ? View.VISIBLE : View.GONE);
    }

    public void shouldHideLunch(boolean shouldHide) {
    }

    public void setOpenAsActive() {
        activateRow(_openLabel, _openValue);
        fixIndicator(null);
    }

    private void fixIndicator(View anchor) {
        // The indicator spans the full width and takes the open label's height as it stands when
        // this runs.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                _openLabel.getHeight());
        // A negative margin equal to the left padding pulls the indicator out to the view's left
        // edge.
        params.leftMargin = -getPaddingLeft();

        // With no anchor, no rule is added and the indicator sits at the top of the
        // RelativeLayout, beside the open row. With an anchor, it sits just below that view.
        if (anchor != null) {
            params.addRule(BELOW, anchor.getId());
        }

        indicator.setLayoutParams(params);
        indicator.setVisibility(View.VISIBLE);
    }

    public void setLunchAsActive() {
        fixIndicator(_openLabel);
    }

    public void setCustomAsActive() {
        activateRow(_customLabel, _customValue);
        // activateRow has just turned the custom value black, so the red is applied again here.
        fixCustomValueColor();
    }

    private void activateRow(TextView... views) {
        if (views == null) {
            return;
        }

        for (TextView view : views) {
            view.setTypeface(UiUtil.getRobotoRegular(this.getContext()));
            view.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black));
        }
    }

    private void resetTextView(TextView... views) {
        if (views == null) {
            return;
        }

        for (TextView view : views) {
            view.setTypeface(UiUtil.getRobotoLight(this.getContext()));
            view.setTextColor(ContextCompat.getColor(this.getContext(), R.color.ts_dark_grey));
        }
    }

    private void fixCustomValueColor() {
        _customValue.setTextColor(ContextCompat.getColor(this.getContext(), R.color.ts_red));
    }
}
