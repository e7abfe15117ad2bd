/*
 * Keeps the game's sprites in the order they were added and draws them frame by frame. addSprite
 * queues a redraw. onDraw draws every sprite, drops the destroyed ones after drawing, and requests
 * the next frame only while any remain, so the frame loop stops by itself once the list is empty.
 */
package com.welvonor.classicgalaxyfighter.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The View that the sprites of the game are drawn in.
 */
public class GameView extends View {

    private final List<Sprite> sprites = new ArrayList<>();   // alle Sprites des Spiels

    private final Paint paint = new Paint();

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSprite( Sprite sprite )
    {
        this.sprites.add( sprite );
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );

        for( Sprite sprite : this.sprites )
        {
            // Every sprite is drawn, including hidden ones and ones already destroyed, and
            // SpriteTest shows their tick counters advance here. Later sprites paint over earlier
            // ones.
            sprite.draw( canvas, this.paint, this );
        }

        // zerstörte Sprites werden verworfen
        this.sprites.removeIf( Sprite::isDestroyed );

        // Keeps the frame loop going while there is something to draw.
        if( !this.sprites.isEmpty() )
        {
            postInvalidateOnAnimation();
        }
    }
}
