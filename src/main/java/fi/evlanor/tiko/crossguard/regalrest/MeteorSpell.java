package fi.evlanor.tiko.crossguard.regalrest;

import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffect;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.tower.CannonTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.MeteorSpellProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;

import java.util.ArrayList;

public class MeteorSpell extends Spell {

    int meteorCount = 3;
    private float meteorInterval = 0.5f;

    public MeteorSpell() {
        super(Spell.Type.METEOR);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // Nothing spawns while inactive.
        if (!active) return;

        // At most one meteor per update. Subtracting the interval instead of zeroing carries any
        // leftover time, which keeps the spacing even.
        if (deltaSum >= meteorInterval && meteorCount > 0) {
            deltaSum -= meteorInterval;
            createMeteor();
            meteorCount--;
        }
        if (meteorCount <= 0) {
            active = false;
        }
    }

    private void createMeteor() {
        MeteorSpellProjectile projectile = GameObjectManager.createMeteorProjectile();

        // Each meteor starts 500 units along x and 1000 along z from the target and falls onto the
        // spell position.
        projectile.setPosOrigin(position.x + 500, position.y, position.z + 1000);
        projectile.setTarget(position.x, position.y, position.z);

        projectile.setDamages(0, config.damage);
    }

    @Override
    public void reset() {
        super.reset();

        deltaSum = meteorInterval;      // Let first meteor fall at same time as activated
        active = false;
    }

    @Override
    public void activate() {
        super.activate();

        // Fetch target marker from manager and place it at spell position
        VisualEffect effect = VisualEffectManager.createSpellTarget();
        effect.setPosition(position.x, position.y);

        // Bonuses are counted at activation, so towers built afterwards do not change this cast.
        applyTowerBonuses();
    }

    /*
     * Modify cooldown duration and amount of meteors based on towers on map
     */
    private void applyTowerBonuses() {
        int magicCounter = 0;
        int cannonCounter = 0;

        ArrayList<GameObject> towers = GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER);

        // instanceof also counts subclasses of MagicTower and CannonTower.
        for (GameObject object : towers) {
            Tower tower = (Tower) object;
            if (tower.getImplementation() instanceof MagicTower) {
                magicCounter++;
            } else if (tower.getImplementation() instanceof CannonTower) {
                cannonCounter++;
            }
        }

        // Modify cooldown based on magic towers, but cooldown time cannot go under 0.
        cooldownDuration = config.cooldown * Math.max(1f - (magicCounter * config.cooldownDecreasePerMagic), 0);
        // Increase amount of meteors based on cannon towers
        meteorCount = config.defaultQuantity + (config.meteorsPerAoe * cannonCounter);
    }
}
