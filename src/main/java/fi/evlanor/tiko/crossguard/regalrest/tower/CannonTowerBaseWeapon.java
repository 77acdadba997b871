/*
 * Aims and fires cannon balls for a cannon tower. Each update keeps the current target until
 * targetOutOfRange reports otherwise, and only then scans the enemy list for a new one. fireAt
 * takes a pooled cannon ball from GameObjectManager, gives it this weapon's damages and launches
 * it from the stored position and height toward the target object.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.SoundEffectPlayer;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.enemy.EnemyWalker;

import java.util.ArrayList;

/**
 * The weapon in the cannon tower
 */
public class CannonTowerBaseWeapon extends TowerWeapon {


    @Override
    public void setPosition(float x, float y, float z){
        // zPos keeps the muzzle height separately from the 2D position, and it is passed to launch
        // as the starting height.
        position.x = x;
        position.y = y;
        zPos = z;
    }

    @Override
    public void fireAt(float targetX, float targetY, float targetZ){
        SoundEffectPlayer.playCannonShot();
        final CannonBallProjectile cannonBall = GameObjectManager.createCannonBallProjectile();
        cannonBall.setDamages(physicalDamage, magicalDamage);
        // The projectile is aimed at the target object, so the coordinate parameters are not used
        // here.
        cannonBall.launch(position.x, position.y, zPos, target);
        cannonBall.update(1/240f); // Moves 1 frame at 240fps
    }

    @Override
    public void update(float delta) {
        // A new target is searched for only when the current one is reported out of range, so a
        // valid target is kept between updates.
        if (targetOutOfRange()) {
            findTarget();
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
    }

    /**
     * Find a new target to attack
     */
    private void findTarget() {

        ArrayList<GameObject> enemies = GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY);
        Enemy tempEnemyWalker = null;
        int   bestIndex        = 0;
        float bestDistance     = 0;
        int   index = 0;
        // First walker within range becomes the initial candidate
        while( tempEnemyWalker == null && index < enemies.size() ){
            GameObject o = enemies.get(index);
            index++;
            if( o instanceof EnemyWalker ){
                // Check within range
                float distance = position.dst(o.getX(), o.getY());
                if (distance < range){
                    tempEnemyWalker = (Enemy)o;
                    bestIndex       = tempEnemyWalker.getPathTargetIndex();
                    bestDistance    = distance;
                }
            }
        }

        while( index < enemies.size() ){
            Enemy e = (Enemy)enemies.get(index);
            index++;
            int enemyIndex = e.getPathTargetIndex();
            if( e instanceof EnemyWalker){
                // Example: candidate A has index 3 at distance 100; B with index 3 at distance 150
                // replaces it, then C with index 4 at distance 190 wins on index alone (range must
                // exceed these distances).
                if( enemyIndex >= bestIndex &&
                        position.dst( e.getX(), e.getY()) < range ){
                    if( enemyIndex > bestIndex ){
                        tempEnemyWalker = e;
                        bestIndex = enemyIndex;
                        bestDistance = position.dst( e.getX(), e.getY());
                    }else {
                        float distance = position.dst( e.getX(), e.getY());
                        if ( bestDistance <= distance ){
                            tempEnemyWalker = e;
                            bestDistance = distance;
                        }
                    }
                }
            }
        }
        // Hittability is checked only for the final pick, so when that pick cannot be hit the
        // weapon has no target until a later search.
        if( tempEnemyWalker != null && tempEnemyWalker.isHittable() ) {
            target = tempEnemyWalker;
        }else {
            target = null;
        }
    }

}
