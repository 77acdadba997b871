/*
 * Tower-menu button that always shows the upgrade icon and shows the price of the upgraded form of
 * the current tower type, looked up by the overridden setupPrice during construction and on every
 * setType.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.TowerDataCell;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;

public class TowerUpgradeMenuButton extends TowerMenuButton {

    public TowerUpgradeMenuButton(ButtonType type, float xOffset, float yOffset) {
        super(type, xOffset, yOffset);
        // Replaces the tower icon the base constructor acquired with the upgrade icon.
        this.iconTexture = TexturePool.acquireTexture(ButtonType.UPGRADE.path);
    }

    @Override
    public ButtonType getType() {
        // Reports UPGRADE whatever the stored tower type.
        return confirming ? ButtonType.CONFIRM : ButtonType.UPGRADE;
    }

    @Override
    protected void setupPrice() {
        TowerDataCell config = null;
        // Maps the base tower to its upgrade, so that CANNON reads the GREATERCANNON price; other
        // types leave config null and the price unchanged.
        switch (type) {
            case ARCHER:
                config = (TowerDataCell) ConfigLoader.getConfig(TowerType.MARKSMAN);
                break;
            case CANNON:
                config = (TowerDataCell) ConfigLoader.getConfig(TowerType.GREATERCANNON);
                break;
            case CRYSTAL:
                config = (TowerDataCell) ConfigLoader.getConfig(TowerType.GREATERCRYSTAL);
                break;
            case GUARDSMEN:
                config = (TowerDataCell) ConfigLoader.getConfig(TowerType.KNIGHTS);
                break;
        }
        if (config != null) {
            priceBox.setPrice(config.price);
        }
    }
}
