/*
 * Tests Sprite, AnimatedSprite and the Weapon subclasses by adding them to a GameView built from
 * the application context and drawing it into a 50x50 bitmap. Because ticking and the removal of
 * destroyed sprites happen inside onDraw, each drawFrame call stands in for one frame of the
 * animation loop, and the tests count draws rather than time.
 */
package com.welvonor.classicgalaxyfighter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {

    private final GameView view = new GameView(RuntimeEnvironment.getApplication(), null);
    private final Bitmap screen = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Clearing first keeps pixels from the previous frame out of the assertions.
     */
    private void drawFrame() {
        screen.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(screen));
    }

    @Test
    public void gameViewDrawsVisibleSpritesAtTheirPositionAndDropsDestroyedOnes() {
        Sprite shown = new Sprite(solid(10, 10, Color.RED));
        shown.setPosition(20, 30);
        Sprite hidden = new Sprite(solid(10, 10, Color.GREEN));
        hidden.setVisible(false);
        Sprite destroyed = new Sprite(solid(10, 10, Color.BLUE));
        destroyed.destroy();
        view.addSprite(shown);
        view.addSprite(hidden);
        view.addSprite(destroyed);

        drawFrame();
        drawFrame();

        // The 10x10 sprite at (20, 30) covers x 20 to 29 and y 30 to 39, so (19, 30) and (30, 39)
        // lie just outside it.
        assertEquals(Color.RED, screen.getPixel(20, 30));
        assertEquals(Color.RED, screen.getPixel(29, 39));
        assertEquals(Color.TRANSPARENT, screen.getPixel(19, 30));
        assertEquals(Color.TRANSPARENT, screen.getPixel(30, 39));
        // (5, 5) is inside both other sprites, so staying transparent shows that neither the
        // hidden nor the destroyed one was painted.
        assertEquals(Color.TRANSPARENT, screen.getPixel(5, 5));
        // Hidden sprites still tick once per draw, and the destroyed one ticked once before being
        // dropped.
        assertEquals(2, hidden.getTicks());
        assertEquals(1, destroyed.getTicks());   // nach dem ersten Frame verworfen
    }

    @Test
    public void spritesMove() {
        Sprite sprite = new Sprite(solid(10, 20, Color.RED));
        sprite.setPosition(3, 4);
        // translate adds to the position: (3, 4) plus (2, -1) gives (5, 3).
        sprite.translate(2, -1);
        assertEquals(5f, sprite.getX(), 0f);
        assertEquals(3f, sprite.getY(), 0f);
        sprite.setX(7);
        sprite.setY(8);
        assertEquals(7f, sprite.getX(), 0f);
        assertEquals(8f, sprite.getY(), 0f);
        // For a 10x20 sprite, x is 50 - 5 = 45 and y is 50 - 10 = 40.
        sprite.centerAt(50, 50);
        assertEquals(45f, sprite.getX(), 0f);
        assertEquals(40f, sprite.getY(), 0f);

        AnimatedSprite explosion = new AnimatedSprite(solid(28, 2, Color.RED));
        explosion.centerAt(10, 10);   // auf einen Frame zentriert, nicht auf den ganzen Streifen
        // The 28x2 strip holds 2px-wide frames, so centring on (10, 10) subtracts 1 on each axis.
        assertEquals(9f, explosion.getX(), 0f);
        assertEquals(9f, explosion.getY(), 0f);
    }

    @Test
    public void intersectionIsTheCentreOfTheOverlapAndNullOtherwise() {
        Sprite a = new Sprite(solid(10, 10, Color.RED));
        Sprite b = new Sprite(solid(10, 10, Color.RED));
        b.setPosition(6, 4);
        // a covers 0 to 10 and b covers 6 to 16 and 4 to 14, so the overlap is x 6 to 10 and y 4
        // to 10, with centre (8, 7).
        assertEquals(new Point(8, 7), a.intersection(b));
        b.setPosition(10, 0);
        // Sprites that only touch at x = 10 share no area and yield null.
        assertNull(a.intersection(b));
        b.setPosition(30, 30);
        assertNull(a.intersection(b));
    }

    @Test
    public void explosionShowsEachFrameForTwoDrawsAndIsDroppedAfterItsCycle() {
        Bitmap strip = Bitmap.createBitmap(28, 2, Bitmap.Config.ARGB_8888);
        // Builds 14 frames of 2x2 pixels, where frame f is red 10 * f + 10.
        for (int frame = 0; frame < 14; frame++)
            for (int x = 0; x < 2; x++)
                for (int y = 0; y < 2; y++)
                    strip.setPixel(frame * 2 + x, y, Color.rgb(10 * frame + 10, 0, 0));
        AnimatedSprite explosion = new AnimatedSprite(strip);
        view.addSprite(explosion);

        for (int draw = 1; draw <= explosion.getCycleLength(); draw++) {
            drawFrame();
            // Each frame shows for two draws, so draw d shows frame (d - 1) / 2. For example, draw
            // 5 shows frame 2, red 30.
            assertEquals(Color.rgb(10 * ((draw - 1) / 2) + 10, 0, 0), screen.getPixel(1, 1));
            // Only one 2px frame is drawn, never the rest of the strip.
            assertEquals(Color.TRANSPARENT, screen.getPixel(2, 1));
        }
        assertTrue(explosion.isDestroyed());

        drawFrame();
        assertEquals(Color.TRANSPARENT, screen.getPixel(1, 1));
        // 28 matches 14 frames shown for two draws each. The sprite was removed in the same onDraw
        // that destroyed it, so this extra draw neither shows it nor ticks it.
        assertEquals(28, explosion.getTicks());
    }

    @Test
    public void weaponShotsDealDamageWithACooldownAndDrawAsSprites() {
        Weapon light = new LightWeapon(solid(4, 4, Color.YELLOW));
        Weapon heavy = new HeavyWeapon(solid(4, 4, Color.RED));
        heavy.setPosition(10, 0);
        view.addSprite(light);
        view.addSprite(heavy);
        drawFrame();

        assertEquals(1, light.getDamage());
        assertEquals(1000, light.getCooldown());
        assertEquals(4, heavy.getDamage());
        assertEquals(6000, heavy.getCooldown());
        // (2, 2) lies inside the 4x4 light shot at (0, 0), and (12, 2) lies inside the heavy shot
        // at (10, 0).
        assertEquals(Color.YELLOW, screen.getPixel(2, 2));
        assertEquals(Color.RED, screen.getPixel(12, 2));
    }
}
