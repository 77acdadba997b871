/*
 * Wraps a libGDX AssetManager that loads fonts, textures, music and Tiled maps from internal
 * files, and publishes it through a static handle. The constructor registers the loaders and then
 * calls setupHandle. Until some instance has been built, getAssetManager returns null; afterwards
 * it returns the manager of whichever instance last called setupHandle.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public class GameAssetManager {
    /**
     * Shared reference assigned only by setupHandle.
     */
    private static AssetManager assetManagerHandle;
    private AssetManager assetManager;

    public GameAssetManager() {
        assetManager = new AssetManager();
        FileHandleResolver internal = new InternalFileHandleResolver();

        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(internal));
        // BitmapFont loads of files ending in .ttf go through FreetypeFontLoader, while other
        // BitmapFont files keep the default loader.
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(internal));
        assetManager.setLoader(Texture.class, new TextureLoader(internal));
        assetManager.setLoader(Music.class, new MusicLoader(internal));
        // Tiled .tmx maps are resolved through a separate resolver instance of the same internal
        // kind.
        assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
        setupHandle();
    }

    public static AssetManager getAssetManager() {
        return assetManagerHandle;
    }

    // Exposes this instance's asset manager through the static accessor.
    public void setupHandle() {
        assetManagerHandle = assetManager;
    }

    public void dispose() {
        // Unloads every asset this manager holds.
        assetManager.dispose();
    }
}
