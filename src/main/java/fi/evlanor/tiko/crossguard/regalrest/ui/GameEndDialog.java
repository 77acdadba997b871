/*
 * Shows a centered win or lose panel with a message and two text buttons, in English or Finnish
 * according to Settings.languageEn. show fills in the texts and opens the panel. update must run
 * each frame so deltaSum grows, because close and both button taps do nothing until more than 2
 * seconds have passed since show. A tap that closes the panel switches to the level select or play
 * screen.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.screen.ScreenManager;

public class GameEndDialog {

    private boolean isOpen = false;
    private String loseTextEn = "The King woke up grumpy";
    private String loseTextFi = "Kuningas heräsi kesken unien";
    private String winTextEn = "The King slept Well!";
    private String winTextFi = "Kuningas nukkui hyvin!";

    private Rectangle bounds;
    private BitmapFont font;
    private AutoTextRectangle endText;
    private AutoTextRectangle stagesButton;
    private AutoTextRectangle restartButton;
    private Texture frame;

    /**
     * Seconds since the last show, reset there and increased by update.
     */
    private float deltaSum = 0f;

    public GameEndDialog(float baseHeight) {
        float h = baseHeight;
        // The panel is 1.2 times as wide as it is tall and centered, so a baseHeight of 500 gives
        // a 600x500 panel at ((HUD_WIDTH-600)/2, (HUD_HEIGHT-500)/2).
        float w = 1.2f * baseHeight;
        float x = (HeadsUpDisplay.HUD_WIDTH - w) / 2f;
        float y = (HeadsUpDisplay.HUD_HEIGHT - h) / 2f;
        bounds = new Rectangle(x, y, w, h);

        // Fonts are cached under the name "main", so a font already loaded under that name is
        // reused as it is.
        font = FontGenerator.getFontCourgette("main",
                100, new Color(1,1,0.55f,1), Color.DARK_GRAY, 2, false);

        endText = new AutoTextRectangle();
        // Child rectangles are fractions of the panel size, so the layout scales with baseHeight.
        // setFont comes before setText because setText sizes the text with the current font.
        endText.setBounds(x + 0.188f * w, y + 0.618f * h, 0.613f * w, 0.158f * h);
        endText.setFont(font);
        endText.setText(winTextEn);

        stagesButton = new AutoTextRectangle();
        stagesButton.setBounds(x + 0.570f * w, y + 0.150f * h, 0.273f * w, 0.126f * h);
        stagesButton.setFont(font);
        stagesButton.setText("Stages");

        restartButton = new AutoTextRectangle();
        restartButton.setBounds(x + 0.156f * w, y + 0.152f * h, 0.272f * w, 0.124f * h);
        restartButton.setFont(font);
        restartButton.setText("Restart");

        // setup texture
        frame = TexturePool.acquireTexture("menu/EndScreen.png");
    }

    public void show(boolean win) {
        // A repeated show while the panel is open is ignored, so the timer and texts are not
        // reset.
        if (!isOpen) {
            String winString;
            String loseString;
            if (Settings.languageEn) {
                restartButton.setText("Restart");
                stagesButton.setText("Stages");
                winString = winTextEn;
                loseString = loseTextEn;
            }
            else {
                restartButton.setText("Aloita alusta");
                stagesButton.setText("Tasot");
                winString = winTextFi;
                loseString = loseTextFi;
            }
            if (win) {
                endText.setText(winString);
            }
            else {
                endText.setText(loseString);
            }
            isOpen = true;
            deltaSum = 0f;
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void draw(SpriteBatch spriteBatch) {
        // draw end text "background" and text
        spriteBatch.draw(frame, bounds.x, bounds.y, bounds.width, bounds.height);
        endText.draw(spriteBatch);

        stagesButton.draw(spriteBatch);
        restartButton.draw(spriteBatch);
    }

    public void close() {
        // Closing is refused until 2 seconds have accumulated in update since the dialog was
        // shown.
        if (deltaSum > 2) {
            isOpen = false;
        }
    }

    public void update(float delta) {
        deltaSum += delta;
    }

    public void tap(float x, float y) {
        if (stagesButton.tap(x, y)) {
            close();
            // This is rechecked because close may refuse, so the screen changes only once the
            // dialog has actually closed.
            if (!isOpen) {
                ScreenManager.changeScreen(ScreenManager.ScreenType.LEVEL_SELECT);
            }
        }

        if (restartButton.tap(x, y)) {
            close();
            if (!isOpen) {
                ScreenManager.changeScreen(ScreenManager.ScreenType.PLAY);
            }
        }
    }
}
