/*
 * Shows conferencing information as rows of text, with a button that calls support. onCreateView
 * switches ServiceManagerClient to a setup without a token and then requests all texts. The entry
 * named InfoConference whose locale matches the language setting is split into rows, which are
 * inflated into the LinearLayout. Both callbacks restore the client's normal setup, whatever the
 * outcome.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.collect.Lists;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.R;
import se.pelrero.smesol.entities.TextJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.util.PrefUtils;

public class ConferencingInfoFragment extends SMESOLFragment {

    @BindView(R.id.conferencing_info_listview)
    LinearLayout linearLayout;

    @BindView(R.id.conferencing_info_support_button)
    Button callSupportButton;

    /**
     * Kept as a field because the rows are inflated later, in the asynchronous callback.
     */
    LayoutInflater inflater;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conferencing_info_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        this.inflater = inflater;
        // The token-free setup must be in place before getTexts is called; onResponse and
        // onFailure both call setup to restore it.
        ServiceManagerClient.getInstance().setupForNoTokenRequest(appState, true, null);
        callSupportButton.setText("020 12 34 56");

        initListView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        smesolActionListener.showRefresh(false);
    }

    private void initListView() {
        ServiceManagerClient.getInstance().api().getTexts(null)
                .enqueue(new CallbackWrapper<>(this, new Callback<List<TextJSON>>() {

                    @Override
                    public void onResponse(Call<List<TextJSON>> call, Response<List<TextJSON>> response) {
                        // With no body, no rows are added, but the client is still restored.
                        if (response.body() != null) {
                            List<String> infoItems = getConferencingOffersInfo(response.body());
                            addItems(infoItems);
                        }
                        // Runs whether or not a body arrived, so later requests use the normal
                        // setup.
                        ServiceManagerClient.getInstance().setup(appState);
                    }

                    @Override
                    public void onFailure(Call<List<TextJSON>> call, Throwable t) {
                        ServiceManagerClient.getInstance().setup(appState);
                    }
                }));
    }

    /**
     * A null list means no text matched the name and locale; nothing is added then.
     */
    private void addItems(List<String> itemsList) {
        if (itemsList == null) {
            return;
        }
        for (int index = 0; index < itemsList.size(); index++) {

            // Inflated with a null parent, so the item's own root layout parameters are not
            // applied.
            View v = inflater.inflate(R.layout.conferencing_info_item, null);
            // fill in any details dynamically here
            TextView textView = v.findViewById(R.id.conferencing_item_text);
            textView.setText(itemsList.get(index));
            // insert into main view
            linearLayout.addView(v, index);
        }
    }

    /**
     * The binding class routes clicks here through a debouncing listener.
     */
    @OnClick(R.id.conferencing_info_support_button)
    public void callSupport() {
        // call support
        callMSISDN("020123456");
    }

    /**
     * Returns the value of the first matching entry, split on the U+00AC character, so a value
     * A¬B¬C gives the rows A, B and C. Returns null when no entry matches. getName and getLocale
     * are the receivers of equals, so a null name or locale on an earlier entry throws.
     */
    public List<String> getConferencingOffersInfo(List<TextJSON> textjsonList) {
        for (TextJSON json : textjsonList) {
            if (json.getName().equals("InfoConference") && json.getLocale().equals(PrefUtils.getLanguageSetting(appState))) {
                return Lists.newArrayList(json.getValue().split(String.valueOf('\u00ac')));
            }
        }
        return null;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_conferencing_info;
    }

    @Override
    public int getTitle() {
        return R.string.conferencing_header;
    }
}
