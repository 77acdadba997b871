/*
 * Hands out textures through the shared libGDX AssetManager, so a texture requested twice comes
 * from the manager's cache.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

public class TexturePool {

    private static HashMap<String, Texture> pool;

    public static void initialize() {
        pool = new HashMap<String, Texture>();
    }

    public static Texture acquireTexture(String path) {
        AssetManager assetManager = GameAssetManager.getAssetManager();

        Texture texture;
        if(assetManager.isLoaded(path)) {
            texture = assetManager.get(path);
        } else {
            assetManager.load(path, Texture.class);
            // finishLoading blocks until every queued asset is loaded, including any queued
            // earlier by preLoadTexture.
            assetManager.finishLoading();
            texture = assetManager.get(path);
        }

        return texture;
    }

    public static void dispose() {
        for(Texture t : pool.values()) t.dispose();
    }

    public static void preLoadTexture(String path) {
        AssetManager assetManager = GameAssetManager.getAssetManager();
        // Only queues the load; the texture becomes available once the manager finishes loading,
        // for example through acquireTexture.
        assetManager.load(path, Texture.class);
    }
}
