/*
 * Holds per-enemy stat cells keyed by the Enemy.Type constant name; get returns null when that
 * name has no entry.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

import java.util.HashMap;

public class EnemyConfig {

    HashMap<String, EnemyDataCell> enemies;

    public EnemyConfig() {
        enemies = new HashMap<String, EnemyDataCell>(16);
    }

    public EnemyDataCell get(Enemy.Type type) {
        return enemies.get(type.name());
    }

}
