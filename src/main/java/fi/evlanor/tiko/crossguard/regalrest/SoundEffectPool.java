/*
 * Caches Sound objects by file path so each internal file is loaded once; later requests for the
 * same path return the same instance, and dispose releases every cached Sound.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class SoundEffectPool {

    private static HashMap<String, Sound> pool;

    public static void initialize() {
        pool = new HashMap<String, Sound>();
    }

    public static Sound acquireSoundEffect(String path) {
        Sound sound;
        if(pool.containsKey(path)) {
            sound = pool.get(path);
        } else {
            sound = Gdx.audio.newSound(Gdx.files.internal(path));
            pool.put(path, sound);
        }
        return sound;
    }

    public static void dispose() {
        for (Sound s : pool.values()) s.dispose();
    }
}
