/*
 * Swaps the arrow's graphics for a 75 by 16 sheet whose first frame shows the arrow in flight and
 * whose second shows it on the ground; arrow behaviour is otherwise kept.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class MagicArrowProjectile extends ArrowProjectile {

    public MagicArrowProjectile(){
        super();
        type = Projectile.Type.MAGIC_ARROW;
        TextureRegion tr = new TextureRegion(TexturePool.acquireTexture("towers/MagicArrowProjectile.png"));
        TextureRegion[][] frames = tr.split(75, 16);
        inFlight = new Animation(0, frames[0][0]);
        onGround = new Animation(0, frames[0][1]);
        animation = inFlight;
    }
}
