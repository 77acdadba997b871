/*
 * A guardsmen-style tower of type SAMURAI that loads its own sprite sheet and builds a closed and
 * an open animation from it. It arms itself with a SAMURAI base weapon. When it replaces another
 * tower, it takes that tower's position shifted 7 units left, repositions its weapon, and copies
 * the source's rally point.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

import java.util.HashMap;

public class SamuraiTower extends GuardsmenTower {
	public SamuraiTower() {
		type = TowerType.SAMURAI;
	}

	@Override
	protected void setupGraphics(String texturePath) {
		// The caller's path is overwritten, so this sheet is always used.
		texturePath = "towers/DefenceTowerSamurai.png";
		TextureRegion tr = new TextureRegion(TexturePool.acquireTexture(texturePath));
		int width = 380;
		int height = 320;
		bounds.width = width;
		bounds.height = height;
		TextureRegion[][] frames = tr.split(width, height);
		states = new HashMap<TowerImplementation.State, Animation>(2);
		states.put(TowerImplementation.State.CLOSED, new Animation(0f, frames[0][0]));
		// OPEN shows frame 1 and then frame 0, at 0.4 s per frame; CLOSED is the single frame 0.
		states.put(TowerImplementation.State.OPEN, new Animation(0.4f, frames[0][1], frames[0][0]));

		animation = states.get(TowerImplementation.State.CLOSED);
	}

	@Override
	protected void createWeapon() {
		towerWeapon = new DefenceTowerBaseWeapon(TowerType.SAMURAI);
	}

	@Override
	public void copyPosition(TowerImplementation source) {
		setPos(source.getX() - 7f, source.getY(), source.getZ());
		setWeaponPosition();
		// The source must implement Rallying, or this cast throws ClassCastException.
		setRallyPoint(((Rallying) source).getRallyPointX(), ((Rallying) source).getRallyPointY());
	}
}
