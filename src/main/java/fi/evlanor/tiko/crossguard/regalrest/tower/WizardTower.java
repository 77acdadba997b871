/*
 * Draws a magic tower as an animated 150x300 mage sprite plus a 264x350 base texture drawn after
 * it. copyPosition anchors the base at the old tower's spot and sets the mage above it, and
 * setWeaponPosition uses its own offsets for the aim point.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

import java.util.HashMap;

/**
 * Magic tower but mage stands besides it on the level.
 */
public class WizardTower extends MagicTower{

    Texture mageBaseTexture;
    private Rectangle mageBaseBounds;

    public WizardTower(){
        super();

        type = TowerType.MONK;

        mageBaseTexture = TexturePool.acquireTexture("towers/MagicTowerMageBase.png");
        mageBaseBounds = new Rectangle(0,0,264,350);
    }

    protected void setupGraphics(String path){
        bounds.width = 150;
        bounds.height = 300;

        Texture tower = TexturePool.acquireTexture("towers/MagicTowerMageMage.png");
        // The sheet is cut into 150x300 frames; row 0 supplies one still frame for DOWN and four
        // frames at 0.1 s each for UP.
        TextureRegion[][] animations = new TextureRegion(tower).split((int)bounds.width, (int)bounds.height);

        states = new HashMap<>(2);
        states.put(State.DOWN, new Animation<TextureRegion>(0f, animations[0][0]));
        states.put(State.UP, new Animation<TextureRegion>(0.1f, animations[0][1], animations[0][2],
                animations[0][3], animations[0][4]));

        animation = states.get(State.DOWN);
    }

    @Override
    public void copyPosition(TowerImplementation oldTower) {
        // The mage is centered on the base and raised by 100, which shifts it (264-150)/2 = 57
        // units right of the old x.
        setPos(oldTower.getX() + (mageBaseBounds.width - bounds.width)/2, oldTower.getY()+100,
                oldTower.getZ());
        setWeaponPosition();
        mageBaseBounds.setPosition(oldTower.getX(), oldTower.getY());
    }

    public void draw(SpriteBatch spriteBatch) {
        super.draw(spriteBatch);

        spriteBatch.draw(mageBaseTexture, mageBaseBounds.x, mageBaseBounds.y, mageBaseBounds.width, mageBaseBounds.height);
    }

    public void setWeaponPosition() {
        towerWeapon.setPosition(
                bounds.x + bounds.width * (13 / 20f),
                bounds.y + bounds.height * (5f / 20f),
                bounds.height * (20 / 30f));
    }
}
