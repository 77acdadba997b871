/*
 * Fireball projectile that behaves like a cannon ball but draws a looping two-frame fire sprite.
 * The sprite is turned by the ball's rotation and raised by its height.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class DragonFireBallProjectile extends CannonBallProjectile {


    public DragonFireBallProjectile(){
        super();
        this.type       = Projectile.Type.DRAGON_FIRE;

        // An 80x50 sprite with its origin at the centre (40,25), which is the pivot for rotation
        // in draw.
        setBounds( 0, 0, 80,50);

        origin.x = bounds.width / 2;
        origin.y = bounds.height / 2;

        // The hit box is 400x400, much larger than the 80x50 sprite.
        hitBox.set( new Rectangle( origin.x, origin.y, 400, 400));

        TextureRegion frameOne = new TextureRegion(
                TexturePool.acquireTexture("towers/DragonfireProjectile.png") , 0,0, 80,50);
        TextureRegion frameTwo = new TextureRegion(
                TexturePool.acquireTexture("towers/DragonfireProjectile.png")  , 80,0, 80,50);
        // The frames sit side by side at x 0 and 80 in the sheet; at 0.05s each the loop repeats
        // every 0.1s.
        animation      = new Animation( 0.05f , frameOne, frameTwo );
        animation.setPlayMode(Animation.PlayMode.LOOP);

        target          = new Vector3();
        targetEnemy     = null;
    }

    /**
     * Render the projectile
     * @param spriteBatch
     */
    @Override
    public void draw(SpriteBatch spriteBatch){

        TextureRegion tr = animation.getKeyFrame(stateTime);

        // The alpha tint fades the whole sprite, and the colour is reset to opaque white
        // afterwards so later draws in the batch are not faded.
        spriteBatch.setColor(1,1,1,alpha);

        // Height z lifts the sprite on screen, and 180 degrees are added to the ball's rotation to
        // turn the sprite around.
        spriteBatch.draw(tr.getTexture(), bounds.x, z + bounds.y, origin.x, origin.y, bounds.width, bounds.height,
                1f, 1f, 180f + rotation, tr.getRegionX(), tr.getRegionY(),
                tr.getRegionWidth(), tr.getRegionHeight(), false, false );
        spriteBatch.setColor(1,1,1,1);

    }


    /**
     * Run simulation
     * @param delta
     */
    @Override
    public void update(float delta) {

        super.update(delta);
        // This clock selects the current frame of the looping animation in draw.
        stateTime += delta;
    }

}
