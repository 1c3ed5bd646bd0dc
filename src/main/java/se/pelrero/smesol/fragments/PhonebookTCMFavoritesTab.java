/*
 * Shows the signed-in user's favourite contacts in a searchable list and lets the user call,
 * transfer to, open or delete an entry, keeping the favourites in shared app state in step with
 * the server. updateData clears the search, recomputes activeCall and calls fetchTelepoContacts.
 * That method either reloads contacts from the REST API, sets each contact's entity type, sorts
 * them and fills the favourites map, or reuses the stored list when no reload is forced, the last
 * fetch is under 30 seconds old and contacts exist. Both paths attach a fresh FavoritesTabAdapter
 * built from the user's contacts. getView lays out each row according to activeCall and forwards
 * every tappable part of the row as an item click, which the listener in initResources dispatches
 * on the tapped view's id. Deleting calls the API, then removes the contact locally and zeroes the
 * stored fetch time.
 */
package se.pelrero.smesol.fragments;

import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.StatusText;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.PhonebookPreferedNumberEnum;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.UserLicenseType;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.LongPressUtil;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.PhoneStateUtil;
import se.pelrero.smesol.util.PhonebookUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

public class PhonebookTCMFavoritesTab extends ApiBasedTransferFragment {

    /**
     * Argument key for the boolean read back in onCreateView. When it is true, rows that are not
     * PERSONAL show the last name before the first name.
     */
    public static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";

    /**
     * Replaced by a new instance on every fetch or cache reuse, and null until the first one,
     * which is why onResume and the search watcher check it before use.
     */
    protected FavoritesTabAdapter favoritesTabAdapter;
    protected HashMap<String, SMESOLEntity> personalContacsMap;
    /**
     * Read from the arguments in onCreateView. While a call is active it chooses the transfer
     * icon, the accessibility label and the kind of transfer requested.
     */
    protected CallTransferType callTransferType;
    private boolean showLastNameFirst;
    /**
     * Recomputed from PhoneStateUtil in onResume, updateData and onCompanyUpdated. Both getView
     * and the item click listener branch on it to choose between the call layout and the normal
     * layout.
     */
    private boolean activeCall;
    private Unbinder unbinder;

    /**
     * Argument key for the Serializable transfer type. onCreateView casts the stored value back to
     * CallTransferType, so only that type may be stored here.
     */
    public static final String PHONEBOOK_CALLTRANSFER_TYPE = "phonebookcalltransfertype";

    /**
     * Both values go into the arguments Bundle rather than fields so the framework keeps them when
     * it recreates the fragment. onCreateView reads them back.
     */
    public static PhonebookTCMFavoritesTab newInstance(CallTransferType calltransferType, boolean showLastNameFirst) {
        final PhonebookTCMFavoritesTab fragment = new PhonebookTCMFavoritesTab();
        final Bundle args = new Bundle();
        args.putBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, showLastNameFirst);
        args.putSerializable(PHONEBOOK_CALLTRANSFER_TYPE, calltransferType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cached child views of one phonebook_list_row_new row, kept as the row view's tag so that a
     * recycled row skips the id lookups. The generated ViewBinding class fills the fields.
     */
    static class ViewHolder {
        @BindView(R.id.memberFirstName)
        TextView nameLabelText;
        @BindView(R.id.presenceText)
        TextView presenceText;
        @BindView(R.id.numberText)
        TextView numberText;
        @BindView(R.id.in_call_text)
        TextView inCallText;
        @BindView(R.id.border_right)
        View arrowSeparator;
        @BindView(R.id.leftIcon)
        ImageView leftIcon;
        @BindView(R.id.in_call_icon)
        ImageView inCallIcon;
        @BindView(R.id.memberPresence)
        ImageView rightIcon;
        @BindView(R.id.voicemail_info_icon)
        ImageView voiceMailInfoIcon;
        @BindView(R.id.arrow_image_view)
        ImageView arrowIcon;
        @BindView(R.id.leftIconWrapper)
        LinearLayout leftIconWrapper;
        @BindView(R.id.statusText)
        StatusText statusText;
        @BindView(R.id.rowContainer)
        RelativeLayout rowContainer;
        @BindView(R.id.member_presence_icon_wrapper)
        LinearLayout rightIconWrapper;
        @BindView(R.id.in_call_icon_wrapper)
        LinearLayout inCallIconWrapper;
        @BindView(R.id.arrow_layout)
        LinearLayout arrowWrapper;
        @BindView(R.id.name_wrapper)
        LinearLayout nameWrapper;
        @BindView(R.id.border_left)
        View leftSeparator;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private static final String TAG = "PhonebookTCMFavoritesTab";

    /**
     * Feeds the list from the user's contacts as sorted by SortUtil and narrows them through a
     * Filter. getCount, getItem and getView all read filteredListItems, which the filter results
     * and resetFilter each replace as a whole.
     */
    protected class FavoritesTabAdapter extends BaseAdapter implements Filterable {

        /**
         * The rows currently shown. It is reassigned, never changed in place, by publishResults
         * and resetFilter.
         */
        private List<SMESOLContact> filteredListItems;

        private final Filter filter;

        /**
         * Reads the contacts from app state once, at construction, and the filter takes its
         * snapshot from this same sorted list.
         */
        public FavoritesTabAdapter() {
            filteredListItems = SortUtil.sortContactsByType(appState.getSmesolUser().getContacts(), appState);
            filter = createFilter(filteredListItems);
        }

        private Filter createFilter(final List<SMESOLContact> listItems) {
            // Copied once when the adapter is built, so later searches always look through this
            // snapshot, even after resetFilter has reloaded filteredListItems from app state.
            final ArrayList<SMESOLContact> originalListItems = new ArrayList<>(listItems);

            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Lowercased once so that name matching ignores case, for example "ann"
                    // matches a first name "Anna". The text is not trimmed, so a leading or
                    // trailing space from the search field takes part in the match.
                    String constraint = charSequence.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    // An empty constraint yields the whole snapshot. A non-empty one keeps, in
                    // snapshot order, every contact that matchesConstraint accepts.
                    if (constraint.length() == 0) {
                        filterResults.values = originalListItems;
                        filterResults.count = originalListItems.size();
                    } else {
                        List<SMESOLContact> filteredListItems = new ArrayList<>();
                        for (SMESOLContact item : originalListItems) {
                            if (matchesConstraint(constraint, item)) {
                                filteredListItems.add(item);
                            }
                        }
                        filterResults.values = filteredListItems;
                        filterResults.count = filteredListItems.size();
                    }
                    return filterResults;
                }

                // A contact matches when its first or last name contains the text or, failing
                // that, when its non-null preferred number contains the text as typed.
                private boolean matchesConstraint(String constraint, SMESOLContact item) {
                    if (matchesName(constraint, item)) {
                        return true;
                    } else {
                        return item.getPreferredNumber() != null && item.getPreferredNumber().contains(constraint);
                    }
                }

                // A null name never matches, and each name is lowercased before the contains
                // check.
                private boolean matchesName(String constraint, SMESOLContact item) {
                    if (item.getFirstName() != null && item.getFirstName().toLowerCase().contains(constraint)) {
                        return true;
                    }
                    return (item.getLastName() != null && item.getLastName().toLowerCase().contains(constraint));
                }

                // The framework calls this on the UI thread after performFiltering. The cast holds
                // because both branches of performFiltering store an ArrayList.
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filteredListItems = (ArrayList<SMESOLContact>) results.values;
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        @Override public Filter getFilter() {
            return filter;
        }

        /**
         * Re-sorts the current contacts from app state instead of using the filter snapshot, so
         * the result includes contacts removed by deleteFavorite.
         */
        public void resetFilter() {
            filteredListItems = SortUtil.sortContactsByType(appState.getSmesolUser().getContacts(), appState);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredListItems.size();
        }

        @Override
        public SMESOLContact getItem(int position) {
            return filteredListItems.get(position);
        }

        /**
         * The position is used as the id, so an id identifies a row only within the current
         * filtered list.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            final SMESOLContact rowItem = getItem(position);
            PhonebookTCMFavoritesTab.ViewHolder holder;

            // Only a new row is inflated and bound. A recycled row brings its holder along in the
            // view tag.
            if (convertView == null) {
                final LayoutInflater inflater = getActivity().getLayoutInflater();
                convertView = inflater.inflate(R.layout.phonebook_list_row_new, parent, false);

                holder = new PhonebookTCMFavoritesTab.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PhonebookTCMFavoritesTab.ViewHolder) convertView.getTag();
            }
            /* Toggle visibility */
            convertView.setVisibility(View.VISIBLE);
            // The presence and status views start hidden on every bind so a recycled row never
            // keeps the previous contact's presence. initPresence turns them back on when it has
            // data.
            holder.presenceText.setVisibility(View.GONE);
            holder.rightIcon.setVisibility(View.GONE);
            holder.rightIconWrapper.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);

            holder.presenceText.setAllCaps(false);
            // Recomputed for each bind from the presence text's current default colour and white,
            // then set as the text paint's shader.
            Shader shader = UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 100, 50, holder.presenceText.getTextColors().getDefaultColor(), ContextCompat.getColor(appState, R.color.white));
            holder.presenceText.getPaint().setShader(shader);
            // Cleared here and assigned again further down, so no handler from the row's previous
            // contact stays attached.
            holder.rightIconWrapper.setOnClickListener(null);

            // During a call the left icon becomes a transfer button and the arrow is hidden.
            // Otherwise the row shows the contact's type icon and the arrow.
            if (activeCall) {
                // Sets the quick transfer icon and its description for this contact.
                removeLeftIcon(holder, rowItem);
                holder.leftSeparator.setVisibility(View.VISIBLE);
                // performItemClick passes the tapped view, so the listener in initResources
                // dispatches on its id. Here that id is leftIconWrapper, which starts a transfer.
                holder.leftIconWrapper.setOnClickListener(view -> ((ListView) parent).performItemClick(view, position, 0));
                holder.leftIconWrapper.setOnLongClickListener(view -> false);
                // Taps on the name area arrive with the name_wrapper id, which opens the contact
                // card.
                holder.nameWrapper.setOnClickListener(view -> {
                    ((ListView) parent).performItemClick(view, position, 0);
                });
                // LongPressUtil is created for the contact, and returning false leaves the long
                // press unconsumed.
                holder.nameWrapper.setOnLongClickListener(view -> {
                    new LongPressUtil(getContext(), rowItem, true);
                    return false;
                });
                holder.arrowWrapper.setVisibility(View.GONE);
            } else {
                // Restores the plain left-area icon and background before setLeftIcon picks the
                // icon for the contact's type.
                addLeftIcon(holder);
                holder.leftSeparator.setVisibility(View.GONE);
                setLeftIcon(holder, rowItem);
                holder.arrowWrapper.setVisibility(View.VISIBLE);
                // A row reused from a call drops its transfer listeners, so taps reach the row.
                UiUtil.dropRowTransferListeners(holder.leftIconWrapper, holder.nameWrapper);
                holder.rowContainer.setOnLongClickListener(view -> false);
            }
            // Tapping the row is forwarded as an item click with the row container's id: outside a
            // call it starts a call, during a call it opens the contact card.
            holder.rowContainer.setOnClickListener(view -> {
                ((ListView) parent).performItemClick(view, position, 0);
            });

            // The arrow, like the presence icon below, reaches the contact card through its own
            // id, arrow_layout or member_presence_icon_wrapper.
            holder.arrowWrapper.setOnClickListener(view -> {
                ((ListView) parent).performItemClick(view, position, 0);
            });
            holder.arrowWrapper.setOnLongClickListener(view -> false);

            holder.rightIconWrapper.setOnClickListener(view -> {
                ((ListView) parent).performItemClick(view, position, 0);
            });
            holder.rightIconWrapper.setOnLongClickListener(view -> false);

            // Stays empty when the preferred-number setting is NONE, in which case the empty
            // string is what gets formatted into the number line.
            String number = "";
            if (!PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE)) {
                number = rowItem.getPreferredNumber();
            }

            // PERSONAL contacts always show first name before last name. A contact with neither
            // name shows its number as the name and leaves the number line empty.
            if (rowItem.getType().equals("PERSONAL")) {
                if (rowItem.getFirstName() != null) {
                    holder.nameLabelText.setText(SortUtil.displayName(rowItem.getFirstName(), rowItem.getLastName()).trim());
                    holder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
                } else if (rowItem.getLastName() != null) {
                    holder.nameLabelText.setText(SortUtil.displayName(rowItem.getFirstName(), rowItem.getLastName()).trim());
                    holder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
                } else {
                    holder.nameLabelText.setText(rowItem.getPreferredNumber());
                    holder.numberText.setText("");
                }
            } else {
                // A name that is null or only whitespace counts as missing. When both are missing,
                // the preferred number is shown as the name.
                if ((rowItem.getFirstName() == null || rowItem.getFirstName().trim().length() == 0) && (rowItem.getLastName() == null || rowItem.getLastName().trim().length() == 0)) {
                    holder.nameLabelText.setText(rowItem.getPreferredNumber());
                } else {
                    // SortUtil.displayName receives the name to put first as its first argument.
                    if (showLastNameFirst) {
                        holder.nameLabelText.setText(SortUtil.displayName(rowItem.getLastName(), rowItem.getFirstName()));
                    } else {
                        holder.nameLabelText.setText(SortUtil.displayName(rowItem.getFirstName(), rowItem.getLastName()));
                    }
                }
                // Set whichever way the name was chosen, so a row with no name shows the number on
                // both lines.
                holder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
                // Presence is left hidden for the service provider and licence type checked here.
                // Every other row that is not PERSONAL goes through initPresence.
                if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)
                        && appState.getSmesolUser().getLicenseType() != null
                        && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER)) {
                    holder.rightIconWrapper.setVisibility(View.GONE);
                } else {
                    initPresence(holder, rowItem);
                }
            }

            // The in-call badge is set on every bind, so a recycled row never keeps it.
            if (rowItem.isIncall()) {
                holder.inCallIconWrapper.setVisibility(View.VISIBLE);
            } else {
                holder.inCallIconWrapper.setVisibility(View.GONE);
            }

            // Set after the branches above, so it replaces any long-click listener they gave the
            // row container.
            holder.rowContainer.setOnLongClickListener(view -> {
                new LongPressUtil(getContext(), rowItem, true);
                return false;
            });

            // Hidden on every bind.
            holder.voiceMailInfoIcon.setVisibility(View.GONE);

            return convertView;
        }

        /**
         * Shows the presence icon, label and note for a contact when there is no company, or when
         * the company has either presence flag on. The presence id is looked up in two app-state
         * maps, one giving the presence name and one its availability, and the results are turned
         * into a SMESOLPresenceEnum.
         */
        private void initPresence(PhonebookTCMFavoritesTab.ViewHolder holder,
                                  SMESOLContact user) {
            SMESOLPresenceEnum smesolPresenceEnum = null;
            if (appState.getCompany() == null ||
                    appState.getCompany().isPresenceEnabled()
                    || appState.getCompany().isLyncPresenceEnabled()) {

                // SHORTCUT and DIRECTORY contacts whose last name is a single space get no
                // presence. fetchTelepoContacts gives these contacts the FUNCTIONAL_PHONE type.
                if (user.getType().equals("SHORTCUT") || user.getType().equals("DIRECTORY")) {
                    if (user.getLastName().equals(" ")) {
                        return;
                    }
                }

                // A missing presence id or expiration keeps the icon hidden and resets it to the
                // generic drawable, so a recycled row shows no stale image.
                if (user.getPresenceId() == null || user.getPresenceExpiration() == null) {
                    holder.rightIconWrapper.setVisibility(View.GONE);
                    holder.rightIcon.setVisibility(View.GONE);
                    holder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                } else {

                    if (user.getPresenceId() != null) {
                        // Without the id-to-name map the enum stays null. The image is then
                        // cleared and the label left empty, yet the label, icon and wrapper are
                        // still made visible below.
                        if (appState.getTelepoPresenceIdToNameMap() != null) {
                            smesolPresenceEnum =
                                    SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap()
                                                    .get(user.getPresenceId()),
                                            appState.getTelepoPresenceIdToAvailableMap().get(user.getPresenceId()));
                        }
                    }

                    holder.rightIcon.setImageResource(smesolPresenceEnum != null ? smesolPresenceEnum.getDrawableSmallId() : 0);
                    String presenceName;
                    // GONE_FOR_DAY and GENERIC use short string resources, GENERIC_AVAILABLE and
                    // GENERIC_MEETING show the enum's own name, and every other state uses its
                    // resource id.
                    if (smesolPresenceEnum == null) {
                        presenceName = "";
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                        presenceName = getString(R.string.presence_gone_for_day_short);
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC)) {
                        presenceName = getString(R.string.phonebook_unknown_presence);
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
                        presenceName = smesolPresenceEnum.getName();
                    } else {
                        presenceName = getString(smesolPresenceEnum.getResourceId());
                    }
                    holder.presenceText.setText(smesolPresenceEnum == null ? "" : presenceName);
                    holder.presenceText.setVisibility(View.VISIBLE);
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.rightIconWrapper.setVisibility(View.VISIBLE);
                    holder.rightIcon.setOnClickListener(null);

                    // The status text is only ever turned on here. getView hid it earlier in this
                    // bind, so a contact without a note keeps it hidden.
                    if (user.getNote() != null) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(user.getNote());
                    }
                }
            }

        }

        /**
         * Replaces the left icon with the quick transfer icon for callTransferType. Every type
         * other than BLIND_TRANSFER gets the consultative icon and label.
         */
        public void removeLeftIcon(ViewHolder holder, SMESOLContact rowItem) {
            // The accessibility description is the transfer label followed by the contact's
            // number, formatted as getView later shows it, or a single space when there is none.
            String number = PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE) ? "" : rowItem.getPreferredNumber();
            // The single space is used only when the preferred number itself is null. A NONE
            // setting gives "", which is not null, so "" is what gets formatted.
            CharSequence numberDescription = number == null ? " " : PhoneNumberUtil.parsePhoneNrAsString(number, true);
            if (callTransferType.equals(CallTransferType.BLIND_TRANSFER)) {
                holder.leftIcon.setImageResource(R.drawable.ic_blind_transfer_quick);
                holder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_blind_transfer) + numberDescription);
            } else {
                holder.leftIcon.setImageResource(R.drawable.ic_consutative_transfer_quick);
                holder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_consultative_transfer) + numberDescription);
            }

        }

        /**
         * Resets the left area for the normal layout with the external-user icon on white.
         * setLeftIcon then hides the icon or replaces it according to the contact's type.
         */
        public void addLeftIcon(ViewHolder holder) {
            holder.leftIcon.setImageResource(R.drawable.external_user_25dp);
            holder.leftIconWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.white));
        }

        /**
         * Chooses the left icon from the contact type, or hides it. SHORTCUT and DIRECTORY
         * contacts get the desktop phone icon when their last name is a single space, with
         * presence hidden, and the user icon otherwise. PERSONAL contacts get a CDG icon, the
         * dashboard_autoattendant icon or the external-user icon, depending on which map their
         * number is found in.
         */
        private void setLeftIcon(ViewHolder holder, SMESOLContact user) {

            // Hidden first, so a contact type that neither branch handles shows no icon.
            holder.leftIcon.setVisibility(View.GONE);

            if (user.getType().equals("SHORTCUT") || user.getType().equals("DIRECTORY")) {
                if (user.getLastName().equals(" ")) {
                    holder.leftIcon.setVisibility(View.VISIBLE);
                    holder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
                    holder.presenceText.setVisibility(View.GONE);
                    holder.rightIcon.setVisibility(View.GONE);
                    holder.rightIconWrapper.setVisibility(View.GONE);
                    return;
                }
                holder.leftIcon.setImageResource(R.drawable.user_25dp);
                holder.leftIcon.setVisibility(View.VISIBLE);
            } else if (user.getType().equals("PERSONAL")) {
                holder.leftIcon.setVisibility(View.VISIBLE);
                // The CDG map is looked up with the preferred number as stored, while the AA map
                // below is looked up with digits only, so "+46 8-123" is searched there as
                // "468123".
                if (appState.getPhoneBook().getCdgMap().containsKey(user.getPreferredNumber())) {
                    SMESOLCDG cdg = appState.getPhoneBook().getCdgMap().get(user.getPreferredNumber());
                    // An ADVANCED CDG gets the smart icon, and any other CDG type gets the plain
                    // one.
                    holder.leftIcon.setImageResource(SMCdgType.ADVANCED.equals(cdg.getCdgType()) ? R.drawable.cdg_smart_30dp : R.drawable.cdg_30dp);
                } else if (appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.removeAllNonNumbers(user.getPreferredNumber()))) {
                    holder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
                } else {
                    holder.leftIcon.setImageResource(R.drawable.external_user_25dp);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes the parent fragment, cast to APIBasedTransferInterface, to the base class, so
        // this tab must be hosted by a fragment that implements it.
        super.onCreateView(inflater, container, savedInstanceState, (APIBasedTransferInterface) getParentFragment());

        View view = inflater.inflate(R.layout.fragment_phonebook_t_c_m_favorites_tab,
                container, false);

        // Must run before initResources, which uses the buttons and the list view bound here.
        unbinder = ButterKnife.bind(this, view);
        showLastNameFirst = getArguments().getBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, false);
        callTransferType = (CallTransferType) getArguments().getSerializable(PHONEBOOK_CALLTRANSFER_TYPE);
        initResources(view);

        // The list stays without an adapter until updateData, called from onResume, attaches one.
        if (listView != null) {
            registerForContextMenu(listView);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fragment bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so the rows built by updateData below match the current phone
        // state.
        activeCall = PhoneStateUtil.getPhoneState(appState) == 2;
        if (favoritesTabAdapter != null) {
            // Re-sorts the company user's contacts in app state before notifying the current
            // adapter. updateData then clears the search and builds the list again.
            appState.getCompany().getUser().setContacts(SortUtil.sortContactsByType(appState.getCompany().getUser().getContacts(), appState));
            favoritesTabAdapter.notifyDataSetChanged();
        }
        updateData(false);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handled only while this tab is the visible one. Otherwise it returns false so the menu
        // item can be handled elsewhere.
        if (getUserVisibleHint()) {
            final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            smesolActionListener.startProgress();
            // The search row is header 0 of the list, so list position n is adapter item n - 1.
            // For example, the first contact sits at list position 1 and adapter item 0.
            deleteFavorite(info.position - 1);
            return true;
        }
        return false;
    }

    /**
     * Bound in onCreateView. initResources adds the search header to it, and the fetch paths
     * attach the adapter.
     */
    @BindView(R.id.phonebook_tab_listView)
    ListView listView;

    @BindView(R.id.favorite_buttons_view)
    LinearLayout favoritesButtonsView;

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_phonebook_fragment;
    }

    @Override
    public int getTitle() {
        return R.string.phonebook;
    }

    private EditTextWithBackEvent searchField;

    /**
     * Deletes the contact on the server and changes local state only after a successful response.
     * An unsuccessful response posts a REST failure event, and every completed response or failure
     * stops the progress that onContextItemSelected started.
     */
    private void deleteFavorite(final int position) {
        final SMESOLContact smesolContact = favoritesTabAdapter.getItem(position);
        TelepoClient.getInstance().api().deleteContact(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), smesolContact.getTelepoUserId())
                .enqueue(new CallbackWrapper<>(this,
                        new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (!response.isSuccessful()) {
                                    postUnsuccessful(response.code());
                                    smesolActionListener.stopProgress();
                                    return;
                                }
                                String phoneNumber;

                                // The key tried first is the E.164 number when the preferred
                                // number can be formatted. Otherwise it is the part of the Telepo
                                // user id before "@", for example "1234@host" becomes "1234".
                                if (PhoneNumberUtil.formatPhoneNrE164(smesolContact.getPreferredNumber(), false) != null) {
                                    phoneNumber = PhoneNumberUtil.formatPhoneNrE164(smesolContact.getPreferredNumber(), false);
                                } else {
                                    phoneNumber = smesolContact.getTelepoUserId().split("@")[0];
                                }
                                // Finds the stored contact object to remove from the contact list.
                                // It looks up the preferred number, or the user id before "@" when
                                // that number is empty, and falls back to the user id key if
                                // nothing was found.
                                SMESOLContact smesolContacToBeRemoved = appState.getPhoneBook().getFavoritesMap().get(smesolContact.getPreferredNumber().isEmpty() ? smesolContact.getTelepoUserId().split("@")[0] : smesolContact.getPreferredNumber());
                                if (smesolContacToBeRemoved == null) {
                                    smesolContacToBeRemoved = appState.getPhoneBook().getFavoritesMap().get(smesolContact.getTelepoUserId().split("@")[0]);
                                }
                                // When the first key is absent, both the user id key and the raw
                                // preferred-number key are removed. These match the two kinds of
                                // key that fetchTelepoContacts writes into the map.
                                if (!appState.getPhoneBook().getFavoritesMap().containsKey(phoneNumber)) {
                                    appState.getPhoneBook().getFavoritesMap().remove(smesolContact.getTelepoUserId().split("@")[0]);
                                    // A personal favourite is keyed by its preferred number as stored.
                                    appState.getPhoneBook().getFavoritesMap().remove(smesolContact.getPreferredNumber());
                                } else {
                                    appState.getPhoneBook().getFavoritesMap().remove(phoneNumber);
                                }
                                // Removed by object from the user's contact list. resetFilter then
                                // re-sorts from that list, so the row disappears even while a
                                // search is active.
                                appState.getSmesolUser().getContacts().remove(smesolContacToBeRemoved);
                                favoritesTabAdapter.resetFilter();
                                smesolActionListener.stopProgress();
                                // Zeroing the stored fetch time makes the next fetchTelepoContacts
                                // reload from the server, since any current time is later than 0 +
                                // 30000.
                                PrefUtils.getSMESOLSharedPrefs(appState).
                                        edit().
                                        putLong("last_telepocontacts_fetch", 0).
                                        commit();
                                // An empty list switches to the add-favourites view and disables
                                // the delete button.
                                if (appState.getCompany().getUser().getContacts().isEmpty()) {
                                    showAddFavoritesView();
                                } else {
                                    hideAddFavoritesView();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                smesolActionListener.stopProgress();
                            }
                        }));
    }

    @BindView(R.id.add_favorites)
    RelativeLayout noFavoritesView;

    @BindView(R.id.add_favorites_btn)
    Button noFavoritesButton;

    @BindView(R.id.add_favorites_btn_green)
    Button addFavorites;

    @BindView(R.id.delete_favorites_btn_clay)
    Button deleteFavorites;

    private void initResources(View view) {

        // Shown at setup. updateData hides it again while a call is active.
        favoritesButtonsView.setVisibility(View.VISIBLE);

        noFavoritesButton.setOnClickListener(v -> {
            PhonebookTCMFavoritesTab.this.hideSoftKeyboard();
            smesolActionListener.showAddFavoritesTcm();
        });

        // The header takes list position 0, so positions taken from the list itself are one ahead
        // of adapter positions.
        listView.addHeaderView(initSearchRowView());
        // Clicks forwarded from getView carry the tapped child view and the adapter position, so
        // position indexes favoritesTabAdapter directly and the switch picks the action by the
        // child's id.
        listView.setOnItemClickListener((parent, clickedView, position, itemId) -> {

            int id = clickedView.getId();
            String number = "";
            switch (id) {
                case (R.id.call_icon_wrapper):
                    PhonebookTCMFavoritesTab.this.hideSoftKeyboard();
                    // With the NONE setting the number stays the empty string.
                    if (!PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE)) {
                        number = favoritesTabAdapter.getItem(position).getNumber();
                    }
                    // Dials the E.164 form when formatPhoneNrE164 can produce one, and the number
                    // unchanged otherwise.
                    callMSISDN(PhoneNumberUtil.formatPhoneNrE164(number, false) != null ? PhoneNumberUtil.formatPhoneNrE164(number, false) : number);
                    break;
                case (R.id.transfer_icon_wrapper):
                case (R.id.leftIconWrapper):
                    if (!PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE)) {
                        number = favoritesTabAdapter.getItem(position).getNumber();
                    }
                    number = PhoneNumberUtil.formatPhoneNrE164(number, false) != null ? PhoneNumberUtil.formatPhoneNrE164(number, false) : number;
                    // Stored before branching, because the API transfer and the dialog's click
                    // listener are both given transferNumber.
                    transferNumber = number;

                    // Outside a call, tapping the transfer icon just dials the number.
                    if (activeCall) {
                        // Built with callTransferType. It is dialled on the non-API path and shown
                        // in the confirmation dialog.
                        String calltransferNumberFormattedWithExtension = MSISDN.toCallTransferNumber(number, callTransferType);
                        // With the popup suppressed, the transfer runs at once: through the API
                        // when isPossibleApiBasedCallTransfer allows it, otherwise by dialling the
                        // built number. Otherwise the dialog is shown, with an API click listener
                        // or with null for the dialling path.
                        if (PhonebookUtil.hideCalltransferPopup(callTransferType, appState)) {
                            if (isPossibleApiBasedCallTransfer()) {
                                RetroFitRunner.transferCall(appState,
                                        PrefUtils.getDomain(getActivity()),
                                        appState.getSmesolUser().getUserId(),
                                        callTransferType.toString(),
                                        transferNumber,
                                        this,
                                        getCallbackForTransfer(callTransferType, transferNumber));
                            } else {
                                callMSISDN(calltransferNumberFormattedWithExtension);
                            }
                        } else {
                            if (isPossibleApiBasedCallTransfer()) {
                                createDontShowAgainCalltransferDialog(callTransferType, favoritesTabAdapter.getItem(position).getName(appState), calltransferNumberFormattedWithExtension, setupClickListenerForApiBasedTransfer(callTransferType, transferNumber));
                            } else {
                                createDontShowAgainCalltransferDialog(callTransferType, favoritesTabAdapter.getItem(position).getName(appState), calltransferNumberFormattedWithExtension, null);
                            }
                        }
                    } else {
                        callMSISDN(number);
                    }
                    break;
                case (R.id.numberText):
                case (R.id.leftIcon):
                case (R.id.name_wrapper):
                case (R.id.arrow_layout):
                case (R.id.member_presence_icon_wrapper):
                    // Each of these child ids opens the contact card for the tapped row's contact.
                    final SMESOLEntity p = favoritesTabAdapter.getItem(position);
                    smesolActionListener.showContactCardFragment(p.getName(appState), p.getEntityType(), p.getEntityId(),
                            p.getExtentions(), p);
                    break;
                case (R.id.rowContainer):
                    // A rowContainer tap opens the contact card during a call and dials outside
                    // one, in step with the role the left icon has in getView.
                    if (activeCall) {
                        final SMESOLEntity smesolEntity = favoritesTabAdapter.getItem(position);
                        smesolActionListener.showContactCardFragment(smesolEntity.getName(appState), smesolEntity.getEntityType(), smesolEntity.getEntityId(),
                                smesolEntity.getExtentions(), smesolEntity);
                    } else {
                        PhonebookTCMFavoritesTab.this.hideSoftKeyboard();
                        if (!PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE)) {
                            number = favoritesTabAdapter.getItem(position).getNumber();
                        }
                        callMSISDN(PhoneNumberUtil.formatPhoneNrE164(number, false) != null ? PhoneNumberUtil.formatPhoneNrE164(number, false) : number);
                    }
                    break;
            }
        });

        addFavorites.setOnClickListener(v -> {
            PhonebookTCMFavoritesTab.this.hideSoftKeyboard();
            smesolActionListener.showAddFavoritesTcm();
        });

        deleteFavorites.setOnClickListener(v -> {
            PhonebookTCMFavoritesTab.this.hideSoftKeyboard();
            smesolActionListener.showDeleteFavoritesTcm();
        });

    }

    /**
     * Builds the list header with the search field. Typing filters the adapter, blank text resets
     * it, and the magnifier and cross icons swap depending on whether the field holds any text.
     */
    private View initSearchRowView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.phonebook_search_row, null);
        final ImageView searchGlass = view.findViewById(R.id.search_glass);
        final ImageView phoneBookSearchCross = view.findViewById(R.id.search_cross);

        searchField = view.findViewById(R.id.phonebook_search_field);
        searchField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first fetch has created the adapter neither filters nor
                // swaps the icons.
                if (favoritesTabAdapter != null) {
                    // Whitespace-only text counts as blank and restores the full sorted list,
                    // while the icon check below uses the untrimmed length, so a single space
                    // still shows the cross.
                    if (s.toString().trim().length() > 0) {
                        favoritesTabAdapter.getFilter().filter(s);
                    } else if (s.toString().trim().length() == 0) {
                        favoritesTabAdapter.resetFilter();
                    }
                    if (s.length() > 0) {
                        searchGlass.setVisibility(View.GONE);
                        phoneBookSearchCross.setVisibility(View.VISIBLE);
                    } else {
                        searchGlass.setVisibility(View.VISIBLE);
                        phoneBookSearchCross.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        // Pressing back while the keyboard is up only removes focus from the field.
        searchField.setOnEditTextImeBackListener((ctrl, text) -> searchField.clearFocus());

        // On Done the field loses focus and the keyboard is hidden. Returning false leaves the
        // action unconsumed.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchField.clearFocus();
                hideSoftKeyboard();
            }
            return false;
        });

        phoneBookSearchCross.setOnClickListener(v -> {
            // Clearing the text fires onTextChanged, which resets the filter and brings back the
            // magnifier.
            searchField.setText("");
            hideSoftKeyboard();
        });

        return view;
    }

    /**
     * Reacts to one event name only. It starts progress and refreshes activeCall, then returns
     * true. Any other event returns false and changes nothing.
     */
    public boolean onCompanyUpdated(String companyEvent) {
        if (companyEvent.equals("SMESOL_ADD_TELEPO_CONTACTS_DONE")) {
            smesolActionListener.startProgress();
            this.activeCall = PhoneStateUtil.getPhoneState(appState) == 2;
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the fragment is attached, and returns false in every case.
     */
    public boolean updateData(boolean reloadFromServer) {
        if (isAdded()) {
            // Clearing the search first resets any filter on the old adapter, so the rebuilt list
            // appears unfiltered.
            searchField.setText("");
            smesolActionListener.startProgress();
            this.activeCall = PhoneStateUtil.getPhoneState(appState) == 2;
            // The favourites buttons are hidden during a call and shown otherwise.
            if (this.activeCall) {
                favoritesButtonsView.setVisibility(View.GONE);
            } else {
                favoritesButtonsView.setVisibility(View.VISIBLE);
            }
            fetchTelepoContacts(reloadFromServer);
            // Called after the fetch is started, not after it completes, since fetchTelepoContacts
            // may return before its request finishes.
            smesolActionListener.enableSwipeWhenListView(listView);
        }

        return false;
    }

    private void fetchTelepoContacts(boolean reloadFromServer) {
        // Zero when no fetch has been stored, which always forces a reload.
        long PhoneBookLastFetch = PrefUtils.getSMESOLSharedPrefs(appState).getLong("last_telepocontacts_fetch", 0);

        // Reloads when forced, when more than 30000 ms have passed since the stored fetch time, or
        // when app state holds no user contacts. A fetch stored at t=1000000 is reused up to
        // t=1030000. A missing user id skips the request.
        if (reloadFromServer || System.currentTimeMillis() > (PhoneBookLastFetch + 30000L) || appState.getUserContacts() == null) {
            if (appState.getSmesolUser().getUserId() != null) {
                TelepoClient.getInstance().api().getContacts(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), null)
                        .enqueue(new CallbackWrapper<>(this,
                                new Callback<ContactsWrapper>() {
                                    @Override
                                    public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
                                        if (!response.isSuccessful()) {
                                            postUnsuccessful(response.code());
                                            smesolActionListener.stopProgress();
                                            return;
                                        }

                                        // The response can arrive after the fragment is detached.
                                        // It is then dropped without touching views or app state.
                                        if (isAdded()) {

                                            if (response.body() == null || response.body().getContact() == null) {
                                                smesolActionListener.stopProgress();
                                                return;
                                            }
                                            // Copied into an ArrayList because Lists.transform
                                            // returns a lazy view. Without the copy, each read
                                            // would rerun fromJson and the entity types set below
                                            // would be lost.
                                            List<SMESOLContact> contacts = new ArrayList<>(Lists.transform(response.body().getContact(), SMESOLContact::fromJson));
                                            for (SMESOLContact smesolContact : contacts) {
                                                // PERSONAL contacts take their CDG's type, else AA
                                                // when their digits are an AA key, else CONTACT.
                                                // SHORTCUT and DIRECTORY contacts become
                                                // FUNCTIONAL_PHONE when the last name is a single
                                                // space, else USER. Other types keep whatever
                                                // fromJson set.
                                                if (!smesolContact.getType().equals("SHORTCUT") && !smesolContact.getType().equals("DIRECTORY")) {
                                                    if (smesolContact.getType().equals("PERSONAL")) {
                                                        if (appState.getPhoneBook().getCdgMap().containsKey(smesolContact.getPreferredNumber())) {
                                                            SMESOLCDG cdg = appState.getPhoneBook().getCdgMap().get(smesolContact.getPreferredNumber());
                                                            smesolContact.setEntityType(cdg.getEntityType());
                                                            // Skips the AA check once the CDG type has been set.
                                                            continue;
                                                        }

                                                        if (appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.removeAllNonNumbers(smesolContact.getPreferredNumber()))) {
                                                            smesolContact.setEntityType(EntityType.AA);
                                                        } else {
                                                            smesolContact.setEntityType(EntityType.CONTACT);
                                                        }
                                                    }
                                                } else {
                                                    if (smesolContact.getLastName().equals(" ")) {
                                                        smesolContact.setEntityType(EntityType.FUNCTIONAL_PHONE);
                                                    } else {
                                                        smesolContact.setEntityType(EntityType.USER);
                                                    }
                                                }
                                            }
                                            // Sorted before the map is filled and before the new
                                            // adapter reads this same list.
                                            appState.getCompany().getUser().setContacts(SortUtil.sortContactsByType(contacts, appState));
                                            String phoneNumber;
                                            for (SMESOLContact smesolContact : appState.getCompany().getUser().getContacts()) {
                                                // USER and FUNCTIONAL_PHONE contacts are keyed by
                                                // the user id before "@", and all others by the
                                                // preferred number. Entries are only added or
                                                // overwritten here, so keys left over from earlier
                                                // fetches stay in the map.
                                                phoneNumber = smesolContact.getEntityType().equals(EntityType.USER) || smesolContact.getEntityType().equals(EntityType.FUNCTIONAL_PHONE) ? smesolContact.getTelepoUserId().split("@")[0] : smesolContact.getPreferredNumber();
                                                appState.getPhoneBook().getFavoritesMap().put(phoneNumber, smesolContact);
                                            }
                                            // The time that the 30-second check above compares
                                            // against. deleteFavorite sets it back to 0.
                                            PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", System.currentTimeMillis()).commit();

                                            // A new adapter is built rather than notifying the old
                                            // one, so its filter snapshot holds the fresh
                                            // contacts.
                                            favoritesTabAdapter = new FavoritesTabAdapter();
                                            if (listView != null) {
                                                listView.setAdapter(favoritesTabAdapter);
                                                registerForContextMenu(listView);
                                            }

                                            favoritesTabAdapter.notifyDataSetChanged();

                                            // An empty contact list switches to the add-favourites
                                            // view.
                                            if (appState.getCompany().getUser().getContacts().isEmpty()) {
                                                showAddFavoritesView();
                                            } else {
                                                hideAddFavoritesView();
                                            }
                                            smesolActionListener.stopProgress();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ContactsWrapper> call, Throwable t) {
                                        smesolActionListener.stopProgress();
                                    }
                                }));
            }
        } else {
            // Cached path: builds the adapter from the contacts already in app state without a
            // request, and stops the progress that updateData started.
            favoritesTabAdapter = new FavoritesTabAdapter();
            listView.setAdapter(favoritesTabAdapter);
            if (listView != null) {
                registerForContextMenu(listView);
            }
            favoritesTabAdapter.notifyDataSetChanged();
            smesolActionListener.stopProgress();
        }
    }

    /**
     * Replaces the list with the add-favourites view and disables the delete button.
     * hideAddFavoritesView does the reverse.
     */
    public void showAddFavoritesView() {
        if (noFavoritesView != null) {
            noFavoritesView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        deleteFavorites.setEnabled(false);
    }

    public void hideAddFavoritesView() {
        if (noFavoritesView != null) {
            noFavoritesView.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        deleteFavorites.setEnabled(true);
    }

    /**
     * Posts a REST failure event on the default EventBus. The flag is true only for HTTP 403, so a
     * 401, for example, posts false.
     */
    public void postUnsuccessful(int httpCode) {
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", httpCode == 403));
    }
}
