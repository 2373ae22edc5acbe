/*
 * Starts the app as a launcher would, under Robolectric with native graphics and against the
 * server that StandInServerRule starts. It lets the background loading settle, saves a screenshot
 * of every window and prints the texts shown. Its only assertion is that the image file is not
 * empty, so it is run to look at the result rather than to check it.
 */
package raltafen.fineweather.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import raltafen.fineweather.widget.TestSupport.StandInServerRule;

/**
 * The app's start, as a host does it: the stand-in server, the Application, then the launcher
 * activity. It leaves a screenshot in target/start-screenshot.png and prints the texts on the
 * screen. Run alone: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest's launch intent, so the example follows
        // whichever activity is declared as the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails with ClassCastException if the declared component is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // the locations load in the background, then the screen settles
        for (int i = 0; i < 40; i++) {
            // Each round runs what background work has posted to the main thread; 40 rounds of 50
            // ms give about two seconds of real time.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Then two seconds of the looper's clock pass, so delayed posts such as animations can
        // finish.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        // all windows, the dialogs over the activity
        Bitmap screen = instrumentation().getUiAutomation().takeScreenshot();
        // A relative path, resolved against the JVM's working directory.
        File png = new File("target/start-screenshot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());

        List<String> texts = new ArrayList<>();
        for (View root : windowRoots()) {
            collectTexts(root, texts);
        }
        System.out.println("texts on the screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertTrue(png.length() > 0);
    }

    /**
     * ActivityThread is hidden API, so its current instance and its instrumentation are reached by
     * reflection.
     */
    private static Instrumentation instrumentation() throws Exception {
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
        return (Instrumentation) activityThread.getMethod("getInstrumentation").invoke(thread);
    }

    /** The root views of the open windows (the activity, then dialogs), bottom to top. */
    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        // mViews is private; it holds the root view of each window added through the window
        // manager, and the result is a copy of that list.
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
