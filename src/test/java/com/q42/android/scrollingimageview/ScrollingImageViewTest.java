/*
 * Tests ScrollingImageView under Robolectric with native graphics. Its static bitmapLoader is
 * swapped for a lambda that records requested ids and returns synthetic 20px-wide tiles, and each
 * draw goes into a 50x1 bitmap whose pixel row is compared. An anonymous subclass counts
 * postInvalidateOnAnimation calls instead of scheduling frames, so each explicit draw is one
 * scroll step and the requests can be asserted. The loader is restored after every test because it
 * is static state shared by all views.
 */
package com.q42.android.scrollingimageview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View.MeasureSpec;

import com.welvonor.classicgalaxyfighter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollingImageViewTest {

    private final b defaultLoader = ScrollingImageView.bitmapLoader;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One pixel high: only row 0 of each view is compared.
     */
    private final Bitmap screen = Bitmap.createBitmap(50, 1, Bitmap.Config.ARGB_8888);
    private final List<Integer> loaded = new ArrayList<>();
    private Bitmap tile1, tile2;
    private int frameRequests;

    // 20px wide: 5px red, then blue
    private static Bitmap tile(int height) {
        Bitmap bitmap = Bitmap.createBitmap(20, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 5; x++)
            for (int y = 0; y < height; y++)
                bitmap.setPixel(x, y, Color.RED);
        return bitmap;
    }

    /**
     * floorMod keeps negative x inside one tile, e.g. x = -3 gives 17, which is BLUE.
     */
    private static int tileColor(int x) {
        return Math.floorMod(x, 20) < 5 ? Color.RED : Color.BLUE;
    }

    @Before
    public void replaceLoader() {
        tile1 = tile(6);
        tile2 = tile(4);
        ScrollingImageView.bitmapLoader = (context, id) -> {
            loaded.add(id);
            // Any id other than space_tile_1 gets tile2, which covers the second entry of the tile
            // array.
            return id == R.drawable.space_tile_1 ? tile1 : tile2;
        };
    }

    @After
    public void restoreLoader() {
        ScrollingImageView.bitmapLoader = defaultLoader;
    }

    private ScrollingImageView view(String src, String speed, int otherAttr, String otherValue) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.src, src)
                .addAttribute(R.attr.speed, speed)
                .addAttribute(otherAttr, otherValue)
                .build();
        // Calls made from the constructor are counted too, so a new view can already show one
        // request.
        return new ScrollingImageView(activity, attrs) {
            @Override
            public void postInvalidateOnAnimation() {
                frameRequests++;
            }
        };
    }

    private int[] drawRow(ScrollingImageView view) {
        screen.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(screen));
        int[] row = new int[screen.getWidth()];
        screen.getPixels(row, 0, row.length, 0, 0, row.length, 1);
        return row;
    }

    @Test
    public void oneImageIsRepeatedAcrossTheWidthAndSetsTheHeight() {
        ScrollingImageView view = view("@drawable/space_tile_1", "0px", R.attr.sceneLength, "3");
        view.measure(MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(50, view.getMeasuredWidth());
        assertEquals(6, view.getMeasuredHeight());

        // 45 falls in the tile spanning 40 to 59 at offset 5, the first blue column.
        assertEquals(tileColor(45), drawRow(view)[45]);   // die dritte Wiederholung

        // Auch mit einem Context, der keine Activity ist
        ScrollingImageView wrapped = new ScrollingImageView(new ContextThemeWrapper(activity, 0),
                Robolectric.buildAttributeSet().addAttribute(R.attr.src, "@drawable/space_tile_1").build());
        wrapped.measure(MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        // The height again equals tile1's 6px, so the loader works through a plain
        // ContextThemeWrapper as well.
        assertEquals(6, wrapped.getMeasuredHeight());
    }

    @Test
    public void aTileSetIsAsTallAsItsTallestTileAndRepeatsAfterSceneLengthTiles() {
        tile1.eraseColor(Color.RED);
        tile2.eraseColor(Color.BLUE);
        // A speed of 20px equals the tile width, and sceneLength 5 gives a period of five frames.
        ScrollingImageView view = view("@array/space_tiles", "20px", R.attr.sceneLength, "5");
        view.measure(MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        // The tallest tile sets the height: 6 for tile1 against 4 for tile2.
        assertEquals(6, view.getMeasuredHeight());

        // Jeder Frame schiebt um genau eine Kachel: nach 5 Frames beginnt die Szene von vorn.
        List<int[]> frames = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            frames.add(drawRow(view));
        for (int i = 0; i < 5; i++) {
            assertArrayEquals(frames.get(i), frames.get(i + 5));
            for (int pixel : frames.get(i))
                assertTrue(pixel == Color.RED || pixel == Color.BLUE);
        }
    }

    @Test
    public void initialStateOtherThanZeroWaitsForStartScrolling() {
        view("@drawable/space_tile_1", "3px", R.attr.sceneLength, "3");
        // With the default initial state, construction alone requests one frame.
        assertEquals(1, frameRequests);

        frameRequests = 0;
        ScrollingImageView waiting = view("@drawable/space_tile_1", "3px", R.attr.initialState, "1");
        int[] first = drawRow(waiting);
        // With initialState 1, drawing neither moves the row nor requests a frame.
        assertArrayEquals(first, drawRow(waiting));
        assertEquals(0, frameRequests);

        waiting.startScrolling();
        assertEquals(1, frameRequests);
        drawRow(waiting);
        // The first draw after startScrolling still shows offset 0 and the second shows offset 3,
        // because each draw paints first and then advances.
        assertEquals(tileColor(3), drawRow(waiting)[0]);
    }

    @Test
    public void framesMoveTheTilesBySpeedLeftOrMirroredRightUntilTheSpeedIsZero() {
        ScrollingImageView view = view("@drawable/space_tile_1", "3px", R.attr.sceneLength, "3");
        for (int frame = 0; frame < 10; frame++) {
            int[] row = drawRow(view);
            for (int x = 0; x < row.length; x++)
                assertEquals(tileColor(x + 3 * frame), row[x]);
        }
        // 11 is one request from construction plus one per draw while the speed is non-zero.
        assertEquals(11, frameRequests);

        // At speed 0, draws leave the row unchanged and request no new frame.
        view.setSpeed(0);
        int[] stopped = drawRow(view);
        assertArrayEquals(stopped, drawRow(view));
        assertEquals(12, frameRequests);   // nur setSpeed selbst
        view.setSpeed(3);
        assertEquals(13, frameRequests);

        ScrollingImageView right = view("@drawable/space_tile_1", "-3px", R.attr.sceneLength, "3");
        int[] before = drawRow(right);
        int[] after = drawRow(right);
        // A speed of -3 moves content right, so the pixel at x before sits at x + 3 after.
        for (int x = 0; x < 47; x++)
            assertEquals(before[x], after[x + 3]);
        // Both edges stay filled, so moving right opens no empty strip on the left.
        assertTrue(after[0] != Color.TRANSPARENT && after[49] != Color.TRANSPARENT);
    }

    @Test
    public void tilesComeFromTheBitmapLoader() {
        ScrollingImageView view = view("@array/space_tiles", "0px", R.attr.sceneLength, "3");
        // The loader is called once per array entry, in array order, while the view is being
        // built.
        assertEquals(Arrays.asList(R.drawable.space_tile_1, R.drawable.space_tile_2), loaded);
        tile1.eraseColor(Color.GREEN);
        tile2.eraseColor(Color.GREEN);
        // Recolouring the returned bitmaps changes what is drawn, so the view draws the loader's
        // bitmaps themselves.
        assertEquals(Color.GREEN, drawRow(view)[25]);
    }
}
