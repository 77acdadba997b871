/*
 * Bow weapon variant whose temporary arrow is a magic arrow from GameObjectManager.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;

/**
 * Magic Arrow variant
 */
public class ElvenRangerWeapon extends BowTowerBaseWeapon {

    @Override
    protected void createTemporaryArrow(){
        tempArrow = GameObjectManager.onlyCreateMagicArrowProjectile();
    }
}
