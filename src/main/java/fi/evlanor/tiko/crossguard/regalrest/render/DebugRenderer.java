package fi.evlanor.tiko.crossguard.regalrest.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Debug renderer that allows drawing rectangle shapes in debug mode
 */
public class DebugRenderer {
    /**
     * initialize() must run before debug is turned on. While debug is off, nothing touches the
     * lists or the renderer.
     */
    private static boolean debug;
    private static ArrayList<Rectangle> rectangles;
    private static ArrayList<Rectangle> hitBoxes;
    private static ShapeRenderer shapeRenderer;

    public static void initialize() {
        shapeRenderer = new ShapeRenderer();
        rectangles = new ArrayList<Rectangle>();
        hitBoxes = new ArrayList<Rectangle>();
    }

    public static void setDebug(boolean onOff) {
        debug = onOff;
    }

    public static void drawRect(Rectangle rectangle) {
        if (debug) {
            rectangles.add(rectangle);
        }
    }

    /**
     * Creates a rectangle with given proportions to be drawn
     *
     * @param x      x Coordinate
     * @param y      y Coordinate
     * @param width  width
     * @param height height
     */
    public static void drawRectangle(float x, float y, int width, int height) {
        Rectangle r = new Rectangle(x, y, width, height);
        drawRect(r);
    }

    /**
     * Renders all added debug shapes
     *
     * @param projectionMatrix orthographic camera projection matrix
     */
    public static void drawDebugShapes(Matrix4 projectionMatrix) {
        // Queued shapes are drawn once and then cleared, so callers must queue them again every
        // frame to keep them visible.
        if (debug) {
            shapeRenderer.setProjectionMatrix(projectionMatrix);

            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(0.8f, 0, 0.8f, 1);
            for (Rectangle r : rectangles) {
                drawRect(r, 5f);
            }
            // Hit boxes are drawn after the plain rectangles, so red lies over purple where they
            // overlap.
            shapeRenderer.setColor(1, 0, 0, 1);
            for (Rectangle r : hitBoxes) {
                drawRect(r, 5f);
            }

            shapeRenderer.end();

            rectangles.clear();
            hitBoxes.clear();
        }
    }

    /**
     * Adds a hitbox rectangle (red colored) to be drawn in debug mode
     *
     * @param hitRectangle hitbox rectangle
     */
    public static void drawHitBox(Rectangle hitRectangle) {
        if (debug) {
            hitBoxes.add(hitRectangle);
        }
    }

    /**
     * The outline is made of four 5-unit thick lines because the renderer is in Filled mode. "top"
     * is just y and "bottom" is y + height; which edge appears on top depends on the projection.
     */
    private static void drawRect(Rectangle rectangle, float lineWidth) {
        float left = rectangle.x;
        float right = rectangle.x + rectangle.width;
        float top = rectangle.y;
        float bottom = rectangle.y + rectangle.height;

        shapeRenderer.rectLine(left, top, right, top, lineWidth);
        shapeRenderer.rectLine(left, bottom, right, bottom, lineWidth);
        shapeRenderer.rectLine(left, top, left, bottom, lineWidth);
        shapeRenderer.rectLine(right, top, right, bottom, lineWidth);
    }
}
