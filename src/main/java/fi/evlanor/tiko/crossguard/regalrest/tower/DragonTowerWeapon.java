/*
 * Dragon tower weapon that fires pooled dragon fireballs instead of cannon balls and reports its
 * target as one of four left and right shooting sectors.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.SoundEffectPlayer;

/**
 * Dragon tower's dragonfire shooter
 */
public class DragonTowerWeapon extends CannonTowerBaseWeapon {

    /**
     * Get the sector in which the target lies in
     */
    @Override
    public TowerImplementation.State getTargetSector(){

        TowerImplementation.State state = null;

        if( target == null ){
            state = TowerImplementation.State.SHOOT_RIGHT;
        } else {
            float xDiff = target.getCenterX() - position.x;
            float yDiff = target.getCenterY() - position.y;
            // Horizontal distance dominating gives SHOOT_LEFT or SHOOT_RIGHT, otherwise the
            // steeper variants; the side comes only from xDiff, so xDiff 0 counts as right.
            // Example: xDiff -50 and yDiff 200 give SHOOT_LEFT_LEFT.
            state = Math.abs(xDiff) >= Math.abs(yDiff) ?
                    ( xDiff < 0 ? TowerImplementation.State.SHOOT_LEFT : TowerImplementation.State.SHOOT_RIGHT) :
                    ( xDiff < 0 ? TowerImplementation.State.SHOOT_LEFT_LEFT  : TowerImplementation.State.SHOOT_RIGHT_RIGHT );
        }
        return state;
    }

    @Override
    public void fireAt(float targetX, float targetY, float targetZ){
        SoundEffectPlayer.playCannonShot();
        final DragonFireBallProjectile fireBall = GameObjectManager.createFireBallProjectile();
        fireBall.setDamages(physicalDamage, magicalDamage);
        fireBall.launch(position.x, position.y, zPos, target);
        fireBall.update(1/240f); // Moves 1 frame at 240fps
    }
}
