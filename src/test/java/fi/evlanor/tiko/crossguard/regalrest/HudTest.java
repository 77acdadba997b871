/*
 * Plays level 4, and level 1 for the tutorial, through harness taps in HUD and world coordinates
 * to check the HUD's controls. These are the meteor, reinforcement and frenzy spells, the question
 * button and its payout, the tutorial pages, speed up and the pause menu. Each test builds its own
 * harness, and tearDown disposes it so files and statics do not reach the next test.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.screen.LevelSelectionScreen;
import fi.evlanor.tiko.crossguard.regalrest.tower.MeteorSpellProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerImplementation;

public class HudTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.dispose();
    }

    /** Counts the meteors that start falling in the given seconds. */
    private int meteorsFallingIn(float seconds) {
        int n = 0;
        // Holds the meteors alive in the previous frame; it starts empty, so meteors already
        // falling when counting starts are counted in the first frame.
        HashSet<GameObject> before = new HashSet<>();
        for (float t = 0; t < seconds; t += GameHarness.frameTime) {
            HashSet<GameObject> now = new HashSet<>();
            for (GameObject g : GameObjectManager.getByType(GameObjectManager.ObjectType.PROJECTILE)) {
                if (g instanceof MeteorSpellProjectile && g.isAlive()) now.add(g);
            }
            // A meteor counts when it is alive now but was not last frame, so a pooled object that
            // returns after a frame away counts again.
            for (GameObject g : now) if (!before.contains(g)) n++;
            before = now;
            h.frames(1);
        }
        return n;
    }

    /** Distance walked: the paths are made of horizontal and vertical segments. */
    private static float walked(Enemy e, float x, float y) {
        // The sum of the x and y distances equals the distance walked only while the path does not
        // double back within the window.
        return Math.abs(e.getX() - x) + Math.abs(e.getY() - y);
    }

    @Test
    public void meteorAndReinforcementAreAimedOnTheMapAndCoolDown() {
        h = GameHarness.toLevel(4);
        h.startWaves();
        h.tapHud(60, 60);               // meteor
        h.tapWorld(1200, 600);
        assertEquals(3, meteorsFallingIn(2));
        assertTrue(GameObjectManager.getSpell(Spell.Type.METEOR).isCooling());
        h.tapHud(60, 60);               // cooling: no new cast
        h.tapWorld(1200, 600);
        assertEquals(0, meteorsFallingIn(2));

        h.tapHud(160, 60);              // reinforcement
        h.tapWorld(1000, 600);
        // Half a second lets the reinforcement appear before the soldiers are counted.
        h.seconds(0.5f);
        ArrayList<GameObject> soldiers = GameObjectManager.getByType(GameObjectManager.ObjectType.SOLDIER);
        assertEquals(1, soldiers.size());
        assertEquals(1000, soldiers.get(0).getCenterX(), 200);
        h.playUntil(soldiers::isEmpty, 20);     // gone after their lifespan
        assertTrue(GameObjectManager.getSpell(Spell.Type.REINFORCEMENT).isCooling());
    }

    @Test
    public void frenzySpeedsUpEveryTowerForItsDuration() throws Exception {
        h = GameHarness.toLevel(4);
        h.build(1258, 914, -200, 207.5f);   // archer
        h.startWaves();
        TowerImplementation archer = ((Tower) GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).get(0)).getImplementation();
        // actionInterval is private, so it is read by reflection; the asserts treat it as the
        // reciprocal of the action rate.
        Field interval = TowerImplementation.class.getDeclaredField("actionInterval");
        interval.setAccessible(true);
        // A rate of 1.2 a second is an interval of about 0.833 s; frenzy's 1.8 gives about 0.556
        // s.
        assertEquals(1 / 1.2f, interval.getFloat(archer), 1e-4);
        h.tapHud(260, 60);              // frenzy, cast at once
        assertEquals(1 / 1.8f, interval.getFloat(archer), 1e-4);
        h.seconds(5.5f);                // 5 s plus 1 s for one bow tower
        assertEquals(1 / 1.8f, interval.getFloat(archer), 1e-4);
        h.seconds(1f);
        assertEquals(1 / 1.2f, interval.getFloat(archer), 1e-4);
    }

    @Test
    public void rightAnswerPaysFiftyAndAWrongOneNothing() {
        // Written before the game starts, so in English this is the only question, it is asked
        // each time, and its answer is true.
        GameHarness.writeLocal("questionsEn.json", 
                "{\"questions\": [{\"question\": \"Sleep is good.\", \"minLevel\": 1, \"answer\": true}]}");
        h = GameHarness.toLevel(4);
        h.startWaves();
        h.playUntil(() -> h.level().getCurrentWave() == 2, 60);
        h.frames(1);                    // the HUD shows the button on its next update
        // Read before the question opens, so only the answer changes the money while the game is
        // paused.
        int money = GameObjectManager.money;
        h.tapHud(250, 400);             // question button
        assertTrue(h.hud().isPaused());
        h.tapHud(513, 94);              // true
        // 1.5 s lets the answer's feedback close and the game resume.
        h.seconds(1.5f);
        assertFalse(h.hud().isPaused());
        assertEquals(money + 50, GameObjectManager.money);

        h.playUntil(() -> h.level().getCurrentWave() == 4, 120);
        h.frames(1);
        h.tapHud(250, 400);
        // Read after the question opens, so money earned in the frame that opened it does not
        // count against the answer.
        money = GameObjectManager.money;
        h.tapHud(288, 94);              // false
        h.seconds(1.5f);
        assertEquals(money, GameObjectManager.money);
    }

    @Test
    public void tutorialPagesGoLeftRightAndOkBeforeTheFirstTowerIsBuilt() {
        h = GameHarness.toMainMenu(0);
        h.tapMenu(637, 317);
        h.tapMenu(150, 605);
        h.tapHud(290, 58);              // left on the first page: stays
        h.tapHud(511, 58);              // page 2
        h.tapHud(290, 58);              // back to page 1
        h.tapHud(511, 58);
        h.tapHud(511, 58);              // page 3
        // While the tutorial is open the build taps must do nothing, so no tower appears.
        h.build(1258, 914, -200, 207.5f);   // the menu does not open under the tutorial
        assertTrue(GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).isEmpty());
        h.tapHud(511, 58);              // OK
        // Lets the tutorial close before the real build.
        h.seconds(0.2f);
        h.build(1258, 914, -200, 207.5f);   // the platform under the arrow
        assertEquals(1, GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).size());
    }

    @Test
    public void speedUpRunsTwoGameTicksForEachHudTickWhateverTheFrameLeavesOver() {
        h = GameHarness.toLevel(4);
        h.startWaves();
        // This lasts until the next harness is constructed. At 2.4 ticks a frame, 8 frames hold
        // 19.2 ticks.
        GameHarness.frameTime = 0.04f;  // 2.4 HUD ticks a frame
        Enemy e = (Enemy) GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY).get(0);
        float x = e.getX(), y = e.getY();
        h.frames(8);
        // Eight frames at normal speed give the baseline for the sped-up window.
        float normal = walked(e, x, y);
        h.tapHud(750, 50);              // speed up
        x = e.getX();
        y = e.getY();
        h.frames(8);
        // The windows hold 19 or 20 HUD ticks as the leftover falls: at most two game ticks apart.
        assertEquals(2 * normal, walked(e, x, y), 2 * 200 / 60f + 0.1f);
    }

    @Test
    public void pauseMenuResumesRestartsAndExits() {
        h = GameHarness.toLevel(4);
        h.startWaves();
        Enemy e = (Enemy) GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY).get(0);
        h.tapHud(750, 50);              // speed up, off again on restart
        assertTrue(h.hud().isSpedUp());

        h.tapHud(50, 400);              // pause
        assertTrue(h.hud().isPaused());
        float x = e.getX();
        h.seconds(1);
        // Zero tolerance: while paused, the enemy must not move at all.
        assertEquals(x, e.getX(), 0);
        h.tapHud(400, 300);             // a tap outside the buttons resumes
        assertFalse(h.hud().isPaused());

        // With 5 coins before the restart, the restart must bring back the level's starting 300.
        GameObjectManager.setMoney(5);
        h.tapHud(50, 400);
        h.tapHud(289, 115);             // restart
        assertEquals(300, GameObjectManager.money);
        assertTrue(GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY).isEmpty());
        assertFalse(h.hud().isSpedUp());
        assertTrue(h.hud().isPaused());     // waits for Ready again

        h.tapHud(50, 400);
        h.tapHud(509, 115);             // exit
        assertTrue(h.screen() instanceof LevelSelectionScreen);
    }
}
