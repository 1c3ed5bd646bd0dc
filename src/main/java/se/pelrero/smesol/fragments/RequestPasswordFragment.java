/*
 * Login screen where the user enters a mobile number and asks for a password to be sent to it. On
 * creation it asks the device's phone number hint service for a number and, if the user picks one,
 * fills the input with it in E.164 form; a second result path reading a Credential can fill it
 * too. The button and the keyboard's Done action both run requestPassword, which checks and
 * formats the number and broadcasts the request through BroadcastHelper. Users who have never
 * logged in also get demo-mode and apply-for-service buttons, but the demo controls are hidden for
 * three service providers.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.realm.Realm;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;

public class RequestPasswordFragment extends SMESOLFragment {
    private EditText cellNumberInput;
    private Button requestPasswordButton;
    private static String TAG = "RequestPasswordFragment";

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View sourceView = inflater.inflate(R.layout.requestpassword, container, false);
        requestPasswordButton = (Button) sourceView.findViewById(R.id.requestPasswordButton);
        // The button and the keyboard's Done key both end in requestPassword; only the button logs
        // the attempt to Sentry first.
        requestPasswordButton.setOnClickListener(view -> {
            Sentry.captureMessage(TAG + "Requesting password...");
            requestPassword();
        });
        cellNumberInput = (EditText) sourceView.findViewById(R.id.cellNumberInput);
        // READ_PHONE_STATE is asked for here, but the answer changes nothing on this screen, since
        // onRequestPermissionsResult only passes it to the superclass.
        if(requireActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, Constants.Permissions.REQUEST_CODE_READ_PHONE_STATE);
        }

        cellNumberInput.setOnEditorActionListener((v, actionId, keyEvent) -> {
          // Returning true consumes Done so the keyboard does not handle it too; any other action
          // returns false and keeps its default handling.
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            requestPassword();
            return true;
          }
          return false;
        });

        final View loginProblemsButton = sourceView.findViewById(R.id.login_problems_btn);
        loginProblemsButton.setOnClickListener(view -> smesolActionListener.showHelpLoginFragment());

        /* Demo mode */
        final View demoModeButton = sourceView.findViewById(R.id.demo_mode_button);
        // Demo mode and applying for service are offered only before the first login; after that
        // the whole demo wrapper is hidden and the apply button gets no listener.
        if (PrefUtils.hasLoggedIn(appState) == false) {
            demoModeButton.setOnClickListener(view -> {
                String language = PrefUtils.getLanguageSetting(getActivity());
                smesolActionListener.logEventsToGoogle("DemoModeEntered - Android", "button_pressed", "User entered Demo Mode");
                // An English setting such as "en-US" only shows a cancelable dialog saying the
                // demo is in Swedish and does not enter demo mode; any other setting, or a null
                // one, turns demo mode on at once and broadcasts its start.
                if (language != null && language.startsWith("en")) {
                    String swedishInfo = getString(R.string.demo_app_swedish_info_description,"Swedish");
                    createHtmlCancelableDemoAlertDialog(getString(R.string.demo_app_swedish_info_header), swedishInfo);
                } else {
                    PrefUtils.setDemoMode(getActivity(), true);
                    BroadcastHelper.sendStartDemoMode(appState);
                }
            });
            View requestServiceButton = sourceView.findViewById(R.id.requestServiceButton);
            requestServiceButton.setOnClickListener(view -> smesolActionListener.showApplyForServiceFragment());
        } else {
            sourceView.findViewById(R.id.demo_mode_wrapper).setVisibility(View.GONE);
            demoModeButton.setVisibility(View.GONE);
        }

        // Hide demo mode for these service providers
        if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) ||
                AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) ||
                AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)){
            // This runs after the login check, so for these three providers the demo controls stay
            // hidden even for a user who has never logged in, while the apply-for-service button
            // keeps its listener.
            sourceView.findViewById(R.id.demo_mode_wrapper).setVisibility(View.GONE);
            demoModeButton.setVisibility(View.GONE);
        }

        return sourceView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone number launcher is registered from onCreate because AndroidX requires
        // registerForActivityResult to be called before the fragment is started.
        requestPhoneNumber();

    }

    /**
     * Registers a launcher for the hint picker's result, then asks the Identity sign-in client for
     * a hint PendingIntent and, on success, launches its IntentSender through that launcher. The
     * number arrives later in the launcher callback and is written to cellNumberInput; a failure
     * at any step is only logged, leaving whatever the user typed.
     */
    public void requestPhoneNumber() {
        ActivityResultLauncher<IntentSenderRequest> activityLauncher =  registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        try {
                            // The result is read with Realm's application context; any exception
                            // while reading or formatting the number, such as from a dismissed
                            // picker, is printed and leaves the input unchanged.
                            String phoneNumber = Identity.getSignInClient(Realm.getApplicationContext())
                                    .getPhoneNumberFromIntent(result.getData());
                            cellNumberInput.setText(PhoneNumberUtil.formatPhoneNrE164(phoneNumber, true));
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
        );
        GetPhoneNumberHintIntentRequest request = GetPhoneNumberHintIntentRequest.builder().build();
        Identity.getSignInClient(activity)
                .getPhoneNumberHintIntent(request)
                .addOnSuccessListener(new OnSuccessListener<PendingIntent>() {
                    @Override
                    public void onSuccess(PendingIntent devicePhoneNumberResult) {
                        try {
                            IntentSender intentSender = devicePhoneNumberResult.getIntentSender();
                            IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
                            // The launcher was registered before this point, so launching it from
                            // the asynchronous success callback is allowed.
                            activityLauncher.launch(request);
                        } catch (Exception e){
                            Log.i("Error launching","error occurred in launching Activity result");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i("Failure occurred","Failure getting phone number");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE_READ_PHONENUMBER fills the input, from the
        // Credential's id; every other result, including results for other request codes, is
        // logged to Sentry as a failed fetch.
        if (requestCode == Constants.Permissions.REQUEST_CODE_READ_PHONENUMBER && resultCode == Activity.RESULT_OK) {
            Sentry.captureMessage(TAG + "Found a number", SentryLevel.DEBUG);
            Credential credentials = data.getParcelableExtra(Credential.EXTRA_KEY);
            cellNumberInput.setText(PhoneNumberUtil.parsePhoneNrAsString(credentials.getId(), true));
        } else {
            Sentry.captureMessage(TAG + "failed to fetch number", SentryLevel.DEBUG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestPassword() {
        // An empty field shows the no-number dialog; otherwise the text is converted to E.164, and
        // a null result is treated as a number the service can't handle and shown as an error
        // dialog.
        if (cellNumberInput.getText().length() > 0) {
            String number = PhoneNumberUtil.formatPhoneNrE164(cellNumberInput.getText().toString(), false);
            if (number != null) {
                // Progress is shown before the broadcast goes out, so the user sees the request in
                // flight until the result is handled elsewhere.
                smesolActionListener.startProgress();
                BroadcastHelper.requestPassword(appState, number);
                // Removing the editor listener after a request is sent stops further Done presses
                // from sending another one; the button's listener is left in place.
                cellNumberInput.setOnEditorActionListener(null);
            } else {
                smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.no_service_info_text));
            }
        } else {
            createEnterNumberAlertDialog().show();
        }

    }

    private AlertDialog createEnterNumberAlertDialog() {
      // The dialog is not cancelable, so only its Ok button, which just dismisses it, closes it.
      final AlertDialog dialog = new AlertDialog.Builder(requireActivity())
        .setCancelable(false)
        .create();
      dialog.setTitle(getString(R.string.login_no_number_entered_header));
      dialog.setMessage(getString(R.string.login_no_number_entered_text));
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
        (dialogInterface, i) -> dialogInterface.dismiss());

      return dialog;
    }

    @Override
    public void onPause() {
        ((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cellNumberInput.getWindowToken(), 0);

        super.onPause();
    }

    /**
     * These overrides tell the SMESOLFragment base how to set up this screen: no refresh, the
     * header layout shown with the logo label and without the text label, and this title.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isShowHeaderLayout() {
        return true;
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
    public int getTitle() {
        return R.string.request_password;
    }

    /**
     * @see se.pelrero.smesol.fragments.AnalyticsScreen#getAnalyticsScreenName()
     */
    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_request_password;
    }
}
