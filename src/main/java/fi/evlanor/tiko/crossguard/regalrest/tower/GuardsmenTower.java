/*
 * Runs a soldier-spawning tower: a timer driven by actionRate triggers spawns through a
 * DefenceTowerBaseWeapon, and each spawn plays a short opening animation before the tower returns
 * to its closed frame. The weapon is made in the constructor through the overridable createWeapon
 * and shares the tower's level. The rally point is kept on the weapon, and the tower only forwards
 * rally calls to it.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.ConfigDataCell;
import fi.evlanor.tiko.crossguard.regalrest.level.Level;

import java.util.HashMap;

public class GuardsmenTower extends TowerImplementation implements Rallying {

    static final String texturePath = "towers/DefenceTower1.png";
    HashMap<State, Animation> states;

    /**
     * reset reads the states map and positions the weapon, so the weapon must already exist and
     * setupGraphics must already have filled the map when it runs.
     */
    public GuardsmenTower() {
        super(texturePath);
        type = TowerType.GUARDSMEN;
        createWeapon();
        ((DefenceTowerBaseWeapon)towerWeapon).setLevel(level);
        reset();
    }

    protected void createWeapon() {
        towerWeapon = new DefenceTowerBaseWeapon(type);
    }

    @Override
    protected void setupGraphics(String texturePath) {
        TextureRegion tr = new TextureRegion(TexturePool.acquireTexture(texturePath));
        bounds.width = 320;
        bounds.height = 260;
        TextureRegion[][] frames = tr.split(320, 260);

        states = new HashMap<State, Animation>(2);
        states.put(State.CLOSED, new Animation(0, frames[0][0]));
        // Two frames of 0.4 seconds each, so the opening lasts 0.8 seconds and ends on the closed
        // frame.
        states.put(State.OPEN, new Animation(0.4f, frames[0][1],frames[0][0]));

        animation = states.get(State.CLOSED);
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        ((DefenceTowerBaseWeapon)towerWeapon).setLevel(level);
    }

    @Override
    public boolean fireAction() {

            ((DefenceTowerBaseWeapon) towerWeapon).spawnSoldier();
            shooting = true;
            stateTime=0;
            animation = states.get(State.OPEN);
            return true;
    }

    @Override
    public void update(float delta) {
        // Example: actionRate 0.5 gives a 2-second interval; from the 6 seconds set in fromConfig,
        // two updates in a row spawn and leave 2, which is not above the interval, so the third
        // spawn waits.
        float actionInterval = 1.0f/actionRate;
        if (actionTimer > actionInterval) {
            if (fireAction()) {
                actionTimer -= actionInterval;
            }

        } else {
            // The timer fills only while the weapon can spawn, so time spent while it cannot spawn
            // is not saved up.
            if (((DefenceTowerBaseWeapon)towerWeapon).canSpawn()) {
                actionTimer += delta;
            }
        }
        stateTime += delta;
        if (shooting && animation.isAnimationFinished(stateTime)) {
            shooting = false;
            animation = states.get(State.CLOSED);
        }

        towerWeapon.update(delta);
    }

    @Override
    public void setPos(float x, float y) {
        // Places the tower 28 units left of the requested x.
        super.setPos(x - 28, y);
    }

    @Override
    public void reset() {
        super.reset();
        super.setWeaponPosition();
        animation = states.get(State.CLOSED);
    }

    @Override
    public void fromConfig(ConfigDataCell config) {
        super.fromConfig(config);

        // start with a full timer so the first soldiers spawn right away
        actionTimer = 3.0f * (1.0f / actionRate);

    }

    @Override
    public void dispose() {

    }

    @Override
    public void setRallyPoint(float x, float y) {
        ((Rallying) towerWeapon).setRallyPoint(x, y);
    }

    @Override
    public float getRallyPointX() {
        return ((Rallying) towerWeapon).getRallyPointX();
    }

    @Override
    public float getRallyPointY() {
        return ((Rallying) towerWeapon).getRallyPointY();
    }
}
