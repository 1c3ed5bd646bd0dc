/*
 * Builds and shows a bottom-sheet menu for a phone number or contact entity, with rows for call,
 * text, copy and adding or removing a favourite. Each constructor fills the shared fields (number,
 * header text, extensions, entity type) and then calls createDialog, which builds the row list and
 * a SettingsAdapter. The adapter's click listeners route back into handleOnItemClicked. When the
 * entity has more than one extension, a chosen action opens a second sheet of numbers, and the
 * picked number then goes through handleNumberEvent. The context must be an Activity that
 * implements SMESOLActionListener and whose application is AppState.
 */
package se.pelrero.smesol.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.realm.Realm;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.customresources.BottomSheetListView;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.LongPressEnum;
import se.pelrero.smesol.data.LongPressItem;
import se.pelrero.smesol.data.LongPressItemType;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLLongPressItem;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.TcmEntryJSON;
import se.pelrero.smesol.services.BroadcastHelper;

public class LongPressUtil {
	/**
	 * Prefixed to Sentry messages with no separator, e.g. "LongPressUtilCopy PhoneNumber: ...".
	 */
	private static String TAG = LongPressUtil.class.getSimpleName();
	
	private Context mContext;
	private Activity mActivity;
	private AppState mAppState;
	/**
	 * Sheet holding the action rows. It is dismissed when a row is picked, either before the
	 * action runs or before numberDialog replaces it.
	 */
	private BottomSheetDialog menueDialog;
	/**
	 * Sheet with one row per extension. Only CreateNumberDialog creates it, so it exists only
	 * after an action was picked for an entity with several extensions.
	 */
	private BottomSheetDialog numberDialog;
    /**
     * Extra numbers of the entity, or null for the number-only constructors. More than one entry
     * sends actions through the number sheet and hides the header number line.
     */
    private ArrayList<Extension> mExtentions;
	private String mNumber;
	/**
	 * Header title: the result of SettingsHelper.findNameFromNumber passed through
	 * parsePhoneNrAsString, or for TCM_USER the entity's own name.
	 */
	private String mFormatNumber;
	/**
	 * Decides which rows appear (showTextRow, showFavoritesRow), the header icon and how
	 * addToFavorites builds its payload.
	 */
	private EntityType mContactType;
	/**
	 * Set only by the favourites-tab constructor. It adds the Delete row and suppresses the Add
	 * row.
	 */
	private boolean isFavoritesTab = false;
	/**
	 * Set only by the call-log constructor. A call then marks the number as redialed in realm.
	 */
	private boolean isCallLog = false;
	
	/**
	 * The contact behind the menu, or null for the number-only constructors. The Add row needs it
	 * to be set, and adding or removing a favourite casts it to a concrete type.
	 */
	private SMESOLEntity entity;
	/**
	 * Replaced by CreateNumberDialog, so it always refers to the list shown last.
	 */
	private SettingsAdapter adapter;
	private SMESOLActionListener smesolActionListener;
	private Realm realm;

	/**
	 * Analytics action, category and label sent once per menu by createDialog.
	 */
	private static String action = "long_press";
	private static String category = "Long press - Android";
	private static String label = "User used long press";

	/**
	 * Number-only form with type CONTACT_HEADER. A null or empty number returns at once, leaving
	 * every field unset and showing no dialog.
	 */
	public LongPressUtil(Context context, String number) {
		if (number == null || number.isEmpty())
			return;
		entity = null;
		mContext = context;
		mActivity = (Activity) context;
		mAppState = (AppState) mActivity.getApplicationContext();
		menueDialog = new BottomSheetDialog(mContext);
		mNumber = number;
		mFormatNumber = PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(mAppState, number), true);
		mExtentions = null;
		mContactType = EntityType.CONTACT_HEADER;
		createDialog();
	}

	/**
	 * Like the number-only form, but the caller picks the type, which decides the icon and whether
	 * the Text row appears.
	 */
	public LongPressUtil(Context context, String number, EntityType type) {
		if (number == null || number.isEmpty())
			return;
		entity = null;
		mContext = context;
		mActivity = (Activity) context;
		mAppState = (AppState) mActivity.getApplicationContext();
		menueDialog = new BottomSheetDialog(mContext);
		mNumber = number;
		mFormatNumber = PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(mAppState, number), true);
		mExtentions = null;
		mContactType = type;
		createDialog();
	}

	/**
	 * Does nothing unless isCallLog is true. Otherwise it acts like the number-only form and keeps
	 * a default Realm instance so that CALL can mark the number as redialed.
	 */
	public LongPressUtil(Context context, String number, boolean isCallLog) {
		if(isCallLog) {
			this.isCallLog = isCallLog;
			this.realm = Realm.getDefaultInstance();
			if (number == null || number.isEmpty()) {
				return;
			}
			entity = null;
			mContext = context;
			mActivity = (Activity) context;
			mAppState = (AppState) mActivity.getApplicationContext();
			menueDialog = new BottomSheetDialog(mContext);
			mNumber = number;
			mFormatNumber = PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(mAppState, number), true);
			mExtentions = null;
			mContactType = EntityType.CONTACT_HEADER;

			realm = Realm.getDefaultInstance();

			createDialog();
		}
	}

	/**
	 * The contact's extensions are kept, so more than one of them leads to the number sheet. A
	 * null contact throws NullPointerException at the first check.
	 */
	public LongPressUtil(Context context, Contact contact) {
		if (contact.getNumber() == null || contact.getNumber().isEmpty())
			return;
		entity = contact;
		mContext = context;
		mActivity = (Activity) context;
		mAppState = (AppState) mActivity.getApplicationContext();
		menueDialog = new BottomSheetDialog(mContext);
		mNumber = contact.getNumber();
		mFormatNumber = PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(mAppState, contact.getNumber()), true);
		mExtentions = contact.getExtentions();
		mContactType = contact.getEntityType();
		createDialog();
	}

	/**
	 * For TCM_USER the header shows the entity's own name rather than the name looked up from the
	 * number.
	 */
	public LongPressUtil(Context context, SMESOLEntity contact) {
		if (contact.getNumber() == null || contact.getNumber().isEmpty())
			return;
		entity = contact;
		mContext = context;
		mActivity = (Activity) context;
		mAppState = (AppState) mActivity.getApplicationContext();
		menueDialog = new BottomSheetDialog(mContext);
		mNumber = contact.getNumber();
		if (contact.getEntityType().equals(EntityType.TCM_USER)) {
			mFormatNumber = contact.getName(mContext);
		} else {
			mFormatNumber = PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(mAppState, contact.getNumber()), true);
		}
		mExtentions = contact.getExtentions();
		mContactType = contact.getEntityType();
		createDialog();
	}

	/**
	 * Favourites-tab form: isFavoritesTab adds a Delete row and, through showFavoritesRow, hides
	 * the Add row.
	 */
	public LongPressUtil(Context context, SMESOLEntity contact, boolean isFavoritesTab) {
		if (contact.getNumber() == null || contact.getNumber().isEmpty())
			return;
		entity = contact;
		mContext = context;
		mActivity = (Activity) context;
		mAppState = (AppState) mActivity.getApplicationContext();
		menueDialog = new BottomSheetDialog(mContext);
		mNumber = contact.getNumber();
		mFormatNumber = PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(mAppState, contact.getNumber()), true);
		mExtentions = contact.getExtentions();
		mContactType = contact.getEntityType();
		this.isFavoritesTab = isFavoritesTab;
		createDialog();
	}

	/**
	 * Casting the activity throws ClassCastException if it does not implement
	 * SMESOLActionListener. Rows are added in a fixed order: title, Call, optional Text, Copy,
	 * optional Add favourite, optional Delete favourite. If the inflated layout has no
	 * lv_Long_Press list, the dialog is never shown.
	 */
	private void createDialog() {
		smesolActionListener = (SMESOLActionListener)mActivity;

		smesolActionListener.logEventsToGoogle(category, action, label);
		menueDialog = new BottomSheetDialog(mActivity);
		View v = mActivity.getLayoutInflater().inflate(R.layout.longpress_window, (ViewGroup) mActivity.findViewById(R.id.RootLongpress));
		menueDialog.setContentView(v);
		menueDialog.setCanceledOnTouchOutside(true);
		menueDialog.setCancelable(true);
		BottomSheetListView longpresslist = (BottomSheetListView) menueDialog.findViewById(R.id.lv_Long_Press);


		List<LongPressItem> mLongPressList = new ArrayList<LongPressItem>();
		// The title row's text is never displayed; setupHeader draws mFormatNumber and the number
		// instead.
		mLongPressList.add(new SMESOLLongPressItem(LongPressEnum.DEFAULT, "(placeholder)", LongPressItemType.TITLE));
		mLongPressList.add(new SMESOLLongPressItem(LongPressEnum.CALL, mAppState.getResources().getString(R.string.long_press_menu_call), LongPressItemType.ITEM));
		if (showTextRow())
			mLongPressList.add(new SMESOLLongPressItem(LongPressEnum.TEXT, mAppState.getResources().getString(R.string.long_press_menu_text), LongPressItemType.ITEM));
		mLongPressList.add(new SMESOLLongPressItem(LongPressEnum.COPY, mAppState.getResources().getString(R.string.long_press_menu_copy), LongPressItemType.ITEM));

		// entity is checked first because showFavoritesRow dereferences it.
		if (entity != null && showFavoritesRow()) {
			mLongPressList.add(new SMESOLLongPressItem(LongPressEnum.FAVOURITE, mAppState.getResources().getString(R.string.add_to_favorites), LongPressItemType.ITEM));
		}

		if (isFavoritesTab) {
			mLongPressList.add(new SMESOLLongPressItem(LongPressEnum.DELETE_FAVOURITE, mAppState.getResources().getString(R.string.delete_from_favorites), LongPressItemType.ITEM));
		}

		adapter = new SettingsAdapter(mLongPressList);
		if (longpresslist != null) {
			longpresslist.setAdapter(adapter);
			menueDialog.show();
		}
	}

	/**
	 * Offers Add only when the type is not EXTERNAL_CONTACT, the menu is not on the favourites
	 * tab, the number's key is absent from the favourites map, and the current fragment is one of
	 * the two phonebook fragments. USER and FUNCTIONAL_PHONE entries are keyed by entity id rather
	 * than by number.
	 */
	private boolean showFavoritesRow() {
		// check if number is already added
		String number = entity.getNumber().trim();
		if (mContactType.equals(EntityType.USER) || mContactType.equals(EntityType.FUNCTIONAL_PHONE)) {
			number = entity.getEntityId();
		}

		number = PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(number, false);

		// The fragments are matched by simple class name as strings, so renaming either class
		// silently hides the row.
		boolean isCorrectContact = !mContactType.equals(EntityType.EXTERNAL_CONTACT) && !isFavoritesTab &&
				!mAppState.getPhoneBook().getFavoritesMap().containsKey(number) && (
						smesolActionListener.getCurrentFragment().getClass().getSimpleName().equals("PhonebookFragment")
								|| smesolActionListener.getCurrentFragment().getClass().getSimpleName().equals("PhonebookGroupContactFragment"));

		return isCorrectContact;
	}

	/**
	 * Text is hidden for exactly seven types: PERSONAL_VOICEMAIL, CDG_VOICEMAIL, AA_VOICEMAIL,
	 * CDG, CDG_SMART, AA and FUNCTIONAL_PHONE. Every other type, including CONTACT_HEADER, shows
	 * it.
	 */
	private boolean showTextRow() {
		boolean show = true;
		switch (mContactType) {
		case PERSONAL_VOICEMAIL:
			show = false;
			break;
		case CDG_VOICEMAIL:
			show = false;
			break;
		case AA_VOICEMAIL:
			show = false;
			break;
		case CDG:
			show = false;
			break;
		case CDG_SMART:
			show = false;
			break;
		case AA:
			show = false;
			break;
		case FUNCTIONAL_PHONE:
			show = false;
			break;
		default:
			break;
		}
		return show;
	}

	/**
	 * Replaces the action sheet with a title plus one row per extension, each row carrying the
	 * chosen action. A tap on one of them goes straight to handleNumberEvent with that extension's
	 * number. It is reached only when mExtentions has more than one entry, so the loop never sees
	 * null.
	 */
	private void CreateNumberDialog(LongPressEnum mLpe) {
		menueDialog.dismiss();
		numberDialog = new BottomSheetDialog(mActivity);
		View nv = mActivity.getLayoutInflater().inflate(R.layout.longpress_window, (ViewGroup) mActivity.findViewById(R.id.RootLongpress));
		numberDialog.setContentView(nv);
		numberDialog.setCanceledOnTouchOutside(true);
		numberDialog.setCancelable(true);
		BottomSheetListView numberlist = (BottomSheetListView) numberDialog.findViewById(R.id.lv_Long_Press);

		List<LongPressItem> mNumberList = new ArrayList<LongPressItem>();
		mNumberList.add(new SMESOLLongPressItem(LongPressEnum.DEFAULT, "(placeholder)", LongPressItemType.TITLE));
		for (Extension item : mExtentions) {
			mNumberList.add(new SMESOLLongPressItem(mLpe, item.getNumber(), LongPressItemType.NUMBERS));
		}

		adapter = new SettingsAdapter(mNumberList);
		if (numberlist != null) {
			numberlist.setAdapter(adapter);

			numberDialog.show();
		}
	}

	/**
	 * An ITEM row for Call, Text or Copy opens the number sheet when there are several extensions,
	 * e.g. two extensions and Copy give a sheet of three rows. Favourite rows, and every row when
	 * there are zero or one extensions, act on mNumber directly. TITLE rows get no click listener,
	 * so they need no case.
	 */
	protected void handleOnItemClicked(LongPressItem item) {
		switch (item.getItemType()) {
		case ITEM:
			if (mExtentions != null && mExtentions.size() > 1 && !item.getEnum().equals(LongPressEnum.FAVOURITE) && !item.getEnum().equals(LongPressEnum.DELETE_FAVOURITE)) {
				CreateNumberDialog(item.getEnum());
			} else {
				menueDialog.dismiss();
				handleNumberEvent(item.getEnum(), mNumber);
			}
			break;
		case NUMBERS:
			numberDialog.dismiss();
			handleNumberEvent(item.getEnum(), item.getCurrentItemText());
			break;
		}
	}

	private void handleNumberEvent(LongPressEnum mLpe, String number) {

		// Only the part before the first comma is used, e.g. "12345,6" becomes "12345". The E.164
		// form replaces it when one exists and the number is not a short number; otherwise the raw
		// part is kept.
		String phonenr = number.split(Pattern.quote(","))[0];
        if (PhoneNumberUtil.formatPhoneNrE164(phonenr, false) != null
                && !PhoneNumberUtil.isShortNumber(phonenr)) {
            phonenr = PhoneNumberUtil.formatPhoneNrE164(phonenr, false);
        }

		switch (mLpe) {
		case CALL:


			try {
				smesolActionListener = (SMESOLActionListener) mActivity;
			} catch (ClassCastException e) {
				throw new ClassCastException(mActivity.toString() + " must implement SMESOLActionListener");
			}
			// Demo mode shows an alert instead of calling. callMSISDN repeats the check for
			// callers that reach it directly.
			if (PrefUtils.isDemoMode(mAppState)) {

				smesolActionListener.createCancelableStyledAlertDialog(mAppState.getString(R.string.demo_mode), R.string.demo_mode_call_not_allowed);
			} else {

				// realm is set only by the call-log constructor, and the entry is marked before
				// the call starts.
				if (isCallLog) {
					CallLogHelper.markAsRedialed(phonenr, realm);
				}
				callMSISDN(phonenr);
			}
			break;
		case TEXT:
			// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
			// application context rather than the activity. A missing SMS app is reported to
			// Sentry instead of crashing.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.parse("smsto:" + phonenr));
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				mAppState.startActivity(sendIntent);
			} catch (ActivityNotFoundException ex) {
				Sentry.captureMessage(":Text PhoneNumber: " + ex.getMessage(), SentryLevel.DEBUG);
			}

			Sentry.captureMessage(":Text PhoneNumber: " + CrashlyticsLogUtil.obfuscatePhoneNumber(phonenr), SentryLevel.DEBUG);
			break;
		case COPY:
			// The toast appears before the write; the clip is set only when the clipboard service
			// is available.
			Toast.makeText(mContext, mAppState.getResources().getString(R.string.long_press_copied), Toast.LENGTH_SHORT).show();
				ClipboardManager clipboard = (ClipboardManager) mAppState.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Number", phonenr);
			if (phonenr != null && clipboard != null) {

				clipboard.setPrimaryClip(clip);
			}
			Sentry.captureMessage(TAG + "Copy PhoneNumber: " + CrashlyticsLogUtil.obfuscatePhoneNumber(phonenr));
			break;
		case FAVOURITE:
			Sentry.captureMessage(TAG + "Going to add from favorites: " + CrashlyticsLogUtil.obfuscatePhoneNumber(phonenr));
			// nrOfFavoritesExceeded shows its own alert when it returns true, so nothing more is
			// needed here.
			if (nrOfFavoritesExceeded() == false)
				addToFavorites();
			break;
		case DELETE_FAVOURITE:
			Sentry.captureMessage(TAG + "Going to remove from favorites: " + CrashlyticsLogUtil.obfuscatePhoneNumber(phonenr));
			removeFavorite();
			break;
		default:
			break;

		}
	}

	/**
	 * Dials directly with ACTION_CALL. Without CALL_PHONE it shows a rationale dialog when Android
	 * asks for one, or else requests the permission under REQUEST_CODE_CALL_MSISDN_CALL_PHONE. In
	 * that branch no call is placed; the result reaches the activity under that code.
	 */
	public void callMSISDN(String msisdn) {
		Sentry.captureMessage(TAG + "Call to " + CrashlyticsLogUtil.obfuscatePhoneNumber(msisdn), SentryLevel.DEBUG);
		if (PrefUtils.isDemoMode(mAppState)) {
			smesolActionListener.createCancelableStyledAlertDialog(mAppState.getString(R.string.demo_mode), R.string.demo_mode_call_not_allowed);
		} else {
			if (mActivity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				if (mActivity.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
					smesolActionListener.showPermissionDeniedDialog(
							mAppState.getString(R.string.permission_rationale_settings_title),
							mAppState.getString(R.string.permission_rationale_call_msisdn), Manifest.permission.CALL_PHONE, Constants.Permissions.REQUEST_CODE_CALL_MSISDN_CALL_PHONE);
				} else {
					// No explanation needed, we can request the permission.
					mActivity.requestPermissions(new String[] {Manifest.permission.CALL_PHONE},
							Constants.Permissions.REQUEST_CODE_CALL_MSISDN_CALL_PHONE);
				}
			} else {
				Intent CallIntent = new Intent(Intent.ACTION_CALL);
				// NEW_TASK is needed for the application context. NO_USER_ACTION stops
				// onUserLeaveHint on the current foreground activity.
				CallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				CallIntent.setData(Uri.parse("tel:" + msisdn));
				AppState.getAppContext().startActivity(CallIntent);
			}
		}
	}

	/**
	 * Counts the user's contacts plus the one being added, with a null list counting as zero. E.g.
	 * with a limit of 50 and 50 contacts, nr becomes 51, and the add is refused with an alert that
	 * names the limit.
	 */
	private boolean nrOfFavoritesExceeded() {
		boolean toMuchFavorites = false;

		int nr = 0;
		if (mAppState.getUserContacts() != null) {
			nr = mAppState.getUserContacts().size();
		}
		nr++;

		if (nr > Constants.Limits.MAX_NR_OF_FAVORITES) {
			Sentry.captureMessage(TAG + "Max nr of favorites exceeded: " + nr, SentryLevel.DEBUG);
			String title = (mActivity).getString(R.string.add_favorites);
			String text = String.format(mActivity.getString(R.string.maximum_favorites), String.valueOf(Constants.Limits.MAX_NR_OF_FAVORITES));
			smesolActionListener.createCancelableAlertDialog(title, text);
			toMuchFavorites = true;
		}
		return toMuchFavorites;
	}

	/**
	 * Builds the add-favourites broadcast. Group, smart-group, auto-attendant, contact and TCM
	 * entries become ExternalContactJSON items with one preferred number. Users and functional
	 * phones go into the ContactsWrapper by user URL. Types without a case send both lists empty.
	 * Missing names become a single space.
	 */
	private void addToFavorites() {
		ArrayList<ExternalContactJSON> addExternalContacts = new ArrayList<ExternalContactJSON>();
		ArrayList<ContactGetJSON> addUserContacts = new ArrayList<ContactGetJSON>();
		ContactsWrapper contacts = new ContactsWrapper(addUserContacts);

		switch (mContactType) {
		case CDG:
		case CDG_SMART:
		case AA:
			ExternalContactJSON cdg = new ExternalContactJSON();
			cdg.setFirstname(entity.getName(mAppState));
			cdg.setLastname(" ");
			ExternalContactJSON.PhoneNumber phoneNumber = cdg.new PhoneNumber();
			phoneNumber.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(entity.getNumber(), false));
			phoneNumber.setPreferredNumber(true);
			cdg.getPhoneNumbers().add(phoneNumber);
			addExternalContacts.add(cdg);
			break;
		case FUNCTIONAL_PHONE:
		case USER:
			CompanyUser user = (CompanyUser) entity;
			// An id that already contains the configured domain is used as it is; otherwise
			// TelepoUtil derives the full id from it.
			String userUrl = user.getUserId().contains(PrefUtils.getDomain(mAppState)) ? user.getUserId() : TelepoUtil.getTelepoUserIdFromUserId(mAppState, user.getUserId());
			contacts.getContact().add(new ContactGetJSON(userUrl));
			break;
		case CONTACT:
			// These casts assume the entity's class matches its type; a mismatch throws
			// ClassCastException.
			Contact contact = (Contact) entity;
			ExternalContactJSON ext = new ExternalContactJSON();
			ext.setFirstname((contact.getGivenName() != null ? contact.getGivenName() : " "));
			ext.setLastname((contact.getFamilyName() != null ? contact.getFamilyName() : " "));
			phoneNumber = ext.new PhoneNumber();
			phoneNumber.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(entity.getNumber(), false));
			phoneNumber.setPreferredNumber(true);
			ext.getPhoneNumbers().add(phoneNumber);
			addExternalContacts.add(ext);
			break;
		case TCM_USER:
			TcmEntryJSON tcm = (TcmEntryJSON) entity;
			ExternalContactJSON ext1 = new ExternalContactJSON();
			ext1.setFirstname(tcm.getFirstName() != null ? tcm.getFirstName() : " ");
			ext1.setLastname(tcm.getLastName() != null ? tcm.getLastName() : " ");
			ext1.setCid(tcm.getId());
			phoneNumber = ext1.new PhoneNumber();
			phoneNumber.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(entity.getNumber(), false));
			phoneNumber.setPreferredNumber(true);
			ext1.getPhoneNumbers().add(phoneNumber);
			addExternalContacts.add(ext1);
			break;


		}
		BroadcastHelper.sendAddFavoritesIntent(mAppState, contacts, addExternalContacts);
		smesolActionListener.logEventsToGoogle("Adding favorites - Android", "button_pressed", "Adding users to favorites");
	}

	/**
	 * Sends the removal broadcast, then drops the contact from the local favourites map and from
	 * the user's contact list. The key is the preferred number, or, when that is empty, the part
	 * of the telepo user id before "@", e.g. "abc@host" gives "abc". If nothing is found, the
	 * id-based key is tried.
	 */
	private void removeFavorite() {
		SMESOLContact selectedContact = (SMESOLContact) entity;
		BroadcastHelper.sendRemoveFavoritesIntent(mAppState, selectedContact);
		SMESOLContact contactToRemove = mAppState.getPhoneBook().getFavoritesMap().remove(selectedContact.getPreferredNumber().isEmpty() ? selectedContact
				.getTelepoUserId().split("@")[0] : selectedContact.getPreferredNumber());
		if (contactToRemove == null) {
			// contact not in map via number, try to remove via telepoUserId
			contactToRemove = mAppState.getPhoneBook().getFavoritesMap().remove(selectedContact.getTelepoUserId().split("@")[0]);
		}
		mAppState.getSmesolUser().getContacts().remove(contactToRemove);
		smesolActionListener.logEventsToGoogle("Removing favorites - Android", "button_pressed", "Removing users from favorites");

	}

	static class SettingsHeaderViewHolder {
		@BindView(R.id.long_press_header_title)
		TextView headerTitle;
		@BindView(R.id.long_press_header_number)
		TextView headerNumber;
		@BindView(R.id.long_press_header_icon)
		ImageView headerIcon;

		public SettingsHeaderViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Shared by both sheets. Each item's LongPressItemType picks the layout: ITEM and NUMBERS are
	 * clickable rows, and TITLE is the header.
	 */
	protected class SettingsAdapter extends BaseAdapter {

		protected List<LongPressItem> settingsItemList;

		public SettingsAdapter(List<LongPressItem> settingsItemList) {
			this.settingsItemList = settingsItemList;
		}

		@Override
		public int getCount() {
			return settingsItemList.size();
		}

		@Override
		public LongPressItem getItem(int i) {
			return settingsItemList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The position serves as the id; a list does not change once it is built.
			return i;
		}

		/**
		 * Inflates a fresh view on every call without using convertView, so each row gets a new
		 * holder. The lambdas capture position and report the item at that position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			View v = convertView;
			switch (getItem(position).getItemType()) {
			case ITEM:
				v = mActivity.getLayoutInflater().inflate(R.layout.longpress_list_item, container, false);
				LongPressViewHolder holder = new LongPressViewHolder(v);
				setupItemCell(holder, getItem(position));
				v.setOnClickListener(v1 -> handleOnItemClicked(getItem(position)));
				break;
			case TITLE:
				v = mActivity.getLayoutInflater().inflate(R.layout.longpress_header, container, false);
				SettingsHeaderViewHolder headerholder = new SettingsHeaderViewHolder(v);
				setupHeader(headerholder, getItem(position));
				break;
			case NUMBERS:
				v = mActivity.getLayoutInflater().inflate(R.layout.longpress_list_item, container, false);
				LongPressViewHolder number = new LongPressViewHolder(v);
				setupNumbersCell(number, getItem(position));
				v.setOnClickListener(v12 -> handleOnItemClicked(getItem(position)));
				break;
			}
			return v;
		}

		/**
		 * The number line is hidden when there are several extensions, or when the formatted
		 * number equals the title after trimming, e.g. both are "123 45".
		 */
		private void setupHeader(SettingsHeaderViewHolder holder, LongPressItem item) {
			holder.headerTitle.setText(mFormatNumber);
			holder.headerIcon.setBackgroundResource(setupIcon());

			if (mExtentions != null && mExtentions.size() > 1) {
				holder.headerNumber.setVisibility(View.GONE);
			} else {

				String num = PhoneNumberUtil.parsePhoneNrAsString(mNumber, true);
				if (num.trim().equals(mFormatNumber.trim())) {
					holder.headerNumber.setVisibility(View.GONE);
				} else {
					holder.headerNumber.setText(num);
					holder.headerNumber.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * USER, TCM_USER and SEARCH_RESULT share the user icon, and unlisted types such as
		 * CONTACT_HEADER get the mobile icon.
		 */
		private int setupIcon() {
			int res;
			switch (mContactType) {
			case PERSONAL_VOICEMAIL:
				res = R.drawable.user_voicemail_25dp;
				break;
			case CDG_VOICEMAIL:
				res = R.drawable.cdg_voicemail_30dp;
				break;
			case AA_VOICEMAIL:
				res = R.drawable.aa_phonebook_30dp;
				break;
			case CDG:
				res = R.drawable.cdg_30dp;
				break;
			case CDG_SMART:
				res = R.drawable.cdg_smart_30dp;
				break;
			case AA:
				res = R.drawable.dashboard_autoattendant;
				break;
			case FUNCTIONAL_PHONE:
				res = R.drawable.desktop_phone_30dp;
				break;
			case CONTACT:
				res = R.drawable.external_user_25dp;
				break;
			case USER:
				res = R.drawable.user_25dp;
				break;
			case TCM_USER:
				res = R.drawable.user_25dp;
				break;
			case SEARCH_RESULT:
				res = R.drawable.user_25dp;
				break;
			default:
				res = R.drawable.ic_mobile_black;
				break;
			}
			return res;
		}

		private void setupItemCell(LongPressViewHolder holder, LongPressItem item) {
			// the arrow is only shown when the item leads on to a list of several numbers
			if (mExtentions == null || mExtentions.size() <= 1 || item.getEnum().equals(LongPressEnum.FAVOURITE)) {
                holder.rightArrow.setVisibility(View.GONE);
            }
			// FAVOURITE and DELETE_FAVOURITE share the star icon; other actions leave the layout's
			// default.
			switch (item.getEnum()) {
			case CALL:
				holder.longPressIcon.setBackgroundResource(R.drawable.ic_phone_black);
				break;
			case TEXT:
				holder.longPressIcon.setBackgroundResource(R.drawable.ic_messenger_black);
				break;
			case COPY:
				holder.longPressIcon.setBackgroundResource(R.drawable.ic_content_copy);
				break;
			case FAVOURITE:
			case DELETE_FAVOURITE:
				holder.longPressIcon.setBackgroundResource(R.drawable.favourites_star);
				break;
			default:
				break;
			}
			// A row with null text hides its label instead of showing an empty one.
			String text = item.getCurrentItemText();
			if (text != null) {
				holder.longPressName.setText(text);
				holder.longPressName.setVisibility(View.VISIBLE);
			} else {
				holder.longPressName.setVisibility(View.GONE);
			}
		}

		/**
		 * Extension rows never show the arrow, because picking one runs the action. The label is
		 * the extension number passed through parsePhoneNrAsString.
		 */
		private void setupNumbersCell(LongPressViewHolder holder, LongPressItem item) {
			holder.rightArrow.setVisibility(View.GONE);
			switch (item.getEnum()) {
			case CALL:
				holder.longPressIcon.setBackgroundResource(R.drawable.ic_phone_black);
				break;
			case TEXT:
				holder.longPressIcon.setBackgroundResource(R.drawable.ic_messenger_black);
				break;
			case COPY:
				holder.longPressIcon.setBackgroundResource(R.drawable.ic_content_copy);
				break;
			default:
				break;
			}
			String text = PhoneNumberUtil.parsePhoneNrAsString(item.getCurrentItemText(), false);
			if (text != null) {
				holder.longPressName.setText(text);
				holder.longPressName.setVisibility(View.VISIBLE);
			} else {
				holder.longPressName.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Label, arrow and icon views of one action or number row, bound by Butter Knife.
	 */
	static class LongPressViewHolder {
		@BindView(R.id.long_press_label)
		TextView longPressName;
		@BindView(R.id.arrow_image_view)
		ImageView rightArrow;
		@BindView(R.id.long_press_icon)
		ImageView longPressIcon;

		public LongPressViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
