package net.talnelin.hfonts.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Locale;

import net.talnelin.hfonts.R;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // getSupportActionBar returns null when the theme has no action bar, so the up arrow and
        // title are set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.about_activity_name));
        }

        LinearLayout llRate = findViewById(R.id.linearRateApp);
        LinearLayout llShare = findViewById(R.id.linearShareApp);
        LinearLayout llPrivacy = findViewById(R.id.linearPrivacy);
        LinearLayout llFeedback = findViewById(R.id.linearFeedback);
        LinearLayout llCopyright = findViewById(R.id.linearCopyright);

        ImageButton btnWebsite = findViewById(R.id.ivBtnWebsite);
        ImageButton btnEmail = findViewById(R.id.ivBtnEmail);
        ImageButton btnTwitter = findViewById(R.id.ivBtnTwitter);

        // All eight views share this activity as their listener, and onClick tells them apart by
        // view id. A view registered here needs a matching branch there, or it reaches the final
        // else and does nothing.
        btnWebsite.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);

        llRate.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llPrivacy.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llCopyright.setOnClickListener(this);

        // The version text is a fixed literal appended to the label, not read from the package, so
        // it must be edited by hand.
        TextView tvAppVersion = findViewById(R.id.tvAppVersion);
        tvAppVersion.setText(getString(R.string.about_activity_name_app_version) + " 4.1");
    }

    private static void dismissDialog(DialogInterface d, int i) {
        d.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen, yet the item is still handed to super so other items
        // keep their default handling.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Branches that launch on their own return early. The rest leave intent set and fall
        // through to the shared startActivity, so every branch that falls through must assign it.
        Intent intent;
        if (v.getId() == R.id.linearRateApp) {
            // When no installed app handles the market: URI, startActivity throws
            // ActivityNotFoundException. The catch then builds the web store URL, which the final
            // startActivity opens instead.
            try {
                intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getPackageName()));
            }
        } else if (v.getId() == R.id.linearShareApp) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_activity_share_app_message));
            intent.setType("text/plain");
            // The chooser with no title wraps the send intent, so the user picks the receiving app
            // on each share.
            intent = Intent.createChooser(intent, null);
        }  else if (v.getId() == R.id.linearPrivacy) {

            String url;
            // Only a default locale whose language is "ar" gets the Arabic page; every other
            // language gets the English one.
            if (Locale.getDefault().getLanguage().equals("ar"))
                url = "https://site.example/hfonts/privacy/ar_privacy.html";
            else
                url = "https://site.example/hfonts/privacy/en_privacy.html";

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setShowTitle(true);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse(url));
            return;
        } else if (v.getId() == R.id.linearFeedback) {
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            // resolveActivity returns null when no app accepts a mailto: intent. The click is then
            // ignored rather than letting startActivity throw.
            if (intent.resolveActivity(getPackageManager()) == null)
                return;

        } else if (v.getId() == R.id.linearCopyright) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.customMaterialAlertDialog);
            builder.setTitle(getString(R.string.about_activity_copyright));
            builder.setMessage(getString(R.string.about_activity_copyright_message));

            builder.setPositiveButton(getString(R.string.close), (d, which) -> dismissDialog(d, which));
            builder.create().show();
            return;
        }  else if (v.getId() == R.id.ivBtnWebsite) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setShowTitle(true);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse("https://site.example"));
            return;
        } else if (v.getId() == R.id.ivBtnEmail) {
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            if (intent.resolveActivity(getPackageManager()) == null)
                return;
        } else if (v.getId() == R.id.ivBtnTwitter) {
            // Same pattern as the rate row: the app URI is tried first, and a failure leaves the
            // web URL in intent for the final startActivity.
            try {
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("twitter://user?screen_name=example_user"));
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/example_user"));
            }
        } else {
            // Unknown ids must return here because intent is unassigned on this path.
            return;
        }

        startActivity(intent);
    }
}
