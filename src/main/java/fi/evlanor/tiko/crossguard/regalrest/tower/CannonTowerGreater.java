/*
 * Cannon tower that only changes its type tag and draws from the second cannon sheet, ignoring the
 * texture path it is given.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

/**
 * Cannon Tower visual tweaks
 */
public class CannonTowerGreater extends CannonTower {

    public CannonTowerGreater() {
        this.type  = TowerType.GREATERCANNON;
    }

    @Override
    protected void setupGraphics(String texturePath) {
        super.setupGraphics("towers/AoeTower2.png");
    }
}
