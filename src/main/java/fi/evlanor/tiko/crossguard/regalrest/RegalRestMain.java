/*
 * Boots the game: create sets up a 1280 by 768 menu camera and sprite batch, loads config and
 * settings, initializes the static pools, players and managers, then hands control to the splash
 * screen. Settings are saved on pause, the asset handle is set up again on resume, and dispose
 * releases the pools, the asset manager and the batch.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.render.DebugRenderer;
import fi.evlanor.tiko.crossguard.regalrest.screen.ScreenManager;
import fi.evlanor.tiko.crossguard.regalrest.ui.FontGenerator;

public class RegalRestMain extends Game {
    public OrthographicCamera menuCamera;
    public SpriteBatch menuSpriteBatch;

    private GameAssetManager gameAssetManager;

    @Override
	public void create () {
        menuCamera = new OrthographicCamera();
        // False keeps the y axis pointing up, with the origin at the bottom left.
        menuCamera.setToOrtho(false, 1280f, 768f);
        menuSpriteBatch = new SpriteBatch();

        gameAssetManager = new GameAssetManager();
        gameAssetManager.setupHandle();

        // initialize creates the Json reader and the data holder that loadConfig needs, so these
        // two calls must stay in this order.
        ConfigLoader.initialize();
        ConfigLoader.loadConfig();

        Settings.load();

        // The pool has to exist before SoundEffectPlayer.initialize, which acquires its sounds
        // from it.
        SoundEffectPool.initialize();
        TexturePool.initialize();
        DebugRenderer.initialize();
        FontGenerator.initialize();
        VisualEffectManager.initialize();
        SoundEffectPlayer.initialize();
        MusicPlayer.initialize();

        GameObjectManager.initialize();

        ScreenManager.initialize(this);

        DebugRenderer.setDebug(true);

        //show splash screen
        ScreenManager.changeScreen(ScreenManager.ScreenType.SPLASH);
    }

    @Override
    public void resume() {
        super.resume();
        gameAssetManager.setupHandle();
    }

    @Override
    public void dispose() {
        super.dispose();
        TexturePool.dispose();
        FontGenerator.dispose();
        SoundEffectPool.dispose();
        gameAssetManager.dispose();
        menuSpriteBatch.dispose();
    }

    @Override
    public void pause() {
        super.pause();
        Settings.save();
    }
}
