/*
 * Shows a price in a framed box, centred horizontally inside a wider container and raised by a
 * fixed 35 units. setPrice stores the number and its text, and setPriceVisible swaps the text
 * between the number and a dash. draw renders the frame with the text centred on it.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class PriceBox {
    private BitmapFont font = null;
    private String priceText;

    private Rectangle bounds;
    private Texture frame;
    private float offsetX;
    private float offsetY;
    private int price;

    private float fontX;
    private float fontY;

    public PriceBox(float x, float y, float width, float height, float containerSize) {
        bounds = new Rectangle(x, y, width, height);
        frame = TexturePool.acquireTexture("hud/PriceBox.png");

        font = FontGenerator.getFontMuli("price",75, Color.YELLOW, Color.PURPLE, 2,false);
        font.setFixedWidthGlyphs("0123456789");

        // The height of a sample "100" fixes the text baseline, so the digits sit vertically
        // centred in the box.
        GlyphLayout glyphLayout = new GlyphLayout(font, "100");
        fontX = 0f;
        fontY = bounds.height/2 + (glyphLayout.height/2);

        // Centres the box in the container, e.g. a container of 100 and a box width of 60 give an
        // offset of 20.
        offsetX = (containerSize - bounds.width)/2;
        offsetY = 35f;
    }


    public void setPrice(int price) {
        this.price = price;
        priceText = "" + price;
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.draw(frame, bounds.x + offsetX, bounds.y + offsetY, bounds.width, bounds.height);
        font.draw(spriteBatch, priceText, bounds.x + offsetX + fontX, bounds.y + offsetY + fontY, bounds.width, Align.center, false);
    }

    public void setPosition(float x, float y) {
        bounds.x = x;
        bounds.y = y;
    }

    public void setPriceVisible(boolean show) {
        if (show) {
            priceText = "" + price;
        } else {
            priceText = "-";
        }
    }

    /**
     * Draws the normal box, then draws the frame texture once more over it at the same rectangle.
     */
    public void drawGrayedOut(SpriteBatch spriteBatch) {
        draw(spriteBatch);
        spriteBatch.draw(frame, bounds.x + offsetX, bounds.y + offsetY, bounds.width, bounds.height);
    }

    public int getPrice() {
        return price;
    }
}
