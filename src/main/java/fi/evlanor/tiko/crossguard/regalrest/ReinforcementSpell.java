/*
 * Reinforcement spell that, on each cast, shortens its cooldown for every magic tower in play and
 * spawns soldiers at its position through one of two spawners used in turn. Because the spawners
 * alternate, a new cast starts on one spawner while the other may still be running from the
 * previous cast. update resets finished spawners and advances active ones.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffect;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.tower.GuardsmenTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.ReinforcementSpawner;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;

import java.util.ArrayList;

public class ReinforcementSpell extends Spell {

    /**
     * Field initializers run after the Spell constructor has set config, so the lifespan can be
     * read here.
     */
    private float duration = config.soldierLifespan; //seconds
    private ReinforcementSpawner spawnerOne;
    private ReinforcementSpawner spawnerTwo;
    private ReinforcementSpawner spawner;

    public ReinforcementSpell() {
        super(Type.REINFORCEMENT);
        spawnerOne = new ReinforcementSpawner(duration);
        spawnerTwo = new ReinforcementSpawner(duration);
        spawner = spawnerOne;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if(spawnerOne.isDone()) {
            spawnerOne.reset();
        } else if(spawnerOne.isActive()){
            spawnerOne.update(delta);
        }

        if(spawnerTwo.isDone()) {
            spawnerTwo.reset();
        } else if(spawnerTwo.isActive()) {
            spawnerTwo.update(delta);
        }

    }

    /**
     * The Spell constructor calls reset before the spawners exist, hence the null checks.
     */
    @Override
    public void reset() {
        super.reset();
        if(spawnerOne != null) spawnerOne.reset();
        if(spawnerTwo != null) spawnerTwo.reset();
    }

    @Override
    public void activate() {
        super.activate();
        VisualEffect effect = VisualEffectManager.createSpellTarget();
        effect.setPosition(position.x, position.y);
        applyTowerBonuses();
        // Bonuses are applied before spawning; then the current spawner is activated, and the
        // other one becomes current for the next cast and for setPosition.
        spawnSoldiers();
        spawner.activate();
        if(spawner == spawnerOne) {
            spawner = spawnerTwo;
        }
        else {
            spawner = spawnerOne;
        }
    }

    private void spawnSoldiers() {

        ArrayList<GameObject> towers = GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER);
        for(GameObject object : towers) {
            Tower tower = (Tower) object;
            if(tower.getImplementation() instanceof GuardsmenTower) {
                spawner.spawnSoldier(tower.getType());
            }
        }

        // if no guardsmen towers, spawn a basic soldier
        if(spawner.soldierCount() < 1) {
            spawner.spawnSoldier(TowerType.GUARDSMEN);
        }
    }

    private void applyTowerBonuses() {
        int magicCounter = 0;
        ArrayList<GameObject> towers = GameObjectManager.getByType(GameObjectManager.ObjectType.TOWER);

        for(GameObject object : towers) {
            Tower tower = (Tower) object;
            if(tower.getImplementation() instanceof MagicTower) {
                ++magicCounter;
            }
        }
        // Example: with a base cooldown of 30, a decrease of 0.1 per magic tower and three magic
        // towers, the cooldown is 30 * 0.7 = 21; ten or more such towers clamp it to 0.
        cooldownDuration = config.cooldown * Math.max((1 - magicCounter * config.cooldownDecreasePerMagic), 0f);
    }

    public boolean isActive() {
        // Stays true from activation until deltaSum, the delta accumulated since then, reaches 10.
        return active && deltaSum < 10;
    }

    @Override
    public void setPosition(float x, float y, float z) {
        super.setPosition(x, y, z);
        spawner.setPosition(x, y, z);
    }
}
