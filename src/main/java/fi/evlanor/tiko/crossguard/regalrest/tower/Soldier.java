/*
 * A melee unit that walks to a guard spot, fights one assigned enemy, regenerates health and dies
 * through a death animation. The constructor picks a sprite sheet by TowerType and builds idle,
 * move, attack and death animations. In update, the current animation acts as the state: move
 * means heading to a target, idle means arrived, and while fighting idle counts down to the next
 * strike. attack plays once and then returns to idle, and death ends in super.kill. fromConfig
 * sets health, damage, range and attack rate and then calls reset.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.TowerDataCell;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.enemy.EnemyWalker;
import fi.evlanor.tiko.crossguard.regalrest.enemy.HealthBar;

public class Soldier extends GameObject {

	private final TowerType	type;
	private Animation			moveAnimation;
	private Animation			idleAnimation;
	private Animation			attackAnimation;
	private Animation			deathAnimation;
	private int					healthPoints;
	private int					maxHealthPoints;
	private int					regen;
	private float				regenTimer;
	private int					damage;
	private int					range;
	private float				dodgeChance;
	private Vector2				guardSpot;
	private boolean				facingLeft	= false;
	private boolean				fighting	= false;
	private float				attackDelay;
	private float				attackTimer	= 0;
	protected HealthBar			healthBar;
	private float				justHit;
	private boolean				dying		= false;
	private Enemy				enemy;
	private Vector2				enemySpot;

	public Soldier(TowerType type) {
		this.type = type;
		// Only GUARDSMEN, KNIGHTS and SAMURAI load graphics here.
		switch (type) {
		case GUARDSMEN:
			setupGuardsmen();
			break;
		case KNIGHTS:
			setupKnights();
			break;
		case SAMURAI:
			setupSamurai();
			break;
		}
		guardSpot = new Vector2();
		enemySpot = new Vector2();
		healthBar = new HealthBar(80, 10);
	}

	private void setupSamurai() {
		String path = "towers/DefenceTowerSamuraiSoldier.png";
		int width = 200;
		int height = 200;
		TextureRegion tr = new TextureRegion(TexturePool.acquireTexture(path));
		TextureRegion[][] frames = tr.split(width, height);
		idleAnimation = new Animation(0, frames[0][0]);
		moveAnimation = new Animation(0.2f, frames[0][1], frames[0][2], frames[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		attackAnimation = new Animation(0.2f, frames[1][0], frames[1][1], frames[1][2], frames[1][3]);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f, frames[2][0], frames[2][1], frames[2][2], frames[2][3]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;
		setBounds(0, 0, width, height);
		// Origin sits at the horizontal centre and 1/20 of the height. For this 200-high sprite,
		// origin.y is 10 and targettingZ is (200 - 10) / 2 + 10 = 105.
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = (bounds.height - origin.y) / 2 + origin.y;
	}

	private void setupKnights() {
		String path = "towers/DefenceTower2Soldier.png";
		int width = 180;
		int height = 160;
		TextureRegion tr = new TextureRegion(TexturePool.acquireTexture(path));
		TextureRegion[][] frames = tr.split(width, height);
		idleAnimation = new Animation(0, frames[0][0]);
		moveAnimation = new Animation(0.2f, frames[0][1], frames[0][2], frames[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		// The second and third attack frames are 200 wide, wider than the 180 grid cell. So they
		// are cut by hand from row 1 at x = 180 and x = 380 rather than taken from split.
		TextureRegion second = new TextureRegion(tr);
		second.setRegion(width, height, 200, height);
		TextureRegion third = new TextureRegion(tr);
		third.setRegion(380, height, 200, height);
		attackAnimation = new Animation(0.2f, frames[1][0], second, third);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f, frames[2][0], frames[2][1], frames[2][2]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;
		setBounds(0, 0, width, height);
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = (bounds.height - origin.y) / 2 + origin.y;
	}

	private void setupGuardsmen() {
		String path = "towers/DefenceTower1Soldier.png";
		int width = 200;
		int height = 180;
		TextureRegion tr = new TextureRegion(TexturePool.acquireTexture(path));
		TextureRegion[][] frames = tr.split(width, height);
		idleAnimation = new Animation(0, frames[0][0]);
		moveAnimation = new Animation(0.2f, frames[0][1], frames[0][2], frames[0][3]);
		moveAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		// The attack frames are 230 wide against a 200 grid cell, so they are cut at x = 200 and x
		// = 430 in row 1.
		TextureRegion second = new TextureRegion(tr);
		second.setRegion(width, height, 230, height);
		TextureRegion third = new TextureRegion(tr);
		third.setRegion(430, height, 230, height);
		attackAnimation = new Animation(0.2f, frames[1][0], second, third);
		attackAnimation.setPlayMode(PlayMode.NORMAL);
		deathAnimation = new Animation(0.2f, frames[2][0], frames[2][1], frames[2][2]);
		deathAnimation.setPlayMode(PlayMode.NORMAL);
		animation = moveAnimation;
		setBounds(0, 0, width, height);
		origin.x = bounds.width / 2;
		origin.y = bounds.height * 1 / 20;
		targettingZ = (bounds.height - origin.y) / 2 + origin.y;
	}

	@Override
	public void update(float delta) {
		stateTime += delta;
		// Regeneration only happens out of combat. Once the timer passes 1 s, it adds regen,
		// capped at the missing health. With max 100, current 95 and regen 10, the gain is 5.
		if (!fighting && healthPoints < maxHealthPoints) {
			if (regenTimer > 1) {
				healthPoints += Math.min(regen, maxHealthPoints - healthPoints);
				regenTimer = 0;
				healthBar.refresh(healthPoints, maxHealthPoints);
			} else {
				regenTimer += delta;
			}
		}
		// Until it is idle, the soldier re-aims at its guard spot every frame.
		if (!fighting && animation != idleAnimation) {
			moveToGuardSpot();
		}
		if (fighting) {
			if (animation == moveAnimation) {
				moveToEnemy();
			} else if (animation == idleAnimation) {
				// The leftover time is kept rather than zeroed. With attackDelay 0.5 and a timer
				// of 0.55, it attacks and the timer drops to 0.05.
				if (attackTimer > attackDelay) {
					attack();
					attackTimer -= attackDelay;
				} else {
					attackTimer += delta;
				}
			} else if (animation == attackAnimation) {
				if (animation.isAnimationFinished(stateTime)) {
					animation = idleAnimation;
				}
			}
			// This needs a non-null enemy, which fight always sets.
			if (!enemy.isAlive()) {
				stopFighting();
				// Switching back to move makes the next frame steer toward the guard spot.
				animation = moveAnimation;
				stateTime = 0;
			}
		}

		bounds.x += speed.x * delta;
		bounds.y += speed.y * delta;
		// At zero horizontal speed the last facing is kept.
		if (speed.x < 0) {
			facingLeft = true;
		} else if (speed.x > 0) {
			facingLeft = false;
		}

		healthBar.setPosition(getCenterX(), getY() + bounds.height * 0.5f + getTargettingZ());

		// Remaining time of the hit flash
		if (justHit > 0) {
			justHit -= delta;
		}

		// kill only starts the death animation; the object is removed here once that animation
		// ends.
		if (dying && deathAnimation.isAnimationFinished(stateTime)) {
			super.kill();
		}
	}

	private void attack() {
		animation = attackAnimation;
		stateTime = 0;
		if (enemy != null) {
			enemy.takeDamage(damage, 0);
		}
	}

	private void moveToEnemy() {
		float dx = enemySpot.x - getCenterX();
		float dy = enemySpot.y - getCenterY();
		// Each axis has a 5-unit dead zone, and the speed is then scaled to 200. With dx = 3 and
		// dy = 40, the speed becomes (0, 200). When both axes are inside the zone, the vector is
		// zero and libGDX setLength leaves it zero.
		if (Math.abs(dx) < 5) {
			dx = 0;
		}
		if (Math.abs(dy) < 5) {
			dy = 0;
		}
		if (dx == 0 && dy == 0) {
			animation = idleAnimation;
		}
		speed.set(dx, dy);
		speed.setLength(200);
	}

	private void moveToGuardSpot() {
		// Dying or display-only soldiers keep their current speed.
		if (!dying && !displayOnly) {
			float dx = guardSpot.x - getCenterX();
			float dy = guardSpot.y - getCenterY();
			if (Math.abs(dx) < 5) {
				dx = 0;
			}
			if (Math.abs(dy) < 5) {
				dy = 0;
			}
			if (dx == 0 && dy == 0) {
				animation = idleAnimation;
			}
			speed.set(dx, dy);
			speed.setLength(200);
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		boolean flipX = facingLeft;
		float correctionX = 0;
		TextureRegion tr = animation.getKeyFrame(stateTime);
		if (justHit > 0) {
			// takeDamage sets justHit to 0.2, so percentage falls from 1 to 0. The tint fades from
			// (0.7, 0, 0) toward (0.7, 1, 1).
			float percentage = justHit / 0.2f;
			spriteBatch.setColor(0.7f, 1 - percentage, 1 - percentage, 1f);
		}
		if (flipX) {
			// Wider attack frames are shifted left when flipped. A 230-wide frame in 200-wide
			// bounds moves 30 units.
			correctionX = tr.getRegionWidth() - bounds.width;
		}
		spriteBatch.draw(tr.getTexture(), bounds.x - correctionX, bounds.y + z, origin.x, origin.y,
			tr.getRegionWidth(), tr.getRegionHeight(), 1, 1, 0, tr.getRegionX(), tr.getRegionY(),
			tr.getRegionWidth(), tr.getRegionHeight(), flipX, false);
		// The colour is restored so later draws in the batch are not tinted.
		spriteBatch.setColor(1f, 1f, 1f, 1f);
		if (healthPoints < maxHealthPoints) {
			healthBar.draw(spriteBatch);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void reset() {
		alive = true;
		dying = false;
		healthPoints = maxHealthPoints;
		healthBar.refresh(healthPoints, maxHealthPoints);
		regenTimer = 0;
		// stopFighting runs before enemy is nulled, so the old enemy is still released.
		stopFighting();
		hittable = true;
		attackTimer = 0;
		animation = moveAnimation;
		stateTime = 0;
		justHit = 0;
		enemy = null;
		enemySpot.set(0, 0);
		// Guard spot is zeroed; setGuardSpot must follow before the soldier is placed.
		guardSpot.set(0, 0);
	}

	public void setMaxHealthPoints(int healthPoints) {
		maxHealthPoints = healthPoints;
		this.healthPoints = healthPoints;
	}

	public void fromConfig(TowerDataCell dataCell) {
		maxHealthPoints = dataCell.soldierHP;
		regen = dataCell.soldierRegenHpSec;
		damage = dataCell.soldierDmg;
		range = dataCell.soldierRange;
		dodgeChance = dataCell.specialChance;
		// With an action rate of 2, attackDelay is 0.5 s. A rate of 0 gives an infinite delay, so
		// the timer never passes it.
		attackDelay = (1f / dataCell.soldierActionRate);
		reset();
	}

	public void takeDamage(int damage, int magicDamage) {
		// Physical and magic damage subtract equally.
		healthPoints -= damage + magicDamage;
		healthBar.refresh(healthPoints, maxHealthPoints);
		justHit = 0.2f;
		// healthPoints may go below zero. The isAlive check plus kill's dying guard keep the death
		// from restarting.
		if (healthPoints <= 0 && isAlive()) {
			kill();
		}
	}

	public void setGuardSpot(Vector2 spot) {
		guardSpot.x = spot.x;
		guardSpot.y = spot.y;
		animation = moveAnimation;
		stopFighting();
	}

	protected void stopFighting() {
		if (enemy != null) {
			((EnemyWalker) enemy).stopFighting();
		}
		fighting = false;
	}

	public void fight(Enemy enemy) {
		fighting = true;
		this.enemy = enemy;
		animation = moveAnimation;
		// The target is the enemy's centre shifted toward the soldier by the smaller of the two
		// ranges. With the enemy at x = 300, the soldier at 400 and ranges 50 and 80, the target
		// is x = 350.
		enemySpot.x = enemy.getCenterX();
		enemySpot.y = enemy.getCenterY();
		if (enemy.getCenterX() < getCenterX()) {
			enemySpot.x += Math.min(range, enemy.getRange());
		} else {
			enemySpot.x -= Math.min(range, enemy.getRange());
		}
	}

	public boolean isFighting() {
		return fighting;
	}

	@Override
	public void kill() {
		if (!dying) {
			dying = true;
			hittable = false;
			stateTime = 0;
			animation = deathAnimation;
			// Zeroes movement so the corpse stays put while the death animation plays.
			speed.setLength(0);
		}
	}

	public TowerType getType() {
		return type;
	}

	@Override
	public void remove() {
		super.remove();
		// Unlike kill, this skips the death animation.
		alive = false;
		hittable = false;
	}
}
