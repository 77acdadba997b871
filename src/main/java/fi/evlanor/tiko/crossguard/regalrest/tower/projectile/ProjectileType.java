/*
 * Names the four kinds of projectile that towers can fire.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower.projectile;

public enum ProjectileType {
    ARROW,
    CANNON,
    METEOR,
    MAGIC
}
