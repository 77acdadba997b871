/*
 * A flying enemy that follows the base enemy path at a fixed height, draws a ground shadow beneath
 * itself, and sinks toward the ground once its path index reaches the last target. The constructor
 * resets state and then runs a type-specific setup that loads a sprite sheet, sizes the bounds and
 * sets health. Each update moves the enemy through the base class and then lowers z while
 * descending. Towers can only shut it down once z has dropped below 50.
 */
package fi.evlanor.tiko.crossguard.regalrest.enemy;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class EnemyFlyer extends Enemy
{
    private boolean descending;
    private float zSpeed;

    Texture shadow = TexturePool.acquireTexture("characters/FlyingMonsterShadow.png");

    public EnemyFlyer(Enemy.Type type)
    {
        super(type);
        // reset runs before the setup, so z starts at 250 and descending is false. Because
        // moveAnimation is still null at this point, each setup assigns animation itself.
        reset();

        // Only HEAT, PHONE and STRESS get a setup. Any other type keeps the base 100 HP and no
        // animations.
        switch (type)
        {
            case HEAT:
                setupHeatEnemy();
                break;
            case PHONE:
                setupPhoneEnemy();
                break;
            case STRESS:
                setupStressEnemy();
                break;
        }
    }

    @Override
    public void dispose()
    {

    }

    @Override
    public void draw(SpriteBatch spriteBatch)
    {
        super.draw(spriteBatch);
        // The shadow is 70% of the bounds width, centred with a 15% inset, and its height keeps
        // the texture's aspect ratio. For example, width 160 gives a shadow 112 wide at an offset
        // of 24. It is drawn at bounds.y without z, so it stays on the ground under the raised
        // sprite.
        float width = bounds.width *0.7f;
        float x = bounds.width * 0.15f;
        float height = width / shadow.getWidth() * shadow.getHeight();

        spriteBatch.draw(shadow, bounds.x + x, bounds.y, width, height);
    }

    private void setupStressEnemy()
    {
        TextureRegion region = new TextureRegion(TexturePool.acquireTexture("characters/StressMonster.png"));
        int width = 200;
        int height = 130;

        // Row 0 holds three move frames and row 1 holds three death frames. The sheet must
        // therefore be at least 3 cells wide and 2 cells tall, for example 600x260 here.
        TextureRegion[][] frames = region.split(width, height);
        moveAnimation = new Animation(0.2f, frames[0][0], frames[0][1], frames[0][2]);
        moveAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        deathAnimation = new Animation(0.2f, frames[1][0], frames[1][1], frames[1][2]);
        deathAnimation.setPlayMode(Animation.PlayMode.NORMAL);

        animation = moveAnimation;

        // Note: Origin point is normally 0,0 -> need to set it here.
        this.setBounds(0, 0, width, height);
        this.origin.x = bounds.width / 2f;
        this.origin.y = 1*bounds.height /20f; // Note: Part of image attached to ground

        z = 250; // Flying height
        // Aims at the middle of the sprite above the origin. With height 130, origin.y is 6.5 and
        // targettingZ is (130-6.5)/2+6.5 = 68.25.
        targettingZ = (bounds.height - origin.y)/2f + origin.y;

        setMaxHealthPoints(200);
    }

    private void setupHeatEnemy()
    {
        TextureRegion region = new TextureRegion(TexturePool.acquireTexture("characters/HeatMonster.png"));
        int width = 160;
        int height = 160;

        TextureRegion[][] frames = region.split(width, height);
        moveAnimation = new Animation(0.2f, frames[0][0], frames[0][1], frames[0][2]);
        moveAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        deathAnimation = new Animation(0.2f, frames[1][0], frames[1][1], frames[1][2]);
        deathAnimation.setPlayMode(Animation.PlayMode.NORMAL);

        animation = moveAnimation;

        // Note: Origin point is normally 0,0 -> need to set it here.
        this.setBounds(0, 0, width, height);
        this.origin.x = bounds.width / 2f;
        this.origin.y = 1*bounds.height /20f; // Note: Part of image attached to ground

        z = 250; // Flying height
        targettingZ = (bounds.height - origin.y)/2f + origin.y;

        setMaxHealthPoints(200);
    }

    private void setupPhoneEnemy()
    {
        TextureRegion region = new TextureRegion(TexturePool.acquireTexture("characters/PhoneMonster.png"));
        int width = 180;
        int height = 180;

        TextureRegion[][] frames = region.split(width, height);
        moveAnimation = new Animation(0.2f, frames[0][0], frames[0][1], frames[0][2]);
        moveAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        deathAnimation = new Animation(0.2f, frames[1][0], frames[1][1], frames[1][2]);
        deathAnimation.setPlayMode(Animation.PlayMode.NORMAL);

        animation = moveAnimation;

        // Note: Origin point is normally 0,0 -> need to set it here.
        this.setBounds(0, 0, width, height);
        this.origin.x = bounds.width / 2f;
        this.origin.y = 1*bounds.height /20f; // Note: Part of image attached to ground

        z = 250; // Flying height
        targettingZ = (bounds.height - origin.y)/2f + origin.y;

        setMaxHealthPoints(200);
    }

    @Override
    protected void updatePathTarget()
    {
        super.updatePathTarget();

        // When flying enemy reaches 'the end' it starts descending.
        if(!displayOnly && !descending && path.isLastTarget(pathTargetIndex))
        {
            // Remaining distance to the last target
            float distance = pathTarget.dst(getCenterX(), getCenterY());
            // The descent rate is chosen so that z reaches zero just as the enemy covers the
            // remaining distance at the base speed of 200. For example, z 250 and a distance of
            // 400 give 2 seconds, so zSpeed is -125.
            this.zSpeed = - (z / (distance/200));
            descending = true; // now that last path target is reached.
        }
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);
        if(descending)
        {
            z += zSpeed * delta;

        }
    }

    @Override
    public void reset()
    {
        super.reset();
        z = 250;
        zSpeed = 0;
        descending = false;
    }

    @Override
    public void remove()
    {
        // Unlike the base remove, this does not call kill, so no reward is given and no death
        // animation plays.
        alive = false;
        hittable = false;
    }

    @Override
    public void displayOnly()
    {
        super.displayOnly();
        // A display-only flyer pays no reward. Its death animation becomes the move animation, so
        // dying never shows a death sequence.
        killReward = 0;
        deathAnimation = moveAnimation;
        speed.x = 0;
        speed.y = 0;
        facingLeft = false;
    }

    @Override
    public boolean isReadyToCollide()
    {
        // Check if flyers z position is "on top" of tower when tower
        // could possibly shut down the flyer.
        return z < 50;
    }


}
