package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class AutoTextRectangle extends TextRectangle {

    private String text;
    private float baseFontScale = 1f;

    // font scaling based dimension
    // uses the given font, but automatically scales the font so that it fits into bounds
    public AutoTextRectangle() {
        super();
        font = FontGenerator.getFontCourgette("info",
                30, Color.BLACK, Color.BLACK, 0, false);
    }

    @Override
    protected void calculateFontY() {
        // fontY is calculated in setText
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        // The scale is reapplied before drawing because one font object can be shared by several
        // rectangles.
        font.getData().setScale(fontScale);
        font.draw(spriteBatch, text, bounds.x, bounds.y + fontY, bounds.width,
                Align.center, true);
    }

    public void setText(String value) {
        text = value;
        GlyphLayout layout = new GlyphLayout();

        // set fontScale as baseFontScale
        setFontScale(baseFontScale);

        // try to fit the text inside the bounds
        layout.setText(font, text, Color.BLACK, bounds.width, Align.center, true);
        while (layout.height > bounds.height) {
            // Shrinks 1% per step: ten steps give about 0.904 of the base scale.
            setFontScale(fontScale * 0.99f);
            layout.setText(font, text, Color.BLACK, bounds.width, Align.center, true);
        }
        // Centres the text vertically: height 40 with text 20 high gives fontY 30, the top of the
        // text.
        fontY = (bounds.height + layout.height) / 2;
    }

    public void setBaseFontScale(float scale) {
        baseFontScale = scale;
        // Existing text is not refitted until the next setText.
        fontScale = scale;
    }

    @Override
    public void setFontScale(float scale) {
        fontScale = scale;
        font.getData().setScale(scale);
    }
}
