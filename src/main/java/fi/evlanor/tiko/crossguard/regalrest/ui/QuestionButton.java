/*
 * Circular question button built like the pause button, with the question icon, a 100×100
 * rectangle whose origin is at its centre and an 80×80 hit box. Its constructor then replaces the
 * inherited frame with a blue circle frame.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.HitBox;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class QuestionButton extends BigCircleButton {
    public QuestionButton() {
        super("hud/QuestionIcon.png");
        buttonFrame = TexturePool.acquireTexture("hud/BlueCircleButtonFrame.png");
    }

    @Override
    protected void setup() {
        texture = new TextureRegion(TexturePool.acquireTexture(path));
        bounds = new Rectangle(0, 0, 100, 100);
        origin = new Vector2(bounds.width / 2, bounds.height / 2);

        hitBox = new HitBox(0, 0, 80, 80);
    }
}
