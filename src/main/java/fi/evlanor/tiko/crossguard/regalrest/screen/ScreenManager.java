/*
 * Switches the game between its four screens through static calls. initialize must run first: it
 * stores the game and creates one LevelManager that the level-select and play screens share, so
 * the level picked on one screen is the level the other plays. Play, level-select and splash
 * screens are created on first use and reused after that, while the main menu is rebuilt on every
 * switch. The menu screens draw with the game's menuCamera and menuSpriteBatch.
 */
package fi.evlanor.tiko.crossguard.regalrest.screen;

import fi.evlanor.tiko.crossguard.regalrest.LevelManager;
import fi.evlanor.tiko.crossguard.regalrest.RegalRestMain;

/**
 * ScreenManager handles changing the screen from one to other.
 */
public class ScreenManager {

    public enum ScreenType {
        PLAY,
        LEVEL_SELECT,
        SPLASH,
        MAIN_MENU
    }

    private static RegalRestMain game;

    private static LevelManager levelManager;
    private static PlayScreen playScreen;
    private static LevelSelectionScreen levelSelectionScreen;
    private static SplashScreen splashScreen;
    private static MainMenuScreen mainMenuScreen;

    public static void initialize(RegalRestMain game) {
        ScreenManager.game = game;

        // Calling initialize again clears the cached screens and replaces the shared LevelManager,
        // so later switches build fresh screens.
        splashScreen = null;

        levelManager = new LevelManager();
        playScreen = null;
        levelSelectionScreen = null;
    }

    /**
     * Changes current screen to other type
     * @param type type of the screen, ScreenManager.ScreenType
     */
    public static void changeScreen(ScreenType type) {
        // The default branch ignores any type without a case.
        switch(type) {
            case PLAY:
                setPlayScreen();
                break;
            case LEVEL_SELECT:
                setLevelSelectScreen();
                break;
            case SPLASH:
                setSplashScreen();
                break;
	        case MAIN_MENU:
		        setMainMenuScreen();
		        break;
	        default:
		        break;
	    }
    }

	private static void setMainMenuScreen() {
		// A new menu is built on every switch, so its constructor runs each time with the game's
		// shared camera and batch.
		mainMenuScreen = new MainMenuScreen(game.menuCamera, game.menuSpriteBatch);
		game.setScreen(mainMenuScreen);
	}

	private static void setSplashScreen() {
        if (splashScreen != null) {
            game.setScreen(splashScreen);
        } else {
            splashScreen = new SplashScreen(game.menuCamera, game.menuSpriteBatch);
            game.setScreen(splashScreen);
        }
    }

    private static void setLevelSelectScreen() {
        if (levelSelectionScreen != null) {
            game.setScreen(levelSelectionScreen);
        } else {
            levelSelectionScreen = new LevelSelectionScreen(levelManager);
            game.setScreen(levelSelectionScreen);
        }
    }

    private static void setPlayScreen() {
        // Reusing the instance keeps its batch and game objects. PlayScreen.show calls restart,
        // which loads whatever level the shared LevelManager now holds.
        if (playScreen != null) {
            game.setScreen(playScreen);
        } else {
            playScreen = new PlayScreen(levelManager);
            game.setScreen(playScreen);
        }
    }
}
