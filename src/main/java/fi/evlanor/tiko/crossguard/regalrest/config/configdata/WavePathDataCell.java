/*
 * Enemy groups for one path in a wave; by default only the middle of three slots is filled.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

public class WavePathDataCell extends ConfigDataCell {

    int path;
    WaveEnemyGroup [] groups;

    public WavePathDataCell() {
        path=0;
        groups = new WaveEnemyGroup[3];
        groups[0] = null;
        groups[1] = new WaveEnemyGroup();
        groups[2] = null;
    }

}
