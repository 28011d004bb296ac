/*
 * Collects a new driver's name, e-mail, phone and password, validates them in a fixed order, and
 * asks the server to send an OTP for that phone and e-mail. On a status-1 reply it passes the
 * entered details, device id, push token and returned OTP to OtpVerify in a fresh task. OtpVerify
 * is where signup itself is posted. The push token is resolved once in onCreate: from SharedHelper
 * if stored, otherwise from FirebaseInstanceId. The device id comes from the ANDROID_ID setting.
 * Any validation or server failure is reported through displayMessage and leaves the user on this
 * screen.
 */
package com.solsalia.gloaddriver.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solsalia.gloaddriver.R;
import com.solsalia.gloaddriver.background.ExecuteRequest;
import com.solsalia.gloaddriver.extras.SharedHelper;
import com.solsalia.gloaddriver.interfaces.ApiResponse;
import com.solsalia.gloaddriver.utility.NetworkUtility;
import com.solsalia.gloaddriver.utility.Utilities;
import com.solsalia.gloaddriver.views.CustomDialog;
import com.solsalia.gloaddriver.views.MyEditText;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements ApiResponse {

    private String TAG = "RegisterActivity";
    private MyEditText editFname, editLname, editEmail, editMobileNo, editPassword;
    private FloatingActionButton nextICON;
    private ImageView backArrow,imgShowPass;
    /**
     * A field initializer runs at construction, so mActivity refers to this activity and can be
     * used before onCreate.
     */
    private Activity mActivity = RegisterActivity.this;
    /**
     * Both are filled in onCreate, by getToken and by the ANDROID_ID lookup, then copied into the
     * OtpVerify intent.
     */
    private String device_token, device_UDID;
    private ExecuteRequest executeRequest;
    private CustomDialog customDialog;
    /**
     * This is the only request code sent here. onResultSuccess does not check the code and reads
     * every reply as an OTP reply.
     */
    private  int REG_GET_OTP = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        customDialog = new CustomDialog(mActivity);
        customDialog.setCancelable(false);
        executeRequest = new ExecuteRequest(mActivity);
        // Views must be bound before the listeners below are attached to them.
        findViewById();
        getToken();
        device_UDID = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);


        nextICON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The surrounding .* lets matches() succeed whenever a digit appears anywhere in
                // the name. For example, "J0hn" is rejected.
                Pattern pattern = Pattern.compile(".*[0-9].*");
                Matcher matcher = pattern.matcher(editFname.getText().toString());
                Matcher matcher1 = pattern.matcher(editLname.getText().toString());

                // Checks run top to bottom and only the first failure is reported. A field is also
                // rejected when it equals its fixed string resource, compared ignoring case.
                if (editEmail.getText().toString().equals("") ||
                        editEmail.getText().toString().equalsIgnoreCase(getString(R.string.sample_mail_id))) {
                    displayMessage(getString(R.string.email_validation));
                } else if (!Utilities.isValidEmail(editEmail.getText().toString())) {
                    displayMessage(getString(R.string.not_valid_email));
                } else if (editFname.getText().toString().equals("") ||
                        editFname.getText().toString().equalsIgnoreCase(getString(R.string.first_name))) {
                    displayMessage(getString(R.string.first_name_empty));
                } else if (matcher.matches()) {
                    displayMessage(getString(R.string.first_name_no_number));
                } else if (editLname.getText().toString().equals("") ||
                        editLname.getText().toString().equalsIgnoreCase(getString(R.string.last_name))) {
                    displayMessage(getString(R.string.last_name_empty));
                } else if (matcher1.matches()) {
                    displayMessage(getString(R.string.last_name_no_number));
                } else if (editMobileNo.getText().toString().equals("") ||
                        editMobileNo.getText().toString().equalsIgnoreCase(getString(R.string.mobile_no))) {
                    displayMessage(getString(R.string.mobile_number_empty));
                } else if (editMobileNo.length() != 10) {
                    displayMessage(getString(R.string.mobile_number_validation));
                } else if (editPassword.getText().toString().equals("") ||
                        editPassword.getText().toString().equalsIgnoreCase(getString(R.string.password_txt))) {
                    displayMessage(getString(R.string.password_validation));
                } else if (!(editPassword.length() >= 6 && editPassword.length() <= 16)) {
                    displayMessage(getString(R.string.password_validation1));
                } else if (NetworkUtility.isNetworkAvailable(mActivity)) {
                    registerAPI();
                } else {
                    displayMessage(getString(R.string.something_went_wrong_net));
                }
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the shared singleton to tell whether the text is masked, then
                // switches to the other state and its icon.
                if (editPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgShowPass.setImageResource(R.drawable.ic_visibility_pass);
                } else {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgShowPass.setImageResource(R.drawable.ic_visibility_off_pass);
                }
                // Keeps the cursor at the end of the text after the transformation is swapped.
                editPassword.setSelection(editPassword.getText().toString().length());
            }
        });

    }


    public void findViewById() {

        editEmail = findViewById(R.id.email);
        editFname = findViewById(R.id.first_name);
        editLname = findViewById(R.id.last_name);
        editMobileNo = findViewById(R.id.mobile_no);
        editPassword = findViewById(R.id.password);
        // Combines text class with password variation so the keyboard treats the field as a
        // password.
        editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        nextICON = findViewById(R.id.nextIcon);
        backArrow = findViewById(R.id.backArrow);
        imgShowPass = findViewById(R.id.imgShowPass);

    }

    private void registerAPI() {

        JSONObject object = new JSONObject();
        try {

            object.put("device_type", "android");
            object.put("device_id", device_UDID);
            object.put("device_token", device_token + "");
            object.put("firstname", editFname.getText().toString().trim() + " " + editLname.getText().toString().trim());
            object.put("email", editEmail.getText().toString());
            object.put("phone", editMobileNo.getText().toString());
            object.put("password", editPassword.getText().toString());

            // log the request without the password
            JSONObject logged = new JSONObject(object.toString());
            logged.remove("password");
            Utilities.print("RegisterAPI", logged + "");

            // request an OTP for the entered phone number and e-mail
            String URL = "http://backend.example/CIVECApps/api/send-otp?phone="+Uri.encode(editMobileNo.getText().toString().trim())+"&&email="+Uri.encode(editEmail.getText().toString().trim())+"&&is_verify=1";
            // Uri.encode escapes phone and e-mail so characters such as + or @ do not break the
            // query string. The reply reaches onResultSuccess under REG_GET_OTP.
            executeRequest.getRequest(REG_GET_OTP,URL,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The extra keys must match the ones OtpVerify reads in getData. Values are trimmed here,
     * unlike in the validation above.
     */
    public void goToOtpVerify(String response) {
        Intent otpVerifyIntent = new Intent(mActivity,  OtpVerify.class);
        otpVerifyIntent.putExtra("first_name", editFname.getText().toString().trim());
        otpVerifyIntent.putExtra("last_name", editLname.getText().toString().trim());
        otpVerifyIntent.putExtra("email", editEmail.getText().toString().trim());
        otpVerifyIntent.putExtra("phone", editMobileNo.getText().toString().trim());
        otpVerifyIntent.putExtra("password", editPassword.getText().toString().trim());
        otpVerifyIntent.putExtra("c_password", editMobileNo.getText().toString().trim());
        otpVerifyIntent.putExtra("device_id", device_UDID);
        otpVerifyIntent.putExtra("device_token", device_token + "");
        // Concatenation turns a null OTP into the text "null" rather than leaving the extra
        // absent.
        otpVerifyIntent.putExtra("otp", response +"");
        otpVerifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(otpVerifyIntent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        mActivity.finish();
    }

    public void getToken() {
        try {
            // A stored non-empty token is reused. Otherwise the current Firebase token is fetched
            // and saved so later launches reuse it.
            if (SharedHelper.getKey(mActivity, SharedHelper.DEVICE_TOKEN) != null && !SharedHelper.getKey(mActivity, SharedHelper.DEVICE_TOKEN).equals("")) {
                device_token = SharedHelper.getKey(mActivity, SharedHelper.DEVICE_TOKEN);
                Utilities.print(TAG, "GCM Registration Token: " + device_token);
            } else {
                // Concatenation makes a null token the text "null", and that same text is stored
                // in SharedHelper.
                device_token = "" + FirebaseInstanceId.getInstance().getToken();
                SharedHelper.putKey(mActivity, SharedHelper.DEVICE_TOKEN, "" + FirebaseInstanceId.getInstance().getToken());
                Utilities.print(TAG, "Failed to complete token refresh: " + device_token);
            }
        } catch (Exception e) {
            // An empty token on failure keeps later concatenations from producing "null".
            device_token = "";
            Utilities.print(TAG, "COULD NOT GET FCM TOKEN");
        }
    }

    public void displayMessage(String toastString) {
        Utilities.print("displayMessage", "" + toastString);

        try {
            Snackbar.make(getCurrentFocus(), toastString, Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();

        } catch (Exception e) {
            try {
                Toast.makeText(mActivity, "" + toastString, Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e.printStackTrace();

            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the reverse slide after the default back handling has finished the activity.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onResultSuccess(int requestCode, JSONObject result) {

        try {
            // The reply must nest status, message and otp inside a results object. A missing key
            // throws and is only printed, so the user sees nothing.
            JSONObject iobj = result.getJSONObject("results");
            if (iobj.getInt("status") == 1) {
                // Unlike a snackbar on this activity's views, a toast stays visible after
                // goToOtpVerify finishes the activity.
                Toast.makeText(mActivity,iobj.getString("message"),Toast.LENGTH_LONG).show();
                goToOtpVerify(iobj.getString("otp"));
            } else {
                displayMessage(iobj.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResultFailure(int requestCode, String errorMessage) {
        // The server or transport error text is shown as is, whichever request code failed.
        displayMessage(errorMessage);
    }

    @Override
    public void onRetry(int requestCode) {

    }

}
