/*
 * Holds the game's shot and hit sounds, fetched once from SoundEffectPool, and plays them at fixed
 * volumes when sound is enabled. initialize must run after SoundEffectPool.initialize and before
 * any play call, or the Sound fields are null.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

import fi.evlanor.tiko.crossguard.regalrest.data.Settings;

public class SoundEffectPlayer {
    //all the sound effects are stored here
    //they are acquired from the sound effect pool

    private static Sound bowShotSound;
    private static Sound arrowHitSound;
    private static Sound cannonShotSound;
    private static Sound magicHitSound;
    private static Sound magicShotSound;

    public static void initialize() {
        bowShotSound = SoundEffectPool.acquireSoundEffect("sounds/bowTowerShot.wav");
        arrowHitSound = SoundEffectPool.acquireSoundEffect("sounds/arrowHit.wav");
        cannonShotSound = SoundEffectPool.acquireSoundEffect("sounds/Tykkitorni Osuma 1.wav");
        magicHitSound = SoundEffectPool.acquireSoundEffect("sounds/Taikatorni Osuma 1.wav");
        magicShotSound = SoundEffectPool.acquireSoundEffect("sounds/Taikatorni 2.wav");
    }

    public static void playArrowHit() {
        // Settings.soundOn is read on every call, so toggling it takes effect on the next sound;
        // this one plays at its base pitch.
        if(Settings.soundOn) arrowHitSound.play(0.05f);
    }

    public static void playBowShot() {
        if(Settings.soundOn) {
            // A random pitch within five percent either way varies repeated shots; the last
            // argument keeps the pan centred.
            float pitch = MathUtils.random(0.95f, 1.05f);
            bowShotSound.play(0.4f, pitch, 0);
        }
    }

    public static void playCannonShot() {
        if(Settings.soundOn) {
            float pitch = MathUtils.random(0.95f, 1.05f);
            cannonShotSound.play(0.2f, pitch, 0);
        }
    }

    public static void playMagicHit() {
        if(Settings.soundOn) {
            float pitch = MathUtils.random(0.95f, 1.05f);
            magicHitSound.play(0.05f, pitch, 0);
        }
    }

    public static void playMagicShot() {
        if(Settings.soundOn) {
            float pitch = MathUtils.random(0.95f, 1.05f);
            magicShotSound.play(0.2f, pitch, 0);
        }
    }
}
