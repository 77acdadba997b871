/*
 * Short explosion animation that follows a hit enemy through HitEffect.update.
 */
package fi.evlanor.tiko.crossguard.regalrest.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

/**
 * 
 * Visual effect for explosive hits
 * 
 */

public class HitExplosionEffect extends HitEffect {

    String path = "effects/OnHitExplosive.png";

    public HitExplosionEffect(Enemy targetEnemy) {
        super(targetEnemy);

        bounds = new Rectangle(0, 0, 120, 120);
        // A centered origin lets HitEffect.update put the image's middle on the enemy's center.
        origin = new Vector2(bounds.width/2, bounds.height/2);

        this.targetEnemy = targetEnemy;

        TextureRegion[][] frames = new TextureRegion(TexturePool.acquireTexture(path)).split(120, 120);
        // Three 120-pixel frames from the top row at 0.1 seconds each, so the effect is done after
        // 0.3 seconds.
        animation = new Animation(0.1f, frames[0][0], frames[0][1], frames[0][2]);
        animation.setPlayMode(Animation.PlayMode.NORMAL);
    }
}
