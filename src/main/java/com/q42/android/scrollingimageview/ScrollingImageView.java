package com.q42.android.scrollingimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A View that scrolls its background image.
 * <ul>
 <li>The <tt>bitmapLoader</tt> object is used to actually load Bitmaps from
 resources. By default it reads the resources using Android's resource
 loader. Being a public static field, it can be replaced.
 </ul>
 */




public class ScrollingImageView extends View {


    /**
     * Replaceable static loader. The default decodes the resource id with BitmapFactory.
     */
    public static b bitmapLoader = new b() {
        @Override
        public Bitmap a(Context context, int id) {
            return BitmapFactory.decodeResource(context.getResources(), id);
        }
    };
    private float speed;
    private boolean running;

    private List<Bitmap> tiles;
    private int[] sequence;
    private int sceneIndex = 0;
    private int tileHeight = 0;

    private Rect clipBounds = new Rect();
    private float scrollOffset = 0;

    /**
     * Creates a ScrollingImageView from an attribute set (xml markup)
     *
     * @param context calling context
     * @param attrs the attributes in xml markup
     */
    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                Attributes.Styleable.ParallaxView, 0, 0);
        boolean autoStart;
        try {
            // initialState 0, which is also the default, means scrolling starts in the
            // constructor.
            autoStart = ta.getInt(
                    Attributes.Styleable.ParallaxView_initialState,
                    0) == 0;
            // getDimension converts a dimension attribute to pixels. The default of 10 is used
            // unconverted.
            speed = ta.getDimension(
                    Attributes.Styleable.ParallaxView_speed,
                    10);
            int sceneLength = ta.getInt(
                    Attributes.Styleable.ParallaxView_sceneLength,
                    1000);


            // Optional int array of per-tile weights. An id of 0 means no weights.
            int randomnessId = ta.getResourceId(Attributes.Styleable.ParallaxView_randomness, 0);
            int[] randomness = {};
            if (randomnessId > 0)
                randomness = getResources().getIntArray(randomnessId);


            // In the layout editor the source is treated as a single image.
            int srcType = isInEditMode() ? TypedValue.TYPE_STRING :
                    ta.peekValue(Attributes.Styleable.ParallaxView_src).type;

            if (srcType == TypedValue.TYPE_REFERENCE) {

                int src = ta.getResourceId(Attributes.Styleable.ParallaxView_src, 0);
                TypedArray array = getResources().obtainTypedArray(src);
                try {
                    int size = 0;
                    for (int r : randomness) size += r;
                    // The capacity is the larger of the tile count and the sum of the weights.
                    size = Math.max(array.length(), size);

                    tiles = new ArrayList<>(size);

                    for (int i = 0; i < array.length(); i++) {
                        // The weight decides how many copies of the tile go into the list, so
                        // random picks follow the weights. A missing weight or one below 1 counts
                        // as 1. For example, weights {3,1} give 4 entries, and the first tile is
                        // picked 3 times in 4.
                        int frequency = randomness.length > 0 && i < randomness.length ? Math.max(1, randomness[i]) : 1;
                        Bitmap bitmap = bitmapLoader.a(getContext(), array.getResourceId(i, 0));
                        for (int j = 0; j < frequency; j++)
                            tiles.add(bitmap);
                        // The view height becomes the height of the tallest tile.
                        tileHeight = Math.max(bitmap.getHeight(), tileHeight);
                    }

                    Random rand = new Random();
                    // sceneLength random tile indices. The scene repeats once sceneIndex wraps
                    // around.
                    sequence = new int[sceneLength];
                    for (int i = 0; i < sequence.length; i++)
                        sequence[i] = rand.nextInt(tiles.size());

                } finally {
                    // Recycled even if a bitmap fails to load.
                    array.recycle();
                }
            } else if (srcType == TypedValue.TYPE_STRING) {
                Bitmap src = bitmapLoader.a(getContext(), ta.getResourceId(
                        Attributes.Styleable.ParallaxView_src, 0));
                if (src != null) {
                    tiles = Collections.singletonList(src);
                    // A single tile repeated endlessly.
                    sequence = new int[] { 0 };
                    tileHeight = tiles.get(0).getHeight();
                } else tiles = Collections.emptyList();
            }
        } finally {
            ta.recycle();
        }
        if (autoStart) startScrolling();
    }

    /**
     * For negative speed the position is mirrored inside the clip width, so tiles move rightwards.
     * For example, with a width of 1000 and a 200px tile, position 0 is drawn at 800.
     */
    private float mirrorOffset(float tileWidth, float defaultPosition)
    {
        // In case we are scrolling to the right we place the boxes at the
        // left, which is drawn right-to-left. Otherwise we just draw the
        // boxes in the order they appear.
        return speed < 0 ?
                clipBounds.width() - tileWidth -
                        defaultPosition : defaultPosition;
    }

    private Bitmap tileAt(int index)
    {
        return tiles.get(sequence[index]);
    }


    /**
     * Starts scrolling if it is not running yet.
     */
    public void startScrolling() {
        if (!running) {
            running = true;
            postInvalidateOnAnimation();
        }
    }

    /**
     * Updates the position of the ScrollingImageView.
     * @param canvas View's Canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tiles, nothing is drawn and no further frame is scheduled.
        if (canvas == null || tiles.isEmpty()) return;

        canvas.getClipBounds(clipBounds);

        // Drops tiles that have fully left the view, keeping scrollOffset within (-width, 0] of
        // the current tile. The loop also copes with a speed wider than one tile.
        while(scrollOffset <= -tileAt(sceneIndex).getWidth()) {
            // increase the offset by the width of the tile that left the view (a left-scroll has a negative offset)
            scrollOffset += tileAt(sceneIndex).getWidth();

            // increment the index of the scene by one
            sceneIndex = (sceneIndex + 1) % sequence.length;
        }

        float offset = scrollOffset;
        // Draws tiles until the clip width is covered. The first tile may start partly offscreen.
        for ( int i = 0; offset < clipBounds.width(); i++ ) {
            Bitmap src = tileAt((sceneIndex + i) % sequence.length); // increase index with number of scenes drawn so far
            canvas.drawBitmap(src, mirrorOffset(src.getWidth(), offset), 0, null);
            offset += src.getWidth();
        }

        if (running && speed != 0) {
            // The offset only ever decreases. The sign of speed is handled by mirrorOffset.
            scrollOffset -= Math.abs(speed);
            // Keeps animating only while running with a nonzero speed.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is always tileHeight, whatever heightMeasureSpec asks for.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), tileHeight);
    }

    public void setSpeed(float speed) {

        this.speed = speed;

        // Restarts the frame loop, which stops while speed is 0.
        if (running)
            postInvalidateOnAnimation();
    }

}
