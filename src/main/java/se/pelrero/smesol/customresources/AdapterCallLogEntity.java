/*
 * Adapts a live Realm collection of CallLogEntity rows to a list of call-log rows, drawing each
 * row's label, call-type icon and times, day headers, voicemail play or pause state and an
 * optional delete control. getView reuses a ViewHolder kept in the row's tag, wires the click
 * handlers, then calls setDisplayNameIfExist, configureListItem, addHeaderIfNewDay and
 * addPlaybutton in that order. Which voicemail counts as playing is shared across all rows in
 * voiceMailIsPlaying, set only after the telephony server accepts the played flag. Realm writes go
 * through the adapter's own default Realm instance inside explicit transactions.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.data.CallLogItemTypeEnum;
import se.pelrero.smesol.db.realm.CallLogEntity;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.LongPressUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.UiUtil;

public class AdapterCallLogEntity extends RealmBaseAdapter<CallLogEntity> implements ListAdapter {
    /**
     * The one entity whose row shows a pause button; rows match it by item id, and it counts as
     * nothing playing once the Realm object is no longer valid.
     */
    private CallLogEntity voiceMailIsPlaying;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * When true, every row shows its delete control; the value is applied to each row as getView
     * draws it.
     */
    private boolean showDeleteCallLogItem = false;
    private CommunicationLogInterface communicationLogActionListener;
    private SMESOLActionListener smesolActionListener;
    /**
     * Opened in the constructor with Realm.getDefaultInstance and used for every write in this
     * adapter.
     */
    private Realm realm;

    /**
     * Sets up the TelepoClient singleton with the context, so the voicemail request in
     * updateIsPlayed can be sent, and keeps the two listeners that receive dialing, playback and
     * dialog requests.
     */
    public AdapterCallLogEntity(Context context, OrderedRealmCollection<CallLogEntity> allCallLogEntities,
                                CommunicationLogInterface actionListener, SMESOLActionListener smesolActionListener) {
        super(allCallLogEntities);
        TelepoClient.getInstance().setup(context);
        this.context = context;
        this.realm = Realm.getDefaultInstance();
        this.inflater = (LayoutInflater.from(context));

        communicationLogActionListener = actionListener;
        this.smesolActionListener = smesolActionListener;
    }

    @Override
    public int getCount() {
        // adapterData is the Realm collection given to the constructor, so the count follows its
        // current size.
        return adapterData.size();
    }

    @Override
    public CallLogEntity getItem(int position) {
        return adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes when an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final CallLogEntity item = getItem(position);

        // A new row inflates the layout and binds a fresh holder, stored in the tag; a recycled
        // row takes its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.communicationlog_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both directions on every call, since a recycled row still carries
        // the state of the item it showed before.
        if (showDeleteCallLogItem) {
            holder.deleteCallLogItem.setVisibility(View.VISIBLE);
        } else {
            holder.deleteCallLogItem.setVisibility(View.GONE);
        }

        // Handlers and content are applied only for a non-null item; otherwise the row is returned
        // as it was.
        if (item != null) {
            // The click handler looks the item up again by position when tapped. In demo mode it
            // only shows the not-allowed alert; otherwise, for an item with a number, it marks
            // that number as redialed in Realm and passes it to the listener to call, so rows with
            // a hidden number do nothing.
            holder.item.setOnClickListener(view -> {
                if (PrefUtils.isDemoMode(context)) {
                    smesolActionListener.showDemoModeNotAllowedFeatureAlert();
                } else {
                    if (view.getId() != R.id.communicationlog_section_header &&
                            view.getId() != R.id.left_icon_wrapper && getItem(position).getNumber() != null) {
                        CallLogEntity item1 = getItem(position);
                        CallLogHelper.markAsRedialed(item1.getNumber(), realm);
                        communicationLogActionListener.callItemClicked(item1.getNumber());
                    }
                }
            });

            // The dialog's listener deletes the item captured when this row was drawn, not the
            // item found at this position when the dialog is answered.
            holder.deleteCallLogItem.setOnClickListener(view -> smesolActionListener.createAlertDialog(null,
                    context.getString(R.string.delete_call_log_item),
                    context.getString(R.string.no),
                    context.getString(R.string.yes),
                    null,
                    (dialogInterface, i) -> {
                        deleteCallLogItem(item);
                    }
                ).show()

            );

            // Tapping the voicemail area acts on the button currently visible: with play shown it
            // calls updateIsPlayed (only the alert in demo mode); otherwise it clears the shared
            // playing item, asks the listener to pause and redraws this row's buttons through
            // addPlaybutton.
            holder.voiceMailLayout.setOnClickListener(view -> {
                if (view.getId() != R.id.communicationlog_section_header) {
                    if (holder.voiceMailPlayButton.getVisibility() == View.VISIBLE) {
                        if (PrefUtils.isDemoMode(context)) {
                            smesolActionListener.showDemoModeNotAllowedFeatureAlert();
                        } else {
                            Log.d("AdapterCallLogEntity", "play clicked");
                            updateIsPlayed(position, true, holder);
                        }
                    } else {
                        Log.d("AdapterCallLogEntity", "play clicked");
                        voiceMailIsPlaying = null;
                        communicationLogActionListener.pauseVoiceMail();
                        addPlaybutton(holder, position);
                    }
                }
            });

            // Long press on a row with a number creates a LongPressUtil for it; returning false
            // leaves the event unconsumed.
            holder.item.setOnLongClickListener(view -> {
                if (getItem(position).getNumber() != null) {
                    new LongPressUtil(context, getItem(position).getNumber(), true);
                }
                return false;
            });

            // configureListItem sets the label's text color and addPlaybutton builds its fade
            // shader from that current color, so addPlaybutton has to stay after
            // configureListItem.
            setDisplayNameIfExist(holder, position);
            configureListItem(holder, position);
            addHeaderIfNewDay(holder, position);
            addPlaybutton(holder, position);
        }

        return convertView;
    }

    // show pausebutton for the voicemail that is playing
    private void addPauseButton(ViewHolder holder) {
        holder.voiceMailPlayButton.setVisibility(View.GONE);
        holder.voiceMailPauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the shared playing item, so later redraws show the play button on every voicemail
     * row.
     */
    public void resetVoiceMailIsPlaying() {
        voiceMailIsPlaying = null;
    }

    /**
     * Only one voicemail counts as playing at a time, matched by item id; that row shows its pause
     * button here.
     */
    private void addPlaybutton(ViewHolder holder, int position) {
        // Rows without voicemail hide the whole voicemail area and remove the label shader that a
        // recycled row may still carry.
        if (!getItem(position).isHasVoicemail()) {
            holder.voiceMailPlayButton.setVisibility(View.GONE);
            holder.voiceMailPauseButton.setVisibility(View.GONE);
            holder.voiceMailWrapper.setVisibility(View.GONE);
            holder.itemLabel.getPaint().setShader(null);

        } else if (voiceMailIsPlaying == null || !RealmObject.isValid(voiceMailIsPlaying) || voiceMailIsPlaying.getItemId() != getItem(position).getItemId()) {
            // Every voicemail row other than the playing one shows play and hides pause.
            holder.voiceMailWrapper.setVisibility(View.VISIBLE);
            holder.voiceMailPlayButton.setVisibility(View.VISIBLE);
            holder.voiceMailPauseButton.setVisibility(View.GONE);

            // Played voicemails get ts_black buttons and the played title; unplayed ones get
            // black_opaque buttons and the play title.
            if (getItem(position).isPlayed()) {
                holder.voiceMailPlayButton.setColorFilter(ContextCompat.getColor(context, R.color.ts_black));
                holder.voiceMailPauseButton.setColorFilter(ContextCompat.getColor(context, R.color.ts_black));
                holder.voiceMailSubtitle.setTextColor(ContextCompat.getColor(context, R.color.ts_black));
                holder.voiceMailSubtitle.setText(context.getString(R.string.calllog_played_voicemail_title));
            } else {
                holder.voiceMailPlayButton.setColorFilter(ContextCompat.getColor(context, R.color.black_opaque));
                holder.voiceMailPauseButton.setColorFilter(ContextCompat.getColor(context, R.color.black_opaque));
                holder.voiceMailSubtitle.setTextColor(ContextCompat.getColor(context, R.color.ts_black));
                holder.voiceMailSubtitle.setText(context.getString(R.string.calllog_play_voicemail_title));
            }

            // The label fades toward white through a shader built from its current text color, so
            // it reflects the color configureListItem set for this item.
            TextPaint paint = holder.itemLabel.getPaint();
            paint.setShader(UiUtil.getTextShaderForLongText(context.getResources().getDisplayMetrics(),
                    120, 70, holder.itemLabel.getCurrentTextColor(), ContextCompat.getColor(context, R.color.white)));
        } else {
            // This row's item is the one playing, so it shows the pause button instead.
            holder.voiceMailWrapper.setVisibility(View.VISIBLE);
            addPauseButton(holder);
        }
    }

    /**
     * Sets icon, colors and the HH:mm call time from the item type string mapped through
     * CallLogItemTypeEnum. A missed call that was redialed shows the redial icon in black and a
     * second HH:mm time from getStartTimeRedialed; one not redialed shows a red icon and label,
     * hides the redial time and keeps the not-redialed sublabel visible. Any other type changes
     * nothing, so a recycled row keeps its previous look.
     */
    public void configureListItem(ViewHolder viewholder, int position) {
        //set label type
        String str = CallLogHelper.formatDateString(getItem(position).getStartTime(), "HH:mm");
        switch (CallLogItemTypeEnum.fromString(getItem(position).getItemType())) {
            case OUTGOING_CALL:
                viewholder.icon.setImageResource(R.drawable.ic_calllog_out);
                viewholder.icon.setColorFilter(ContextCompat.getColor(context, R.color.ts_black));
                viewholder.itemLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                viewholder.calltype_timestamp.setText(str);
                viewholder.calltype_sublabel.setText(context.getString(R.string.calllog_outgoing));
                viewholder.redialed_wrapper.setVisibility(View.GONE);
                break;
            case INCOMING_CALL:
                viewholder.icon.setImageResource(R.drawable.ic_calllog_in);
                viewholder.icon.setColorFilter(ContextCompat.getColor(context, R.color.ts_black));
                viewholder.itemLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                viewholder.calltype_timestamp.setText(str);
                viewholder.calltype_sublabel.setText(context.getString(R.string.calllog_incoming));
                viewholder.redialed_wrapper.setVisibility(View.GONE);
                break;
            case MISSED_CALL:
                if (getItem(position).isRedialed()) {
                    viewholder.icon.setImageResource(R.drawable.ic_calllog_redialed);
                    viewholder.icon.setColorFilter(ContextCompat.getColor(context, R.color.ts_black));
                    viewholder.itemLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                    viewholder.calltype_timestamp.setText(str);
                    viewholder.calltype_sublabel.setText(context.getString(R.string.calllog_missed));
                    viewholder.redialed_wrapper.setVisibility(View.VISIBLE);
                    // str is reused for the redial time once the call time has already been
                    // written.
                    str = CallLogHelper.formatDateString(getItem(position).getStartTimeRedialed(), "HH:mm");
                    viewholder.redialed_timestamp.setVisibility(View.VISIBLE);
                    viewholder.redialed_timestamp.setText(str);
                    viewholder.redialed_sublabel.setText(context.getString(R.string.calllog_redialed));
                } else {
                    viewholder.icon.setImageResource(R.drawable.ic_calllog_in);
                    viewholder.icon.setColorFilter(ContextCompat.getColor(context, R.color.ts_red));
                    viewholder.itemLabel.setTextColor(ContextCompat.getColor(context, R.color.ts_red));
                    viewholder.calltype_timestamp.setText(str);
                    viewholder.calltype_sublabel.setText(context.getString(R.string.calllog_missed));
                    viewholder.redialed_wrapper.setVisibility(View.VISIBLE);
                    viewholder.redialed_timestamp.setVisibility(View.GONE);
                    viewholder.redialed_sublabel.setText(context.getString(R.string.calllog_not_redialed));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty display name is shown only when a number exists; a name without a number shows
     * the hidden-number text, and with no name the number is formatted through PhoneNumberUtil.
     * For example, an empty name with a number shows the formatted number.
     */
    public void setDisplayNameIfExist(ViewHolder holder, int position) {
        if (getItem(position).getDisplayName() != null && !getItem(position).getDisplayName().isEmpty()) {
            if (getItem(position).getNumber() != null) {
                holder.itemLabel.setText(getItem(position).getDisplayName());
            } else {
                holder.itemLabel.setText(R.string.hidden_number);

            }
        } else {
            holder.itemLabel.setText(PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getNumber(), true));
        }
    }

    /**
     * A header shows on the first row and wherever getDay differs from the row above, so same-day
     * items must sit next to each other in the collection. Example: rows 0 and 1 on one day and
     * row 2 on another get headers on 0 and 2 only. The text is today, yesterday, the day before
     * yesterday, or the day as dd MMMM, upper-cased.
     */
    public void addHeaderIfNewDay(ViewHolder holder, int position) {
        if (position == 0 || !getItem(position).getDay().equals(getItem(position - 1).getDay())) {
            holder.sectionHeader.setVisibility(View.VISIBLE);
            holder.borderBottom.setVisibility(View.VISIBLE);
            // The start time string is turned into a date by CallLogHelper before the today check.
            if (DateUtils.isToday(CallLogHelper.dateStringToDate(getItem(position).getStartTime()))) {
                holder.sectionHeader.setText(context.getString(R.string.calllog_today).toUpperCase());
            } else if (CallLogHelper.isYesterday(getItem(position).getStartTime())) {
                holder.sectionHeader.setText(context.getString(R.string.calllog_yesterday).toUpperCase());
            } else if (CallLogHelper.isDayBeforeYesterday(getItem(position).getStartTime())) {
                holder.sectionHeader.setText(context.getString(R.string.calllog_day_before_yesterday).toUpperCase());
            } else {
                holder.sectionHeader.setText(CallLogHelper.milliSecondsToFormatedDateString(getItem(position).getDay(), "dd MMMM").toUpperCase());
            }
        } else {
            holder.sectionHeader.setVisibility(View.GONE);
            holder.borderBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the played flag for the item's voicemail id, with domain and user id from preferences.
     * On success it stores the item as played in Realm, asks the listener to pause and then play
     * this item, records it as playing and switches the given holder to pause. A 404 or 410 shows
     * the removed alert and clears the item's voicemail fields; any other status posts
     * RESTServiceFailureEvent, flagged when the status is 403, and a network failure posts it
     * unflagged.
     */
    private void updateIsPlayed(int position, boolean played, ViewHolder viewHolder) {
        TelepoClient.getInstance().api().CommunicationLogPutIsPlayed(PrefUtils.getDomain(context),
                PrefUtils.getTelepoUserId(context),
                getItem(position).getItemIdVoicemail(),
                played
        ).enqueue(new CallbackWrapper<>(true, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    realm.beginTransaction();
                    getItem(position).setPlayed(true);
                    realm.commitTransaction();
                    // Pause is requested before play, so any voicemail already playing is stopped
                    // before this one starts.
                    communicationLogActionListener.pauseVoiceMail();
                    communicationLogActionListener.playVoiceMail(getItem(position));
                    voiceMailIsPlaying = getItem(position);
                    addPauseButton(viewHolder);

                } else if (response.code() == 404 || response.code() == 410) {
                    smesolActionListener.createCancelableAlertDialog(
                            context.getString(R.string.calllog_voicemail_removed_title),
                            context.getString(R.string.calllog_voicemail_removed));
                    // With hasVoicemail false, the row drops its voicemail area the next time it
                    // is drawn.
                    realm.beginTransaction();
                    getItem(position).setHasVoicemail(false);
                    getItem(position).setPlayed(false);
                    getItem(position).setItemIdVoicemail(0L);
                    realm.commitTransaction();

                } else {
                    EventBus.getDefault().post(new RESTServiceFailureEvent("updateIsPlayed", response.code() == 403));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                EventBus.getDefault().post(new RESTServiceFailureEvent("updateIsPlayed", false));
            }
        }));
    }

    /**
     * Does not refresh the list itself; rows change as getView redraws them.
     */
    public void setShowDeleteCallLogItem(boolean showDeleteCallLogItem) {
        this.showDeleteCallLogItem = showDeleteCallLogItem;
    }

    /**
     * Tells BroadcastHelper to delete the item by id, then deletes every Realm entity with that
     * itemId in one transaction and refreshes the list. The id is read before the Realm delete,
     * since the deleted object can no longer be read.
     */
    private void deleteCallLogItem(CallLogEntity item){
        BroadcastHelper.deleteSpecificCallLogItem(context, item.getItemId());

        realm.beginTransaction();
        realm.where(CallLogEntity.class).equalTo("itemId", item.getItemId()).findAll().deleteAllFromRealm();
        realm.commitTransaction();

        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.communicationlog_item) RelativeLayout item;
        @BindView(R.id.communicationlog_all_item_icon) ImageView icon;
        @BindView(R.id.communicationlog_all_list_item_msisdn) TextView itemLabel;

        @BindView(R.id.communicationlog_calltype_timestamp) TextView calltype_timestamp;
        @BindView(R.id.communicationlog_calltype_sublabel) TextView calltype_sublabel;

        @BindView(R.id.communicationlog_redialed_wrapper) LinearLayout redialed_wrapper;
        @BindView(R.id.communicationlog_redialed_timestamp) TextView redialed_timestamp;
        @BindView(R.id.communicationlog_redialed_sublabel) TextView redialed_sublabel;

        @BindView(R.id.communicationlog_section_header) TextView sectionHeader;
        @BindView(R.id.border_bottom) View borderBottom;

        @BindView(R.id.voicemail_play_button) ImageView voiceMailPlayButton;
        @BindView(R.id.voicemail_pause_button) ImageView voiceMailPauseButton;
        @BindView(R.id.voicemail_wrapper) LinearLayout voiceMailWrapper;
        @BindView(R.id.voicemail_layout) LinearLayout voiceMailLayout;
        @BindView(R.id.voicemail_subtitle) TextView voiceMailSubtitle;

        @BindView(R.id.left_icon_wrapper) RelativeLayout deleteCallLogItem;


        public ViewHolder(View view) {
            // Fills every @BindView field from the given row view; a missing id fails here rather
            // than later in getView.
            ButterKnife.bind(this, view);
        }
    }
}
