/*
 * Completes driver sign-up once an OTP has been sent. It reads the registration details from the
 * launching Intent, accepts a typed code of at least six characters, and posts the phone and code
 * to the verify endpoint. Replies arrive through the ApiResponse callbacks, keyed by request code.
 * A verify reply with status 1 triggers the signup post. A signup reply with status 1 stores the
 * returned user id and profile fields in SharedHelper, then replaces the task with
 * VehicleRegister. getData must run before any request, because every payload is built from the
 * fields it fills.
 */
package com.solsalia.gloaddriver.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solsalia.gloaddriver.R;
import com.solsalia.gloaddriver.background.ExecuteRequest;
import com.solsalia.gloaddriver.extras.SharedHelper;
import com.solsalia.gloaddriver.interfaces.ApiResponse;
import com.solsalia.gloaddriver.model.LoginResponseModel;
import com.solsalia.gloaddriver.utility.NetworkUtility;
import com.solsalia.gloaddriver.utility.Utilities;
import com.solsalia.gloaddriver.views.CustomDialog;
import com.solsalia.gloaddriver.views.MyButton;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerify extends AppCompatActivity implements ApiResponse {
    SharedHelper sharedHelper;
    /**
     * Request codes are handed to executeStringPOST and come back in onResultSuccess, which uses
     * them to tell the verify reply from the signup reply. The login request uses the literal 3
     * instead.
     */
    static final int REQ_VERIFY_OTP = 124;
    static final int REQ_REGISTER = 125;
    EditText etOtp;
    private Activity mActivity;
    /**
     * otp first holds the code carried in the Intent. Each verify click overwrites it with the
     * typed text.
     */
    private String otp,concat_otp;
    private ExecuteRequest executeRequest;
    private CustomDialog customDialog;
    MyButton btn_verify_otp;
    /**
     * These are filled once from the Intent in getData. They are reused unchanged in the signup
     * payload and in what SharedHelper stores.
     */
    private String fName,lName,mobile,email,password,c_password,device_UDID,device_token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        mActivity = OtpVerify.this;
        executeRequest = new ExecuteRequest(mActivity);
        customDialog = new CustomDialog(mActivity);
        // Back presses cannot dismiss the dialog. onResultFailure and onRetry dismiss it if it is
        // showing.
        customDialog.setCancelable(false);
        // getData and findView must both run before onClick, since the listener reads the Intent
        // fields and needs btn_verify_otp bound.
        getData();
        findView();
        onClick();


    }
    private void getData(){
        sharedHelper = new SharedHelper(getApplicationContext());
        fName = getIntent().getStringExtra("first_name");
        lName = getIntent().getStringExtra("last_name");
        mobile = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        c_password = getIntent().getStringExtra("c_password");
        device_UDID = getIntent().getStringExtra("device_id");
        device_token = getIntent().getStringExtra("device_token");
        otp = getIntent().getStringExtra("otp");

    }
    private void findView() {
        etOtp = findViewById(R.id.etOtp);
        btn_verify_otp = findViewById(R.id.btn_verify_otp);
    }

    private void onClick() {
        btn_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is kept untrimmed while the checks below use the trimmed text. So "
                // 123456" passes (trimmed length 6) and is sent with its leading space. Longer
                // codes such as "1234567" also pass.
                otp = etOtp.getText().toString();
                if (etOtp.getText().toString().trim().equalsIgnoreCase("") ||
                        etOtp.getText().toString().trim().length()<6) {
                    displayMessage("Please enter 6 digit otp");
                } else {
                    otp_verify();
                }
            }
        });
    }

    public void goToVehicleRegister() {
        Intent vehicleRegisterIntent = new Intent(mActivity, VehicleRegister.class);
        // NEW_TASK with CLEAR_TASK wipes the back stack, so pressing back from VehicleRegister
        // cannot return to the sign-up screens.
        vehicleRegisterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(vehicleRegisterIntent);
        mActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        mActivity.finish();
    }

    private void otp_verify() {
        // Without a network nothing is built or sent; only a message is shown.
        if (NetworkUtility.isNetworkAvailable(mActivity)) {
            JSONObject object = new JSONObject();
            try {
                object.put("phone", mobile);
                object.put("otp_code", otp);
                // The reply comes back under REQ_VERIFY_OTP in onResultSuccess, or through
                // onResultFailure.
                executeRequest.executeStringPOST(REQ_VERIFY_OTP, object, "http://backend.example/CIVECApps/api/driver/verifyotp", true);
            } catch (JSONException e) {
                e.printStackTrace();
                Utilities.printError("InputToOtpApi", object + "");
            }
        } else {
            displayMessage(mActivity.getResources().getString(R.string.something_went_wrong_net));
        }
    }

    // OTP CALLBACK
    @Override
    public void onResultSuccess(int taskCode, JSONObject result) {
        // Branches on the request code given to executeStringPOST. A status of 1 means success;
        // any other value shows the server's message.
        switch (taskCode)

        {


            case REQ_REGISTER:
                try {

                    if (result.getInt("status") == 1) {

                        // The profile is saved only after the server returns a user id. First and
                        // last names are stored separately, although the server received them
                        // joined.
                        String userid = result.getString("user_id");
                        sharedHelper.setUserId(userid);
                        sharedHelper.setFirstName(fName);
                        sharedHelper.setLastName(lName);
                        sharedHelper.setEmail(email);
                        sharedHelper.setPhone(mobile);
                        sharedHelper.setPassword(password);
                        Utilities.print("REGISTER RESPONSE", result.toString());
                        goToVehicleRegister();
                    } else {
                        displayMessage(result.getString("message"));
                    }
                } catch (Exception e) {
                    // A missing key or wrong type in the reply ends up here and is only logged, so
                    // the user sees no message.
                    try {
                        Utilities.print("Login Exc", "::  " + e.getMessage());
                    } catch (Exception e1) {
                        Utilities.print("ActivityPassword EXC", "::  " + e1.getMessage());
                    }
                }
                break;

            case REQ_VERIFY_OTP:
                try {

                    Utilities.print("OTP RESPONSE", result.toString());
                    if (result.getInt("status") == 1) {
                        // Signup is posted only after the code is accepted, using the details
                        // taken from the Intent.
                        registerAPI();
                    } else {
                        displayMessage(result.getString("message"));
                    }
                } catch (Exception e) {
                    try {
                        Utilities.print("Login Exc", "::  " + e.getMessage());
                    } catch (Exception e1) {
                        Utilities.print("ActivityPassword EXC", "::  " + e1.getMessage());
                    }
                }
                break;

            case 3:
                try {
                    Utilities.print("LOGIN RESPONSE", result.toString());
                    // Reads the whole reply through Gson into LoginResponseModel instead of
                    // picking keys from the JSON.
                    LoginResponseModel model = new Gson().fromJson(result.toString(), LoginResponseModel.class);
                    if (model.getStatus() == 1) {
                        goToVehicleRegister();
                    } else {
                        displayMessage(model.getMessage());
                    }
                } catch (Exception e) {
                    try {
                        Utilities.print("Login Exc", "::  " + e.getMessage());
                    } catch (Exception e1) {
                        Utilities.print("ActivityPassword EXC", "::  " + e1.getMessage());
                    }
                }

                break;
        }
    }


    @Override
    public void onResultFailure(int requestCode, String errorMessage) {

        // Closes the blocking dialog before showing the error, so the screen becomes usable again.
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
        displayMessage(errorMessage);
    }

    @Override
    public void onRetry(int requestCode) {
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
    }

    public void displayMessage(String toastString) {
        Utilities.print("displayMessage", "" + toastString);

        try {
            // If Snackbar.make throws, for example when no view has focus and getCurrentFocus
            // returns null, the message falls back to a Toast.
            Snackbar.make(getCurrentFocus(), toastString, Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();

        } catch (Exception e) {
            try {
                Toast.makeText(mActivity, "" + toastString, Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();

            }
        }

    }

    private void registerAPI() {
        JSONObject object = new JSONObject();
        try {

            object.put("device_type", "android");
            object.put("device_id", device_UDID);
            // String concatenation turns a null token into the text "null", so the key is always
            // present.
            object.put("device_token", device_token + "");
            // The server takes one name field, so first and last names are joined with a single
            // space.
            object.put("firstname", fName + " " + lName);
            object.put("email", email);
            object.put("phone", mobile);
            object.put("password", password);

            // log the request without the password
            JSONObject logged = new JSONObject(object.toString());
            // logged is a re-parsed copy, so removing the password here leaves it in object, which
            // is still posted.
            logged.remove("password");
            Utilities.print("RegisterAPI", logged + "");

            executeRequest.executeStringPOST(REQ_REGISTER, object,"https://backend.example/CIVECApps/api/driversignup", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts e-mail and password under request code 3. The reply is handled by the Gson branch of
     * onResultSuccess.
     */
    private void loginApi() {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("password", password);
            // log the request without the password
            JSONObject logged = new JSONObject(object.toString());
            logged.remove("password");
            Utilities.print("loginApi", logged + "");

            executeRequest.executeStringPOST(3, object, "https://backend.example/CIVECApps/api/driverlogin", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
