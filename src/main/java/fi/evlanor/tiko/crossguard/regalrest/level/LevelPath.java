package fi.evlanor.tiko.crossguard.regalrest.level;

import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Defines the path that enemies follow in a LevelWave.
 */
public class LevelPath {
    /*----------------------------------------
        Instance variables
    -----------------------------------------*/
    private ArrayList<Vector2> points = new ArrayList<Vector2>();
    
    
    
    /*----------------------------------------
        Constructor(s)
    -----------------------------------------*/
    
    /**
     * Create a new LevelPath.
     * Creates the path the enemies follow on the map from the vertices of a polyline map object.
     * @param path The polyline map object defining the path.
     */
    public LevelPath(PolylineMapObject path) {
        // The vertices are flattened x,y pairs with the object's position applied. A trailing
        // unpaired value is skipped.
        float[] vertices = path.getPolyline().getTransformedVertices();
        for (int i = 0; i < vertices.length - 1; i+=2) {
            points.add(new Vector2(vertices[i], vertices[i+1]));
        }
    }
    
    
    
    /*----------------------------------------
        Public methods
    -----------------------------------------*/
    /**
     * Get the path point matching the requested index.
     * If you request an index larger than the total amount of points 
     * returns the last point in the path.
     * @param targetPointIndex The position index of the wanted LevelPath point.
     * @return Returns the LevelPath point with the requested index.
     */
    public Vector2 getPathTarget(int targetPointIndex) {
        // Negative indices give the first point and too-large indices give the last. A path with
        // no points throws from get.
        int index = MathUtils.clamp(targetPointIndex, 0, points.size() - 1);
        return points.get(index);
    }
    
    /**
     * Checks if the given point is the last point in the path.
     * @param index The point to check in the Level path.
     * @return True if the point is the end of the path, false if not.
     */
    public boolean isLastTarget(int index) {
        // Using >= makes indices past the end count as last too, which matches the clamping in
        // getPathTarget.
        return index >= points.size() - 1;
    }
}
