/*
 * Launches MainActivity under Robolectric and checks the layout and its first frames. The sibling
 * before GameView must be a ScrollingImageView as tall as its tallest tile. A snapshot of the
 * decor view must show the three sprites at the positions MainActivity sets, and the background
 * must change between later draws.
 */
package com.welvonor.classicgalaxyfighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.q42.android.scrollingimageview.ScrollingImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Only row 0 is read, which is enough to see the background move.
     */
    private static int[] drawRow(View view, Bitmap bitmap) {
        bitmap.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(bitmap));
        int[] row = new int[bitmap.getWidth()];
        bitmap.getPixels(row, 0, row.length, 0, 0, row.length, 1);
        return row;
    }

    @Test
    public void startsTheScrollingBackgroundAndTheGameViewWithItsSprites() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View gameView = activity.findViewById(R.id.game_view);
        // This relies on the background being the first child of GameView's parent.
        View background = ((ViewGroup) gameView.getParent()).getChildAt(0);

        assertTrue(background instanceof ScrollingImageView);
        assertEquals(64, background.getHeight());   // die höchste Kachel

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        int[] at = new int[2];
        gameView.getLocationInWindow(at);
        // Offsets are relative to GameView's window location: (83, 208) lies inside the light shot
        // placed at (80, 200), (226, 212) inside the heavy shot at (220, 200), and (160, 120) is
        // the explosion's centre.
        assertEquals(Color.rgb(255, 230, 0), screen.getPixel(at[0] + 83, at[1] + 208));
        assertEquals(Color.rgb(220, 20, 20), screen.getPixel(at[0] + 226, at[1] + 212));
        assertEquals(Color.rgb(255, 140, 0), screen.getPixel(at[0] + 160, at[1] + 120));

        // Die Kacheln werden zufällig gereiht: gezeichnet wird, bis sich der Hintergrund bewegt.
        Bitmap strip = Bitmap.createBitmap(background.getWidth(), 1, Bitmap.Config.ARGB_8888);
        int[] first = drawRow(background, strip);
        int frames = 1;
        // The 5000 cap ends the loop if the background never changes, which then fails the next
        // assertion.
        while (frames < 5000 && Arrays.equals(first, drawRow(background, strip)))
            frames++;
        assertTrue(frames < 5000);
    }
}
