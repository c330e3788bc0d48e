/*
 * Shows a custom rating dialog and records in the "apprater" preferences whether the user chose to
 * rate. app_launched stores the package name, the title and the isTop flag in static fields. It
 * then passes an editor to showRateDialog, unless a saved "dontshowagain" flag says to skip the
 * dialog. The reminder button reads the static isTop1 later, so the most recent app_launched call
 * decides what that button does.
 */
package com.app.gurbaniringtoneswallpaper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/*Show dialog of rating*/
public class AppRater implements View.OnClickListener {
    private static int DAYS_UNTIL_PROMPT = 100;
    private final static int LAUNCHES_UNTIL_PROMPT = 0;
    private static String APP_TITLE = "YOUR-APP-NAME";
    private static String APP_PNAME = "";
    private static boolean isTop1 = false;

    /**
     * Passing isTop as true, as the list screen's rate menu item does, shows the dialog even after
     * the user has already rated.
     */
    public static void app_launched(Context mContext, boolean isTop) {
        APP_PNAME = mContext.getApplicationContext()
                .getPackageName();//get package name of app
        APP_TITLE = mContext.getResources().getString(R.string.app_name);
        isTop1 = isTop;
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (!isTop1 && prefs.getBoolean("dontshowagain", false)) {//check already rated or not
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        showRateDialog(mContext, editor);//show rate dialog
    }

    //show rate dialog
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rate_dialog);

        Button button_yes = (Button) dialog.findViewById(R.id.dialogButtonrate);
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If Rate button click
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                // The flag is written only on this path, so only the rate button suppresses later
                // automatic prompts.
                editor.putBoolean("dontshowagain", true);
                editor.commit();
                dialog.dismiss();
            }
        });

        Button button_no = (Button) dialog.findViewById(R.id.dialogButtonRemindmelater);
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if Not Rate button click.
                editor.commit();
                dialog.dismiss();
                // On the automatic path the reminder choice resets the stored launch_count to zero
                // and ends the whole process, not just the dialog.
                if (!isTop1) {
                    editor.putLong("launch_count", 0);
                    editor.commit();
                    System.exit(0);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
    }
}
