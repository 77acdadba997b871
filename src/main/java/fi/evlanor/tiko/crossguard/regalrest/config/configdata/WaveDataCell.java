/*
 * One wave of a level: its duration, 30 seconds by default, and an enemy group array for each
 * path.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import com.badlogic.gdx.utils.Array;

public class WaveDataCell extends ConfigDataCell {

    int waveNumber;
    WavePathDataCell[] pathWaves;
    float waveDuration;

    public WaveDataCell() {
        waveDuration = 30;
        pathWaves = new WavePathDataCell[2];
        pathWaves[0] = new WavePathDataCell();
        pathWaves[1] = new WavePathDataCell();
    }

    /**
     * Returns one entry per path in path order, each being that path's own groups array, which can
     * hold null slots as WavePathDataCell's default does.
     */
    public Array<WaveEnemyGroup[]> getEnemyGroups() {
        Array<WaveEnemyGroup[]> groupArray = new Array<WaveEnemyGroup[]>(3);
        for (WavePathDataCell pathWave : pathWaves) {
            groupArray.add(pathWave.groups);
        }
        return groupArray;
    }

    public float getDuration() {
        return waveDuration;
    }

}
