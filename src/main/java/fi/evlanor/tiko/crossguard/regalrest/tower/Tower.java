/*
 * A game object shell that passes update, draw, position, price, range and frenzy calls to a
 * swappable TowerImplementation. Upgrading builds a new implementation for the target type through
 * GameObjectManager. It gives that implementation the old one's level and position, resets the old
 * one and swaps it in. reset and fromConfig clear the implementation, so setImplementation must
 * come before any method that delegates.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.ConfigDataCell;
import fi.evlanor.tiko.crossguard.regalrest.level.Level;
import fi.evlanor.tiko.crossguard.regalrest.ui.RangeIndicator;
import fi.evlanor.tiko.crossguard.regalrest.ui.TowerMenuButton.ButtonType;

public class Tower extends GameObject {

	private TowerImplementation implementation;

	@Override
	public void reset() {
		implementation = null;
		alive = true;
	}

	public void setImplementation(TowerImplementation value) {
		implementation = value;
	}

	@Override
	public void update(float delta) {
		implementation.update(delta);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		implementation.draw(spriteBatch);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void setPos(float x, float y) {
		implementation.setPos(x, y);
	}

	public void fromConfig(ConfigDataCell configData) {
		// configData is not read; this only resets the tower.
		reset();
	}

	public int getPrice() {
		return implementation.getPrice();
	}

	public TowerType getType() {
		return implementation.getType();
	}

	public void upgradeSimple() {
		TowerImplementation nextTower = null;
		// This is a fixed upgrade path. Any other type leaves nextTower null, and the tower stays
		// unchanged.
		switch (implementation.type) {
		case ARCHER:
			nextTower = createUpgrade(TowerType.MARKSMAN);
			break;
		case CRYSTAL:
			nextTower = createUpgrade(TowerType.GREATERCRYSTAL);
			break;
		case CANNON:
			nextTower = createUpgrade(TowerType.GREATERCANNON);
			break;
		case GUARDSMEN:
			nextTower = createUpgrade(TowerType.KNIGHTS);
			break;
		}
		if (nextTower != null) {
			// Level and position are copied while the old implementation still holds them, before
			// it is reset.
			nextTower.setLevel(implementation.getLevel());
			nextTower.copyPosition(implementation);
			implementation.reset();
			implementation = nextTower;

		}
	}

	public void upgrade(ButtonType type) {
		// The button's name must match a TowerType constant, or valueOf throws
		// IllegalArgumentException.
		TowerImplementation nextTower = createUpgrade(TowerType.valueOf(type.name()));
		if (nextTower != null) {
			nextTower.setLevel(implementation.getLevel());
			nextTower.copyPosition(implementation);
			implementation.reset();
			implementation = nextTower;

		}

	}

	private TowerImplementation createUpgrade(TowerType type) {
		return GameObjectManager.createImplementation(type, implementation);
	}

	public TowerImplementation getImplementation() {
		return implementation;
	}

	public float getX() {
		return implementation.getX();
	}

	public float getY() {
		return implementation.getY();
	}

	public Rectangle getBounds() {
		return implementation.getBounds();
	}

	public void setLevel(Level level) {
		implementation.setLevel(level);
	}

	public int getSellPrice() {
		return implementation.getSellPrice();
	}

	public float getRange() {
		return implementation.getRange();
	}

	public void showUpgradeRange(ButtonType type, RangeIndicator upgradeRangeIndicator) {
		TowerImplementation nextTower = null;
		// The would-be upgrade is built with free set to true only to read its range. An UPGRADE
		// button follows the same fixed path as upgradeSimple.
		if (type == ButtonType.UPGRADE) {
			switch (implementation.type) {
			case ARCHER:
				nextTower = createUpgrade(TowerType.MARKSMAN, true);
				break;
			case CRYSTAL:
				nextTower = createUpgrade(TowerType.GREATERCRYSTAL, true);
				break;
			case CANNON:
				nextTower = createUpgrade(TowerType.GREATERCANNON, true);
				break;
			case GUARDSMEN:
				nextTower = createUpgrade(TowerType.KNIGHTS, true);
				break;
			}
		} else {
			nextTower = createUpgrade(TowerType.valueOf(type.name()), true);
		}
		// With no upgrade, the indicator is shown with range 0.
		float range = 0;
		if (nextTower != null) {
			range = nextTower.getRange();
		}
		// The preview is centred on the current weapon, not on the new implementation.
		float centerX = implementation.getWeapon().getCenterX();
		float centerY = implementation.getWeapon().getCenterY();
		upgradeRangeIndicator.setup(centerX, centerY, range);
	}

	private TowerImplementation createUpgrade(TowerType type, boolean free) {
		return GameObjectManager.createImplementation(type, implementation, free);
	}

	public void startFrenzy(float frenzyFactor) {
		implementation.startFrenzy(frenzyFactor);
	}

	public void endFrenzy() {
		implementation.endFrenzy();
	}
}
