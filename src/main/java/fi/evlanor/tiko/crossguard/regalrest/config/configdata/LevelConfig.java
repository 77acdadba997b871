/*
 * Loads fifteen level definitions, Level1.json through Level15.json, into a map keyed by level
 * numbers 1 to 15, preferring a local copy of each file over the internal asset.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

public class LevelConfig extends ConfigDataCell {

    HashMap<Integer ,LevelDataCell> levels;

    /**
     * levels is only created in load, so load must run first; any index outside 1 to 15 returns
     * null.
     */
    public LevelDataCell getLevel(int index) {
        return  levels.get(index);
    }

    /**
     * Builds a fresh map on every call and always returns true.
     */
    public boolean load(Json json) {

        levels = new HashMap<Integer, LevelDataCell>(15);
        loadLevel(json, 1, "Level1.json");
        loadLevel(json, 2, "Level2.json");
        loadLevel(json, 3, "Level3.json");
        loadLevel(json, 4, "Level4.json");
        loadLevel(json, 5, "Level5.json");
        loadLevel(json, 6, "Level6.json");
        loadLevel(json, 7, "Level7.json");
        loadLevel(json, 8, "Level8.json");
        loadLevel(json, 9, "Level9.json");
        loadLevel(json, 10, "Level10.json");
        loadLevel(json, 11, "Level11.json");
        loadLevel(json, 12, "Level12.json");
        loadLevel(json, 13, "Level13.json");
        loadLevel(json, 14, "Level14.json");
        loadLevel(json, 15, "Level15.json");

        return true;
    }

    /**
     * The local file is used when it exists, otherwise the internal asset of the same path.
     */
    private void loadLevel(Json json, int levelNum, String path) {
        if (Gdx.files.local(path).exists()) {
            levels.put(levelNum, json.fromJson(LevelDataCell.class, Gdx.files.local(path)));
        } else {
            levels.put(levelNum, json.fromJson(LevelDataCell.class, Gdx.files.internal(path)));
        }
    }

}
