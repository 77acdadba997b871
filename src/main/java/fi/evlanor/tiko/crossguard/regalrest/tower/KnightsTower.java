/*
 * Turns the guardsmen tower into the knights variant, with a larger 360 by 320 sprite from its own
 * sheet and a knights weapon. When it replaces another tower, it takes that tower's place 20 units
 * to the left and copies its rally point.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

import java.util.HashMap;

public class KnightsTower extends GuardsmenTower {

    public KnightsTower() {
        super();
        type = TowerType.KNIGHTS;
    }

    @Override
    protected void setupGraphics(String texturePath) {
        TextureRegion tr = new TextureRegion(TexturePool.acquireTexture("towers/DefenceTower2.png"));
        bounds.width = 360;
        bounds.height = 320;
        TextureRegion[][] frames = tr.split(360, 320);

        states = new HashMap<State, Animation>(2);
        states.put(State.CLOSED, new Animation(0, frames[0][0]));
        states.put(State.OPEN, new Animation(0.4f, frames[0][1],frames[0][0]));

        animation = states.get(State.CLOSED);
    }

    @Override
    protected void createWeapon() {
        // Uses the constant because the inherited constructor calls this while type still holds
        // GUARDSMEN.
        towerWeapon = new DefenceTowerBaseWeapon(TowerType.KNIGHTS);
    }

    @Override
    public void copyPosition(TowerImplementation from) {
        setPos(from.getX() - 20, from.getY(), from.getZ());
        setWeaponPosition();
        // The tower being replaced must implement Rallying, or these casts throw.
        setRallyPoint(((Rallying) from).getRallyPointX(),((Rallying) from).getRallyPointY());
    }
}
