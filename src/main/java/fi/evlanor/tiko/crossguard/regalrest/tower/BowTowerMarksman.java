/*
 * Bow tower variant typed MARKSMAN, drawn from its own sprite sheet instead of the given path.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

public class BowTowerMarksman extends BowTower {

    public BowTowerMarksman() {
        type = TowerType.MARKSMAN;
    }

    @Override
    protected void setupGraphics(String texturePath) {
        super.setupGraphics("towers/BowTower2.png");
    }
}
