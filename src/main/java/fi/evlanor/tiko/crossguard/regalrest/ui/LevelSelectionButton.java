/*
 * Draws one numbered button on the level-select screen, in a raised or pressed state, with wings
 * if the level is completed and a lock icon in place of the number if it is locked. The pressed
 * state and the flags are set from outside, and contains() hit-tests against the hit box set up in
 * the constructor.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class LevelSelectionButton extends Button {

    /**
     * The button sheet holds two 300x300 frames side by side, raised on the left and pressed on
     * the right. These initializers can read the inherited texture because the superclass
     * constructor has already run.
     */
    private final TextureRegion up = new TextureRegion(texture, 0, 0, 300, 300);
    private final TextureRegion down = new TextureRegion(texture, 300, 0, 300, 300);
    private final TextureRegion wingUp;
    private final TextureRegion wingDown;
    private int levelNumber;
    private boolean buttonDown = false;
    private boolean locked;
    private Texture lockIconTexture;
    private BitmapFont font;
    private final GlyphLayout glyphLayout;
    private float fontX;
    private float fontY;
    private boolean completed;

    public void setButtonDown(boolean buttonDown) {
        this.buttonDown = buttonDown;
    }

    public LevelSelectionButton(int levelNumber, int x, int y, int width, int height) {
        super("menu/LevelButton.png");
        Texture wingTexture = TexturePool.acquireTexture("menu/LevelButtonWings.png");
        wingUp = new TextureRegion(wingTexture, 0, 0, 300, 300);
        wingDown = new TextureRegion(wingTexture, 300, 0, 300, 300);
        this.levelNumber = levelNumber;
        lockIconTexture = TexturePool.acquireTexture("hud/LockedIcon.png");
        bounds.set(x, y, width, height);
        hitBox.setRectangle(x, y, width, height);
        font = FontGenerator.getFontCourgette("main", 100, new Color(1.0f,1.0f,0.55f,1.0f), Color.DARK_GRAY,2, false);
        // Fixed-width digits keep numbers of any length at the same spacing.
        font.setFixedWidthGlyphs("0123456789");
        font.getData().setScale(0.5f);
        glyphLayout = new GlyphLayout(font, levelNumber + "");
        fontX = 0;
        // BitmapFont draws from the top of the text, so adding the glyph height to the button
        // height and halving centres the number vertically. For a height of 100 and a glyph height
        // of 30, the top of the text is at 65.
        fontY = (bounds.height + glyphLayout.height) / 2;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        // A locked button always looks raised, even while it is held down.
        if (buttonDown && !locked) {
            spriteBatch.draw(down, bounds.x, bounds.y, bounds.width, bounds.height);
            if (completed)
                spriteBatch.draw(wingDown, bounds.x, bounds.y, bounds.width, bounds.height);
        } else {
            spriteBatch.draw(up, bounds.x, bounds.y, bounds.width, bounds.height);
            if (completed)
                spriteBatch.draw(wingUp, bounds.x, bounds.y, bounds.width, bounds.height);
        }

        if (locked) {
            spriteBatch.draw(lockIconTexture, bounds.x, bounds.y, bounds.width, bounds.height);
        } else {
            // The half scale is applied again on every draw instead of relying on the
            // constructor's setting.
            font.getData().setScale(0.5f);
            font.draw(spriteBatch, "" + levelNumber, bounds.x + fontX, bounds.y + fontY, bounds.width, Align.center, false);
        }
    }

    public boolean contains(float x, float y) {
        return hitBox.contains(x, y);
    }

    public int getNumber() {
        return levelNumber;
    }

    public void lock(boolean lock) {
        locked = lock;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
