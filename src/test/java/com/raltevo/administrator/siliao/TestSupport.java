package com.raltevo.administrator.siliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.StoragePaths;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every job test shares: the stand-in backend (started once per JVM, siliao.server set),
 * idling the main looper until the answer of a worker-thread request has arrived, clicks that
 * idle afterwards (ButterKnife's debounce re-enables clicks through a post), and following the
 * screen a click started.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend once and points the app's HTTP client at it. */
    public static String backend() {
        return Backend.start();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on by the given time, e.g. past a splash delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Idles for a while so that answers still on their way reach this test: one that lands after
     * the test would run in the next test's start, before its application exists. Then waits until
     * no request is in flight and each toast thread of ToastUtils has shown its toast (it loops
     * afterwards), so that nothing of this test lands among the next test's.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> isRequest(t.getKey())
                || Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(ToastUtils.class.getName()))
                        && Arrays.stream(t.getValue()).noneMatch(f -> f.getClassName().equals(Looper.class.getName()) && f.getMethodName().contains("loop"))));
    }

    /** Whether the thread is a request in flight: the HTTP client names each worker "http " + URL. */
    private static boolean isRequest(Thread thread) {
        return thread.getName().startsWith("http ");
    }

    /** Waits until no request is in flight and runs the answers. */
    public static void answered() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(TestSupport::isRequest));
        idle();
    }

    /** Clicks a view the way a user does and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Clicks the view with that id in the activity. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types into the text field with that id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Creates, starts and resumes an activity as its caller would with this intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        backend();
        // the app keeps the external storage path of the JVM's first test (StoragePaths), as a
        // device keeps one; Robolectric would give each test its own
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StoragePaths.externalStorageDir));
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next screen the activity started, or null. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the next screen the activity started, asserting its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        if (next == null) {
            throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        }
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, next);
    }

    /**
     * Clears what one test leaves in the app's static state for the next: the screens on the
     * ActivityStack and the login in the preferences (PreferenceUtils keeps the first context's
     * file for the whole JVM). The guide pages count as seen.
     */
    public static void fresh() {
        try {
            ActivityStack.getInstance().finishAllActivities();
        } catch (NullPointerException noScreenYet) {
            // the stack is made when the first screen is added
        }
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        PreferenceUtils.putBoolean("is_login", false);
        PreferenceUtils.putString("user_id", "");
        PreferenceUtils.putString("token", "");
        PreferenceUtils.putInt("login_num", 1);
    }

    /** Logs in through the app's own login screen and waits until the app has stored the login. */
    public static void login(String phone, String password) {
        fresh();
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et1, phone);
        type(login, R.id.et2, password);
        click(login, R.id.btn_denglu);
        waitFor(() -> PreferenceUtils.getBoolean("is_login", false));
    }

    /** Logs in as the seeded user 1 (张三, 13800000001). */
    public static void login() {
        login("13800000001", "123456");
    }

    /** The text of the TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
