/*
 * Holds a tower's aim point, range, damages and current target, and turns that target into a
 * firing call. fireAtTarget leads a moving target, targetOutOfRange decides whether the target can
 * still be hit, and getTargetSector maps its direction to a shooting state. Subclasses supply the
 * actual firing, drawing, updating and positioning, while setRange and setDamages are fed from
 * tower config.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

public abstract class TowerWeapon {

    protected float zPos; //"height" from ground
    protected Vector2 position = new Vector2();
    protected float range;
    protected int physicalDamage;
    protected int magicalDamage;
    protected Enemy target;

    public abstract void fireAt(float x, float y, float targetZ);
    public abstract void update(float delta);
    public abstract void draw(SpriteBatch spriteBatch);
    public abstract void setPosition(float x, float y, float height);

    public boolean fireAtTarget(){
        if (target == null) return false;

        // Aim ahead of the target's center based on its speed
        float addToX = 0.6f * target.getSpeedX();
        float addToY = 0.6f * target.getSpeedY();
        // The lead is 0.6 times the speed on each axis, so a speedX of 100 aims 60 units to the
        // right of the center.
        fireAt(target.getCenterX() + addToX, target.getCenterY() + addToY, target.getTargettingZ());
        return true;
    }

    public void reset (){
        target = null;
    }

    public boolean hasTarget(){
        // This is true only when a target exists, is hittable and lies within range; the distance
        // is measured to the target's getX/getY, not to the center used for aiming.
        return !targetOutOfRange();
    }

    protected boolean targetOutOfRange() {
        // Distance based range
        if (target == null || !target.isHittable() || position.dst(target.getX(), target.getY()) > range) {
            return true; // Target died or range exceeded
        }

        return false;
    }

    public TowerImplementation.State getTargetSector(){
        if (target == null){
            return TowerImplementation.State.SHOOT_DOWN;
        }

        float xDiff = target.getCenterX() - position.x;
        float yDiff = target.getCenterY() - position.y;

        // The larger axis difference wins and ties go horizontal, so xDiff -30 with yDiff 20 gives
        // SHOOT_LEFT.
        if (Math.abs(xDiff) >= Math.abs(yDiff)) {
            if (xDiff < 0){
                return TowerImplementation.State.SHOOT_LEFT;
            }
            else {
                return TowerImplementation.State.SHOOT_RIGHT;
            }
        }
        else {
            if (yDiff < 0){
                return TowerImplementation.State.SHOOT_DOWN;
            }
            else {
                return TowerImplementation.State.SHOOT_UP;
            }
        }
    }


    /**
     * The int range is stored as a float for the distance check.
     */
    public void setRange(int range){
        this.range = range;
    }

    public void setDamages(int physicalDamage, int magicalDamage){
        this.physicalDamage = physicalDamage;
        this.magicalDamage = magicalDamage;
    }

    public float getRange(){
        return range;
    }

    public float getCenterX(){
        return position.x;
    }

    public float getCenterY(){
        return position.y;
    }
}
