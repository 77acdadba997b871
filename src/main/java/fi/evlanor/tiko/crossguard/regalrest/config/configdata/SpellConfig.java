/*
 * Maps spell type constant names to their data cells; get returns null for a name with no entry.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import fi.evlanor.tiko.crossguard.regalrest.Spell;

import java.util.HashMap;

public class SpellConfig {

    HashMap<String, SpellDataCell> spells;

    public SpellConfig() {
        spells = new HashMap<String, SpellDataCell>(3);
    }

    public SpellDataCell get(Spell.Type type) {
        return spells.get(type.name());
    }
}
