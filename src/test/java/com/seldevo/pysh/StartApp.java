/*
 * Launches the app's first screen for a manual look: a local ShopServer answers the index request,
 * and MainActivity is set up under Robolectric with native graphics. Once the index content
 * completes and two more seconds of looper time have passed, the visible texts of the view tree
 * are printed and the decor view is drawn into a PNG. The server is stopped in the finally block
 * even when a step throws.
 */
package com.seldevo.pysh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.pysh.activity.MainActivity;
import com.seldevo.pysh.http.entity.RequestAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * Starts the app: the shop stand-in on this machine and the launcher in Robolectric. Prints what
 * the first screen shows and saves a picture of it as target/start-screen.png. Run it with
 * mvn -q test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer shop = ShopTestSupport.startShop();
        try {
            // The recorder is registered before the activity is built, so a result posted while
            // setup runs is still recorded.
            ShopTestSupport.Recorder recorder = ShopTestSupport.record();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            recorder.await(RequestAction.GET_INDEX_CONTENT);
            // The condition ignores app state and only turns true after two seconds, so the main
            // looper keeps running that long after the index answer has arrived.
            long end = System.currentTimeMillis() + 2000;
            ShopTestSupport.idleUntil(new ShopTestSupport.Condition() {
                @Override
                public boolean holds() {
                    return System.currentTimeMillis() > end;
                }
            });
            View screen = activity.getWindow().getDecorView();
            System.out.println("First screen (" + activity.getTitle() + "):");
            print(screen);
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/start-screen.png");
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            shop.stop();
        }
    }

    /**
     * Walks the tree depth-first; a view that is not shown is skipped with its whole subtree, so
     * hidden texts are not printed, and empty TextViews print nothing.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
