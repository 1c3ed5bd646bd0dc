/*
 * Collects a name, phone number, email and company name and sends them on as a service application
 * through BroadcastHelper. A shared text watcher keeps the save button enabled only while name and
 * number are both non-blank. A click then checks the email, and either broadcasts the four values
 * or shows a cancelable alert. The fragment is registered with EventBus only between onResume and
 * onPause. In that window a sticky done event stops the progress indicator, and a REST failure for
 * the apply action re-enables the button.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import se.pelrero.smesol.R;
import se.pelrero.smesol.events.ApplyForServiceDoneEvent;
import se.pelrero.smesol.events.RESTServiceExceptionEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;

public class ApplyForServiceFragment extends SMESOLFragment {

    private View saveButton;
    private EditText nameField, numberField, emailField, companyNameField;
    private LinearLayout mainView;

    @Override
    public void onResume() {
        // registerSticky also delivers a done event that was posted while the fragment was paused,
        // so the result is not lost.
        EventBus.getDefault().registerSticky(this);
        scrollToViewId(mainView, 0);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Balances the registration in onResume so that events never reach a paused fragment.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mainView = (LinearLayout) inflater.inflate(R.layout.apply_for_service_demo,
                container, false);

        nameField = (EditText) mainView.findViewById(R.id.apply_name);
        numberField = (EditText) mainView.findViewById(R.id.apply_phone_number);
        emailField = (EditText) mainView.findViewById(R.id.apply_email);
        companyNameField = (EditText) mainView.findViewById(R.id.apply_company_name);

        initSaveButton(mainView);

        // All three fields share one watcher, so editing the email also re-checks the name and
        // number rule. The company field has no listener and is never required.
        emailField.addTextChangedListener(textWatcherAdapter);
        nameField.addTextChangedListener(textWatcherAdapter);
        numberField.addTextChangedListener(textWatcherAdapter);
        numberField.setHint("ex. 070XXXXXXX");
        String language = "sv";
        emailField.setHint(getString(R.string.apply_email_hint, language));

        return mainView;
    }

    private View initSaveButton(View view) {
        saveButton = view.findViewById(R.id.apply_save_button);
        saveButton.setOnClickListener(v -> {
            // Disabling first blocks a second tap while the click is handled. For a valid address
            // the button is re-enabled straight after the broadcast. For an invalid one it stays
            // disabled until the next text change runs the watcher.
            saveButton.setEnabled(false);
            // Only the email is checked here, because the watcher enables the button only when
            // name and number are already non-blank.
            if (AppUtil.validateEmailAddress(
                    emailField.getText().toString())) {
                BroadcastHelper.sendApplyForServiceIntent(getActivity(),
                        nameField.getText().toString(),
                        numberField.getText().toString(),
                        emailField.getText().toString(),
                        companyNameField.getText().toString());
                saveButton.setEnabled(true);
            } else {
                String language = "sv";
                smesolActionListener.createCancelableAlertDialog(getString(R.string.request_service),
                        getString(R.string.apply_emailaddress_invalid_format, language));
            }
        });
        return saveButton;
    }

    public void onEventMainThread(ApplyForServiceDoneEvent event) {
        // Removing the sticky event keeps registerSticky from delivering it again on the next
        // onResume.
        EventBus.getDefault().removeStickyEvent(event);
        smesolActionListener.stopProgress();
    }

    public void onEventMainThread(RESTServiceExceptionEvent event) {
        // REST failures of other actions are ignored; only a failed apply request gives the button
        // back.
        if (event.action.equals("APPLY_FOR_SERVICE_ACTION")) {
            saveButton.setEnabled(true);
        }
    }

    // Save is only possible once both name and phone number are filled in
    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence string, int i, int i1, int i2) {
            // Trimming means a name of only spaces has length 0 and keeps the button disabled even
            // when the number is filled.
            saveButton.setEnabled(
                    nameField.getText().toString().trim().length() > 0 &&
                            numberField.getText().toString().trim().length() > 0);
        }
    };

    @Override
    protected boolean isShowHeaderLayout() {
        return true;
    }

    @Override
    protected boolean isDefineOwnHeader() {
        return false;
    }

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
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_apply_for_service;
    }

    @Override
    public int getTitle() {
        return R.string.request_service;
    }

}
