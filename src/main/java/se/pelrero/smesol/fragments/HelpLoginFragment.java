/*
 * Builds the login help screen. It inflates the layout and fills two text views from string
 * resources. The support line depends on the app's default service provider. When nobody is logged
 * in, the bottom navigation is hidden. On each resume, any running progress indicator is stopped
 * and the refresh control is hidden.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.util.AppUtil;

public class HelpLoginFragment extends SMESOLFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.help_login_fragment, container, false);

        // The bottom navigation is hidden only when logged out; nothing in this fragment shows it
        // again.
        if (!appState.isLoggedIn()) {
            smesolActionListener.hideBottomNav();
        }
        initHtmlLink(view, R.id.help_login_check_internet,
                getString(R.string.help_login_check_internet, "operator.example"));

        // The three listed provider ids get a fixed support text, set as plain text. Every other
        // provider gets the HTML text, formatted with a dialable number and its display form.
        if (AppState.getDefaultAppServiceProviderId().equals(se.pelrero.smesol.data.ServiceProviderEnum.TSS_MUCA)
            || AppState.getDefaultAppServiceProviderId().equals(se.pelrero.smesol.data.ServiceProviderEnum.TSS_TPP)
            || AppState.getDefaultAppServiceProviderId().equals(se.pelrero.smesol.data.ServiceProviderEnum.TSF_VIP)) {

            initCallSupport(view, R.id.help_login_call_support,
                    getString(R.string.help_login_call_support_muca));
        } else {

            initHtmlLink(view, R.id.help_login_call_support,
                    getString(R.string.help_login_call_support,
                            "020000000", "020 &#8211; 00 00 00"));
        }
        return view;
    }

    /**
     * Sets the string verbatim, without HTML parsing or a movement method, so it shows no tappable
     * links, unlike initHtmlLink.
     */
    private void initCallSupport(View view, int resId, String htmlText) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(htmlText);
    }


    @Override
    public void onResume() {
        super.onResume();
        smesolActionListener.stopProgress();
        smesolActionListener.showRefresh(false);

    }

    /**
     * Parses the string as HTML so anchor tags become link spans. The movement method is what lets
     * those spans respond to taps.
     */
    private void initHtmlLink(View v, int resId, String htmlText) {
        TextView tv = (TextView) v.findViewById(resId);
        //noinspection deprecation
        tv.setText(Html.fromHtml(htmlText));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Removes the underline under the links
        AppUtil.stripUnderlines(tv);
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_help_login;
    }

    @Override
    public int getTitle() {
        return R.string.tips_label_login;
    }
}
