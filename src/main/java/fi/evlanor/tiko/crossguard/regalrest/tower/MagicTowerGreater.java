/*
 * Same as the crystal tower, but with the GREATERCRYSTAL type and the second tower sheet.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

public class MagicTowerGreater extends MagicTower {

    public MagicTowerGreater() {
        super();
        type = TowerType.GREATERCRYSTAL;
    }

    @Override
    protected void setupGraphics(String texturePath) {
        super.setupGraphics("towers/MagicTower2.png");
    }
}
