/*
 * Resolves one frame of collisions among objects fetched by type from GameObjectManager: enemies
 * reaching the king, and projectiles reaching enemies. A king collision removes the enemy and
 * applies it as damage to the king's lives. A projectile hit deals physical and magic damage and
 * spawns a visual effect. A non-AOE projectile stops at its first hit, while an AOE projectile
 * hits every colliding enemy the filter lets through.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.enemy.EnemyFlyer;
import fi.evlanor.tiko.crossguard.regalrest.tower.Projectile;

import java.util.ArrayList;

public class CollisionResolver {

    public void resolveAll() {
        ArrayList<GameObject> enemies = GameObjectManager.getByType(
                GameObjectManager.ObjectType.ENEMY
        );
        ArrayList<GameObject> kingArray = GameObjectManager.getByType(
                GameObjectManager.ObjectType.KING
        );
        ArrayList<GameObject> projectiles = GameObjectManager.getByType(
                GameObjectManager.ObjectType.PROJECTILE
        );

        // Each cast assumes its typed list holds only objects of the matching class.
        for (GameObject k : kingArray) {
            King king = (King) k;
            HitBox kingHitBox = k.getHitBox();
            for (GameObject object : enemies) {
                Enemy e = (Enemy) object;

                // Only enemies flagged ready to collide can hit the king; the enemy is removed
                // before its damage is applied to the king's lives.
                if (e.isReadyToCollide() && e.getHitBox().collides(kingHitBox)) {
                    e.remove();
                    king.applyDamageToLives(e);
                }
            }
        }

        for (GameObject p : projectiles) {
            Projectile projectile = (Projectile) p;

            if (projectile.isAlive() && projectile.isReadyToCollide()) {
                HitBox projectileHitBox = p.getHitBox();
                for (GameObject object : enemies) {
                    // && binds tighter than ||, so flyers are skipped only for AOE projectiles,
                    // while non-hittable enemies are skipped for every projectile.
                    if (object instanceof EnemyFlyer && projectile.isAOE()
                            || !object.isHittable()) {
                        continue;
                    }
                    if (object.getHitBox().collides(projectileHitBox)) {
                        Enemy e = (Enemy)object;
                        e.takeDamage(projectile.getPhysicalDamage(), projectile.getMagicDamage());
                        // For an AOE projectile this runs once per enemy it hits.
                        projectile.hitTarget();
                        // A single-target projectile breaks out after its first hit, so it damages
                        // one enemy; AOE keeps scanning the list.
                        if (!projectile.isAOE()) {
                            VisualEffectManager.createOnHitSplatter(e, projectile);
                            break;
                        } else {
                            VisualEffectManager.createOnHitExplosion(e);
                        }

                    }
                }
            }
        }
    }
}
