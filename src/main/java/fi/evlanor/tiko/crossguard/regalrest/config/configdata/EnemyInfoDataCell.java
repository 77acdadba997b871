/*
 * Single info string stored per enemy type by EnemyInfoConfig.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

public class EnemyInfoDataCell extends ConfigDataCell {

    public String info;

}
