/*
 * A screen with no view logic of its own: view creation is left to the parent class, and it
 * returns fixed string resources as its title and analytics screen name.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.pelrero.smesol.R;

public class ListUsersFragment extends SMESOLFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.lastName;
    }

    @Override
    public int getTitle() {
        return R.string.audio_playback_title;
    }

}
