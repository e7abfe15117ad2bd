/*
 * Maps each scrolling-view XML attribute to its index in the id array below, so the view's
 * constructor can pass that array to obtainStyledAttributes and read each value by index.
 */
package com.q42.android.scrollingimageview;

public final class Attributes {


    public final static class Styleable {

        public static final int ParallaxView_speed            = 0;
        public static final int ParallaxView_src              = 1;
        public static final int ParallaxView_sceneLength            = 2;
        public static final int ParallaxView_randomness            = 3;
        /**
         * Read as an int; the value 0, also used when the attribute is unset, makes the view start
         * scrolling on creation.
         */
        public static final int ParallaxView_initialState              = 4;

        // attribute ids in the order of the indices above
        public static final int[] ParallaxView =  {
                2130772208, 2130772209,
                2130772210, 2130772211,
                2130772212 };
    }


}
