/*
 * Shows a twelve-key dialer whose digits build up in a StringBuilder that is mirrored into a
 * TextView, and that TextView resizes its font to fit the screen width. When API-based transfer is
 * possible and a call is off-hook, pressing call asks the backend for an attended transfer.
 * Otherwise it places a phone call through ACTION_CALL, and the number is rewritten to a transfer
 * number when a call is active. Without CALL_PHONE permission, the number is saved in preferences
 * and the permission is requested or a rationale dialog is shown. A receiver registered on attach
 * and removed on detach listens for the call-idle action and pops the child back stack, or leaves
 * that pop to onResume when the fragment is not resumed.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.Arrays;

import se.pelrero.smesol.Constants;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.receiver.PhoneStateReceiver;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.CrashlyticsLogUtil;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.PhoneStateUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

public class CustomDialerFragment extends ApiBasedTransferFragment implements APIBasedTransferInterface {

    private static String TAG = CustomDialerFragment.class.getSimpleName();
    private String lastName;
    private String firstName;
    private ImageView phoneNumberErasorIV;
    /**
     * Holds the characters typed so far. The TextView only mirrors it: every key handler changes
     * this builder first and then copies the whole string into the view.
     */
    private StringBuilder phoneNumberStrBuilder;
    private TextView phoneNumberTV;
    private PhoneStateReceiver receiver;
    private ImageView dialerCallIV;
    /**
     * Set by the receiver when the idle broadcast arrives while the fragment is not resumed, so
     * that onResume can do the back-stack pop it missed.
     */
    private boolean callEnded = false;
    /**
     * True when the phone state was off-hook at the last onResume. It decides between a transfer
     * and a plain call when the call button is pressed.
     */
    private boolean activeCall = false;

    /**
     * Upper and lower bounds, in sp, for the number's font size as it grows and shrinks to fit the
     * width.
     */
    private int MAX_SP = 40;

    private int MIN_SP = 20;

    public CustomDialerFragment() {
        //nothing to do
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class receives this fragment as its transfer interface.
        super.onCreateView(inflater, container, savedInstanceState, this);
        View view;
        // Separate layouts exist for screens with and without a navigation bar.
        boolean navigationBar = hasNavigationBar(getActivity());

        if (navigationBar) {
            view = inflater.inflate(R.layout.custom_dialer_nav_bar, container, false);
        } else {
            view = inflater.inflate(R.layout.custom_dialer, container, false);
        }

        // Asks for CALL_PHONE up front with its own request code. The call button checks again and
        // uses a different code when it has to ask.
        if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, Constants.Permissions.REQUEST_CODE_CUSTOM_DIALER);
        }

        Sentry.captureMessage(TAG + ":Navigation bar is visible: " + navigationBar, SentryLevel.DEBUG);

        initResources(view, container);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        smesolActionListener.setCustomLabel(SortUtil.displayName(firstName, lastName));

        // Read again on every resume, because a call may have started or ended while the dialer
        // was hidden. While a call is off-hook, the call button switches to the transfer look.
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;

        if (activeCall) {
            dialerCallIV.setBackgroundResource(R.drawable.clickable_purple_element_border);
            dialerCallIV.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.consultative_transfer));
        }

        if (callEnded) {
            getChildFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = getActivity();

        // Only the app's call-idle action is listened for.
        IntentFilter filter = createIntentFilter(Arrays.asList("SMESOL_CALL_IDLE_ACTION"));
        receiver = new PhoneStateReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage(TAG + ":Received intent:" + intent, SentryLevel.DEBUG);
                final String action = intent.getAction();
                if ("SMESOL_CALL_IDLE_ACTION".equals(action)) {
                    if (isResumed()) { //if the fragment is still in foreground
                        getChildFragmentManager().popBackStackImmediate();
                    } else {
                        callEnded = true;
                    }
                }
            }
        };

        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDetach() {
        // The null check and the reset keep a second detach from unregistering twice. receiver
        // stays null until the next attach registers a new one.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDetach();
    }

    private void initResources(View view, final ViewGroup container) {
        // Each new view starts with an empty number.
        phoneNumberStrBuilder = new StringBuilder("");

        phoneNumberTV = view.findViewById(R.id.phonenumber);
        phoneNumberTV.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eraser stays visible while any digits remain.
                phoneNumberErasorIV.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fits the number into the screen width minus 124 sp for the buttons around it.
                // The size grows one sp at a time while the text fits, or shrinks one sp at a time
                // while it does not, bounded by MIN_SP and MAX_SP.
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;

                // room taken by the views beside the number
                int buttonsPixels = Float.valueOf(UiUtil.spToPixels(124.0F, displayMetrics)).intValue();

                int tvMaxPixels = width - buttonsPixels;
                Paint textPaint = new Paint();
                // Starts from the view's current size, converted to sp so that both loops step in
                // sp.
                float pixelsToSp = UiUtil.pixelsToSp(phoneNumberTV.getTextSize(), getResources().getDisplayMetrics());
                textPaint.setTextSize(UiUtil.spToPixels(pixelsToSp, displayMetrics));

                String text = phoneNumberTV.getText().toString();
                float textLength = textPaint.measureText(text);
                boolean increaseSize = textLength < tvMaxPixels;
                float spValueToBeBigger = pixelsToSp;
                // Example: starting at 30 sp, if the text still fits at 35 sp but not at 36, the
                // loop stops at 36 and steps back to 35. If the text keeps fitting, the size
                // passes MAX_SP at 41 and steps back to 40.
                while (increaseSize) {
                    if (textLength >= tvMaxPixels || spValueToBeBigger > MAX_SP) {
                        spValueToBeBigger = spValueToBeBigger - 1;
                        break;
                    }

                    spValueToBeBigger++;
                    textPaint.setTextSize(UiUtil.spToPixels(spValueToBeBigger, displayMetrics));
                    textLength = textPaint.measureText(text);
                }

                boolean decreaseSize = !increaseSize;
                float spValueToBeSmaller = pixelsToSp;
                // Example: starting at 40 sp with text that is too wide, the size drops until the
                // text fits, say at 33. If the text still does not fit at 19, the check below sets
                // the size to MIN_SP, so 20 sp is the smallest size whatever the length.
                while (decreaseSize) {
                    if (textLength <= tvMaxPixels && spValueToBeSmaller <= MAX_SP) {
                        break;
                    }

                    if (spValueToBeSmaller < MIN_SP) {
                        spValueToBeSmaller = MIN_SP;
                        break;
                    }

                    spValueToBeSmaller--;
                    textPaint.setTextSize(UiUtil.spToPixels(spValueToBeSmaller, displayMetrics));
                    textLength = textPaint.measureText(text);
                }

                float finalSizeInSp = increaseSize ? spValueToBeBigger : spValueToBeSmaller;
                // The one-argument setTextSize takes sp, the same unit the loops used.
                phoneNumberTV.setTextSize(finalSizeInSp);
            }
        });

        dialerCallIV = view.findViewById(R.id.dialer_call_btn);
        dialerCallIV.setOnClickListener(v -> {
            // Numbers of fewer than three characters are ignored. For example, "11" does nothing
            // while "112" goes ahead.
            if (phoneNumberStrBuilder.length() > 2) {
                String phoneNumber = phoneNumberStrBuilder.toString();

                // A backend attended transfer needs both the API-based transfer option and a live
                // call. The outcome goes to the transfer callback, with this fragment passed as
                // the interface.
                if (isPossibleApiBasedCallTransfer() && activeCall) {
                    RetroFitRunner.transferCall(appState, PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), CallTransferType.ATTENDED_TRANSFER.toString(), phoneNumber, this, getCallbackForTransfer(CallTransferType.ATTENDED_TRANSFER, phoneNumber));
                } else {
                    Sentry.captureMessage(TAG + ":Going to make call to number: " + CrashlyticsLogUtil.obfuscatePhoneNumber(phoneNumber), SentryLevel.DEBUG);

                    if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // With a call active, the number is first rewritten by
                        // MSISDN.toCallTransferNumber for an attended transfer. Otherwise it is
                        // dialed as typed.
                        String callTransferMsisdn = activeCall ? MSISDN.toCallTransferNumber(phoneNumber,
                                CallTransferType.ATTENDED_TRANSFER) : phoneNumber;
                        Uri number = Uri.parse("tel:" + callTransferMsisdn);
                        Intent callIntent = new Intent(Intent.ACTION_CALL, number);
                        startActivity(callIntent);
                        // The dialer leaves the back stack once the call intent has been started.
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        //need to ask for the permission if smesol has not the permission to make a call
                        prefs.edit().putString("call_phone_custom_dialer_permission_denied", phoneNumber).commit();

                        // The number has already been saved under a fixed preferences key with a
                        // synchronous commit. A rationale dialog is shown when the system asks for
                        // one; otherwise the request goes through the activity with the call-phone
                        // dialer code.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                            smesolActionListener.showPermissionDeniedDialog(getString(R.string.permission_rationale_settings_title), getString(R.string.permission_rationale_call_msisdn), Manifest.permission.CALL_PHONE, Constants.Permissions.REQUEST_CODE_CALL_PHONE_CUSTOM_DIALER);
                        } else {
                            getActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, Constants.Permissions.REQUEST_CODE_CALL_PHONE_CUSTOM_DIALER);
                        }
                    }
                }
            }
        });

        phoneNumberErasorIV = view.findViewById(R.id.phonenumber_erase);
        // A tap removes only the last character, and the length check keeps an empty number from
        // throwing.
        phoneNumberErasorIV.setOnClickListener(v -> {
            if (phoneNumberStrBuilder.length() > 0) {
                phoneNumberStrBuilder.deleteCharAt(phoneNumberStrBuilder.length() - 1);
                phoneNumberTV.setText(phoneNumberStrBuilder.toString());
            }
        });
        // A long press empties the number by swapping in a new builder. Returning false leaves the
        // event unconsumed by this listener.
        phoneNumberErasorIV.setOnLongClickListener(v -> {
            phoneNumberStrBuilder = new StringBuilder("");
            phoneNumberTV.setText(phoneNumberStrBuilder.toString());
            return false;
        });

        // Ids are in keypad order: positions 1 to 9 are digits, 10 is star, 11 is zero and 12 is
        // hash.
        int[] btnNumbers = new int[]{R.id.phone_btn_1, R.id.phone_btn_2, R.id.phone_btn_3, R.id.phone_btn_4,
                R.id.phone_btn_5, R.id.phone_btn_6, R.id.phone_btn_7, R.id.phone_btn_8, R.id.phone_btn_9,
                R.id.phone_btn_10, R.id.phone_btn_11, R.id.phone_btn_12};

        // Each button's tag is the text it appends. Digits 1 to 9 use the Integer itself, which
        // append turns into its decimal text, so button 5 appends "5".
        for (Integer i = 1; i <= 12; i++) {
            View phoneButton = view.findViewById(btnNumbers[i - 1]);
            if (i == 10) {
                phoneButton.setTag("*");
            } else if (i == 11) {
                phoneButton.setTag("0");
                // A long press on zero adds "+" instead. Returning true consumes the press, so the
                // "0" click does not also fire.
                phoneButton.setOnLongClickListener(v -> {
                    phoneNumberStrBuilder.append("+");
                    phoneNumberTV.setText(phoneNumberStrBuilder.toString());
                    return true;
                });
            } else if (i == 12) {
                phoneButton.setTag("#");
            } else {
                phoneButton.setTag(i);
            }
            phoneButton.setOnClickListener(phoneButtonListener);
        }
    }

    /**
     * Shared by all twelve keys. It appends the pressed button's tag and rewrites the whole
     * display, which in turn runs the eraser-visibility and font-fitting watcher.
     */
    private final View.OnClickListener phoneButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Sentry.captureMessage(TAG + ":Phonebutton: " + v.getTag(), SentryLevel.DEBUG);
            phoneNumberStrBuilder.append(v.getTag());
            phoneNumberTV.setText(phoneNumberStrBuilder.toString());
        }
    };

    @Override
    public boolean killCall(Context context) {
        // Delegates to the receiver created in onAttach, so it relies on the fragment being
        // attached.
        return receiver.killCall(context);
    }

    /**
     * The header shows only the logo label, with no refresh and no text label.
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
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_custom_dialer;
    }
}
