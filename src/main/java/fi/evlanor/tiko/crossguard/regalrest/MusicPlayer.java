package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

import fi.evlanor.tiko.crossguard.regalrest.data.Settings;

/*
 * Static class used for playing music in the game. Currently two music files are supported.
 */
public class MusicPlayer {

    private static Music music1;
    private static Music music2;

    private static boolean playing;

    /**
     * Only queues loading; playMusic does nothing for a track until AssetManager has finished
     * loading it.
     */
    public static void initialize() {
        GameAssetManager.getAssetManager().load("sounds/Crossguard1.mp3", Music.class);
        GameAssetManager.getAssetManager().load("sounds/Crossguard2.mp3", Music.class);
    }

    /*
     * Plays music file based on number indicated. Number parameter also indicates
     * the specific Music object that is stored while running.
     */
    public static void playMusic(int number) {
        //first check settings to see if music is allowed
        if (!Settings.musicOn) {
            return;
        }
        AssetManager am = GameAssetManager.getAssetManager();
        // Numbers other than 1 and 2 do nothing. A track that is not yet loaded is skipped
        // silently, and playing is left unchanged.
        if (number == 1) {
            if (am.isLoaded("sounds/Crossguard1.mp3", Music.class)) {
                music1 = am.get("sounds/Crossguard1.mp3", Music.class);
                music1.play();
                music1.setLooping(true);
                music1.setVolume(0.5f);
                playing = true;
            }
        } else if (number == 2) {
            if (am.isLoaded("sounds/Crossguard2.mp3", Music.class)) {
                music2 = am.get("sounds/Crossguard2.mp3", Music.class);
                music2.play();
                music2.setLooping(true);
                music2.setVolume(0.5f);
                playing = true;
            }
        }
    }

    /*
     * Returns true if music is currently playing, else false
     */
    public static boolean isPlaying() {
        // Set when play was started, not read from the Music objects; it stays true until stop().
        return playing;
    }

    /*
     * Stops all music that is currently playing
     */
    public static void stop() {
        // playMusic never stops the other track, so both can play at once; this halts both and
        // clears the flag.
        if (playing) {
            if (music1 != null) {
                if (music1.isPlaying()) {
                    music1.stop();
                }
            }
            if (music2 != null) {
                if (music2.isPlaying()) {
                    music2.stop();
                }
            }

            playing = false;
        }
    }
}
