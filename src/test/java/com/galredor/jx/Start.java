/*
 * Runs the app end to end as a manual launcher rather than a check. It starts ApiServer, points
 * HttpRequest at it, resolves the launcher activity through the package manager, lets the splash
 * screen's timer fire, and builds the activity the splash started. After giving the server's
 * answers time to arrive, it prints that screen's visible texts and renders its decor view to a
 * PNG under target. The server is stopped in finally, whatever fails.
 */
package com.galredor.jx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.lib.http.HttpRequest;
import com.galredor.jx.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the program: the stand-in server, then the app (App) from its launcher activity; after the
 * 2 s splash it prints the visible texts of the screen it lands on and writes a picture of it to
 * target/start-&lt;screen&gt;.png. Run with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        ApiServer server;
        try {
            server = ApiServer.start(8080); // home_url's port
        } catch (IOException busy) {
            // A taken port raises IOException, and port 0 lets the system choose one. port()
            // reports whichever was used, so the API domain below is right either way.
            server = ApiServer.start(0);
        }
        HttpRequest.getSingle().setApiDomain("http://127.0.0.1:" + server.port() + "/");
        System.out.println("stand-in server on http://127.0.0.1:" + server.port() + "/");
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) takes the first launcher match within this package.
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
            System.out.println("launcher: " + found.activityInfo.name + " (application " + RuntimeEnvironment.getApplication().getClass().getName() + ")");
            // The class is loaded by the name the manifest resolved, and the intent carries the
            // explicit component, so the run follows the current launcher entry.
            Activity splash = Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            // Moving the looper clock 2 s runs the splash's delayed start. getNextStartedActivity
            // only returns the recorded intent, so the next screen has to be built by hand.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Alternates looper idling with real sleeps, because the server answers in real time
            // while the callbacks run on the main looper; 50 rounds of 20 ms plus 10 ms of sleep
            // each.
            for (int i = 0; i < 50; i++) { // let the server's answers arrive
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("landed on " + screen.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");
            print(root);
            // Real pixels come from the NATIVE graphics mode set on the class; the root has been
            // laid out by setup(), so its width and height are known.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target", "start-" + screen.getClass().getSimpleName() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** The visible texts, in order; a field shows its hint while empty. */
    private static void print(View v) {
        // A view that is not visible cuts off its whole subtree, so texts inside a hidden group
        // are not printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // An empty text falls back to the hint. EditText lines are bracketed so that fields
            // stand apart from labels.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println((v instanceof EditText ? "  [" + text + "]" : "  " + text));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
