/*
 * Spawns one wave of enemies on a tiled map from the config wave data for a level and a 1-based
 * wave number. Each enemy group list in the wave data is tied to the map path with the same index,
 * and its groups run one after another through inner spawners that emit enemies at even intervals
 * with small random offsets. Callers set the shared generator, then call update each frame until
 * isDone.
 */
package fi.evlanor.tiko.crossguard.regalrest.level;

import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.WaveDataCell;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.WaveEnemyGroup;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

public class LevelWave {
    
    /*----------------------------------------
        Instance variables
    -----------------------------------------*/
    private RandomXS128 rng;
    
    /**
     * Built from objects named Path1, Path2 and so on up to the layer's object count; group list i
     * uses paths.get(i), so the wave data must not have more group lists than the map has paths.
     */
    Array<LevelPath> paths = new Array<LevelPath>();
    
    Array<EnemySpawner> spawners = new Array<EnemySpawner>();
    
    float groupTimer = 0.0f;
    float waveInterval = 2.0f;
    int groupIndex = 0;
    
    private float elapsedTime = 0.0f;
    private float duration;
    
    Array<WaveEnemyGroup[]> groups;
    /**
     * For each path, the index of its running spawner; it equals that path's spawner count once
     * all its groups have finished.
     */
    Array<Integer> pathSpawnerIndices;
    Array<Array<EnemySpawner>> pathSpawners;
    
    
    
    /*----------------------------------------
        Constructor(s)
    -----------------------------------------*/
    public LevelWave(TiledMap tiledMap, int levelNum, int waveNum) {
        String pathName = "Path";
        MapObjects objects = tiledMap.getLayers().get(pathName).getObjects();
        
        int size = objects.getCount();
        int i;
        
        for (i = 0; i < size; i++) {
            paths.add(new LevelPath((PolylineMapObject)objects.get(pathName + (i+1))));
        }
        
        // The config stores waves from index 0, so wave 1 reads entry 0.
        WaveDataCell wave = ConfigLoader.getLevel(levelNum).getWave(waveNum - 1);
        
        this.duration = wave.getDuration();
        this.groups = wave.getEnemyGroups();
        
        this.pathSpawnerIndices = new Array<Integer>();
        this.pathSpawners = new Array<Array<EnemySpawner>>();
        
        // One list of spawners per path; each path runs its spawners one after another.
        for (i = 0; i < this.groups.size; i++) {
            this.pathSpawners.add(new Array<EnemySpawner>());

            for (int j = 0; j < this.groups.get(i).length; j++) {
                this.pathSpawners.get(i).add(new EnemySpawner(this.groups.get(i)[j], i));
            }
            
            this.pathSpawnerIndices.add(0);
        }
        
        this.waveInterval = this.duration / this.groups.get(0).length;
        
        this.groupTimer = this.waveInterval;
    }

    
    
    /*----------------------------------------
        Public methods
    -----------------------------------------*/
    public void update(float delta) {
        int index;
        
        for (int i = 0; i < this.pathSpawners.size; i++) {
            index = this.pathSpawnerIndices.get(i);
            
            // Paths advance independently. When a spawner finishes, the next one on that path
            // starts on the following update instead of getting the rest of this frame's time.
            if (index < this.pathSpawners.get(i).size) {
                this.pathSpawners.get(i).get(index).update(delta);
                
                if (this.pathSpawners.get(i).get(index).isDone()) {
                    this.pathSpawnerIndices.set(i, index + 1);
                }
            }
        }
    }
    
    public boolean isDone() {
        // The slowest path decides when the wave is finished.
        for (int i = 0; i < this.pathSpawnerIndices.size; i++) {
            if (this.pathSpawnerIndices.get(i) < this.pathSpawners.get(i).size) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Rewinds every spawner and path position so the wave can be replayed; the random generator
     * keeps its state here.
     */
    public void reset() {
        this.groupTimer = 0;
        this.elapsedTime = 0;
        this.groupIndex = 0;
        
        for (Array<EnemySpawner> ps : this.pathSpawners) {
            for (int i = 0; i < ps.size; i++) {
                ps.get(i).reset();
            }
        }
        
        for (int i = 0; i < this.pathSpawnerIndices.size; i++) {
            this.pathSpawnerIndices.set(i, 0);
        }
    }
    
    /**
     * Must be set before the first spawn, because randomOffset reads this field.
     */
    public void setRNG(RandomXS128 rng) {
        this.rng = rng;
    }
    
    private class EnemySpawner {
        
        /*----------------------------------------
            Instance variables
        -----------------------------------------*/
        private float deltaSum;
        private int enemyIndex = 0;
        private int enemyCount;
        
        private float spawnInterval;
        private float totalTime = 0.0f;
        
        private LevelPath path;
        private WaveEnemyGroup group;
        
        
        /*----------------------------------------
            Constructor(s)
        -----------------------------------------*/
        public EnemySpawner(WaveEnemyGroup group, int pathIndex) {
            this.path = paths.get(pathIndex);
            this.group = group;
            this.enemyCount = group.getAmount();
            // For example, 4 enemies over 8 seconds gives one every 2 seconds.
            this.spawnInterval = group.getDuration() / this.enemyCount;
        }
        
        
        /*----------------------------------------
            Public methods
        -----------------------------------------*/
        public boolean isDone() {
            // A group keeps its slot for its full duration even after its last enemy has spawned.
            return (this.enemyIndex >= this.enemyCount && this.totalTime >= this.group.getDuration());
        }
        
        public void update(float delta) {
            // On the first update deltaSum is still 0, so nothing spawns here; on the second the
            // first enemy appears at once, without waiting a full interval.
            if (enemyIndex == 0 && deltaSum > 0.0f) {
                spawnEnemy();
            }

            deltaSum += delta;
            totalTime += delta;
            
            if (deltaSum >= spawnInterval) {
                // Subtracting keeps the leftover time so spawns do not drift with uneven frames:
                // with interval 2 and deltaSum 2.3, 0.3 carries over.
                deltaSum -= spawnInterval;
                
                spawnEnemy();
            }
        }
        
        private void spawnEnemy() {
            String enemy = group.getEnemy(enemyIndex);
            // Empty or NONE entries still use a slot, leaving a gap; other names must match an
            // Enemy.Type constant or valueOf throws.
            if (!enemy.isEmpty() && !enemy.equals("NONE")) {
                Enemy temp = GameObjectManager.createEnemy(Enemy.Type.valueOf(enemy));
                temp.setPathOffset(randomOffset(), randomOffset());
                temp.setup(path);
            }
            
            enemyIndex++;
        }
        
        private float randomOffset() {
            // nextFloat is in [0, 1), so each offset falls in [-50, 50).
            return rng.nextFloat() * 100 - 50;
        }
        
        public void reset() {
            this.deltaSum = 0.0f;
            this.totalTime = 0.0f;
            this.enemyIndex = 0;
        }
    }
}
