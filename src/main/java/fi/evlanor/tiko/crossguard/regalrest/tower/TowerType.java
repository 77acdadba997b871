/*
 * Lists the tower kinds, each with a stage from 1 to 3 and a flag for whether it has a rally
 * point.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

public enum TowerType {
    ARCHER(1, false),
    MARKSMAN(2, false),
    DWARVEN_SNIPER(3, false),
    ELVEN_RANGER(3, false),
    CRYSTAL(1, false),
    GREATERCRYSTAL(2, false),
    MONK(3, false),
    WIZARD(3, true),
    CANNON(1, false),
    GREATERCANNON(2, false),
    DRAGON(3, false),
    ANTIAIR(3, false),
    GUARDSMEN(1, true),
    KNIGHTS(2, true),
    SAMURAI(3, true),
    MARINES(3, true);

    public final int stage;
    /**
     * This flag is true only for WIZARD, GUARDSMEN, KNIGHTS, SAMURAI and MARINES.
     */
    public final boolean hasRallyPoint;

    TowerType(int stage, boolean hasRallyPoint){
        this.stage = stage;
        this.hasRallyPoint = hasRallyPoint;
    }

}
