package com.valralix.earstudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Backend;

/** Runs the app in Robolectric against the backend stand-in (stubs/backend), reset to its seed data for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    static {
        // Retrofit answers on the main thread only where it sees Android's VM, as on a device; Robolectric runs on the JDK's.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void resetBackend() throws Exception {
        Backend.reset();
        // Dexter keeps its pending permission request in a static: each test starts as a fresh app start has it
        java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        // Reaches the private static field "instance" by reflection. This breaks if Dexter renames
        // that field.
        dexter.setAccessible(true);
        dexter.set(null, null);
    }

    /** Lets the calls that the test's screens started be answered and handled here (up to 5 s), so that no answer lands in the next test. */
    @After
    public void answerPendingCalls() {
        // Stops as soon as Backend.quiet(300) holds, or after 5 s of real time, whichever comes
        // first. It never fails the test.
        long end = System.currentTimeMillis() + 5000;
        while (!Backend.quiet(300) && System.currentTimeMillis() < end) step();
    }

    /** Runs the main looper and its clock until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        // The condition is checked before each step, so one that already holds returns without
        // running the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            step();
        }
    }

    /** 100 ms of the main looper's clock, then a short real pause for answers on their way. */
    private static void step() {
        // Each step moves the looper's clock 100 ms but takes only about 10 ms of real time. So
        // the 20 s limit in waitFor can cover up to about 2000 steps, or roughly 200 s of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interruption is turned into a test failure.
            throw new AssertionError(e);
        }
    }

    /** The next Activity that the given one starts (built from that Intent), waited for; Dexter's permission screen is passed over. */
    public static Activity next(Activity from) {
        // A one-element array lets the lambda keep the Intent it read.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes each Intent it returns. Dexter's screen is dropped and
        // waiting goes on.
        waitFor(from.getClass().getSimpleName() + " to start a screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && !started[0].getComponent().getClassName().equals("com.karumi.dexter.DexterActivity"));
        return start(started[0]);
    }

    /** Builds and shows the Activity an Intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the Activity through creation until it is resumed and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a list out tall enough for every row, as scrolling it shows them. */
    public static void layOutEveryRow(View list) {
        // Exactly 1080 x 20000 px. Rows that lie below 20000 px are still not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The texts of the shown TextViews (buttons and edit texts too) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!v.isShown()) return;
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
