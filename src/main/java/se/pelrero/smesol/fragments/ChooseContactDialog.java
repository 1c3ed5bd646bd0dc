/*
 * Shows a pickable list of company users, CDGs and auto attendants and reports the chosen one on
 * the default EventBus. newInstance packs the member type, the numbers to leave out, two
 * name-display options and a group id into the arguments. onCreate reads them back into fields,
 * and onCreateView builds the header and the list. onAttach must have stored appState before
 * onCreateView runs, because getMembers fetches every list through it. A tap on a row posts a
 * ChooseContactEvent carrying that row's name and number together with the groupId given at
 * creation.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.events.ChooseContactEvent;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.UiUtil;

public class ChooseContactDialog extends SMESOLFragment {

    /**
     * Decides which lists getMembers loads. ALL combines the other three. It is Serializable so it
     * can travel in the arguments Bundle under MEMBERS_KEY.
     */
    public enum ContactDialogMembers implements Serializable {
        USERS,
        CDGS,
        AAS,
        ALL
    }

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public static final String REMOVE_MSISDN_KEY = "remove_msisdn_key";
    public static final String MEMBERS_KEY = "members_key";
    public static final String SORT_BY_FIRST_NAME_KEY = "sort_by_first_name_key";
    public static final String SHOW_FIRST_NAME_FIRST_KEY = "show_first_name_first_key";
    public static final String GROUPID_KEY = "groupid_key";

    private ListView companyMembersList;
    private CompanyUsersListAdapter companyMembersListAdapter;
    /**
     * Numbers handed to the AppState lookups. For USERS and ALL only the first entry reaches the
     * user lookup, so for those types the list must hold at least one element.
     */
    private List<String> msisdnToRemove;
    private ContactDialogMembers membersType;
    private boolean sortByFirstName;
    private boolean showFirstNameFirst;
    /**
     * Not used for display. It is only passed back inside each ChooseContactEvent posted on a row
     * tap.
     */
    String groupId;
    private AppState appState;


    /**
     * All settings go into the arguments Bundle instead of constructor parameters, because the
     * framework recreates fragments with the no-argument constructor and restores their arguments,
     * which onCreate then reads.
     */
    public static ChooseContactDialog newInstance(ContactDialogMembers type, ArrayList<String> msisdnToRemove, boolean sortByFirstName, boolean showFirstNameFirst, String groupId) {

        Bundle args = new Bundle();
        args.putStringArrayList(REMOVE_MSISDN_KEY, msisdnToRemove);
        args.putSerializable(MEMBERS_KEY, type);
        args.putBoolean(SORT_BY_FIRST_NAME_KEY, sortByFirstName);
        args.putBoolean(SHOW_FIRST_NAME_FIRST_KEY, showFirstNameFirst);
        args.putString(GROUPID_KEY, groupId);

        ChooseContactDialog chooseContactDialog = new ChooseContactDialog();
        chooseContactDialog.setArguments(args);

        return chooseContactDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the application object to be an AppState. The field is read later by
        // getMembers and the adapter's name lookups.
        appState = (AppState) getActivity().getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back exactly what newInstance stored. A fragment created without newInstance has
        // no arguments, and getArguments returns null here.
        msisdnToRemove = getArguments().getStringArrayList(REMOVE_MSISDN_KEY);
        membersType = (ContactDialogMembers)getArguments().getSerializable(MEMBERS_KEY);
        sortByFirstName = getArguments().getBoolean(SORT_BY_FIRST_NAME_KEY);
        showFirstNameFirst = getArguments().getBoolean(SHOW_FIRST_NAME_FIRST_KEY);
        groupId = getArguments().getString(GROUPID_KEY);
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_choose_contact;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.choosecontacts, container, false);
        initHeaderView(view);
        initCompanyMembersAdapter(view);
        return view;
    }

    @Override
    public int getTitle() {
        return 0;
    }


    private void initHeaderView(View v) {
        TextView headerText = (TextView) v.findViewById(R.id.contacts_header);
        // Only USERS gets the user heading; CDGS, AAS and ALL all share the receiver heading.
        if (membersType == ContactDialogMembers.USERS) {
            headerText.setText(getString(R.string.cdg_settings_choose_contact_user));
        } else {
            headerText.setText(getString(R.string.cdg_settings_choose_contact_receiver));
        }
    }



    private void initCompanyMembersAdapter(View v) {
        companyMembersListAdapter = new CompanyUsersListAdapter(getActivity(), getMembers());

        companyMembersList = (ListView) v.findViewById(R.id.contacts_list);
        companyMembersList.setAdapter(companyMembersListAdapter);
        companyMembersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and number come from the adapter item at the tapped position through
                // getName and getNumber. Both return null for an item of any type other than the
                // three handled ones.
                String chosenName = companyMembersListAdapter.getName(position);
                String chosenNumber = companyMembersListAdapter.getNumber(position);

                EventBus.getDefault().post(new ChooseContactEvent(chosenName, chosenNumber, groupId));
            }
        });
    }


    /**
     * Builds one mixed list of CompanyUser, SMESOLCDG and SMESOLAutoAttendant objects, which is
     * why it is typed List<Object> and the adapter dispatches with instanceof. For ALL the order
     * is CDGs, then auto attendants, then users. For example, 2 CDGs, 1 AA and 5 users give CDGs
     * at rows 0–1, the AA at row 2 and users at rows 3–7.
     */
    private List<Object> getMembers() {
        List<Object> members = new ArrayList<>();
        switch (membersType) {
            case USERS:
                // The user lookup takes the sort order but only a single number to leave out,
                // msisdnToRemove.get(0). That call throws if the list is empty.
                members.addAll(appState.getCompanyUsersList(sortByFirstName, msisdnToRemove.get(0)));
                break;
            case CDGS:
                members.addAll(appState.getCompanyCdgList(msisdnToRemove));
                break;
            case AAS:
                members.addAll(appState.getCompanyAaList(msisdnToRemove));
                break;
            case ALL:
                members.addAll(appState.getCompanyCdgList(msisdnToRemove));
                members.addAll(appState.getCompanyAaList(msisdnToRemove));
                members.addAll(appState.getCompanyUsersList(sortByFirstName, msisdnToRemove.get(0)));
                break;
        }

        return members;
    }



    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        TextView nameLabel;
        TextView numberLabel;
        ImageView userIcon;
        ImageView cdgAaIcon;
    }


    /**
     * Adapter over the mixed member list; every per-row method branches on the item's class. Each
     * of the three row-update methods resets label alignment and icon visibility, because a
     * recycled row may last have shown a different kind of item.
     */
    private class CompanyUsersListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<Object> originalListItems;
        private Drawable cdgIcon;
        private Drawable aaIcon;

        public CompanyUsersListAdapter(Context context, List<Object> originalListItems) {
            this.context = context;
            this.originalListItems = originalListItems;
            inflater = LayoutInflater.from(context);

            // Both drawables are loaded once here and shared by every CDG or AA row.
            cdgIcon = ContextCompat.getDrawable(context, R.drawable.cdg_gray);
            aaIcon = ContextCompat.getDrawable(context, R.drawable.autoattendant_gray);
        }

        @Override
        public int getCount() {
            return originalListItems.size();
        }

        @Override
        public Object getItem(int position) {
            return originalListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position.
            return position;
        }

        public List<Object> getItems() {
            return originalListItems;
        }

        /**
         * Users get SortUtil.displayName(first, last). CDGs and AAs get their name from appState.
         * Any other item yields null.
         */
        public String getName(int position) {
            String name = null;
            Object item = getItem(position);
            if (item instanceof CompanyUser) {
                CompanyUser companyUser =  (CompanyUser) item;
                name = SortUtil.displayName(companyUser.getFirstName(), companyUser.getLastName());
            } else if (item instanceof SMESOLCDG) {
                name = ((SMESOLCDG) item).getName(appState);
            } else if (item instanceof SMESOLAutoAttendant) {
                name = ((SMESOLAutoAttendant) item).getName(appState);
            }

            return name;
        }

        /**
         * CDG and AA items have no first/last split, so the whole name is returned here, and the
         * same way in getLastName.
         */
        public String getFirstName(int position) {
            String firstName = null;
            Object item = getItem(position);
            if (item instanceof CompanyUser) {
                CompanyUser companyUser =  (CompanyUser) item;
                firstName = companyUser.getFirstName();
            } else if (item instanceof SMESOLCDG) {
                firstName = ((SMESOLCDG) item).getName(appState);
            } else if (item instanceof SMESOLAutoAttendant) {
                firstName = ((SMESOLAutoAttendant) item).getName(appState);
            }

            return firstName;
        }

        public String getLastName(int position) {
            String lastName = null;
            Object item = getItem(position);
            if (item instanceof CompanyUser) {
                CompanyUser companyUser =  (CompanyUser) item;
                lastName = companyUser.getLastName();
            } else if (item instanceof SMESOLCDG) {
                lastName = ((SMESOLCDG) item).getName(appState);

            } else if (item instanceof SMESOLAutoAttendant) {
                lastName = ((SMESOLAutoAttendant) item).getName(appState);
            }

            return lastName;
        }

        /**
         * Users give their triggering number, CDGs and AAs give their identifying number, and any
         * other item gives null.
         */
        public String getNumber(int position) {
            String number = null;
            Object item = getItem(position);
            if (item instanceof CompanyUser) {
                CompanyUser companyUser =  (CompanyUser) item;
                number = companyUser.getTriggeringNumber();
            } else if (item instanceof SMESOLCDG) {
                number = ((SMESOLCDG) item).getIdentifyingNumber();
            } else if (item instanceof SMESOLAutoAttendant) {
                number = ((SMESOLAutoAttendant) item).getIdentifyingNumber();
            }

            return number;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Object companyUser = originalListItems.get(position);

            // A new row is inflated and its views cached in a ViewHolder stored as the tag; a
            // recycled row reuses the holder from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.companymembers_list_row, parent, false);
                holder = new ViewHolder();
                holder.nameLabel = (TextView) convertView.findViewById(R.id.nameLabel);
                holder.numberLabel = (TextView) convertView.findViewById(R.id.numberLabel);
                holder.cdgAaIcon = (ImageView) convertView.findViewById(R.id.icon);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.userIcon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Runs for recycled rows too, since a reused row still shows its previous item until
            // overwritten.
            updateViews(companyUser, holder);

            return convertView;
        }

        private void updateViews(Object item, ViewHolder holder) {
            if (item instanceof CompanyUser) {
                updateViewsForUser((CompanyUser) item, holder);
            } else if (item instanceof SMESOLCDG) {
                updateViewsForCdg((SMESOLCDG) item, holder);
            } else if (item instanceof SMESOLAutoAttendant) {
                updateViewsForAa((SMESOLAutoAttendant) item, holder);
            } else {
                // Only the three known types can be shown; any other object in the list fails here
                // when its row is drawn.
                throw new IllegalStateException("Invalid item in adapter: " + item);
            }
        }


        private void updateViewsForUser(CompanyUser companyUser, ViewHolder holder) {
            // Places the labels beside the user icon. The CDG and AA methods align them to the
            // other icon instead.
            UiUtil.alignToRightOf(R.id.userIcon, holder.nameLabel, holder.numberLabel);

            String firstName = companyUser.getFirstName();
            String lastName = companyUser.getLastName();
            String userName = "";

            // A name counts as present if either part has non-whitespace text. Example: first "  "
            // and last null means neither is present. The triggering number then takes the name
            // label and the number label is cleared so the number is not shown twice.
            if ((firstName != null && firstName.trim().length() != 0) || (lastName != null && lastName.trim().length() != 0)) {

                // showFirstNameFirst only swaps the argument order passed to SortUtil.displayName.
                if (showFirstNameFirst) {
                    userName = SortUtil.displayName(firstName, lastName);
                } else {
                    userName = SortUtil.displayName(lastName, firstName);
                }
                holder.nameLabel.setText(userName);
                holder.numberLabel.setText(companyUser.getTriggeringNumber());
            } else {
                holder.nameLabel.setText(companyUser.getTriggeringNumber());
                holder.numberLabel.setText("");
            }

            UiUtil.setUserIcon(context, holder.userIcon, companyUser);
            holder.userIcon.setVisibility(View.VISIBLE);
            // The unused icon is made INVISIBLE rather than GONE, so it keeps its space in the row
            // layout.
            holder.cdgAaIcon.setVisibility(View.INVISIBLE);
        }

        private void updateViewsForCdg(SMESOLCDG smesolcdg, ViewHolder holder) {
            UiUtil.alignToRightOf(R.id.icon, holder.nameLabel, holder.numberLabel);

            holder.nameLabel.setText(smesolcdg.getName(appState));
            holder.numberLabel.setText(smesolcdg.getIdentifyingNumber());
            holder.cdgAaIcon.setVisibility(View.VISIBLE);
            // CDG and AA rows share the same ImageView and differ only in the drawable set here.
            holder.cdgAaIcon.setImageDrawable(cdgIcon);
            holder.cdgAaIcon.setPadding(0, 0, 0, 0);
             holder.userIcon.setVisibility(View.INVISIBLE);
        }


        private void updateViewsForAa(SMESOLAutoAttendant smesolAutoAttendant, ViewHolder holder) {
            UiUtil.alignToRightOf(R.id.icon, holder.nameLabel, holder.numberLabel);

            holder.nameLabel.setText(smesolAutoAttendant.getName(appState));
            holder.numberLabel.setText(smesolAutoAttendant.getIdentifyingNumber());
            holder.cdgAaIcon.setVisibility(View.VISIBLE);
            holder.cdgAaIcon.setImageDrawable(aaIcon);
            holder.userIcon.setVisibility(View.INVISIBLE);
        }
    }

}
