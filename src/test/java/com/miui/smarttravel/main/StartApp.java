/*
 * Starts the app as the launcher would, with its custom host settings pointed at a local backend
 * server, then lets the main looper run for about two seconds and records the screen. describe and
 * texts turn the activity's visible view tree, any showing dialog and the next started activity
 * into plain text. save draws the activity, plus the dialog if one is showing, into a PNG. The
 * server is stopped in a finally block, whether or not anything before it throws.
 */
package com.miui.smarttravel.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.footprint.util.cache.CacheStore;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: the app started the way the phone's launcher starts it (Robolectric loads
 * STApp from the manifest and starts the MAIN/LAUNCHER activity with its launcher intent), with
 * the backend stand-in on localhost and the app's custom host setting pointing at it. It prints
 * what the screen shows (also into target/start-screen.txt) and saves it as target/start-screen.png.
 * Not a test: surefire runs it only when named:
 * mvn -q -B test -Dtest=StartApp && cat target/start-screen.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 is passed, so the address the app must use is read back from getUrl rather than
        // fixed here.
        BackendServer server = BackendServer.start(0, "stubs/backend/data");
        try {
            // Both cache keys are written before the activity is built, so they are in place
            // before the app starts up.
            CacheStore.put("cache_key_custom_host_type", 32767);
            CacheStore.put("cache_key_custom_host_url", server.getUrl());
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class comes from the launch intent's component rather than being named here, so
            // whichever activity the manifest marks as launcher is built.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // The app's background work and network answers reach the main thread.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts only while it is showing. A dismissed latest dialog is left out of
            // both the text and the image.
            boolean dialogShown = dialog != null && dialog.isShowing();
            String screen = describe(activity, dialogShown ? dialog : null);
            System.out.println(screen);
            Files.write(Paths.get("target/start-screen.txt"), screen.getBytes(StandardCharsets.UTF_8));
            save(activity, dialogShown ? dialog : null, new File("target/start-screen.png"));
        } finally {
            server.stop();
        }
    }

    static String describe(Activity activity, Dialog dialog) {
        // The support action bar title is preferred when there is one, otherwise the window title.
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        StringBuilder out = new StringBuilder("screen: ").append(activity.getClass().getName())
                .append(activity.isFinishing() ? " (finishing)" : "").append("\ntitle: ").append(title)
                .append("\ntexts:");
        for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            out.append("\n  ").append(text);
        }
        if (dialog != null) {
            out.append("\ndialog:");
            for (String text : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                out.append("\n  ").append(text);
            }
        }
        // The queue is peeked rather than polled, so the started intent stays in it.
        Intent next = shadowOf(activity.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            out.append("\nstarted: ").append(next.getComponent().getClassName());
        }
        return out.toString();
    }

    /**
     * A depth-first walk in child order. A view that is not shown cuts off its whole subtree, and
     * only non-empty TextView texts are added, with line breaks turned into spaces so each text
     * fills one output line.
     */
    static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The activity's window, and over it, dimmed, a dialog's window in the middle. */
    static void save(Activity activity, Dialog dialog, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps each side at least 1 px, because a bitmap can't be created with zero
        // width or height, as happens when the decor has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            // A translucent black wash (alpha 96 of 255) dims the activity before the dialog is
            // drawn over it.
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            // This centers the dialog. For example, a 720 px wide bitmap and a 600 px wide dialog
            // shift it right by (720 - 600) / 2 = 60 px.
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        // The parent folder is created first so the output stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved: " + file.getPath());
    }
}
