/*
 * Draws a fading ring showing a tower's reach around a centre point. A 250×250 texture holding one
 * quarter of the ring is built once and rebuilt on setColor. draw renders it four times, rotated
 * by 0, 90, 180 and 270 degrees about its bottom-left corner, to form the full circle. One setup
 * method takes the centre and radius from a tower's weapon and range; the other takes them
 * directly.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerWeapon;

public class RangeIndicator {
    TextureRegion texture;
    private boolean visible = false;

    private float radius;
    private Vector2 position = new Vector2();
    Color color = new Color(0f, 0f, 0.8f, 1.0f);

    public RangeIndicator() {
        setupGraphics();
    }

    private void setupGraphics() {
        Pixmap pixmap = new Pixmap(250, 250, Pixmap.Format.RGBA8888);

        drawPixmap(pixmap);

        // A rebuild from setColor frees the texture it replaces.
        if (texture != null) texture.getTexture().dispose();
        Texture tempTexture = new Texture(pixmap );
        pixmap.dispose();
        texture = new TextureRegion(tempTexture);
    }

    private void drawPixmap(Pixmap pixmap) {
        // Blending off so the clear colour overwrites pixels instead of blending with them. The
        // pixmap's setting is restored afterwards.
        pixmap.setBlending(Pixmap.Blending.None);

        // Each pass fills a circle centred on the bottom-left corner and clears a circle one pixel
        // smaller inside it, leaving a 1-pixel ring. Alpha falls from 0.40 at radius 250 to 0.01
        // at radius 211, so the 40-pixel band fades inwards.
        for (int i = 0; i < 40; i++) {
            pixmap.setColor(color.r, color.g, color.b, 0.01f*(40 - i));
            pixmap.fillCircle(0, 250, 250 - i);
            pixmap.setColor(Color.CLEAR);
            pixmap.fillCircle(0, 250 , 249 - i);
        }


        pixmap.setBlending(Pixmap.Blending.SourceOver);
    }

    public void setup(Tower target) {
        // A null tower leaves the previous radius and centre unchanged.
        if (target != null) {
            radius = target.getRange();
            TowerWeapon weapon = target.getImplementation().getWeapon();
            position.x = weapon.getCenterX();
            position.y = weapon.getCenterY();
        }
    }

    public void visible(boolean visible) {
        this.visible = visible;
    }

    public void draw(SpriteBatch spriteBatch) {
        if (visible) {
            // Each quarter is scaled to radius × radius, so the band keeps the same share of the
            // radius, about 40/250 of it.
            spriteBatch.draw(texture,
                    position.x, position.y,
                    0, 0,
                    radius, radius,
                    1, 1,
                    0);

            spriteBatch.draw(texture,
                    position.x, position.y,
                        0, 0,
                        radius, radius,
                        1, 1,
                        90);

            spriteBatch.draw(texture,
                    position.x, position.y,
                    0, 0,
                    radius, radius,
                    1, 1,
                    180);

            spriteBatch.draw(texture,
                    position.x, position.y,
                    0, 0,
                    radius, radius,
                    1, 1,
                    270);
        }
    }

    public void setColor(float r, float g, float b) {
        color.r = r;
        color.g = g;
        color.b = b;
        // Only the RGB channels are taken; the band's alpha comes from drawPixmap.
        setupGraphics();
    }

    public void setup(float x, float y, float radius) {
        this.radius = radius;
        this.position.x = x;
        this.position.y = y;
    }
}
