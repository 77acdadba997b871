/*
 * Static entry point to the game configuration: initialize creates one Json instance and one
 * ConfigData, loadConfig fills it, and every getter forwards to that ConfigData. Calling any other
 * method before initialize throws a NullPointerException, and getters used before loadConfig see
 * the unloaded objects made by the ConfigData constructor.
 */
package fi.evlanor.tiko.crossguard.regalrest.config;

import com.badlogic.gdx.utils.Json;

import fi.evlanor.tiko.crossguard.regalrest.Spell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.ConfigDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.EnemyDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.EnemyInfoDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.FactDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.LevelConfig;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.LevelDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.QuestionDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.SpellDataCell;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;

public class ConfigLoader {

    private static ConfigData data;
    private static Json json;

    public static void initialize() {
        json = new Json();
        data = new ConfigData();
    }

    public static boolean loadConfig() {
        return data.load(json);
    }

    public static boolean writeConfig() {
        // Turning prototypes off makes Json write every field, even ones equal to their defaults;
        // the setting stays on the shared instance for later loads and writes.
        json.setUsePrototypes(false);
        // The printed string is not kept; only writeTowers produces a file.
        json.prettyPrint(data);
        data.writeTowers(json);
        return true;
    }

    public static ConfigDataCell getConfig(ConfigData.Type type) {
        return data.get(type);
    }

    public static ConfigDataCell getConfig(TowerType type) {
        return data.getTower(type);
    }

    public static LevelDataCell getLevel(int index) {
        // The cast holds because ConfigData.get returns its LevelConfig for LEVEL.
        LevelConfig levelConfig = (LevelConfig) data.get(ConfigData.Type.LEVEL);
        return levelConfig.getLevel(index);
    }

    /**
     * Same lookup as getConfig(TowerType).
     */
    public static ConfigDataCell getTowerConfig(TowerType type) {
        return data.getTower(type);
    }

    public static EnemyDataCell getEnemyConfig(Enemy.Type type) {
        return data.getEnemy(type);
    }

    public static SpellDataCell getSpellConfig(Spell.Type type) {
        return data.getSpell(type);
    }

    public static QuestionDataCell getRandomQuestion(int levelIndex) {
        return data.getRandomQuestion(levelIndex);
    }

    public static EnemyInfoDataCell getEnemyInfo(Enemy.Type type) {
        return data.getEnemyInfo(type);
    }

    public static FactDataCell getRandomFact() {
        return data.getRandomFact();
    }
}
