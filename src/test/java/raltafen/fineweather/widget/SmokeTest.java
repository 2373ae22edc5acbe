package raltafen.fineweather.widget;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)

public class SmokeTest {
    @Test
    public void inflates() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_forecast, null);
        assertNotNull(v);
    }
}
