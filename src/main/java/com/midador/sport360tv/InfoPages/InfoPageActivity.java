package com.midador.sport360tv.InfoPages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.NoUnderlineSpan;
import com.midador.sport360tv.common.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Implements OnTaskCompleted to receive the fetched page, and the connectivity listener so that
 * network changes rebuild the page.
 */
public class InfoPageActivity extends BaseActivityBack implements OnTaskCompleted, CheckInternetConnection.ConnectivityReceiverListener {
    TextView txt_address, txttitle, txtaboutus, lbl_error_msg, lbl_no_msg, lbl_try_again;
    ImageView ivUrl;
    RelativeLayout ryt_nointernet, ryt_internet_avilable;
    /**
     * type starts as terms and setinit replaces it with the page query value. responce holds the
     * last data string fetched. pageCall is read once in onCreate and reused by every later
     * setinit.
     */
    String type = "terms", responce = "", pageCall = "";
    WebView web_privacy;
    LinearLayout lnrhideandshow1, lnrhideandshow2;

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on each resume lets onNetworkConnectionChanged call setinit here after the
        // activity returns to the foreground.
        BaseApplication.getInstance().setConnectivityListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        // Callers must supply this extra, because setinit calls equalsIgnoreCase on it with no
        // null check. A value matching none of the five names leaves the layouts as inflated but
        // still fetches with type terms. onTaskCompleted then ignores the result, because the flag
        // matches none of its branches.
        pageCall = getIntent().getStringExtra("pageCall");
        ryt_internet_avilable = findViewById(R.id.ryt_internet_avilable);
        ryt_nointernet = findViewById(R.id.ryt_nointernet);
        lbl_error_msg = (TextView) findViewById(R.id.lbl_error_msg);
        lbl_no_msg = (TextView) findViewById(R.id.lbl_no_msg);
        lbl_try_again = (TextView) findViewById(R.id.lbl_try_again);
        lnrhideandshow1 = (LinearLayout) findViewById(R.id.lnrhideandshow1);
        lnrhideandshow2 = (LinearLayout) findViewById(R.id.lnrhideandshow2);
        ivUrl = (ImageView) findViewById(R.id.map);
        txttitle = (TextView) findViewById(R.id.txttitle);
        txtaboutus = (TextView) findViewById(R.id.txtaboutus);
        txt_address = (TextView) findViewById(R.id.txt_address);
        web_privacy = (WebView) findViewById(R.id.web_privacy);
        web_privacy.getSettings().setJavaScriptEnabled(true);
        // With MyBrowser set, link taps in the terms page stay inside this WebView; JavaScript is
        // enabled for the page loaded there.
        web_privacy.setWebViewClient(new MyBrowser());
        // setinit runs only after every view it touches is found, including web_privacy for the
        // terms page and ivUrl for the map thumbnail.
        setinit();
        ivUrl.setOnClickListener(new Onclick());
        lbl_try_again.setOnClickListener(new Onclick());
        TextView editor_contact1 = findViewById(R.id.editor_contact1);
        TextView editor_contact2 = findViewById(R.id.editor_contact2);
        TextView editor_contact3 = findViewById(R.id.editor_contact3);
        TextView editor_contact4 = findViewById(R.id.editor_contact4);
        TextView help_advertising = findViewById(R.id.help_advertising);
        TextView help_circulation = findViewById(R.id.help_circulation);
        // The offsets must fit the string resources. For editor_contact1, characters 26 to 38 turn
        // bold and characters 39 to the end become the blue clickable email part. A resource
        // shorter than an offset makes setSpan throw IndexOutOfBoundsException, which fails
        // onCreate.
        setTextStyle(editor_contact1, 26, 38, 39, editor_contact1.getText().toString().length());
        setTextStyle(editor_contact2, 27, 43, 44, editor_contact2.getText().toString().length());
        setTextStyle(editor_contact3, 36, 46, 47, editor_contact3.getText().toString().length());
        setTextStyle(editor_contact4, 28, 39, 40, editor_contact4.getText().toString().length());
        setTextStyle(help_advertising, 19, 33, 34, help_advertising.getText().toString().length());
        setTextStyle(help_circulation, 21, 30, 31, help_circulation.getText().toString().length());
        CommonFont.setRajdhanifont(InfoPageActivity.this, CommonFont.SEMIBOLD, lbl_error_msg);
        CommonFont.setRajdhanifont(InfoPageActivity.this, CommonFont.LIGHT, lbl_no_msg);
        CommonFont.setRajdhanifont(InfoPageActivity.this, CommonFont.MEDIUM, lbl_try_again);
    }

    private void setinit() {
        if (Utils.checkInternetConnection(this)) {
            ryt_nointernet.setVisibility(View.GONE);
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            // Clearing the text first keeps an earlier page's content from showing while the new
            // request runs.
            txtaboutus.setText("");
            // Names are compared ignoring case, so aboutus or ABOUTUS select the same page.
            if (pageCall.equalsIgnoreCase("AboutUs")) {
                Utils.postFirebaseScreenName(this, "Aboutus Page", getClass().getSimpleName());
                Utils.postAppflyersEvents(this,"Info Page", "Info Page selected","about_us_page");
                findViewById(R.id.aboutusLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.privacypolicyLayout).setVisibility(View.GONE);
                findViewById(R.id.contactusLayout).setVisibility(View.GONE);
                type = "about";
            } else if (pageCall.equalsIgnoreCase("PrivacyPolicy")) {
                Utils.postFirebaseScreenName(this, "PrivacyPolicy Page", getClass().getSimpleName());
                Utils.postAppflyersEvents(this,"Info Page", "Info Page selected","privacy_policy_page");
                // The privacy page reuses aboutusLayout and leaves privacypolicyLayout hidden, so
                // its HTML lands in txtaboutus just like the about page.
                findViewById(R.id.aboutusLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.privacypolicyLayout).setVisibility(View.GONE);
                findViewById(R.id.contactusLayout).setVisibility(View.GONE);
                type = "privacy";
            } else if (pageCall.equalsIgnoreCase("ContactUs")) {
                Utils.postFirebaseScreenName(this, "ContactUs Page", getClass().getSimpleName());
                Utils.postAppflyersEvents(this,"Info Page", "Info Page selected","contact_us_page");
                findViewById(R.id.contactusLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.aboutusLayout).setVisibility(View.GONE);
                findViewById(R.id.privacypolicyLayout).setVisibility(View.GONE);
                type = "contact";
            } else if (pageCall.equalsIgnoreCase("copyrights")) {
                Utils.postFirebaseScreenName(this, "CopyRights Page", getClass().getSimpleName());
                Utils.postAppflyersEvents(this,"Info Page", "Info Page selected","copyrights_page");
                txtaboutus.setText("");
                findViewById(R.id.contactusLayout).setVisibility(View.GONE);
                findViewById(R.id.aboutusLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.privacypolicyLayout).setVisibility(View.GONE);
                txttitle.setText(getResources().getString(R.string.menu_copy_rights));
                txttitle.setVisibility(View.VISIBLE);
                type = "copyrights";
            } else if (pageCall.equalsIgnoreCase("TermsandCondition")) {
                Utils.postFirebaseScreenName(this, "TermsandCondition Page", getClass().getSimpleName());
                Utils.postAppflyersEvents(this,"Info Page", "Info Page selected","terms_condition_page");
                // The terms page needs no server call: the WebView shows the fixed page, and
                // lnrhideandshow1 is swapped for lnrhideandshow2.
                web_privacy.loadUrl("http://info.example/terms");
                lnrhideandshow1.setVisibility(View.GONE);
                lnrhideandshow2.setVisibility(View.VISIBLE);
                findViewById(R.id.aboutusLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.privacypolicyLayout).setVisibility(View.GONE);
                findViewById(R.id.contactusLayout).setVisibility(View.GONE);
                type = "terms";
                txttitle.setText(getResources().getString(R.string.menu_terms_conditions));
            }
            // Each page other than terms is fetched with pageCall as its flag; for example,
            // AboutUs requests generic/pages?page=about. The map thumbnail is requested for all
            // these pages, not only contact.
            if (!pageCall.equalsIgnoreCase("TermsandCondition")) {
                getresponcefromserver(pageCall, "generic/pages?page=" + type);
                getGoogleMapThumbnail(25.072680, 55.142800);
            }
            CommonFont.setRobotofont(InfoPageActivity.this, CommonFont.roboto_Regular, txtaboutus);
        } else {
            // Offline, only the no-internet panel is shown; lbl_try_again or a later connectivity
            // event calls setinit again.
            ryt_nointernet.setVisibility(View.VISIBLE);
            ryt_internet_avilable.setVisibility(View.GONE);
            Utils.showSanckyMessage(InfoPageActivity.this, getResources().getString(R.string.offline_msg));
        }
    }

    private void getresponcefromserver(String type, String input) {
        try {
            // type here is the caller's pageCall, passed both to the task and as the third execute
            // value, and the URL is the common_list_api string resource followed by input. Any
            // exception while starting the task is printed and dropped, which leaves the page text
            // empty.
            BackgroundTask btwatchlater = new BackgroundTask(InfoPageActivity.this, this, type, true);
            btwatchlater.execute(new String[]{"GET", getResources().getString(R.string.common_list_api) + input, type});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Colours and links the range from colorstart to colorend, and bolds boldstart to boldend. All
     * spans go on a plain copy of the view's current text, so any styling the text had before is
     * replaced.
     */
    public void setTextStyle(TextView tv, int boldstart, int boldend, int colorstart, int colorend) {
        SpannableString text = new SpannableString(tv.getText().toString());
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_blue)), colorstart, colorend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), boldstart, boldend, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String mailto = "";
                TextView sptext = (TextView) textView;
                // The tapped view's whole text is matched against the six string resources, which
                // works because setTextStyle kept the text unchanged. With no match, mailto stays
                // empty and the email app opens with no recipient.
                if (sptext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.editor_contact1))) {
                    mailto = "contact1@mail.example";
                } else if (sptext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.editor_contact2))) {
                    mailto = "contact2@mail.example";
                } else if (sptext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.editor_contact3))) {
                    mailto = "contact3@mail.example";
                } else if (sptext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.editor_contact4))) {
                    mailto = "contact4@mail.example";
                } else if (sptext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.help_advertising))) {
                    mailto = "contact5@mail.example";
                } else if (sptext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.help_circulation))) {
                    mailto = "contact6@mail.example";
                }
                // ACTION_SENDTO with a mailto URI limits handlers to apps that handle mailto. If
                // none is installed, the ActivityNotFoundException is caught and the tap does
                // nothing.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + mailto));
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                }
            }
        };
        NoUnderlineSpan noUnderline2 = new NoUnderlineSpan();
        text.setSpan(clickableSpan, colorstart, colorend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(noUnderline2, colorstart, colorend, 0);
        tv.setText(text);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the coloured
        // text would not react.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void getGoogleMapThumbnail(double lati, double longi) {
        String URL = "https://maps.googleapis.com/maps/api/staticmap?center=Example+Tower&zoom=15&size=600x300&maptype=roadmap" + "&markers=color:red%7Clabel:I%7C25.072680" + "," + "55.1428";
        try {
            // Cancelling any pending load first stops a request from an earlier setinit from
            // finishing into the view, and a failed load shows the small app logo.
            // OutOfMemoryError is caught on its own because it is an Error, not an Exception.
            Picasso.get().cancelRequest(ivUrl);
            Picasso.get().load(URL).error(R.drawable.app_logo_small).into(ivUrl);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            // The response must be JSON with a status equal to true as text, ignoring case, and an
            // HTML data field. Any other status leaves the views unchanged, and a parse failure or
            // missing key is printed and dropped.
            JSONObject js = new JSONObject(values);
            if (js.getString("status").equalsIgnoreCase("true")) {
                responce = js.getString("data");
                if (flag.equalsIgnoreCase("AboutUs") || flag.equalsIgnoreCase("copyrights") || flag.equalsIgnoreCase("PrivacyPolicy")) {
                    txtaboutus.setText(Html.fromHtml(responce));
                } else if (flag.equalsIgnoreCase("ContactUs")) {
                    // The contact HTML is cleaned before rendering: literal
                    // backslash-r-backslash-n text and tabs are removed, and real newlines become
                    // <br> because Html.fromHtml treats them as spaces. For example, Line1 newline
                    // Line2 then shows on two lines.
                    responce = responce.replace("\\r\\n", "");
                    responce = responce.replace("\t", "");
                    responce = responce.replace("\n", "<br>");
                    txt_address.setText(Html.fromHtml(responce));
                } else if (flag.equalsIgnoreCase("TermsandCondition")) {
                    responce = responce.replace("\\r\\n", "");
                    responce = responce.replace("\t", "");
                    responce = responce.replace("\n", "<br>");
                    txtaboutus.setText(Html.fromHtml(responce));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Runs setinit on both connect and disconnect, so every change refetches the page and logs
        // the screen and analytics events again.
        setinit();
    }

    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each view gets its own Onclick instance, so views are told apart by identity.
            if (v == ivUrl) {
                Uri gmmIntentUri = Uri.parse("geo:25.072680,55.1428");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                // The intent is limited to the Maps app package. When that app is not installed,
                // resolveActivity returns null and the tap is ignored instead of throwing.
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            } else if (v == lbl_try_again) {
                setinit();
            }

        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every navigated link inside the
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.EndActivityAnimation(InfoPageActivity.this);
    }
}
