/*
 * Draws the top-right HUD panel: a background image with the depth-lives count, an animated money
 * counter and the current/total wave numbers. The constructor fixes the panel rectangle and the
 * text anchor offsets once. Each frame, update eases the displayed money towards
 * GameObjectManager.money, and draw renders that eased value, so update must run every frame for
 * the counter to catch up. setLevel must be called before draw, since draw reads the wave numbers
 * from the level.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.level.Level;

public class MainHudCorner {
    private final BitmapFont moneyFont;
    private final BitmapFont livesFont;
    private final GlyphLayout glyphLayout;

    private final BitmapFont wavesFont;
    private final BitmapFont font;


    private Texture backGround;

    private int depthLives;
    private int qualityLives;
    private Rectangle bounds;
    private Level level;

    private int moneyDisplayAmount;

    private float livesX;
    private float livesY;
    private float livesWidth;
    private float moneyX;
    private float moneyY;
    private float moneyWidth;

    public MainHudCorner() {
        moneyFont = FontGenerator.getFontPacifico("money", 37, Color.YELLOW, Color.PURPLE, 2, false);
        livesFont = FontGenerator.getFontDigitalDream("lives", 18, Color.RED, Color.WHITE, 2, false);
        wavesFont = FontGenerator.getFontMuli("waveNum", 27, Color.YELLOW, Color.PURPLE,2, false);
        font = FontGenerator.getFontCourgette("main", 100, new Color(1f, 1f, 0.55f, 1f), Color.DARK_GRAY,2, false);
        // Fixed-width digits keep the numbers from jittering sideways as their values change.
        moneyFont.setFixedWidthGlyphs("0123456789");
        livesFont.setFixedWidthGlyphs("0123456789");
        wavesFont.setFixedWidthGlyphs("0123456789/");
        font.setFixedWidthGlyphs("0123456789/");
        glyphLayout = new GlyphLayout();
        backGround = TexturePool.acquireTexture("hud/MainHud.png");
        // The panel takes 18% of the HUD width at a fixed height and sits flush with the top-right
        // corner.
        float width = HeadsUpDisplay.HUD_WIDTH / 100f * 18f;
        float height = 129.2f;
        float x = HeadsUpDisplay.HUD_WIDTH - width;
        float y = HeadsUpDisplay.HUD_HEIGHT - height;
        bounds = new Rectangle(x, y, width, height);

        // Text anchors are stored relative to the panel and are added to bounds.x and bounds.y at
        // draw time.
        livesX = bounds.width*0.333f;
        livesY = bounds.height*0.835f;
        livesWidth = bounds.width*0.65f;
        moneyX = bounds.width*0.315f;
        moneyY = bounds.height*0.49f;
        moneyWidth = bounds.width * 0.685f;

    }

    public void update(float delta) {
        // The step size depends on the distance: 300, 200 or 100 units per second for gaps of at
        // least 100, 50 or 1. The compound assignment truncates the float result to int, e.g.
        // shown 1150 and real 1000 with delta 0.016 gives 1150 - 4.8 = 1145.2, stored as 1145.
        if (moneyDisplayAmount != GameObjectManager.money) {
            int diff = moneyDisplayAmount - GameObjectManager.money;
            if (Math.abs(diff) >= 100) {
                moneyDisplayAmount -= Math.signum(diff) * 300 * delta;
            } else if (Math.abs(diff) >= 50) {
                moneyDisplayAmount -= Math.signum(diff) * 200 * delta;
            } else if (Math.abs(diff) >= 1) {
                moneyDisplayAmount -= Math.signum(diff) * 100 * delta;
            } else {
                moneyDisplayAmount = GameObjectManager.money;
            }
        }
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.draw(backGround, bounds.x,bounds.y,bounds.width,bounds.height);



        // The shared font is rescaled before each text, and y adds half the text height so the
        // number is vertically centred on its anchor.
        font.getData().setScale(0.4f);
        glyphLayout.setText(font, depthLives + "");
        font.draw(spriteBatch, depthLives + "", livesX + bounds.x, livesY + bounds.y + glyphLayout.height/2, livesWidth, Align.center, false);

        font.getData().setScale(0.35f);
        glyphLayout.setText(font, moneyDisplayAmount + "");
        font.draw(spriteBatch, moneyDisplayAmount + "", moneyX + bounds.x, moneyY + bounds.y + glyphLayout.height/2, moneyWidth, Align.center, false);


        int current = level.getCurrentWave();
        int total = level.getTotalWaves();
        glyphLayout.setText(font, current + "/" + total);
        // The wave text is right-aligned by hand, ending 10 units inside the panel's right edge,
        // and is drawn at the 0.35 scale left over from the money text.
        float x = glyphLayout.width;
        font.draw(spriteBatch, current + "/" + total, bounds.x + bounds.width - x - 10, bounds.y + bounds.height*1.1f/7f + glyphLayout.height * 0.5f);
    }

    public void setDepthLives(int depthLives) {
        this.depthLives = depthLives;
    }

    public void setQualityLives(int qualityLives) {
        this.qualityLives = qualityLives;
    }

    public void setLevel(Level level) { this.level = level; }
}
