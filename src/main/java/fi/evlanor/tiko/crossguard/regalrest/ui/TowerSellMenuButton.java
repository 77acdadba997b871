/*
 * Tower-menu button whose price comes from a placed tower's sell price rather than from config,
 * since setupPrice is emptied.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import fi.evlanor.tiko.crossguard.regalrest.level.LevelPlatform;

public class TowerSellMenuButton extends TowerMenuButton {


    private LevelPlatform platform;

    public TowerSellMenuButton(ButtonType type, float xOffset, float yOffset) {
        super(type, xOffset, yOffset);
    }

    public void setPlatform(LevelPlatform platform) {
        this.platform = platform;

        // When the platform has no tower, the price box keeps its previous value.
        if (platform.hasTower()) {
            int price = platform.getTower().getSellPrice();
            priceBox.setPrice(price);
        }
    }

    @Override
    protected void setupPrice() {}
}
