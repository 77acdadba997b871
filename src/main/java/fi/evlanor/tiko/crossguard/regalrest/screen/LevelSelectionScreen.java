/*
 * Shows fifteen numbered level buttons over a background image and lets the player start any
 * unlocked level. The constructor builds the camera, batch, back button, label and buttons once.
 * Each call to show installs this screen's gesture detector, asks LevelManager to preload the next
 * level and recomputes each button's locked and completed state from Settings.maxLevelCompleted.
 * Gestures are unprojected into the 1280x768 camera space: touchDown marks buttons as pressed,
 * panStop releases them, and tap either returns to the main menu or sets the level on the shared
 * LevelManager and switches to the play screen.
 */
package fi.evlanor.tiko.crossguard.regalrest.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;

import fi.evlanor.tiko.crossguard.regalrest.GameAssetManager;
import fi.evlanor.tiko.crossguard.regalrest.LevelManager;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.ui.AutoTextRectangle;
import fi.evlanor.tiko.crossguard.regalrest.ui.FontGenerator;
import fi.evlanor.tiko.crossguard.regalrest.ui.LevelSelectionButton;
import fi.evlanor.tiko.crossguard.regalrest.ui.TextRectangle;

import java.util.ArrayList;

public class LevelSelectionScreen extends GestureDetector.GestureAdapter implements Screen {
    private LevelManager levelManager;
    private ArrayList<LevelSelectionButton> levelButtons;
    private OrthographicCamera camera;
    private SpriteBatch spriteBatch;
    private Texture background;
    private AutoTextRectangle backButton;
    private TextureRegion arrow;
    private TextRectangle label;

    /**
     * Constructs the level select screen
     * @param levelManager level manager to pull level information from
     */
    public LevelSelectionScreen(LevelManager levelManager) {
        this.levelManager = levelManager;
        camera = new OrthographicCamera();
        // The virtual area is 1280 by 768 units with y pointing up, because setToOrtho gets false.
        // All bounds below, and tap positions after unproject, use these units whatever the device
        // resolution.
        int width = 1280;
        int height = 768;
        camera.setToOrtho(false, width, height);
        spriteBatch = new SpriteBatch();
        background = TexturePool.acquireTexture("menu/LevelSelectionScreen.png");
        levelButtons = new ArrayList<LevelSelectionButton>();

        BitmapFont font = FontGenerator.getFontCourgette("main", 100,
                new Color(1f, 1f, 0.55f, 1f), Color.DARK_GRAY, 2, false);
        backButton = new AutoTextRectangle();
        // Bounds are fractions of the virtual size, which puts the back button in the lower right.
        // For example, x = 1280 * 0.738 ≈ 944.6 and width = 1280 * 0.219 ≈ 280.3.
        backButton.setBounds(width * 0.738f, height * 0.167f, width * 0.219f, height * 0.16f);
        backButton.setFont(font);
        backButton.setText("Back");
        arrow = new TextureRegion(TexturePool.acquireTexture("tutorials/TutorialArrow.png"));
        label = new TextRectangle("Stages", "Tasot", 0.8f);
        label.setBounds(width * 0.461f,height * 0.850f, width * 0.180f, height * 0.096f);
        createButtons();
    }

    /**
     * Buttons are placed by hand in virtual units, each 150 by 150. Numbers follow a snake path: 1
     * to 5 run left to right along the top, 6 to 10 run right to left in the middle, and 11 to 15
     * run left to right along the bottom.
     */
    private void createButtons () {
        levelButtons.add(new LevelSelectionButton(1, 75, 530, 150, 150));
        levelButtons.add(new LevelSelectionButton(2, 225, 475, 150, 150));
        levelButtons.add(new LevelSelectionButton(3, 380, 475, 150, 150));
        levelButtons.add(new LevelSelectionButton(4, 545, 475, 150, 150));
        levelButtons.add(new LevelSelectionButton(5, 710, 475, 150, 150));
        levelButtons.add(new LevelSelectionButton(6, 710, 275, 150, 150));
        levelButtons.add(new LevelSelectionButton(7, 545, 275, 150, 150));
        levelButtons.add(new LevelSelectionButton(8, 380, 300, 150, 150));
        levelButtons.add(new LevelSelectionButton(9, 225, 255, 150, 150));
        levelButtons.add(new LevelSelectionButton(10, 75, 250, 150, 150));
        levelButtons.add(new LevelSelectionButton(11, 75, 50, 150, 150));
        levelButtons.add(new LevelSelectionButton(12, 225, 62, 150, 150));
        levelButtons.add(new LevelSelectionButton(13, 380, 100, 150, 150));
        levelButtons.add(new LevelSelectionButton(14, 545, 100, 150, 150));
        levelButtons.add(new LevelSelectionButton(15, 710, 50, 150, 150));
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(new GestureDetector(this));
        preLoadNextLevel();
        // Any pressed look left from the previous visit is cleared first. Example: with
        // maxLevelCompleted = 3, levels 1 to 4 are unlocked, 5 to 15 are locked, and 1 to 3 are
        // marked completed.
        for (LevelSelectionButton levelButton : levelButtons) {
            levelButton.setButtonDown(false);
            // +1 keeps the next uncompleted level unlocked.
            if (levelButton.getNumber() > Settings.maxLevelCompleted + 1) {
                levelButton.lock(true);
            } else {
                levelButton.lock(false);
            }
            if (levelButton.getNumber() <= Settings.maxLevelCompleted) {
                levelButton.setCompleted(true);
            } else {
                levelButton.setCompleted(false);
            }
        }
        // The label is set again on every show, so a language switch made in the main menu appears
        // here. The constructor's "Back" is only the starting text.
        if (Settings.languageEn) {
            backButton.setText("Back");
        } else {
            backButton.setText("Takaisin");
        }
    }


    //method preloading next level 
    private void preLoadNextLevel() {
        // The index is one past the highest completed level, which is the same level that show
        // leaves as the newest unlocked button.
        LevelManager.preLoadLevel(Settings.maxLevelCompleted + 1);
    }

    @Override
    public void render(float delta) {
        // The asset manager is advanced every frame so queued loads can progress while this menu
        // is visible.
        GameAssetManager.getAssetManager().update();
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        // The background is drawn first at the origin so that buttons and the label appear on top
        // of it.
        spriteBatch.draw(background, 0, 0);
        for (LevelSelectionButton button : levelButtons) {
            button.draw(spriteBatch);
        }
        backButton.draw(spriteBatch);
        label.draw(spriteBatch);
        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Gesture coordinates arrive in screen pixels with y pointing down. unproject turns them
        // into the virtual units the buttons were placed in.
        Vector3 v = new Vector3(x, y, 0);
        camera.unproject(v);
        // The method does not return after a back-button hit, so the level loop below still runs
        // for the same tap.
        if (backButton.tap(v.x, v.y)) {
            ScreenManager.changeScreen(ScreenManager.ScreenType.MAIN_MENU);
        }
        boolean pressed = false;
        // Locked buttons can never be selected. Buttons that were not hit are released, so only
        // the tapped one keeps its pressed look. If several buttons contained the point, the last
        // one in list order would set the level.
        for (LevelSelectionButton levelButton : levelButtons) {
            if (!levelButton.isLocked() && levelButton.contains(v.x, v.y)) {
                levelManager.setLevel(levelButton.getNumber());
                pressed = true;
            } else {
                levelButton.setButtonDown(false);
            }
        }

        // The screen changes once, after the loop, so every button has been updated before the
        // switch.
        if (pressed) {
            ScreenManager.changeScreen(ScreenManager.ScreenType.PLAY);
        }

        return true;
    }

    /**
     * Every button under the finger is marked as down, locked ones included. This is visual
     * feedback only; whether a level is chosen is decided in tap.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        Vector3 v = new Vector3(x, y, 0);
        camera.unproject(v);

        for (LevelSelectionButton levelButton : levelButtons) {
            if (levelButton.contains(v.x, v.y)) {
                levelButton.setButtonDown(true);
            }
        }
        return true;
    }

    /**
     * A pan means the touch became a drag instead of a tap, so all pressed states are cleared and
     * no level is chosen.
     */
    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        for (LevelSelectionButton levelButton : levelButtons) {
            levelButton.setButtonDown(false);
        }
        return true;
    }
}
