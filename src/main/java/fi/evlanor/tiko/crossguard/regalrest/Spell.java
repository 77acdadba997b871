/*
 * Base for spells: activate starts the active phase and a cooldown, update accumulates time for
 * both, and reset clears them. Subclasses set cooldownDuration. The constructor loads per-type
 * config and then calls reset, so a subclass override of reset runs before that subclass's own
 * fields are set.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.math.Vector3;

import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.SpellDataCell;

public abstract class Spell {

    public enum Type {
        METEOR, REINFORCEMENT, FRENZY
    }

    protected boolean active; // point where spell animation is active
    private boolean cooling = false; // cooldown
    protected float cooldownDuration;
    private float cooldownTimer;
    protected float deltaSum;

    protected SpellDataCell config;
    Vector3 position = new Vector3();

    public Spell(Type type) {
        config = ConfigLoader.getSpellConfig(type);
        reset();
    }

    public boolean isCooling() { return cooling; }

    /**
     * A cooldown of zero counts as fully cooled, rather than the NaN of 0/0.
     */
    public float getCooldownProgress() { return cooldownDuration > 0 ? Math.min(cooldownTimer / cooldownDuration, 1) : 1; }

    public void setPosition(float x, float y, float z) {
        position.x = x;
        position.y = y;
        position.z = z;
    }

    public void update(float delta) {
        if(active) {
            deltaSum += delta;
        }

        if(cooling) {
            // The timer grows until it reaches the duration, and cooling clears on the following
            // update; for example, a duration of 2 with a delta of 0.5 gives timers 0.5, 1, 1.5
            // and 2, and cooling ends on the fifth call.
            if (cooldownTimer < cooldownDuration) {
                cooldownTimer += delta;
            } else {
                cooldownTimer = 0;
                cooling = false;
            }
        } else {
            cooldownTimer = 0;
            cooling = false;
        }
    }

    public void activate() {
        active = true;
        cooling = true;
        cooldownTimer = 0;
    }

    public void reset() {
        active = false;
        cooling = false;
        cooldownTimer = 0;
        deltaSum = 0;
    }
}
