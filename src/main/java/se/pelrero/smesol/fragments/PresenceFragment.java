/*
 * Builds a scrollable list of presence rows that the user taps to change their own presence. For
 * providers TSS_TPP and TSF_VIP, the rows come from the presence ids in the app state's id-to-name
 * map, ordered by sortPresence. Otherwise a fixed set of eight rows is used. Every row is
 * registered in presenceStatusViews, keyed by its presence enum name. That map drives the touch
 * highlighting, attaching the click listener, and the highlighting of the user's current presence
 * in onResume. A tap either broadcasts the new presence at once and returns to the dashboard, or
 * opens the set-presence screen.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PresenceStatusRow;
import se.pelrero.smesol.data.SMESOLPresence;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.services.BroadcastHelper;

public class PresenceFragment extends SMESOLFragment {
    private static final String TAG = "PresenceFragment";
    /**
     * Row currently marked selected, kept so the next selectPresence call can unselect it before
     * selecting another; null until a presence has first been matched to a row.
     */
    private PresenceStatusRow lastPresLayout;
    /**
     * Keyed by SMESOLPresenceEnum.getName(). A second put with the same name replaces the map
     * entry, but the earlier row stays added to the layout.
     */
    private Map<String, PresenceStatusRow> presenceStatusViews = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.presence_fragment, container, false);

        // Both provider ids take the server-driven row list; any other provider gets the fixed
        // rows below.
        if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
            dynamicPresence(view);
        } else {
            PresenceStatusRow available = new PresenceStatusRow(getActivity(), R.drawable.available_dashboard, R.string.presence_available, SMESOLPresenceEnum.AVAILABLE);
            PresenceStatusRow meeting = new PresenceStatusRow(getActivity(), R.drawable.meeting_dashboard, R.string.presence_meeting, SMESOLPresenceEnum.MEETING);
            PresenceStatusRow lunch = new PresenceStatusRow(getActivity(), R.drawable.lunch_dashboard, R.string.presence_lunch, SMESOLPresenceEnum.LUNCH);
            PresenceStatusRow temporaryOut = new PresenceStatusRow(getActivity(), R.drawable.temp_out_dashboard, R.string.presence_out, SMESOLPresenceEnum.OUT);
            PresenceStatusRow goneForDay = new PresenceStatusRow(getActivity(), R.drawable.gone_for_day_dashboard, R.string.presence_gone_for_day, SMESOLPresenceEnum.GONE_FOR_DAY);
            PresenceStatusRow back = new PresenceStatusRow(getActivity(), R.drawable.returning_dashboard, R.string.presence_back, SMESOLPresenceEnum.BACK_LATER);
            PresenceStatusRow sick = new PresenceStatusRow(getActivity(), R.drawable.sick, R.string.presence_sick, SMESOLPresenceEnum.SICK);
            PresenceStatusRow vacation = new PresenceStatusRow(getActivity(), R.drawable.vacation, R.string.presence_vacation, SMESOLPresenceEnum.VACATION);

            // Each row is put into the map and added to the layout in the same step, so on-screen
            // order is the order of these statements, not the HashMap's iteration order.
            presenceStatusViews.put(SMESOLPresenceEnum.AVAILABLE.getName(), available);
            view.addView(available);

            presenceStatusViews.put(SMESOLPresenceEnum.MEETING.getName(), meeting);
            view.addView(meeting);

            presenceStatusViews.put(SMESOLPresenceEnum.LUNCH.getName(), lunch);
            view.addView(lunch);

            presenceStatusViews.put(SMESOLPresenceEnum.OUT.getName(), temporaryOut);
            view.addView(temporaryOut);

            presenceStatusViews.put(SMESOLPresenceEnum.GONE_FOR_DAY.getName(), goneForDay);
            view.addView(goneForDay);

            presenceStatusViews.put(SMESOLPresenceEnum.BACK_LATER.getName(), back);
            view.addView(back);

            presenceStatusViews.put(SMESOLPresenceEnum.SICK.getName(), sick);
            view.addView(sick);

            presenceStatusViews.put(SMESOLPresenceEnum.VACATION.getName(), vacation);
            view.addView(vacation);
        }

        // The row's tag is cast to SMESOLPresenceEnum, matching how dynamicPresence reads tags,
        // and that value decides which branch of showSetPresenceDialog runs.
        View.OnClickListener onClickListener = view1 -> showSetPresenceDialog((SMESOLPresenceEnum) view1.getTag());

        // On press, every row whose tag differs from the touched row's tag is disabled, so only
        // the pressed row looks active; on release or cancel all rows are re-enabled. Returning
        // false leaves the event unconsumed so the click listener still fires.
        View.OnTouchListener onTouchListener = (view12, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                for (Map.Entry<String, PresenceStatusRow> presenceStatusRowEntry : presenceStatusViews.entrySet()) {
                    presenceStatusRowEntry.getValue().setEnabled(presenceStatusRowEntry.getValue().getTag().equals(view12.getTag()));
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                for (Map.Entry<String, PresenceStatusRow> presenceStatusRowEntry : presenceStatusViews.entrySet()) {
                    presenceStatusRowEntry.getValue().setEnabled(true);
                }
            }

            return false;
        };

        // Listeners are attached only after either path has filled the map, so only rows present
        // in presenceStatusViews receive them.
        for (Map.Entry<String, PresenceStatusRow> presenceStatusRowEntry : presenceStatusViews.entrySet()) {
            presenceStatusRowEntry.getValue().setOnClickListener(onClickListener);
            presenceStatusRowEntry.getValue().setOnTouchListener(onTouchListener);
        }

        // The inflated LinearLayout is wrapped in a ScrollView created here, and the ScrollView
        // becomes the fragment's root view.
        ScrollView scrollView = new ScrollView(view.getContext());
        scrollView.addView(view);
        return scrollView;
    }

    /**
     * All nine known rows are built up front, but only those whose id appears in the server map
     * get added. Each added row has its tag's presence id set to the server id, which
     * showSetPresenceDialog later uses to look up availability. The id "busy" is shown with the
     * OUT row.
     */
    void dynamicPresence(LinearLayout view) {

        PresenceStatusRow available = new PresenceStatusRow(getActivity(), R.drawable.available_dashboard, R.string.presence_available, SMESOLPresenceEnum.AVAILABLE);
        PresenceStatusRow meeting = new PresenceStatusRow(getActivity(), R.drawable.meeting_dashboard, R.string.presence_meeting, SMESOLPresenceEnum.MEETING);
        PresenceStatusRow lunch = new PresenceStatusRow(getActivity(), R.drawable.lunch_dashboard, R.string.presence_lunch, SMESOLPresenceEnum.LUNCH);
        PresenceStatusRow temporaryOut = new PresenceStatusRow(getActivity(), R.drawable.temp_out_dashboard, R.string.presence_out, SMESOLPresenceEnum.OUT);
        PresenceStatusRow goneForDay = new PresenceStatusRow(getActivity(), R.drawable.gone_for_day_dashboard, R.string.presence_gone_for_day, SMESOLPresenceEnum.GONE_FOR_DAY);
        PresenceStatusRow outOfOffice = new PresenceStatusRow(getActivity(), R.drawable.gone_for_day_dashboard, R.string.presence_out_of_office, SMESOLPresenceEnum.OUT_OF_OFFICE);
        PresenceStatusRow back = new PresenceStatusRow(getActivity(), R.drawable.returning_dashboard, R.string.presence_back, SMESOLPresenceEnum.BACK_LATER);
        PresenceStatusRow sick = new PresenceStatusRow(getActivity(), R.drawable.sick, R.string.presence_sick, SMESOLPresenceEnum.SICK);
        PresenceStatusRow vacation = new PresenceStatusRow(getActivity(), R.drawable.vacation, R.string.presence_vacation, SMESOLPresenceEnum.VACATION);
        // The keys are copied into an ArrayList because sorting needs a mutable list. An empty map
        // yields no rows at all.
        List<String> list = new ArrayList<>(appState.getTelepoPresenceIdToNameMap().keySet());
        sortPresence(list);
        // The map is cleared first, so selection and listeners refer only to the rows added in
        // this call.
        presenceStatusViews.clear();
        for (String it : list) {
            switch (it) {
                case "available":
                    presenceStatusViews.put(SMESOLPresenceEnum.AVAILABLE.getName(), available);
                    view.addView(available);
                    ((SMESOLPresenceEnum) available.getTag()).setPresenceID(it);
                    break;
                case "meeting":
                    presenceStatusViews.put(SMESOLPresenceEnum.MEETING.getName(), meeting);
                    view.addView(meeting);
                    ((SMESOLPresenceEnum) meeting.getTag()).setPresenceID(it);
                    break;
                case "lunch":
                    presenceStatusViews.put(SMESOLPresenceEnum.LUNCH.getName(), lunch);
                    view.addView(lunch);
                    ((SMESOLPresenceEnum) lunch.getTag()).setPresenceID(it);
                    break;
                case "gone_for_day":
                    presenceStatusViews.put(SMESOLPresenceEnum.GONE_FOR_DAY.getName(), goneForDay);
                    view.addView(goneForDay);
                    ((SMESOLPresenceEnum) goneForDay.getTag()).setPresenceID(it);
                    break;
                case "back_later":
                    presenceStatusViews.put(SMESOLPresenceEnum.BACK_LATER.getName(), back);
                    view.addView(back);
                    ((SMESOLPresenceEnum) back.getTag()).setPresenceID(it);
                    break;
                case "sick":
                    presenceStatusViews.put(SMESOLPresenceEnum.SICK.getName(), sick);
                    view.addView(sick);
                    ((SMESOLPresenceEnum) sick.getTag()).setPresenceID(it);
                    break;
                case "vacation":
                    presenceStatusViews.put(SMESOLPresenceEnum.VACATION.getName(), vacation);
                    view.addView(vacation);
                    ((SMESOLPresenceEnum) vacation.getTag()).setPresenceID(it);
                    break;
                case "out_of_office":
                    presenceStatusViews.put(SMESOLPresenceEnum.OUT_OF_OFFICE.getName(), outOfOffice);
                    view.addView(outOfOffice);
                    ((SMESOLPresenceEnum) outOfOffice.getTag()).setPresenceID(it);
                    break;
                case "busy":
                    presenceStatusViews.put(SMESOLPresenceEnum.OUT.getName(), temporaryOut);
                    view.addView(temporaryOut);
                    ((SMESOLPresenceEnum) temporaryOut.getTag()).setPresenceID(it);
                    break;
                default:
                    // Unknown presence ids get a generic row, icon depending on availability
                    if (appState.getTelepoPresenceIdToAvailableMap().get(it)) {
                        // The display name from the id-to-name map serves both as the row label
                        // and as the map key, so two unknown ids sharing one name end up with one
                        // map entry.
                        SMESOLPresenceEnum presenceEnum = new SMESOLPresenceEnum(SMESOLPresenceEnum.GENERIC, appState.getTelepoPresenceIdToNameMap().get(it));
                        presenceEnum.setPresenceID(it);
                        PresenceStatusRow generic = new PresenceStatusRow(getActivity(), R.drawable.available_dashboard, appState.getTelepoPresenceIdToNameMap().get(it), presenceEnum);

                        presenceStatusViews.put(presenceEnum.getName(), generic);
                        view.addView(generic);
                    } else {
                        SMESOLPresenceEnum presenceEnum = new SMESOLPresenceEnum(SMESOLPresenceEnum.GENERIC, appState.getTelepoPresenceIdToNameMap().get(it));
                        presenceEnum.setPresenceID(it);

                        PresenceStatusRow generic = new PresenceStatusRow(getActivity(), R.drawable.temp_out_dashboard, appState.getTelepoPresenceIdToNameMap().get(it), presenceEnum);

                        presenceStatusViews.put(presenceEnum.getName(), generic);
                        view.addView(generic);
                    }
                    break;

            }
        }


    }

    // Orders presence ids: "available" first, then other available states, then a fixed order for the rest
    void sortPresence(List<String> stringsList) {

        // Ids compare by rank: "available", then any id the availability map marks true, then
        // meeting, lunch, temp_out/busy, gone_for_day/out_of_office, vacation, sick and the first
        // listed numeric id, the second numeric id, then back_later. Unmatched ids go last.
        // Example: with only "available" marked available, [sick, available, lunch, meeting]
        // becomes [available, meeting, lunch, sick]. For sick against lunch, no check matches
        // until o2 equals "lunch", which returns 1 and puts sick after lunch. Ids that compare
        // equal keep their key-set order because Collections.sort is stable.
        Collections.sort(stringsList, (o1, o2) -> {
            if (o1.equals("available"))
                return -1;
            else if (o2.equals("available"))
                return 1;
            else if (appState.getTelepoPresenceIdToAvailableMap().get(o1))
                return -1;
            else if (appState.getTelepoPresenceIdToAvailableMap().get(o2))
                return 1;
            else if (o1.equals("meeting"))
                return -1;
            else if (o2.equals("meeting"))
                return 1;
            else if (o1.equals("lunch"))
                return -1;
            else if (o2.equals("lunch"))
                return 1;
            else if (o1.equals("temp_out") || o1.equals("busy"))
                return -1;
            else if (o2.equals("temp_out") || o2.equals("busy"))
                return 1;
            else if (o1.equals("gone_for_day") || o1.equals("out_of_office"))
                return -1;
            else if (o2.equals("gone_for_day") || o2.equals("out_of_office"))
                return 1;
            else if (o1.equals("vacation"))
                return -1;
            else if (o2.equals("vacation"))
                return 1;
            else if (o1.equals("sick") || o1.equals("1425031820053"))
                return -1;
            else if (o2.equals("sick") || o2.equals("1425031820053"))
                return 1;
            else if (o1.equals("1425031856614"))
                return -1;
            else if (o2.equals("1425031856614"))
                return 1;
            else if (o1.equals("back_later"))
                return -1;
            else if (o2.equals("back_later"))
                return 1;
            else
                return 0;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any progress indicator that a previous tap in showSetPresenceDialog started.
        smesolActionListener.stopProgress();
        // Selection runs on every resume, so returning from the set-presence screen shows the
        // newly stored presence.
        selectPresence();
        smesolActionListener.showRefresh(false);
    }

    private void selectPresence() {
        // If the company, user or presence is missing, nothing changes and any earlier selection
        // stays shown.
        if (appState.getCompany() != null && appState.getCompany().getUser() != null && appState.getCompany().getUser().getPresence() != null) {
            SMESOLPresence currentPresence = appState.getCompany().getUser().getPresence();

            if (lastPresLayout != null) {
                // The old row is unselected before the lookup, so when the new presence has no
                // row, no row is left selected.
                lastPresLayout.setSelected(false);
            }

            // Lookup uses the same getName() key that the row-building code used when filling the
            // map.
            PresenceStatusRow presLayout = presenceStatusViews.get(currentPresence.getPresenceEnum().getName());

            if (presLayout == null) {
                return;
            }

            lastPresLayout = presLayout;
            presLayout.setSelected(true);

            // A presence without an end date hides the row's time text; otherwise the row shows
            // the end date formatted for that presence type.
            if (currentPresence.getToDate() == null) {
                presLayout.hideTimeView();
                return;
            }

            presLayout.setPresenceTimeText(currentPresence.getToDate(), currentPresence.getPresenceEnum());
        }
    }

    /**
     * The presence type and calendar are stored under fixed keys in the arguments bundle;
     * putSerializable requires both to be Serializable.
     */
    public static PresenceFragment newInstance(SMESOLPresenceEnum presenceEnum, Calendar calendar) {
        PresenceFragment presenceFragment = new PresenceFragment();
        Bundle args = new Bundle();
        args.putSerializable("PRESENCE_TYPE_KEY", presenceEnum);
        args.putSerializable("CALENDAR_EXTRA", calendar);
        presenceFragment.setArguments(args);
        return presenceFragment;
    }

    private void showSetPresenceDialog(SMESOLPresenceEnum presenceEnum) {
        // Choosing AVAILABLE clears the diversion mapping for the "available" activity, sends the
        // presence with no end date, and goes straight back to the dashboard.
        if (SMESOLPresenceEnum.AVAILABLE.equals(presenceEnum)) {
            smesolActionListener.startProgress();
            BroadcastHelper.sendDeleteTelepoActivityDiversionMappingByActivityIntent(appState, "available");
            BroadcastHelper.sendSetPresenceIntent(appState, SMESOLPresenceEnum.AVAILABLE, null, false, appState.getSmesolUser().getMsisdnType());
            smesolActionListener.backToDashboard();
        } else if (presenceEnum.getPresenceID() != null && appState.getTelepoPresenceIdToAvailableMap().get(presenceEnum.getPresenceID())) {
            smesolActionListener.startProgress();
            BroadcastHelper.sendDeleteTelepoActivityDiversionMappingByActivityIntent(appState, presenceEnum.getPresenceID());
            BroadcastHelper.sendSetPresenceIntent(appState, presenceEnum, null, false, appState.getSmesolUser().getMsisdnType());
            smesolActionListener.backToDashboard();
        } else {
            // Every other presence opens the set-presence screen with the chosen enum, where
            // further details can be entered.
            smesolActionListener.showSetPresence(presenceEnum);
        }
    }

    @Override
    public int getAnalyticsScreenName() {
        // Returns a string resource id, not the text itself.
        return R.string.analytics_screen_title_presence;
    }

    @Override
    public int getTitle() {
        // Title is given as a string resource id, as with the analytics name.
        return R.string.presence_label;
    }
}
