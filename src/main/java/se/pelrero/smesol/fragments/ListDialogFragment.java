/*
 * Shows a single-choice list dialog and reports the tapped row over the default EventBus. A static
 * factory packs the title, the event type, and either a string list or a contact-type-to-number
 * map into the arguments. onCreateDialog reads them back, binds the views and calls initView,
 * which picks the adapter by list type and installs a click listener. The listener turns the row
 * position into an event chosen by event type, then dismisses the dialog. View bindings last from
 * onCreateDialog until onDestroyView.
 */
package se.pelrero.smesol.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.ConferenceFreqEnum;
import se.pelrero.smesol.data.ConferenceReminderEnum;
import se.pelrero.smesol.data.ContactTypesEnum;
import se.pelrero.smesol.events.ChooseFrequencyEvent;
import se.pelrero.smesol.events.ChooseReminderEvent;
import se.pelrero.smesol.events.CompanyUserNumberEvent;

public class ListDialogFragment extends SmesolDialogFragment {

    /**
     * Argument keys shared by both factories and onCreateDialog.
     */
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String EVENT_TYPE = "event_type";
    public static final String LIST_TYPE = "list_type";
    public static final String ITEM_LIST = "item_list";
    public static final String ITEM_HASH_MAP = "item_hash_map";

    /**
     * Read from the arguments in onCreateDialog; initView uses it to choose the adapter.
     */
    private ListTypeEnum listType;
    @BindView(R.id.simple_list)
    ListView simpleListView;
    @BindView(R.id.extra_info_text)
    TextView extraInfoTextView;
    private Unbinder unbinder;
    private List<String> listData;
    private HashMap<ContactTypesEnum, String> hashMap;
    private EventTypeEnum eventType;

    /**
     * Selects which event a tapped row becomes; it is serializable so it can travel in the
     * arguments bundle.
     */
    public enum EventTypeEnum implements Serializable {
        CHOOSE_FREQUENCY_EVENT,
        CHOOSE_REMINDER_EVENT,
        CHOOSE_COMPANY_USER_NUMBER,
    }

    /**
     * Records whether the items arrived as a string list or as a contact-type map.
     */
    public enum ListTypeEnum implements Serializable {
        STRING_ARRAY_LIST,
        CONTACT_TYPES_HASH_MAP,
    }

    /**
     * Builds a dialog over contact numbers keyed by type. The title is stored only when non-null,
     * so a null title leaves the dialog untitled.
     */
    static ListDialogFragment newInstance(String dialogTitle, EventTypeEnum eventType, HashMap<ContactTypesEnum, String> hashMap) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(ITEM_HASH_MAP, hashMap);
        bundle.putSerializable(LIST_TYPE, ListTypeEnum.CONTACT_TYPES_HASH_MAP);
        bundle.putSerializable(EVENT_TYPE, eventType);
        if (dialogTitle != null) {
            bundle.putString(DIALOG_TITLE, dialogTitle);
        }
        ListDialogFragment frag = new ListDialogFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Builds a dialog over plain strings. A null title is stored as null, which onCreateDialog
     * also treats as untitled.
     */
    static ListDialogFragment newInstance(String dialogTitle, EventTypeEnum eventType, ArrayList<String> eventArrayList) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(EVENT_TYPE, eventType);
        bundle.putString(DIALOG_TITLE, dialogTitle);
        bundle.putSerializable(LIST_TYPE, ListTypeEnum.STRING_ARRAY_LIST);
        bundle.putStringArrayList(ITEM_LIST, eventArrayList);
        ListDialogFragment frag = new ListDialogFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.simple_listdialog, null);

        builder.setCancelable(true);
        // getString with a null default returns null both for a missing key and for a stored null,
        // so either case skips setTitle.
        if (getArguments().getString(DIALOG_TITLE, null) != null) {
            builder.setTitle(getArguments().getString(DIALOG_TITLE));
        }
        builder.setView(dialogView);
        // Binding has to happen before initView, which uses both bound views.
        unbinder = ButterKnife.bind(this, dialogView);

        listType = (ListTypeEnum) getArguments().getSerializable(LIST_TYPE);
        // Only the collection matching the list type is read; the other field stays null.
        switch (listType) {
            case CONTACT_TYPES_HASH_MAP:
                hashMap = (HashMap<ContactTypesEnum, String>) getArguments().getSerializable(ITEM_HASH_MAP);
                break;
            case STRING_ARRAY_LIST:
                listData = getArguments().getStringArrayList(ITEM_LIST);
                break;
        }
        eventType = (EventTypeEnum) getArguments().getSerializable(EVENT_TYPE);
        initView(dialogView);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView(View v) {
        switch (listType) {
            case CONTACT_TYPES_HASH_MAP:
                //noinspection deprecation
                extraInfoTextView.setText(Html.fromHtml(getString(R.string.conferencing_dialog_reminder)));
                extraInfoTextView.setVisibility(View.VISIBLE);

                // Reads the map from the arguments again instead of using the field already set in
                // onCreateDialog.
                hashMap = (HashMap<ContactTypesEnum, String>) getArguments().getSerializable(ITEM_HASH_MAP);
                ListContactNumbersAdapter listContactNumbersAdapter = new ListContactNumbersAdapter(hashMap);
                simpleListView.setAdapter(listContactNumbersAdapter);
                break;
            case STRING_ARRAY_LIST:
                // Each string fills the simple_listview_textview view inside the item layout, in
                // list order.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(appState,
                        R.layout.simple_listview_item, R.id.simple_listview_textview, listData);
                simpleListView.setAdapter(adapter);
                break;
        }

        simpleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event follows the event type, not the list type, so newInstance's caller
                // decides how the two pair up.
                switch (eventType) {
                    case CHOOSE_FREQUENCY_EVENT:
                        sendFrequencyEvent(position);
                        break;
                    case CHOOSE_REMINDER_EVENT:
                        sendReminderEvent(position);
                        break;
                    case CHOOSE_COMPANY_USER_NUMBER:
                        sendCompanyUserNumberEvent(position);
                        break;
                }
                // The dialog closes after every tap, including when the event type matches no
                // case.
                getDialog().dismiss();
            }
        });

    }

    /**
     * The row position indexes the enum constants directly, so rows must follow declaration order
     * with no extras. For example, row 0 posts the first constant, and a row past the last
     * constant throws ArrayIndexOutOfBoundsException.
     */
    private void sendReminderEvent(int position) {
        EventBus.getDefault().post(new ChooseReminderEvent(ConferenceReminderEnum.values()[position]));
    }

    /**
     * Uses the same position-to-constant rule as sendReminderEvent, over the frequency enum.
     */
    private void sendFrequencyEvent(int position) {
        EventBus.getDefault().post(new ChooseFrequencyEvent(ConferenceFreqEnum.values()[position]));
    }

    /**
     * Casts the adapter, so this path expects the map list type. The row's first string is the
     * type's toString, converted back to the constant with fromString.
     */
    private void sendCompanyUserNumberEvent(int position) {
        ListContactNumbersAdapter listContactNumbersAdapter = (ListContactNumbersAdapter) simpleListView.getAdapter();
        EventBus.getDefault().post(new CompanyUserNumberEvent(ContactTypesEnum.fromString(listContactNumbersAdapter.getItem(position).first)));
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_list_dialog;
    }

    /**
     * Caches a contact row's two text views on the row so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.numberLabel)
        TextView numberLabelTextView;

        @BindView(R.id.number)
        TextView numberTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Flattens the map into (type name, number) pairs. Row order follows the HashMap's iteration
     * order, with no sorting.
     */
    private class ListContactNumbersAdapter extends BaseAdapter {
        public ArrayList<Pair<String, String>> numbers = new ArrayList<>();
        private LayoutInflater inflater;

        public ListContactNumbersAdapter(HashMap<ContactTypesEnum, String> hashMap) {
            for (Map.Entry<ContactTypesEnum, String> contactEntry : hashMap.entrySet()) {
                numbers.add(new Pair(contactEntry.getKey().toString(), contactEntry.getValue()));
            }
            inflater = LayoutInflater.from(appState);
        }

        @Override
        public int getCount() {
            return numbers.size();
        }

        @Override
        public Pair<String, String> getItem(int position) {
            return numbers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder vh;
            // New rows are inflated and tagged with their holder; recycled rows take the holder
            // from their tag.
            if (convertView == null) {

                LayoutInflater vi;
                vi = LayoutInflater.from(appState);
                v = vi.inflate(R.layout.choose_number_for_contact_item, parent, false);
                vh = new ViewHolder(v);
                v.setTag(vh);
            } else {
                v = convertView;
                vh = (ViewHolder) v.getTag();
            }

            // The label is derived from the stored type name; the number is shown as stored.
            vh.numberLabelTextView.setText(getLocalizedLabel(getItem(position).first));
            vh.numberTextView.setText(getItem(position).second);

            return v;
        }

        /**
         * Turns the type name back into a constant and picks a localized label. Any constant not
         * listed gets the generic other label.
         */
        private String getLocalizedLabel(final String type) {
            ContactTypesEnum contactTypesEnum = ContactTypesEnum.fromString(type);
            switch (contactTypesEnum) {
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

    }

}
