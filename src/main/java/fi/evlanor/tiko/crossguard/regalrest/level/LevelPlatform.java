package fi.evlanor.tiko.crossguard.regalrest.level;

import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.HitBox;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;

/**
 * Building site on a Level where Towers can be built. Each LevelPlatform can have only one
 * tower built simultaneously.
 */
public class LevelPlatform {
    /*----------------------------------------
        Instance variables
    -----------------------------------------*/
    private Tower tower;
    
    private final Rectangle bounds; //Used for rendering
    private final HitBox hitBox; //Used for input handling 

    
    
    /*----------------------------------------
        Constructor(s)
    -----------------------------------------*/
    /**
     * Creates a LevelPlatform object using given parameters.
     * @param x The Level X coordinate of the left edge of the LevelPlatform.
     * @param y The Level Y coordinate of the bottom edge of the LevelPlatform. 
     * @param width The width of the LevelPlatform.
     * @param height The height of the LevelPlatform.
     */
    public LevelPlatform(float x, float y, float width, float height) {
        // The unpadded bounds are kept so that reset can rebuild the hit box from them.
        this.bounds = new Rectangle(x, y, width, height);
        
        // The hit box grows by 10% of the size on each side, 1.2 times in total. For example, a
        // 128x128 platform at (0,0) gives a hit box at (-12.8,-12.8) sized 153.6x153.6. Keep this
        // in step with the 0.1f and 1.2f in reset.
        float hitBoxPadding = 0.1f;
        float hitBoxSize = 1 + 2 * hitBoxPadding;
        this.hitBox = new HitBox(x - hitBoxPadding * width, 
                                 y - hitBoxPadding * height, 
                                 width * hitBoxSize, 
                                 height * hitBoxSize);
    }
    
    
    
    /*----------------------------------------
        Public methods
    -----------------------------------------*/
    /**
     * Set the tower that is built on the LevelPlatform.
     * @param tower The Tower built on the LevelPlatform.
     */
    public void setTower(Tower tower) {
        this.tower = tower;
        // The tower must not be null. Only the height changes, to 80% of the tower's height; the
        // padded left and bottom edges and the width stay.
        this.hitBox.setHeight(tower.getBounds().height * 0.8f);
    }
    
    /**
     * Reset the LevelPlatform to it's starting state.
     */
    public void reset() {
        // This drops the tower without paying its sell price or releasing it to GameObjectManager,
        // unlike sellTower.
        tower = null;
        
        float width = this.bounds.width;
        float height = this.bounds.height;
        
        // Uses the same padding as the constructor, which restores the height that setTower
        // changed.
        this.hitBox.set(this.bounds.x - width * 0.1f, 
                        this.bounds.y - height * 0.1f, 
                        width * 1.2f, 
                        height * 1.2f);
    }
    
    /**
     * Checks if a point in Level coordinates is contained in the LevelPlatform hitbox.
     * @param x The X coordinate of the point.
     * @param y The Y coordinate of the point.
     * @return True if the point is contained in the hit box, false if not.
     */
    public boolean contains(float x, float y) {
        return this.hitBox.contains(x, y);
    }
    
    
    /*----------------------------------------
        Getters & Setters
    -----------------------------------------*/
    /**
     * Returns a position component in the Level coordinates of the horizontal center of the
     * LevelPlatform bounds.
     * @return The position component in the Level coordinates of the horizontal center of the
     *         LevelPlatform bounds.
     */
    public float getCenterX() {
        return this.bounds.x + this.bounds.width / 2.0f;
    }
    
    /**
     * Returns a position component in the Level coordinates of the vertical center of the
     * LevelPlatform bounds.
     * @return The position component in the Level coordinates of the vertical center of the
     *         LevelPlatform bounds.
     */
    public float getCenterY() {
        return this.bounds.y + this.bounds.height / 2.0f;
    }
    
    /**
     * Returns a position component in the Level coordinates of the left edge of the LevelPlatform.
     * @return The position component in the Level coordinates of the left edge of the LevelPlatform.
     */
    public float getX() {
        return this.bounds.x;
    }
    
    /**
     * Returns a position component in the Level coordinates of the bottom edge of the LevelPlatform.
     * @return The position component in the Level coordinates of the bottom edge of the LevelPlatform.
     */
    public float getY() {
        return this.bounds.y;
    }
    
    /**
     * Checks if a Tower has been built on this LevelPlatform.
     * @return True if a Tower is built on the platform, false if not.
     */
    public boolean hasTower() {
        return this.tower != null;
    }
    
    /**
     * Returns the Tower currently built to the platform. 
     * @return The Tower currently built on the platform.
     */
    public Tower getTower() {
        return this.tower;
    }
    
    /**
     * Sell the tower currently built to this platform. Gives the Tower's sell price to the player.
     * Releases the Tower object back to GameObjectManager for later reuse.
     * Resets the Tower implementation.
     */
    public void sellTower() {
        // A tower must be built here. The price is read and the implementation reset before the
        // Tower goes back to GameObjectManager. The field is cleared last so that hasTower reports
        // false afterwards.
        int sellPrice = this.tower.getSellPrice();
        GameObjectManager.giveMoney(sellPrice);
        this.tower.getImplementation().reset();
        GameObjectManager.releaseTower(this.tower);
        this.tower = null;
    }
}
