/*
 * Runs a level: a fixed-step simulation, drawing, camera panning and taps on platforms. render
 * collects frame time into steps of 1/60 s. Each step updates the HUD once and queues one, or
 * SPEED_FACTOR, game updates, which run after the HUD steps. restart runs from both show and hide.
 * It resets the HUD, input, game objects, money, level, music and effects, and sets the level size
 * that limits the camera. Input goes through a multiplexer that offers each gesture to the HUD
 * before this screen.
 */
package fi.evlanor.tiko.crossguard.regalrest.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import fi.evlanor.tiko.crossguard.regalrest.GameAssetManager;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.LevelManager;
import fi.evlanor.tiko.crossguard.regalrest.MusicPlayer;
import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.level.LevelPlatform;
import fi.evlanor.tiko.crossguard.regalrest.render.DebugRenderer;
import fi.evlanor.tiko.crossguard.regalrest.ui.HeadsUpDisplay;

import java.util.ArrayList;

/**
 * Play screen of the game
 */
public class PlayScreen extends GestureDetector.GestureAdapter implements Screen {

    /**
     * render casts this to int, and the result is the number of game ticks run per HUD tick while
     * the HUD reports speed-up.
     */
    public static final float SPEED_FACTOR = 2f;

    /**
     * Level size in world units. It stays 0 until restart reads it from the LevelManager, and
     * clampCameraToBounds depends on it.
     */
    float width;
    float height;

    /**
     * Frame time not yet used up; it is consumed in fixed tickTime steps.
     */
    private float deltaSum = 0f;
    private float tickTime = 1 / 60f;

    private boolean paused = false;
    private boolean gameOver = false;

    private boolean debugWin = true;
    private int musicNumber;


    /**
     * Provides the current level and its data
     */
    LevelManager levelManager;
    /**
     * Used for drawing the game
     */
    SpriteBatch batch;
    /**
     * Used to display current viewing area of the screen
     */
    OrthographicCamera camera;

    GameObjectManager gameObjectManager;

    HeadsUpDisplay hud;

    /**
     * Constructs a new PlayScreen
     */
    public PlayScreen(LevelManager levelManager) {
        this.levelManager = levelManager;
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        gameObjectManager = new GameObjectManager();

        // The viewport is 2688 by 1512 world units, a 16:9 area.
        float w = 2688;
        float h = 1512;

        camera.setToOrtho(false, w, h);
        camera.zoom = 1f;
        camera.update();

        hud = new HeadsUpDisplay(camera);
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // A drag in pixels is scaled by world units per pixel. For example, a viewport 2688 units
        // wide on a screen 1344 pixels wide moves the camera 20 units for a 10-pixel drag. x is
        // negated so the view follows the finger. y is not, because screen y points down while
        // world y points up.
        float dx = -deltaX * (camera.viewportWidth * camera.zoom / Gdx.graphics.getWidth());
        float dy = deltaY * (camera.viewportHeight * camera.zoom / Gdx.graphics.getHeight());
        camera.translate(dx, dy);

        clampCameraToBounds();
        return true;
    }

    /**
     * The camera centre is kept at least half a viewport from each edge, so the view stays inside
     * the level. For a level 4000 units wide, x stays between 1344 and 2656.
     */
    private void clampCameraToBounds() {
        float w2 = camera.viewportWidth / 2f;
        float h2 = camera.viewportHeight / 2f;

        camera.position.x = MathUtils.clamp(camera.position.x, 0 + w2, width - w2);
        camera.position.y = MathUtils.clamp(camera.position.y, 0 + h2, height - h2);

        camera.update();
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        Vector3 v = new Vector3(x, y, 0);
        camera.unproject(v);

        ArrayList<LevelPlatform> platforms = levelManager.getPlatforms();
        // Only the first platform that contains the point is passed to the HUD.
        for (LevelPlatform platform : platforms) {
            if (platform.contains(v.x, v.y)) {
                hud.openMenu(platform); // HUD handles the logic of whether to open the menu.
                break;
            }
        }

        return true;
    }

    @Override
    public void show() {
        restart();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The pause state is read from the HUD once per frame, before this frame's HUD ticks run.
        paused = hud.isPaused();

        this.deltaSum += delta;

        // A capped backlog prevents a burst of catch-up ticks after a long stall. For example, a
        // 0.5 s frame is cut to 0.1 s, which is at most about six ticks.
        if (deltaSum > 0.1f) deltaSum = 0.1f;

        // Each HUD tick runs one game tick, or SPEED_FACTOR game ticks of the same length when
        // sped up. Only the HUD remainder carries over to the next frame.
        int gameTicksPerHudTick = hud.isSpedUp() ? (int) SPEED_FACTOR : 1;
        int gameTicks = 0;

        // Example: with deltaSum 0.04 and speed-up on, two HUD ticks run, leaving about 0.0067 s,
        // and four game ticks are queued.
        while(deltaSum > tickTime) {
            deltaSum -= tickTime;
            gameTicks += gameTicksPerHudTick;

            updateHud(tickTime);
        }

        while(gameTicks > 0) {
            gameTicks--;

            updateGame(tickTime);
        }

        // Draw order is level, then batched objects and effects, then debug shapes, then the HUD,
        // so the HUD ends up on top.
        levelManager.getCurrentLevel().draw(camera);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        gameObjectManager.drawAll(batch);

        VisualEffectManager.draw(batch);

        batch.end();

        DebugRenderer.drawDebugShapes(camera.combined);

        hud.draw();
    }

    private void updateGame(float delta) {
        if(!paused) {
            levelManager.getCurrentLevel().update(delta);

            // This check runs on every unpaused tick. The game-end screen reports a win when the
            // king is not dead.
            if (levelManager.getCurrentLevel().isDone()) {
                gameOver = true;
                hud.showGameEnd(!GameObjectManager.isKingDead());
            }

            // Objects are moved first, then collisions are resolved, then cleanup runs, and visual
            // effects update last.
            gameObjectManager.updateAll(delta);
            gameObjectManager.checkAndResolveCollisions();
            gameObjectManager.clean();
            VisualEffectManager.update(delta);
        }

        // Music is checked even while paused, and the track is started again whenever it is not
        // playing. The asset manager is advanced before each attempt.
        if(!MusicPlayer.isPlaying()) {
            GameAssetManager.getAssetManager().update();
            MusicPlayer.playMusic(musicNumber);
        }
    }

    // The HUD updates at normal speed, independent of the game speed-up.
    private void updateHud(float delta) {
        // Lives are copied from the level into the HUD on every HUD tick.
        hud.setDepthLives(levelManager.getCurrentLevel().getDepthLives());
        hud.setQualityLives(levelManager.getCurrentLevel().getQualityLives());

        hud.update(delta);

        // After game over, the level is reset and the player returns to level select once the HUD
        // reports that it is ready.
        if(gameOver && hud.readyToRestart()) {
            restart();
            ScreenManager.changeScreen(ScreenManager.ScreenType.LEVEL_SELECT);
        }
    }

    private void restart() {
        hud.restart();

        gameOver = false;
        // New detectors are made on every restart. The HUD's detector is added first so it sees
        // each event before this screen.
        GestureDetector gdHud = new GestureDetector(hud);
        GestureDetector gd = new GestureDetector(this);
        InputMultiplexer imp = new InputMultiplexer();
        gd.setTapSquareSize(Gdx.graphics.getHeight() * 0.05f);
        imp.addProcessor(gdHud);
        imp.addProcessor(gd);
        Gdx.input.setInputProcessor(imp);
        gameObjectManager.reset();
        // Starting money comes from the level's configuration, looked up by level index.
        int startMoney = ConfigLoader.getLevel(levelManager.getLevelIndex()).getStartMoney();
        GameObjectManager.setMoney(startMoney);
        levelManager.getCurrentLevel().reset();
        selectMusic();
        VisualEffectManager.reset();
        hud.setLevel(levelManager.getCurrentLevel(), levelManager.getLevelIndex());
        width = levelManager.getLevelWidth();
        height = levelManager.getLevelHeight();
        // The camera is clamped again with the new level's size.
        clampCameraToBounds();
    }

    private void selectMusic() {
        MusicPlayer.stop();
        int index = levelManager.getLevelIndex();
        // Levels 1 to 5 and 11 to 15 use track 1, and 6 to 10 use track 2. Any other index keeps
        // the previous musicNumber, which starts at 0.
        if(index >= 1 && index <= 5) {
            musicNumber = 1;
        } else if(index >= 6 && index <= 10) {
            musicNumber = 2;
        } else if(index >= 11 && index <= 15) {
            musicNumber = 1;
        }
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
        // Leaving mid-level resets the level here, and show resets it again on return.
        restart();
    }

    @Override
    public void dispose() {
        gameObjectManager.dispose();
        batch.dispose();
    }
}
