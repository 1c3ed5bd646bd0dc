package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.util.PrefUtils;

/**
 * List view that can be configured with header and/or footer and disables scrolling when used inside a scrollview.
 * Limited by {@link #MAXIMUM_LIST_ITEMS_VIEWABLE} in {@link #onMeasure(int, int)} to be a lot faster. This is only
 * for demo mode.
 */
public class CustomListView extends ListView {

    /**
     * Limits scrolling and view items for demo mode.
     */
    private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 99;

    protected Context context;
    private boolean addEmptyHeaderView;
    private boolean addEmptyFooterView;
    private SMESOLActionListener smesolActionListener;
    private int listViewTouchAction;
    private OnScrollListener refreshScrollListener = new OnScrollListener() {
        public void onScroll(AbsListView view, int firstItem, int visibleItemCount, int totalItemCount) {
            // Ok, now let's check if view is not of 'favorites' or 'conferencing_new_participants_list_view'
            if (view.getId() != R.id.favorites_list && view.getId() != R.id.conferencing_new_participants_list_view) {
                // Shows the refresh control only while the first row is at the top, except on the
                // favorites and new participants lists.
                smesolActionListener.showRefresh(firstItem == 0);
            }
        }

        /**
         * Nothing happens here
         * @param view        not used
         * @param scrollState not used
         */
        public void onScrollStateChanged(AbsListView view, int scrollState) { }
    };

    /**
     * Remove scrolling if more items than maximum in Demo mode.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Over the item limit, each touch nudges the list down one pixel while the last
            // recorded action is a move; returning false leaves normal touch handling in place.
            if (getAdapter() != null && getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE
                    && listViewTouchAction == MotionEvent.ACTION_MOVE) {
                scrollBy(0, 1);
            }
            return false;
        }
    };

    /**
     * Remove scrolling if more items than maximum in Demo mode.
     */
    private OnScrollListener demoScrollListener = new OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int i, int i2, int i3) {
            if (getAdapter() != null && getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE
                    && listViewTouchAction == MotionEvent.ACTION_MOVE) {
                // Pairs with the touch listener's one-pixel nudge by scrolling back up a pixel
                // during a move over the item limit.
                scrollBy(0, -1);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    public CustomListView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            readAttrs(attrs);
        }
        // The hosting context must implement SMESOLActionListener, otherwise this cast throws
        // during construction.
        smesolActionListener = (SMESOLActionListener) getContext();
        setHeaderDividersEnabled(true);
        addHeaderAndFooter();
        setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.ts_grey_old)));
        setDividerHeight(AppState.dipsToPixels(1));
        // Demo mode replaces this listener below, since a list view holds only one scroll
        // listener.
        this.setOnScrollListener(refreshScrollListener);

        if (PrefUtils.isDemoMode(getContext())) {
            setupForDemoMode();
            // The second call repeats the same assignments and has no further effect.
            setupForDemoMode();
        }
    }

    /**
     * Get the values from any attributes set in the XML instance.
     * @param attrs AttributeSet
     */
    private void readAttrs(AttributeSet attrs) {
        // Index 0 of the styleable maps to the footer flag and index 1 to the header flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customListView);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    addEmptyFooterView = a.getBoolean(attr, false);
                    break;
                case 1:
                    addEmptyHeaderView = a.getBoolean(attr, false);
                    break;
                default:
                    break;
            }
        }
        // The TypedArray must be recycled so the pooled instance can be reused.
        a.recycle();
    }

    /**
     * Add header or footer if any of them are enabled.
     */
    private void addHeaderAndFooter() {
        // Headers and footers are added from the flags read in readAttrs, so attributes must be
        // read first; without attrs both stay false.
        if (addEmptyHeaderView) {
            View header = new View(context);
            // The empty header and footer are selectable placeholders with no data object.
            addHeaderView(header, null, true);
        }

        if (addEmptyFooterView) {
            View footer = new View(context);
            addFooterView(footer, null, true);
        }
    }

    //disable scrolling for listview in demo mode
    private void setupForDemoMode() {
        // Resetting to -1 keeps both demo listeners inactive until a move action is recorded.
        listViewTouchAction = -1;
        setOnScrollListener(demoScrollListener);
        setOnTouchListener(onTouchListener);
    }

    /**
     * Used for demo mode.
     * LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false); requires width>=0 and height >=0.
     * For custom Listview item with ViewGroup (which inflate with use of LayoutInflater) root parameter, this returns a view with no height/width.
     * For above, if we are trying to measure after it crashes.
     * @param widthMeasureSpec  int
     * @param heightMeasureSpec int
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always do this - we don't need showAll mode restricted to demoMode
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Call parent to measure the header and then recalculate
        super.onMeasure(widthMeasureSpec, expandSpec);

        // Only do this in demo mode
        if (!PrefUtils.isDemoMode(getContext())) {
            return;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;

        // Heightmode CAN be AT_MOST when nested inside ScrollView, but we want it unspecified
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            int totalHeight = 0; // Add up total height by looping items
            ListAdapter adapter = getAdapter();
            if (adapter != null && !adapter.isEmpty()) {
                int i = 0;
                for (; i < adapter.getCount() && i < MAXIMUM_LIST_ITEMS_VIEWABLE; i++) {
                    View listItem = adapter.getView(i, null, this);
                    if (listItem instanceof ViewGroup) {
                        // Inflated ViewGroup rows may come back without layout params, and
                        // measuring them would then fail, so WRAP_CONTENT params are set first.
                        listItem.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    totalHeight += listItem.getMeasuredHeight();
                }
                // One divider per measured row; for 10 rows of 50px and 1px dividers the total is
                // 510px.
                totalHeight += getDividerHeight() * i; // () Add up pixels for the 1dp dividers
            }
            // Set if mode I AT_MOST (Enforce MAX boundries)
            height = heightSpecMode != MeasureSpec.AT_MOST || totalHeight <= heightSpecSize ? totalHeight : heightSpecSize;
        } else {
            // We have an EXACTLY spec
            height = getMeasuredHeight();
        }
        // Set the measure to include or exclude the footer/header
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public boolean isEnabled() {
        // Always report the list as enabled
        return true;
    }
}
