package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

/**
 * A configuration file component to declare the waves in a level.
 */
public class LevelDataCell extends ConfigDataCell {

    int levelNumber;
    WaveDataCell[] waves;
    int startMoney;

    /**
     * These defaults stay in place for any field the json omits.
     */
    public LevelDataCell() {
        levelNumber = 1;
        waves = new WaveDataCell[2];
        waves[0] = new WaveDataCell();
        waves[1] = new WaveDataCell();
    }

    /**
     * Zero-based index; an out-of-range index throws.
     */
    public WaveDataCell getWave(int index) {
        return waves[index];
    }

    public int getStartMoney() {
        return startMoney;
    }
}
