package com.welvonor.classicgalaxyfighter.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimatedSprite extends Sprite {

    private int frameCount = 14;     //anzahl der Frame der Animierten Sprite

    private int frameIndex = 0;     // aktueller frame

    private int ticksPerFrame = 2;  // Ticks pro Frame

    public AnimatedSprite(Bitmap bitmap )
    {
        super( bitmap );
    }

    // Animated Sprite soll jetzt nur Rectangle zeichnen um den frame zu wechseln
    @Override
    public Rect getBounds()
    {
        Rect bounds = super.getBounds();

        // Selects one frame from the horizontal strip as the source rectangle. For example, a
        // 700px strip with 14 frames gives 50px frames, so frame 3 starts at x=150.
        bounds.offsetTo( (int)(this.frameIndex * this.getWidth()), 0 );

        return bounds;
    }

    @Override
    protected void update( Canvas canvas, Paint paint, GameView view )
    {
        if( isDestroyed() )
        {
            return;
        }

        // ticks is already 1 on the first update, so each frame shows for 2 draws. Frame 14 is
        // reached on tick 28 (getCycleLength), and the sprite is destroyed then.
        if (this.getTicks() % this.ticksPerFrame == 0) {
          this.frameIndex+=1;

            if (this.frameIndex >= this.frameCount) {
                destroy();
                return;
            }
        }
    }

    // gibt Anzahl der gesamt Ticks für die Animated Sprites zurück
    public int getCycleLength()
    {
        return frameCount * ticksPerFrame;
    }

    // berechnet die Breite des Sprites. Dieser wird wie ein image sheet bild verwendet und breite gegeben wird.
    @Override
    public float getWidth()
    {
        Bitmap bitmap = this.getBitmap();

        // Integer division, so any leftover strip width is dropped.
        return bitmap!=null ? bitmap.getWidth() / frameCount : 0;
    }
}
