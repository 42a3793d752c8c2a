package com.tortario.h5game.cpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.tortario.h5game.cpl.youyi1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Consent is the presence of "first_start" in the "TortarioH5" preferences. These tests only check
 * that the key exists, never its value.
 */
@RunWith(RobolectricTestRunner.class)
public class CovertActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean consentStored() {
        return app.getSharedPreferences("TortarioH5", 0).contains("first_start");
    }

    private static String nextStarted(CovertActivity activity) {
        // Throws NullPointerException when nothing was started, so tests that expect no start call
        // getNextStartedActivity themselves.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentAndAgreeOpensTheApp() {
        CovertActivity activity = Robolectric.buildActivity(CovertActivity.class).setup().get();
        Window dialog = ShadowDialog.getLatestDialog().getWindow();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_1)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Order matters. Link 0 is the privacy policy and link 1 the user agreement, which are
        // type 1 and type 2 in policyLinksOpenTheirPagesWhichClose.
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        TextPaint paint = new TextPaint();
        // Only the second link's colour is asserted.
        links[1].updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(consentStored());
        assertEquals(LaunchActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void disagreeClosesAndStoresNothing() {
        CovertActivity activity = Robolectric.buildActivity(CovertActivity.class).setup().get();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(consentStored());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterStartOpensTheAppWithoutDialog() {
        // Stores consent before the activity is created, as an earlier agreement would.
        new SharedPreferencesHelper(app, "TortarioH5").put("first_start", 1);
        CovertActivity activity = Robolectric.buildActivity(CovertActivity.class).setup().get();
        assertEquals(LaunchActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void policyLinksOpenTheirPagesWhichClose() {
        CovertActivity activity = Robolectric.buildActivity(CovertActivity.class).setup().get();
        TextView tv1 = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_1);
        Spanned text = (Spanned) tv1.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"privacy", "agreement"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tv1);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(TortarioServiceActivity.class.getName(), intent.getComponent().getClassName());
            // type is 1-based: 1 for privacy and 2 for the agreement.
            assertEquals(i + 1, intent.getIntExtra("type", 0));

            TortarioServiceActivity page = Robolectric.buildActivity(TortarioServiceActivity.class, intent).setup().get();
            assertEquals("file:///android_asset/service/" + pages[i] + ".html", shadowOf(page.wv).getLastLoadedUrl());
            ((JsInterfaceClose) shadowOf(page.wv).getJavascriptInterface("tortario_service")).closeService();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        CovertActivity activity = Robolectric.buildActivity(CovertActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows a toast.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出傲天应用", ShadowToast.getTextOfLatestToast());

        SecurityManager previous = System.getSecurityManager();
        // This manager allows every check but turns System.exit into an exception that carries the
        // status. It must be restored in finally, or later code in this JVM cannot exit. Newer
        // JDKs refuse setSecurityManager unless java.security.manager=allow is set.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press returned without calling System.exit.
            throw new AssertionError("the second press did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
