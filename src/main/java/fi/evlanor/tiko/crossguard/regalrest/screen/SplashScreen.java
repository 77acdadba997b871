/*
 * Shows the opening logo screen. The constructor loads its textures synchronously. Each render
 * call first advances the timer and the asset manager, then draws a dimmed wood background, four
 * logos and a black overlay whose opacity follows the timer. The overlay fades out over 1.1 s,
 * stays clear until 3.1 s and fades back in until 4.1 s, after which the main menu is requested.
 * Once the fade-in ends, fonts and the assets of the level the player reaches next are requested
 * while the logos still show.
 */
package fi.evlanor.tiko.crossguard.regalrest.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import fi.evlanor.tiko.crossguard.regalrest.GameAssetManager;
import fi.evlanor.tiko.crossguard.regalrest.LevelManager;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.ui.FontGenerator;

// Splash screen displayed at the start of the game, that fades in and back out
public class SplashScreen implements Screen {
    /**
     * Camera and batch come from the caller, and this screen never disposes them.
     */
    private OrthographicCamera camera;
    private SpriteBatch spriteBatch;

    Texture backgroundTexture;
    private final Texture petoTexture;
    private final Texture tikoTexture;
    private final Texture tamkTexture;
    private final Texture ukkTexture;

    /**
     * Black texture overlayed on top of everything else to fade in and out
     */
    Texture fade;

    /**
     * Alpha (opacity) of the fade overlay
     */
    private float alpha;

    /**
     * Guards the preload block in update, so fonts and level assets are requested only once.
     */
    private boolean preLoadStarted = false;

    /**
     * Seconds since the first render, advanced in steps of at most 0.1 s; it drives both the
     * overlay alpha and the switch to the menu.
     */
    private float timer;
    /**
     * Pow(2) eases in and out: halfway through it gives 0.5, a quarter of the way through 0.125.
     */
    private final Interpolation interpolation;

    private Color clearColor;

    // Creates the SplashScreen and load textures required for it
    public SplashScreen(OrthographicCamera camera, SpriteBatch spriteBatch) {
        this.camera = camera;
        this.spriteBatch = spriteBatch;

        // Load required textures
        AssetManager assetManager = GameAssetManager.getAssetManager();
        assetManager.load("menu/WoodBackground.png", Texture.class);
        assetManager.load("menu/PETO-logo.png", Texture.class);
        assetManager.load("menu/tiko_valkoinen_eng.png", Texture.class);
        assetManager.load("menu/tamk_eng_pysty_RGB.png", Texture.class);
        assetManager.load("menu/ukkinstitute.png", Texture.class);

        // Blocks until all five textures are loaded, so the get calls below find them ready on the
        // first frame.
        assetManager.finishLoading();

        backgroundTexture = assetManager.get("menu/WoodBackground.png", Texture.class);
        petoTexture = assetManager.get("menu/PETO-logo.png", Texture.class);
        tikoTexture = assetManager.get("menu/tiko_valkoinen_eng.png", Texture.class);
        tamkTexture = assetManager.get("menu/tamk_eng_pysty_RGB.png", Texture.class);
        ukkTexture = assetManager.get("menu/ukkinstitute.png", Texture.class);

        timer = 0f;

        // Create simple texture for the fade overlay
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA4444);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        // A single black pixel, stretched over the whole viewport when drawn; the pixmap is not
        // needed once the texture is built.
        fade = new Texture(pixmap);
        pixmap.dispose();

        interpolation = new Interpolation.Pow(2);

        clearColor = new Color(0.7f, 0.45f, 0.3f, 1f);
    }

    @Override
    public void show() { }

    // Render the splash screen
    @Override
    public void render(float delta) {

        // Update runs before drawing so the alpha used below matches this frame's timer; even when
        // update switches screens, this frame is still drawn.
        update(delta);

        // Clear last screen
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.setProjectionMatrix(camera.combined);

        // Draw splash screen elements
        spriteBatch.begin();

        // The background is drawn at 35 % opacity so the clear colour shows through; the colour is
        // reset before the logos so they are fully opaque.
        spriteBatch.setColor(1f, 1f, 1f, 0.35f);
        spriteBatch.draw(backgroundTexture, 0f, 0f);
        spriteBatch.setColor(1f, 1f, 1f, 1f);

        // Each logo is stretched to the given width and height, whatever its texture size.
        spriteBatch.draw(tikoTexture, 95f, 453f, 500f, 196f);
        spriteBatch.draw(ukkTexture, 685f, 521f, 500f, 59f);
        spriteBatch.draw(tamkTexture, 70f, 70f, 550f, 294f);
        spriteBatch.draw(petoTexture, 685f, 71f, 500f, 291f);
        spriteBatch.setColor(1f, 1f, 1f, alpha);
        // Drawn last so it darkens everything beneath it: alpha 1 hides the screen, 0 shows it
        // fully.
        spriteBatch.draw(fade, 0f, 0f, camera.viewportWidth, camera.viewportHeight);
        // The batch is shared, so its colour goes back to opaque white so that whatever draws next
        // is not tinted.
        spriteBatch.setColor(1f, 1f, 1f, 1f);


        spriteBatch.end();

    }

    // Update assetManager and elapsed time
    private void update(float delta) {
        AssetManager assetManager = GameAssetManager.getAssetManager();
        assetManager.update();

        // Prevent too large steps causing the timer to skip over fade
        if (delta > 0.1f) {
            // Example: a 0.5 s frame still advances the timer by only 0.1 s, so the 1.1 s fade-in
            // spans at least 11 frames.
            delta = 0.1f;
        }

        timer += delta;

        // Perform fade effect based on current time
        if (timer <= 1.1f) {
            // Fade-in: the argument falls from 1 to 0; at timer 0.55 it is 0.5 and alpha is 0.5,
            // at 0.825 it is 0.25 and alpha is 0.125.
            alpha = interpolation.apply(0f, 1f, 1f - (timer / 1.1f));
        } else if (timer > 1.1f && timer <= 3.1f) {
            alpha = 0f;
        } else if (timer > 3.1f && timer < 4.1f) {
            alpha = interpolation.apply(0f, 1f, (timer - 3.1f) / 1.0f);
        } else {
            alpha = 1f;
        }



        // Change to main menu once the fade out has finished
        if (timer > 4.1f) {
            ScreenManager.changeScreen(ScreenManager.ScreenType.MAIN_MENU);
        }

        // Preload fonts and the upcoming level's assets once the fade in has finished
        if (!preLoadStarted && timer > 1.1f) {
            preLoadStarted = true;
            FontGenerator.getFontCourgette("main", 100, new Color(1f, 1f, 0.55f, 1f),
                    Color.DARK_GRAY, 2, true);

            FontGenerator.getFontCourgette("info", 30, Color.BLACK, Color.BLACK, 0, true);

            // Each of the first three progress values preloads its own tutorials and the next
            // level; any other value of maxLevelCompleted preloads only the fonts.
            if (Settings.maxLevelCompleted == 0) {
                // textures that make up the first tutorials
                TexturePool.preLoadTexture("tutorials/Tutorial1.png");
                TexturePool.preLoadTexture("tutorials/Tutorial1TextFi.png");
                TexturePool.preLoadTexture("tutorials/Tutorial1TextEn.png");
                TexturePool.preLoadTexture("tutorials/Tutorial2.png");
                TexturePool.preLoadTexture("tutorials/Tutorial2TextFi.png");
                TexturePool.preLoadTexture("tutorials/Tutorial2TextEn.png");
                TexturePool.preLoadTexture("tutorials/Tutorial3.png");
                TexturePool.preLoadTexture("tutorials/Tutorial3TextFi.png");
                TexturePool.preLoadTexture("tutorials/Tutorial3TextEn.png");

                LevelManager.preLoadLevel(1);
            } else if(Settings.maxLevelCompleted == 1) {
                TexturePool.preLoadTexture("tutorials/TutorialUpgrade.png");
                TexturePool.preLoadTexture("tutorials/TutorialUpgradeTextEn.png");
                TexturePool.preLoadTexture("tutorials/TutorialUpgradeTextFi.png");
                LevelManager.preLoadLevel(2);
            } else if(Settings.maxLevelCompleted == 2) {
                // textures that make up the spell tutorials
                TexturePool.preLoadTexture("tutorials/TutorialSpells1.png");
                TexturePool.preLoadTexture("tutorials/TutorialSpells1TextEn.png");
                TexturePool.preLoadTexture("tutorials/TutorialSpells1TextFi.png");
                TexturePool.preLoadTexture("tutorials/TutorialSpells2.png");
                TexturePool.preLoadTexture("tutorials/TutorialSpells2TextEn.png");
                TexturePool.preLoadTexture("tutorials/TutorialSpells2TextFi.png");

                LevelManager.preLoadLevel(3);
            }
        }
    }

    @Override
    public void resize(int width, int height) { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void hide() { }

    @Override
    public void dispose() {
        // Only the overlay texture is released here; the logo and background textures stay with
        // the asset manager.
        fade.dispose();
    }
}
