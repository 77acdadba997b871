/*
 * Draws a red bar whose width is proportional to remaining health, using a 1×1 red texture
 * stretched to size. refresh() sets the width and setPosition() the anchor; draw() offsets by half
 * the full size, so the full bar is centred on the anchor and a shorter one shrinks from the
 * right.
 */
package fi.evlanor.tiko.crossguard.regalrest.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class HealthBar{

	private float maxWidth;
	Rectangle bounds;
	private float offsetX;
	private float offsetY;
	Texture bar;
	
	public HealthBar(float width, float height) {
		maxWidth = width;
		// A single red pixel is enough because draw() stretches it to any size.
		Pixmap barPixmap = new Pixmap(1,1, Format.RGBA4444);
		barPixmap.setColor(Color.RED);
		barPixmap.fill();
		offsetX = -maxWidth / 2;
		offsetY = -height / 2;
		bar = new Texture(barPixmap);
		barPixmap.dispose();
		bounds = new Rectangle(0, 0, width, height);
	}
	
	public void refresh(int healthPoints, int maxHealthPoints) {
		// Zero or negative health gives an empty bar.
		if (healthPoints <= 0) {
			bounds.width = 0;
		}
		else {
			// With 50 of 200 health and a maximum width of 60, the width is 0.25 × 60 = 15.
			bounds.width = (healthPoints / (float) maxHealthPoints) * maxWidth;
		}
	}
	
	public void setPosition(float x, float y) {
		bounds.x = x;
		bounds.y = y;
	}

	public void draw(SpriteBatch spriteBatch) {
		spriteBatch.draw(bar, bounds.x + offsetX, bounds.y + offsetY, bounds.width, bounds.height);
	}
	
}
