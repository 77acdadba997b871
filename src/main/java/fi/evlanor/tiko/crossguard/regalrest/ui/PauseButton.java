/*
 * Circular pause button: setup loads the pause icon as a texture region in a 100×100 rectangle
 * with its origin at the centre, and gives it a smaller 80×80 hit box.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.HitBox;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class PauseButton extends BigCircleButton {
    public PauseButton() {
        super("hud/PauseIcon.png");
    }

    @Override
    protected void setup() {
        texture = new TextureRegion(TexturePool.acquireTexture(path));
        bounds = new Rectangle(0, 0, 100, 100);
        origin = new Vector2(bounds.width / 2, bounds.height / 2);

        hitBox = new HitBox(0, 0, 80, 80);
    }
}
