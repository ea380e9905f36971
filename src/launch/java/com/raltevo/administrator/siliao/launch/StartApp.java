/*
 * Runs the app's start-up inside a Robolectric sandbox from a plain main method. main runs the
 * single test through JUnitCore and turns its outcome into the exit status. launch prints what
 * Backend.start returns, then builds the activity named by the package's launch intent. It
 * advances the main looper in steps and, if that activity started another, builds that one and
 * advances again. It then prints the visible texts of the top window and saves a PNG of it.
 */
package com.raltevo.administrator.siliao.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host here: starts the stand-in backend, launches the
 * manifest's LAUNCHER activity, lets the splash's delay pass, prints the screen on top with its
 * visible texts and writes a PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Failure traces are printed before exiting, because System.exit ends the JVM before anything
     * else could report them.
     */
    public static void main(String[] args) {
        // Only set when absent, so a value passed to the JVM with -D is kept.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The @RunWith annotation makes JUnitCore use RobolectricTestRunner, so the Android
        // sandbox is built even though the run starts from main.
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status 0 means every test passed, 1 that at least one failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("Backend:     " + Backend.start());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The launcher class is only known from the manifest, so it is loaded by name; setup()
        // takes the activity through create, start, postCreate and resume and makes it visible, so
        // its views are laid out before anything reads them.
        Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Application: " + splash.getApplication().getClass().getName());
        System.out.println("Launched:    " + splash.getClass().getName());
        Activity top = splash;
        // the splash waits 2 s while its banner request answers on a worker thread
        for (int i = 0; i < 30; i++) {
            // Each pass advances the main looper's clock by 100 ms and runs the tasks that fall
            // due; 30 passes cover 3 s, past the 2 s wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Looper time passes without real time, so this real sleep gives the worker thread a
            // chance to post its answer back.
            Thread.sleep(20);
        }
        // Robolectric records the intent the splash passed to startActivity but does not launch
        // it; when the splash started nothing, top stays the splash.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Another 30 × 50 ms = 1.5 s of looper time lets the next screen run its own posted
            // work before it is captured.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        }
        System.out.println("On screen:   " + top.getClass().getName());
        System.out.println("Visible texts:");
        printTexts(top.getWindow().getDecorView());
        View root = top.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        // The path is relative to the working directory; mkdirs creates target when it does not
        // exist yet.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot:  " + out.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Walks the view tree depth-first in child order. It prints only TextViews and their
     * subclasses that are shown, have a visible rectangle and hold non-empty text.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            // Stays empty when the lookup below throws, so the line then shows only the class
            // name.
            String id = "";
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // a view without an id or with a generated one
            }
            System.out.println("  [" + view.getClass().getSimpleName() + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
