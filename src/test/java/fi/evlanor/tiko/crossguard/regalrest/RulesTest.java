/*
 * Calls game classes directly, starting the game only so assets and configs are loaded, to pin
 * down rules that other code relies on. These cover local config overrides, wave groups and paths,
 * projectile pools, soldiers released on reset, armor and kill pay, the end dialog's tap delay,
 * damage to the king, and an arrow's course near a turning target.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.RandomXS128;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.level.LevelWave;
import fi.evlanor.tiko.crossguard.regalrest.tower.ArrowProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.CannonBallProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.DragonFireBallProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicArrowProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.MeteorSpellProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.Soldier;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;
import fi.evlanor.tiko.crossguard.regalrest.ui.GameEndDialog;

/** The rules the jobs rest on, with the game started to its main menu. */
public class RulesTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.dispose();
    }

    @Test
    public void aLocalConfigFileOverridesTheBundledOne() {
        // Written before the game starts, so the archer's price is 10: 100 - 10 = 90.
        GameHarness.writeLocal("towers.json",
                "{\"towers\": {\"ARCHER\": {\"range\": 600, \"actionRate\": 1, \"price\": 10}}}");
        h = GameHarness.toMainMenu(15);
        GameObjectManager.setMoney(100);
        GameObjectManager.createTower(TowerType.ARCHER);
        assertEquals(90, GameObjectManager.money);
    }

    @Test
    public void groupsOnAPathRunInTurnWhilePathsRunTogetherEachFromItsOwnOffset() {
        h = GameHarness.toLevel(4);
        TiledMap map = GameAssetManager.getAssetManager().get("Level4.tmx", TiledMap.class);
        LevelWave wave = new LevelWave(map, 4, 3);  // path 1: 5 HORN, then 2 HEAT + 1 HORN; path 2: 2 HEAT
        // A fixed seed makes the wave's random choices the same on every run.
        wave.setRNG(new RandomXS128(4));
        ArrayList<GameObject> enemies = GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY);
        int onPath1 = 0, onPath2 = 0;
        // 7.9 s is long enough for path 1's 5 HORN and path 2's 2 HEAT, but not for path 1's
        // second group.
        for (float t = 0; t < 7.9f; t += 0.05f) {
            int before = enemies.size();
            wave.update(0.05f);
            // Only enemies added by this update are checked, so each is checked once, at its spawn
            // point.
            for (int i = before; i < enemies.size(); i++) {
                Enemy e = (Enemy) enemies.get(i);
                boolean path1 = Math.abs(e.getCenterY() - 1350) <= 50;
                assertTrue(path1 || Math.abs(e.getCenterY() - 150) <= 50);
                assertTrue(Math.abs(e.getCenterX()) <= 50);
                // A centre exactly at 0 would mean the enemy took another enemy's offset instead
                // of its own.
                assertNotEquals(0f, e.getCenterX(), 0f);    // its own offset, not the last one's
                if (path1) {
                    onPath1++;
                    assertEquals(Enemy.Type.HORN, e.getType());
                } else {
                    onPath2++;
                    assertEquals(Enemy.Type.HEAT, e.getType());
                }
            }
        }
        assertEquals(5, onPath1);
        assertEquals(2, onPath2);
        assertFalse(wave.isDone());
        for (float t = 0; t < 10; t += 0.05f) wave.update(0.05f);
        // 5 + 2 + 1 on path 1 and 2 on path 2 make 10.
        assertEquals(10, enemies.size());
        assertTrue(wave.isDone());
    }

    @Test
    public void everyProjectileGoesBackToThePoolItWasTakenFrom() {
        h = GameHarness.toMainMenu(0);
        GameObjectPool pool = new GameObjectPool();
        // The magic arrow comes back typed as an ArrowProjectile, so the pool has to keep it apart
        // from plain arrows.
        ArrowProjectile magicArrow = pool.acquireMagicArrowProjectile();
        DragonFireBallProjectile fireBall = pool.acquireFireBallProjectile();
        MeteorSpellProjectile meteor = pool.acquireMeteorProjectile();
        pool.releaseProjectile(magicArrow);
        pool.releaseProjectile(fireBall);
        pool.releaseProjectile(meteor);
        ArrowProjectile arrow = pool.acquireArrowProjectile();
        CannonBallProjectile cannonBall = pool.acquireCannonBallProjectile();
        // Plain acquires after the releases must not hand back any of the released special
        // projectiles.
        assertFalse(arrow instanceof MagicArrowProjectile);
        assertFalse(cannonBall instanceof DragonFireBallProjectile);
        assertSame(magicArrow, pool.acquireMagicArrowProjectile());
        assertSame(fireBall, pool.acquireFireBallProjectile());
        assertSame(meteor, pool.acquireMeteorProjectile());
    }

    @Test
    public void resetReleasesTheSoldiersOfTheLastGame() {
        h = GameHarness.toMainMenu(0);
        Soldier soldier = GameObjectManager.createSoldier(TowerType.GUARDSMEN);
        new GameObjectManager().reset();
        assertTrue(GameObjectManager.getByType(GameObjectManager.ObjectType.SOLDIER).isEmpty());
        // The released soldier is reused by the next create; the one after that must be a
        // different object.
        assertSame(soldier, GameObjectManager.createSoldier(TowerType.GUARDSMEN));
        assertNotSame(soldier, GameObjectManager.createSoldier(TowerType.GUARDSMEN));
    }

    @Test
    public void armorCutsPhysicalDamageButNotMagicAndTheKillPaysOnce() {
        h = GameHarness.toMainMenu(0);
        GameObjectManager.setMoney(0);
        Enemy beer = GameObjectManager.createEnemy(Enemy.Type.BEER);    // 160 HP, armor 0.2
        // Armor 0.2 takes a fifth of the physical part: 100 becomes 80, leaving 80 HP. Then 79
        // magic damage leaves 1 HP, and nothing is paid.
        beer.takeDamage(100, 0);        // 80 taken
        beer.takeDamage(0, 79);
        assertEquals(0, GameObjectManager.money);
        beer.takeDamage(0, 1);
        // The last point kills it and pays 18.
        assertEquals(18, GameObjectManager.money);
        // Damage to a dead enemy must not pay again.
        beer.takeDamage(50, 50);
        assertEquals(18, GameObjectManager.money);
    }

    @Test
    public void theEndDialogIgnoresTapsForTwoSecondsEachTimeItShows() {
        h = GameHarness.toMainMenu(0);
        GameEndDialog dialog = new GameEndDialog(450);
        dialog.show(false);
        // 1.9 s is short of two seconds, so close is ignored; 0.2 s more passes the limit.
        dialog.update(1.9f);
        dialog.close();
        assertTrue(dialog.isOpen());
        dialog.update(0.2f);
        dialog.close();
        assertFalse(dialog.isOpen());
        // Showing the dialog again restarts the delay, so an immediate close is ignored.
        dialog.show(true);
        dialog.close();
        assertTrue(dialog.isOpen());
    }

    @Test
    public void anEnemyAtTheKingCostsItsDepthAndQualityDamage() {
        GameHarness.writeLocal("enemies.json", "{\"enemies\": {\"COFFEE\": {\"maxHP\": 80, "
                + "\"sleepDepthDmg\": 2, \"sleepQualityDmg\": 3, \"actionRate\": 1}}}");
        h = GameHarness.toMainMenu(0);
        King king = GameObjectManager.acquireKing();
        king.reset();
        king.applyDamageToLives(GameObjectManager.createEnemy(Enemy.Type.COFFEE));
        // Both lives start at 20 after reset: 20 - 2 = 18 and 20 - 3 = 17.
        assertEquals(18, king.getLivesDepth());
        assertEquals(17, king.getLivesQuality());
    }

    @Test
    public void anArrowStillInTheAirAfterItsFlightTimeKeepsItsCourse() {
        h = GameHarness.toLevel(4);
        Enemy horn = GameHarness.hornWalkedOnLevel4(3);     // just before it turns down
        ArrowProjectile arrow = GameObjectManager.createArrowProjectile();
        arrow.launch(435, 897, 200, horn);      // from the left platform; nothing resolves the hit
        // Over 0.7 s of 60 Hz steps, the arrow's speed must stay under 1000 on each axis while the
        // target turns.
        for (float t = 0; t < 0.7f; t += 1 / 60f) {
            horn.update(1 / 60f);
            arrow.update(1 / 60f);
            assertTrue(t + ": " + arrow.getSpeedX() + "," + arrow.getSpeedY(),
                    Math.abs(arrow.getSpeedX()) < 1000 && Math.abs(arrow.getSpeedY()) < 1000);
        }
    }
}
