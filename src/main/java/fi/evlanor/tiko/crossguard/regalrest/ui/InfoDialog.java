/*
 * Shows a modal card that introduces a newly met enemy type, with a title, a description from the
 * config, a live preview of the enemy and a confirm button. The owner calls open(), then delay();
 * update() counts time until the delay has passed and the card becomes active and drawable. A
 * confirm tap closes it only after the card has been active for more than a second, and then marks
 * the enemy as shown. reset() and forceClose() close it immediately and kill the preview object.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.EnemyInfoDataCell;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

public class InfoDialog {

    private final Rectangle bounds;

    private boolean isOpen = false;
    private boolean active;
    private float delay;

    private final Texture confirmTexture;
    Texture frameTexture;

    private final Rectangle confirmBounds;
    private final Rectangle imageBounds;

    private GameObject displayObject;
    private AutoTextRectangle textArea;
    private AutoTextRectangle label;
    private BitmapFont font;
    private float minimumOpenTimer = 0.0f;
    private float deltaSum = 0;

    /**
     * The card is 1.3 times as wide as it is tall and centred in the HUD. For height 450, width is
     * 585 and the corner sits at (107.5, 0). Every inner rectangle is then placed as a fraction of
     * that frame.
     */
    public InfoDialog(float height) {
        float width = height*1.3f;

        float x= (HeadsUpDisplay.HUD_WIDTH-width )/2;
        float y= (HeadsUpDisplay.HUD_HEIGHT-height )/2;

        bounds = new Rectangle(x, y, width, height);

        frameTexture = TexturePool.acquireTexture("menu/InfoPage.png");

        font = FontGenerator.getFontCourgette("info", 30, Color.BLACK,Color.BLACK,0, false);

        confirmTexture = TexturePool.acquireTexture("hud/ConfirmIcon.png");

        confirmBounds = new Rectangle(x+width*0.635f, y+height*0.17f, width * 0.21f, height * 0.17f);

        imageBounds = new Rectangle(x+width*0.592f, y+height*0.404f, width * 0.283f, height * 0.41f);
        textArea = new AutoTextRectangle();
        textArea.setBounds(x+width*0.137f, y+height*0.196f, width * 0.38f, height * 0.59f);

        label = new AutoTextRectangle();
        label.setBounds(x+width*0.31f, y+height*0.884f, width * 0.37f, height * 0.068f);
        label.setFont(FontGenerator.getFontCourgette("main", 100, new Color(1.0f,1.0f,0.55f,1.0f), Color.DARK_GRAY,2, false));
    }

    public void setPosition(float x, float y){
        // Every part of the card moves by the same step as the frame.
        float dx = x - bounds.x;
        float dy = y - bounds.y;
        bounds.setX(x);
        bounds.setY(y);
        confirmBounds.setPosition(confirmBounds.x + dx, confirmBounds.y + dy);
        imageBounds.setPosition(imageBounds.x + dx, imageBounds.y + dy);
        textArea.bounds.setPosition(textArea.bounds.x + dx, textArea.bounds.y + dy);
        label.bounds.setPosition(label.bounds.x + dx, label.bounds.y + dy);
        if (displayObject != null)
            displayObject.setPos(displayObject.getX() + dx, displayObject.getY() + dy);
    }


    public void draw(SpriteBatch spriteBatch) {
        if (active) {
            spriteBatch.draw(frameTexture, bounds.x, bounds.y, bounds.width, bounds.height);

            textArea.draw(spriteBatch);
            label.draw(spriteBatch);
            displayObject.draw(spriteBatch,true);

            // The confirm icon is inset by 10% of the button width on each side, so taps slightly
            // beside the icon still count.
            spriteBatch.draw(confirmTexture, confirmBounds.x+0.1f*confirmBounds.width, confirmBounds.y, 0.8f*confirmBounds.width, confirmBounds.height);
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void open(Enemy.Type type) {
        isOpen = true;
        active = false;
        delay = 0;

        if (Settings.languageEn)
            label.setText("New Enemy!");
        else
            label.setText("Uusi vastus!");
        // A fresh enemy object is created for the preview. It is placed at 90% of the image area,
        // inset 5% from the left and raised 20% from the bottom.
        displayObject = GameObjectManager.createEnemy(type, true);
        float x = imageBounds.x + 0.05f*imageBounds.width;
        float y = imageBounds.y + 0.2f*imageBounds.height;
        float w = 0.9f * imageBounds.width;
        float h = 0.9f * imageBounds.height;

        displayObject.setBounds(x, y, w, h);

        EnemyInfoDataCell info = ConfigLoader.getEnemyInfo(type);
        textArea.setText(info.info);
    }

    public void close() {
        // deltaSum keeps counting from the moment the card is opened, so with a 2-second delay the
        // card becomes active after 2 s but can be closed only after more than 3 s.
        if (deltaSum-delay>1) {
            reset();
            GameObjectManager.setShownNewEnemy();
        }
    }

    public void update(float delta) {
        deltaSum += delta;
        displayObject.update(delta);
        // Once active, the card stays active until reset(), and draw() relies on the preview
        // object that open() created.
        if (deltaSum > delay)
            active = true;
    }

    public void delay(float delay) {
        this.delay = delay;
    }

    public boolean isActive() {
        return active;
    }

    public void tap(float x, float y) {
        if (confirmBounds.contains(x, y)) {
            close();
        }
    }

    public void reset() {
        isOpen = false;
        active = false;
        delay = 0;
        deltaSum = 0;
        if (displayObject != null)
            displayObject.kill();
    }


    /**
     * Unlike close(), this ignores the minimum time and does not mark the enemy as shown.
     */
    public void forceClose() {
        reset();
    }
}
