/*
 * Tutorial pager centred on the HUD that holds pages added by number, tracks the current one and
 * steps through them when the arrow rectangles of each page are tapped. Pages are added with
 * addPage, and setOpen(true) then selects the page at pageIndex; tap and draw read currentPage, so
 * they need that call first. On the last page the right button shows an OK icon, and tapping it
 * sets done, which isDone reports.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

import java.util.ArrayList;

public class TutorialMenu {
    private TutorialMenuPage currentPage;

    private boolean done;
    private boolean open;
    private Rectangle bounds;
    private ArrayList<TutorialMenuPage> pages;
    private int pageIndex;
    private TextureRegion arrow;
    private final Texture ok;

    public TutorialMenu(float height) {
        // Keeps a 128:100 aspect ratio; a height of 500 gives a width of 640, centred by halving
        // the HUD space left over.
        float width = height * (128f / 100f);
        float x = (HeadsUpDisplay.HUD_WIDTH - width) / 2;
        float y = (HeadsUpDisplay.HUD_HEIGHT - height) / 2;
        bounds = new Rectangle(x, y, width, height);

        pages = new ArrayList<>(3);
        pageIndex = 0;

        arrow = new TextureRegion(TexturePool.acquireTexture("tutorials/TutorialArrow.png"));

        ok = TexturePool.acquireTexture("hud/ConfirmIcon.png");
    }

    public void addPage(int number) {
        // Numbers outside 0–5 are ignored, since TutorialMenuPage has artwork only for those.
        if (number >= 0 && number <= 5) {
            pages.add(new TutorialMenuPage(bounds, number));
        }
    }

    public boolean isDone() {
        // With no pages, size and index are both 0, so the menu counts as done at once.
        return done || pageIndex == pages.size();
    }

    public boolean isOpen() {
        return open;
    }

    public void tap(float x, float y) {
        // Tapping right on the last page finishes instead of advancing; tapping left on the first
        // page does nothing.
        if (currentPage.rightButton.contains(x, y)) {
            if (pageIndex == pages.size() - 1) {
                done = true;
            } else {
                setPage(++pageIndex);
            }

        } else if (currentPage.leftButton.contains(x, y)) {
            if (pageIndex != 0) {
                setPage(--pageIndex);
            }
        }
    }

    public void draw(SpriteBatch spriteBatch) {
        if (open) {
            currentPage.draw(spriteBatch);
            if (pageIndex == pages.size() - 1) {
                drawOk(spriteBatch, currentPage.rightButton);
                if (pageIndex != 0) {
                    drawArrow(spriteBatch, currentPage.leftButton, true);
                }
            } else if (pageIndex == 0) {
                drawArrow(spriteBatch, currentPage.rightButton, false);
            } else {
                drawArrow(spriteBatch, currentPage.leftButton, true);
                drawArrow(spriteBatch, currentPage.rightButton, false);
            }
        }
    }

    private void drawOk(SpriteBatch spriteBatch, Rectangle pos) {
        // The OK icon fills the middle 40% of the button, from 30% to 70% of its width.
        float x = pos.x + pos.width * 0.3f;
        float width = pos.width * 0.4f;
        spriteBatch.draw(ok, x, pos.y, width, pos.height);
    }

    private void drawArrow(SpriteBatch spriteBatch, Rectangle pos, boolean flip) {
        spriteBatch.draw(arrow.getTexture(),pos.x, pos.y, pos.width, pos.height, 0, 0, arrow.getRegionWidth(), arrow.getRegionHeight(), flip, false);
    }

    public void setOpen(boolean open) {
        // Refreshes currentPage from pageIndex before the menu is marked open.
        if (open) {
            setPage(pageIndex);
        }
        this.open = open;
    }

    protected void setPage(int index) {
        if (index >= 0 && index < pages.size()) {
            currentPage = pages.get(index);
        }
    }

    public void reset() {
        // Clears the pages, so addPage must run again before reopening; currentPage keeps the old
        // page until setOpen(true).
        pages.clear();
        pageIndex = 0;
        done = false;
        open = false;
    }
}
