/*
 * A ScrollView over a vertical LinearLayout of fixed-height rows, where the scroll offset counted
 * in rows is the selection. selectedIndex is the shared state: setSeletion and settle write it,
 * and onLayout reapplies it. onScrollChanged only recolours the row passing the centre. setItems
 * must run before the selected item is read, because the list stays empty until then.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.R;

/**
 * Scroll wheel of text rows showing 2 * OFFSET + 1 rows, the selected one in the middle. OFFSET
 * empty rows pad each end, and the index handed to the listener counts them, so it is OFFSET
 * higher than the position in the list given to setItems; setSeletion and getSeletedIndex use
 * list positions. Letting go of a scroll snaps to the nearest row and reports it.
 */
public class WheelView extends ScrollView {
    /**
     * This is both the number of rows above and below the centre and the number of blanks added at
     * each end, so the first real item sits in the middle at scroll 0.
     */
    private static final int OFFSET = 1;
    private final LinearLayout rows;
    /**
     * 40 dp is converted to pixels once, for example 120 px at density 3. Every scroll offset here
     * is a multiple of it.
     */
    private final int rowHeight;
    /**
     * A single Runnable instance lets removeCallbacks cancel a pending check before a new one is
     * posted.
     */
    private final Runnable settleCheck = this::settle;
    private List<String> items = new ArrayList<>();
    /**
     * This is a padded index; it starts at OFFSET, the first real item.
     */
    private int selectedIndex = OFFSET;
    /**
     * The scroll position seen by the previous settle check. It is reset to -1, so the first check
     * after a release always waits once more and needs two equal readings 50 ms apart.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setItems(List<String> list) {
        // Copies the caller's list, so later changes to it do not reach the wheel, then pads both
        // ends; [a, b] becomes ["", a, b, ""].
        items = new ArrayList<>(list);
        for (int i = 0; i < OFFSET; i++) {
            items.add(0, "");
            items.add("");
        }
        rows.removeAllViews();
        for (String item : items) {
            TextView row = new RobotoTextViewRegular(getContext());
            row.setText(item);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            row.setGravity(Gravity.CENTER);
            rows.addView(row, LayoutParams.MATCH_PARENT, rowHeight);
        }
        // Rebuilt rows have no colour yet. selectedIndex is not reset by a new list, so the colour
        // is reapplied from the current selection.
        colourRows(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setSeletion(int position) {
        // Position 2 sets selectedIndex 3 and scrollY 2 * rowHeight, which puts padded row 3 in
        // the centre. The listener is not called.
        selectedIndex = position + OFFSET;
        scrollTo(0, position * rowHeight);
    }

    public int getSeletedIndex() {
        return selectedIndex - OFFSET;
    }

    public String getSeletedItem() {
        // Indexes the padded list; before setItems the list is empty and ArrayList.get throws.
        return items.get(selectedIndex);
    }

    public void onSeletedCallBack() {
        if (listener != null) {
            // Runs after every snap, even when the row did not change.
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 2 * OFFSET + 1 rows, 120 dp, and the parent's height
        // spec is ignored; the width is measured normally.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * (2 * OFFSET + 1), MeasureSpec.EXACTLY));
    }

    // A scroll before the first layout is clamped to nothing, so the selection is applied again.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Because this runs on every layout pass, any relayout jumps back to the stored selection
        // and drops an unsettled scroll position.
        scrollTo(0, getSeletedIndex() * rowHeight);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounds to the nearest row: scrollY 70 with rowHeight 40 gives round(1.75) = 2, plus
        // OFFSET, so padded row 3 turns black and the rest gray.
        colourRows(Math.round((float) t / rowHeight) + OFFSET);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only lifting the finger starts a check, and any pending one is cancelled first, so at
        // most one polling chain runs.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(settleCheck);
            postDelayed(settleCheck, 50);
        }
        // The event still goes to ScrollView, so dragging and flinging work as usual.
        return super.onTouchEvent(ev);
    }

    // Waits until the scroll, fling included, has stopped, then snaps to the nearest row.
    private void settle() {
        // Polls every 50 ms until two readings in a row match.
        if (getScrollY() != lastScrollY) {
            lastScrollY = getScrollY();
            postDelayed(settleCheck, 50);
            return;
        }
        // Reset so that the next release starts its comparison fresh.
        lastScrollY = -1;
        // For scrollY 70 and rowHeight 40: round(1.75) = 2, padded index 3, list position 2, and
        // the wheel animates to 80.
        selectedIndex = Math.round((float) getScrollY() / rowHeight) + OFFSET;
        smoothScrollTo(0, getSeletedIndex() * rowHeight);
        // The listener hears the row as the snap animation starts, not when it ends.
        onSeletedCallBack();
    }

    /**
     * All rows are recoloured on each scroll step. centre is a padded index, and a value past the
     * last row leaves every row gray.
     */
    private void colourRows(int centre) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), i == centre ? R.color.ts_black : R.color.ts_not_selected_gray));
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
