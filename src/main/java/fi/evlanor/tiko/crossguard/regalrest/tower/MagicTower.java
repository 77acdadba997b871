/*
 * Runs the crystal tower. Its weapon picks targets and launches orbs, while the tower plays a
 * four-frame raising animation when it starts shooting and returns to its idle frame once that
 * animation ends. The weapon sits at fixed fractions of the sprite's height, and config supplies
 * the action rate and price.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.ConfigDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.TowerDataCell;

import java.util.HashMap;

/**
 * Magic tower. Shoots magic orbs at enemies.
 */
public class MagicTower extends TowerImplementation {

    static final String texturePath = "towers/MagicTower1.png";
    HashMap<State, Animation> states;

    public MagicTower() {
        super(texturePath);
        type = TowerType.CRYSTAL;
        towerWeapon = new MagicTowerBaseWeapon();
        reset();
    }

    @Override
    protected void setupGraphics(String texturePath) {
        bounds.width = 264;
        bounds.height = 340;
        TextureRegion tr = new TextureRegion(TexturePool.acquireTexture(texturePath));
        TextureRegion[][] frames = tr.split(264, 340);
        states = new HashMap<State, Animation>(6);
        states.put(State.DOWN, new Animation(0, frames[0][0]));
        // Four frames of 0.1 seconds, so one shot animation lasts 0.4 seconds.
        states.put(State.UP, new Animation(0.1f, frames[0][1], frames[0][2], frames[0][3], frames[0][4]));

        animation = states.get(State.DOWN);
    }

    @Override
    public void reset() {
        super.reset();
        setWeaponPosition();
        animation = states.get(State.DOWN);
    }

    @Override
    public void fromConfig(ConfigDataCell config) {
        super.fromConfig(config);
        // The config must be a TowerDataCell, or the cast throws.
        TowerDataCell towerConfig = (TowerDataCell) config;
        actionRate = towerConfig.actionRate;
        price = towerConfig.price;
    }

    @Override
    public void setWeaponPosition() {
        // For the 340-high sprite, the weapon sits about 57 units above the bottom edge at a
        // height of about 215.
        towerWeapon.setPosition(bounds.x + bounds.width / 2, bounds.y + (5 / 30f) * bounds.height, (19 / 30f) * bounds.height);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        updateShootingFinished();
    }


    /**
     * Updates whether shooting animation is completed and action needed
     */
    protected void updateShootingFinished() {
        if (shooting && animation.isAnimationFinished(stateTime)) {
            shooting = false;
            animation = states.get(State.DOWN);
        }
    }

    /**
     * Fires at target
     *
     * @return whether the weapon fired
     */
    @Override
    public boolean fireAction() {
        // A new animation starts only when the tower is idle and has a target; while it plays,
        // further calls go straight to the weapon. When the tower is not shooting and has no
        // target, it returns false without asking the weapon.
        if (!shooting && towerWeapon.hasTarget()) {
            shooting = true;
            stateTime = 0;
            animation = states.get(State.UP);
        }
        return (shooting) ? towerWeapon.fireAtTarget() : false;
    }

    @Override
    public void dispose() {

    }

}
