package com.midador.sport360tv.ReportCopyRight.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.InfoPages.InfoPageActivity;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.ReportCopyRight.Interface.CopyRightInterface;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.NoUnderlineSpan;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own OnTaskCompleted listener, so the upload result comes back to onTaskCompleted on
 * this same instance.
 */
public class CopyRightDialog extends Dialog implements OnTaskCompleted {
    Activity context;
    String videoid = "";
    SessionManager sessionManager;
    String user_id = "";
    EditText txt_your_name, txt_email_address, txt_phone_number, txt_description;
    TextView lbl_upload, lbl_delete, lbl_report_copy_right, lbl_copyright_claim, lbl_upload_document, lbl_uploaded_document_name, lbltoast;
    LinearLayout lnr_delete;
    TextView lbl_please_read, lbl_copy_right_success_msg1, lbl_copy_right_success_msg2;
    Button btn_save;
    String str_YourName = "";
    String str_EmailAddress = "";
    String str_PhoneNumber = "";
    String str_Description = "";
    /**
     * Set only by getfilepath and clearvalues; an empty value blocks submission, and it is sent as
     * the upload file.
     */
    String str_SelectedfilePath = "";
    String str_file_type = "";
    CopyRightInterface copyRightInterface;
    /**
     * Request code passed to the host activity's requestPermissions, so the grant result is
     * delivered to that activity with code 83, not to this dialog.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 83;
    LinearLayout report_send, lnr_copyright_success;
    ImageView imgclose, imgsuccessclose;
    /**
     * Selects the visible panel and the window height in onCreate; only "report_success", compared
     * ignoring case, picks the success state.
     */
    String str_type = "";

    public CopyRightDialog(Activity context, String videoid, CopyRightInterface copyRightInterface, String str_type) {
        super(context);
        this.context = context;
        this.videoid = videoid;
        this.str_type = str_type;
        this.copyRightInterface = copyRightInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.copy_right_policy);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        // Width is the screen width scaled by AppConstants.dialog_width. The form height uses the
        // same factor divided by 1.5: with factor f, a 1920-pixel-high screen gives 1920*f/1.5,
        // which is 1280*f pixels.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
        int hight = (int) ((context.getResources().getDisplayMetrics().heightPixels * AppConstants.dialog_width) / 1.5);
        // The success panel is short, so it wraps its content instead of using the fixed form
        // height.
        if (str_type.equalsIgnoreCase("report_success")) {
            this.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.getWindow().setLayout(width, hight);
        }
        sessionManager = new SessionManager(context);
        if (sessionManager != null) {
            HashMap<String, String> user = sessionManager.getUserDetails();
            // The map from getUserDetails supplies user_id; it is sent only when the session
            // reports a login.
            user_id = user.get("user_id");
        }
        report_send = (LinearLayout) findViewById(R.id.report_send);
        lnr_copyright_success = (LinearLayout) findViewById(R.id.lnr_copyright_success);
        lnr_delete = (LinearLayout) findViewById(R.id.lnr_delete);
        imgclose = (ImageView) findViewById(R.id.imgclose);
        imgsuccessclose = (ImageView) findViewById(R.id.imgsuccessclose);
        txt_your_name = (EditText) findViewById(R.id.txt_your_name);
        txt_email_address = (EditText) findViewById(R.id.txt_email_address);
        txt_phone_number = (EditText) findViewById(R.id.txt_phone_number);
        txt_description = (EditText) findViewById(R.id.txt_description);
        lbl_upload = (TextView) findViewById(R.id.lbl_upload);
        lbl_delete = (TextView) findViewById(R.id.lbl_delete);
        lbl_report_copy_right = (TextView) findViewById(R.id.lbl_report_copy_right);
        lbl_copyright_claim = (TextView) findViewById(R.id.lbl_copyright_claim);
        lbl_upload_document = (TextView) findViewById(R.id.lbl_upload_document);
        lbl_uploaded_document_name = (TextView) findViewById(R.id.lbl_uploaded_document_name);

        lbl_please_read = (TextView) findViewById(R.id.lbl_please_read);
        lbl_copy_right_success_msg1 = (TextView) findViewById(R.id.lbl_copy_right_success_msg1);
        lbl_copy_right_success_msg2 = (TextView) findViewById(R.id.lbl_copy_right_success_msg2);

        lbltoast = (TextView) findViewById(R.id.lbltoast);
        btn_save = (Button) findViewById(R.id.btn_save);
        CommonFont.setRajdhanifont(context, CommonFont.BOLD, lbl_copyright_claim);
        CommonFont.setRajdhanifont(context, CommonFont.BOLD, lbl_report_copy_right);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_your_name);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_email_address);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_phone_number);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_description);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, lbl_upload_document);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, lbl_uploaded_document_name);
        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, lbl_upload);
        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, lbl_delete);

        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, lbl_please_read);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, lbl_copy_right_success_msg1);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, lbl_copy_right_success_msg2);
        CommonFont.setRajdhanifont(context, CommonFont.BOLD, btn_save);
        // Each view gets its own onclick instance, but all of them branch on which field the
        // clicked view is, so the same logic serves every button.
        btn_save.setOnClickListener(new onclick());
        lbl_upload.setOnClickListener(new onclick());
        lbl_delete.setOnClickListener(new onclick());
        imgclose.setOnClickListener(new onclick());
        imgsuccessclose.setOnClickListener(new onclick());
        // Character range of the copyright link inside the localized text
        int copyright_start = 24;
        int copyright_end = 40;
        // These offsets must match the text in lbl_please_read for each language; setSpan throws
        // if the end runs past the text length.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
            copyright_start = 44;
            copyright_end = 70;
        }
        SpannableString help_subscription_span = new SpannableString(lbl_please_read.getText().toString());
        help_subscription_span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_text_blue)), copyright_start, copyright_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, InfoPageActivity.class);
                intent.putExtra("pageCall", "copyrights");
                context.startActivity(intent);
                Utils.StartActivityAnimation(context);
            }
        };
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        help_subscription_span.setSpan(clickableSpan, copyright_start, copyright_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same range as the colour and click spans, so the link is shown without the
        // default underline.
        help_subscription_span.setSpan(noUnderlineSpan, copyright_start, copyright_end, 0);
        lbl_please_read.setText(help_subscription_span);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the link would do nothing.
        lbl_please_read.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs on every onCreate, so each new dialog starts with empty fields and no document.
        clearvalues();
        if (str_type.equalsIgnoreCase("report_success")) {
            report_send.setVisibility(View.GONE);
            lnr_copyright_success.setVisibility(View.VISIBLE);
        } else {
            report_send.setVisibility(View.VISIBLE);
            lnr_copyright_success.setVisibility(View.GONE);
        }
    }

    private class onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Old errors are cleared first. The checks then stop at the first failure, so only one
            // field shows an error at a time, in this order: name, empty email, invalid email,
            // description, document.
            if (v == btn_save) {
                txt_your_name.setError(null);
                txt_email_address.setError(null);
                txt_description.setError(null);
                str_YourName = txt_your_name.getText().toString();
                str_EmailAddress = txt_email_address.getText().toString();
                str_PhoneNumber = txt_phone_number.getText().toString();
                str_Description = txt_description.getText().toString();
                if (str_YourName.trim().equals("")) {
                    txt_your_name.setError(context.getResources().getString(R.string.enter_your_name));
                    txt_your_name.requestFocus();
                } else if (str_EmailAddress.trim().equals("")) {
                    txt_email_address.setError(context.getResources().getString(R.string.text_enter_email));
                    txt_email_address.requestFocus();
                } else if (!Utils.isValidEmail(str_EmailAddress)) {
                    txt_email_address.setError(context.getResources().getString(R.string.error_invalid_email));
                    txt_email_address.requestFocus();
                } else if (str_Description.trim().equals("")) {
                    txt_description.setError(context.getResources().getString(R.string.enter_description));
                    txt_description.requestFocus();
                } else if (str_SelectedfilePath.trim().equals("")) {
                    toastNow(context.getResources().getString(R.string.please_upload_document), context);
                } else {
                    try {
                        JSONObject js = new JSONObject();
                        // user_id and phone are optional keys: user_id only when logged in, phone
                        // only when its text is not blank; name, email, description and video_id
                        // are always sent.
                        if (sessionManager.isLoggedIn()) {
                            js.put("user_id", user_id);
                        }
                        js.put("video_id", videoid);
                        js.put("name", str_YourName);
                        js.put("email", str_EmailAddress);
                        js.put("description", str_Description);
                        if (!txt_phone_number.getText().toString().trim().equals("")) {
                            js.put("phone", str_PhoneNumber);
                        }
                        checkApiCall("copyright_policy", js.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (v == lbl_upload) {
                // Runtime permission checks apply from Android M; older versions open the picker
                // at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    selectFromGallery();
                }
            } else if (v == lbl_delete) {
                // An empty path makes getfilepath drop the current document and hide the delete
                // row.
                getfilepath("", "");
            } else if (v == imgclose) {
                // Only tells the interface "close"; this code does not dismiss the dialog itself.
                copyRightInterface.onCopyRightInterface("close");
            } else if (v == imgsuccessclose) {
                copyRightInterface.onCopyRightInterface("close");
            }
        }
    }

    @Override
    public void onTaskCompleted(String values, String api_name) {
        try {
            JSONObject jsonObject = new JSONObject(values);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("true")) {
                copyRightInterface.onCopyRightInterface("report_success");
            } else {
                if (jsonObject.has("message")) {
                    copyRightInterface.onCopyRightInterface("error");
                }
            }
        } catch (Exception e) {
        }
    }

    private void checkApiCall(String serviceName, String inputData) {
        // The task gets this dialog as its listener, a true flag and the file type from
        // getfilepath. execute passes the service name, the endpoint URL built from
        // common_list_api, the JSON body and the file path.
        BackgroundTask bt = new BackgroundTask(context, this, serviceName, true, str_file_type);
        bt.execute("copyright_policy", context.getResources().getString(R.string.common_list_api) + "video/reportCopyright", inputData, str_SelectedfilePath);
    }

    /**
     * Offers only image types. The picker is started on the host activity with request code 8, so
     * its result goes to that activity's onActivityResult, since this dialog has none.
     */
    public void selectFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(intent, 8);
    }


    /**
     * Takes the picked path and type from outside the dialog. A file that exists shows its base
     * name (for "/sdcard/docs/claim.jpg" it shows "claim.jpg") and reveals the delete row. A path
     * to a missing file clears both stored values and shows an error toast, so submission stays
     * blocked.
     */
    public void getfilepath(String path, String file_type) {
        str_SelectedfilePath = path;
        str_file_type = file_type;
        // Covers both a null path and the empty path sent by the delete action; the row and name
        // are cleared in either case.
        if (str_SelectedfilePath == null || str_SelectedfilePath.equals("")) {
            lbl_upload.setError(null);
            lbl_uploaded_document_name.setText("");
            lnr_delete.setVisibility(View.GONE);
        } else {
            File f = new File(path);
            if (f.exists()) {
                lbl_uploaded_document_name.setText(f.getName());
                lnr_delete.setVisibility(View.VISIBLE);
                lbl_upload.setError(null);
            } else {
                str_SelectedfilePath = "";
                str_file_type = "";
                lbl_uploaded_document_name.setText("");
                lnr_delete.setVisibility(View.GONE);
                toastNow(context.getResources().getString(R.string.select_files_copy_right_error), this.context);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        int readpermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int camerapermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the two results
        // equals 0 only when both storage read and camera are granted.
        if (readpermission + camerapermission != PackageManager.PERMISSION_GRANTED) {
            // When neither permission needs a rationale, the request is made directly. Otherwise
            // an indefinite Snackbar explains why, and its ENABLE action makes the same request.
            // After a request, nothing here opens the picker.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
                context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
            } else {
                Snackbar.make(findViewById(android.R.id.content),
                        context.getResources().getString(R.string.help_message_upload_picture),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
            }
        } else {
            // Both permissions are already held, so the gallery picker opens straight away.
            selectFromGallery();
        }
    }

    /**
     * Resets both the stored strings and the visible fields, but leaves any error markers that
     * were already set on the fields.
     */
    public void clearvalues() {
        str_YourName = "";
        str_EmailAddress = "";
        str_PhoneNumber = "";
        str_Description = "";
        str_SelectedfilePath = "";
        str_file_type = "";
        txt_your_name.setText("");
        txt_email_address.setText("");
        txt_phone_number.setText("");
        txt_description.setText("");
        lbl_uploaded_document_name.setText("");
        lnr_delete.setVisibility(View.GONE);
    }

    /**
     * Replaces the default toast view with a dark grey TextView in white Roboto text. It sits at
     * the bottom centre at half the toast's default offsets, and the activity argument provides
     * the context for both the toast and its view.
     */
    public void toastNow(String toast, Activity activity) {
        Toast camtoast = Toast.makeText(activity, toast, Toast.LENGTH_SHORT);
        camtoast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (camtoast.getXOffset() / 2), (camtoast.getYOffset() / 2));
        TextView toastmsg = new TextView(activity);
        toastmsg.setBackgroundColor(Color.DKGRAY);
        toastmsg.setTextColor(Color.WHITE);
        toastmsg.setTextSize(15.0f);
        toastmsg.setPadding(10, 10, 10, 10);
        toastmsg.setText(toast);
        CommonFont.setRobotofont(activity, CommonFont.roboto_Regular, toastmsg);
        camtoast.setView(toastmsg);
        camtoast.show();
    }
}
