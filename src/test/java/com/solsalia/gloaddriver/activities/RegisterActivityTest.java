/*
 * Checks RegisterActivity's behaviour on the device side alone. A rule-breaking form shows its
 * message and starts nothing, the eye icon switches password masking and its drawable, and the
 * back arrow finishes the screen. fill is package-visible so that SignUpTest can enter the same
 * form.
 */
package com.solsalia.gloaddriver.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsalia.gloaddriver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Sets all five fields by id each time, so a reused activity keeps nothing from the previous
     * case.
     */
    static void fill(RegisterActivity activity, String email, String firstName, String lastName, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.first_name)).setText(firstName);
        ((EditText) activity.findViewById(R.id.last_name)).setText(lastName);
        ((EditText) activity.findViewById(R.id.mobile_no)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
    }

    @Test
    public void formRulesShowTheirMessageAndStartNothing() {
        // One activity serves every case; fill overwrites all fields before each tap.
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Each row is email, first name, last name, mobile, password, then the name of the
        // expected string resource. Every row breaks one field only: empty email, email with no
        // domain, a digit in the first name, a five-digit mobile, a three-character password.
        String[][] cases = {
                {"", "Ravi", "Kumar", "9876543210", "secret1", "email_validation"},
                {"ravi@", "Ravi", "Kumar", "9876543210", "secret1", "not_valid_email"},
                {"ravi@mail.com", "Ravi2", "Kumar", "9876543210", "secret1", "first_name_no_number"},
                {"ravi@mail.com", "Ravi", "Kumar", "98765", "secret1", "mobile_number_validation"},
                {"ravi@mail.com", "Ravi", "Kumar", "9876543210", "abc", "password_validation1"},
        };
        for (String[] c : cases) {
            fill(activity, c[0], c[1], c[2], c[3], c[4]);
            activity.findViewById(R.id.nextIcon).performClick();
            // Looks up the resource id by name at run time. An unknown name gives 0, and
            // getString(0) then throws, so a misspelt name fails the test.
            int message = activity.getResources().getIdentifier(c[5], "string", activity.getPackageName());
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes what it returns, so each case checks only its own
            // tap.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void showPasswordIconSwitchesPasswordAndIcon() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        EditText password = activity.findViewById(R.id.password);
        ImageView icon = activity.findViewById(R.id.imgShowPass);
        // Starts masked; the framework's singleton transformation methods are compared by
        // identity.
        assertSame(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());

        icon.performClick();
        assertSame(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        // getCreatedFromResId tells which drawable resource the icon was last set from: the
        // visible-eye icon after the first tap.
        assertEquals(R.drawable.ic_visibility_pass, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A second tap restores masking and the crossed-out icon, so the toggle alternates.
        icon.performClick();
        assertSame(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
        assertEquals(R.drawable.ic_visibility_off_pass, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backArrowFinishesTheScreen() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.findViewById(R.id.backArrow).performClick();
        // isFinishing turns true once finish has been called, so this shows the arrow's click
        // calls it.
        assertTrue(activity.isFinishing());
    }
}
