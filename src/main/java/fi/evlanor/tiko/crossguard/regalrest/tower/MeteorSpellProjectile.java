/*
 * Moves a falling meteor at constant speeds along x and height only, looping a two-frame
 * animation; it deals area damage. It becomes collidable below height 10. Once it is collidable
 * and below 0, it spawns a fire explosion at its origin point and kills itself. Its hitTarget does
 * nothing.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.effects.FireExplosionEffect;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

/**
 * Meteor spell projectile.
 */
public class MeteorSpellProjectile extends Projectile {

    static final String meteorPath = "effects/Meteor.png";

    private float timeToTarget;

    public MeteorSpellProjectile() {
        super(meteorPath);

        TextureRegion[][] frames = animation.getKeyFrame(0).split(170, 170);
        animation = new Animation(0.1f, frames[0][0], frames[0][1]);
        animation.setPlayMode(Animation.PlayMode.LOOP);
        setBounds(0, 0, 170, 170);
        origin.x = bounds.width / 2;
        // The origin sits 5% up from the sprite's bottom edge; the hitbox is centred there and the
        // explosion is placed there.
        origin.y = bounds.height * 0.05f;
        hitBox.set(new Rectangle(origin.x, origin.y, 400, 400)); // meteors are really big
        timeToTarget = 1f;
        physicalDamage = 50;
        magicDamage = 50;
        AOE = true;
        reset();
    }

    /**
     * Updates position and such. Kills the spell when on the ground.
     * @param delta
     */
    @Override
    public void update(float delta) {
        stateTime += delta;
        bounds.x += speed.x * delta;
        z += zSpeed * delta;
        super.updateHitBox();
        // This check runs before the flag is set, so a drop from 12 to -5 in one frame only arms
        // the meteor, and the explosion comes on the next frame.
        if (z < 0 && readyToCollide) {
            FireExplosionEffect explosion = VisualEffectManager.createFireExplosion();
            explosion.setPosition(bounds.x + origin.x, bounds.y + origin.y);
            kill();
        }
        if (z < 10 && alive) {
            readyToCollide = true;
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        super.draw(spriteBatch);
    }

    /**
     * Adjustes trajectory/speed for target
     * @param targetX
     * @param targetY
     * @param targetZ
     */
    @Override
    public void setTarget(float targetX, float targetY, float targetZ) {
        target.x = targetX;
        target.z = targetZ;
        float xDiff = targetX - getCenterX();
        float zDiff = targetZ - z;
        // timeToTarget is 1 second, so speeds equal the distances; a start 1000 above a target at
        // height 0 gives zSpeed -1000.
        speed.x = xDiff/ timeToTarget;
        speed.y = 0;
        zSpeed = zDiff/ timeToTarget;
    }

    /**
     * Places the meteor at its starting position.
     * @param xPos
     * @param yPos
     * @param zPos
     * @param target
     */
    @Override
    public void launch(float xPos, float yPos, float zPos, Enemy target) {
        // Velocity comes only from setTarget; launch only places the meteor.
        setPosOrigin(xPos, yPos, zPos);
    }

    @Override
    public void reset() {
        // Only the alive and collision flags are reset; stateTime, position and speeds stay as
        // they were.
        alive = true;
        readyToCollide = false;

    }

    /**
     * doesn't actually hit target. It just makes explosion.
     */
    @Override
    public void hitTarget() {

    }
}
