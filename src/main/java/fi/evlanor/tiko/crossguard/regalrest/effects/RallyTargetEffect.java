/*
 * Spell target marker shrunk to 150 by 75, with a rally flag that stays fully visible for half a
 * second and then fades out.
 */
package fi.evlanor.tiko.crossguard.regalrest.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.ui.RallyPointFlag;

/**
 * 
 * Effect for indicating rally spot location
 * 
 */

public class RallyTargetEffect extends SpellTargetEffect{

    private float duration = 1.0f;
    RallyPointFlag flag = new RallyPointFlag();

	/**
	 * setup already ran from the SpellTargetEffect constructor before this class's fields were
	 * initialized, so setup must not use flag or duration.
	 */
	public RallyTargetEffect() {
        flag.visible(true);
	}

    @Override
    protected void setup() {
        super.setup();
        super.setSize(150, 75);
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        if(!animation.isAnimationFinished(deltaSum))
            super.draw(spriteBatch);

        // With duration 1.0, alpha is 1 up to 0.5 seconds, 0.5 at 0.75 and 0 at 1.0.
        float flagAlpha = 1.0f-Math.max(deltaSum - (duration/2), 0.0f)/(duration/2);
        spriteBatch.setColor(1,1,1,flagAlpha);
        flag.draw(spriteBatch);
        spriteBatch.setColor(1,1,1,1);
    }

    @Override
    public boolean isDone(){
        // The animation ends after 0.5 seconds, so the fade decides when the effect ends.
        return super.isDone() && deltaSum > duration;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        flag.setPositionCenter(x, y);
    }
}
