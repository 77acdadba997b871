/*
 * Shows a modal pause dialog centred on the HUD, with a restart button, an exit button, sound and
 * music toggles and a random fact. open fills in the fact, syncs the toggles with Settings and
 * localises the restart text. tap routes a touch to whichever control it hits, and draw dims the
 * whole HUD before drawing the dialog. Callers read isOpen and exitPressed to learn whether the
 * menu closed itself and whether a screen change was requested.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.MusicPlayer;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.FactDataCell;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.screen.ScreenManager;

public class PauseMenu {
    private Rectangle bounds;
    private Texture frame;
    private Texture fade;
    private final TextRectangle label;
    private TextRectangle exitButton;
    private final AutoTextRectangle againButton;
    private final ToggleButton soundButton;
    private final ToggleButton musicButton;
    private AutoTextRectangle textArea;
    private boolean isOpen;
    private boolean exitPressed = false;


    public PauseMenu(float height) {
        // The dialog is 1.2 times as wide as it is tall and is centred; every child control is
        // placed by fractions of this rectangle, so the controls scale with the height.
        float width = 1.2f * height;
        float x = (HeadsUpDisplay.HUD_WIDTH - width) / 2;
        float y = (HeadsUpDisplay.HUD_HEIGHT - height) / 2;
        bounds = new Rectangle(x, y, width, height);
        frame = TexturePool.acquireTexture("menu/PauseMenu.png");

        isOpen = false;

        // A single 70% black pixel, stretched over the whole HUD in draw, dims the game behind the
        // dialog.
        Pixmap p = new Pixmap(1,1, Pixmap.Format.RGBA4444);
        p.setColor(0f,0f,0f,0.7f);
        p.fill();
        fade = new Texture(p);
        p.dispose();

        label = new TextRectangle("Paused", "Tauko", 0.35f);
        label.setBounds(bounds.x + 0.363f * width, bounds.y + 0.867f * height, 0.264f * width, 0.068f * height);

        exitButton = new TextRectangle("Exit", "Poistu", 0.5f);
        exitButton.setBounds(bounds.x + 0.54f * width, bounds.y + height * 0.16f, 0.325f * width, 0.19f * height);


        againButton = new AutoTextRectangle();
        againButton.setBounds(bounds.x + width*0.16f, bounds.y + 0.195f * height, 0.27f * width, 0.123f * height);
        againButton.setFont(FontGenerator.getFontCourgette("main", 100, new Color(1f, 1f, 0.55f, 1f), Color.DARK_GRAY,2, false));

        soundButton = new ToggleButton("menu/SoundToggleIcon.png", 0.157f*width, 0.188f*height, 200, 200);
        soundButton.setPosition(bounds.x + 0.708f * width, bounds.y + 0.623f * height);

        musicButton = new ToggleButton("menu/MusicToggleIcon.png",0.154f*width, 0.189f*height,200,200);
        musicButton.setPosition(bounds.x + 0.710f * width, bounds.y + 0.384f * height);

        textArea = new AutoTextRectangle();
        textArea.setBounds(bounds.x + 0.164f*width, bounds.y + 0.453f * height, 0.460f * width, 0.285f * height);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void open() {
        FactDataCell factData = ConfigLoader.getRandomFact();

        textArea.setText(factData.fact);
        isOpen = true;
        exitPressed = false;
        soundButton.toggle(Settings.soundOn);
        musicButton.toggle(Settings.musicOn);

        if(Settings.languageEn){
        againButton.setText("Restart");}
        else {
            againButton.setText("Aloita alusta");
        }
    }

    public void tap(float x, float y) {
        // The exit check stands alone, so an exit tap also falls through to the branches below;
        // unless it also lands on a toggle, it closes the menu.
        if (exitButton.tap(x, y)) {
            ScreenManager.changeScreen(ScreenManager.ScreenType.LEVEL_SELECT);
            exitPressed = true;
        }
        // The toggles flip the global setting and update the icon state without closing the menu;
        // switching music off stops playback, but switching it on does not start it here.
        if (soundButton.tap(x, y)) {
            Settings.soundOn = !Settings.soundOn;
            soundButton.toggle(Settings.soundOn);
        } else if (musicButton.tap(x,y)) {
            Settings.musicOn = !Settings.musicOn;
            musicButton.toggle(Settings.musicOn);
            if (!Settings.musicOn) {
                MusicPlayer.stop();
            }
        } else {
            if (againButton.tap(x, y)) {
                ScreenManager.changeScreen(ScreenManager.ScreenType.PLAY);
                exitPressed = true;
            }
            isOpen = false;
        }
    }

    public void draw(SpriteBatch spriteBatch) {
        // Drawing order matters: the dim layer goes first, then the frame, then the controls on
        // top of it.
        spriteBatch.draw(fade,0,0,HeadsUpDisplay.HUD_WIDTH,HeadsUpDisplay.HUD_HEIGHT);
        spriteBatch.draw(frame, bounds.x, bounds.y, bounds.width, bounds.height);
        exitButton.draw(spriteBatch);
        soundButton.draw(spriteBatch);
        musicButton.draw(spriteBatch);
        againButton.draw(spriteBatch);
        textArea.draw(spriteBatch);
        label.draw(spriteBatch);
    }

    public boolean exitPressed() {
        return exitPressed;
    }
}
