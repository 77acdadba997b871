/*
 * Splash animation on a hit enemy whose sheet depends on the projectile type and whose rotation
 * follows the projectile's movement; VisualEffectManager calls setupRotation right after
 * construction.
 */
package fi.evlanor.tiko.crossguard.regalrest.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.tower.Projectile;

/**
 * 
 * Visual effect for projectile hits
 *
 */

public class HitSplashEffect extends HitEffect{

    // selects splash image based on projectile type
    String physicalPath = "effects/OnHitPhysicalProjectile.png";
    String magicPath = "effects/OnHitMagicProjectile.png";
    String magicGreenPath = "effects/OnHitMagicGreenProjectile.png";

    public HitSplashEffect(Enemy targetEnemy, Projectile.Type projectileType) {
        super(targetEnemy);

        int frameWidth = 140;
        int frameHeight = 100;
        bounds = new Rectangle(0, 0, frameWidth, frameHeight);
        // A centered origin keeps the splash on the enemy's center once HitEffect.update runs.
        origin = new Vector2(bounds.width/2, bounds.height/2);

        this.targetEnemy = targetEnemy;

        String path = selectPath(projectileType);

        TextureRegion[][] frames = new TextureRegion(TexturePool.acquireTexture(path)).split(frameWidth, frameHeight);
        // Four 140 by 100 frames at 0.1 seconds each finish after 0.4 seconds.
        animation = new Animation(0.1f, frames[0][0], frames[0][1], frames[0][2], frames[0][3]);
        animation.setPlayMode(Animation.PlayMode.NORMAL);
    }

    private String selectPath(Projectile.Type projectileType) {
        String path;
        // ARROW and any type not listed use the physical sheet; MAGIC_ARROW and MAGIC_ORB share
        // the magic sheet.
        switch (projectileType){
            case ARROW:
                path = physicalPath;
                break;
            case MAGIC_ARROW:
            case MAGIC_ORB:
                path = magicPath;
                break;
            default:
                path = physicalPath;
        }

        return path;
    }

    // splashes are rotated with the projectile
    public void setupRotation(Projectile proj) {
        float speedX = proj.getSpeedX();
        // The angle uses speedZ plus half of speedY against speedX, turned by 180 degrees; for
        // speed (10, 0, 0), atan2(0, 10) is 0, so the rotation is 180 degrees, pointing back along
        // the path.
        this.rotation = MathUtils.radiansToDegrees * (MathUtils.atan2(proj.getSpeedZ() + (proj.getSpeedY() * 0.5f), speedX) + MathUtils.PI);
    }
}
