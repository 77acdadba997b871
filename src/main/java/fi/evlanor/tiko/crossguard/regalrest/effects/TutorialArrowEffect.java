/*
 * Bouncing pointer arrow drawn from a fixed 200 by 200 region of one texture rather than from an
 * animation. update moves it 20 pixels each way on a one-second cycle, along x when horizontal and
 * along y otherwise. It stays until setDone(true), which both hides it and lets the manager remove
 * it.
 */
package fi.evlanor.tiko.crossguard.regalrest.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

/**
 * 
 * Effect for showing arrow.
 * 
 */

public class TutorialArrowEffect extends VisualEffect {

    private boolean done = false;
    Texture arrowTexture = TexturePool.acquireTexture("hud/UpgradeIcon.png");

    // Direction is horizontal (left right), false means vertical (up and down)
    private boolean horizontal;

    Interpolation interpolation;
    private float offsetX;
    private float offsetY;

    public TutorialArrowEffect() {

        bounds = new Rectangle(0, 0, 200, 200);
        origin = new Vector2(100, 100);
        rotation = 180f;

        // Pow(2) eases in and out, so the arrow slows at each end of its swing.
        interpolation = new Interpolation.Pow(2);

    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // deltaSum is in range 0 to 1 (in seconds)
        if (deltaSum < 0.5f) {
            // The first half second moves the offset from +20 to -20 and the second half moves it
            // back; at deltaSum 0.75, part is 0.5 and the offset is 0.
            float part = deltaSum / 0.5f;
            if (horizontal) {
                offsetX = interpolation.apply(20,-20, part);
            } else {
                offsetY = interpolation.apply(20,-20, part);
            }
        } else if (deltaSum < 1f) {
            float part = (deltaSum-0.5f) / 0.5f;
            if (horizontal) {
                offsetX = interpolation.apply(-20,20, part);
            } else {
                offsetY = interpolation.apply(-20,20, part);
            }
        } else {
            // Restarting the cycle leaves the offset at its last value for this frame.
            deltaSum = 0f; // reset
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        if (!done) {
            spriteBatch.draw(arrowTexture, bounds.x + offsetX, bounds.y + offsetY, origin.x, origin.y,
                    bounds.width, bounds.height, 1f, 1f, rotation, 0, 0, 200, 200, false, false);
        }
    }

    @Override
    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setHorizontal(boolean horizontal) {

        this.horizontal = horizontal;
        // Rotation 90 turns the arrow for side-to-side motion; 180 is the default for up and down.
        if (horizontal) {
            this.rotation = 90.0f;
        } else {
            this.rotation = 180f;
        }
    }
}
