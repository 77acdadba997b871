/*
 * Spawns soldiers of a requested type at its own position, giving each a guard spot offset at
 * random by up to 100 units on each axis from that position. It sets up no fixed guard spots or
 * rally point, and keeps the rally point on its position. update adds up elapsed time, and isDone
 * reports when that sum reaches the duration given at construction. reset clears the timer and the
 * flag that activate sets.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;

public class ReinforcementSpawner extends DefenceTowerBaseWeapon {

	private Vector2				guardSpot;
	private float				deltaSum;
	private float				duration;
	private boolean				active;

	public ReinforcementSpawner(float duration) {
		super(TowerType.MARKSMAN);
		this.duration = duration;
		guardSpot = new Vector2();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		deltaSum += delta;
	}

	public void spawnSoldier(TowerType type) {
		Soldier soldier = GameObjectManager.createSoldier(type);
		soldier.setPosOrigin(position.x, position.y, 0);
		// One guardSpot vector is reused for every spawn; Soldier.setGuardSpot copies its x and y,
		// so each soldier keeps its own spot.
		randomizeGuardSpot();
		soldier.setGuardSpot(guardSpot);
		soldiers.add(soldier);
	}

	private void randomizeGuardSpot() {
		guardSpot.x = position.x + MathUtils.random(-100f, 100f);
		guardSpot.y = position.y + MathUtils.random(-100f, 100f);
	}

	@Override
	protected void setupGuardSpots() {
		// do nothing
	}

	@Override
	protected void setupRallyPoint() {
		// do nothing
	}

	@Override
	public void setRallyPoint(float x, float y) {
		rallyPoint.x = x;
		rallyPoint.y = y;
	}

	@Override
	public void setPosition(float x, float y, float z) {
		position.x = x;
		position.y = y;
		// The z argument is ignored and zPos is forced to 0.
		zPos = 0;

		// The rally point follows the spawner, so moving the spawner moves the rally point too.
		setRallyPoint(x, y);
	}

	public int soldierCount() {
		return soldiers.size();
	}

	@Override
	public void reset() {
		super.reset();
		deltaSum = 0;
		active = false;
	}

	public boolean isDone() {
		// With a duration of 5, this becomes true on the first update where the summed deltas
		// reach 5 or more.
		return deltaSum >= duration;
	}

	public void activate() {
		active = true;
	}

	public boolean isActive() {
		return active;
	}

}
