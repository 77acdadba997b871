package fi.evlanor.tiko.crossguard.regalrest.effects;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

/**
 * 
 * Visual effects for enemy hits
 * 
 */

public class HitEffect extends VisualEffect{

    protected Enemy targetEnemy;

    /**
     * targetEnemy must not be null, because update reads it on every frame.
     */
    public HitEffect(Enemy targetEnemy) {
        this.targetEnemy = targetEnemy;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // keep position aligned with the enemy's center
        bounds.x = targetEnemy.getCenterX() - origin.x;
        bounds.y = targetEnemy.getCenterY() - origin.y;

        // draw adds z to the y coordinate, so the effect follows the enemy's targeting height.
        z = targetEnemy.getTargettingZ();
    }
}
