/*
 * Base for placed towers: update paces attacks by calling the subclass's fireAction once per
 * actionInterval, draw renders one texture region plus a frenzy marker, and the position setters
 * keep the TowerWeapon's aim point tied to the tower's bounds. fromConfig resets the tower and
 * then loads its rate, price, range and damages. A subclass must assign towerWeapon before any
 * position setter or reset is called, because both dereference it.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.ConfigDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.TowerDataCell;
import fi.evlanor.tiko.crossguard.regalrest.level.Level;

public abstract class TowerImplementation extends GameObject {

    enum State {
        DOWN, UP, LEFT, RIGHT, SHOOT_LEFT, SHOOT_RIGHT, SHOOT_UP, SHOOT_DOWN, CLOSED, OPEN, SHOOT_LEFT_LEFT, SHOOT_RIGHT_RIGHT
    }

    protected TowerType type;
    protected TowerWeapon towerWeapon;

    protected Level level;
    protected float actionRate;
    protected float actionTimer;
    private Texture frenzyMarker;
    private boolean inFrenzy;
    private float actionInterval;
    protected int price;
    /**
     * tells if the tower is shooting
     **/
    protected boolean shooting;

    public TowerType getType() {
        return type;
    }

    /**
     * This method copies the position of an old tower instance to a new one
     * @param oldTower the old tower which position the new one will take
     */
    public void copyPosition(TowerImplementation oldTower) {
        setPos(oldTower.getX(), oldTower.getY(), oldTower.getZ());
        setWeaponPosition();
        // Carrying the frenzy flag over keeps the marker drawn on the replacement tower.
        inFrenzy = oldTower.inFrenzy;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Level getLevel() { return level; }

    public int getSellPrice() {
        // This is half the price, truncated toward zero by the int cast, so a price of 75 sells
        // for 37.
        return (int)(price*0.5f);
    }

    public float getRange(){ return towerWeapon.getRange();}

    public TowerWeapon getWeapon(){return towerWeapon;}

    public void startFrenzy(float frenzyRateIncrement) {
        inFrenzy = true;
        // The rate is multiplied by the given factor: actionRate 2 with a factor of 1.5 gives 1/3
        // s between actions instead of 1/2 s.
        actionInterval = 1/(actionRate * frenzyRateIncrement);
    }

    public void endFrenzy() {
        inFrenzy = false;
        actionInterval = 1/actionRate;
    }

    public int getPrice(){
        return price;
    }

    public TowerImplementation(String basePath){
        setupGraphics(basePath);
        frenzyMarker = TexturePool.acquireTexture("hud/FrenzySpellIcon.png");
    }

    protected void setupGraphics(String path){
        TextureRegion tr = new TextureRegion(TexturePool.acquireTexture(path));
        animation = new Animation(0f, tr);
    }


    public void update(float delta) {

        // Time accumulates only while the timer is at or below the interval. Once past it,
        // fireAction is tried each frame, and a success removes one interval while keeping the
        // remainder. With an interval of 0.5 and frames of 0.2, the timer reads 0.2, 0.4, 0.6, and
        // then a fire leaves 0.1. A false return adds no time and is retried next frame.
        if (actionTimer > actionInterval){
            if(fireAction()) actionTimer -= actionInterval;
        }
        else {
            actionTimer += delta;
        }

        stateTime += delta;

        towerWeapon.update(delta);
    }

    public void draw(SpriteBatch spriteBatch) {

        TextureRegion tr = animation.getKeyFrame(stateTime);

        spriteBatch.draw(tr.getTexture(), bounds.x, bounds.y, 0,0,
                bounds.width, bounds.height, 1, 1, 0,
                tr.getRegionX(), tr.getRegionY(), tr.getRegionWidth(), tr.getRegionHeight(),
                false, false);

        if (inFrenzy) {
            float w = 200;
            float h = 200;
            // The 200x200 marker is centered horizontally over the tower, with its bottom at 85%
            // of the tower's height; x=100 and width=150 put it at x=75.
            float x = this.bounds.x + (this.bounds.width - w) / 2f;
            float y = this.bounds.y + this.bounds.height * 0.85f;
            spriteBatch.draw(frenzyMarker, x, y, w, h);
        }
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        setWeaponPosition();
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);
        setWeaponPosition();
    }

    /**
     * Sets the position of the towers weapon
     */
    public void setWeaponPosition() {
        // The weapon sits at the horizontal center, one sixth up from the bottom, with a height of
        // two thirds of the tower, so bounds (0,0,150,300) give position (75,50) and height 200.
        towerWeapon.setPosition(
                bounds.x + bounds.width / 2f,
                bounds.y + bounds.height * (5 / 30f),
                bounds.height * (20 / 30f));
    }

    public void fromConfig(ConfigDataCell config) {
        reset();
        TowerDataCell towerConfig = (TowerDataCell)config;
        actionRate = towerConfig.actionRate;
        // An actionRate of 0 gives an infinite float interval, so update never reaches fireAction.
        actionInterval = 1/actionRate;
        price = towerConfig.price;
        towerWeapon.setRange(towerConfig.range);
        towerWeapon.setDamages(towerConfig.damage, towerConfig.magicDmg);
    }

    public void reset(){
        actionTimer = 0;
        stateTime = 0;
        shooting = false;
        alive = true;
        towerWeapon.reset();
        inFrenzy = false;
    }

    public abstract boolean fireAction();
}
