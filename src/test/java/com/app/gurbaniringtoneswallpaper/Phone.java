/*
 * Runs the app in Robolectric the way a phone would, for AppStart and the tests. A stack of
 * activity controllers holds the open screens, and its top is the screen shown. tap resolves its
 * argument to a back press, the menu key, a view, a popup item or an options item, then calls
 * settle. settle runs the main looper, destroys finishing screens and resumes the one below, and
 * splits started intents into app screens, which it opens, and outside intents, which it keeps.
 * The constructor registers the sound lengths, the media provider and the write settings switch,
 * and show prints and draws the current state.
 */
package com.app.gurbaniringtoneswallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * The host that runs the app in Robolectric as a phone would, for the start and the tests: it
 * launches the manifest's launcher activity, gives taps to the screen shown, brings up each screen
 * of the app that is started, keeps the intents sent outside the app, and prints and draws the
 * screen. It also gives the phone what Robolectric leaves out: the length of each sound for the
 * media player shadow, a media store in which ringtones can be entered, and the "modify system
 * settings" switch, off until the user allows it.
 */
class Phone {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Push on open and pop on finish; an empty stack means the app is closed.
     */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Intents aimed outside the app, kept in the order they were sent; tests take them with
     * remove(0), and show clears them after printing.
     */
    final List<Intent> sentOutside = new ArrayList<>();
    /**
     * How many toasts and tracker log lines show has printed so far, so that each print lists only
     * new ones.
     */
    private int toasts, logs;
    /**
     * The last phone line printed; the line is printed again only when it changes.
     */
    private String phoneState;

    Phone() throws Exception {
        // Walks r1, r2 and so on until getIdentifier returns 0, registering each sound's length
        // under its android.resource uri.
        for (int i = 1, id; (id = app.getResources().getIdentifier("r" + i, "raw", app.getPackageName())) != 0; i++) {
            AudioFileFormat sound = AudioSystem.getAudioFileFormat(new BufferedInputStream(app.getResources().openRawResource(id)));
            // Frames times 1000 over the frame rate, in long arithmetic to avoid overflow: 88200
            // frames at 44100 per second give 2000 ms.
            int millis = (int) (sound.getFrameLength() * 1000L / sound.getFormat().getFrameRate());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
        // Registered under the MediaStore authority, so the app's insert and openOutputStream
        // reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Starts switched off, so the app has to ask for the permission first, just as on a new
        // install.
        allowWriteSettings(false);
    }

    void allowWriteSettings(boolean allowed) {
        // MODE_ALLOWED switches the write settings app op on and MODE_ERRORED switches it off.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    Activity current() {
        // Null once every screen has finished.
        return screens.isEmpty() ? null : screens.peek().get();
    }

    Activity launch() {
        return tap("launch");
    }

    /** A view id name (name:N for the N-th such view, or row N of a list), a menu item id, menu, back or launch. */
    Activity tap(String tap) {
        // Only launch works while the app is closed.
        if (current() == null && !tap.equals("launch")) {
            throw new IllegalStateException("The app is closed; launch it before " + tap);
        }
        Dialog dialog = dialog();
        String[] parts = tap.split(":");
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        // Falls back to framework ids such as home when the app defines no id by that name.
        id = id != 0 ? id : app.getResources().getIdentifier(parts[0], "id", "android");
        List<View> views = new ArrayList<>();
        if (tap.equals("launch")) {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (tap.equals("back")) {
            if (dialog != null) {
                // A dialog that is showing takes the back press before the screen does.
                dialog.onBackPressed();
            } else {
                current().onBackPressed();
            }
        } else if (tap.equals("menu")) {
            current().onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        } else if (find((dialog != null ? dialog.getWindow() : current().getWindow()).getDecorView(), id, views)) {
            if (views.get(0) instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) views.get(0);
                // Rows are clicked through the adapter by position, because find never looks
                // inside adapter views.
                list.performItemClick(list.getChildAt(index - list.getFirstVisiblePosition()), index, list.getItemIdAtPosition(index));
            } else {
                // Picks the index-th shown match in tree order; fewer matches than the index
                // throws IndexOutOfBoundsException.
                views.get(index).performClick();
            }
        } else if (popup() != null && item(popup(), id) >= 0) {
            popup().performItemClick(item(popup(), id));
        } else if (id == android.R.id.home) {
            shadowOf(current()).clickMenuItem(id);
        } else if (!current().getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0)) {
            throw new IllegalArgumentException("Nothing to tap as " + tap + " on " + current());
        }
        // Settling before returning makes any screen the tap opened the current one.
        settle();
        return current();
    }

    Dialog dialog() {
        // Returns the latest dialog only while it shows and belongs to the current screen,
        // unwrapping ContextWrappers to reach the owning activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && owner == current() && dialog.isShowing() ? dialog : null;
    }

    /** The open menu list, such as the one the menu key opens. */
    ListPopupWindow popup() {
        ListPopupWindow popup = shadowOf(app).getLatestListPopupWindow();
        // Null unless the latest list popup is still showing.
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * The adapter position of the menu item with this id, or -1 when there is none.
     */
    private static int item(ListPopupWindow popup, int id) {
        for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) {
            if (((MenuItem) popup.getListView().getAdapter().getItem(i)).getItemId() == id) {
                return i;
            }
        }
        return -1;
    }

    private void open(Intent intent) {
        if (!screens.isEmpty()) {
            // The screen below is paused and stopped before the new one is created, started and
            // resumed.
            screens.peek().pause().stop();
        }
        try {
            // Needs an explicit component; the activity class is loaded by its name.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    void settle() {
        // Runs pending main-thread work first, so that finish and startActivity calls have
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Loops so that several finishing screens are cleared in turn, each uncovered screen being
        // restarted and resumed.
        while (!screens.isEmpty() && current().isFinishing()) {
            screens.pop().pause().stop().destroy();
            if (!screens.isEmpty()) {
                screens.peek().restart().resume();
            }
        }
        // Only intents aimed at this package open screens; all others, including choosers and
        // store links, are kept for checking.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
            } else {
                sentOutside.add(next);
            }
        }
        // Advances the clock 100 ms so short delayed posts run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean find(View view, int id, List<View> found) {
        // Only views that are shown count, and results add up in found across the recursion.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return !found.isEmpty();
    }

    /** Prints the screen shown and writes it as a PNG. */
    void show(String step, File png) throws Exception {
        Activity screen = current();
        StringBuilder out = new StringBuilder("== " + step + "\n");
        if (screen == null) {
            out.append("the app is closed\n");
        } else {
            out.append("screen: ").append(screen.getClass().getSimpleName()).append(", title: ")
                    .append(screen.getActionBar() != null ? screen.getActionBar().getTitle() : screen.getTitle()).append('\n');
            texts(screen.getWindow().getDecorView(), out.append("shown:"));
            Dialog dialog = dialog();
            if (dialog != null) {
                texts(dialog.getWindow().getDecorView(), out.append("\ndialog:"));
            }
            if (popup() != null) {
                out.append("\nmenu open:");
                for (int i = 0; i < popup().getListView().getAdapter().getCount(); i++) {
                    MenuItem item = (MenuItem) popup().getListView().getAdapter().getItem(i);
                    out.append(" \"").append(item.getTitle()).append("\" [").append(app.getResources().getResourceEntryName(item.getItemId())).append(']');
                }
            }
            out.append('\n');
            draw(screen.getWindow().getDecorView(), dialog, png);
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (Intent intent : sentOutside) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            out.append("sent outside the app: ").append(intent.getAction()).append(' ').append(intent.getData() == null ? "" : intent.getData())
                    .append(inner == null ? "" : " " + inner.getAction() + " " + inner.getStringExtra(Intent.EXTRA_TEXT)).append('\n');
        }
        sentOutside.clear();
        // Summarises the default ringtone setting and whether a system wallpaper bitmap exists.
        String phone = "default ringtone " + Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE)
                + ", wallpaper " + (shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null ? "set" : "unset");
        if (!phone.equals(phoneState)) {
            out.append("phone: ").append(phoneState = phone).append('\n');
        }
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        for (; logs < hits.size(); logs++) {
            out.append("log: ").append(hits.get(logs).msg).append('\n');
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Clickable views with ids are printed as [name], which is the name that tap accepts.
        if (view.getId() > 0 && view.isClickable()) {
            out.append(" [").append(view.getResources().getResourceEntryName(view.getId())).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the screen at display size; a dialog is drawn at 9/10 of its width over a
     * half-transparent black layer, centred: at width 320 the dialog is 288 wide, at x 16.
     */
    private static void draw(View decor, Dialog dialog, File png) throws Exception {
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate(width / 20, (height - window.getMeasuredHeight()) / 2);
            window.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Stand-in for the phone's media provider: it keeps each row entered and the file written to it. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A row's id is its list position plus 1, so the first insert returns the uri ending in
         * /1.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // Looks up the row by id minus 1 and gives back the MIME type it was entered with.
            return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Each row's file is media<id> in the app's files directory, created on first open.
            File file = new File(getContext().getFilesDir(), "media" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No rows are ever returned here, and update and delete below change nothing.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
