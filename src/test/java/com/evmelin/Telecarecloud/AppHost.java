package com.evmelin.Telecarecloud;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the launcher, as Android would do it: the app's process carries the
 * name "com.evmelin.Telecarecloud" (HC1Application reads /proc/&lt;pid&gt;/cmdline), activities are
 * started from the intents the app sends, and time passes on the main thread.
 * {@link AppProcessPlugin} names the process before each test's application is created.
 */
public final class AppHost {
    public static final String PROCESS_NAME = "com.evmelin.Telecarecloud";
    private static Process named;

    private AppHost() {
    }

    /** Gives the app a process whose command line is its package name, as Android's zygote does. */
    public static synchronized void nameProcess() {
        try {
            if (named == null || !named.isAlive()) {
                named = new ProcessBuilder("bash", "-c", "exec -a " + PROCESS_NAME + " cat").start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowProcess.setPid((int) named.pid());
        ShadowProcess.setProcessName(PROCESS_NAME);
    }

    /** Lets the main thread run for the given time, in small steps, while background tasks finish. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main thread until the activity has started another one, or the time is up. */
    public static Intent nextStarted(Activity activity, long millis) {
        for (long t = 0; t < millis; t += 100) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            pass(100);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen shows: its title and the shown texts, hints and buttons, one a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName());
        if (activity.getTitle() != null) {
            out.append(" \"").append(activity.getTitle()).append('"');
        }
        out.append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                String id = "";
                try {
                    id = view.getResources().getResourceEntryName(view.getId()) + ": ";
                } catch (RuntimeException noName) {
                    // a view without an id of the app's resources
                }
                out.append("  ").append(view.getClass().getSimpleName()).append(' ').append(id).append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
