/*
 * A 100x100 HUD button that shows one of two 300x300 halves of a single sheet, the left half for
 * off and the right half for on, and keeps an activated flag in step with the half that is shown;
 * its hit box is 80x80.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.HitBox;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class SpeedUpButton extends BigCircleButton {


	TextureRegion offTexture;
	TextureRegion onTexture;
	private boolean activated;
	
	public SpeedUpButton() {
		super("hud/SpeedUpIcon.png");
		
	}
	
	@Override
	protected void setup() {
		Texture tex = TexturePool.acquireTexture(path);
		int width = 300;
		int height = 300;
		offTexture = new TextureRegion(tex, width, height);
		onTexture = new TextureRegion(tex, width, 0, width, height);
		
		texture = offTexture;

		bounds = new Rectangle(0, 0, 100, 100);
		origin = new Vector2(bounds.width / 2, bounds.height / 2);
		hitBox = new HitBox(0, 0, 80, 80);
	}
	
	public void toggle() {
		// The state is read from which half is shown, so each call flips both the image and the
		// flag together.
		if (texture == offTexture) {
			texture = onTexture;
			activated = true;
		}
		else {
			texture = offTexture;
			activated = false;
		}
	}
	
	public boolean isActive() {
		return activated;
	}
	
	public void off() {
		if (activated) {
			toggle();
		}
	}

}
