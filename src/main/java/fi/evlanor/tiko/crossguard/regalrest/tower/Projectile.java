/*
 * Holds what tower projectiles share: a sprite animation, a 3D target, damage values and status
 * flags, with subclasses supplying launch and setTarget. The default update moves the projectile
 * ballistically, with height z pulled down by GRAVITY. Drawing shifts the sprite up by z, so
 * height shows as vertical offset, and the hitbox follows the drawn position. Collision code reads
 * isReadyToCollide, which kill clears.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

/**
 * Ancestor for Projectiles
 */
public abstract class Projectile extends GameObject {


    public enum Type {ARROW, MAGIC_ARROW, MAGIC_ORB, CANNONBALL, DRAGON_FIRE }

    public static final float GRAVITY = 3000;

    protected float zSpeed;
    protected Vector3 target;
    protected int physicalDamage;
    protected int magicDamage;
    protected boolean readyToCollide = false;
    protected boolean AOE = false; // support for Area Of Effect type
    protected float alpha = 1;
    protected Type type;
    protected float rotation;
    protected boolean moving = true;

    protected Enemy targetEnemy;

    public Projectile(String texturePath) {
        TextureRegion tr = new TextureRegion(TexturePool.acquireTexture(texturePath));
        // A single-frame animation over the whole texture; subclasses split its first key frame
        // into their own frames.
        animation = new Animation(0, tr);
        target = new Vector3();
        targetEnemy = null;
    }

    @Override
    public void update(float delta) {
        if (moving) {
            bounds.x += speed.x * delta;
            bounds.y += speed.y * delta;
            // Speed is reduced before moving; with zSpeed 600 and delta 0.1, zSpeed becomes 300
            // and z rises by 30.
            zSpeed -= GRAVITY * delta;
            z += zSpeed * delta;
            updateHitBox();
        }
    }

    protected void updateHitBox() {
        // Uses the same z offset as draw, so collisions line up with what is drawn.
        hitBox.centerToPosition(bounds.x + origin.x, bounds.y + z + origin.y);
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {

        TextureRegion tr = animation.getKeyFrame(stateTime);

        // The alpha tints the whole batch, so it is set back to opaque afterwards to leave later
        // draws unaffected.
        spriteBatch.setColor(1, 1, 1, alpha);
        Texture texture = tr.getTexture();
        spriteBatch.draw(texture, bounds.x, bounds.y + z, origin.x, origin.y,
                bounds.width, bounds.height, 1, 1, rotation,
                tr.getRegionX(), tr.getRegionY(), tr.getRegionWidth(), tr.getRegionHeight(), false, false);

        spriteBatch.setColor(1, 1, 1, 1); // reset for safety
    }

    public boolean isReadyToCollide() {
        return readyToCollide;
    }


    @Override
    public void kill() {
        super.kill();
        readyToCollide = false;
    }

    public void hitTarget() {

    }

    public int getPhysicalDamage() {
        return physicalDamage;
    }

    public int getMagicDamage() {
        return magicDamage;
    }

    public boolean isAOE() {
        return AOE;
    }

    @Override
    public void reset() {
        // Speeds, position, target and damages are not reset.
        alive = true;
        stateTime = 0;
        readyToCollide = false;
        rotation = 0;
        alpha = 1;
        moving = true;
    }

    public Type getType() {
        return type;
    }

    public abstract void launch(float xPos, float yPos, float zPos, Enemy target);

    public abstract void setTarget(float targetX, float targetY, float targetZ);

    public float getSpeedZ() {
        return zSpeed;
    }

    public void setDamages(int physicalDamage, int magicalDamage) {
        // Overwrites the defaults set in subclass constructors, such as the orb's 50 magic damage.
        this.physicalDamage = physicalDamage;
        this.magicDamage = magicalDamage;
    }
}
