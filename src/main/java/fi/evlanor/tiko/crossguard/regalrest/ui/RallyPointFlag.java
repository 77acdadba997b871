/*
 * Draws a flag icon at a rally point when it is made visible. The 146×150 image is anchored at a
 * point 73 units in from its left edge and 21 up from its bottom. setPositionCenter places that
 * anchor, not the corner, on the given spot.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class RallyPointFlag {
    private boolean visible = false;
    private Texture texture;
    private Rectangle bounds;
    private Vector2 origin;

    public RallyPointFlag() {
        texture = TexturePool.acquireTexture("hud/RallyPointIcon.png");
        bounds = new Rectangle(0, 0, 146, 150);
        // 146/2 is integer division, giving 73.
        origin = new Vector2(146/2, 21);
    }

    public void draw(SpriteBatch spriteBatch) {
        if (visible) {
            spriteBatch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }
    public void setPositionCenter(float x, float y){

        // Places the anchor at (x, y), e.g. (400, 200) puts the corner at (327, 179).
        bounds.setPosition(x - origin.x, y - origin.y);
    }

    public void visible(boolean visible) {
        this.visible = visible;
    }
}
