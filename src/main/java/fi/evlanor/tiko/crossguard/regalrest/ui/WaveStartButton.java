/*
 * Wave-start button that fills in the base Button's texture, bounds, hit box and origin in setup,
 * and draws a caption in the current language centred on its 200 × 150 image.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import fi.evlanor.tiko.crossguard.regalrest.HitBox;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;

public class WaveStartButton extends Button {


    private BitmapFont font;
    private String text;
    private float fontX;
    private float fontY;

    public WaveStartButton() {
        super("menu/LevelStartButton.png");
    }

    @Override
    protected void setup() {
        texture = new TextureRegion(TexturePool.acquireTexture(path));
        bounds = new Rectangle(0, 0, 200f, 150f);
        hitBox = new HitBox(0, 0, bounds.width, bounds.height);
        origin = new Vector2(bounds.width / 2f, bounds.height / 2f);

        Color textColor = new Color(1, 1, 0.55f, 1);
        font = FontGenerator.getFontCourgette("main", 100, textColor, Color.DARK_GRAY, 2, false);
        font.setFixedWidthGlyphs("0123456789");
        // The font is generated at size 100 but used at half scale; each use sets 0.5 and then
        // restores 1, so the font object is left unscaled for other users.
        font.getData().setScale(0.5f);
        GlyphLayout glyphLayout = new GlyphLayout(font, "Valmis");
        font.getData().setScale(1f);
        // fontX works out to 0, so the text area spans the whole width from the left edge and
        // Align.center does the horizontal centring.
        fontX = (bounds.width - bounds.width) / 2;
        // BitmapFont draws from the top of the text, so adding half the measured height centres it
        // vertically: a caption 30 units tall gets fontY 90 and spans 60 to 90, around the
        // button's middle at 75.
        fontY = (bounds.height + glyphLayout.height) / 2;

    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        // Chosen on every draw, so a change of language shows at once.
        text = Settings.languageEn ? "Ready" : "Valmis";

        spriteBatch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
        font.getData().setScale(0.5f);
        // Centres the text across the button width.
        font.draw(spriteBatch, text, bounds.x + fontX, bounds.y + fontY, bounds.width, Align.center, false);
        font.getData().setScale(1f);
    }
}
