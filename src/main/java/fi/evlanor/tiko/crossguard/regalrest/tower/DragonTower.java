/*
 * Dragon tower that reuses the cannon tower logic with left and right facings only and a delayed
 * shot. The weapon is a DragonTowerWeapon, created when CannonTower's constructor calls the
 * overridden setupTowerWeapon. fireAction first starts the shooting animation for the target's
 * sector and fires only after 0.3s. CannonTower.update then ends shooting when the 0.45s animation
 * finishes, so a shot can leave only between 0.3s and 0.45s.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

import java.util.HashMap;

/**
 * Dragon tower variant of CannonTower
 */
public class DragonTower extends CannonTower{


    public DragonTower(){

        this.type   = TowerType.DRAGON;

    }


    @Override
    protected void setupGraphics(String texturePath) {
        int width   = 270;
        int height  = 325;

        bounds.width  = width;
        bounds.height = height;

        TextureRegion base = new TextureRegion( TexturePool.acquireTexture("towers/AoeTowerDragon.png") );
        // Cells are 270x325: row 0 faces left and row 1 faces right; column 0 is idle, columns 1
        // and 2 shared shot frames, and column 3 ends the steeper *_LEFT_LEFT and *_RIGHT_RIGHT
        // shots.
        TextureRegion[][] frames = base.split(width,height);

        states = new HashMap<State, Animation>(8);
        states.put(State.LEFT,          new Animation(0f, frames[0][0]));
        states.put(State.RIGHT,         new Animation(0f, frames[1][0]));

        // Three frames at 0.15s each make a 0.45s shot; no DOWN or UP states exist, because the
        // dragon weapon's sector logic never returns them.
        states.put(State.SHOOT_LEFT,    new Animation(0.15f,frames[0][0],frames[0][1],frames[0][2]));
        states.put(State.SHOOT_RIGHT,   new Animation(0.15f,frames[1][0],frames[1][1],frames[1][2]));

        states.put(State.SHOOT_LEFT_LEFT,    new Animation(0.15f,frames[0][0],frames[0][1],frames[0][3]));
        states.put(State.SHOOT_RIGHT_RIGHT,   new Animation(0.15f,frames[1][0],frames[1][1],frames[1][3]));


        animation = states.get(State.RIGHT);
    }


    @Override
    protected void setupTowerWeapon(){
        towerWeapon = new DragonTowerWeapon();
    }

    @Override
    protected void chooseIdleDirection(){

        if (towerWeapon.hasTarget()){

            State sector = towerWeapon.getTargetSector();
            switch (sector) {
                case SHOOT_LEFT:
                // The steep shot sectors fall back to the plain side facings.
                case SHOOT_LEFT_LEFT:
                    animation = states.get(State.LEFT);
                    break;
                case SHOOT_RIGHT:
                case SHOOT_RIGHT_RIGHT:
                    animation = states.get(State.RIGHT);
                    break;

            }
        } else {

            if (animation == states.get(State.SHOOT_LEFT) || animation == states.get(State.SHOOT_LEFT_LEFT)) {
                animation = states.get(State.LEFT);
            } else if (animation == states.get(State.SHOOT_RIGHT) || animation == states.get(State.SHOOT_RIGHT_RIGHT)) {
                animation = states.get(State.RIGHT);
            }
        }
    }

    @Override
    public boolean fireAction(){

        // A new shot sequence starts only when none is running, so repeated calls do not restart
        // the animation.
        if (!shooting  && towerWeapon.hasTarget() ) {

            shooting = true;
            stateTime = 0;
            State sector = towerWeapon.getTargetSector();
            animation = states.get(sector);
        }
        // For example, at stateTime 0.2 this returns false without asking the weapon, while at
        // 0.35 it returns whatever fireAtTarget reports.
        return  shooting && stateTime > 0.3f ? towerWeapon.fireAtTarget() : false;
    }

    /**
     * Set position of the weapon
     */
    @Override
    public void setWeaponPosition(){
        // The muzzle sits at the horizontal centre, 5/30 of the height above the bottom, and at a
        // launch height of 7/12 of the height; for the 325-unit tower that is about 54 and 190.
        towerWeapon.setPosition(bounds.x + bounds.width/ 2, bounds.y  + (5 / 30f) * bounds.height, (7 / 12f) * bounds.height);
    }


}
