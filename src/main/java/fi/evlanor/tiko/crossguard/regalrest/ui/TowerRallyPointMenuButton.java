/*
 * Tower-menu button with a circular frame and no price: its overrides skip the config price lookup
 * and the drawing of the price box, and load the circular frame during the base constructor's
 * setupFrame call.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class TowerRallyPointMenuButton extends TowerMenuButton  {

    public TowerRallyPointMenuButton(ButtonType type, float xOffset, float yOffset) {
        super(type, xOffset, yOffset);
    }

    @Override
    protected void drawPriceBox(SpriteBatch spriteBatch) {}

    @Override
    protected void setupPrice() {}

    @Override
    protected void setupFrame() {
        frame = TexturePool.acquireTexture("hud/CircleButtonFrame.png");
    }
}
