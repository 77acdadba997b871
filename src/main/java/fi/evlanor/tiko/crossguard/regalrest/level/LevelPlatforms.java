package fi.evlanor.tiko.crossguard.regalrest.level;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * Collection that contains all LevelPlatform objects of a Level.
 * Loads all LevelPlatform objects from the specified MapLayer object. 
 */
public class LevelPlatforms {
    /*----------------------------------------
        Instance variables
    -----------------------------------------*/
    private ArrayList<LevelPlatform> platforms = new ArrayList<LevelPlatform>();
    
    
    
    /*----------------------------------------
        Constructor(s)
    -----------------------------------------*/
    /**
     * Create a new LevelPlatforms.
     * Creates all LevelPlatform objects from the MapLayer defined in the parameter.
     * @param platformLayer The MapLayer where the platforms are defined.
     */
    public LevelPlatforms(MapLayer platformLayer) {
        // Only TextureMapObjects become platforms, and other objects in the layer are ignored. The
        // list keeps the layer's object order.
        MapObjects objects = platformLayer.getObjects();
        Array<TextureMapObject> platformsFromMap = objects.getByType(TextureMapObject.class);
        for (TextureMapObject tmo : platformsFromMap) {
            
            float x = tmo.getX();
            float y = tmo.getY();
            
            // The size comes from the texture region in pixels, not from the map object's width
            // and height properties.
            float width = tmo.getTextureRegion().getRegionWidth();
            float height = tmo.getTextureRegion().getRegionHeight();
            
            this.platforms.add(new LevelPlatform(x, y, width, height));
        }
    }
    
    
    
    /*----------------------------------------
        Public methods
    -----------------------------------------*/
    /**
     * Returns an ArrayList containing all LevelPlatform objects of a Level.
     * @return An ArrayList containing all LevelPlatform objects of a Level.
     */
    public ArrayList<LevelPlatform> getPlatforms() {
        // This is the live list, not a copy, so changes made by callers affect this collection.
        return this.platforms;
    }
    
    public void remove(Rectangle toRemove) {
        
    }
    
    /**
     * Resets all LevelPlatform objects to their starting states.
     */
    public void reset() {
        // Each platform drops its tower and gets its unpadded hit box back.
        for (LevelPlatform platform : platforms) {
            platform.reset();
        }
    }
}
