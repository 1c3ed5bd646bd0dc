package se.pelrero.smesol.fragments;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Choose user list fragment.
 */
public class SearchableListFragment extends SmesolDialogFragment {

    /**
     * Static factory method that creates a new ChooseUserFragment with empty arguments.
     *
     * @param options    Options (unused).
     * @param headline   Headline (unused).
     * @param minChoices Minimum number of choices (unused).
     * @param maxChoices Maximum number of choices (unused).
     * @param preselect  Preselect (unused).
     * @return New ChooseUserFragment.
     */
    public static ChooseUserFragment newInstance(ArrayList<String> options, String headline, Integer minChoices, Integer maxChoices, Integer preselect) {

        // The return type is ChooseUserFragment, not this class.
        ChooseUserFragment fragment = new ChooseUserFragment();
        Bundle args = new Bundle();

        // The bundle is empty, so the fragment receives none of the parameters passed in.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAnalyticsScreenName() {
        // Returns 0 in place of a string resource id for the analytics screen name.
        return 0;
    }
}
