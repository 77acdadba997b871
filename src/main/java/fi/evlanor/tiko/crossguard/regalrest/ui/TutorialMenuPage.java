/*
 * One tutorial page: it picks a frame and a language-specific text texture for page numbers 0–5,
 * then lays out its navigation rectangles as fractions of the shared menu bounds. The language
 * suffix is read once at construction, so later changes to Settings.languageEn do not affect a
 * page that already exists.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;

public class TutorialMenuPage {

    Texture frame;
    Texture text;
    private Rectangle bounds;

    protected Rectangle leftButton;
    protected Rectangle rightButton;

    public TutorialMenuPage(Rectangle bounds, int number) {
        this.bounds = bounds;
        setupPage(number);
    }

    private void setupPage(int number) {
        String affix = Settings.languageEn ? "En.png" : "Fi.png";
        // Numbers without a case leave frame and text null.
        switch (number) {
            case 0:
                frame = TexturePool.acquireTexture("tutorials/Tutorial1.png");
                text = TexturePool.acquireTexture("tutorials/Tutorial1Text" + affix);
                break;
            case 1:
                frame = TexturePool.acquireTexture("tutorials/Tutorial2.png");
                text = TexturePool.acquireTexture("tutorials/Tutorial2Text" + affix);
                break;
            case 2:
                frame = TexturePool.acquireTexture("tutorials/Tutorial3.png");
                text = TexturePool.acquireTexture("tutorials/Tutorial3Text" + affix);
                break;
            case 3:
                frame = TexturePool.acquireTexture("tutorials/TutorialUpgrade.png");
                text = TexturePool.acquireTexture("tutorials/TutorialUpgradeText" + affix);
                break;
            case 4:
                frame = TexturePool.acquireTexture("tutorials/TutorialSpells1.png");
                text = TexturePool.acquireTexture("tutorials/TutorialSpells1Text" + affix);
                break;
            case 5:
                frame = TexturePool.acquireTexture("tutorials/TutorialSpells2.png");
                text = TexturePool.acquireTexture("tutorials/TutorialSpells2Text" + affix);
                break;
        }

        // Page 3 has a single right button, centred on the page (0.348 + 0.3046 / 2 ≈ 0.5 of the
        // width), and a zero-sized left rectangle.
        if (number == 3) {
            rightButton = new Rectangle(bounds.x + bounds.width * 0.348f + 5f
                    , bounds.y + bounds.height * 0.035f + 5f
                    , bounds.width * 0.3046f - 10f
                    , bounds.height * 0.19f - 10f
            );
            leftButton = new Rectangle(0,0,0,0);
        } else {
            // Each rectangle is inset 5 units on every side, hence +5 on the corner and −10 on the
            // size; for 640 × 500 bounds at the origin the left button spans x 105.0 to 290.0 and
            // y 22.5 to 107.5.
            leftButton = new Rectangle(bounds.x + bounds.width * 0.1563f + 5f
                    , bounds.y + bounds.height * 0.035f + 5f
                    , bounds.width * 0.3046f - 10f
                    , bounds.height * 0.19f - 10f
            );
            // The right button mirrors the left: its centre lies at about 0.694 of the width,
            // against 0.309 for the left.
            rightButton = new Rectangle(bounds.x + bounds.width * 0.5414f + 5f
                    , bounds.y + bounds.height * 0.035f + 5f
                    , bounds.width * 0.3046f - 10f
                    , bounds.height * 0.19f - 10f
            );
        }
    }


    public void draw(SpriteBatch spriteBatch) {
        // The text is drawn second, over the frame, in the same bounds.
        spriteBatch.draw(frame, bounds.x, bounds.y, bounds.width, bounds.height);
        spriteBatch.draw(text, bounds.x, bounds.y, bounds.width, bounds.height);
    }
}
