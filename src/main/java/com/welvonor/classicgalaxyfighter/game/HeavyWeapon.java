package com.welvonor.classicgalaxyfighter.game;

import android.graphics.Bitmap;

public class HeavyWeapon extends Weapon {


    public HeavyWeapon(Bitmap bitmap) {

        super( bitmap );

        this.setDamage(4);      //schaden des Schusses 4
        // Six times the LightWeapon cooldown of 1000.
        this.setCooldown(6000);   //Time Cooldown for Heavy Weapon
    }
}
