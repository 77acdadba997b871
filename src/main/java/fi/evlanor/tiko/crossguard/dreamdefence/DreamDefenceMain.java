/*
 * Game entry point that brings up the shared static systems in create and tears part of them down
 * in dispose. create loads the config, initializes the sound, texture, debug, font, object and
 * screen managers, turns on debug drawing and then switches to the play screen. dispose first runs
 * the superclass cleanup and then releases the texture pool, fonts, sounds and sprite batch.
 */
package fi.evlanor.tiko.crossguard.dreamdefence;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.RegalRestMain;
import fi.evlanor.tiko.crossguard.regalrest.SoundEffectPool;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.render.DebugRenderer;
import fi.evlanor.tiko.crossguard.regalrest.screen.ScreenManager;
import fi.evlanor.tiko.crossguard.regalrest.ui.FontGenerator;

public class DreamDefenceMain extends RegalRestMain {

    /**
     * Fixed logical game resolution; 4096 by 2304 is a 16:9 ratio.
     */
    public static final int GAME_WIDTH_PIXELS = 4096;
    public static final int GAME_HEIGHT_PIXELS = 2304;

    SpriteBatch batch;
    Texture img;

    @Override
    public void create() {
        /* initialize essential systems */
        ConfigLoader.initialize();
        // When loadConfig reports false, writeConfig runs, so a config is written whenever loading
        // did not succeed.
        if (!ConfigLoader.loadConfig()) {
            ConfigLoader.writeConfig();
        }

        SoundEffectPool.initialize();
        TexturePool.initialize();
        DebugRenderer.initialize();
        FontGenerator.initialize();

        /* initialize other systems */
        GameObjectManager.initialize();
        // Receives this game instance and must run before the changeScreen call below.
        ScreenManager.initialize(this);

        DebugRenderer.setDebug(true);
        batch = new SpriteBatch();
        img = TexturePool.acquireTexture("badlogic.jpg");

        // Runs last, after every system above has been initialized.
        ScreenManager.changeScreen(ScreenManager.ScreenType.PLAY);
    }

    @Override
    public void dispose() {
        super.dispose();
        TexturePool.dispose();
        FontGenerator.dispose();
        SoundEffectPool.dispose();
        batch.dispose();
    }
}
