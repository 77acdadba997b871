/*
 * Archer tower whose visuals come from a sheet of 264×300 frames: two idle poses and four
 * two-frame shooting animations, one per target sector. A shot starts in fireAction, which
 * switches to the animation for the weapon's target sector and asks the weapon to fire once 0.1 s
 * of it has played. When that animation finishes, update picks an idle pose from the current
 * target or, failing that, from the last shot's direction. Upward and leftward shots draw the
 * weapon behind the tower, all other poses in front.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

import java.util.HashMap;

public class BowTower extends TowerImplementation {
    static final String texturePath
            = "towers/BowTower1.png";

    HashMap<State, Animation> states;

    public BowTower() {
        super(texturePath);
        type = TowerType.ARCHER;
        towerWeapon = new BowTowerBaseWeapon();
        reset();
    }

    // Sets up graphics and animations for the different Bow Tower visuals
    @Override
    protected void setupGraphics(String texturePath) {
        TextureRegion data = new TextureRegion(TexturePool.acquireTexture(texturePath));

        // Tower dimensions set manually
        bounds.width = 264f;
        bounds.height = 300f;

        // Row 0 holds the idle poses and rows 1 to 4 the shots; at 0.2 s per frame each shot lasts
        // 0.4 s before isAnimationFinished reports true.
        TextureRegion[][] frames = data.split(264, 300);
        states = new HashMap<>(6);
        states.put(State.DOWN, new Animation(0f, frames[0][0]));
        states.put(State.UP, new Animation(0f, frames[0][1]));
        states.put(State.SHOOT_RIGHT, new Animation(.2f, frames[1][0], frames[1][1]));
        states.put(State.SHOOT_LEFT, new Animation(.2f, frames[2][0], frames[2][1]));
        states.put(State.SHOOT_DOWN, new Animation(.2f, frames[3][0], frames[3][1]));
        states.put(State.SHOOT_UP, new Animation(.2f, frames[4][0], frames[4][1]));

        animation = states.get(State.DOWN);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (shooting && animation.isAnimationFinished(stateTime)) {
            shooting = false;

           chooseIdleDirection();
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        // Up and left shots draw the weapon first so the tower covers it.
        if (animation == states.get(State.SHOOT_UP)
                || animation == states.get(State.SHOOT_LEFT)) {
            towerWeapon.draw(spriteBatch);
            super.draw(spriteBatch);
        } else {
            super.draw(spriteBatch);
            towerWeapon.draw(spriteBatch);
        }
    }

    @Override
    public void dispose() { }

    @Override
    public void reset() {
        super.reset();
        super.setWeaponPosition();
        towerWeapon.reset();
        // The states map must already be built here, since reset looks up the idle pose in it.
        animation = states.get(State.DOWN);
    }

    // Update TowerImplementation's behavior on shooting command
    @Override
    public boolean fireAction() {
        if (!shooting && towerWeapon.hasTarget()) {
            shooting = true;
            stateTime = 0f;
            State sector = towerWeapon.getTargetSector();
            animation = states.get(sector);
        }
        // Stays false until 0.1 s into the shot; after that, each call while shooting returns
        // fireAtTarget's result.
        return shooting && stateTime > 0.1f ? towerWeapon.fireAtTarget() : false;
    }

    // Update tower behavior when not actively shooting, choose reloading direction based on
    // current target if available
    private void chooseIdleDirection() {
        if (towerWeapon.hasTarget()) {
            State sector = towerWeapon.getTargetSector();
            // Down and right targets get the lower idle pose, up and left the upper one.
            if (sector == State.SHOOT_DOWN || sector == State.SHOOT_RIGHT) {
                animation = states.get(State.DOWN);
            } else {
                animation = states.get(State.UP);
            }
        } else {
            // without a target, keep facing the direction of the last shot
            if (animation == states.get(State.SHOOT_DOWN)
                    || animation == states.get(State.SHOOT_RIGHT)) {

                animation = states.get(State.DOWN);
            } else {
                animation = states.get(State.UP);
            }
        }
    }
}
