package com.valralix.earstudio;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void runs() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("EarStudio", app.getString(R.string.app_name));
        Robolectric.buildActivity(AppCompatActivity.class).setup();
    }
}
