/*
 * Runs the menu over a level platform: openBuildMenu shows four build buttons, and openTowerMenu
 * shows an upgrade choice for the platform's tower, a sell button and, for tower types with a
 * rally point, a rally button. A first tap on a button puts the menu into one mode (create,
 * upgrade, simple upgrade, sell or rally) and shows its preview and confirm state. A later tap on
 * a button whose type then reads CONFIRM makes the change through the platform, the tower or
 * GameObjectManager and closes the menu. The mode flags, the deque of shown buttons and the fake
 * preview tower are shared state; resetMenuState clears them before each new mode, and close
 * clears them at the end.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffect;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.level.Level;
import fi.evlanor.tiko.crossguard.regalrest.level.LevelPlatform;
import fi.evlanor.tiko.crossguard.regalrest.tower.Rallying;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;
import fi.evlanor.tiko.crossguard.regalrest.ui.TowerMenuButton.ButtonType;

import java.util.ArrayDeque;

public class TowerMenu {
	static final String iconPriceBoxPath = "hud/PriceBox.png";
	static final String iconStatBoxPath = "hud/StatBox.png";
	private boolean buildMenuOpen = false;
	private boolean towerMenuOpen = false;
	private boolean selling = false;
	private boolean settingRallyPoint = false;
	private boolean simpleUpgrading = false;
	private boolean upgrading = false;
	private boolean creating = false;
	private float priceCheckTimer = 0;
	private float x;
	private float y;
	private LevelPlatform platform;
	private Level level;
	private TowerMenuButton.ButtonType activeButtonType;
	
	private Texture price = TexturePool.acquireTexture(iconPriceBoxPath);
	private Texture stat = TexturePool.acquireTexture(iconStatBoxPath);
	
	private ArrayDeque<TowerMenuButton> buttons = new ArrayDeque<TowerMenuButton>();
	
	private float hGap = 200, vGap = 165;
	private final TowerMenuButton buttonArcher;
	private final TowerMenuButton buttonGuardsmen;
	private final TowerMenuButton buttonCrystal;
	private final TowerMenuButton buttonCannon;
	private final TowerMenuButton buttonElvenRanger;
	private final TowerMenuButton buttonDragon;
	private final TowerMenuButton buttonWizard;
	private final TowerMenuButton buttonSamurai;
	private final TowerUpgradeMenuButton buttonUpgradeArrow;
	private final TowerSellMenuButton buttonSell;
	private final TowerRallyPointMenuButton buttonRallyPoint;
	private RallyPointFlag flagMarker;
	private RangeIndicator rangeIndicator;
	private RangeIndicator upgradeRangeIndicator;
	
	
	public TowerMenu() {
		// Offsets from the menu centre passed to each button's constructor: left -325, right 100,
		// bottom -307.5, top 82.5, above 287.5. The four stage-two upgrade buttons share the
		// top-left slot because at most one of them is shown at a time.
		float left = - (hGap/2+225);
		float right = +hGap/2;
		float bottom = - (vGap/2+225);
		float top = +vGap/2;
		float above = top + 205;
		float center = -125;
		buttonArcher = new TowerMenuButton(ButtonType.ARCHER, left, top);
		buttonGuardsmen = new TowerMenuButton(ButtonType.GUARDSMEN, right, top);
		buttonCrystal = new TowerMenuButton(ButtonType.CRYSTAL,left, bottom);
		buttonCannon = new TowerMenuButton(ButtonType.CANNON, right, bottom);
		buttonElvenRanger = new TowerMenuButton(ButtonType.ELVEN_RANGER, left, top);
		buttonDragon = new TowerMenuButton(ButtonType.DRAGON, left, top);
		buttonWizard = new TowerMenuButton(ButtonType.WIZARD, left, top);
		buttonSamurai = new TowerMenuButton(ButtonType.SAMURAI, left, top);
		buttonUpgradeArrow = new TowerUpgradeMenuButton(ButtonType.ARCHER, center, above);
		buttonSell = new TowerSellMenuButton(ButtonType.SELL, center, bottom);
		buttonRallyPoint = new TowerRallyPointMenuButton(ButtonType.RALLY_POINT, left - 50, bottom + 50);
		flagMarker = new RallyPointFlag();
		rangeIndicator = new RangeIndicator();
		upgradeRangeIndicator = new RangeIndicator();
	}
	
	public void draw(SpriteBatch spriteBatch) {
		// Indicators and the flag draw first so the buttons sit on top of them.
		rangeIndicator.draw(spriteBatch);
		upgradeRangeIndicator.draw(spriteBatch);
		flagMarker.draw(spriteBatch);
		
		for (TowerMenuButton button : buttons) {
			button.draw(spriteBatch);
		}
	}
	
	public void openBuildMenu(LevelPlatform platform) {
		this.platform = platform;
		buildMenuOpen = true;
		x = platform.getCenterX();
		y = platform.getCenterY();
		buttons.clear();
		buttons.add(buttonArcher);
		buttons.add(buttonCannon);
		buttons.add(buttonCrystal);
		buttons.add(buttonGuardsmen);
		setupGrayedOutButtons();
		resetButtonPositions();
	}

	private void setupGrayedOutButtons() {
		for (TowerMenuButton button : buttons) {
			// A price equal to the money counts as affordable; only a higher price greys the
			// button out.
			if (button.getPrice() > GameObjectManager.money) {
				button.setGrayedOut(true);
			}
			else {
				button.setGrayedOut(false);
			}
		}
	}

	private void resetButtonPositions() {
		for (TowerMenuButton button : buttons) {
			button.moveTo(x, y);
		}
	}
	
	public void openTowerMenu(LevelPlatform platform) {
		this.platform = platform;
		towerMenuOpen = true;
		x = platform.getCenterX();
		y = platform.getCenterY();
		TowerType type = platform.getTower().getType();
		setupButtons(type);
		resetButtonPositions();
		showTowerRange();
	}

	private void setupButtons(TowerType type) {
		buttons.clear();
		// Stage 1 towers get the generic upgrade button set to their own type, stage 2 towers get
		// one named upgrade, and towers of any other stage get none.
		if (type.stage == 1) {
			buttonUpgradeArrow.setType(type);
			buttons.add(buttonUpgradeArrow);
		}
		else if (type.stage == 2) {
			setupUpgradeButtons(type);
		}
		// The price check runs before the sell and rally buttons are added, so here it covers only
		// the upgrade button.
		setupGrayedOutButtons();
		buttonSell.setPlatform(platform);
		buttonSell.reset();
		buttons.add(buttonSell);
		if (type.hasRallyPoint) {
			buttons.add(buttonRallyPoint);
		}
	}

	private void setupUpgradeButtons(TowerType type) {
		switch (type) {
		case MARKSMAN:
			buttons.add(buttonElvenRanger);
			break;
		case GREATERCANNON:
			buttons.add(buttonDragon);
			break;			
		case GREATERCRYSTAL:
			buttons.add(buttonWizard);
			break;
		case KNIGHTS:
			buttons.add(buttonSamurai);
			break;
		}
	}
	
	public boolean isOpen() {
		return buildMenuOpen || towerMenuOpen;
	}
	
	public void setPosition(Vector2 position) {
		this.x = position.x;
		this.y = position.y;
	}

	public void close() {
		buildMenuOpen = false;
		towerMenuOpen = false;
		resetMenuState();
		for (TowerMenuButton button : buttons)
			button.reset();
		buttons.clear();
		rangeIndicator.visible(false);
	}

	public boolean tap(float x, float y) {
		boolean handled = false;
		for (TowerMenuButton button : buttons) {
			// The first button under the tap decides the result, and the method returns at once
			// because action or close may clear the deque, after which continuing this iteration
			// could fail.
			if (button.contains(x, y)) {
				if (!button.isLocked() && !button.isGrayedOut()) {
					if (action(button)) {
						close();
						handled = true;
					}
				}
				// A hit on a locked or greyed button, or on any button that does not confirm,
				// leaves the menu open and returns false.
				return handled;
			}
		}
		
		// No buttons are shown while a rally point is being placed, so any tap lands here and sets
		// the point before the menu closes.
		if (settingRallyPoint) {
			placeRallyPoint(x, y);
		}
	
		close();
		return handled;
	}

	private void placeRallyPoint(float x, float y) {
		if (platform.getTower().getImplementation() instanceof Rallying) {
			((Rallying)platform.getTower().getImplementation()).setRallyPoint(x, y);
			settingRallyPoint = false;
			rangeIndicator.visible(false);
			
			VisualEffect effect = VisualEffectManager.createRallyTarget();
			effect.setPosition(x,y);
		}
	}

	private boolean action(TowerMenuButton button) {
		boolean handled = false;
		// Only CONFIRM reports the tap as handled; every other type switches the menu into a mode
		// and keeps it open.
		switch (button.getType()) {
		case ARCHER:
		case CANNON:
		case CRYSTAL:
		case GUARDSMEN:
			goToCreate(button);
			break;
			
		case UPGRADE:
			goToSimpleUpgrade();
			break;
			
		case ELVEN_RANGER:
		case DRAGON:
		case WIZARD:
		case SAMURAI:
			goToUpgrade(button);
			break;
			
		case SELL:
			goToSellMode();
			break;
			
		case CONFIRM:
			confirmAction();
			handled = true;
			break;
			
		case RALLY_POINT:
			rallyPointAction();
			break;
			
		}
		return handled;
	}

	private void goToCreate(TowerMenuButton button) {
		resetMenuState();
		creating = true;
		activeButtonType = button.type;
		// The button type's name must also be a TowerType constant name, or valueOf throws
		// IllegalArgumentException; the fake tower is used only to preview the range at the
		// platform's position.
		Tower tower = GameObjectManager.createFakeTower(TowerType.valueOf(button.type.name()));
		tower.setPos(platform.getX(), platform.getY());
		rangeIndicator.setup(tower);
		rangeIndicator.visible(true);
		button.showConfirm(true);
	}
	
	private void completeCreate() {
		// The preview tower is released before the real one is created.
		GameObjectManager.releaseFakeTower();
		createTower(TowerType.valueOf(activeButtonType.name()));
	}

	private void completeUpgrade() {
		platform.getTower().upgrade(activeButtonType);
	}

	private void goToUpgrade(TowerMenuButton button) {
		resetMenuState();
		upgrading = true;
		activeButtonType = button.type;
		
		platform.getTower().showUpgradeRange(activeButtonType, upgradeRangeIndicator);
		upgradeRangeIndicator.visible(true);
		
		button.showConfirm(true);
	}

	private void goToSimpleUpgrade() {
		resetMenuState();
		simpleUpgrading = true;
		
		platform.getTower().showUpgradeRange(buttonUpgradeArrow.getType(), upgradeRangeIndicator);
		buttonUpgradeArrow.showConfirm(true);
		upgradeRangeIndicator.visible(true);
	}

	private void completeUpgradeSimple() {
		platform.getTower().upgradeSimple();
		upgradeRangeIndicator.visible(false);
	}

	private void rallyPointAction() {
		// Clearing the buttons leaves only the flag and the range shown, so the next tap goes to
		// placing the point.
		buttons.clear();
		resetMenuState();
		settingRallyPoint = true;
		showRallyPointFlag();
		showTowerRange();
	}
	
	private void showTowerRange() {
		rangeIndicator.setup(platform.getTower());
		rangeIndicator.visible(true);
	}
	
	private void showRallyPointFlag() {
		Rallying tower = (Rallying) platform.getTower().getImplementation();
		float flagX = tower.getRallyPointX();
		float flagY = tower.getRallyPointY();
		flagMarker.setPositionCenter(flagX, flagY);
		flagMarker.visible(true);
	}

	private void confirmAction() {
		// Each go-to method clears all mode flags before setting its own, so only one branch can
		// apply; the upgrading and creating branches leave their flag for close, which runs
		// straight after a confirm.
		if (selling) {
			platform.sellTower();
			buttonSell.reset();
			selling = false;
		} else if (simpleUpgrading) {
			completeUpgradeSimple();
			buttonUpgradeArrow.reset();
			simpleUpgrading = false;
		} else if (upgrading) {
			completeUpgrade();
		} else if (creating) {
			completeCreate();
		}
	}

	private void goToSellMode() {
		resetMenuState();
		selling = true;
		buttonSell.showConfirm(true);
	}

	/**
	 * The main range indicator is left as it is here, because goToCreate sets it right after this
	 * call and close hides it itself.
	 */
	private void resetMenuState() {
		for (TowerMenuButton button : buttons) {
			button.showConfirm(false);
		}
		flagMarker.visible(false);
		upgradeRangeIndicator.visible(false);
		selling = false;
		settingRallyPoint = false;
		simpleUpgrading = false;
		upgrading = false;
		creating = false;
		activeButtonType = null;
		priceCheckTimer = 0;
		 GameObjectManager.releaseFakeTower();
	}

	private void createTower(TowerType type) {
		Tower tower = GameObjectManager.createTower(type);
		// A null result leaves the platform empty; otherwise the new tower gets the level from
		// setLevel, which stays null until setLevel is called.
		if (tower != null) {
			tower.setLevel(level);
			tower.setPos(platform.getX(), platform.getY());
			platform.setTower(tower);
		}
	}
	
	public void setLevel(Level level) {
		this.level = level;
	}

	public void update(float delta) {
		priceCheckTimer += delta;
		// Greyed-out states are rechecked about every 0.2 seconds, roughly every 13 frames at 60
		// fps, so buttons follow changes in money while the menu is open; any time past 0.2 is
		// dropped when the timer resets.
		if (priceCheckTimer > 0.2f) {
			priceCheckTimer=0;
			setupGrayedOutButtons();
		}
	}
	
}
