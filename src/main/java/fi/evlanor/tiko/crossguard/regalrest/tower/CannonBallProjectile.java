/*
 * Area-of-effect projectile flung in an arc at an enemy's ground position, timed to land after 0.6
 * s. Every 0.05 s of flight its ground velocity is re-aimed at where the enemy is predicted to be
 * when the remaining time runs out. It becomes ready to collide below height 10 and is killed once
 * it drops below zero. Every kill spawns an explosion effect at its centre, while hitTarget itself
 * does nothing.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.effects.ExplosionEffect;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

public class CannonBallProjectile extends Projectile {
    static final String texturePath
            = "towers/CannonballProjectile.png";

    public static final float timeToTarget = 0.6f;

    private float deltaSum = 0f;
    private float adjustInterval = 0.05f;
    /**
     * Flight time is counted only at each adjustment, so it trails real time by up to 0.05 s.
     */
    private float totalTime = 0f;

    public CannonBallProjectile() {
        super(texturePath);
        type = Type.CANNONBALL;

        setBounds(0, 0, 37f, 38f);
        origin.x = bounds.width / 2.f;
        origin.y = bounds.height / 2.f;
        hitBox.set(new Rectangle(origin.x, origin.y, 400f, 400f));
        physicalDamage = 50;
        magicDamage = 0;
        AOE = true;

        reset();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Rotate the cannonball based on movement
        rotation = MathUtils.radiansToDegrees * MathUtils.atan2(
                speed.y + zSpeed, speed.x);

        deltaSum += delta;
        // Periodically adjust the cannonball's course
        if (deltaSum > adjustInterval) {
            totalTime += deltaSum;
            deltaSum = 0f;
            adjustTarget();
        }

        // This check comes before readiness is set, so a ball that drops from above 10 to below 0
        // in one frame is killed on the next frame.
        if (z < 0f && readyToCollide) {
            kill();
        }

        if (z < 10f && alive) {
            readyToCollide = true;
        }
    }
    // Adjust the cannonball target to match the enemy's movement
    private void adjustTarget() {
        if (targetEnemy.isAlive()) {
            float flightTimeLeft = timeToTarget - totalTime;

            float x = targetEnemy.getCenterX() + targetEnemy.getSpeedX() * flightTimeLeft;
            float y = targetEnemy.getCenterY() + targetEnemy.getSpeedY() * flightTimeLeft;

            float xDiff = x - getCenterX();
            float yDiff = y - getCenterY();

            // Example: with 0.3 s left, an enemy at x 500 moving 100 per second and the ball at
            // 430, the target is 530 and speed.x is 100 / 0.3 ≈ 333.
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
    }

    // Set a new target for the cannonball (also sets up its z-axis movement)
    @Override
    public void setTarget(float targetX, float targetY, float targetZ) {
        target.x = targetX;
        target.y = targetY;
        target.z = targetZ;

        float xDiff = targetX - getCenterX();
        float yDiff = targetY - getCenterY();
        // With startZ 100 and targetZ 0, the vertical speed below becomes −166.7 + 0.3 × GRAVITY.
        float startZ = z;
        // This formula ensures that the cannonball takes 0.6 (=timeToTarget) seconds to reach destination
        zSpeed = (targetZ - startZ) / timeToTarget + 0.5f * GRAVITY * timeToTarget;

        speed.x =  xDiff / timeToTarget;
        speed.y =  yDiff / timeToTarget;
    }

    // Launch the projectile towards the target unit
    @Override
    public void launch(float xPos, float yPos, float zPos, Enemy target) {
        setPosOrigin(xPos, yPos, zPos);
        // Aims at height 0, the ground, rather than the enemy's targeting height; targetEnemy is
        // set afterwards, which works because setTarget here never reads it.
        setTarget(target.getCenterX(), target.getCenterY(), 0);
        targetEnemy = target;
    }

    @Override
    public void hitTarget() { }

    @Override
    public void kill() {
        ExplosionEffect explosion = VisualEffectManager.createExplosion();
        explosion.setPosition(bounds.x + origin.x, bounds.y + origin.y);
        super.kill();
    }
}
