package se.pelrero.smesol.customresources;

import android.widget.AbsListView;

import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;

/**
 * Asks for the next page once the last visible row comes within visibleThreshold rows of the end,
 * and restarts paging when the data shrinks.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;
    private SMESOLActionListener smesolActionListener;

    public EndlessScrollListener(SMESOLActionListener smesolActionListener) {
        this.smesolActionListener = smesolActionListener;
    }

    /**
     * This constructor leaves the action listener null, so the refresh control is never updated.
     */
    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(int visibleThreshold, int startPage, SMESOLActionListener smesolActionListener) {
        this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startPage;
        this.currentPage = startPage;
        this.smesolActionListener = smesolActionListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // If the total item count has dropped below the previous one, assume the list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // A smaller count means the data was replaced, so paging restarts; an empty list also
            // waits again for its first load.
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check to see if the dataset count has changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }

        // If it isn't currently loading, we check to see if we have breached the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount)) {
            // With 20 items, 8 visible from row 7 and threshold 5, 7 + 8 + 5 >= 20 requests page
            // currentPage + 1; a false result lets the next scroll ask again.
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
        if (smesolActionListener != null) {
            if (view.getId() == R.id.searchable_list_listview || view.getId() == R.id.adminCompanyMembersList) {
                // On these two lists the refresh state is only updated while showing refresh is
                // already on.
                if (smesolActionListener.getshowRefresh()) {
                    smesolActionListener.showRefresh(firstVisibleItem == 0);
                }
            } else {
                smesolActionListener.showRefresh(firstVisibleItem == 0);
            }
        }

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Don't take any action on changed
    }

    // Defines the process for actually loading more data based on page
    // Returns true if more data is being loaded; returns false if there is no more data to load.

    /***
     * @param page The index of the new page to load
     * @param totalItemsCount The total amount of items in the data set
     * @return A {@code boolean} value
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);

}
