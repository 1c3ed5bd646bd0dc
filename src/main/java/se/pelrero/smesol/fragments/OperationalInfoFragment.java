package se.pelrero.smesol.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.CharMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.OperationalInfoEnum;
import se.pelrero.smesol.data.SMESOLOperationalInfo;
import se.pelrero.smesol.parser.JSONParser;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.UiUtil;

/**
 * Shows operational information and news as two tabs backed by two LinearLayouts. Both lists are
 * rebuilt from the company data whenever a fetch result arrives.
 */
public class OperationalInfoFragment extends SMESOLFragment implements CompanyUpdateListener {
    private static final String TAG = "OperationalInfoFragment";
    protected @BindView(R.id.operationalinfo_list_view) LinearLayout operationalInfoListView;
    protected @BindView(R.id.news_list_view) LinearLayout newsListView;
    private SharedPreferences preferences;
    private List<SMESOLOperationalInfo> operationalInfos = new ArrayList<>();
    private List<SMESOLOperationalInfo> news = new ArrayList<>();
    @BindView(R.id.infoButton) Button infoButton;
    @BindView(R.id.infoUnderline) View infoUnderline;
    @BindView(R.id.newsButton) Button newsButton;
    @BindView(R.id.newsUnderline) View newsUnderline;
    @BindView(R.id.operational_info_counter) TextView infoCounter;
    @BindView(R.id.operational_news_counter) TextView newsCounter;
    private boolean infoSelected;
    private Unbinder unbinder;
    private boolean showInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.operationalinfo, container, false);

        unbinder = ButterKnife.bind(this, view);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The read marker is cleared on every open and written again with the sorted list once
        // items are shown.
        preferences.edit().remove("READ_OPERATIONAL_INFO").apply();
        NotificationManager notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Without arguments, the information tab is selected.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showInfo = bundle.getBoolean("ShowInfoTab");
        } else {
            showInfo = true;
        }
        initResources(view, inflater);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are read again on each resume, so the tab they name replaces whichever tab the
        // user picked before leaving.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showInfo = bundle.getBoolean("ShowInfoTab");
        } else {
            showInfo = true;
        }
        setInfoButtonEnabled(showInfo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Progress starts before the non-forced fetch. The lists stay empty until onCompanyUpdated
        // delivers the result.
        smesolActionListener.startProgress();
        updateData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so nothing may touch them until
        // onCreateView binds again.
        unbinder.unbind();
    }

    private void initResources(View view, LayoutInflater inflater) {
        // A missing count reads as 0 and hides the badge.
        if (preferences.getInt("UNREAD_OPERATIONAL_NEWS", 0) > 0) {
            newsCounter.setVisibility(View.VISIBLE);
            newsCounter.setText(String.valueOf(preferences.getInt("UNREAD_OPERATIONAL_NEWS", 0)));
        } else {
            newsCounter.setVisibility(View.GONE);
        }

        if (preferences.getInt("UNREAD_OPERATIONAL_INFO", 0) > 0) {
            infoCounter.setVisibility(View.VISIBLE);
            infoCounter.setText(String.valueOf(preferences.getInt("UNREAD_OPERATIONAL_INFO", 0)));
        } else {
            infoCounter.setVisibility(View.GONE);
        }

        // Resource 0 removes the button backgrounds, leaving the underline and the bold typeface
        // as the only selection marks.
        infoButton.setBackgroundResource(0);
        newsButton.setBackgroundResource(0);
        setInfoButtonEnabled(showInfo);

        infoButton.setOnClickListener(view1 -> setInfoButtonEnabled(true));

        newsButton.setOnClickListener(view1 -> setInfoButtonEnabled(false));

        // The section header becomes child 0 of the news list. updateOperationalInfoLists keeps
        // that child and inserts relative to it.
        LinearLayout sectionContainer = (LinearLayout) inflater.inflate(R.layout.list_section_info_news, null, false);
        TextView sectionText = sectionContainer.findViewById(R.id.sectionText);
        sectionText.setText(R.string.news_header_text);
        newsListView.addView(sectionContainer);
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        if ("FETCH_OPERATIONAL_INFO_ACTION".equals(action)) {
            updateOperationalInfoLists(appState.getCompany().getOperationalInfo());
        } else if ("SHOW_NEWS".equals(action)) {
            setInfoButtonEnabled(false);
        }
        // True is returned for every action, handled or not.
        return true;
    }

    private void updateOperationalInfoLists(List<SMESOLOperationalInfo> operationalInfoList) {
        operationalInfoListView.removeAllViews();
        // Removes everything except the header at index 0, so initResources must already have
        // added it.
        newsListView.removeViews(1, newsListView.getChildCount() - 1);
        // Sorts the passed list in place, which gives the unread icons below to the newest items.
        sortOperationalInfo(operationalInfoList);
        String jsonStr = JSONParser.createSMESOLOperationalInfoJSON(operationalInfoList);
        // The sorted list is stored as JSON under the read marker key.
        preferences.edit().putString("READ_OPERATIONAL_INFO", jsonStr).apply();
        View noInfoView = null;
        View staticView = null;
        // The unread counts decide how many items get the icon, counted per tab in sorted order.
        // With a news count of 2 and four news items, only the first two news items are marked.
        int infoCount = preferences.getInt("UNREAD_OPERATIONAL_INFO", 0);
        int newsCount = preferences.getInt("UNREAD_OPERATIONAL_NEWS", 0);
        int infoIconShown = 0;
        int newsIconShown = 0;
        boolean hasInformation = false;
        for (SMESOLOperationalInfo operationalInfo : operationalInfoList) {
            View infoListItemView = inflateOperationalInfoListItem();
            ViewHolder viewHolder = new ViewHolder(infoListItemView);
            viewHolder.body.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.header.setText(operationalInfo.getHeader());
            // Tabs are removed before HTML parsing and trailing blank lines after it. The body
            // must not be null.
            CharSequence body = Html.fromHtml(CharMatcher.anyOf("\t").removeFrom(operationalInfo.getBody()));
            body = AppUtil.noTrailingwhiteLines(body);
            viewHolder.body.setText(body);
            viewHolder.body.setMovementMethod(LinkMovementMethod.getInstance());
            if (operationalInfo.getModifiedDateStr() != null) {
                viewHolder.modifiedDate.setVisibility(View.VISIBLE);
                viewHolder.modifiedDate.setText(getString(R.string.operational_modified_at, operationalInfo.getModifiedDateStr()));
            } else {
                viewHolder.modifiedDate.setVisibility(View.GONE);
            }
            AppUtil.stripUnderlines(viewHolder.body);
            viewHolder.publishedDate.setText(getString(R.string.operational_published_at, operationalInfo.getPublishDateStr()));

            // The type must not be null, since switching on a null enum throws.
            switch (operationalInfo.getType()) {
                case EXTERNAL_NEWS:
                case NEWS:
                    if (newsIconShown < newsCount) {
                        viewHolder.icon.setVisibility(View.VISIBLE);
                        newsIconShown++;
                    }

                    newsListView.addView(infoListItemView);
                    break;
                case EXTERNAL_INFORMATION:
                case INFORMATION:
                    if (infoIconShown < infoCount) {
                        viewHolder.icon.setVisibility(View.VISIBLE);
                        infoIconShown++;
                    }
                    operationalInfoListView.addView(infoListItemView);
                    hasInformation = true;
                    break;
                // These items are not added in the loop. If several exist, only the last one is
                // kept.
                case NO_INFORMATION:
                    viewHolder.icon.setVisibility(View.GONE);
                    viewHolder.modifiedDate.setVisibility(View.GONE);
                    viewHolder.publishedDate.setVisibility(View.GONE);
                    noInfoView = infoListItemView;
                    break;
                case STATIC:
                    viewHolder.header.setVisibility(View.GONE);
                    viewHolder.modifiedDate.setVisibility(View.GONE);
                    viewHolder.publishedDate.setVisibility(View.GONE);
                    viewHolder.root.setBackgroundColor(ContextCompat.getColor(appState, R.color.ts_grey));
                    staticView = infoListItemView;
                    break;
            }
        }

        // The static item always goes first, above every information item.
        if (staticView != null) {
            operationalInfoListView.addView(staticView, 0);
        }

        // Both placeholders depend only on whether an information item was added.
        if (!hasInformation) {
            // Index 1 places the placeholder just below the news section header.
            newsListView.addView(setupNoNewsView(), 1);
            if (noInfoView != null) {
                // Index 1 expects the static item at index 0, and ViewGroup rejects an index past
                // its child count.
                operationalInfoListView.addView(noInfoView, 1);
            }
        }

        // A closing divider goes after the last item of each list.
        getActivity().getLayoutInflater().inflate(R.layout.divider_border_grey, operationalInfoListView);
        getActivity().getLayoutInflater().inflate(R.layout.divider_border_grey, newsListView);
    }

    /**
     * True selects the information tab and false the news tab. Exactly one list is visible
     * afterwards.
     */
    private void setInfoButtonEnabled(boolean dataBtnSelected) {
        infoUnderline.setVisibility(dataBtnSelected ? View.VISIBLE : View.INVISIBLE);
        newsUnderline.setVisibility(dataBtnSelected ? View.INVISIBLE : View.VISIBLE);

        infoButton.setTypeface(dataBtnSelected ? UiUtil.getRobotoBold(appState) : UiUtil.getRobotoRegular(appState));
        newsButton.setTypeface(dataBtnSelected ? UiUtil.getRobotoRegular(appState) : UiUtil.getRobotoBold(appState));
        operationalInfoListView.setVisibility(dataBtnSelected ? View.VISIBLE : View.GONE);
        newsListView.setVisibility(dataBtnSelected ? View.GONE : View.VISIBLE);
        this.infoSelected = dataBtnSelected;
    }

    /**
     * Builds a placeholder item with header and body from resources and no icon or dates.
     */
    public View setupNoNewsView() {
        View noNewsView = inflateOperationalInfoListItem();
        ViewHolder viewHolder = new ViewHolder(noNewsView);
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.header.setText(Html.fromHtml(getString(R.string.static_no_news_header)));
        viewHolder.body.setText(Html.fromHtml(getString(R.string.static_no_news_body)));
        viewHolder.modifiedDate.setVisibility(View.GONE);
        viewHolder.publishedDate.setVisibility(View.GONE);
        return noNewsView;
    }

    /**
     * Inflated without a parent; the caller adds it to a list.
     */
    private View inflateOperationalInfoListItem() {
        return getActivity().getLayoutInflater().inflate(
                R.layout.operationalinfo_list_item, null);
    }

    /**
     * Sorts the given list in place.
     */
    private void sortOperationalInfo(List<SMESOLOperationalInfo> operationalInfoList) {
        Collections.sort(operationalInfoList, new Comparator<SMESOLOperationalInfo>() {

            /**
             * Static and "no information" items are ordered by type; all others newest first,
             * using the modified date where present and the publish date otherwise.
             */
            public int compare(SMESOLOperationalInfo opInfo, SMESOLOperationalInfo comparee) {

                // Static and no-information items sort against any other item by enum declaration
                // order, ignoring dates.
                if (opInfo.getType() == OperationalInfoEnum.STATIC || comparee.getType() == OperationalInfoEnum.STATIC
                        || opInfo.getType() == OperationalInfoEnum.NO_INFORMATION || comparee.getType() == OperationalInfoEnum.NO_INFORMATION)
                    return opInfo.getType().compareTo(comparee.getType());

                //compare modified(opinfo) to modified(comparee)
                if (opInfo.getModifiedDate() != null && comparee.getModifiedDate() != null) {
                    // An item's modified date is used whenever it has one; its publish date is
                    // only the fallback.
                    if (opInfo.getModifiedDate().equals(comparee.getModifiedDate())) return 0;
                    // Returning 1 when the first date is earlier puts later dates first. Day 5
                    // against day 3 gives -1, so day 5 comes first.
                    return opInfo.getModifiedDate().before(comparee.getModifiedDate()) ? 1 : -1;
                }

                //compare modified(opinfo) to published(comparee)
                if (opInfo.getModifiedDate() != null && comparee.getPublishDate() != null) {
                    if (opInfo.getModifiedDate().equals(comparee.getPublishDate())) return 0;
                    return opInfo.getModifiedDate().before(comparee.getPublishDate()) ? 1 : -1;
                }

                //compare published(opinfo) to modified(comparee)
                if (opInfo.getPublishDate() != null && comparee.getModifiedDate() != null) {
                    if (opInfo.getPublishDate().equals(comparee.getModifiedDate())) return 0;
                    return opInfo.getPublishDate().before(comparee.getModifiedDate()) ? 1 : -1;
                }

                //compare published(opinfo) to published(comparee)
                if (opInfo.getPublishDate() != null && comparee.getPublishDate() != null) {
                    if (opInfo.getPublishDate().equals(comparee.getPublishDate())) return 0;
                    return opInfo.getPublishDate().before(comparee.getPublishDate()) ? 1 : -1;
                }

                // With no usable dates, the pair counts as equal. Collections.sort is stable, so
                // such items keep their input order.
                return 0;
            }
        });
    }

    @Override
    public boolean updateData(boolean forceDirtyFetch) {
        // The fetched data is shown when onCompanyUpdated receives FETCH_OPERATIONAL_INFO_ACTION.
        BroadcastHelper.sendFetchOperationalInfoIntent(appState, forceDirtyFetch);
        return true;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_operational_info;
    }

    @Override
    public int getTitle() {
        return R.string.operational_info;
    }

    /**
     * Binds one list item's views. A new holder is made for every inflated item and never reused.
     */
    class ViewHolder {
        public @BindView(R.id.root_layout) LinearLayout root;
        public @BindView(R.id.operational_info_header) TextView header;
        public @BindView(R.id.operational_info_body) TextView body;
        public @BindView(R.id.operational_info_publish_date) TextView publishedDate;
        public @BindView(R.id.operational_info_modified_date) TextView modifiedDate;
        public @BindView(R.id.operational_info_happy_icon) ImageView icon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
