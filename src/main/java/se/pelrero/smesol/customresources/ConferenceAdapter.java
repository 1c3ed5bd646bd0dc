/*
 * A BaseAdapter that lists Conference items in rows. Each row shows the pincode, name and start
 * and end times, plus a day header when the start day differs from the row above. The constructor
 * starts a Timer that, through a main-looper Handler, re-checks every row holder created so far. A
 * holder becomes active, with a tinted phone icon, once its start time is less than ten minutes
 * away. Tapping the dialer area of an active row asks the server to join and shows a dialog on
 * success. Tapping the row itself stops the timer and opens the details view.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitCallbackInterface;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.Conference;
import se.pelrero.smesol.util.PrefUtils;

public class ConferenceAdapter extends BaseAdapter implements RetroFitCallbackInterface {

    private List<Conference> conferenceList;
    private Context context;
    private Timer tmr;
    private Handler mHandler;
    /**
     * Every holder ever created is kept here so the timer can refresh them all. Recycled rows keep
     * their holder and receive a new item through setData.
     */
    private List<ViewHolder> lstHolders;

    private SMESOLActionListener smesolActionListener;

    /**
     * Runs on the main thread through mHandler. It passes one shared timestamp to every holder, so
     * all rows are judged against the same instant.
     */
    private Runnable updateRemainingTimeRunnable  = new Runnable() {
        @Override
        public void run() {
            synchronized (conferenceList) {
                long currentTimeMillis = System.currentTimeMillis();

                for (ViewHolder holder : lstHolders ) {
                    holder.updateTimeRemaining(currentTimeMillis);
                }
            }
        }
    };

    public ConferenceAdapter(Context context, List<Conference> conferenceList, SMESOLActionListener listener) {
        this.conferenceList = conferenceList;
        this.context = context;
        TelepoClient.getInstance().setup(context);
        // The main looper is used so that view changes triggered from the Timer's background
        // thread happen on the UI thread.
        mHandler = new Handler(context.getMainLooper());
        lstHolders = new ArrayList<>();

        this.smesolActionListener = listener;

        startUpdateTimer();
    }

    private void startUpdateTimer() {
        tmr = new Timer();

        // The first run comes after 1000ms, then one every 5000ms. The Timer thread only posts and
        // never touches views.
        tmr.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(updateRemainingTimeRunnable);
            }
        }, 1000, 5 * 1000);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return conferenceList.size();
    }

    @Override
    public Conference getItem(int position) {
        return conferenceList.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.conferencing_overview_list_item, parent, false);
            viewHolder = new ViewHolder(view, context);
            view.setTag(viewHolder);

            // Only newly created holders are added. A recycled view's holder is already in the
            // list.
            synchronized (lstHolders) {
                lstHolders.add(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The order matters. configureItem resets the phone icon to black, and setData runs last
        // so that an active row's tint wins over that reset.
        configureItem(position, viewHolder);

        addListeners(position, viewHolder);

        addHeaderIfNewDay(position, viewHolder);

        viewHolder.setData(conferenceList.get(position));

        return view;
    }

    private void addListeners(final int position, final ViewHolder viewHolder) {

        viewHolder.dialerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In demo mode a dialog is shown instead of any server call, even for active rows.
                if (PrefUtils.isDemoMode(context)) {
                    smesolActionListener.createCancelableStyledAlertDialog(context.getString(R.string.demo_mode),
                            R.string.demo_mode_not_allowed_feature);
                } else if (viewHolder.isActive) {
                        // Joins by the conference id, not the pincode. The "mobile" argument is
                        // sent as given, and the adapter itself serves as the
                        // RetroFitCallbackInterface for CallbackWrapper.
                        TelepoClient.getInstance().api().joinConferenceWithId(PrefUtils.getDomain(context), PrefUtils.getTelepoUserId(context), String.valueOf(conferenceList.get(position).getId()), "mobile").enqueue(new CallbackWrapper<>(ConferenceAdapter.this, new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The subtitle takes the start and end times as HH:mm, and the
                                // date as dd-MM-yyyy from the end time.
                                smesolActionListener.createAlertDialogPreferenceIcon(R.drawable.ic_phone,
                                        context.getString(R.string.conferencing_connect_title),
                                        context.getString(R.string.conferencing_connect_subtitle,
                                                CallLogHelper.formatDateString(conferenceList.get(position).getStartDateTime(), "HH:mm"),
                                                CallLogHelper.formatDateString(conferenceList.get(position).getEndDateTime(), "HH:mm"),
                                                CallLogHelper.formatDateString(conferenceList.get(position).getEndDateTime(), "dd-MM-yyyy")),
                                        context.getString(R.string.conferencing_connect_message1, conferenceList.get(position).getName()),
                                        context.getString(R.string.conferencing_connect_message2));
                            }
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        }));
                }
            }
        });
        viewHolder.conferenceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is not restarted anywhere here; startUpdateTimer runs only from the
                // constructor.
                cancelTimer();
                smesolActionListener.showConferenceDetailsFragment(conferenceList.get(position));
            }
        });
    }

    private void configureItem(int position, ViewHolder viewHolder) {

        // The icon is reset to black on every bind, because a recycled row may still carry the
        // previous item's active tint.
        viewHolder.conferenceId.setText(context.getString(R.string.conferencing_overview_id, conferenceList.get(position).getPincode()));
        viewHolder.phoneIcon.setColorFilter(ContextCompat.getColor(context, R.color.ts_black));

        viewHolder.conferenceName.setText(conferenceList.get(position).getName());

        viewHolder.timeStart.setText(CallLogHelper.formatDateString(conferenceList.get(position).getStartDateTime(), "HH:mm"));
        viewHolder.timeEnd.setText(CallLogHelper.formatDateString(conferenceList.get(position).getEndDateTime(), "HH:mm"));
    }


    public void addHeaderIfNewDay(int position, ViewHolder viewHolder){

        // A header is shown for row 0, or when the start day (computed in UTC) differs from the
        // previous row's. For example, rows on days A, A, B get headers at positions 0 and 2.
        if (position == 0 || !CallLogHelper.dateStringToDayInMilliSeconds(getItem(position).getStartDateTime(), "UTC").equals(CallLogHelper.dateStringToDayInMilliSeconds(getItem(position - 1).getStartDateTime(), "UTC"))) {

            viewHolder.sectionHeader.setVisibility(View.VISIBLE);
            viewHolder.borderBottom.setVisibility(View.VISIBLE);

            // The label is chosen in order: "today", then "tomorrow", otherwise the weekday, day
            // and month. Each is uppercased.
            if (DateUtils.isToday(CallLogHelper.dateStringToDayInMilliSeconds(getItem(position).getStartDateTime(), "UTC"))) {
                viewHolder.sectionHeader.setText((context.getString(R.string.conferencing_today)).toUpperCase());
            } else if (CallLogHelper.isTomorrow(getItem(position).getStartDateTime())) {
                viewHolder.sectionHeader.setText((context.getString(R.string.conferencing_tomorrow)).toUpperCase());
            } else {
                viewHolder.sectionHeader.setText((CallLogHelper.formatDateString(getItem(position).getStartDateTime(), "EEEE dd MMMM")).toUpperCase());
            }

        } else {
            // Both views must be hidden explicitly, because a recycled row may have shown a header
            // before.
            viewHolder.sectionHeader.setVisibility(View.GONE);
            viewHolder.borderBottom.setVisibility(View.GONE);
        }
    }

    public void cancelTimer (){
        tmr.cancel();
    }

    /**
     * These fixed answers are what CallbackWrapper receives for this adapter.
     */
    @Override
    public String getFragmentName() {
        return "ConferenceAdapter";
    }

    @Override
    public boolean isFragmentAdded() {
        return true;
    }

    @Override
    public boolean returnsNonSuccess() {
        return false;
    }

    static class ViewHolder  {

        Conference item;

        /**
         * Set only by updateTimeRemaining, and read when the dialer area is tapped.
         */
        boolean isActive;

        Context context;

        @BindView(R.id.conferencing_id)
        TextView conferenceId;
        @BindView(R.id.conferencing_timestamp_start)
        TextView timeStart;
        @BindView(R.id.conferencing_timestamp_end)
        TextView timeEnd;
        @BindView(R.id.conferencing_dialer_button)
        ImageView phoneIcon;
        @BindView(R.id.conferencing_section_header)
        TextView sectionHeader;
        @BindView(R.id.border_bottom)
        View borderBottom;
        @BindView(R.id.conference_name)
        TextView conferenceName;
        @BindView(R.id.dialer_layout)
        LinearLayout dialerLayout;
        @BindView(R.id.conferencing_item)
        RelativeLayout conferenceItem;

        public ViewHolder(View view, Context context) {
            ButterKnife.bind(this, view);
            this.context = context;
        }


        public void setData(Conference item) {
            this.item = item;

            updateTimeRemaining(System.currentTimeMillis());
        }

        /**
         * The start time is parsed in the conference's own timezone and now is subtracted.
         * Anything below 600000ms, including negative values for conferences already started or
         * past, counts as active. For example, 9 minutes ahead gives 540000, which is active; 15
         * minutes gives 900000, which is not.
         */
        public void updateTimeRemaining(long currentTimeMillis) {
            long diff = CallLogHelper.dateStringToMilliSeconds(item.getStartDateTime(), item.getTimezone()) - currentTimeMillis;

            if (diff < 10 * 60 * 1000) {
                phoneIcon.setColorFilter(ContextCompat.getColor(context, R.color.black_opaque));
                isActive = true;
            } else {
                // The inactive branch leaves the tint unchanged. It is reset to black only when
                // configureItem runs on the next bind.
                isActive = false;
            }
        }
    }
}
