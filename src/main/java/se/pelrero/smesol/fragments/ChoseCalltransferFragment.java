/*
 * Shows the call-transfer choices for one contact while a call is in progress: a name header, a
 * role icon and, for company users, live presence, then one row per extension number with blind,
 * consultative and group-call buttons. Creating the view reads the contact from the fragment
 * arguments, fills the header and presence, and builds the rows. One shared click listener either
 * starts an API-based transfer through RetroFitRunner, dials a transfer number, or opens a
 * confirmation dialog. A broadcast receiver registered in onAttach pops the fragment off the back
 * stack when the call goes idle; onDetach unregisters it.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.ContactTypesEnum;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.receiver.PhoneStateReceiver;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.ContactDTO;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.CrashlyticsLogUtil;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.PhonebookUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.PresenceStatusUtil;
import se.pelrero.smesol.util.PresenceTimeFormatter;
import se.pelrero.smesol.util.TelepoUtil;
import se.pelrero.smesol.util.UiUtil;
import se.pelrero.smesol.wrapper.CalltransferWrapper;

public class ChoseCalltransferFragment extends ApiBasedTransferFragment implements CompanyUpdateListener, APIBasedTransferInterface {
	
	private static String TAG = "ChoseCalltransferFragment";
	
	private CompanyUser companyUser;
	private PhoneStateReceiver receiver;
	/**
	 * Set by the receiver when the idle broadcast arrives while the fragment is not resumed;
	 * onResume then does the deferred back-stack pop.
	 */
	private boolean callEnded = false;
	/**
	 * Starts true and is cleared only in the CONTACT case of initPresence, so presence fetches
	 * from initPresence and later updateData refreshes skip the network call for external
	 * contacts.
	 */
	private boolean isTelepoUser = true;
	private View view;
	private String fullName;
	private String firstName;
	private String lastName;
	/**
	 * Maps presence activity ids from the server to names that SMESOLPresenceEnum.fromString
	 * understands; read once in onCreateView.
	 */
	private Map<String, String> telepoPresenceIdMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view field must be set before setName and initPresence run, because both look up
		// their widgets through it.
		view = inflater.inflate(R.layout.chose_calltransfer, container, false);
		
		// Re-configures the shared TelepoClient singleton with a timeout value of 5 before the
		// presence request in fetchPresence is sent.
		TelepoClient.getInstance().setupWithCustomTimeout(appState, 5);
		
		telepoPresenceIdMap = appState.getTelepoPresenceIdToNameMap();
		
        List<Extension> extensions = (List<Extension>) getArguments().getSerializable("FRAGMENT_EXTENSIONS");
        
        fullName = getArguments().getString("FRAGMENT_FULL_NAME");

		// The matching stopProgress calls are at the end of initPresence and in the fetchPresence
		// callbacks or its non-Telepo branch.
		smesolActionListener.startProgress();
		
		setName();
        initPresence();
        
        super.onCreateView(inflater, container, savedInstanceState, this);
	    initResources(view, extensions, container);
    
	    return view;
	}

	private void initPresence() {
		
		ImageView roleIcon = (ImageView)view.findViewById(R.id.chose_calltransfer_role_icon);
		ImageView presenceIcon = (ImageView)view.findViewById(R.id.chose_calltransfer_presence_icon);
	    TextView presenceStatus = (TextView) view.findViewById(R.id.chose_calltransfer_precence_status);
	    
	    EntityType contactType = (EntityType) getArguments().getSerializable("FRAGMENT_GROUP_TYPE");
	    
		// Only USER looks up the company user and fetches presence. Every other known type hides
		// both presence widgets and sets only its own role icon. Unknown types are logged and
		// leave the layout defaults in place.
		switch (contactType) {
		case USER:			
			
			findUser();
			fetchPresence();
		    roleIcon.setImageResource(R.drawable.user_25dp);
			break;
		case SEARCH_RESULT:
			roleIcon.setImageResource(R.drawable.questionmark_black_36dp);
			presenceIcon.setVisibility(View.GONE);
			presenceStatus.setVisibility(View.GONE);
		    break;
		case CDG:
			roleIcon.setImageResource(R.drawable.cdg_30dp);
			presenceIcon.setVisibility(View.GONE);
			presenceStatus.setVisibility(View.GONE);
		    break;			
		case AA:
			roleIcon.setImageResource(R.drawable.dashboard_autoattendant);
			presenceIcon.setVisibility(View.GONE);
			presenceStatus.setVisibility(View.GONE);

	        break;
		case PERSONAL_VOICEMAIL:
			roleIcon.setImageResource(R.drawable.user_voicemail_25dp);
			presenceIcon.setVisibility(View.GONE);
			presenceStatus.setVisibility(View.GONE);

	        break;
		case CDG_VOICEMAIL:
			roleIcon.setImageResource(R.drawable.cdg_voicemail_30dp);
			presenceIcon.setVisibility(View.GONE);
			presenceStatus.setVisibility(View.GONE);

	        break;
		case AA_VOICEMAIL:
			roleIcon.setImageResource(R.drawable.aa_phonebook_30dp);
			presenceIcon.setVisibility(View.GONE);
			presenceStatus.setVisibility(View.GONE);

	        break;
		case CONTACT:
			roleIcon.setImageResource(R.drawable.external_user_25dp);
			presenceIcon.setVisibility(View.GONE);
			presenceStatus.setVisibility(View.GONE);
			// Marks the contact as external so fetchPresence never queries Telepo for it.
			isTelepoUser = false;
	        break;
		case FUNCTIONAL_PHONE:
			roleIcon.setImageResource(R.drawable.desktop_phone_30dp);
			presenceIcon.setVisibility(View.GONE);
			presenceStatus.setVisibility(View.GONE);
			
		    break;
		default:
			Log.d("ChoseCalltransfer", "contactType:: " + contactType);
			break;
		}
	    
		// For USER this stops the progress indicator before the asynchronous presence reply
		// arrives; the callback calls stopProgress again.
		smesolActionListener.stopProgress();
	}
	
	private void setName() {
		TextView presenceName = (TextView)view.findViewById(R.id.chose_calltransfer_presence_name);
        
		// Applies the same long-text shader, with the same 155 and 55 arguments and colours, that
		// initUserPresence uses for the status text.
		presenceName.getPaint().setShader(UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 155, 55, ContextCompat.getColor(appState, R.color.ts_text_color), ContextCompat.getColor(appState, R.color.white)));
        
        String name = getArguments().getString("FRAGMENT_FULL_NAME");
        
        // Both branches set the same text, so the header always shows the FRAGMENT_FULL_NAME
        // argument whatever companyUser holds.
        if (companyUser != null && !companyUser.isFunctionalPhone()) {
        	presenceName.setText(name);
        } else {
        	presenceName.setText(name);
        }
	}

    /**
     * Scans the whole company list without stopping at a match, so if several users share the id,
     * the last one wins; with no match, companyUser stays null.
     */
    private void findUser() {
        List<CompanyUser> companyUsers = appState.getCompany().getCompanyUsers();
        String userId = getArguments().getString("FRAGMENT_USER_ID");

        for (CompanyUser cUser : companyUsers) {
            if (cUser.getUserId().equals(userId)) {
                companyUser = cUser;
            }
        }
    }
	
	private void fetchPresence() {				
    	if (isTelepoUser) {
	    	String userId = getArguments().getString("FRAGMENT_USER_ID");
	    	
	    	// A userId that already contains the domain from PrefUtils is sent unchanged;
	    	// otherwise TelepoUtil turns it into a Telepo user id first. The request runs
	    	// asynchronously, and the reply comes back through CallbackWrapper bound to this
	    	// fragment.
	    	TelepoClient.getInstance().api()
	        	.getContact(PrefUtils.getDomain(getActivity()), userId.contains(PrefUtils.getDomain(appState)) ? userId : TelepoUtil.getTelepoUserIdFromUserId(appState, userId))
	        	.enqueue(new CallbackWrapper<>(this, new Callback<ContactDTO>() {
	
	                @Override
	                public void onResponse(Call<ContactDTO> call, Response<ContactDTO> response) {
	
	                    // response.body() can be null for a non-successful response;
	                    // initUserPresence then does nothing, just as it does after onFailure.
	                    initUserPresence(response.body());
	                    smesolActionListener.stopProgress();
	                }
	
	                @Override
	                public void onFailure(Call<ContactDTO> call, Throwable t) {
	
	                    initUserPresence(null);
	                    smesolActionListener.stopProgress();
	                }
	            }));
    	} else {
    		smesolActionListener.stopProgress();
    	}
    }
	
	private void initUserPresence(ContactDTO contact) {
		
		// isAdded guards against a reply that arrives after the fragment has left its activity,
		// when getString and the resources it uses are not available.
		if(contact != null && isAdded()) {
			
	    	RelativeLayout presenceContainer = (RelativeLayout)view.findViewById(R.id.chose_calltransfer_presence_section);
    	
	    	ImageView img = (ImageView)presenceContainer.findViewById(R.id.chose_calltransfer_presence_icon);
	    	TextView presenceText = (TextView)presenceContainer.findViewById(R.id.chose_calltransfer_precence_status);
	    	
			SMESOLPresenceEnum presence;
			
			// An active call overrides any stored presence: the busy icon and the in-call text are
			// shown without looking up the activity.
			if (contact.getIncall()) {
				img.setImageResource(R.drawable.busy);
		        presenceText.setText(getString(R.string.in_call));
			} else {
			
				// The activity id is turned into a name through telepoPresenceIdMap and combined
				// with the available flag. A missing activity passes null, and fromString then
				// decides from availability alone.
				presence = SMESOLPresenceEnum.fromString((contact.getPresence().getActivity() != null) ? this.telepoPresenceIdMap.get(contact.getPresence().getActivity().getId()) : null, contact.getPresence().getAvailable());
				
	    		// With no matching presence, the icon and text keep their layout defaults.
	    		if (presence == null)
	    			return;
	    		
	    		presenceText.getPaint().setShader(UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 155, 55, ContextCompat.getColor(appState, R.color.ts_text_color), ContextCompat.getColor(appState, R.color.white)));
	    		
	    		img.setImageResource(presence.getDrawableSmallId());
	    		
				// An activity that expires at a set time gets a suffix. For example, a formatted
				// date of "14:00" gives the title plus " - 14:00", while an empty formatted date
				// adds nothing. An expiration of "never" takes the plain branch instead.
				if (contact.getPresence().getActivity() != null && !contact.getPresence().getActivity().getExpiration().equals("never")) {
					
					String localeTimeDate = PresenceTimeFormatter.formatDateByPresenceCode(contact.getPresence().getActivity().getExpiration(), presence, appState);
					String dateStr = PresenceStatusUtil.formatToDateStr(presence.getName(), localeTimeDate, appState);
					if (dateStr.length() > 0) {
						dateStr = " - " + dateStr;
					}
					
					// GONE_FOR_DAY always uses its own short string. In this branch it is not
					// upper-cased, while every other presence title is upper-cased here.
					String presenceTitle = (presence.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) ? getString(R.string.presence_gone_for_day_short) : getString(presence.getResourceId()).toUpperCase();
					presenceText.setText(presenceTitle+dateStr);
				} else {
					// The plain branch upper-cases through setAllCaps rather than by changing the
					// string itself.
					presenceText.setAllCaps(true);
					presenceText.setText((presence.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) ? getString(R.string.presence_gone_for_day_short) : getString(presence.getResourceId()));
				}
			} 
		}
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// This completes a pop that the receiver deferred because the call ended while the
    	// fragment was not resumed.
    	if(callEnded) getFragmentManager().popBackStackImmediate();
    }

	@Override
	public void onAttach(Context activity) {

		super.onAttach(activity);

		this.activity = getActivity();

		// Only the SMESOL_CALL_IDLE_ACTION broadcast is listened for. Registration here is paired
		// with unregistration in onDetach.
		IntentFilter filter = createIntentFilter(Arrays.asList("SMESOL_CALL_IDLE_ACTION"));
		receiver = new PhoneStateReceiver() {
			@Override
			public void onReceive(android.content.Context context, android.content.Intent intent) {
    			Sentry.captureMessage(TAG +":Received intent:"+intent, SentryLevel.DEBUG);
				if ("SMESOL_CALL_IDLE_ACTION".equals(intent.getAction())) {
					// The pop happens immediately only while the fragment is resumed. Otherwise
					// callEnded is set, and onResume pops the fragment later.
					if (isResumed())
						getFragmentManager().popBackStackImmediate();
					else
						callEnded = true;
				}
			};
		};
		this.activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
	}

	@Override
	public void onDetach() {
		// The null check and the reset make a second onDetach call harmless; killCall relies on
		// receiver being non-null.
		if (receiver != null) {
			this.activity.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetach();
	}

	private void initResources(View view, List<Extension> extensions, ViewGroup container) {

		LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.chose_calltransfer_view_root);

		for (Extension extension : extensions) {
			// Extensions without a number are skipped, so no section and no buttons are added for
			// them.
			if (extension.getNumber() != null) { //Only show viable extensions
				View v = getActivity().getLayoutInflater().inflate(R.layout.chose_calltransfer_section, container, false);

                Sentry.captureMessage(TAG +":Going to add buttons for number: "+ CrashlyticsLogUtil.obfuscatePhoneNumber(extension.getNumber()), SentryLevel.DEBUG);
				// The pin code is removed once here; the same stripped number is shown in the row
				// and stored in all three button tags.
				String callTransferNumber = MSISDN.removePincode(extension.getNumber());
				String label = getLocalizedLabel(extension.getLabel());

                TextView labelField = (TextView) v.findViewById(R.id.chose_calltransfer_label);
                TextView numberField = (TextView) v.findViewById(R.id.chose_calltransfer_number);

                labelField.setText(Html.fromHtml("<b>" + label + "</b>"));
                numberField.setText(Html.fromHtml(PhoneNumberUtil.parsePhoneNrAsString(callTransferNumber, true)));

                View blindTransfer = v.findViewById(R.id.chose_calltransfer_blind_button);
                // Each button carries its transfer type and number in its tag, which lets one
                // listener serve every row.
                blindTransfer.setTag(new CalltransferWrapper(CallTransferType.BLIND_TRANSFER, callTransferNumber));

                blindTransfer.setOnClickListener(transferCallClickListener);

                View consultativeTransfer = v.findViewById(R.id.chose_calltransfer_consultative_button);
                consultativeTransfer.setTag(new CalltransferWrapper(CallTransferType.ATTENDED_TRANSFER, callTransferNumber));
                consultativeTransfer.setOnClickListener(transferCallClickListener);

                View joinCall = v.findViewById(R.id.chose_calltransfer_group_button);
                joinCall.setTag(new CalltransferWrapper(CallTransferType.GROUPCALL, callTransferNumber));
                joinCall.setOnClickListener(transferCallClickListener);

				mainLayout.addView(v);
			}
		}
	}

	private String getLocalizedLabel(String type) {

		// Any type that maps to none of the listed constants falls to the default label for other.
		ContactTypesEnum contactType = ContactTypesEnum.fromString(type);

		switch (contactType) {
			case HOME:
				return getString(R.string.contact_type_home);
			case MOBILE:
				return getString(R.string.contact_type_mobile);
			case WORK:
				return getString(R.string.contact_type_work);
			case FAX_WORK:
				return getString(R.string.contact_type_fax_work);
			case FAX_HOME:
				return getString(R.string.contact_type_fax_home);
			case VAXEL:
				return getString(R.string.contact_type_vaxel);
			default:
				return getString(R.string.contact_type_other);
		}
	}

	private View.OnClickListener transferCallClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

            CalltransferWrapper calltransferWrapper = (CalltransferWrapper) v.getTag();
            // The number is converted to international form and all whitespace is removed. For
            // blind and consultative transfers, toCallTransferNumber then encodes the type into
            // the number to be dialled, while a group call dials the plain international number.
            String intlNr = MSISDN.toInternationalNumber(calltransferWrapper.getNumber()).replaceAll("\\s","");

            if (!calltransferWrapper.getCallTransferType().equals(CallTransferType.GROUPCALL)) {
                intlNr = MSISDN.toCallTransferNumber(intlNr, calltransferWrapper.getCallTransferType());
            }

            // When PhonebookUtil says the confirmation popup is hidden for this type, the transfer
            // starts immediately. Otherwise the dialog shows the full name and the dial string.
            if (PhonebookUtil.hideCalltransferPopup(calltransferWrapper.getCallTransferType(), appState)) {
                if (isPossibleApiBasedCallTransfer()) {
                    // The API-based path sends the stored number, not intlNr, together with the
                    // type name and the signed-in user's id.
                    RetroFitRunner.transferCall(appState, PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(),
                            calltransferWrapper.getCallTransferType().toString(), calltransferWrapper.getNumber(), ChoseCalltransferFragment.this, getCallbackForTransfer(calltransferWrapper.getCallTransferType(), calltransferWrapper.getNumber()));
                } else {

                    Sentry.captureMessage(TAG +": call transfer to "+ CrashlyticsLogUtil.obfuscatePhoneNumber(intlNr), SentryLevel.DEBUG);
                    callMSISDN(intlNr);
                }
            } else {
                if(isPossibleApiBasedCallTransfer()) {
                    createDontShowAgainCalltransferDialog(calltransferWrapper.getCallTransferType(), fullName, intlNr, setupClickListenerForApiBasedTransfer(calltransferWrapper.getCallTransferType(), calltransferWrapper.getNumber()));
                } else {
                    // Passing null tells the dialog there is no API-based transfer, so it works
                    // with the dial string only.
                    createDontShowAgainCalltransferDialog(calltransferWrapper.getCallTransferType(), fullName, intlNr, null);
                }
            }
		}
	};

	@Override
	public boolean updateData(boolean pullToRefresh) {
        // fetchPresence either stops this progress indicator in its callback or, for external
        // contacts, stops it at once.
        smesolActionListener.startProgress();
		fetchPresence();
		return false;
	}

	@Override
	public boolean returnsNonSuccess() {
        return true;
    }

	@Override
	public boolean onCompanyUpdated(String companyId) {
		return false;
	}

	@Override
	public boolean killCall(Context context) {
		// Hands ending the call to the PhoneStateReceiver registered in onAttach.
		return receiver.killCall(context);
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_choose_call_transfer;
	}

	@Override
	public int getTitle() {
		return 0;
	}
}
