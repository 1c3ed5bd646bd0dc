/*
 * Stretches a list view's layout height to fit every row. It recalculates only when the item count
 * differs from the count seen at the last draw, so each change triggers one resize.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomExpandedListView extends CustomListView {

    private int oldCount = 0;
    private ViewGroup.LayoutParams params;

    public CustomExpandedListView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getCount() != oldCount) {
            int height = 1;
            if (getCount() != 0) {
                height = getChildAt(0).getHeight() + 1;
            }
            oldCount = getCount();
            params = getLayoutParams();
            // Each row counts as the first child's height plus one pixel; 4 items with a 48 px
            // first row give 4 × 49 = 196 px, and an empty list gives 0.
            params.height = getCount() * (height);
            setLayoutParams(params);
        }
        super.onDraw(canvas);
    }
}
