/*
 * Drives a homing magic orb. When its creation animation ends, the flight clock restarts, and
 * while the orb moves its velocity is re-steered about every 0.05 seconds so that it reaches the
 * enemy's predicted position 0.6 seconds after that restart. It may collide once that time has
 * passed, and it starts fading a further 0.1 seconds later if nothing has hit it. A hit or this
 * timeout plays the destruction animation and then kills the orb. Unlike the base projectile it
 * has no gravity; height changes at the fixed rate set in setTarget.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.SoundEffectPlayer;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

/**
 * Projectile of the magic tower.
 *  Flies towards the target.
 */
public class MagicProjectile extends Projectile {

    static final String texturePath = "towers/MagicProjectile.png";

    private float deltaSum = 0;
    private float adjustInterval = 0.05f;
    /**
     * Seconds since creation finished; compared with timeToTarget for collision, steering and
     * timeout.
     */
    private float totalTime = 0;

    private boolean fading = false;
    private boolean creating = true;

    public static final float timeToTarget = 0.6f;

    private final Animation creation;
    private final Animation inFlight;
    private final Animation destruction;

    public MagicProjectile(){
        super(texturePath);
        type = Projectile.Type.MAGIC_ORB;
        setBounds(0, 0, 51, 51);
        origin.x = bounds.width / 2;
        origin.y = bounds.height / 2;
        hitBox.set(new Rectangle(origin.x, origin.y, 30, 30));
        physicalDamage = 0;
        magicDamage = 50;

        TextureRegion[][] frames = animation.getKeyFrame(0).split(51, 51);

        // Creation plays the destruction frames in reverse at half the frame time, 0.2 seconds in
        // total against 0.4 for destruction; frame 1 is used for flight.
        creation = new Animation(0.05f, frames[0][0], frames[0][2], frames[0][3], frames[0][4]);
        creation.setPlayMode(Animation.PlayMode.REVERSED);
        inFlight = new Animation(0, frames[0][1]);
        destruction = new Animation(0.1f, frames[0][0], frames[0][2], frames[0][3], frames[0][4]);

        reset();
    }

    @Override
    public void update(float delta){
        stateTime += delta;
        totalTime += delta;
        if (creating && animation.isAnimationFinished(stateTime)) {
            creating = false;
            animation = inFlight;
            stateTime = 0;
            totalTime = 0;
            moving = true;
        }

        if (moving) {
            bounds.x += speed.x * delta;
            bounds.y += speed.y * delta;
            z += zSpeed * delta;
            super.updateHitBox();
        }

        deltaSum += delta;

        if (deltaSum > adjustInterval && !fading && moving) {
            adjustTarget();
            deltaSum = 0;
        }
        if (totalTime > timeToTarget && alive && !fading) {
            readyToCollide = true;
        }
        if (fading) {
            fadeUpdate(delta);
        } else if (totalTime > timeToTarget + 0.1f) {      // pretty much a miss, fade out
            fadeStart();
        }
    }

    @Override
    public void dispose() {

    }

    /**
     * Updates fading animations. Kills object when fading animation is completed.
     * @param delta
     */
    private void fadeUpdate(float delta) {
        if (animation.isAnimationFinished(stateTime)) {
            fading = false;
            kill();
        }
    }

    /**
     * Sets fading started. Moving cancelled and hit cancelled.
     */
    private void fadeStart() {
        // The guard keeps repeated hits or timeouts from restarting the destruction animation.
        if (!fading) {
            animation = destruction;
            stateTime = 0;
            moving = false;
            fading = true;
            readyToCollide = false;
        }
    }


    /**
     * Adjusts trajectory towards the predicted position of the target enemy.
     */
    private void adjustTarget() {
        if (targetEnemy.isAlive() && moving) {
            // Example: at totalTime 0.4 the remaining time is 0.2; an enemy centred at x 100
            // moving 50 per second is predicted at 110, and an orb centred at 70 gets speed.x (110
            // - 70) / 0.2 = 200.
            float timeToHit = timeToTarget - totalTime;
            // With less than one 60 fps frame left, or once arrival time has passed, the current
            // velocity is kept; dividing by so small or negative a time would give huge or
            // reversed speeds.
            if (timeToHit < 1 / 60f) {
                // no more adjusting
            } else {
                float x =  targetEnemy.getCenterX() + targetEnemy.getSpeedX() * timeToHit;
                float y =  targetEnemy.getCenterY() + targetEnemy.getSpeedY() * timeToHit;
                float xDiff = x - getCenterX();
                float yDiff = y - getCenterY();
                // Gaps under one unit are set to zero, so that axis stops rather than creeping
                // towards the target.
                if (Math.abs(xDiff) < 1) {
                    xDiff = 0;
                }
                if (Math.abs(yDiff) < 1) {
                    yDiff = 0;
                }
                // Only x and y are steered; zSpeed keeps the value from setTarget.
                speed.x = xDiff / timeToHit;
                speed.y = yDiff / timeToHit;


            }
        }
    }

    /**
     * Resets animation and all timers etc.
     */
    @Override
    public void reset() {
        super.reset();
        deltaSum = 0;
        totalTime = 0;
        fading = false;
        animation = creation;
        creating = true;

    }

    /**
     * Adjusts needed speed to reach targets position
     * @param targetX
     * @param targetY
     * @param targetZ
     */
    @Override
    public void setTarget(float targetX, float targetY, float targetZ) {

        target.x = targetX;
        target.y = targetY;
        target.z = targetZ;
        // Constant speeds that close the gap in exactly timeToTarget; a target 120 units right of
        // the orb's centre gives speed.x 200 per second.
        float xDiff = targetX - getCenterX();
        float yDiff = targetY - getCenterY();
        float zDiff = targetZ - z;
        speed.x = xDiff/ timeToTarget;
        speed.y = yDiff/ timeToTarget;
        zSpeed = zDiff/ timeToTarget;

    }

    /**
     * Launches projectile from starting point to targets position.
     * @param xPos
     * @param yPos
     * @param zPos
     * @param target
     */
    @Override
    public void launch(float xPos, float yPos, float zPos, Enemy target) {
        // Position is set first because setTarget measures from the new centre.
        setPosOrigin(xPos, yPos, zPos);
        setTarget(target.getCenterX(), target.getCenterY(), target.getTargettingZ());
        targetEnemy = target;
    }

    /**
     * Initiates hit to target.
     */
    @Override
    public void hitTarget() {
        fadeStart();
        SoundEffectPlayer.playMagicHit();
    }

    @Override
    public void kill() {
        super.kill();
    }
}
