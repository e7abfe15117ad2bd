/*
 * Inflates activity_main, then decodes three drawables into a light shot, a heavy shot and an
 * explosion sprite, places each one and hands them to the layout's GameView. Each addSprite call
 * schedules a redraw, so the sprites appear without any further call from the activity.
 */
package com.welvonor.classicgalaxyfighter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.welvonor.classicgalaxyfighter.game.AnimatedSprite;
import com.welvonor.classicgalaxyfighter.game.GameView;
import com.welvonor.classicgalaxyfighter.game.HeavyWeapon;
import com.welvonor.classicgalaxyfighter.game.LightWeapon;

public class MainActivity extends Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );

        // The GameView comes from the layout just inflated, so setContentView has to run before
        // this lookup or there is no view to add sprites to.
        GameView gameView = findViewById( R.id.game_view );

        LightWeapon lightShot = new LightWeapon( BitmapFactory.decodeResource( getResources(), R.drawable.shot_light ) );
        lightShot.setPosition( 80, 200 );
        gameView.addSprite( lightShot );

        HeavyWeapon heavyShot = new HeavyWeapon( BitmapFactory.decodeResource( getResources(), R.drawable.shot_heavy ) );
        heavyShot.setPosition( 220, 200 );
        gameView.addSprite( heavyShot );

        AnimatedSprite explosion = new AnimatedSprite( BitmapFactory.decodeResource( getResources(), R.drawable.explosion ) );
        // centerAt puts the centre of one animation frame, not of the whole strip, on this point,
        // as SpriteTest checks.
        explosion.centerAt( 160, 120 );
        gameView.addSprite( explosion );
    }
}
