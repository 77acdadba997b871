/*
 * Draws the king sprite at a fixed spot with a slight pulsing scale and tracks two life counters
 * that enemies reduce on reaching him. update advances a looping factor that draw turns into the
 * scale, and reset sets both counters back to 20.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

public class King extends GameObject {
    static final String kingPath = "environment/TheKing.png";

    private float alpha;
    private float factor;
    private int livesDepth;
    private int livesQuality;

    Texture kingTexture;
    Interpolation interpolation;

    public King(){
        super();

        kingTexture = TexturePool.acquireTexture(kingPath);

        setBounds(2240, 320, kingTexture.getWidth()/2, kingTexture.getHeight()/2);
        origin.x = bounds.width/2;
        origin.y = bounds.height/2;

        // Hit box is about 75% of the drawn size and centred on the sprite; e.g. a 200 by 300
        // texture gives bounds 100 by 150 and a hit box of about 74.6 by 111.9.
        hitBox.setRectangle(0, 0, bounds.width*0.7462f, bounds.height*0.7462f);
        hitBox.centerToPosition(bounds.x + origin.x, bounds.y + origin.y);

        interpolation = new Interpolation.Pow(2);

        reset();
    }

    @Override
    public void update(float delta) {
        // factor climbs 0.5 per second from -1 to 1, then jumps back to -1, so alpha falls from 1
        // to 0 and rises again, one cycle every 4 seconds.
        factor += (0.5f * delta);
        if (factor>1) factor = -1;
        alpha = Math.abs(factor);

    }
    /**
     * Scale runs from 0.98 at alpha 0 to 1.02 at alpha 1, drawn around the centre origin.
     */
    @Override
    public void draw(SpriteBatch spriteBatch) {
        // We use interpolation here with Pow for variation on transitions.
        float scale = interpolation.apply(0.98f, 1.02f, alpha);
        TextureRegion tr = new TextureRegion(kingTexture);

        /* Scale around the origin point so the sprite doesn't shift. */
        spriteBatch.draw(tr, bounds.x, bounds.y, origin.x, origin.y, bounds.width, bounds.height, scale, scale, 0);
    }


    @Override
    public void dispose() {
    }

    /**
     * Non-Enemy objects are ignored. Each counter drops only while above zero and is then clamped,
     * e.g. livesDepth 3 with damage 5 ends at 0, not -2.
     */
    public void applyDamageToLives(GameObject e) {
        if (e instanceof Enemy) {
            Enemy enemy = (Enemy) e;

            int depthDamage = enemy.getSleepDepthDamage();
            if (livesDepth > 0) {
                livesDepth -= depthDamage;
            }
            if (livesDepth < 0) {
                livesDepth = 0;
            }

            int qualityDamage = enemy.getSleepQualityDamage();
            if (livesQuality > 0) {
                livesQuality -= qualityDamage;
            }
            if (livesQuality < 0) {
                livesQuality = 0;
            }
        }
    }

    @Override
    public void reset() {
        livesDepth = 20;
        livesQuality = 20;
    }

    public int getLivesDepth() {
        return livesDepth;
    }

    public int getLivesQuality() {
        return livesQuality;
    }
}
