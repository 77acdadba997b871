/*
 * Abstract base for poolable game entities. It holds position and size in a Rectangle, a HitBox
 * built from that rectangle, a speed vector, a center offset, a depth z and liveness flags.
 * Subclasses supply update, draw and dispose, while remove and the two-argument draw are empty
 * hooks. The three-argument setPos also recenters the hit box, whereas the two-argument setPos and
 * setBounds change only the rectangle.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public abstract class GameObject implements Pool.Poolable {

    protected Animation<TextureRegion> animation;
    /**
     * Set by displayOnly() and cleared by kill().
     */
    protected boolean displayOnly;
    protected float z;
    /* height above z used when targeting */
    protected float targettingZ;
    protected boolean alive = true;
    protected float stateTime = 0;
    protected boolean hittable = true;

    /**
     * Defaults to a 100 by 100 box at the origin until setBounds or setPos changes it.
     */
    protected Rectangle bounds = new Rectangle(0f, 0f, 100f, 100f);
    protected HitBox hitBox = new HitBox(bounds);

    protected Vector2 speed = new Vector2(0f, 0f);
    /* represents center offset relative to position, ie. (10, 10) means 10,10 from left bottom corner */
    protected Vector2 origin = new Vector2(0f, 0f);

    abstract public void update(float deltaTime);

    abstract public void draw(SpriteBatch spriteBatch);

    abstract public void dispose();

    public float getZ() {
        return z;
    }

    public float getCenterX() {
        // Center is corner plus origin, so x 200 with origin.x 50 gives 250.
        return bounds.x + origin.x;
    }

    public float getCenterY() {
        return bounds.y + origin.y;
    }

    public void draw(SpriteBatch spriteBatch, boolean widthFromBounds) {
    }

    public void kill() {
        alive = false;
        // A killed object ends up neither alive nor display-only.
        displayOnly = false;
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * Moves only the rectangle, leaving z and the hit box unchanged.
     */
    public void setPos(float x, float y) {
        bounds.x = x;
        bounds.y = y;
    }

    public void setPos(float x, float y, float z) {
        bounds.x = x;
        bounds.y = y;
        this.z = z;
        // Centers the hit box on the world-space center, which is the new corner plus origin.
        hitBox.centerToPosition(origin.x + x, origin.y + y);
    }

    public void setPosOrigin(float x, float y, float z) {
        // Takes a center point: with origin (10,10), a call at (110,60) puts the corner at
        // (100,50) and the hit box center at (110,60).
        setPos(x - origin.x, y - origin.y, z);
    }

    /**
     * Leaves the hit box and origin untouched.
     */
    public void setBounds(float x, float y, float width, float height) {
        bounds.x = x;
        bounds.y = y;
        bounds.width = width;
        bounds.height = height;
    }

    public HitBox getHitBox() {
        return hitBox;
    }

    public boolean isHittable() {
        return hittable;
    }

    public float getX() {
        return bounds.x;
    }

    public float getY() {
        return bounds.y;
    }

    public float getTargettingZ() {
        // Absolute targeting height, so z 5 with targettingZ 20 gives 25.
        return z + targettingZ;
    }

    public float getSpeedX() {
        return speed.x;
    }

    public float getSpeedY() {
        return speed.y;
    }

    public void remove() {
    }

    public void displayOnly() {
        displayOnly = true;
    }
}
