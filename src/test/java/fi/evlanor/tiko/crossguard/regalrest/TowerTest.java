/*
 * Builds, upgrades, sells and commands towers on level 4 by tapping a platform and then the tower
 * menu's buttons, which sit at fixed world offsets from the platform centre. setUp checks that
 * each test starts with no tower and 300 money, which the price sums in the asserts start from.
 * platform() finds the platform by its centre so that its tower can be checked directly.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import fi.evlanor.tiko.crossguard.regalrest.level.LevelPlatform;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;

/**
 * Level 4 has no tutorial; its platform at (1130, 850) has its centre at (1258, 914). The tower
 * menu's buttons sit around that centre.
 */
public class TowerTest {
    static final float CX = 1258, CY = 914;
    private GameHarness h;

    @Before
    public void setUp() {
        h = GameHarness.toLevel(4);
        assertTrue(GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).isEmpty());
        assertEquals(300, GameObjectManager.money);
    }

    @After
    public void tearDown() {
        h.dispose();
    }

    private void tapMenuButton(float dx, float dy) {
        h.tapWorld(CX + dx, CY + dy);
    }

    private LevelPlatform platform() {
        for (LevelPlatform p : h.level().getPlatforms()) {
            // The first platform containing the centre; if none does, the test fails here instead
            // of on a later tap.
            if (p.contains(CX, CY)) return p;
        }
        throw new AssertionError("no platform at the centre");
    }

    @Test
    public void firstTapPreviewsSecondBuildsAndTooLittleMoneyGreysOut() {
        h.tapWorld(CX, CY);
        tapMenuButton(-200, 207.5f);    // archer: preview only
        assertFalse(platform().hasTower());
        assertEquals(300, GameObjectManager.money);
        tapMenuButton(-200, 207.5f);    // confirm
        assertTrue(platform().hasTower());
        assertEquals(TowerType.ARCHER, platform().getTower().getType());
        // The archer costs 70: 300 - 70 = 230.
        assertEquals(230, GameObjectManager.money);

        GameObjectManager.setMoney(100);
        // The cannon costs 120, more than the 100 held, so the confirm does nothing and nothing is
        // spent.
        h.build(428, 914, 225, -182.5f);    // cannon on another platform, 120: greyed out
        assertEquals(100, GameObjectManager.money);
        assertEquals(1, GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).size());
    }

    @Test
    public void upgradeToStageTwoThenThreeAfterPreviewingTheRange() {
        h.build(CX, CY, -200, 207.5f);
        h.tapWorld(CX, CY);
        tapMenuButton(0, 412.5f);       // upgrade arrow: range preview
        assertEquals(TowerType.ARCHER, platform().getTower().getType());
        tapMenuButton(0, 412.5f);
        assertEquals(TowerType.MARKSMAN, platform().getTower().getType());
        // The marksman upgrade costs 110: 230 - 110 = 120.
        assertEquals(120, GameObjectManager.money);

        // 120 + 220 = 340, and the elven ranger step costs 220, leaving 120.
        GameObjectManager.giveMoney(220);
        h.tapWorld(CX, CY);
        tapMenuButton(-200, 207.5f);    // elven ranger
        tapMenuButton(-200, 207.5f);
        assertEquals(TowerType.ELVEN_RANGER, platform().getTower().getType());
        assertEquals(120, GameObjectManager.money);
    }

    @Test
    public void sellingFreesThePlatformAndPaysHalfThePrice() {
        h.build(CX, CY, 225, -182.5f);  // cannon
        // The cannon costs 120: 300 - 120 = 180.
        assertEquals(180, GameObjectManager.money);
        h.tapWorld(CX, CY);
        tapMenuButton(0, -182.5f);      // sell
        assertTrue(platform().hasTower());
        tapMenuButton(0, -182.5f);
        assertFalse(platform().hasTower());
        // Selling pays half of 120: 180 + 60 = 240.
        assertEquals(240, GameObjectManager.money);
        assertTrue(GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).isEmpty());
        h.build(CX, CY, -200, 207.5f);  // builds again
        assertTrue(platform().hasTower());
    }

    @Test
    public void noPlatformLiesUnderReadyOrTheSpellButtons() {
        GameObjectManager.setMoney(1000);
        ArrayList<LevelPlatform> platforms = h.level().getPlatforms();
        // Five archers cost 350 of the 1000, and building them must not start the waves.
        for (LevelPlatform p : platforms) h.build(p.getCenterX(), p.getCenterY(), -200, 207.5f);
        assertEquals(5, GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).size());
        assertTrue(h.hud().isPaused());     // still waits for Ready
        // With a tower on every platform, the Ready tap and the dialog confirm must still reach
        // the HUD.
        h.startWaves();
        for (LevelPlatform p : platforms) h.build(p.getCenterX(), p.getCenterY(), 0, -182.5f);  // sell
        assertTrue(GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).isEmpty());
    }

    @Test
    public void guardsmenWalkToTheTappedRallyPoint() {
        h.build(CX, CY, 225, 207.5f);   // guardsmen
        h.seconds(1);
        ArrayList<GameObject> soldiers = GameObjectManager.getByType(GameObjectManager.ObjectType.SOLDIER);
        assertEquals(0, soldiers.size());   // the game is paused until the first wave
        h.startWaves();
        // Three guardsmen appear once the waves start.
        assertEquals(3, soldiers.size());

        h.tapWorld(CX, CY);
        tapMenuButton(-250, -132.5f);       // rally point
        h.tapWorld(CX + 150, 700);
        // Six seconds to walk there; the asserts allow 150 units in x and 200 in y around the
        // point.
        h.seconds(6);
        for (GameObject s : soldiers) {
            assertTrue(s.getCenterX() + "," + s.getY(), Math.abs(s.getCenterX() - (CX + 150)) < 150
                    && Math.abs(s.getY() - 700) < 200);
        }
    }

    @Test
    public void cannonAndCrystalAimAtTheEnemyFurthestAlongThePath() {
        GameHarness.hornWalkedOnLevel4(2);      // above the left platform
        // These two HORNs are the only enemies, so the tower's target sector depends only on their
        // positions.
        GameHarness.hornWalkedOnLevel4(5);      // further along, and nearer on its right
        GameObjectManager.setMoney(1000);
        for (float[] button : new float[][] {{225, -182.5f}, {-200, -182.5f}}) {  // cannon, crystal
            h.build(428, 914, button[0], button[1]);
            // This is the only tower, because each pass sells its tower at the end.
            Tower tower = (Tower) GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER).get(0);
            // One update lets the weapon pick its target.
            tower.update(0.05f);
            assertEquals("SHOOT_RIGHT", String.valueOf((Object) tower.getImplementation().getWeapon().getTargetSector()));
            h.build(428, 914, 0, -182.5f);      // sell
        }
    }
}
