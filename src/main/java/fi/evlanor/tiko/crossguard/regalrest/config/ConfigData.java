/*
 * Holds the parsed tower, enemy, spell, info and level configuration and answers lookups by type.
 * load replaces the tower, enemy and spell objects with data parsed from JSON, preferring a file
 * in local storage over the bundled internal one. It lets the info and level configs load
 * themselves with the same Json instance. The empty objects made by the constructor stay in place
 * until load runs.
 */
package fi.evlanor.tiko.crossguard.regalrest.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import fi.evlanor.tiko.crossguard.regalrest.Spell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.ConfigDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.EnemyConfig;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.EnemyDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.EnemyInfoDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.FactDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.InfoConfig;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.LevelConfig;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.QuestionDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.SpellConfig;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.SpellDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.TowerConfig;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;

public class ConfigData {

    public enum Type {
        BOW, CANNON, LEVEL
    }

    TowerConfig towerConfig;
    EnemyConfig enemyConfig;
    LevelConfig levelConfig;
    InfoConfig infoConfig;
    SpellConfig spellConfig;

    public  ConfigData() {
        towerConfig = new TowerConfig();
        enemyConfig = new EnemyConfig();
        levelConfig = new LevelConfig();
        infoConfig = new InfoConfig();
        spellConfig = new SpellConfig();
    }

    public boolean load(Json json) {
        // A local copy, when present, overrides the bundled file; the same check is repeated for
        // enemies and spells.
        if(Gdx.files.local("towers.json").exists()) {
            towerConfig = json.fromJson(TowerConfig.class, Gdx.files.local("towers.json"));
        } else {
            towerConfig = json.fromJson(TowerConfig.class, Gdx.files.internal("towers.json"));
        }

        if(Gdx.files.local("enemies.json").exists()) {
            enemyConfig = json.fromJson(EnemyConfig.class, Gdx.files.local("enemies.json"));
        } else {
            enemyConfig = json.fromJson(EnemyConfig.class, Gdx.files.internal("enemies.json"));
        }

        if(Gdx.files.local("spells.json").exists()) {
            spellConfig = json.fromJson(SpellConfig.class, Gdx.files.local("spells.json"));
        } else {
            spellConfig = json.fromJson(SpellConfig.class, Gdx.files.internal("spells.json"));
        }

        infoConfig.load(json);
        levelConfig.load(json);

        // Parse errors from Json surface as exceptions, so the method can only return true.
        return true;
    }

    public ConfigDataCell getTower(TowerType type) {
        return towerConfig.get(type);
    }

    public void writeTowers(Json json) {
        String text = json.prettyPrint(towerConfig);
        // False overwrites rather than appends; output goes to local storage under a separate
        // name, leaving towers.json untouched.
        Gdx.files.local("towerTest.json").writeString(text, false);
    }

    public EnemyDataCell getEnemy(Enemy.Type type) {
        return enemyConfig.get(type);
    }

    public SpellDataCell getSpell(Spell.Type type) {
        return spellConfig.get(type);
    }

    public QuestionDataCell getRandomQuestion(int levelIndex) {
        return infoConfig.getRandomQuestion(levelIndex);
    }

    public EnemyInfoDataCell getEnemyInfo(Enemy.Type type) {
        return infoConfig.getEnemyInfo(type);
    }

    public FactDataCell getRandomFact() {
        return infoConfig.getRandomFact();
    }

    /**
     * Only LEVEL maps to a config; BOW and CANNON return null, so tower data has to come from
     * getTower.
     */
    public ConfigDataCell get(Type type) {
        return type == Type.LEVEL ? levelConfig : null;
    }
}
