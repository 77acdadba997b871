package fi.evlanor.tiko.crossguard.regalrest.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

/**
 * 
 * Effect for showing the target area of a spell
 * 
 */

public class SpellTargetEffect extends VisualEffect {

    String path = "effects/SpellTargetLocation.png";

	public SpellTargetEffect() {
        setup();
	}

    protected void setup(){
        int spriteWidthPixels = 280;
        int spriteHeightPixels = 140;
        // Drawn at 1.5 times the 280x140 cell size, which is 420x210.
        bounds = new Rectangle(0, 0, spriteWidthPixels*1.5f, spriteHeightPixels*1.5f);

        origin = new Vector2(bounds.width/2, 30);

        TextureRegion[][] frames = new TextureRegion(TexturePool.acquireTexture(path)).split(spriteWidthPixels, spriteHeightPixels);
        // Five frames taken down the first column.
        animation = new Animation(0.1f, frames[0][0], frames[1][0], frames[2][0], frames[3][0], frames[4][0]);
        animation.setPlayMode(Animation.PlayMode.NORMAL);
    }

    public void setSize(int width, int height){
        bounds.width = width;
        bounds.height = height;
        // 30/140 keeps the origin at the same relative height as in the default layout. For a
        // height of 75 it lands at about 16.07.
        origin.set(bounds.width/2, (30 / 140f) * bounds.height);
    }
}
