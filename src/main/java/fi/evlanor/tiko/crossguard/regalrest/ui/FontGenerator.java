/*
 * Builds bitmap fonts from TrueType files through the shared libGDX AssetManager and its FreeType
 * loader, with one public method per font file. Fonts are cached under the caller's name, so the
 * first request for a name fixes its size, colors, border and glyph set. Later calls with the same
 * name get that font whatever parameters they pass. With backgroundLoad set, a font that is not
 * yet loaded comes back as null.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import fi.evlanor.tiko.crossguard.regalrest.GameAssetManager;

public class FontGenerator {

    public static void initialize() {
    }

    /**
     *
     * @param name the asset name of the font
     * @param size  font size
     * @param fontColor the color of the font
     * @param fontBorderColor the color of the fonts border
     * @param borderWidth the width of the border
     * @param backgroundLoad if true, the font is not waited to finish loading
     */
    public static BitmapFont getFontDigitalDream(String name, int size, Color fontColor, Color fontBorderColor, int borderWidth, boolean backgroundLoad) {
        return getFont("fonts/DIGITALDREAMFAT.ttf", name, size, fontColor, fontBorderColor, borderWidth, backgroundLoad);
    }

    public static BitmapFont getFontPacifico(String name, int size, Color fontColor, Color fontBorderColor, int borderWidth, boolean backgroundLoad) {
        return getFont("fonts/Pacifico.ttf", name, size, fontColor, fontBorderColor, borderWidth, backgroundLoad);
    }

    public static BitmapFont getFontTrueCrimes(String name, int size, Color fontColor, Color fontBorderColor, int borderWidth, boolean backgroundLoad) {
        return getFont("fonts/true-crimes.ttf", name, size, fontColor, fontBorderColor, borderWidth, backgroundLoad);
    }

    public static BitmapFont getFontMuli(String name, int size, Color fontColor, Color fontBorderColor, int borderWidth, boolean backgroundLoad) {
        return getFont("fonts/Muli-Regular.ttf", name, size, fontColor, fontBorderColor, borderWidth, backgroundLoad);
    }

    public static BitmapFont getFontCourgette(String name, int size, Color fontColor, Color fontBorderColor, int borderWidth, boolean backgroundLoad) {
        return getFont("fonts/Courgette-Regular.ttf", name, size,fontColor, fontBorderColor, borderWidth, backgroundLoad);
    }

    private static BitmapFont getFont(String pathTTF, String name, int size, Color fontColor, Color fontBorderColor, int borderWidth, boolean backgroundLoad)
    {
        AssetManager assets = GameAssetManager.getAssetManager();

        // The key is a logical name with .ttf appended, while the real font file is given
        // separately through fontFileName.
        name += ".ttf";

        if (!assets.isLoaded(name)) {
            FreetypeFontLoader.FreeTypeFontLoaderParameter param =
                    new FreetypeFontLoader.FreeTypeFontLoaderParameter();
            param.fontFileName = pathTTF;

            param.fontParameters.size = size;
            param.fontParameters.color = fontColor;
            param.fontParameters.borderColor = fontBorderColor;
            param.fontParameters.borderWidth = borderWidth;

            // Only these glyphs are generated, so other characters will not render with this font.
            param.fontParameters.characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890ÄÖäö(/-,.'!?)";

            assets.load(name, BitmapFont.class, param);
            if (!backgroundLoad) { // only skip finishLoading if it is ok that the next get() might fail
                // finishLoading blocks until every queued asset is loaded, not just this font.
                assets.finishLoading();
            }
        }
        // This is checked again because a background load may still be pending, in which case null
        // is returned.
        if (assets.isLoaded(name)) {
            return assets.get(name, BitmapFont.class);
        }
        else {
            return null;
        }
    }

    public static void dispose() {
    }
}
