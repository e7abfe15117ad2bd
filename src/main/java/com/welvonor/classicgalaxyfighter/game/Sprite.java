package com.welvonor.classicgalaxyfighter.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class Sprite {

    // Variables
    private boolean visible = true;

    private float x = 0;

    private float y = 0;

    private float hitPadding = 0; //Puffer für die Hitbox um jeden Sprite herum

    private Bitmap bitmap = null;       //actuelles image auf Object

    private boolean destroyed = false; //Um das Zeichnen von zerstörten Objecten zu überspringen

    //Externally used.
    private int ticks = 0;

    public Sprite( Bitmap bitmap )
    {
        this.bitmap = bitmap;
    }

    // gibt den Mittelpunkt der Überschneidung beider Hitboxen zurück, sonst null
    public Point intersection( Sprite other )
    {
        //Return the rectangles for both our bitmaps
        RectF thisHitBox = this.getHitBox();
        // Both boxes are padded by hitPadding on every side.
        RectF otherHitBox = other.getHitBox();

        //Create a new rectangle, which will be set to the overlapping area of the two passed rectangles
        RectF intersect = new RectF();

        //If the two rectangles do not overlap, then setIntersect returns false
        if(!intersect.setIntersect( thisHitBox, otherHitBox ) )
        {
            // setIntersect needs strict overlap, so boxes that only touch at an edge give null.
            return null;
        }

        //If the rectangles do overlap, return a point on which they intersect
        return new Point(Math.round(intersect.centerX()), Math.round(intersect.centerY()));
    }

    //To be overridden
    protected void prepare( Canvas canvas, Paint paint, GameView view )
    {
    }

    // Translate von sprite die Koordinaten werden mit deltaX & deltaY verarbeitet und eine neue Position in der Matrix deutet
    public void translate( float deltaX, float deltaY )
    {
        this.x += deltaX;

        this.y += deltaY;
    }

    // macht den Sprite sichtbar oder unsichtbar
    public void setVisible( boolean visible )
    {
        this.visible = visible;
    }

    public Rect getBounds()       // Der ganze Sprite auf Canvas wird gezeichnet
    {
        Rect bounds = new Rect();

        bounds.left = 0;

        bounds.top = 0;

        // The float width is truncated to whole pixels for the source rectangle.
        bounds.right = (int)( this.getWidth() );

        bounds.bottom = (int)( this.getHeight() );

        return bounds;
    }

    //bewegt Sprite auf dem Koordinaten Matrix in X-Richtung
    public void setX( float x )
    {
        this.x = x;
    }

    public void setPosition( float x, float y )
    {
        this.x = x;
        this.y = y;
    }

    //To be overridden
    protected void update( Canvas canvas, Paint paint, GameView view )
    {
    }

    //bewegt Sprite auf dem Koordinaten Matrix in Y-Richtung
    public void setY( float y )
    {
        this.y = y;
    }

    public void centerAt( float x, float y )
    {
        float width = this.getWidth();
        float height = this.getHeight();

        // Uses getWidth, so an AnimatedSprite is centred on one frame, not on the whole strip.
        this.x = x - (width/2);
        this.y = y - (height/2);
    }

    public final void draw( Canvas canvas, Paint paint, GameView view )
    {
        // ticks counts draw calls and is already 1 on the first draw. Subclasses read it in
        // update.
        this.ticks += 1;

        // Order matters: prepare runs before drawing, and update runs after. A frame change or
        // destroy in update therefore shows only on the next draw.
        this.prepare( canvas, paint, view );
        this.drawImage( canvas, paint, view );
        this.update( canvas, paint, view );
    }

    // returns das bitmap betroffenes Objekt
    public Bitmap getBitmap()
    {
        return bitmap;
    }
    public void drawImage( Canvas canvas, Paint paint, GameView view )
    {
        if( this.destroyed || this.bitmap == null || !this.isVisible() )
        {
            return;
        }

        // getBounds is the source region inside the bitmap, and getRect is the destination on the
        // canvas. Subclasses override getBounds to pick part of the bitmap.
        Rect thisBounds = this.getBounds();

        RectF thisRect = this.getRect();

        canvas.drawBitmap( this.bitmap, thisBounds, thisRect, paint );
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public float getX()
    {
        return this.x;
    }

    public float getWidth()
    {
        return this.bitmap != null ? this.bitmap.getWidth() : 0;
    }

    public float getY()
    {
        return this.y;
    }

    public float getHeight()
    {
        return this.bitmap != null ? this.bitmap.getHeight() : 0;
    }

    // tatsächliches Rechteck des Sprites auf dem Canvas
    public RectF getRect() {

        float left = this.x;
        float top = this.y;
        float right = left + this.getWidth();
        float bottom = top + this.getHeight();

        RectF rectf = new RectF(left, top, right, bottom);

        return( rectf );
    }

    // causes ufblähung um den Sprite damit die Hitbox auf den Außenrand größer ist als der Sprite selbst
    public RectF getHitBox()
    {
        // getRect builds a new RectF on each call, so it can be widened in place here.
        RectF box = this.getRect();

        box.left -= this.hitPadding;
        box.right += this.hitPadding;
        box.top -= this.hitPadding;
        box.bottom += this.hitPadding;

        return box;
    }

    public void destroy()
    {
        // With the bitmap gone, width and height become 0, so getRect and the hit box shrink to
        // the point (x, y).
        this.bitmap = null;
        this.destroyed = true;
    }

    public boolean isDestroyed()
    {
        return this.destroyed;
    }
    public int getTicks()
    {
        return this.ticks;
    }
}
