package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

/**
 * Spell tuning values from json; each group applies only to its own spell.
 */
public class SpellDataCell {
    public float cooldown;

    // AOE spell data
    public int damage;
    public int meteorsPerAoe;

    // Summon spell data
    public int defaultQuantity;
    public float soldierLifespan;   // seconds
    public float actionRateIncrease;    // flat % reduction

    // Slow spell data
    public float defaultDuration;
    public float cooldownDecreasePerMagic;
    public float durationPerBow;

}
