package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

/**
 * Per-enemy stats loaded from json by field name; keys must match these names.
 */
public class EnemyDataCell {

    public int maxHP;
    public int damage;
    public int speed;
    public int range;
    public int killReward;
    public int sleepDepthDmg;
    public int sleepQualityDmg;

    public float actionRate;    //time in seconds between attacks

    public int auraRadius;      //amount of cells
    public float auraStrength;  //% of the stat
    public float armor;         //% of the stat

}
