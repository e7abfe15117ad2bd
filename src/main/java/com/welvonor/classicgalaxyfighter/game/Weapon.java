/*
 * Adds a damage value and a cooldown in milliseconds to a Sprite. Both start at 0 and change only
 * through the setters. SpriteTest expects LightWeapon to carry 1 and 1000 and HeavyWeapon 4 and
 * 6000.
 */
package com.welvonor.classicgalaxyfighter.game;

import android.graphics.Bitmap;

public class Weapon extends Sprite {

    private int damage = 0;     //schaden des Schusses

    private int cooldown = 0;   // Cooldown in Millisekunden

    public Weapon(Bitmap bitmap) {

        super( bitmap );
    }

    public int getDamage()
    {
        return this.damage;
    }

    public void setDamage( int damage )
    {
        this.damage = damage;
    }

    public int getCooldown()
    {
        return this.cooldown;
    }

    public void setCooldown( int cooldown )
    {
        this.cooldown = cooldown;
    }
}
