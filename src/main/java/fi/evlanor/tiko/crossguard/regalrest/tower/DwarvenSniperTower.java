/*
 * Bow tower variant that only changes its type tag and draws from the dwarf sheet, ignoring the
 * path it is given.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

/**
 * Dwarven Sniper Tower visual tweaks
 */
public class DwarvenSniperTower extends BowTower{

    public DwarvenSniperTower() {
        this.type = TowerType.DWARVEN_SNIPER;
    }

    @Override
    protected void setupGraphics(String texturePath) {
        super.setupGraphics("towers/BowTowerDwarf.png");
    }
}
