package com.welvonor.classicgalaxyfighter.game;

import android.graphics.Bitmap;

public class LightWeapon extends Weapon {

    public LightWeapon(Bitmap bitmap) {

        super( bitmap );

        this.setDamage(1);          //schaden des Schusses
        // Shorter cooldown than HeavyWeapon, which uses 6000.
        this.setCooldown(1000);   // Time Cooldown for Laser Shot
    }
}
