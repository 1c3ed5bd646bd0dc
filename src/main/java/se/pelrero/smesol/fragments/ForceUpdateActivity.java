/*
 * Inflates the force-update layout, binds its views and fills the support text according to the
 * default service provider. The update button opens the app's store listing. Back is intercepted
 * so that no earlier screen of the app can be reached.
 */
package se.pelrero.smesol.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.util.AppUtil;

/**
 * Shown instead of the app when this app version has reached its end of life. The only ways on
 * are the store page and support; back leaves the app.
 */
public class ForceUpdateActivity extends AppCompatActivity {

    @BindView(R.id.force_update_contact_support_text)
    TextView contactSupportText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_activity);
        // Binding has to follow setContentView, since contactSupportText is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Same support line as the login help: plain text for these providers, a call link for the others.
        ServiceProviderEnum provider = AppState.getDefaultAppServiceProviderId();
        if (provider.equals(ServiceProviderEnum.TSS_MUCA) || provider.equals(ServiceProviderEnum.TSS_TPP) || provider.equals(ServiceProviderEnum.TSF_VIP)) {
            contactSupportText.setText(R.string.help_login_call_support_muca);
        } else {
            // The string resource is HTML with two format arguments, both of which are filled in
            // here; FROM_HTML_MODE_LEGACY turns the markup into styled, linkable text.
            contactSupportText.setText(Html.fromHtml(getString(R.string.help_login_call_support, "020000000", "020 &#8211; 00 00 00"), Html.FROM_HTML_MODE_LEGACY));
            // Without LinkMovementMethod, links in the text would show but would not respond to
            // taps.
            contactSupportText.setMovementMethod(LinkMovementMethod.getInstance());
            AppUtil.stripUnderlines(contactSupportText);
        }
    }

    @OnClick(R.id.update_now_button)
    public void onUpdateButtonClicked() {
        try {
            // The market: URI opens the listing in an installed store app when one handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no activity handles market: URIs, startActivity throws
            // ActivityNotFoundException, and the same listing is opened as a web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and every activity below it with the same
        // affinity, rather than only popping this one.
        finishAffinity();
    }
}
