/*
 * Drives the whole game from a JUnit test. The static block installs headless libGDX globals once
 * per JVM. Each instance writes the player's settings and creates a fresh RegalRestMain, which
 * tests then advance frame by frame and tap in one of three coordinate spaces. Every tap goes to
 * the input processor the game registered last, and each tap renders one frame. Files from
 * writeLocal, the static frameTime and Settings.languageEn outlive a harness, so dispose must run
 * after every test.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.level.Level;
import fi.evlanor.tiko.crossguard.regalrest.level.LevelPath;
import fi.evlanor.tiko.crossguard.regalrest.screen.MainMenuScreen;
import fi.evlanor.tiko.crossguard.regalrest.screen.PlayScreen;
import fi.evlanor.tiko.crossguard.regalrest.ui.HeadsUpDisplay;

/**
 * Test helper: runs RegalRestMain headless on the test thread with a fixed frame time, a 1280x768
 * screen, a GL stand-in that reports every shader compiled and linked, and an input that keeps
 * the game's input processor so taps go through the game's own gesture detectors.
 */
public class GameHarness {
    /**
     * Static because the MockInput in the static block stores into it; it is null until the game
     * sets a processor.
     */
    private static InputProcessor processor;
    /**
     * Static so tests can write config files before any harness exists.
     */
    private static final ArrayList<String> localFiles = new ArrayList<>();
    /**
     * Read by getDeltaTime on every frame, so a change alters every later frame; the constructor
     * sets it back to 0.05.
     */
    public static float frameTime = 0.05f;
    public RegalRestMain game;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the headless backend's own loop from calling render, so frames run
        // only when the test calls game.render.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() { }, config);
        // Every GL call goes to this proxy. Create and gen calls return 1, so handles are
        // non-zero. Compile and link status queries write 1 into the result buffer, so shaders
        // pass their checks. Every other call returns 0, false, an empty string or null, by return
        // type.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[] {GL20.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.startsWith("glCreate") || name.startsWith("glGen")) return 1;
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> r = method.getReturnType();
                    return r == int.class ? 0 : r == boolean.class ? false : r == String.class ? "" : null;
                });
        // Fixes the window at 1280x768, the size the tap conversions below assume.
        Gdx.graphics = new MockGraphics() {
            public int getWidth() { return 1280; }
            public int getHeight() { return 768; }
            public float getDeltaTime() { return frameTime; }
        };
        Gdx.input = new MockInput() {
            public void setInputProcessor(InputProcessor p) { processor = p; }
            public InputProcessor getInputProcessor() { return processor; }
        };
    }

    /** Writes a local file in the game's working directory; dispose deletes it again. */
    public static void writeLocal(String name, String text) {
        // Passing false replaces any earlier content instead of appending.
        Gdx.files.local(name).writeString(text, false);
        localFiles.add(name);
    }

    /** Writes settings.json as a player's earlier run would have, then starts the game. */
    public GameHarness(int maxLevelCompleted, boolean languageEn) {
        frameTime = 0.05f;
        // Written before create, so the game's settings load reads these values instead of a file
        // left from an earlier run.
        writeLocal("settings.json", "{\"languageEn\":" + languageEn
                + ",\"maxLevelCompleted\":" + maxLevelCompleted + ",\"soundOn\":true,\"musicOn\":true}");
        game = new RegalRestMain();
        game.create();
    }

    /** Starts the game and waits for the main menu, as a player does. */
    public static GameHarness toMainMenu(int maxLevelCompleted) {
        GameHarness h = new GameHarness(maxLevelCompleted, true);
        // 200 frames at 0.05 s allow up to 10 s of splash before the harness fails.
        h.until(() -> h.screen() instanceof MainMenuScreen, 200);
        return h;
    }

    /** Centres of the level buttons on the level selection screen, level 1 first. */
    static final float[][] LEVEL_BUTTONS = {{150, 605}, {300, 550}, {455, 550}, {620, 550}, {785, 550},
            {785, 350}, {620, 350}, {455, 375}, {300, 330}, {150, 325}, {150, 125}, {300, 137},
            {455, 175}, {620, 175}, {785, 125}};

    /** Opens a level from the main menu through level selection, with every level open. */
    public static GameHarness toLevel(int level) {
        // 15 opens every level in LEVEL_BUTTONS. The tap at (637, 317) leads from the main menu to
        // level selection, and level n uses entry n - 1.
        GameHarness h = toMainMenu(15);
        h.tapMenu(637, 317);
        h.tapMenu(LEVEL_BUTTONS[level - 1][0], LEVEL_BUTTONS[level - 1][1]);
        return h;
    }

    private Object playScreenField(String name) {
        try {
            // Reads a private field of the current screen, so it works only while a PlayScreen is
            // shown. On another screen, Field.get throws IllegalArgumentException, which is not
            // caught here; a wrong field name fails as an AssertionError.
            java.lang.reflect.Field f = PlayScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A HORN set on Path1 of level 4 with no lane offset and walked for the given seconds. */
    public static Enemy hornWalkedOnLevel4(float seconds) {
        // Needs Level4.tmx already loaded, so call it after toLevel(4). The loop steps 0.05 s
        // while t < seconds, so 3 s gives about 60 updates; the float sum can add one more.
        TiledMap map = GameAssetManager.getAssetManager().get("Level4.tmx", TiledMap.class);
        Enemy horn = GameObjectManager.createEnemy(Enemy.Type.HORN);
        horn.setPathOffset(0, 0);
        horn.setup(new LevelPath((PolylineMapObject) map.getLayers().get("Path").getObjects().get("Path1")));
        for (float t = 0; t < seconds; t += 0.05f) horn.update(0.05f);
        return horn;
    }

    public Level level() {
        return ((LevelManager) playScreenField("levelManager")).getCurrentLevel();
    }

    public HeadsUpDisplay hud() {
        return (HeadsUpDisplay) playScreenField("hud");
    }

    public Screen screen() {
        return game.getScreen();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) game.render();
    }

    public void seconds(float s) {
        // Rounds up, so at least s seconds pass: 0.3 s at a frame time of 0.04 is 7.5 frames, so 8
        // frames run.
        frames((int) Math.ceil(s / frameTime));
    }

    /** Renders until the condition holds; fails after maxFrames. */
    public void until(BooleanSupplier condition, int maxFrames) {
        // The condition is checked before each render and once after the last, so at most
        // maxFrames frames run, and none run if it already holds.
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) return;
            game.render();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached in " + maxFrames + " frames");
    }

    /** A tap at window pixels, y down. */
    public void tapScreen(float x, float y) {
        // A press and a release at the same pixel make one tap for the gesture detectors; the
        // render after them lets the game act on the tap before the caller checks state.
        processor.touchDown((int) x, (int) y, 0, 0);
        processor.touchUp((int) x, (int) y, 0, 0);
        game.render();
    }

    /** A tap in menu camera units (1280x768, y up). */
    public void tapMenu(float x, float y) {
        // Flips y: menu y 317 becomes window y 451.
        tapScreen(x, 768 - y);
    }

    /** A tap in HUD camera units (800x450, y up). */
    public void tapHud(float x, float y) {
        // Scales 800x450 to 1280x768 and flips y: (120, 75) becomes (192, 640).
        tapScreen(x * 1.6f, (450 - y) * 768f / 450f);
    }

    /** A tap in world units of a level seen from the play camera's starting position. */
    public void tapWorld(float x, float y) {
        // Maps a 2688x1512 view onto the window and flips y: the platform centre (1258, 914) lands
        // near (599, 304).
        tapScreen(x * 1280f / 2688f, (1512 - y) * 768f / 1512f);
    }

    /** Taps Ready, then waits for the first enemy's info dialog and confirms it. */
    public void startWaves() {
        tapHud(120, 75);
        // 3.2 s gives the first enemy's dialog time to open; the confirm tap is the same (540,
        // 115) button that playUntil uses.
        seconds(3.2f);
        tapHud(540, 115);
    }

    /**
     * Plays on, confirming each new enemy's info dialog as it blocks the game, until the
     * condition holds; fails after the given game seconds.
     */
    public void playUntil(BooleanSupplier condition, float maxSeconds) {
        // Each pass is one frame, either a confirming tap (which renders inside tapScreen) or a
        // plain render, so maxSeconds counts game time of frameTime steps.
        for (float t = 0; t < maxSeconds; t += frameTime) {
            if (condition.getAsBoolean()) return;
            if (hud().isPaused() && hud().readyToRestart()) tapHud(540, 115);
            else game.render();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached in " + maxSeconds + " s");
    }

    /** Taps through the tutorial pages of levels 1 to 3: right until the last page's OK. */
    public void finishTutorial(int pages) {
        // A single page has its OK at x 400; with more pages, x 511 is both right and the last
        // page's OK, so three pages take three taps at (511, 58).
        for (int i = 0; i < pages; i++) tapHud(pages == 1 ? 400 : 511, 58);
    }

    /** Taps a platform by its centre, then a build menu button twice: preview and confirm. */
    public void build(float platformX, float platformY, float buttonDx, float buttonDy) {
        tapWorld(platformX, platformY);
        tapWorld(platformX + buttonDx, platformY + buttonDy);
        tapWorld(platformX + buttonDx, platformY + buttonDy);
    }

    public void dispose() {
        game.dispose();
        // Settings fields are static and survive the game, so the language is reset before the
        // next test.
        Settings.languageEn = false;
        // Deleting the written configs lets the next test's game use the bundled ones again.
        for (String name : localFiles) Gdx.files.local(name).delete();
        localFiles.clear();
    }
}
