/*
 * Runs sign-up end to end, from RegisterActivity through OtpVerify to VehicleRegister, against
 * ApiServer. Each test starts a fresh ApiServer, so OTPs and drivers don't carry over between
 * tests. The app's URLs stay as they are: JVM proxy settings send both plain and HTTPS traffic to
 * the server's port. The trust-store settings let the HTTPS connection accept that server's
 * certificate. Because ExecuteRequest answers by posting to the main looper, tap idles that looper
 * until a new toast or a finishing activity shows the round trip is over.
 */
package com.solsalia.gloaddriver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solsalia.gloaddriver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.ApiServer;

/** Sign-up's jobs through the app's own classes, its requests going to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private ServerSocket server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 takes a free loopback port, and a new ApiServer instance starts with no OTPs or
        // drivers.
        server = ApiServer.start(0);
        // Both schemes name the same socket. ApiServer.forward tunnels a request that starts with
        // CONNECT to its HTTPS server and passes any other request to its HTTP server.
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getLocalPort()));
        }
        // A relative path, so the tests must run with the project folder as the working directory.
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/backend.example.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    }

    @After
    public void stopBackend() throws Exception {
        // Closing the socket ends ApiServer's accept loop, whose catch then stops both of its
        // servers.
        server.close();
    }

    /** Taps the button, then idles the main looper until a toast shows or the activity finishes, ten seconds at most. */
    private static void tap(Activity activity, int button) throws InterruptedException {
        // Counted before the click, so a toast left by an earlier step does not end the wait at
        // once.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(button).performClick();
        // At most 1000 rounds of 10 ms. The loop also ends when the activity finishes, for steps
        // that leave the screen rather than show a toast.
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == toasts && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Names and password are fixed; only phone and e-mail vary, and these are the two values
     * ApiServer checks for an existing driver.
     */
    private static RegisterActivity submitForm(String phone, String email) throws InterruptedException {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        RegisterActivityTest.fill(activity, email, "Ravi", "Kumar", phone, "secret1");
        tap(activity, R.id.nextIcon);
        return activity;
    }

    private static OtpVerify enterOtp(Intent intent, String otp) throws InterruptedException {
        // Built with the intent RegisterActivity started, so OtpVerify sees the extras it was
        // handed.
        OtpVerify activity = Robolectric.buildActivity(OtpVerify.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etOtp)).setText(otp);
        tap(activity, R.id.btn_verify_otp);
        return activity;
    }

    @Test
    public void requestingAnOtpOpensOtpVerify() throws Exception {
        RegisterActivity activity = submitForm("9876543210", "ravi@mail.com");
        // The server's message, "OTP sent to" plus the phone, reaches the toast unchanged.
        assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpVerify.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ravi", intent.getStringExtra("first_name"));
        assertEquals("Kumar", intent.getStringExtra("last_name"));
        assertEquals("ravi@mail.com", intent.getStringExtra("email"));
        assertEquals("9876543210", intent.getStringExtra("phone"));
        assertEquals("secret1", intent.getStringExtra("password"));
        // ApiServer formats the code with %06d, so a draw of 42 arrives as "000042" and always has
        // six digits.
        assertTrue(intent.getStringExtra("otp").matches("\\d{6}"));
        // Only the presence of device_id is checked; its value is not compared.
        assertTrue(intent.hasExtra("device_id"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), intent.getStringExtra("device_token"));
    }

    @Test
    public void verifyingTheOtpSignsUpAndStoresTheDriver() throws Exception {
        Intent intent = shadowOf(submitForm("9876543210", "ravi@mail.com")).getNextStartedActivity();
        // The otp extra is the code ApiServer stored for this phone, so entering it passes
        // verification.
        OtpVerify activity = enterOtp(intent, intent.getStringExtra("otp"));

        assertEquals(VehicleRegister.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences store = activity.getSharedPreferences("GloAd", Context.MODE_PRIVATE);
        // "1" because on a fresh server the first sign-up raises lastUserId from 0 to 1.
        assertEquals("1", store.getString("user_id", ""));
        assertEquals("Ravi", store.getString("first_name", ""));
        assertEquals("Kumar", store.getString("last_name", ""));
        assertEquals("ravi@mail.com", store.getString("email", ""));
        assertEquals("9876543210", store.getString("mobile", ""));
        assertEquals("secret1", store.getString("password", ""));

        // Same phone with a new e-mail: send-otp already refuses it, so the form never reaches
        // OtpVerify.
        RegisterActivity again = submitForm("9876543210", "other@mail.com");
        assertEquals("This phone number or e-mail already belongs to a driver", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void otpErrorsShowTheirMessageAndStartNothing() throws Exception {
        Intent intent = shadowOf(submitForm("9876543210", "ravi@mail.com")).getNextStartedActivity();
        String otp = intent.getStringExtra("otp");

        // Five of the six digits, so the entry is too short.
        OtpVerify activity = enterOtp(intent, otp.substring(0, 5));
        assertEquals("Please enter 6 digit otp", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Picks a code sure to differ from the real one: if the real code is 000000, 111111 is
        // entered instead.
        activity = enterOtp(intent, otp.equals("000000") ? "111111" : "000000");
        assertEquals("The OTP is wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerShowsNetworkFailures() throws Exception {
        // With the socket closed, the app's connection is refused, and the IOException message
        // reaches the toast through onResultFailure.
        server.close();
        RegisterActivity activity = submitForm("9876543210", "ravi@mail.com");
        // Checked with contains because the full exception text around those words may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no active network, NetworkUtility.isNetworkAvailable returns false, and the
        // expected toast is the something_went_wrong_net string.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = submitForm("9876543210", "ravi@mail.com");
        assertEquals(activity.getString(R.string.something_went_wrong_net), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
