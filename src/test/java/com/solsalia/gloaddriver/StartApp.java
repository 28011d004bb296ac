/*
 * The launcher activity is found from the package manager's launch intent and driven through its
 * lifecycle by Robolectric. The content view tree is then walked recursively, printing each view
 * that has an id. The sign-up part assumes that activity holds the sign-up form's ids. It pumps
 * the main looper by hand until a toast appears, then reports any activity started next.
 */
package com.solsalia.gloaddriver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity under Robolectric and prints what the
 * screen shows. Run with `mvn -q test -Dtest=StartApp`; with -Dsignup=email,first,last,mobile,password it
 * also fills the sign-up form, taps next and prints the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the layout is inflated before it is printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        String signup = System.getProperty("signup");
        if (signup == null) {
            return;
        }
        String[] values = signup.split(",");
        int[] fields = {R.id.email, R.id.first_name, R.id.last_name, R.id.mobile_no, R.id.password};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.nextIcon).performClick();
        // At most 1000 rounds of 10 ms, about ten seconds. The request answers from another thread
        // by posting to the main looper, which only runs its queue when idled here.
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Prints null if no toast came within the wait.
        System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        // Null when the tap launched nothing, so the line below is skipped.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Opens " + next.getComponent().getShortClassName() + " with the OTP " + next.getStringExtra("otp"));
        }
    }

    private static void print(View view) {
        // Views without an id and the content frame itself are not printed, but their children are
        // still visited below.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String line = view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")";
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Shows the text when there is some, otherwise the hint, which may print as "hint:
                // null".
                line += textView.getText().length() > 0 ? " text: " + textView.getText() : " hint: " + textView.getHint();
            }
            System.out.println("  " + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
