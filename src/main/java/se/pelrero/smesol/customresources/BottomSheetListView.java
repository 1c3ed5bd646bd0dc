package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView for use inside a scrolling parent: while the list is not at its top, the parent is
 * asked not to take over touches.
 */
public class BottomSheetListView extends ListView {
    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked on every intercept pass, so once the list is scrolled down the parent cannot
        // steal the gesture.
        if(canScrollVertically(this)){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(canScrollVertically(this)){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Determines whether the list is scrolled away from its top, in which case the parent
     * should not intercept touch events.
     * @param view The AbsListView across which scrolling is to be determined.
     *
     * @return true if the list is not at its top position, false otherwise.
     */
    public boolean canScrollVertically(AbsListView view) {
        if (view != null && view.getChildCount() > 0) {
            // Not at top when the first visible row is not row 0 or that row is partly scrolled
            // off, i.e. its top is not 0.
            boolean mightScrollUp = view.getFirstVisiblePosition() != 0 || view.getChildAt(0).getTop() != 0;
            // Only true when mightScrollUp is already true, so the result equals mightScrollUp.
            boolean mightScrollDown = mightScrollUp && view.getLastVisiblePosition() == view.getChildCount();
            return mightScrollUp || mightScrollDown;
        } else {
            return false;
        }
    }

}
