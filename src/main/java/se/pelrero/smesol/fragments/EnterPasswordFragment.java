/*
 * Collects a password for the phone number passed in the arguments and starts verification, either
 * from the login button or from the keyboard's Done action. Both paths show progress and call
 * BroadcastHelper.verifyPassword with the app state, the number and the typed text. A help button
 * opens the login help screen, and the soft keyboard is hidden on pause.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import se.pelrero.smesol.R;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.CrashlyticsLogUtil;

public class EnterPasswordFragment extends SMESOLFragment {

    protected static final String TAG = EnterPasswordFragment.class.getSimpleName();

    private EditText passwordInput;
    private Button requestPasswordButton;

    public EnterPasswordFragment() {
        //do nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enterloginpassword, container, false);

        View helpButton = view.findViewById(R.id.login_problems_btn);

        // The arguments must contain FRAGMENT_MSISDN, because calling toString on the result of
        // get throws if the key is absent.
        final String msisdn = getArguments().get("FRAGMENT_MSISDN").toString();

        requestPasswordButton = (Button) view.findViewById(R.id.loginWithPasswordButton);
        // passwordInput is assigned below, but the lambda reads the field only when clicked, after
        // onCreateView has finished.
        requestPasswordButton.setOnClickListener((View v) -> {
            Sentry.captureMessage(TAG + ":Login with password...", SentryLevel.DEBUG);
            smesolActionListener.startProgress();

            BroadcastHelper.verifyPassword(appState, msisdn, passwordInput.getText().toString());
        });
        passwordInput = (EditText) view.findViewById(R.id.passwordInput);

        setInputTypeNumberPassword();

        // Focus goes to the field at once, so typing can start without a tap.
        passwordInput.requestFocus();
        // Only the Done action verifies and consumes the event. Other actions return false and
        // keep their default handling.
        passwordInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Sentry.captureMessage(TAG + ":Enter password with msisdn: " + CrashlyticsLogUtil.obfuscatePhoneNumber(msisdn));
                smesolActionListener.startProgress();
                BroadcastHelper.verifyPassword(appState, msisdn, passwordInput.getText().toString());
                return true;
            }
            return false;
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smesolActionListener.showHelpLoginFragment();
            }
        });
        return view;
    }

    private void setInputTypeNumberPassword() {
        // setRawInputType changes only the input type and leaves the view's text transformation as
        // it is.
        passwordInput.setRawInputType(Configuration.KEYBOARD_12KEY);
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the base pause, so it is closed whenever the fragment
        // leaves the foreground.
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public int getTitle() {
        return R.string.login_label;
    }

    /**
     * The header layout is shown with the logo label, with no refresh and no text label.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isTextLabelEnabled() {
        return false;
    }

    @Override
    protected boolean isLogoLabelEnabled() {
        return true;
    }

    @Override
    protected boolean isShowHeaderLayout() {
        return true;

    }

    @Override
    public int getAnalyticsScreenName(){
        return R.string.analytics_screen_title_enter_password;
    }
}
