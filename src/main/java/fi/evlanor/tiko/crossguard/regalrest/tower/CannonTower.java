/*
 * Drives a cannon tower's direction-dependent sprite and its firing state on top of
 * TowerImplementation. Setup builds one Animation per State from a single sheet and creates the
 * weapon, then reset() positions that weapon and shows the idle right-facing frame. Each shot from
 * fireAction switches to the shooting animation for the target's sector and sets shooting. Each
 * update keeps that animation until it finishes, and otherwise turns the idle frame toward the
 * current target. The states map and the shooting and stateTime flags are the state shared between
 * these methods.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.ConfigDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.TowerDataCell;

import java.util.HashMap;

/**
 * The tower that shoots cannon balls to enemy units
 *
 */
public class CannonTower extends TowerImplementation{

    /**
     * Path to the base image
     */
    final static String texturePath = "towers/AoeTower1.png";
    /**
     * Map of textures for rendering
     */
    protected HashMap<State, Animation> states;
    /**
     * Constructor for the tower
     */
    public CannonTower(){
        super(texturePath);
        type = TowerType.CANNON;
        // The weapon must exist before reset() runs, because reset() positions it; subclasses
        // choose a different weapon by overriding setupTowerWeapon, which this constructor calls.
        setupTowerWeapon();
        // reset() looks up states, so the animation map has to be built before this call.
        reset();
    }

    protected void setupTowerWeapon(){
        towerWeapon = new CannonTowerBaseWeapon();
    }

    /**
     * Set up the textures for the tower
     */
    @Override
    protected void setupGraphics(String texturePath) {
        bounds.width  = 270;
        bounds.height = 280;

        // The sheet is cut into 270x280 cells: row 0 faces left, row 1 right, row 2 down and row 3
        // up; column 0 is the idle frame and columns 1 to 3 are the shooting frames.
        TextureRegion[][] frames = new TextureRegion(TexturePool.acquireTexture(texturePath)).split(270,280);
        states = new HashMap<State, Animation>(8);
        // A single frame with zero frame duration acts as a still image.
        states.put(State.LEFT,          new Animation(0f, frames[0][0]));
        states.put(State.RIGHT,         new Animation(0f, frames[1][0]));
        states.put(State.DOWN,          new Animation(0f, frames[2][0]));
        states.put(State.UP,            new Animation(0f, frames[3][0]));

        // Three frames at 0.2s each make a shooting animation that finishes after 0.6s, which is
        // when update clears shooting.
        states.put(State.SHOOT_LEFT,    new Animation(0.2f,frames[0][1],frames[0][2],frames[0][3]));
        states.put(State.SHOOT_RIGHT,   new Animation(0.2f,frames[1][1],frames[1][2],frames[1][3]));
        states.put(State.SHOOT_DOWN,    new Animation(0.2f,frames[2][1],frames[2][2],frames[2][3]));
        states.put(State.SHOOT_UP,      new Animation(0.2f,frames[3][1],frames[3][2],frames[3][3]));

        animation = states.get(State.RIGHT);
    }

    /**
     * Make the tower shoot a projectile at a selected target if one is in range
     */
    @Override
    public boolean fireAction(){
        boolean result = false;
        // Only a shot the weapon reports as fired restarts the animation clock and changes the
        // sprite; otherwise the current animation and flags stay as they are.
        if (towerWeapon.fireAtTarget()) {
            shooting = true;
            stateTime = 0;
            // getTargetSector yields a SHOOT_* state, so it is used directly as the key into
            // states.
            State sector = towerWeapon.getTargetSector();
            animation = states.get(sector);
            result = true;
        }
        return result;
    }

    /**
     * Assign parameters from a config cell
     * @param config
     */
    @Override
    public void fromConfig(ConfigDataCell config) {
        super.fromConfig(config);
        // The caller must pass a TowerDataCell; any other ConfigDataCell fails on this cast.
        TowerDataCell towerConfig = (TowerDataCell) config;
        actionRate  = towerConfig.actionRate;
        price       = towerConfig.price;
    }

    @Override
    public void dispose(){
    }

    /**
     * Reset tower back to original state
     */
    @Override
    public void reset(){
        super.reset();
        super.setWeaponPosition();
        animation = states.get(State.RIGHT);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (animation == null){
            Gdx.app.log("CannonTower", "Animation null");
        }
        // The idle facing is chosen only while not shooting, so a running shot animation is not
        // replaced halfway through.
        if (!shooting){
            chooseIdleDirection();
        }
        if (animation ==  null){
            Gdx.app.log("CannonTower", "Animation null");
        }
        // For example, with stateTime reaching 0.6s the three 0.2s frames are done and the tower
        // becomes free to pick an idle facing again.
        if (shooting && animation.isAnimationFinished(stateTime)) {
            shooting = false;
        }
    }

    /**
     * Maps the target's SHOOT_* sector to the matching still frame. With no target it turns a
     * finished shot animation back into its idle frame, and it keeps the current idle frame if one
     * is already shown.
     */
    protected void chooseIdleDirection() {

        if (towerWeapon.hasTarget()){
            State sector = towerWeapon.getTargetSector();
            switch (sector) {
                case SHOOT_LEFT:
                    animation = states.get(State.LEFT);
                    break;
                case SHOOT_RIGHT:
                    animation = states.get(State.RIGHT);
                    break;
                case SHOOT_DOWN:
                    animation = states.get(State.DOWN);
                    break;
                case SHOOT_UP:
                    animation = states.get(State.UP);
                    break;
            }
        } else {
            // Identity comparison works because every animation is a single instance stored once
            // in states.
            if (animation == states.get(State.SHOOT_LEFT)) {
                animation = states.get(State.LEFT);
            } else if (animation == states.get(State.SHOOT_RIGHT)) {
                animation = states.get(State.RIGHT);
            } else if (animation == states.get(State.SHOOT_DOWN)) {
                animation = states.get(State.DOWN);
            } else if (animation == states.get(State.SHOOT_UP)) {
                animation = states.get(State.UP);
            }
        }
    }
}
