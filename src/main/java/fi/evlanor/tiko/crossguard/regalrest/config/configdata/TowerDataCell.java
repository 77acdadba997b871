/*
 * Per-tower stat block; besides basic attack values it carries magic damage, debuff,
 * damage-over-time and soldier stats, all defaulting to zero unless assigned.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

public class TowerDataCell extends ConfigDataCell {

    public int damage;
    public int range;
    public int aoeRadius;
    public int chain;
    public float specialChance;
    public float actionRate;
    public int price;

    public int magicDmg;

    public float debuffDuration;
    public int debuffAmount;

    public float damageOverTimeDuration;
    public int damageOverTime;

    public int soldierDmg;
    public int soldierRange;
    public int soldierHP;
    public int soldierRegenHpSec;
    public float soldierActionRate;

}
