package se.pelrero.smesol.fragments;

/**
 * Implemented by fragments that report a screen name to analytics.
 */
public interface AnalyticsScreen {

    /**
     * Gives the analytics screen name of a fragment
     *
     * @return int - string resource id of the current fragments screen name
     */
    public int getAnalyticsScreenName();
}
