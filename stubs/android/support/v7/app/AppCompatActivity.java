/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves: a plain
 * Activity whose support action bar hands each call on to the framework's action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
