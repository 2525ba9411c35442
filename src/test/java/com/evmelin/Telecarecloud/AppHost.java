package com.evmelin.Telecarecloud;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.util.concurrent.Callable;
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

    /**
     * Lets the main thread run, while background tasks reach the stand-in cloud, until the
     * condition holds or about ten seconds have passed; returns whether it holds.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return true;
            }
            pass(100);
            Thread.sleep(100);
        }
        return condition.call();
    }

    /** The phone's gallery (MediaStore) holding the one photo given. */
    public static void galleryWith(final java.io.File photo) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{photo.getPath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /**
     * Waits (at most ~10 s) until no worker of the app's background queues (Task, UiTask,
     * SingleTask) is busy, the main thread running meanwhile, so that what a test's screens
     * started ends within that test.
     */
    public static void waitForBackgroundWork() throws InterruptedException {
        for (int t = 0; t < 100 && backgroundWorkRuns(); t++) {
            pass(50);
            Thread.sleep(50);
        }
    }

    private static boolean backgroundWorkRuns() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> worker : Thread.getAllStackTraces().entrySet()) {
            String name = worker.getKey().getName();
            if ((name.startsWith("Task #") || name.startsWith("UiTask") || name.startsWith("SingleTask"))
                    && java.util.Arrays.stream(worker.getValue()).noneMatch(frame -> frame.getMethodName().equals("getTask"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A test's start with nobody signed in: the user forgotten and the stand-in cloud started (the
     * test stops it with StubCloud.stop() in @After).
     */
    public static CloudServer signedOutWithCloud() throws IOException {
        User.getInstance().clear();
        User.setSelf(null);
        return StubCloud.start();
    }

    /** Runs the main thread until the main screen has at least the number of home pages (at most ~10 s). */
    public static void waitForHomePages(MainActivityNew main, int count) {
        for (int t = 0; t < 100 && main.getHomePages().size() < count; t++) {
            pass(100);
        }
    }

    /**
     * ButterKnife's bound clicks (DebouncingOnClickListener) stay off until a runnable posted on
     * the main thread runs; one posted in an earlier test's main thread never runs. Turns them on
     * again, as that runnable would have.
     */
    public static void releaseBoundClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
    public static Activity start(Intent intent) {
        return controller(intent).get();
    }

    /** Creates, starts and resumes the activity that the intent names; its controller. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The start of a signed-in user, as Android runs it from the launcher icon: an account that the
     * stand-in cloud (started by the caller) knows, logged in once as LoginFragment does and kept,
     * then the splash screen, which signs the remembered user in and opens the main screen. The
     * app is allowed the location and storage that the main screen asks for.
     */
    public static MainActivityNew signedIn(String account, String password) throws Exception {
        return signedIn(account, password, null);
    }

    /** As signedIn(account, password), the launcher's intent carrying extras (e.g. a tapped notification's). */
    public static MainActivityNew signedIn(String account, String password, android.os.Bundle extras) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String key = HC1Application.telecarecloud_sk;
        RegisterPost register = new RegisterPost();
        register.setKEY_NICKNAME(AES.encrypt(account, key));
        register.setKEY_PASSWORD(AES.encrypt(password, key));
        register.setKEY_REALNAME("Amy Lee");
        HttpUtils.getRegister(register);
        LoginPost post = new LoginPost();
        post.setId(AES.encrypt(account, key));
        post.setPassword(AES.encrypt(password, key));
        LoginReturn login = HttpUtils.getLogin(post);
        User.getInstance().clear();
        DaoHelper.getInstance().deleteAll(User.class);
        User.getInstance().setPassword(password);
        User.getInstance().setAccount(account);
        User.getInstance().setType(HC1Application.NormalRegister);
        LoginUtils.setUserData(login.getUser());
        SharedPreferencesUtil.saveBoolean("needPermission", false);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (extras != null) {
            launch.putExtras(extras);
        }
        Activity splash = start(launch);
        Intent next = nextStarted(splash, 6000);
        if (next == null || !MainActivityNew.class.getName().equals(next.getComponent().getClassName())) {
            throw new IllegalStateException("the splash screen opened " + next);
        }
        return (MainActivityNew) start(next);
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
