package fi.evlanor.tiko.crossguard.regalrest;

import fi.evlanor.tiko.crossguard.regalrest.tower.BowTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;

import java.util.ArrayList;

/**
 * Speeds up all towers for a while. Cooldown and duration are worked out again from the current
 * tower mix on each cast.
 */
public class FrenzySpell extends Spell {

    private float duration;

    public FrenzySpell() {
        super(Spell.Type.FRENZY);
    }

    /**
     * Updates the spell state.
     *
     * @param delta delta time in seconds.
     */
    @Override
    public void update(float delta) {
        super.update(delta);
        // active and deltaSum come from Spell. The frenzy ends once the time summed since
        // activation reaches this cast's duration.
        if (active && deltaSum >= duration) {
            endFrenzyOnTowers();
            active = false;
        }
    }

    /**
     * Activates the spell. Cooldown and frenzy duration depend on amount and type of towers.
     */
    @Override
    public void activate() {
        super.activate();
        // Bonuses are counted from the towers present at the moment of casting.
        applyTowerBonuses();
        startFrenzyOnTowers();
    }

    /**
     * Calls startFrenzy() on all towers.
     */
    private void startFrenzyOnTowers() {
        ArrayList<GameObject> towers = GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER);

        for (GameObject object : towers) {
            ((Tower) object).startFrenzy(config.actionRateIncrease);
        }
    }

    /**
     * Calls endFrenzy() on all towers.
     */
    private void endFrenzyOnTowers() {
        // The tower list is fetched again here, so towers built during the frenzy also get
        // endFrenzy(), though they never got startFrenzy().
        ArrayList<GameObject> towers = GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER);

        for (GameObject object : towers) {
            ((Tower) object).endFrenzy();
        }
    }

    /**
     * Sets cooldown and duration based upon the types of towers.
     */
    private void applyTowerBonuses() {
        int magicCounter = 0;
        int bowCounter = 0;
        ArrayList<GameObject> towers = GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER);

        for (GameObject object : towers) {
            Tower tower = (Tower)object;
            if (tower.getImplementation() instanceof MagicTower) {
                magicCounter++;
            } else if (tower.getImplementation() instanceof BowTower) {
                bowCounter++;
            }
        }

        // Example: cooldown 60, decrease 0.1 and 3 magic towers give 60 * 0.7 = 42. The clamp
        // keeps the factor at 0 rather than negative when there are many magic towers.
        cooldownDuration = config.cooldown * Math.max(1.0f - magicCounter * config.cooldownDecreasePerMagic, 0.0f);
        // Example: default 5, 1 per bow and 2 bow towers give 7. Towers of other kinds add nothing
        // to cooldown or duration.
        duration = config.defaultDuration + bowCounter * config.durationPerBow;
    }

}
