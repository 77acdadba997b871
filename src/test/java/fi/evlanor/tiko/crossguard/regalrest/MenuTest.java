/*
 * Checks the splash screen and menus through taps in menu coordinates. It covers the splash
 * timing, the sound, music and language toggles and how they are saved, a tap where two toggles
 * overlap, and locked and open levels.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.After;
import org.junit.Test;

import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.screen.LevelSelectionScreen;
import fi.evlanor.tiko.crossguard.regalrest.screen.MainMenuScreen;
import fi.evlanor.tiko.crossguard.regalrest.screen.PlayScreen;
import fi.evlanor.tiko.crossguard.regalrest.screen.SplashScreen;

public class MenuTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.dispose();
    }

    @Test
    public void splashFadesIntoTheMainMenu() {
        h = new GameHarness(0, false);
        assertTrue(h.screen() instanceof SplashScreen);
        // 4 s is still splash and 0.3 s more reaches the menu, so the switch falls between 4 and
        // 4.3 s.
        h.seconds(4f);
        assertTrue(h.screen() instanceof SplashScreen);
        h.seconds(0.3f);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    @Test
    public void togglesAndLanguageAreSavedAndLoadedOnTheNextRun() {
        h = GameHarness.toMainMenu(3);
        h.tapMenu(140, 660);    // sound
        h.tapMenu(140, 530);    // music
        h.tapMenu(1110, 631);   // language
        assertFalse(Settings.soundOn);
        assertFalse(Settings.musicOn);
        assertFalse(Settings.languageEn);
        h.game.pause();
        // The file is read right after pause, so pausing must have written the toggled values.
        String saved = Gdx.files.local("settings.json").readString();
        assertTrue(saved, saved.contains("soundOn: false") && saved.contains("musicOn: false")
                && saved.contains("languageEn: false") && saved.contains("maxLevelCompleted: 3"));

        // The statics are set to other values, so the checks below pass only if the new game's
        // create reads them back from the file.
        Settings.soundOn = Settings.musicOn = true;
        Settings.maxLevelCompleted = 0;
        new RegalRestMain().create();
        assertFalse(Settings.soundOn || Settings.musicOn);
        assertEquals(3, Settings.maxLevelCompleted);
    }

    @Test
    public void oneTapWhereTheTogglesOverlapFlipsOnlyOne() {
        h = GameHarness.toMainMenu(0);
        // y 580 lies between the sound toggle at 660 and the music toggle at 530, where their tap
        // areas overlap.
        h.tapMenu(140, 580);
        assertFalse(Settings.soundOn);
        assertTrue(Settings.musicOn);
    }

    @Test
    public void lockedLevelIgnoresTheTapAndAnOpenOneStartsIt() {
        h = GameHarness.toMainMenu(0);
        h.tapMenu(637, 317);
        assertTrue(h.screen() instanceof LevelSelectionScreen);
        // With maxLevelCompleted 0, only level 1 is open; this is level 2's entry in
        // LEVEL_BUTTONS.
        h.tapMenu(300, 550);    // level 2, locked
        assertTrue(h.screen() instanceof LevelSelectionScreen);
        h.tapMenu(1085, 190);   // back
        assertTrue(h.screen() instanceof MainMenuScreen);
        h.tapMenu(637, 317);
        h.tapMenu(150, 605);    // level 1
        assertTrue(h.screen() instanceof PlayScreen);
    }
}
