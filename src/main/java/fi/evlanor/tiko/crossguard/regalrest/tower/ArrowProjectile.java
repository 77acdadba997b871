package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.SoundEffectPlayer;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

/**
 * Arrow that re-aims at its target enemy during flight, then lies on the ground and fades out
 * after landing.
 */
public class ArrowProjectile extends Projectile {
    static final String texturePath
            = "towers/ArrowProjectile.png";

    /**
     * This flight time is used both for the horizontal speeds and for the vertical speed set in
     * setTarget.
     */
    public static final float timeToTarget = 0.6f;

    private float deltaSum = 0f;
    private float adjustInterval = 0.05f;
    private float totalTime = 0f;

    private boolean fading = false;
    private float fadeTimer = 0f;

    /**
     * Animation used when arrow is in the air (same animation used when fired from tower)
     */
    protected Animation inFlight;

    /**
     * Animation used when arrow is displayed on ground (After the arrow hits a target)
     */
    protected Animation onGround;


    public ArrowProjectile() {
        super(texturePath);
        type = Type.ARROW;
        setBounds(0, 0, 64.f, 16.f);
        // With a 64 px wide arrow the origin is at x = 56, vertically centered.
        origin.x = bounds.width * 7 / 8.f;
        origin.y = bounds.height / 2.f;
        hitBox.set(new Rectangle(origin.x, origin.y, 16f, 16f));
        physicalDamage = 50;
        magicDamage = 0;

        // Split animation frames and setup specific animations
        TextureRegion[][] frames = animation.getKeyFrame(0f).split(75, 16);
        inFlight = new Animation(0f, frames[0][0]);
        onGround = new Animation(0f, frames[0][1]);

        // reset is called only after the animations exist, because it sets animation to inFlight.
        reset();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Rotate the arrow based on movement
        rotation = MathUtils.radiansToDegrees * MathUtils.atan2(
                speed.y + zSpeed, speed.x);

        deltaSum += delta;
        // Periodically adjust the arrow's course
        if (deltaSum > adjustInterval) {
            // totalTime grows only in whole adjustment steps of just over 0.05 s, so it can lag
            // the real flight time by up to one interval.
            totalTime += deltaSum;
            deltaSum = 0f;
            adjustTarget();
        }

        // An arrow lands only after it has first dropped below the target's height.
        if (z < 0f && readyToCollide) {
            fadeStart();
        }

        if (z < target.z && alive) {
            readyToCollide = true;
        }

        if (fading) {
            fadeUpdate(delta);
        }
    }

    // Update the fading progress of the arrow
    private void fadeUpdate(float delta) {
        fadeTimer += delta;
        // For example, alpha stays 1 for the first 2 s, is 0.5 at 2.5 s and reaches 0 at 3 s.
        alpha = Math.max(Math.min(3 - fadeTimer, 1f), 0f);
        if (fadeTimer >= 3f) {
            fading = false;
            kill();
        }
    }

    // Start the fading/despawning process of the arrow once it lands
    private void fadeStart() {
        // The guard keeps repeated calls from restarting the fade.
        if (!fading) {
            z = 0f;
            moving = false;
            fading = true;
            animation = onGround;
            fadeTimer = 0f;
        }

    }

    // adjust arrow target to match its target unit's movement (towards the unit's predicted center)
    private void adjustTarget() {
        // Once the arrow has landed, moving is false, so it no longer steers. Once its flight time
        // is up it keeps its last course, as no time is left to divide by.
        if (targetEnemy.isAlive() && moving && totalTime < timeToTarget) {
            float flightTimeLeft = timeToTarget - totalTime;

            float x = targetEnemy.getCenterX() + targetEnemy.getSpeedX() * flightTimeLeft;
            float y = targetEnemy.getCenterY() + targetEnemy.getSpeedY() * flightTimeLeft;

            float xDiff = x - getCenterX();
            float yDiff = y - getCenterY();

            speed.x = xDiff / flightTimeLeft;
            speed.y = yDiff / flightTimeLeft;
        }
    }


    @Override
    public void dispose() { }

    @Override
    public void reset() {
        super.reset();
        deltaSum = 0f;
        totalTime = 0f;
        fading = false;
        fadeTimer = 0f;

        animation = inFlight;
    }

    // Set a new target for the arrow (also sets up its z-axis movement)
    @Override
    public void setTarget(float targetX, float targetY, float targetZ) {
        target.x = targetX;
        target.y = targetY;
        target.z = targetZ;

        // After reset, totalTime is 0, so at launch this is the full 0.6 s.
        float flightTimeLeft = timeToTarget - totalTime;

        // aim at the target enemy's predicted center
        float xDiff = targetEnemy.getCenterX()
                + (targetEnemy.getSpeedX() * flightTimeLeft) - getCenterX();
        float yDiff = targetEnemy.getCenterY()
                + (targetEnemy.getSpeedY() * flightTimeLeft) - getCenterY();
        float startZ = z;
        // This formula ensures that the arrow takes 0.6 (=timeToTarget) seconds to reach destination
        zSpeed = (targetZ - startZ) / timeToTarget + 0.5f * GRAVITY * timeToTarget;

        speed.x =  xDiff / timeToTarget;
        speed.y =  yDiff / timeToTarget;
    }

    // Launch the projectile towards the target unit
    @Override
    public void launch(float xPos, float yPos, float zPos, Enemy target) {
        targetEnemy = target;
        setPosOrigin(xPos, yPos, zPos);
        // targetEnemy and the position must be set before setTarget, because setTarget reads both.
        setTarget(target.getCenterX(), target.getCenterY(), target.getTargettingZ());
    }

    // Play arrow hit sound effect on hit and remove the arrow
    @Override
    public void hitTarget() {
        SoundEffectPlayer.playArrowHit();
        kill();
    }
}
