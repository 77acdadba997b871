/*
 * A textured rectangle that can be placed by corner or by center and reports whether a tap falls
 * inside its HitBox. bounds drive drawing while the separate hitBox answers taps, so the two are
 * always moved together. origin is the half-size offset used to convert between corner and center.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.HitBox;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class Button {

    protected final String path;

    protected Rectangle bounds;
    protected Vector2 origin;
    protected TextureRegion texture;

    protected HitBox hitBox;

    public Button(String path) {
        this.path = path;
        setup();
    }

    public Button(String path, float width, float height, int texWidth, int texHeight) {
        this.path = path;
        setup(width, height, texWidth, texHeight);
    }

    /**
     * Crops the top-left texWidth x texHeight pixels of the texture and draws them stretched to
     * width x height; the hitBox uses the drawn size.
     */
    protected void setup (float width, float height, int texWidth, int texHeight){
        texture = new TextureRegion(TexturePool.acquireTexture(path), 0, 0, texWidth, texHeight);
        bounds = new Rectangle(0, 0, width, height);
        hitBox = new HitBox(0, 0, width, height);
        origin = new Vector2(bounds.width / 2, bounds.height / 2);
    }

    protected void setup (){
        // Without explicit sizes, bounds and hitBox take the size of the full texture region.
        texture = new TextureRegion(TexturePool.acquireTexture(path));
        bounds = new Rectangle(0, 0, texture.getRegionWidth(), texture.getRegionHeight());
        hitBox = new HitBox(0, 0, texture.getRegionWidth(), texture.getRegionHeight());
        origin = new Vector2(bounds.width / 2, bounds.height / 2);
    }

    public void setPosition(float x, float y) {
        bounds.x = x;
        bounds.y = y;
        // The hitBox is positioned by its center, so it goes to the center of bounds: a 100x60
        // button placed at (10,10) centers it at (60,40).
        hitBox.centerToPosition(bounds.x+origin.x, bounds.y+origin.y);
    }

    public void setPositionCentered(float x, float y) {
        bounds.x = x - origin.x;
        bounds.y = y - origin.y;
        hitBox.centerToPosition(x, y);
    }

    public boolean tap(float x, float y) {
        return hitBox.contains(x, y);
    }

    public float getWidth() {
        return bounds.width;
    }

    public float getHeight() {
        return bounds.height;
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public float getX() {
        return bounds.x;
    }

    public float getY() {
        return bounds.y;
    }
}
