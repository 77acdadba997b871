/*
 * Square tower-menu button that draws a frame, one icon and a price box, and answers taps through
 * a padded hit box. The constructor takes the icon, lock and confirm textures from TexturePool and
 * fills the price through the overridable setupPrice and setupFrame hooks, which subclasses
 * replace. Positions start at zero, so moveTo must run before drawing or hit-testing; it places
 * the button, its hit box and its price box relative to a tower. What is drawn depends on the
 * locked, confirming and grayedOut flags.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.HitBox;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.TowerDataCell;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;

public class TowerMenuButton {

    /**
     * Frame texture for the base button; the rally-point subclass loads a circular frame through
     * setupFrame instead.
     */
    static final String iconFramePath = "hud/SquareButtonFrame.png";

    /**
     * Each constant carries the texture path of its icon; constants named after towers must match
     * TowerType names, since setType and setupPrice convert between the two enums by name.
     */
    public enum ButtonType {
        LOCKED("hud/LockedIcon.png"),
        UPGRADE("hud/UpgradeIcon.png"),
        SELL("hud/CoinIcon.png"),
        CONFIRM("hud/ConfirmIcon.png"),
        RALLY_POINT("hud/RallyPointIcon.png"),
        ARCHER("hud/BowTowerIcon.png"),
        ELVEN_RANGER("hud/ElfTowerIcon.png"),
        CANNON("hud/AoeTowerIcon.png"),
        DRAGON("hud/DragonTowerIcon.png"),
        CRYSTAL("hud/MagicTowerIcon.png"),
        WIZARD("hud/MageTowerIcon.png"),
        GUARDSMEN("hud/DefenceTowerIcon.png"),
        SAMURAI("hud/SamuraiTowerIcon.png");

        protected final String path;

        ButtonType(String path) {
            this.path = path;
        }
    }

    protected Texture frame;

    private float x;
    private float y;
    private final int width = 250;
    private final int height = 250;
    /**
     * The hit box grows by this much on every side: 250 + 2 × 12.5 gives a 275 × 275 square, and
     * moveTo shifts its corner by −12.5 to keep it centred on the button.
     */
    private final float hitBoxPadding = 12.5f;
    private boolean locked = false;
    private boolean grayedOut;
    protected boolean confirming = false;
    protected ButtonType type;

    private float xOffset;
    private float yOffset;
    protected final PriceBox priceBox;
    protected Texture iconTexture;
    private Texture lockIconTexture;
    private Texture confirmTexture;
    private final HitBox hitBox;

    public TowerMenuButton(ButtonType type, float xOffset, float yOffset) {
        this.type = type;

        this.xOffset = xOffset;
        this.yOffset = yOffset;
        // Built while x and y are still 0; moveTo later places it 100 units below the button.
        priceBox = new PriceBox(x, y, 180 * 1.2f, 100 * 1.2f, 250f);

        // type and priceBox are set first because setupPrice, or a subclass override of it, reads
        // both.
        setupPrice();
        setupFrame();

        iconTexture = TexturePool.acquireTexture(type.path);
        lockIconTexture = TexturePool.acquireTexture(ButtonType.LOCKED.path);
        confirmTexture = TexturePool.acquireTexture(ButtonType.CONFIRM.path);

        hitBox = new HitBox(x, y, hitBoxPadding * 2 + width, hitBoxPadding * 2 + height);
    }

    protected void setupFrame() {
        frame = TexturePool.acquireTexture(iconFramePath);
    }

    public void draw(SpriteBatch spriteBatch) {
        // Stretches the 200 × 200 texel region at the texture origin to the 250 × 250 button, a
        // 1.25 scale.
        spriteBatch.draw(frame, x, y, 0, 0, width, height, 1, 1, 0, 0, 0, 200, 200, false, false);
        // Only one icon is shown: the lock takes precedence over the confirm icon, and the confirm
        // icon over the tower icon.
        if (locked) {
            spriteBatch.draw(lockIconTexture, x, y, 0, 0, width, height, 1, 1, 0, 0, 0, 200, 200, false, false);
        } else if (confirming) {
            spriteBatch.draw(confirmTexture, x, y, 0, 0, width, height, 1, 1, 0, 0, 0, 200, 200, false, false);
        } else {
            spriteBatch.draw(iconTexture, x, y, 0, 0, width, height, 1, 1, 0, 0, 0, 200, 200, false, false);
        }

        drawPriceBox(spriteBatch);

        // When grayed out, the frame is drawn again, dark and translucent, over the icon as a
        // shade; the colour is then reset to white so later batch draws are not tinted.
        if (grayedOut) {
            spriteBatch.setColor(0.2f, 0.2f, 0.2f, 0.6f);
            spriteBatch.draw(frame, x, y, 0, 0, width, height, 1, 1, 0, 0, 0, 200, 200, false, false);
            priceBox.drawGrayedOut(spriteBatch);
            spriteBatch.setColor(1, 1, 1, 1);
        } else {
            drawPriceBox(spriteBatch);
        }
    }

    protected void drawPriceBox(SpriteBatch spriteBatch) {
        priceBox.draw(spriteBatch);

    }

    public boolean contains(float tapX, float tapY) {
        return hitBox.contains(tapX, tapY);
    }

    /**
     * The button position is the tower position plus the fixed offsets given at construction.
     */
    public void moveTo(float towerX, float towerY) {
        x = xOffset + towerX;
        y = yOffset + towerY;

        hitBox.setPosition(x - hitBoxPadding, y - hitBoxPadding);
        priceBox.setPosition(x, y - 100f);
    }

    public ButtonType getType() {
        // While confirming, reports CONFIRM, matching the icon drawn.
        return confirming ? ButtonType.CONFIRM : type;
    }

    public void setType(TowerType towerType) {
        // Enum.valueOf throws IllegalArgumentException if the tower type has no ButtonType of the
        // same name; the price is then reloaded for the new type, through any subclass override.
        type = ButtonType.valueOf(towerType.name());
        setupPrice();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // A locked button hides its price and shows it again when unlocked.
        if (locked) {
            priceBox.setPriceVisible(false);
        } else {
            priceBox.setPriceVisible(true);
        }
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void showConfirm(boolean confirming) {
        this.confirming = confirming;
    }

    /**
     * The locked state survives reset; only the confirm step and the gray-out are cleared.
     */
    public void reset() {
        this.confirming = false;
        this.grayedOut = false;
    }

    /**
     * @return Whether the button is grayed out.
     */
    public boolean isGrayedOut() {
        return grayedOut;
    }

    /**
     * @param grayedOut Whether the button is grayed out.
     */
    public void setGrayedOut(boolean grayedOut) {
        this.grayedOut = grayedOut;
    }

    public int getPrice() {
        // A SELL-type button reports 0 whatever its price box shows.
        return type == ButtonType.SELL ? 0 : priceBox.getPrice();
    }

    protected void setupPrice() {
        String typeName = type.name();
        // Looks up the tower config by the button type's name; a type with no same-named TowerType
        // makes valueOf throw, and the sell and rally-point subclasses empty this method so it is
        // not called for them.
        TowerDataCell config = (TowerDataCell) ConfigLoader.getConfig(TowerType.valueOf(typeName));
        priceBox.setPrice(config.price);
    }
}
