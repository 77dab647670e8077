// Stand-in for the support library's AppCompatActivity (appcompat is not served here): a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat's class, adds nothing to Activity (no getSupportActionBar).
 */
public class AppCompatActivity extends Activity {
}
