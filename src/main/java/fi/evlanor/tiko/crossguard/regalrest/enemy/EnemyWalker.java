/*
 * Builds one of twelve walking enemy kinds from a sprite sheet and lets it stop to melee a
 * soldier. The constructor picks a setup method by type; each setup slices its sheet into idle,
 * move, attack and death animations and sets frame size, pivot, targeting height, kill reward,
 * sleep depth damage and maximum health. fromConfig then supplies damage and attack rate. After
 * fight() the enemy alternates idle and attack on a timer in update(), and walks again once the
 * soldier dies, stopFighting() is called or reset() runs.
 */
package fi.evlanor.tiko.crossguard.regalrest.enemy;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.EnemyDataCell;
import fi.evlanor.tiko.crossguard.regalrest.tower.Soldier;

public class EnemyWalker extends Enemy {

	/**
	 * Seconds between strikes, set only in fromConfig as the inverse of the configured action
	 * rate.
	 */
	private float attackDelay;
	/**
	 * Counts up only while the idle animation is shown, so time spent playing the attack animation
	 * adds to the gap between strikes.
	 */
	private float attackTimer = 0;
	private int damage;
	private int range;
	/**
	 * Non-null only between fight() and the soldier dying, stopFighting() or reset(); update()
	 * does nothing combat-related while it is null.
	 */
	private Soldier targetSoldier = null;
	
	/**
	 * A single frame with zero duration, so it always shows the same image; update() also compares
	 * the current animation to it by reference to tell "waiting to strike" from "striking".
	 */
	protected Animation idleAnimation;
	protected Animation attackAnimation;
	
	/**
	 * The base constructor runs first; each case then overwrites the sheet-dependent fields, and
	 * types without a case fall to default, which sets nothing here.
	 */
	public EnemyWalker(Enemy.Type type) {
		super(type);
		switch(type){
		case COFFEE: {setupCoffeeEnemy();break;}
		case BEER: {setupBeerEnemy();break;}
		case SMOKE: {setupSmokeEnemy();break;}
		case HORN: {setupHornEnemy();break;}
		case COMPUTER: {setupComputerEnemy();break;}
		case ENERGY: {setupEnergyEnemy();break;}
		case RUM: {setupRumEnemy();break;}
		case TEA: {setupTeaEnemy();break;}
		case BRAIN: {setupBrainEnemy();break;}
		case ANXIETY: {setupAnxietyEnemy();break;}
		case NIGHTMARE: {setupNightmareEnemy();break;}
		case PILLS: {setupPillsEnemy();break;}
		default: break;
		}
	}
	
	private void setupPillsEnemy() {
		String texturePath = "characters/PillMonster.png";
		int frameWidth = 150;
		int frameHeight = 180;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		// split cuts the sheet into equal tiles indexed [row][column]; row 0 holds idle and walk
		// frames, row 1 attack and row 2 death for most kinds.
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][0],regions[0][1],regions[0][2], regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP);
		// The same sheet is cut a second time with 210-wide tiles because the attack and death
		// rows are wider than the 150-wide walk row; only rows 1 and 2 of this second grid are
		// used.
		regions = spriteSheet.split(210, frameHeight);
		attackAnimation = new Animation(0.2f, regions[1][0], regions[1][1], regions[1][2]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		// Every setup starts the enemy on its walk cycle.
		animation = moveAnimation;		
		// Bounds take the size of a walk frame, and the pivot and targeting height below are
		// derived from them, so setBounds must run before those lines.
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		// The pivot sits at the horizontal centre and one twentieth of the frame height up.
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		// Targeting height is halfway between the pivot and the top of the frame.
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	private void setupNightmareEnemy() {
		String texturePath = "characters/NightmareMonster.png";
		int frameWidth = 180;
		int frameHeight = 180;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		// Ping-pong plays frames 1, 2, 3, 2, 1 and repeats, so three frames give a back-and-forth
		// gait without duplicate images on the sheet.
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.2f, regions[1][0], regions[1][1], regions[1][2]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f, regions[2][0], regions[2][1], regions[2][2]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}
	
	private void setupAnxietyEnemy() {
		String texturePath = "characters/AnxietyMonster.png";
		int frameWidth = 250;
		int frameHeight = 250;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][0],regions[0][1],regions[0][2]);
		moveAnimation.setPlayMode(PlayMode.LOOP);
		// Two attack frames at 0.2 s each make the strike animation last 0.4 s before update()
		// returns to idle.
		attackAnimation = new Animation(0.2f, regions[1][0], regions[1][1]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	private void setupBrainEnemy() {
		String texturePath = "characters/BrainMonster.png";
		int frameWidth = 200;
		int frameHeight = 160;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.2f, regions[1][0], regions[1][1], regions[1][2]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2],regions[2][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		// For this 160-high frame the pivot is at 160 / 20 = 8 and targeting height is 8 + (160 -
		// 8) / 2 = 84.
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}
	
	private void setupTeaEnemy() {
		String texturePath = "characters/TeaMonster.png";
		int frameWidth = 160;
		int frameHeight = 190;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		// Row 1 supplies the first attack frame; the other two are cut by hand because they are
		// wider than the 160-wide grid.
		int attackIndex = 1;
		TextureRegion attackFrame2 = new TextureRegion(spriteSheet);
		// setRegion takes pixel x, y, width and height: this frame starts at x 160 on the second
		// row and is 250 wide.
		attackFrame2.setRegion(frameWidth, frameHeight, 250, frameHeight);
		TextureRegion attackFrame3 = new TextureRegion(spriteSheet);
		// The third frame starts at x 250 + 160 = 410 with the same 250 width.
		attackFrame3.setRegion(250 + 2 * 80, frameHeight, 250, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		// Frames last 0.15 s here, so the three-frame strike finishes after 0.45 s.
		attackAnimation = new Animation(0.15f, regions[attackIndex][0], attackFrame2, attackFrame3);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2],regions[2][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 1;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	private void setupSmokeEnemy() {
		String texturePath = "characters/SmokeMonster.png";
		int frameWidth = 160;
		int frameHeight = 190;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.2f, regions[1][0], regions[1][1], regions[1][2], regions[1][3]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2],regions[2][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	private void setupHornEnemy() {
		String texturePath = "characters/HornMonster.png";
		int frameWidth = 160;
		int frameHeight = 190;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		// The attack reuses the idle frame, so a strike shows no separate motion and ends after
		// 0.2 s.
		attackAnimation = new Animation(0.2f, regions[0][0]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		// This sheet has no attack row, so death frames come from row 1.
		deathAnimation = new Animation(0.2f,regions[1][0],regions[1][1],regions[1][2],regions[1][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	private void setupComputerEnemy() {
		String texturePath = "characters/ComputerMonster.png";
		int frameWidth = 240;
		int frameHeight = 230;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.2f, regions[1][0], regions[1][1], regions[1][2], regions[1][3]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2],regions[2][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	private void setupRumEnemy() {
		String texturePath = "characters/RumMonster.png";
		int frameWidth = 250;
		int frameHeight = 280;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.2f, regions[1][0], regions[1][1]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2],regions[2][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	private void setupEnergyEnemy() {
		String texturePath = "characters/EnergyMonster.png";
		int frameWidth = 180;
		int frameHeight = 200;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		// With two frames, ping-pong alternates 0, 1, 0, 1.
		moveAnimation = new Animation(0.2f, regions[0][0],regions[0][1]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.2f, regions[1][0], regions[1][1]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 0;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	@Override
	public void update(float delta){
		super.update(delta);
		if (fighting && targetSoldier != null) {
			if(animation == idleAnimation) {
				// With attackDelay 0.5 and frames of 0.02 s, the timer reaches 0.52 on the 26th
				// idle frame, which strikes on the next call.
				if(attackTimer > attackDelay){
					attack();
					// Subtracting rather than zeroing keeps the overshoot, so 0.52 becomes 0.02
					// and frame-rate jitter does not lengthen the interval.
					attackTimer = attackTimer - attackDelay;
				}
				else{
					// No time is added on the frame that strikes.
					attackTimer += delta;
				}
			}
			else if (animation == attackAnimation && animation.isAnimationFinished(stateTime)){
				animation = idleAnimation;
			}
			// Checked after any strike this frame, so a soldier killed by this hit releases the
			// enemy at once and it switches straight to walking, even mid-strike.
			if(targetSoldier.isAlive() == false){
				targetSoldier = null;
				fighting = false;
				animation = moveAnimation;
			}
		}
	}
	
	/**
	 * Damage is applied at the first frame of the swing, not when the animation ends.
	 */
	private void attack() {
		animation = attackAnimation;
		// Resetting stateTime makes the attack play from its first frame and makes the finish
		// check in update() measure from this strike.
		stateTime = 0;
		targetSoldier.takeDamage(damage, 0);
	}

	@Override
	protected void updateSpeeds(){
		if(fighting == false){
			super.updateSpeeds();
		}
	}

	@Override
	public void dispose() {

	}

	@Override
	public void remove() {
		alive = false;
		hittable = false;
	}
	
	private void setupBeerEnemy() {
		String texturePath = "characters/BeerMonster.png";
		int frameWidth = 250;
		int frameHeight = 280;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		int attackIndex = 1;
		TextureRegion attackFrame2 = new TextureRegion(spriteSheet);
		// Second attack frame: x 250, width 285 on the second row.
		attackFrame2.setRegion(frameWidth, frameHeight, 285, frameHeight);
		TextureRegion attackFrame3 = new TextureRegion(spriteSheet);
		// Third attack frame starts right after the second, at 250 + 285 = 535, also 285 wide.
		attackFrame3.setRegion(frameWidth + 285, frameHeight, 285, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.2f, regions[attackIndex][0], attackFrame2, attackFrame3);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2],regions[2][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		// This kind is tougher than the others: more reward, more sleep depth damage, armor and
		// 500 maximum health instead of 200.
		killReward = 25;
		sleepDepthDamage = 3;
		armor = 0.5f;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(500);
		
	}

	private void setupCoffeeEnemy() {
		String texturePath = "characters/CoffeeMonster.png";
		int frameWidth = 160;
		int frameHeight = 160;
		TextureRegion spriteSheet = new TextureRegion(TexturePool.acquireTexture(texturePath));
		TextureRegion[][] regions = spriteSheet.split(frameWidth, frameHeight);
		int attackIndex = 1;
		TextureRegion attackFrame2 = new TextureRegion(spriteSheet);
		// Second attack frame: x 160, width 240 on the second row.
		attackFrame2.setRegion(frameWidth, frameHeight, 240, frameHeight);
		TextureRegion attackFrame3 = new TextureRegion(spriteSheet);
		// Third attack frame starts at 240 + 140 = 380 and is 240 wide.
		attackFrame3.setRegion(240 + 2 * 70, frameHeight, 240, frameHeight);
		idleAnimation = new Animation(0, regions[0][0]);
		moveAnimation = new Animation(0.2f, regions[0][1],regions[0][2],regions[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.15f, regions[attackIndex][0], attackFrame2, attackFrame3);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f,regions[2][0],regions[2][1],regions[2][2],regions[2][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;		
		setBounds(0, 0, frameWidth, frameHeight);
		killReward = 10;
		sleepDepthDamage = 1;
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = origin.y + ((bounds.height - origin.y) / 2);
		setMaxHealthPoints(200);
		
	}

	@Override
	public void displayOnly() {
		super.displayOnly();
		killReward = 0;
		deathAnimation = moveAnimation;
		speed.x = 0;
		speed.y=0;
		facingLeft = false;
	}

	/**
	 * Enters combat immediately in the idle state; attackTimer is not cleared, so any remainder
	 * from an earlier fight counts toward the first strike.
	 */
	public void fight(Soldier soldier) {
		fighting = true;
		animation = idleAnimation;
		targetSoldier = soldier;
	}

	@Override
	public void reset() {
		super.reset();
		targetSoldier = null;
		fighting = false;
	}

	@Override
	public void fromConfig(EnemyDataCell config) {
		super.fromConfig(config);
		damage = config.damage;
		range = config.range;
		attackDelay = 1f / config.actionRate;
	}

	/**
	 * Leaves combat from outside, for example when the soldier is lost by other means, returning
	 * to the walk cycle with no target.
	 */
	public void stopFighting() {
		fighting = false;
		targetSoldier = null;
		animation = moveAnimation;
	}
	
}
