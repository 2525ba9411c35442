package com.evmelin.Telecarecloud;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.stub.StubCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): does what Android does when the icon is tapped, under Robolectric.
 * Robolectric creates HC1Application in a process named as the app (AppProcessPlugin); this starts the
 * stand-in cloud server, points the app's stored environment row at it, starts the manifest's launcher activity and follows
 * each activity it starts, printing what each screen shows and saving a PNG of it in target/screens.
 * -Dclicks=id,id=text,... taps those views (or types the text in them), each on the first screen that has it (a person's part); a
 * screen changed by taps without starting another is shown again, and a closed one shows the screen
 * below it, as Android does. -Daccount=name starts as that
 * account of the stand-in cloud, remembered as after a sign-in (AppHost.signedIn).
 * Not a test: surefire runs it only when named (mvn test -Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubCloud.start();
        try {
            String[] clicks = System.getProperty("clicks", "").isEmpty() ? new String[0] : System.getProperty("clicks").split(",");
            int clicked = 0;
            File dir = new File("target/screens");
            dir.mkdirs();
            // -Daccount=name: that account of the stand-in cloud, remembered as a sign-in leaves it
            if (!System.getProperty("account", "").isEmpty()) {
                AppHost.signedIn(System.getProperty("account"), System.getProperty("password", "secret12"));
            }
            Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                    .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // the screens under the one shown, as Android keeps them: a closed screen shows the one below
            Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
            for (int screen = 1; next != null && screen <= 20; screen++) {
                if (!below.isEmpty()) {
                    below.peek().pause().stop();
                }
                ActivityController<? extends Activity> shown = AppHost.controller(next);
                Activity activity = shown.get();
                AppHost.pass(500);
                System.out.println(AppHost.describe(activity));
                save(activity, new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName())));
                next = allow(activity, AppHost.nextStarted(activity, 4000));
                while (true) {
                    int tapped = 0;
                    while (next == null && clicked < clicks.length) {
                        String[] typed = clicks[clicked].split("=", 2);
                        int id = activity.getResources().getIdentifier(typed[0], "id", activity.getPackageName());
                        View view = id == 0 ? null : activity.findViewById(id);
                        if (view == null) {
                            break;
                        }
                        clicked++;
                        if (typed.length == 2) {
                            System.out.println("  -> type " + typed[1] + " in " + typed[0]);
                            ((TextView) view).setText(typed[1]);
                            continue;
                        }
                        System.out.println("  -> tap " + typed[0]);
                        AppHost.pass(1000);
                        view.performClick();
                        next = allow(activity, AppHost.nextStarted(activity, 4000));
                        tapped++;
                    }
                    if (next == null && tapped > 0) {
                        // the taps changed this screen, or closed it, without starting another
                        System.out.println(AppHost.describe(activity) + (activity.isFinishing() ? "  (closed)\n" : ""));
                        save(activity, new File(dir, String.format("%02d-%s-after.png", screen, activity.getClass().getSimpleName())));
                    }
                    while (!below.isEmpty() && below.peek().get().isFinishing()) {
                        below.pop();
                    }
                    if (next != null || !activity.isFinishing() || below.isEmpty() || clicked == clicks.length) {
                        break;
                    }
                    // back on the screen below the closed one
                    shown = below.pop();
                    activity = shown.restart().start().resume().get();
                    AppHost.pass(1000);
                    System.out.println(AppHost.describe(activity));
                    save(activity, new File(dir, String.format("%02d-%s-back.png", screen, activity.getClass().getSimpleName())));
                }
                if (!activity.isFinishing()) {
                    below.push(shown);
                }
            }
        } finally {
            StubCloud.stop();
        }
    }

    /**
     * A permission request, or a request to turn Bluetooth on, is answered "Allow", as a person
     * would; then the app goes on.
     */
    private static Intent allow(Activity activity, Intent next) {
        if (next == null || next.getComponent() != null) {
            return next;
        }
        if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction())) {
            System.out.println("  -> allow Bluetooth");
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
            return AppHost.nextStarted(activity, 4000);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("  -> allow " + String.join(", ", request.requestedPermissions));
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return AppHost.nextStarted(activity, 4000);
    }

    private static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
