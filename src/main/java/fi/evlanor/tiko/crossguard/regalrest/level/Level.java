package fi.evlanor.tiko.crossguard.regalrest.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthoCachedTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.evlanor.tiko.crossguard.regalrest.GameAssetManager;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.King;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One playable level loaded from a Tiled map: tile layers, cached tree and platform sprites, the
 * building platforms, the waves and the King placed at the end of the path.
 */
public class Level {
    /**
     * Normal size of a tile in tilemap in pixels.
     */
    public static final int TILE_SIZE = 128;
    
    
    /*----------------------------------------
        Instance variables
    -----------------------------------------*/
    private final TiledMap tiledMap;
    private float width;
    private float height;
    
    private final WaveManager waveManager;
    private final LevelPlatforms platforms;
    private final OrthoCachedTiledMapRenderer tiledMapRenderer;
    
    private final float waveStartX;
    private final float waveStartY;
    private final float pathLastX;
    private final float pathLastY;
    
    private final King king;
    private SpriteCache environmentCache;
    private SpriteBatch spriteBatch;
    
    
    /*----------------------------------------
        Constructor(s)
    -----------------------------------------*/
    /**
     * Create a new level.
     * @param pathToMap Path to the map file.
     * @param levelIndex The index of the level.
     */
    public Level(String pathToMap, int levelIndex) {
        // finishLoading blocks until every queued asset is loaded, so the map can be read right
        // after. A map that is already loaded is reused.
        AssetManager am = GameAssetManager.getAssetManager();
        if (!am.isLoaded(pathToMap, TiledMap.class)) {
            am.load(pathToMap, TiledMap.class);
            am.finishLoading();
        }
        tiledMap = am.get(pathToMap, TiledMap.class);
        // The map "width" and "height" properties count tiles, so they are scaled to pixels. For
        // example, a map 20 tiles wide gives 20 * 128 = 2560.
        width = tiledMap.getProperties().get("width", Integer.class) * TILE_SIZE;
        height = tiledMap.getProperties().get("height", Integer.class) * TILE_SIZE;
        
        waveManager = new WaveManager(tiledMap, levelIndex);
        platforms = new LevelPlatforms(tiledMap.getLayers().get("Platforms"));
        tiledMapRenderer = new OrthoCachedTiledMapRenderer(tiledMap);
        
        // The "Path" layer must hold a polyline named "Path1". The vertices are flattened x,y
        // pairs in map coordinates. Indices 2 and 3 are the second vertex, so the path needs at
        // least two vertices.
        PolylineMapObject path = (PolylineMapObject)tiledMap.getLayers().get("Path").getObjects().get("Path1");
        float[] vertices = path.getPolyline().getTransformedVertices();
        waveStartX = vertices[2];
        waveStartY = vertices[3];
        
        // The last x,y pair is the end of the path, where setup places the King.
        pathLastX = vertices[vertices.length - 2];
        pathLastY = vertices[vertices.length - 1];
        
        king = GameObjectManager.acquireKing();
        
        // The cache must exist before cacheEnvironment adds sprites to it.
        environmentCache = new SpriteCache();
        cacheEnvironment();
        spriteBatch = new SpriteBatch();
    }
    
    
    
    
    /*----------------------------------------
        Public methods
    -----------------------------------------*/
    /**
     * Add "Trees" and "Platforms" layers to be rendered to gpu memory. 
     */
    private void cacheEnvironment() {
        // Both the "Trees" and "Platforms" layers must exist. Sorting top to bottom makes lower
        // objects draw later, over the ones behind them. All trees go in before the platforms, so
        // platforms draw over trees.
        Array<TextureMapObject> trees = tiledMap.getLayers().get("Trees").getObjects().getByType(TextureMapObject.class);
        trees.sort(new TextureMapObjectComparator());
        Array<TextureMapObject> platforms = tiledMap.getLayers().get("Platforms").getObjects().getByType(TextureMapObject.class);
        platforms.sort(new TextureMapObjectComparator());
        environmentCache.beginCache();
        for (TextureMapObject tree : trees) {
            environmentCache.add(tree.getTextureRegion(), tree.getX(), tree.getY());
        }
        for (TextureMapObject platform : platforms) {
            environmentCache.add(platform.getTextureRegion(), platform.getX(), platform.getY());
        }
        environmentCache.endCache();
    }
    
    /**
     * Render the level.
     * @param camera The camera through which the level is seen in the game world.
     */
    public void draw(OrthographicCamera camera) {
        // Tile layers are drawn first, and the cached sprites are drawn over them.
        tiledMapRenderer.setView(camera);
        tiledMapRenderer.render();
        
        // Alpha blending lets the transparent pixels of the tree and platform textures show the
        // tiles beneath.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        environmentCache.setProjectionMatrix(camera.combined);
        environmentCache.begin();
        // Id 0 is the only cache that cacheEnvironment builds.
        environmentCache.draw(0);
        environmentCache.end();
    }
    
    /**
     * Update the level. This handles spawning Enemies.
     * @param delta The time between the last and current frame in seconds.
     */
    public void update(float delta) {
        waveManager.update(delta);
    }
    
    /**
     * Checks if all enemies on the level are dead.
     * @return True of all enemies are dead, false if not.
     */
    private boolean allEnemiesDead() {
        // <= also treats a negative count as none left.
        return GameObjectManager.enemiesLeft() <= 0;
    }
    
    public int getDepthLives() {
        return king.getLivesDepth();
    }
    
    public float getWidth() {
        return width;
    }
    
    public float getHeight() {
        return height;
    }
    
    /**
     * Checks if the level is played to an end. The Level is played to an end if the King is dead,
     * or if all Waves have been executed and all enemies are dead.
     * @return True if the Level is played to an end, false if not.
     */
    public boolean isDone() {
        // && binds tighter than ||, so a dead King ends the level whatever the state of the waves.
        return GameObjectManager.isKingDead() || waveManager.isDone() && allEnemiesDead();
    }
    
    public void removePlatform(Rectangle platformRectangle) {
        platforms.remove(platformRectangle);
    }
    
    /**
     * Reset the level to starting state. Resets Platforms, the King object and the waves. This
     * method does not reset Enemies or Towers that are currently active in the level.
     */
    public void reset() {
        platforms.reset();
        king.reset();
        waveManager.reset();
    }
    
    /**
     * Return the number of the wave currently being played.
     * @return The number of the current wave, starting from 1.
     */
    public int getCurrentWave() {
        return waveManager.getCurrentWave();
    }
    
    /**
     * Return the total amount of waves in this Level.
     * @return The total amount of waves in this Level.
     */
    public int getTotalWaves() {
        return waveManager.getTotalWaves();
    }
    
    /**
     * Set up the Level. Places the King object in the end of the path to be taken by Enemies. All
     * other objects are set up in respect to King object's position.
     */
    public void setup() {
        king.setPosOrigin(pathLastX, pathLastY, 0);
    }
    
    /**
     * Get all the Platforms available on the Level.
     * @return All the Platforms of the Level.
     */
    public ArrayList<LevelPlatform> getPlatforms() {
        return platforms.getPlatforms();
    }
    
    /**
     * Get remaining Lives of Quality.
     * @return Remaining Lives of Quality.
     */
    public int getQualityLives() {
        return king.getLivesQuality();
    }
    
    /**
     * Moves the given point onto the nearest vertex of any path on the Level.
     * @param point The point to move.
     */
    public void findNearestPathPoint(Vector2 point) {
        // Paths are looked up as "Path1" to "PathN", where N is the number of objects in the
        // layer. Every object there must be a polyline with one of these names.
        String pathName = "Path";
        MapObjects objects = tiledMap.getLayers().get(pathName).getObjects();
        
        int size = objects.getCount();
        // The distance to (MAX_VALUE, MAX_VALUE) overflows to infinity, so the first vertex always
        // wins. With no paths the point ends up at these values.
        float closeX = Float.MAX_VALUE;
        float closeY = Float.MAX_VALUE;
        
        for (int i = 0; i < size; i++) {
            PolylineMapObject path = (PolylineMapObject)objects.get(pathName + (i+1));
            float[] vertices = path.getPolyline().getTransformedVertices();

            // Strict < keeps the earlier vertex on ties. A trailing unpaired value is skipped.
            for (int j = 0; j < vertices.length - 1; j+=2) {
                if (point.dst(vertices[j], vertices[j+1]) < point.dst(closeX, closeY)) {
                    closeX = vertices[j];
                    closeY = vertices[j+1];
                }
            }
        }
        
        point.x = closeX;
        point.y = closeY;
    }
    
    /*----------------------------------------
        Inner classes
    -----------------------------------------*/
    /**
     * Orders objects from top to bottom, then from left to right.
     */
    private static class TextureMapObjectComparator implements Comparator<TextureMapObject>{
        /**
         * Y grows upward in map coordinates, so a higher Y sorts first. Equal Y values are ordered
         * by the smaller X first.
         */
        public int compare(TextureMapObject o1, TextureMapObject o2) {
            return (o1.getY() > o2.getY() ? -1 :
                    (o1.getY() < o2.getY() ? 1 :
                    (o1.getX() < o2.getX() ? -1 :
                    (o1.getX() > o2.getX() ? 1 :
                    0))));
        }
    }
}
