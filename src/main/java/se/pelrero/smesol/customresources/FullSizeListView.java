/*
 * Resizes a list view's layout height to cover all rows, treating the first child's height as
 * every row's height and adding the dividers between rows. The same check runs in onDraw and
 * dispatchDraw, and both share oldCount. Whichever runs first after a count change performs the
 * resize, and the other skips it.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class FullSizeListView extends ListView {

    private int oldCount = 0;
    private ViewGroup.LayoutParams params;

    public FullSizeListView(Context context) {
        super(context);
    }

    public FullSizeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullSizeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getCount() != oldCount && getChildAt(0) != null) {
            oldCount = getCount();
            // For example, 5 rows of 60 px with a 2 px divider give 300 + 2 × 4 = 308 px; nothing
            // happens until a first child exists.
            int listSize = oldCount * (getChildAt(0).getHeight());
            int dividerSize = (getDividerHeight());
            dividerSize *= oldCount - 1;

            params = getLayoutParams();
            params.height = listSize + dividerSize;
            setLayoutParams(params);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getCount() != oldCount && getChildAt(0) != null) {
            oldCount = getCount();
            int listSize = oldCount * (getChildAt(0).getHeight());
            int dividerSize = (getDividerHeight());
            dividerSize *= oldCount - 1;

            params = getLayoutParams();
            params.height = listSize + dividerSize;
            setLayoutParams(params);
        }
        super.dispatchDraw(canvas);
    }
}
