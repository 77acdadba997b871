/*
 * Keeps Level objects in a map keyed by level number and tracks which one is current. setLevel
 * clamps the number to 1 through 15, builds the Level from its numbered .tmx file the first time
 * it is asked for, and runs setup on every switch; the getters then read that current level.
 * preLoadLevel separately queues a map file in the shared asset manager.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.maps.tiled.TiledMap;

import fi.evlanor.tiko.crossguard.regalrest.level.Level;
import fi.evlanor.tiko.crossguard.regalrest.level.LevelPlatform;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * Contains the map of the levels in the game.
 * LevelManager is responsible of providing correct levels when requested.
 */
public class LevelManager {

    /**
     * Stays 0 until setLevel runs, and no level is stored under 0, so the current-level getters
     * need setLevel first.
     */
    private int levelIndex;

    HashMap<Integer, Level> levels = new HashMap<>();

    public Level getLevelByIndex(int level) {
        // Not clamped; returns null for a number that has not been loaded.
        return levels.get(level);
    }

    /**
     * Builds all fifteen levels at once, with the same file naming as loadLevel.
     */
    private void createLevels() {
        levels.put(1, new Level("Level1.tmx", 1));
        levels.put(2, new Level("Level2.tmx", 2));
        levels.put(3, new Level("Level3.tmx", 3));
        levels.put(4, new Level("Level4.tmx", 4));
        levels.put(5, new Level("Level5.tmx", 5));
        levels.put(6, new Level("Level6.tmx", 6));
        levels.put(7, new Level("Level7.tmx", 7));
        levels.put(8, new Level("Level8.tmx", 8));
        levels.put(9, new Level("Level9.tmx", 9));
        levels.put(10, new Level("Level10.tmx", 10));
        levels.put(11, new Level("Level11.tmx", 11));
        levels.put(12, new Level("Level12.tmx", 12));
        levels.put(13, new Level("Level13.tmx", 13));
        levels.put(14, new Level("Level14.tmx", 14));
        levels.put(15, new Level("Level15.tmx", 15));
    }

    public float getLevelWidth() {
        return levels.get(levelIndex).getWidth();
    }

    public float getLevelHeight() {
        return levels.get(levelIndex).getHeight();
    }

    public void setLevel(int levelIndex) {
        this.levelIndex = levelIndex;

        // Avoid out of bounds index
        if (levelIndex <= 0) {
            this.levelIndex = 1;
        } else if (levelIndex > 15) {
            this.levelIndex = 15;
        }

        // setup runs on every switch, for a cached level as well as a newly built one.
        if (levels.containsKey(this.levelIndex)) {
            // Level already loaded
            levels.get(this.levelIndex).setup();
        } else {
            // load specific level
            loadLevel(this.levelIndex);
            levels.get(this.levelIndex).setup();
        }
    }

    /*
     * Loads one specific level
     * */
    private void loadLevel(int levelIndex) {
        // Example: index 3 reads "Level3.tmx".
        String levelPath = "Level" + levelIndex + ".tmx";
        levels.put(levelIndex, new Level(levelPath, levelIndex));
    }



    /*
     * This returns the Level object this LevelManager currently has set by levelIndex.
     */
    public Level getCurrentLevel() {
        return levels.get(levelIndex);
    }

    public ArrayList<LevelPlatform> getPlatforms() {
        return levels.get(levelIndex).getPlatforms();
    }

    public int getLevelIndex() {
        return levelIndex;
    }


    /*
     * Queues a level map for loading ahead of use
     */
    public static void preLoadLevel(int levelIndex) {
        // Out-of-range numbers are ignored here rather than clamped as in setLevel.
        if (levelIndex >= 1 && levelIndex <= 15) {
            String levelPath = "Level" + levelIndex + ".tmx";
            GameAssetManager.getAssetManager().load(levelPath, TiledMap.class);
        }
    }
}
