/*
 * Plays a one-shot 300 by 200 explosion animation and, on its first update while sound is enabled,
 * a single quiet low-pitched sound.
 */
package fi.evlanor.tiko.crossguard.regalrest.effects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.SoundEffectPool;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;

public class ExplosionEffect extends VisualEffect {

    String path = "effects/Explosion.png";
    private Sound sound;
    private final String soundPath = "sounds/Tykkitorni 1.wav";

    private boolean soundPlaying = false;

    public ExplosionEffect() {
        setup();
    }

    protected void setup() {
        // Origin (150, 10) centers the image horizontally on the position and puts that point 10
        // pixels above the bottom edge.
        bounds = new Rectangle(0, 0, 300, 200);
        origin = new Vector2(150, 10);

        TextureRegion[][] frames = new TextureRegion(TexturePool.acquireTexture(path)).split(300, 200);
        // Frames are read row by row from a two-column, three-row sheet; six frames at 0.1 seconds
        // each end the effect after 0.6 seconds.
        animation = new Animation(0.1f, frames[0][0], frames[0][1], frames[1][0], frames[1][1], frames[2][0], frames[2][1]);
        animation.setPlayMode(Animation.PlayMode.NORMAL);
        sound = SoundEffectPool.acquireSoundEffect(soundPath);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // soundPlaying latches after the first play, so the sound starts at most once per effect;
        // if sound is off at first, it can still start on a later update.
        if(Settings.soundOn && sound != null && !soundPlaying){
            soundPlaying = true;
            long id = sound.play(0.1f);
            sound.setPitch(id, 0.5f);
        }
    }
}
