package com.app.gurbaniringtoneswallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (see README): launches the app from its launcher intent and gives it the taps of
 * -Dtaps, one after the other, printing each screen and writing it to target/screens/.
 * "allow" switches on "modify system settings" for the app, as the user does in the system screen
 * that the app opens for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Old screenshots are deleted first so the folder holds only this run's screens; listFiles
        // gives null when the folder is missing.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        Phone phone = new Phone();
        phone.launch();
        phone.show("start", new File("target/screens/00-start.png"));
        int step = 0;
        // With no taps the split gives one empty tap, which is skipped but still printed as step
        // 01.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.equals("allow")) {
                phone.allowWriteSettings(true);
            } else if (!tap.isEmpty()) {
                phone.tap(tap);
            }
            // ':' is replaced for the file name, so "listView1:2" as step 3 is written as
            // 03-listView1-2.png.
            phone.show(tap, new File(String.format("target/screens/%02d-%s.png", ++step, tap.replace(':', '-'))));
        }
    }
}
