/*
 * Base for time-driven effects: update adds elapsed seconds to deltaSum, which picks the animation
 * frame in draw and decides isDone. Subclasses must set animation, bounds and origin before
 * drawing or positioning.
 */
package fi.evlanor.tiko.crossguard.regalrest.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class VisualEffect {

	protected Animation<TextureRegion> animation;
	protected Rectangle bounds;
	protected Vector2 origin;
	protected float rotation;
	protected float deltaSum;
	protected float z;

	public void update(float delta){
        deltaSum += delta;
    }

	public void draw(SpriteBatch spriteBatch){
		TextureRegion tr = animation.getKeyFrame(deltaSum);
		Texture texture = tr.getTexture();
		spriteBatch.draw(texture,
				bounds.x, bounds.y + z,
				origin.x, origin.y,
				bounds.width, bounds.height,
				1.0f, 1.0f,
				rotation,
				tr.getRegionX(),
				tr.getRegionY(),
				tr.getRegionWidth(),
				tr.getRegionHeight(),
				false, false
		);
	}

	public boolean isDone(){
		return animation.isAnimationFinished(deltaSum);
	}

	public void setPosition(float x, float y) {
		// The origin point lands on (x, y), so origin must be set before this is called.
		bounds.x = x - origin.x;
		bounds.y = y - origin.y;
	}
}
