/*
 * Plays whole levels through GameHarness and checks wave progress, enemy rewards, lost lives, the
 * win and lose dialogs, and the one-time enemy info pause. Each test builds its own harness, which
 * tearDown disposes, and reads game state through GameObjectManager's static members.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;


import org.junit.After;
import org.junit.Test;

import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.screen.LevelSelectionScreen;
import fi.evlanor.tiko.crossguard.regalrest.screen.PlayScreen;

public class WaveTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.dispose();
    }

    @Test
    public void readyStartsTheWavesAndAKilledEnemyPaysItsReward() {
        h = GameHarness.toLevel(4);
        h.build(1258, 914, -200, 207.5f);     // archer
        // Two seconds pass with no enemies, so spawning waits for startWaves.
        h.seconds(2);
        assertTrue(GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY).isEmpty());
        h.startWaves();
        // Money is read after startWaves, so the later rise comes only from kills.
        int money = GameObjectManager.money;
        Enemy first = (Enemy) GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY).get(0);
        float startX = first.getX();
        h.seconds(1);
        assertTrue(first.getX() > startX);
        // The archer built above must kill an enemy before the 30 limit runs out.
        h.playUntil(() -> GameObjectManager.money > money, 30);
        assertEquals(money + 14, GameObjectManager.money);     // HORN's reward
    }

    @Test
    public void enemiesReachingTheKingCostLivesUntilTheLoseDialogShows() {
        h = GameHarness.toLevel(4);
        h.startWaves();
        // A life drops below 20 while the king is still alive, so one leak does not end the game.
        h.playUntil(() -> h.level().getDepthLives() < 20, 60);
        assertFalse(GameObjectManager.isKingDead());
        // The loop stops once readyToRestart turns false, which here comes with the king's death.
        h.playUntil(() -> !h.hud().readyToRestart(), 400);
        assertTrue(GameObjectManager.isKingDead());
        assertEquals(15, Settings.maxLevelCompleted);
        h.seconds(2.5f);
        h.tapHud(511, 96);          // Stages
        assertTrue(h.screen() instanceof LevelSelectionScreen);
    }

    @Test
    public void survivingAllFiveWavesShowsTheWinDialogAndOpensTheNextLevel() {
        h = GameHarness.toMainMenu(0);
        // Goes from the main menu to the first level, then plays through its tutorial.
        h.tapMenu(637, 317);
        h.tapMenu(150, 605);
        h.finishTutorial(3);
        // Three archers at the same height but different x guard the path for all five waves.
        h.build(428, 914, -200, 207.5f);
        h.build(1258, 914, -200, 207.5f);
        h.build(2028, 914, -200, 207.5f);
        h.startWaves();
        h.playUntil(() -> !h.hud().readyToRestart(), 400);
        assertFalse(GameObjectManager.isKingDead());
        assertEquals(5, h.level().getCurrentWave());
        assertEquals(1, Settings.maxLevelCompleted);
        assertTrue(Gdx.files.local("settings.json").readString().contains("maxLevelCompleted: 1"));
        h.tapHud(511, 96);          // too early: the dialog stays for 2 s
        assertFalse(h.hud().readyToRestart());
        h.seconds(2.5f);
        h.tapHud(511, 96);
        assertTrue(h.screen() instanceof LevelSelectionScreen);
        h.tapMenu(300, 550);        // level 2 is open now
        assertTrue(h.screen() instanceof PlayScreen);
        assertEquals(260, GameObjectManager.money);     // level 2's start money
    }

    @Test
    public void aNewEnemyTypeShowsItsInfoOnceAndPausesTheGame() {
        h = GameHarness.toLevel(4);
        // Starting the waves here and letting 2.2 s pass spawns the first enemy, whose info pauses
        // the game.
        h.tapHud(120, 75);
        h.seconds(2.2f);
        assertTrue(h.hud().isPaused());
        Enemy first = (Enemy) GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY).get(0);
        float x = first.getX();
        h.seconds(1);
        // A delta of 0 requires that the enemy has not moved at all while paused.
        assertEquals(x, first.getX(), 0);
        h.tapHud(540, 115);
        assertFalse(h.hud().isPaused());
        // After six more seconds further enemies have spawned, yet no second pause follows,
        // because the info shows only once per type.
        h.seconds(6);
        assertTrue(GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY).size() > 1);
        assertFalse(h.hud().isPaused());
        assertEquals(Enemy.Type.HORN, first.getType());
    }
}
