/*
 * A Button that first draws a shared frame texture stretched to its bounds and then its own
 * texture on top, so both fill the same rectangle.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class BigCircleButton extends Button {

    protected Texture buttonFrame;

    public BigCircleButton(String path) {
        super(path);
        buttonFrame = TexturePool.acquireTexture("hud/BigCircleButtonFrame.png");
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.draw(buttonFrame, bounds.x, bounds.y, bounds.width, bounds.height);
        super.draw(spriteBatch);
    }
}
