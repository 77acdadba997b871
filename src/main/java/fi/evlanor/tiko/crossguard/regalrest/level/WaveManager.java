/*
 * Runs a level's five waves in order, moving on when the current one reports done, and reports
 * 1-based wave progress to the level. All waves share one generator seeded with the level number,
 * so enemy offsets follow the same sequence each time the level is played from a reset.
 */
package fi.evlanor.tiko.crossguard.regalrest.level;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;

public class WaveManager {
    /*----------------------------------------
        Instance variables
    -----------------------------------------*/
    private final Array<LevelWave> waves;
    
    private RandomXS128 rng;
    private final int seed;
    private int currentWaveNumber;
    private LevelWave currentWave;   
    
    /*----------------------------------------
        Constructor(s)
    -----------------------------------------*/
    
    public WaveManager(TiledMap tiledMap, int levelNum) {
        waves = new Array<LevelWave>(true, 5);
        seed = levelNum;
        this.rng = new RandomXS128(seed);
        
        LevelWave wave;
        
        for (int i = 0; i < 5; i++) {
            wave = new LevelWave(tiledMap, levelNum, i + 1);
            wave.setRNG(this.rng);
            waves.add(wave);
        }
                
        currentWaveNumber = 1;
        currentWave = waves.get(currentWaveNumber - 1);
    }
                
    /*----------------------------------------
        Public methods
    -----------------------------------------*/           
    public void update(float delta) {
        currentWave.update(delta);
        
        // The switch happens in the same update the wave finishes, and the new wave gets its first
        // update on the next frame. After the last wave finishes it stays current.
        if (currentWave.isDone() && currentWaveNumber < waves.size) {
            currentWaveNumber++;
            currentWave = waves.get(currentWaveNumber - 1);
        }
    }

    public boolean isDone() {
        boolean lastWave = currentWaveNumber == waves.size;
        
        return lastWave && currentWave.isDone();
    }
    
    public void reset() {
        currentWaveNumber = 1;
        currentWave = waves.get(currentWaveNumber - 1);
        
        for (LevelWave wave : waves) {
            wave.reset();
        }
        
        // Reseeding makes a replay draw the same offsets as the first run.
        this.rng.setSeed(this.seed);
    }
    
    public int getCurrentWave() {
        return currentWaveNumber;
    }
    
    public int getTotalWaves() {
        return 5; 
    }
}
