package com.tortario.h5game.cpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // The flag is static and outlives a test in the same JVM, so it is reset to act as a fresh
        // process.
        TortarioApplication.setIsSupportOaid(true);
    }

    private static void assertOpensMainAndFinishes(Activity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceIdFromTheSdkIsStoredThenTheGameOpens() {
        // The device id the SDK reports is read from ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).create().get();
        // The SDK answer is posted to the main looper, and idle() delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a1b2c3", TortarioSharedPreferences.getOaid(app));
        assertOpensMainAndFinishes(activity);
    }

    @Test
    public void deviceWithoutIdShowsTheRefusalCode() {
        // With no ANDROID_ID the refusal code is shown, an empty id is stored, and the game still
        // opens.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).create().get();
        assertEquals("未获取到设备码:1008612", ShadowToast.getTextOfLatestToast());
        assertEquals("", TortarioSharedPreferences.getOaid(app));
        assertOpensMainAndFinishes(activity);
    }

    @Test
    public void noAnswerWithinTwoSecondsTimesOutAndALateAnswerOpensNothingMore() throws InterruptedException {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The snapshot lets the new java.util.Timer thread, named "Timer-N", be told apart. If
        // none is found, timerThread stays null and the join below throws.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).create().get();
        Thread timerThread = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer")) {
                timerThread = thread;
            }
        }
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // Unlinks the queued messages through private fields, so idle() cannot deliver them.
        Message held = ReflectionHelpers.getField(queue, "mMessages");
        ReflectionHelpers.setField(queue, "mMessages", null); // the SDK's answer waits until after the 2 s timer
        // Polls for at most 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("未获取到设备码: 超时1008614", ShadowToast.getTextOfLatestToast());
        assertOpensMainAndFinishes(activity);
        // The timer thread must end once it has fired. join waits at most 1 s.
        timerThread.join(1000);
        assertFalse(timerThread.isAlive());

        // Replays the held messages by hand. The late answer still stores the id but must not
        // start MainActivity a second time.
        for (Message message = held; message != null; message = ReflectionHelpers.getField(message, "next")) {
            message.getTarget().dispatchMessage(message);
        }
        assertEquals("a1b2c3", TortarioSharedPreferences.getOaid(app));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedIdOpensTheGameAtOnce() {
        TortarioSharedPreferences.setOaid(app, "stored");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).create().get();
        assertOpensMainAndFinishes(activity);
        // A stored id skips the SDK, so no toast is shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
