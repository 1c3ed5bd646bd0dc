/*
 * Base fragment for transferring the current call through the REST call-control API, with a
 * fallback that dials a prefixed transfer number. Subclasses call the four-argument onCreateView
 * first, decide with isPossibleApiBasedCallTransfer, and start a request through
 * setupClickListenerForApiBasedTransfer or the callback from getCallbackForTransfer. A successful
 * response stores the returned transfer object, shows an ongoing-transfer dialog and starts a
 * timer. The timer posts callTransferPoller to the main thread every two seconds until the server
 * answers 404, the phone goes idle or a poll fails. The callbacks share transferNumber,
 * transferId, fallbackActive, tmr and ongoingTransferDialog.
 */
package se.pelrero.smesol.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.CallTransferDTO;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.PhoneStateUtil;
import se.pelrero.smesol.util.PrefUtils;

public abstract class ApiBasedTransferFragment extends SMESOLFragment {
    /**
     * Whether this dialog exists and is showing decides if a request failure only closes it or
     * starts the prefix fallback.
     */
    protected AlertDialog ongoingTransferDialog;
    private final String LOG_TAG = ApiBasedTransferFragment.class.getSimpleName();
    /**
     * Replaced by each startPollingTimer call. It is cancelled and purged by onStart, by the
     * poller, or by its own task when mHandler is null.
     */
    protected Timer tmr;
    protected ConnectivityManager connectivityManager;
    protected APIBasedTransferInterface apiBasedTransferInterface;
    protected Handler mHandler;

    /**
     * Parsed from a successful transfer response. Both cancel listeners call the cancel API only
     * while this is non-null.
     */
    protected CallTransferDTO transferId = null;
    /**
     * Read by getCallbackForTransfer's failure callbacks and by handleAttendedTransferOnResponse
     * when a response is not successful.
     */
    protected String transferNumber = null;

    /**
     * Guards against starting the prefix fallback more than once from failure callbacks. It is
     * reset when a new transfer request is set up.
     */
    protected boolean fallbackActive = false;

    /**
     * An overload, not an override, so a subclass has to call it. The transfer methods need
     * mHandler and connectivityManager set here. The handler uses the main looper so that ticks
     * from the timer thread run the poller on the UI thread.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, APIBasedTransferInterface apiBasedTransferInterface){
        mHandler = new Handler(appState.getMainLooper());

        this.apiBasedTransferInterface = apiBasedTransferInterface;

        connectivityManager = (ConnectivityManager) appState.getSystemService(appState.CONNECTIVITY_SERVICE);

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("APIBasedFragment", "Incall "+appState.getSmesolUser().isIncall());
        TelephonyManager mTM = (TelephonyManager) appState.getSystemService(Context.TELEPHONY_SERVICE);
        // When the fragment comes back, a leftover dialog is closed and polling stops if the phone
        // is no longer in a call. Otherwise the phone state is refreshed.
        if (ongoingTransferDialog != null && mTM.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            ongoingTransferDialog.dismiss();
            if (tmr != null) {
                tmr.cancel();
                tmr.purge();
            }
        } else {
            PhoneStateUtil.getPhoneState(appState);
        }

    }


    /**
     * The first tick comes after 1000 ms and later ticks every 2000 ms, on the Timer's own thread.
     * The task only posts the poller to mHandler, and cancels the timer if no handler exists.
     */
    protected void startPollingTimer() {
        tmr = new Timer();
        tmr.schedule(new TimerTask() {
                         @Override
                         public void run() {
                             if (mHandler != null) {
                                 mHandler.post(callTransferPoller);
                             } else
                                 tmr.cancel();
                         }
                     },
                1000, 2000);
    }

    /**
     * Stores the number and clears fallbackActive so that this request can fall back at most once.
     * Blind and attended transfers get identical callbacks. Any other type, such as GROUPCALL,
     * gets null.
     */
    protected Callback<ResponseBody> getCallbackForTransfer(final CallTransferType type,final String transferNumber){
        this.transferNumber = transferNumber;
        fallbackActive = false;
        switch (type){
            case BLIND_TRANSFER:
                return new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        handleAttendedTransferOnResponse(type ,response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure while the dialog is showing only closes the dialog. Otherwise
                        // the first failure dials the prefix number and later failures are
                        // ignored.
                        if (ongoingTransferDialog != null && ongoingTransferDialog.isShowing()) {
                            ongoingTransferDialog.dismiss();
                        } else {
                            if(!fallbackActive) {
                                fallbackActive = true;
                                // Reads the field rather than the parameter, so a later call that
                                // sets transferNumber changes the number dialed here.
                                fallbackToPrefixTransfer(type, ApiBasedTransferFragment.this.transferNumber);
                            }
                        }
                    }
                };
            case ATTENDED_TRANSFER:
                return new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        handleAttendedTransferOnResponse(type ,response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (ongoingTransferDialog != null && ongoingTransferDialog.isShowing()) {
                            ongoingTransferDialog.dismiss();
                        } else {
                            if(!fallbackActive) {
                                fallbackActive = true;
                                fallbackToPrefixTransfer(type, ApiBasedTransferFragment.this.transferNumber);
                            }
                        }
                    }
                };
        }
        return null;
    }

    /**
     * Handles responses for both transfer types. On success it marks an API transfer in
     * preferences, starts polling, stores the transfer object and shows the dialog for the type.
     * Any failing status other than 409 dials the prefix number. A 409 changes nothing and shows
     * no dialog.
     */
    protected void handleAttendedTransferOnResponse(CallTransferType type, Response<ResponseBody> response){
        if(response.isSuccessful()){
            PrefUtils.setInApiBasedTransfer(appState, true);
            startPollingTimer();
            Gson gson = new Gson();
            try {
                String s = response.body().string();
                // The parsed object is also saved through PrefUtils. If reading the body throws,
                // transferId keeps its earlier value and the dialog is still shown.
                transferId = gson.fromJson(s + "", CallTransferDTO.class);
                PrefUtils.setCallTransferDTO(appState, transferId);
            } catch (IOException e) {
                e.printStackTrace();
            }

            getOngoingTransferDialog(type);
            if (ongoingTransferDialog != null) ongoingTransferDialog.show();
        } else {
            if (response.code() != 409) {
                // This path neither checks nor sets fallbackActive, unlike the onFailure
                // callbacks.
                fallbackToPrefixTransfer(type, transferNumber);
            }
        }
    }

    /**
     * A blind transfer gets an HTML alert with a cancel button. An attended transfer gets the
     * fullscreen layout. Both are non-cancelable, so only their buttons close them. Any other type
     * leaves the field null, which callers check before show().
     */
    protected void getOngoingTransferDialog(CallTransferType type){
        switch(type){
            case BLIND_TRANSFER :
                ongoingTransferDialog = createHtmlAlertDialogCustomListener(getString(R.string.api_based_transfer_dialog_ongoing_transfer_title),
                        getString(R.string.api_based_transfer_dialog_ongoing_transfer_text_blind),
                        getString(R.string.cancelbutton), getCancelListener());
                ongoingTransferDialog.setCancelable(false);
                break;
            case ATTENDED_TRANSFER :
                ongoingTransferDialog = createFullscreenCallAndTransferDialog();
                ongoingTransferDialog.setCancelable(false);
                break;
            default:
                ongoingTransferDialog = null;
        }
    }



    /**
     * Inflates the call-and-transfer layout, fills in the title and the HTML text, wires the
     * end-call button to the cancel listener, and wraps the view in a fullscreen, light,
     * no-action-bar dialog.
     */
    protected AlertDialog createFullscreenCallAndTransferDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View callConnectedView = layoutInflater.inflate(R.layout.call_and_transfer_dialog, null);

        TextView tvTitle = (TextView) callConnectedView.findViewById(R.id.title_text);
        tvTitle.setText(getString(R.string.call_and_transfer_title));

        TextView tvText = (TextView) callConnectedView.findViewById(R.id.sub_text1);
        tvText.setText(Html.fromHtml(getString(R.string.call_and_transfer_text)));

        PrimaryButton endCallButton = (PrimaryButton) callConnectedView.findViewById(R.id.cancel_transfer_button);
        endCallButton.setOnClickListener(getCallAndTransferCancelListener());

        //setup link in sub text
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set above lets links in the HTML text respond to taps. Underlines
        // are then stripped from those links.
        AppUtil.stripUnderlines(tvText);

        AlertDialog resultAlertDialogForStyle = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen).create();
        resultAlertDialogForStyle.setView(callConnectedView);
        return resultAlertDialogForStyle;
    }

    /**
     * With a known transfer id, this sends a cancel request using a custom timeout of 5. A success
     * response is ignored, and a failure posts a RESTServiceFailureEvent. The dialog closes at
     * once, without waiting for the request.
     */
    protected android.content.DialogInterface.OnClickListener getCancelListener() {
        return new android.content.DialogInterface.OnClickListener() {
           @Override
            public void onClick(DialogInterface dialog, int which) {

                if (transferId != null) {

                    TelepoClient.getInstance().setupWithCustomTimeout(appState, 5);
                    TelepoClient.getInstance().api().cancelCallTransfer(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), transferId.getId()).enqueue(new CallbackWrapper<>(ApiBasedTransferFragment.this, new Callback<ResponseBody>() {

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", false));
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        }
                    }));
                }
                dialog.dismiss();
            }
        };
    }

    /**
     * Same cancel request as getCancelListener, for the fullscreen dialog's button. A view click
     * gets no DialogInterface, so it closes ongoingTransferDialog through the field.
     */
    protected View.OnClickListener getCallAndTransferCancelListener(){
        return v -> {
            if (transferId != null) {
                TelepoClient.getInstance().setupWithCustomTimeout(appState, 5);
                TelepoClient.getInstance().api().cancelCallTransfer(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), transferId.getId()).enqueue(new CallbackWrapper<>(ApiBasedTransferFragment.this, new Callback<ResponseBody>() {

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", false));
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }
                }));
            }
            if (ongoingTransferDialog != null) {
                ongoingTransferDialog.dismiss();
            }
        };
    }

    /**
     * transferNumber is set when the listener is created, but the request is sent only on click.
     * The type goes out as wrapper.toString() and the destination in E.164 format.
     */
    protected android.content.DialogInterface.OnClickListener setupClickListenerForApiBasedTransfer(final CallTransferType wrapper, final String destination)
    {
        transferNumber = destination;
        return new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, int which)
            {
                // Cleared on every click so that each new request can fall back once.
                fallbackActive = false;
                TelepoClient.getInstance().setupWithCustomTimeout(appState, 5);
                Log.d("USERID", "" + appState.getSmesolUser().getUserId());
                TelepoClient.getInstance().api().transferCall(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), wrapper.toString(), PhoneNumberUtil.formatPhoneNrE164(destination, false)).enqueue(new CallbackWrapper<>(ApiBasedTransferFragment.this, new Callback<ResponseBody>() {

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (ongoingTransferDialog != null && ongoingTransferDialog.isShowing()) {
                                ongoingTransferDialog.dismiss();
                            } else {
                                if(!fallbackActive) {
                                    fallbackActive = true;
                                    // Uses the destination captured by the listener, not the
                                    // shared field.
                                    fallbackToPrefixTransfer(wrapper, destination);
                                }
                            }
                        }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        handleAttendedTransferOnResponse(wrapper, response);
                    }
                }));
            }
        };
    }

    /**
     * True only when the feature is enabled in preferences, the server's API list contains
     * "CALL_CONTROL", and the active network is connected. That network must be Wi-Fi, or mobile
     * classed as third or fourth generation. For example, mobile on any other class, or no active
     * network, gives false.
     */
    protected boolean isPossibleApiBasedCallTransfer(){
        // check if api based call transfer is possible
        if (PrefUtils.apiBasedCallTransferEnabled(appState)) {
            if (PrefUtils.getApis(appState).contains("CALL_CONTROL")) {
                // getActiveNetworkInfo can return null. isConnected checks for that before getType
                // is called.
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                final boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (isConnected && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }

               if (isConnected && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (PhoneStateUtil.getNetworkClass(appState)) {
                        case THRID_GENERATION:
                        case FOURTH_GENERATION:
                            return true;

                        default:
                            return false;
                    }
                }
            }
        }
        return false;
    }

    protected void fallbackToPrefixTransfer(final CallTransferType type , final String transferNumber){
        // The number is converted to international form and all whitespace is removed. GROUPCALL
        // skips the transfer-number conversion and dials that number directly. Every other type is
        // rewritten by toCallTransferNumber for its type before callMSISDN dials it.
        String destination = MSISDN.toInternationalNumber(transferNumber).replaceAll("\\s","");
        if(!type.equals(CallTransferType.GROUPCALL)){
            destination = MSISDN.toCallTransferNumber(destination ,type);
        }
        callMSISDN(destination);
    }

    @Override
    public boolean returnsNonSuccess(){
        return true;
    }

    /**
     * Runs on the main thread for each timer tick and asks the server for the user's current
     * transfer.
     */
    protected Runnable callTransferPoller = new Runnable() {
        @Override
        public void run() {
            TelephonyManager mTM = (TelephonyManager) appState.getSystemService(Context.TELEPHONY_SERVICE);
            RetroFitRunner.getCurrentCallTransfer(appState, PrefUtils.getDomain(appState), appState.getSmesolUser().getUserId(), ApiBasedTransferFragment.this, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // A success while the phone is off-hook means the transfer is still running,
                    // so nothing changes and polling continues.
                    if (response.isSuccessful() && PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK) {
                        Gson gson = new Gson();

                    } else if (response.code() == 404 || mTM.getCallState() == TelephonyManager.CALL_STATE_IDLE) {

                        // A 404 or an idle phone ends the transfer: the dialog closes and the
                        // timer stops. Other responses, such as success while ringing, leave
                        // polling running.
                        if (ongoingTransferDialog != null) {
                            ongoingTransferDialog.dismiss();
                        }

                        if (tmr != null) {
                            tmr.cancel();
                            tmr.purge();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed poll also ends polling, and reports the failure on the EventBus.
                    if (ongoingTransferDialog != null) {
                        ongoingTransferDialog.dismiss();
                    }

                    if (tmr != null) {
                        tmr.cancel();
                        tmr.purge();
                    }

                    EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", false));
                }
            });
        }
    };

}
