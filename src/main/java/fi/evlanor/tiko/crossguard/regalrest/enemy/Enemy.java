package fi.evlanor.tiko.crossguard.regalrest.enemy;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.EnemyDataCell;
import fi.evlanor.tiko.crossguard.regalrest.level.LevelPath;

public abstract class Enemy extends GameObject
{

    // Texture
    protected Animation moveAnimation;
    protected Animation deathAnimation;

    // Path
    protected LevelPath path;
    protected int pathTargetIndex;
    Vector2 pathTarget;
    private Vector2 pathOffset;
    public enum Type {COFFEE, BEER, SMOKE, HORN, HEAT, TEA, COMPUTER, PHONE, RUM, ENERGY, BRAIN, NIGHTMARE, STRESS, ANXIETY, PILLS};

    public Type type;
    protected boolean dying = false;
    protected boolean fighting;
    protected int killReward = 10;

    // Health
    private int maxHealthPoints;
    protected int healthPoints;
    protected HealthBar healthBar;
    protected float armor = 0;
    private float justHit = 0f;

    private int sleepQualityDamage;
    protected int sleepDepthDamage;

    // Set from the direction of speed.x, used to flip the sprite
    protected boolean facingLeft = false;


    public Enemy(Type type)
    {
        this.type = type;
        this.maxHealthPoints = 100;
        this.healthPoints = 100;
        this.healthBar = new HealthBar(80, 10);

        this.pathTarget = new Vector2();
        this.pathOffset = new Vector2();

    }

    /**
     * Gets enemy's Sleep Quality damage impact on shutdown.
     * @return Sleep Quality damage.
     */
    public int getSleepQualityDamage()
    {
        return sleepQualityDamage;
    }

    /**
     * Get enemy's range.
     * @return Range.
     */
    public int getRange()
    {
        return 50;
    }

    /**
     * Set offset used by pathfollowing.
     * This has to be used before setup().
     * @param x Offset used in Vector2.x
     * @param y Offset used in Vector2.y
     */
    public void setPathOffset(float x, float y)
    {
        pathOffset.x = x;
        pathOffset.y = y;
    }

    /**
     * Used by tower standing in range to check if it should shut down enemy.
     * @return True if the enemy can be collided with.
     */
    public boolean isReadyToCollide()
    {

        return true;

    }
    public boolean isFighting(){
        return fighting;
    }

    /**
     * Set health value and health bar max point.
     * @param maxHealthPoints Enemy's max HP value.
     */
    public void setMaxHealthPoints(int maxHealthPoints)
    {
        this.maxHealthPoints = maxHealthPoints;
        healthPoints = maxHealthPoints;
    }

    @Override
    public void update(float delta)
    {


        updatePathTarget();
        updateSpeeds();
        stateTime += delta;


        // Position only advances while the move animation plays. kill() swaps in the death
        // animation, which freezes the enemy in place.
        if(animation == moveAnimation)
        {
            bounds.x = bounds.x + speed.x*delta;
            bounds.y = bounds.y + speed.y*delta;

        }
        if(speed.x < 0)
        {
            facingLeft = true;
        }

        else if(speed.x > 0)
        {
            facingLeft = false;
        }

        hitBox.centerToPosition(getCenterX(), getCenterY() + getTargettingZ());
        // justHit keeps counting down past zero. Drawing only tints while it is positive.
        justHit -= delta;

        healthBar.setPosition(getCenterX(), getY() + (bounds.height)*.5f + getTargettingZ());

        // Removal through super.kill() waits for the death animation to finish. kill() resets
        // stateTime to 0 so that animation plays from its first frame.
        if(dying && deathAnimation.isAnimationFinished(stateTime))
        {
            super.kill();
        }
    }

    protected void updatePathTarget()
    {
        // A waypoint counts as reached once the centre is within 20 units of target plus offset on
        // both axes. Only then does the enemy advance to the next path index.
        if(Math.abs(getCenterX()- (pathTarget.x+pathOffset.x))< 20f  && Math.abs(getCenterY()- (pathTarget.y+pathOffset.y)) < 20f)
        {
            pathTarget = path.getPathTarget(pathTargetIndex + 1);
            pathTargetIndex++;
            if(path.isLastTarget(pathTargetIndex))
            {
                // The offset is cleared at the last target, so every enemy ends on the exact final
                // point whatever lane offset it had.
                pathOffset.x = 0;
                pathOffset.y = 0;
            }
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch)
    {
        TextureRegion tr = animation.getKeyFrame(stateTime);

        if(justHit > 0)
        {
            // justHit starts at 0.2 and falls, so color goes from 1 to 0. Just after a hit the
            // tint is (0.7, 0, 0); at 0.1 left it is (0.7, 0.5, 0.5).
            float color = justHit/0.2f;// Make smooth cooling from bright to normal
            spriteBatch.setColor(0.7f, 1f - color, 1f - color, 1);
        }

        // Translate render location so that flipping doesn't alter the objects location
        float translateReducer = 0f;

        if(facingLeft)
        {
            // Flipping mirrors within the region width, so the draw shifts left by the extra
            // width. For example, region 200 and bounds 160 shift it by 40.
            translateReducer = tr.getRegionWidth() - bounds.width;
        }

        spriteBatch.draw(tr.getTexture(),
                bounds.x - translateReducer, bounds.y+z,
                origin.x, origin.y,
                tr.getRegionWidth(), tr.getRegionHeight(),
                1, 1,
                0,
                tr.getRegionX(), tr.getRegionY(),
                tr.getRegionWidth(), tr.getRegionHeight(),
                facingLeft, false);

        // Restores the batch colour so the hit tint does not carry over to later draws.
        spriteBatch.setColor(1,1,1,1);

        // Draw healthbar
        if(healthPoints < maxHealthPoints)
        {
            healthBar.draw(spriteBatch);
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch, boolean widthFromBounds)
    {
        TextureRegion tr = animation.getKeyFrame(stateTime);

        // Set red color if recently hit
        if(justHit > 0)
        {
            float color = justHit/0.2f; // Make smooth cooling from bright to normal
            spriteBatch.setColor(0.7f, 1f - color, 1f - color, 1);
        }

        // This variant stretches the frame to the bounds and draws at ground level, without z or
        // flip compensation.
        spriteBatch.draw(tr.getTexture(),
                bounds.x, bounds.y,
                origin.x, origin.y,
                bounds.width, bounds.height,
                1, 1,
                0,
                tr.getRegionX(), tr.getRegionY(),
                tr.getRegionWidth(), tr.getRegionHeight(),
                facingLeft, false);

        spriteBatch.setColor(1,1,1,1);
    }

    protected void updateSpeeds()
    {

        if(!dying && !displayOnly) {
            float x = pathTarget.x + pathOffset.x;
            float y = pathTarget.y + pathOffset.y;
            // Speed is recomputed every frame toward target plus offset at a fixed 200 units per
            // second. It is skipped while dying or display-only, so the zero speed set by kill()
            // stays.
            speed.set(x - getCenterX(), y - getCenterY());
            speed.setLength(200);
        }
    }

    public void setup(LevelPath path)
    {
        this.path = path;
        this.pathTarget = path.getPathTarget(0);

        // Spawns on the first waypoint and then heads for the next one. This needs pathTargetIndex
        // at 0, as reset() leaves it, and setPathOffset() already called.
        setPosOrigin(pathTarget.x+pathOffset.x, pathTarget.y+pathOffset.y, z);
        pathTargetIndex++;
        this.pathTarget = path.getPathTarget(pathTargetIndex);
        updateSpeeds();

        // Enemy hitboxes are only 80% of the bounds
        hitBox.setRectangle(0,0, bounds.width*.8f, bounds.height*.8f);
        hitBox.centerToPosition(getCenterX(), getCenterY() + targettingZ);
    }
    /**
     * Get enemy's Sleep Quality Depth damage impact on shutdown.
     * @return Sleep Quality Depth damage.
     */
    public int getSleepDepthDamage()
    {
        return sleepDepthDamage;
    }


    public void takeDamage(int physicalDamage, int magicDamage)
    {
        // Armor reduces physical damage by a percentage, magic damage ignores armor
        healthPoints = (int)(healthPoints - (physicalDamage*(1-armor) + magicDamage ));

        justHit = 0.2f;
        healthBar.refresh(healthPoints, maxHealthPoints);

        // The alive check keeps a removed enemy from being killed again.
        if(alive && healthPoints <= 0)
            kill();

    }

    @Override
    public void kill()
    {
        // Guarded by dying, so the reward is paid and the death animation started only once.
        if(!dying)
        {
            GameObjectManager.giveMoney(killReward);
            dying = true;
            hittable = false;
            stateTime = 0;
            animation = deathAnimation;
            speed.setLength(0);
        }

    }

    public void fromConfig(EnemyDataCell config)
    {
        this.maxHealthPoints = config.maxHP;
        this.armor = config.armor;
        this.killReward = config.killReward;
        this.sleepDepthDamage = config.sleepDepthDmg;
        this.sleepQualityDamage = config.sleepQualityDmg;

        // reset() refills HP to the new maximum and refreshes the health bar.
        reset();

    }

    @Override
    public void reset()
    {
        alive = true;
        dying = false;
        hittable = true;
        pathTargetIndex = 0;
        healthPoints = maxHealthPoints;
        healthBar.refresh(healthPoints, maxHealthPoints);
        justHit = 0;
        animation = moveAnimation;
    }

    /**
     * Gets current path target index.
     * @return Enemy's path target index.
     */
    public int getPathTargetIndex()
    {
        return pathTargetIndex;
    }

    /**
     * Removing this enemy
     */
    @Override
    public void remove()
    {
        // Removal goes through kill(), so it pays the reward and plays the death animation unless
        // the enemy is already dying.
        kill();
    }

    public Type getType()
    {
        return type;
    }
}
