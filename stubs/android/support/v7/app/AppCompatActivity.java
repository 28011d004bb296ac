/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves:
 * a plain Activity; the manifest's framework theme gives the action bar.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Lacks the library's getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}
