/*
 * Shows two thin separator lines stacked vertically and centred, inflated from view_separator_item
 * and bound to fields by ButterKnife. The XML attributes decide whether the top line shows and how
 * far below it the bottom line sits. Only the AttributeSet constructor inflates and binds; the
 * single-argument one leaves both fields null.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;

public class SeparatorItemView extends LinearLayout{

    @BindView(R.id.top_separator) View _topSeparatorView;
    @BindView(R.id.bottom_separator) View _bottomSeparatorView;

    public SeparatorItemView(Context context) {
        super(context, null);
    }

    public SeparatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeparatorItem, 0, 0);
        // index 1: whether the top separator is shown
        boolean showTopSeparator = a.getBoolean(1, true);
        float separatorDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, getResources().getDisplayMetrics());
        // separatorHeight is 2dp when the top line shows and 1dp otherwise, and it is used only in
        // the margin math; the bottom line itself is always 1dp tall.
        float separatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, showTopSeparator? 2f: 1f, getResources().getDisplayMetrics());
        // index 0: top margin of the bottom separator
        float topMargin = a.getDimension(0, separatorDistance - separatorHeight) - separatorHeight;

        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_separator_item, this, true);

        // Binding must follow inflation, because it looks up the separator views among the
        // children just added.
        ButterKnife.bind(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        params.setMargins(0, (int) topMargin, 0, 0);
        _bottomSeparatorView.setLayoutParams(params);

        _topSeparatorView.setVisibility(showTopSeparator? VISIBLE: GONE);
    }
}
