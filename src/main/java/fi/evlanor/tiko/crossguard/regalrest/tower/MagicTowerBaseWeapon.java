/*
 * Aims and fires the crystal tower's orbs. Whenever targetOutOfRange reports true, it scans all
 * enemies for a new target. Each shot takes a magic projectile from GameObjectManager, gives it
 * this weapon's damages and launches it from the stored mount point at the target enemy. It draws
 * nothing itself.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.SoundEffectPlayer;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

import java.util.ArrayList;

public class MagicTowerBaseWeapon extends TowerWeapon {

    @Override
    public void setPosition(float x, float y, float z) {
        position.x = x;
        position.y = y;
        zPos = z;
    }

    /**
     * Launches a magic projectile at the current target.
     */
    @Override
    public void fireAt(float targetX, float targetY, float targetZ) {

        SoundEffectPlayer.playMagicShot();
        MagicProjectile projectile = GameObjectManager.createMagicProjectile();
        projectile.setDamages(physicalDamage, magicalDamage);
        projectile.launch(position.x, position.y, zPos, target);
    }

    /**
     * Searches for target and such.
     * @param delta
     */
    @Override
    public void update(float delta) {
        if (targetOutOfRange() ){
            findTarget();
        }
    }

    /**
     * disabled
     * @param spriteBatch
     */
    @Override
    public void draw(SpriteBatch spriteBatch) {
        //nothing
    }


    private void findTarget(){
        ArrayList<GameObject> enemies = GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY);
        Enemy candidate = null;
        int candidateIndex = 0;
        float candidateDistance = 0;
        int i = 0;
        // First pass: the first enemy in list order that is strictly within range becomes the
        // candidate; distance is measured to the enemy's x and y, not to its centre.
        while(candidate == null && i < enemies.size()){
            GameObject o = enemies.get(i);
            i++;
            float distance = position.dst(o.getX(), o.getY());
            if(distance < range){
                candidate = (Enemy) o;
                candidateIndex = candidate.getPathTargetIndex();
                candidateDistance = distance;
            }
        }

        // Second pass: a higher path target index wins, and on an equal index the farther or
        // equally far enemy wins. Example: A (index 3, 100 away), then B (5, 200), then C (5,
        // 150), all in range; B replaces A, and C does not replace B.
        while(i < enemies.size()){
            Enemy e = (Enemy) enemies.get(i);
            i++;
            int index = e.getPathTargetIndex();
            if(index >= candidateIndex && position.dst(e.getX(), e.getY()) < range){
                if(index > candidateIndex){
                    candidate = e;
                    candidateIndex = index;
                    candidateDistance = position.dst(e.getX(), e.getY());
                } else {
                    float enemyDistance = position.dst(e.getX(), e.getY());
                    if(candidateDistance <= enemyDistance){
                        candidate = e;
                        candidateDistance = enemyDistance;
                    }
                }
            }
        }
        // Only the chosen candidate is checked for hittability, so if it fails, the weapon has no
        // target until the next search.
        if(candidate != null && candidate.isHittable()){
            target = candidate;
        }else{
            target = null;
        }
    }
}
