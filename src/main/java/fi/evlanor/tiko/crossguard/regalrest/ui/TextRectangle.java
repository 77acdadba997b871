/*
 * Draws one line of text, English or Finnish depending on the Settings flag, centred across the
 * rectangle's width and placed vertically by a precomputed offset; tap reports whether a point
 * lies inside the rectangle. Any change to the bounds, scale or font recomputes that offset.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import fi.evlanor.tiko.crossguard.regalrest.data.Settings;

public class TextRectangle {
	protected Rectangle bounds;
	protected BitmapFont font;
	protected float fontScale = 1f;
	protected float fontY;
	private String textEn;
	private String textFi;

	public TextRectangle() {
		bounds = new Rectangle();
		font = FontGenerator.getFontCourgette("main", 100, new Color(1, 1, 0.55f, 1), Color.DARK_GRAY, 2, false);
	}

	public TextRectangle(String textEn, String textFi, float fontScale) {
		this.textEn = textEn;
		this.textFi = textFi;
		bounds = new Rectangle();
		font = FontGenerator.getFontCourgette("main", 100, new Color(1, 1, 0.55f, 1), Color.DARK_GRAY, 2, false);
		this.fontScale = fontScale;		
		font.getData().setScale(fontScale);
		calculateFontY();
	}

	public void draw(SpriteBatch spriteBatch) {
		// The scale is set again before each draw so the text uses this rectangle's scale even if
		// the font's data scale changed since setup.
		font.getData().setScale(fontScale);
		if (Settings.languageEn) {
			// The text is centred across the width without wrapping, and y is the top
			// of the text.
			font.draw(spriteBatch, textEn, bounds.x, fontY + bounds.y, bounds.width, Align.center, false);
		} else {
			font.draw(spriteBatch, textFi, bounds.x, fontY + bounds.y, bounds.width, Align.center, false);
		}
	}

	public void setBounds(float x, float y, float width, float height) {
		bounds.x = x;
		bounds.y = y;
		bounds.width = width;
		bounds.height = height;
		
		calculateFontY();
	}

	public void setFontScale(float scale) {
		this.fontScale = scale;
		font.getData().setScale(scale);
		calculateFontY();
	}

	protected void calculateFontY() {		
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, "Exit");
		// The height of a fixed sample word at the current scale sets the offset, so it does not
		// depend on the text shown. With a bounds height of 100 and a sample height of 40, the
		// text top sits 70 above bounds.y, which leaves 30 above and 30 below.
		fontY = (bounds.height + glyphLayout.height) / 2;
	}

	public boolean tap(float x, float y) {
		return bounds.contains(x, y);
	}

	public void setFont(BitmapFont font) {
		this.font = font;
		setFontScale(fontScale);
	}
}
