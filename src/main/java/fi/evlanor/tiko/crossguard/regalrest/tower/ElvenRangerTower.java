/*
 * Bow tower variant that sets its own type tag, draws from the elf sheet, and uses an
 * ElvenRangerWeapon.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

/**
 * Elven Ranger tower variant for magic arrows
 */
public class ElvenRangerTower extends BowTower{

    public ElvenRangerTower( ){
        super();
        this.type   = TowerType.ELVEN_RANGER;
        // Replaces whatever weapon the BowTower constructor set up.
        towerWeapon = new ElvenRangerWeapon();
    }

    @Override
    protected void setupGraphics(String texturePath) {
        super.setupGraphics("towers/BowTowerElf.png");
    }
}
