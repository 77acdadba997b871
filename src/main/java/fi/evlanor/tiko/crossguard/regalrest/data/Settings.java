/*
 * Keeps the player's options as static fields and saves them through a plain SettingsData copy
 * written as JSON to the local file settings.json. save copies the statics into a new SettingsData
 * and overwrites the file, and load reads the file back over the statics; both share one Json
 * instance created on first use.
 */
package fi.evlanor.tiko.crossguard.regalrest.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

/**
 * Class for accessing and saving player preferences and settings such as sound and music toggles
 */

public class Settings {
    private static Json json;

    // CONTAINED SETTINGS
    public static boolean languageEn = false;
    public static int maxLevelCompleted = 0;
    public static boolean soundOn = false;
    public static boolean musicOn = false;


    // METHODS

    public static void save(){
        if(json == null){
            json = new Json();
        }

        SettingsData data = new SettingsData();
        data.fromSettings();
        // Without prototypes the serializer writes every field, even ones still at their default
        // values.
        json.setUsePrototypes(false);
        String text = json.prettyPrint(data);
        Gdx.files.local("settings.json").writeString(text, false);
    }

    public static void load(){
        if(json == null){
            json = new Json();
        }

        SettingsData data = null;
        // With no file yet, the statics keep their current values, such as the defaults false and
        // 0.
        if (Gdx.files.local("settings.json").exists()) {
            data = json.fromJson(SettingsData.class, Gdx.files.local("settings.json"));
        }

        if(data != null) {
            copyFromData(data);
        }
    }

    private static void copyFromData(SettingsData data) {
        languageEn = data.languageEn;
        maxLevelCompleted = data.maxLevelCompleted;
        soundOn = data.soundOn;
        musicOn = data.musicOn;
    }


}
