package raltafen.fineweather.widget;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of FineApp for every test: tests share one JVM, where the
 * EventBus default instance that FineApp installs would otherwise outlive the test that made it.
 */
public class TestFineApp extends FineApp {

    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
