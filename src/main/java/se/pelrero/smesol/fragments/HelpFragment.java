package se.pelrero.smesol.fragments;

/**
 * Help and tips of the default provider: the help screen with its support texts and hidden
 * clear-cache taps, opened from the dashboard for every provider that has no help of its own.
 */
public class HelpFragment extends KotlinHelpFragment {
}
