package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.SoundEffectPlayer;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

import java.util.ArrayList;

/**
 * Bow weapon that keeps each freshly fired arrow for 0.5 s, updating and drawing it itself, before
 * handing it to GameObjectManager.
 */
public class BowTowerBaseWeapon extends TowerWeapon {

    protected ArrowProjectile tempArrow;
    private float tempArrowTimer;

    private boolean loaded = false;
    private float reloadTimer = 0f;

    @Override
    public void setPosition(float x, float y, float z) {
        position.x = x;
        position.y = y;
        zPos = z;
    }

    // Fire weapon towards target
    @Override
    public void fireAt(float targetX, float targetY, float targetZ) {
        SoundEffectPlayer.playBowShot();
        loaded = false; // toggle loaded to false
        // create a temporary arrow, which the weapon updates and draws itself until it is
        // handed over to GameObjectManager
        createTemporaryArrow();
        // Damages are set before launch so the arrow carries them from its first update.
        tempArrow.setDamages(physicalDamage, magicalDamage);
        tempArrow.launch(position.x, position.y, zPos, target);
        // update arrow instantly
        tempArrow.update((1 / 240f));
    }

    // create a new arrow from GameObjectManager without adding it to the managed projectiles
    protected void createTemporaryArrow() {
        // The arrow is not yet managed, so GameObjectManager does not also update or draw it while
        // this weapon holds it.
        tempArrow = GameObjectManager.onlyCreateArrowProjectile();
    }

    @Override
    public void update(float delta) {
        if (targetOutOfRange()) { // find a new target if the current one is out of range
            findTarget();
        }

        // Check current reload time
        reloadTimer += delta;
        if (reloadTimer > 0.2f && !loaded) {
            loaded = true; // if reload is done, and not yet ready
        }

        if (tempArrow != null) {
            tempArrowTimer += delta;
            // Arrow is ejected into the world after 0.5 seconds, so it shows the shooting
            // animation properly
            if (tempArrowTimer > 0.5f) {
                tempArrowTimer = 0;
                GameObjectManager.addManagedProjectile(tempArrow);
                tempArrow = null;
            } else {
                tempArrow.update(delta);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // A held arrow is killed so it never enters the world after a reset.
        if (tempArrow != null) {
            tempArrow.kill();
            tempArrow = null;
        }
        tempArrowTimer = 0f;
        reloadTimer = 0f;
        loaded = false;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        if (tempArrow != null) {
            tempArrow.draw(spriteBatch);
        }
    }

    private void findTarget() {
        ArrayList<GameObject> enemies = GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY);
        Enemy candidate = null;
        int candidateIndex = 0;
        float candidateDistance = 0f;

        int i = 0;
        // take the first hittable enemy in range as the initial candidate
        while (candidate == null && i < enemies.size()) {
            GameObject o = enemies.get(i);
            i++;
            if (o.isHittable()) {
                float distance = this.position.dst(o.getX(), o.getY());
                if (distance < this.range) {
                    candidate = (Enemy) o;
                    candidateIndex = candidate.getPathTargetIndex();
                    candidateDistance = distance;
                }
            }
        }
        // check the remaining enemies
        while (i < enemies.size()) {
            // Past the first candidate, enemies with a lower path target index, or out of range,
            // are skipped.
            Enemy e = (Enemy) enemies.get(i);
            i++;
            if (e.isHittable()) {
                int index = e.getPathTargetIndex();
                if (index < candidateIndex
                    || this.position.dst(e.getX(), e.getY()) >= this.range) {
                    continue;
                }
                if (index > candidateIndex) {
                    candidate = e;
                    candidateIndex = index;
                    candidateDistance = this.position.dst(e.getX(), e.getY());
                } else {
                    // Prefer the enemy farthest from the tower
                    float enemyDistance = this.position.dst(e.getX(), e.getY());
                    // If two enemies are equally far, the later one in the list wins.
                    if (candidateDistance <= enemyDistance) {
                        candidate = e;
                        candidateDistance = enemyDistance;
                    }
                }
            }
        }
        // only keep a candidate that can still be hit
        if (candidate == null || !candidate.isHittable()) {
            target = null;
        } else {
            target = candidate;
        }
    }
}
