/*
 * Wraps a libGDX Rectangle used for collision and point hit tests, plus an origin at half its
 * width and height so the box can be centred on a point. Overlap tests go through collides, point
 * tests through contains, and centerToPosition moves the box using the stored origin.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.render.DebugRenderer;

public class HitBox{

    /**
     * Never changed in this class, so each HitBox is a rectangle.
     */
    private HitBoxType type = HitBoxType.RECTANGLE;

    private Rectangle hitRectangle;
    private Vector2 origin;

    public HitBox(Rectangle rectangle) {
        // Copies the fields, so later changes to the caller's rectangle do not move this box.
        hitRectangle = new Rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        origin = new Vector2(rectangle.width/2, rectangle.height/2);
    }

    public HitBox(float x, float y, float width, float height) {
        hitRectangle = new Rectangle(x, y, width, height);
        origin = new Vector2(hitRectangle.width/2, hitRectangle.height/2);
    }

    /**
     * True only when both boxes are rectangles and overlap; any other pairing yields false.
     */
    public boolean collides(HitBox target) { //Only rectangle-to-rectangle collisions are checked
        boolean hit = false;
        if (type == HitBoxType.RECTANGLE && target.getType() == HitBoxType.RECTANGLE) {
            hit = hitRectangle.overlaps(target.hitRectangle);
        } else if (type == HitBoxType.CIRCLE && target.getType() == HitBoxType.CIRCLE) {

        }

        return hit;
    }

    /**
     * Example: a 40 by 20 box has origin (20, 10), so centerToPosition(100, 50) puts its corner at
     * x 80, y 40.
     */
    public void centerToPosition(float x, float y) {
        hitRectangle.x = x - origin.x;
        hitRectangle.y = y - origin.y;
    }

    public void drawDebug() {
        DebugRenderer.drawHitBox(hitRectangle);
    }

    public enum HitBoxType {
        RECTANGLE, CIRCLE
    }

    public boolean contains(float x, float y){
        return hitRectangle.contains(x,y);
    }

    public void setPosition(float x, float y) {
        hitRectangle.x = x;
        hitRectangle.y = y;
    }

    public Rectangle getHitRectangle() {
        return hitRectangle;
    }

    /**
     * Origin is not updated here, nor in set(x, y, width, height), so centerToPosition keeps the
     * old half-size; setRectangle updates both.
     */
    public void setHeight(float newHeight){
        hitRectangle.setHeight(newHeight);
    }

    public void set(float x, float y, float width, float height) {
        hitRectangle.x = x;
        hitRectangle.y = y;
        hitRectangle.width = width;
        hitRectangle.height = height;
    }

    public HitBoxType getType() {
        return type;
    }

    /**
     * Replaces hitRectangle with a new copy, so a reference taken earlier from getHitRectangle no
     * longer follows this box.
     */
    public void set(Rectangle bounds) {
        hitRectangle = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
        origin.x = bounds.width/2;
        origin.y = bounds.height/2;
    }

    public void setRectangle(float x, float y, float width, float height) {
        hitRectangle.x = x;
        hitRectangle.y = y;
        hitRectangle.width = width;
        hitRectangle.height = height;

        origin.x = hitRectangle.width/2;
        origin.y = hitRectangle.height/2;
    }

}
