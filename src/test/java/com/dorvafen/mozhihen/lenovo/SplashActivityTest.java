/*
 * Robolectric tests of the splash launcher. Built with its real assets, the splash places an
 * MFScreenSplashView as the first child of its content frame, holding two decoded bitmaps. It then
 * starts MainActivity and finishes. Built with assets that lack the splash images, it goes on to
 * MainActivity after a single run of the main looper. A further test draws the view with one
 * bitmap slot emptied.
 */
package com.dorvafen.mozhihen.lenovo;

import static com.lenovo.pay.request.PayServerTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import com.melriro.services.MFScreenSplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The launcher with an asset folder that has no mf_splash_images. */
    public static class NoImagesSplashActivity extends SplashActivity {
        @Override
        public AssetManager getAssets() {
            // The framework's own asset manager is returned instead of the app's, so the splash's
            // image folder cannot be found.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void showsItsImagesThenTheMainScreen() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // bitmap is a public field of the view and is read directly; the view is looked up as
        // child 0 of the content frame.
        Bitmap[] images = ((MFScreenSplashView) content.getChildAt(0)).bitmap;
        assertEquals(2, images.length);
        assertNotNull(images[0]);
        assertNotNull(images[1]);
        // The move to the main screen does not happen at once, so the test polls until a started
        // activity is recorded. peek leaves the intent queued for getNextStartedActivity to take.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void drawsAnImageThatDidNotLoadAsTheBackground() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        MFScreenSplashView view = (MFScreenSplashView) content.getChildAt(0);
        // what the view keeps for an image whose asset fails to open or decode
        view.bitmap[0] = null;
        // A 10x10 software canvas is enough. The test has no assertion, so it passes as long as
        // draw and destroy complete without throwing on the null slot.
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        controller.destroy();
    }

    @Test
    public void goesStraightOnWithNoImages() {
        SplashActivity splash = Robolectric.buildActivity(NoImagesSplashActivity.class).setup().get();
        // One run of the main looper's queued tasks is enough here, unlike the polling in the
        // first test, because there are no images to show first.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
