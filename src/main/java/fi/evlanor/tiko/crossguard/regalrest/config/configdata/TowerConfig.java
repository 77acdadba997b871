/*
 * Holds one tower data cell per tower type, keyed by the TowerType constant name.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;

import java.util.HashMap;

public class TowerConfig {

    HashMap<String, TowerDataCell> towers;

    /**
     * Prefills all sixteen listed types with blank cells, so get returns a non-null cell for each
     * of them even before any values are assigned; a type not put here yields null.
     */
    public TowerConfig() {
        towers = new HashMap<String, TowerDataCell>(16);
        towers.put(TowerType.ARCHER.name(), new TowerDataCell());
        towers.put(TowerType.MARKSMAN.name(), new TowerDataCell());
        towers.put(TowerType.DWARVEN_SNIPER.name(), new TowerDataCell());
        towers.put(TowerType.ELVEN_RANGER.name(), new TowerDataCell());
        towers.put(TowerType.CRYSTAL.name(), new TowerDataCell());
        towers.put(TowerType.GREATERCRYSTAL.name(), new TowerDataCell());
        towers.put(TowerType.MONK.name(), new TowerDataCell());
        towers.put(TowerType.WIZARD.name(), new TowerDataCell());
        towers.put(TowerType.CANNON.name(), new TowerDataCell());
        towers.put(TowerType.GREATERCANNON.name(), new TowerDataCell());
        towers.put(TowerType.DRAGON.name(), new TowerDataCell());
        towers.put(TowerType.ANTIAIR.name(), new TowerDataCell());
        towers.put(TowerType.GUARDSMEN.name(), new TowerDataCell());
        towers.put(TowerType.KNIGHTS.name(), new TowerDataCell());
        towers.put(TowerType.SAMURAI.name(), new TowerDataCell());
        towers.put(TowerType.MARINES.name(), new TowerDataCell());
    }

    /**
     * The cell is returned typed as ConfigDataCell, so callers must cast it to TowerDataCell to
     * read its fields.
     */
    public ConfigDataCell get(TowerType type) {
        return towers.get(type.name());
    }
}
