/*
 * Holds one info text cell per enemy, keyed by the Enemy.Type constant name, and can log every
 * stored entry through the libGDX application logger.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import com.badlogic.gdx.Gdx;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

import java.util.HashMap;
import java.util.Map;

public class EnemyInfoConfig extends ConfigDataCell {

    HashMap<String, EnemyInfoDataCell> enemies;

    public EnemyInfoConfig() {
        enemies = new HashMap<String, EnemyInfoDataCell>(16);
    }

    public void print() {
        for (Map.Entry<String, EnemyInfoDataCell> enemy : enemies.entrySet()) {
            Gdx.app.log("EnemyInfoConfig", "enemy: " + enemy.getKey() + " info: " + enemy.getValue().info);
        }
    }

    /**
     * Returns null when the map has no entry for this type's name.
     */
    public EnemyInfoDataCell getEnemyInfo(Enemy.Type type) {
        return enemies.get(type.name());
    }
}
