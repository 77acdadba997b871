/*
 * Holds every live effect in one static list. Each create method builds an effect, adds it and
 * returns it so the caller can position it; update advances all effects and drops finished ones,
 * and draw renders them in insertion order. initialize must run before any create, update or draw
 * call, while reset only clears a list that already exists.
 */
package fi.evlanor.tiko.crossguard.regalrest.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.tower.Projectile;

/**
 * 
 * Initializes and manages visual effects
 * 
 */

public class VisualEffectManager {

	static Array<VisualEffect> effects;

	public static void initialize() {
		// Starts with room for four; the array grows as effects are added.
		effects = new Array<VisualEffect>(4);
	}

	public static ExplosionEffect createExplosion() {
	    ExplosionEffect e = new ExplosionEffect();
	    effects.add(e);
	    return e;
    }

	public static void update(float delta) {

        // All effects update before any removal, so one that finishes this frame is gone before a
        // draw called after update.
        for(VisualEffect e : effects)
            e.update(delta);

        // remove effects that are done
		for(int i = effects.size-1; i >= 0; i--){
		    // Walking backwards keeps the indices of unvisited entries valid while removing;
		    // removal matches by identity.
		    VisualEffect e = effects.get(i);
		    if(e.isDone())
                effects.removeValue(e, true);
        }
	}

	public static void draw(SpriteBatch spriteBatch) {
		for(VisualEffect e : effects)
			e.draw(spriteBatch);
	}

	public static HitExplosionEffect createOnHitExplosion(Enemy targetEnemy) {
		HitExplosionEffect e = new HitExplosionEffect(targetEnemy);
		effects.add(e);
		return e;
	}

	public static FireExplosionEffect createFireExplosion() {
		FireExplosionEffect e = new FireExplosionEffect();
		effects.add(e);
		return e;
	}

	public static void reset() {
		if(effects != null) {
			effects.clear();
		}
	}

	public static SpellTargetEffect createSpellTarget() {
		SpellTargetEffect e = new SpellTargetEffect();
		effects.add(e);
		return e;
	}

	public static HitSplashEffect createOnHitSplatter(Enemy enemy, Projectile projectile) {
		HitSplashEffect effect = new HitSplashEffect(enemy, projectile.getType());
		// Rotation is set from the projectile before the effect is stored.
		effect.setupRotation(projectile);
		effects.add(effect);
		return effect;
	}

	public static TutorialArrowEffect createTutorialArrow() {
		TutorialArrowEffect effect = new TutorialArrowEffect();
		effects.add(effect);
		return effect;
	}

	public static RallyTargetEffect createRallyTarget() {
		RallyTargetEffect e = new RallyTargetEffect();
		effects.add(e);
		return e;
	}
}
