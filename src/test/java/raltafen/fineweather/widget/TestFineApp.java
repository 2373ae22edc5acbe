package raltafen.fineweather.widget;

import android.provider.Settings;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of FineApp for every test: tests share one JVM, where the
 * EventBus default instance that FineApp installs would otherwise outlive the test that made it,
 * and so would the previous app's jobs and running animations. It also gives the device the
 * ANDROID_ID that a real one has.
 */
public class TestFineApp extends FineApp {

    /**
     * Static, so it survives from one test's app to the next in the same JVM.
     */
    private static FineApp previous;

    @Override
    public void onCreate() {
        // The job manager of the previous test's app keeps its threads: a refresh waiting there to
        // retry would run on in this test, against its database and bus.
        if (previous != null && previous.getJobManager() != null) {
            previous.getJobManager().stop();
            previous.getJobManager().clear();
        }
        // nineoldandroids (the views' YoYo animations) keeps running animations in per-thread
        // lists and asks for the next frame only when that list was empty; Robolectric drops the
        // queued frame after each test, so animations one test leaves running would freeze all
        // animations of the tests after it.
        try {
            // Clears only this thread's lists, those of the main thread the tests animate on.
            for (String name : new String[]{"sAnimations", "sPendingAnimations", "sDelayedAnims",
                    "sEndingAnims", "sReadyAnims"}) {
                Field field = com.nineoldandroids.animation.ValueAnimator.class.getDeclaredField(name);
                field.setAccessible(true);
                ((java.util.List<?>) ((ThreadLocal<?>) field.get(null)).get()).clear();
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test's app at once, rather than letting animations leak
            // into later tests.
            throw new IllegalStateException(e);
        }
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            // With null, EventBus.getDefault() builds a fresh bus, so subscribers from earlier
            // tests receive none of this test's events.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A device has an ANDROID_ID, which the licence key is made from; Robolectric leaves it unset.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b7c9a1e3d4b60");
        // The ANDROID_ID and the fresh bus are in place before FineApp's own setup runs.
        super.onCreate();
        // Set last, so only an app whose setup completed is cleaned up by the next test.
        previous = this;
    }
}
