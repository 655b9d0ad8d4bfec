/*
 * Shows the signed-in user's phone, email and KTP verification status as fetched from the server.
 * onCreate sets up the layout, title and back handling, then calls loadVerifications; onResume
 * calls it again, so a first start sends two requests and every return to the screen sends
 * another. A successful response's "results" object is stored in verificationData, and
 * showVerificationStatus fills the cards from it, wires their click targets, builds a speed-dial
 * menu for the privacy policy and terms sheets, and renders a configurable footer. The phone and
 * email verification screens receive the whole results JSON as a string extra.
 */
package com.w38s;

import network.ApiClient;
import api.SessionHelper;

import app.dialog.AlertHelper;
import app.dialog.PrivacyPolicySheet;
import app.dialog.TermsSheet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationsActivity extends BaseActivity {
    /**
     * Null until the first successful load. The phone and email handlers call toString on it, but
     * they are only attached inside showVerificationStatus, which runs after this field is
     * assigned.
     */
    JSONObject verificationData;

    /**
     * Goes through the dispatcher rather than calling finish, so the callback registered in
     * onCreate runs: this activity finishes and StartupActivity starts on a cleared task.
     */
    private void goBack(View view){
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Passes the latest results JSON under "verification_data", so the next screen gets the same
     * data this screen shows.
     */
    private void openEmailVerification(View view){
        startActivity(new Intent(context,EmailVerificationActivity.class).putExtra("verification_data",verificationData.toString()));
    }

    private void openPhoneVerification(View view){
        startActivity(new Intent(context,PhoneVerificationActivity.class).putExtra("verification_data",verificationData.toString()));
    }

    /**
     * Opens an external URL taken from appConfig. It does not look at verificationData, so it also
     * works when KTP is already verified.
     */
    private void openKtpVerification(View view){
        appConfig.openUrl(appConfig.getKtpUrl());
    }

    /**
     * Posts the default request params to the "my_verification" endpoint. Each call replaces
     * verificationData and rebuilds the screen.
     */
    private void loadVerifications(){
        new ApiClient(this).request(
                appConfig.getApiUrl("my_verification"),
                appConfig.createRequestParams(),
                new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject response = new JSONObject(result);
                            // Only a response with "success" true is stored and shown; otherwise
                            // the server's "message" is shown as an alert and the spinner stays
                            // up.
                            if(response.getBoolean("success")){
                                verificationData = response.getJSONObject("results");
                                showVerificationStatus();
                            }else{
                                AlertHelper.showAlert(context,response.getString("message"),true);
                            }
                        } catch (JSONException e) {
                            AlertHelper.showAlert(context,e.getMessage(),false);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AlertHelper.showAlert(context, error, true);
                    }
                }
        );
    }

    /**
     * Needs verificationData to hold "required" with boolean phone, email and ktp, and
     * "verifications" with phone and email objects that carry "data" and "verified", plus a ktp
     * object with "verified". Any missing key throws.
     */
    private void showVerificationStatus() throws JSONException {
        ProgressBar progressBar = findViewById(R.id._progressBar);
        NestedScrollView container = findViewById(R.id._container);

        MaterialCardView cardVerifyPhone = findViewById(R.id._cardVerifyPhone);
        TextView txtPhoneNumber = findViewById(R.id._txtPhoneNumber);
        TextView txtPhoneStatus = findViewById(R.id._txtPhoneStatus);

        MaterialCardView cardVerifyEmail = findViewById(R.id._cardVerifyEmail);
        TextView txtEmail = findViewById(R.id._txtEmail);
        TextView txtEmailStatus = findViewById(R.id._txtEmailStatus);

        MaterialCardView cardVerifyKtp = findViewById(R.id._cardVerifyKtp);
        TextView txtKtpStatus = findViewById(R.id._txtKtpStatus);

        MaterialCardView cardVerifyMdb = findViewById(R.id._cardVerifyMdb);
        TextView txtMdbStatus = findViewById(R.id._txtMdbStatus);

        // Defaults to false when the config key is absent. Nothing later sets this card back to
        // visible, so once hidden it stays hidden for the life of the activity.
        if((boolean) appConfig.getConfigValue("hide_ktp_verification_button",false)) cardVerifyKtp.setVisibility(View.GONE);

        // ambil objek ketentuan
        JSONObject req = verificationData.getJSONObject("required");
        JSONObject verif = verificationData.getJSONObject("verifications");

        // status verifikasi nomor hp
        txtPhoneNumber.setText(verif.getJSONObject("phone").getString("data"));
        // The same ternary pattern is used for email and KTP: a true "required" flag shows the
        // required string, and false shows optional.
        txtPhoneStatus.setText(req.getBoolean("phone")?getString(R.string.required):getString(R.string.optional));

        // A verified phone card has its click listener cleared, also one from an earlier load, so
        // it cannot reopen verification. An unverified one opens PhoneVerificationActivity with
        // the full results JSON.
        if(verif.getJSONObject("phone").getBoolean("verified")){
            cardVerifyPhone.setOnClickListener(null);
            ImageView iconPhone = findViewById(R.id._iconPhone);
            iconPhone.setImageDrawable(ContextCompat.getDrawable(context, R.drawable._rounded_verified_24));
            iconPhone.setImageTintList(null);
        }else{
            cardVerifyPhone.setOnClickListener(this::openPhoneVerification);
        }

        // status verifikasi email
        txtEmail.setText(verif.getJSONObject("email").getString("data"));
        txtEmailStatus.setText(getString(req.getBoolean("email")?R.string.required:R.string.optional));

        if(verif.getJSONObject("email").getBoolean("verified")){
            cardVerifyEmail.setOnClickListener(null);
            ImageView iconEmail = findViewById(R.id._iconEmail);
            iconEmail.setImageDrawable(ContextCompat.getDrawable(context, R.drawable._rounded_verified_24));
            iconEmail.setImageTintList(null);
        }else{
            cardVerifyEmail.setOnClickListener(this::openEmailVerification);
        }

        // status verifikasi ktp
        txtKtpStatus.setText(getString(req.getBoolean("ktp")?R.string.required:(appConfig.getDomain().equals("shop-alpha.example")?R.string.optional:R.string.online_verification)));

        // The KTP label set just above shows required when the server asks for it. Otherwise one
        // configured domain shows the optional text and every other domain shows the
        // online-verification text.
        if(verif.getJSONObject("ktp").getBoolean("verified")){
            ImageView iconKtp = findViewById(R.id._iconKtp);
            iconKtp.setImageDrawable(ContextCompat.getDrawable(context, R.drawable._rounded_verified_24));
            iconKtp.setImageTintList(null);
        }
        // Unlike phone and email, this listener is set whether or not KTP is verified, so the URL
        // stays reachable after verification.
        cardVerifyKtp.setOnClickListener(this::openKtpVerification);

        // tombol verifikasi
        cardVerifyMdb.setVisibility(View.GONE);

        // sembunyikan email dan ktp untuk domain tertentu
        if(appConfig.getDomain().equals("shop-beta.example") || appConfig.getDomain().equals("shop-gamma.example")){
            // For two configured domains only the phone card remains. This runs after the KTP
            // listener was set, so that listener stays on a hidden view.
            cardVerifyEmail.setVisibility(View.GONE);
            cardVerifyKtp.setVisibility(View.GONE);
        }

        // kembali
        findViewById(R.id._backButton).setOnClickListener(this::goBack);

        // tampilkan layar
        progressBar.setVisibility(View.GONE);
        // The content is revealed only after every field has been filled. An exception earlier in
        // this method leaves the progress bar showing.
        container.setVisibility(View.VISIBLE);

        // menu aksi
        SpeedDialView speedDial = findViewById(R.id._speedDial);
        // The mini main FAB holds two action items added below, privacy policy and terms. Each one
        // closes the dial and then opens its sheet.
        speedDial.getMainFab().setSize(FloatingActionButton.SIZE_MINI);

        // Both sheets are created here so the speed-dial items and the footer links share the same
        // instances and listeners.
        PrivacyPolicySheet privacySheet = new PrivacyPolicySheet(VerificationsActivity.this, true);
        privacySheet.setListener(new PrivacyPolicySheet.Listener() {
            // Accepting repeats the peek done at the end of setup: the dial opens to show its
            // items and closes again after 1000 ms.
            @Override
            public void onAccept() {
                // Waktu penutupan speed dial, setelah menerima kebijakan privasi
                speedDial.open();
                // After 1000 ms the speed dial gets the same close(true) call used before a sheet is
                // shown.
                new Handler().postDelayed(() -> {
                    speedDial.close(true);
                }, 1000);
            }

            @Override
            public void onDecline() {
                // The back dispatch runs the onCreate callback, which finishes this activity and
                // launches StartupActivity. The finish call after it repeats that on an already
                // finishing activity.
                getOnBackPressedDispatcher().onBackPressed();
                finish();
            }
        });

        TermsSheet termsSheet = new TermsSheet(VerificationsActivity.this, true);
        termsSheet.setListener(new TermsSheet.TermsListener() {
            @Override
            public void onAgree() {
                // Waktu penutupan speed dial, setelah menerima S&K
                speedDial.open();
                new Handler().postDelayed(() -> {
                    speedDial.close(true);
                }, 1000);
            }

            @Override
            public void onDecline() {
                // Declining the terms takes the same route as declining the privacy policy.
                getOnBackPressedDispatcher().onBackPressed();
                finish();
            }
        });

        // item menu kebijakan privasi
        SpeedDialActionItem privacyPolicy = new SpeedDialActionItem.Builder(R.id._fabPrivacyPolicy, R.drawable._twotone_admin_panel_settings_24)
                                    .setLabel(R.string.privacy_policy)
                .setLabelClickable(true).setFabBackgroundColor(MaterialColors.getColor(context, R.attr.colorBackgroundFloating, Color.WHITE))
                .setFabImageTintColor(MaterialColors.getColor(context, R.attr.colorOnBackgroundContainer, Color.BLACK)).setLabelBackgroundColor(MaterialColors.getColor(context, R.attr.colorBackgroundFloating, Color.WHITE))
                .setLabelColor(ResourcesCompat.getColor(getResources(), R.color.colorFabLabelText, this.getTheme()))
                .create();

        // addActionItem returns the created view, so the FAB's margin can be changed. setMargins
        // takes raw pixels, so the right margin is 16 px, not 16 dp.
        FabWithLabelView privacyPolicyCreated = speedDial.addActionItem(privacyPolicy);
        ((LinearLayout.LayoutParams) privacyPolicyCreated.getFab().getLayoutParams()).setMargins(0, 0, 16, 0);
        privacyPolicyCreated.setOnActionSelectedListener(actionItem -> {
            speedDial.close(true);
            privacySheet.show();

            return true;
        });

        // item menu S&K
        SpeedDialActionItem termsCondition = new SpeedDialActionItem.Builder(R.id._fabTerms, R.drawable._round_quiz_24)
                .setLabel(R.string.terms_and_conditions)
                .setLabelClickable(true)
                .setFabBackgroundColor(MaterialColors.getColor(context, R.attr.colorBackgroundFloating, Color.WHITE))
                .setFabImageTintColor(MaterialColors.getColor(context, R.attr.colorOnBackgroundContainer, Color.BLACK)).setLabelBackgroundColor(MaterialColors.getColor(context, R.attr.colorBackgroundFloating, Color.WHITE))
                .setLabelColor(ResourcesCompat.getColor(getResources(), R.color.colorFabLabelText, this.getTheme()))
                .create();

        FabWithLabelView termsConditionCreated = speedDial.addActionItem(termsCondition);
        ((LinearLayout.LayoutParams) termsConditionCreated.getFab().getLayoutParams()).setMargins(0, 0, 16, 0);
        termsConditionCreated.setOnActionSelectedListener(actionItem -> {
            speedDial.close(true);
            termsSheet.show();

            return true;
        });

        // Opens the dial when the screen first appears, so the user sees both items, then closes
        // it after 1000 ms.
        speedDial.open();
        // Waktu penutupan speed dial, sebelum menerima
        new Handler().postDelayed(() -> {
            speedDial.close(true);
        }, 1000);

        // keterangan penutup
        TextView txtVerificationBottomMessage = findViewById(R.id._txtVerificationBottomMessage);

        // An empty default means a missing config key hides the footer entirely.
        String verificationBottomMessage = (String) appConfig.getConfigValue("verification_bottom_message","");

        if(!verificationBottomMessage.isEmpty()){
            // The placeholder is filled in before parsing. For example, "Read {APP_NAME} <a
            // href='tos'>terms</a>" becomes the app name followed by a link whose URL is "tos".
            verificationBottomMessage = verificationBottomMessage.replace("{APP_NAME}",getString(R.string.app_name));

            // Legacy HTML mode is used on API 24 and above; older devices fall back to the
            // single-argument overload.
            txtVerificationBottomMessage.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(verificationBottomMessage, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(verificationBottomMessage));
            // Maps the touch point to a character offset and looks up any URLSpan there. The
            // pseudo-URLs "tos" and "privacy-policy" open the matching sheet, and other URLs open
            // nothing here. The listener returns false on a link, so the event goes on to the
            // view's own handling, and true elsewhere, which consumes the touch.
            txtVerificationBottomMessage.setOnTouchListener((v, event) -> {
                Spanned buffer = (Spanned) txtVerificationBottomMessage.getText();

                int offset = appConfig.getOffsetForPosition(txtVerificationBottomMessage, event.getX(), event.getY());
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                if (links.length > 0) {
                    if(links[0].getURL().equals("tos")){

                        termsSheet.show();

                    }else if(links[0].getURL().equals("privacy-policy")){

                        privacySheet.show();

                    }
                    return false;
                }
                return true;
            });
            txtVerificationBottomMessage.setVisibility(View.VISIBLE);
        }else{
            txtVerificationBottomMessage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the BaseActivity helper field before any request is made.
        helper = new SessionHelper(this);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        setContentView(R.layout._activity_verifications);
        if(getSupportActionBar() != null) getSupportActionBar().hide();

        // A configured "verification" value overrides the default title string. It is parsed as
        // HTML, so it may contain links.
        String verification = (String) appConfig.getConfigValue("verification",getString(R.string.verification));

        // Judul halaman
        TextView txtTitle = findViewById(R.id._txtTitle);
        txtTitle.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(verification, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(verification));

        // ini agar melakukan hal yg sama seperti method goBack(), yaitu tombol kembali fisik
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
                Intent intent = new Intent(context, StartupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        // Needed so that links inside the HTML title react to taps.
        txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // Because onResume calls this again, coming back from email or phone verification reloads
        // the data and updates the cards.
        loadVerifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadVerifications();
    }
}
