/*
 * Holds an array of fact cells, logs them, and returns one at random.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

public class FactsConfig extends ConfigDataCell {

    FactDataCell[] facts;

    public FactsConfig() {
        facts = new FactDataCell[2];
        facts[0] = new FactDataCell();
        facts[1] = new FactDataCell();
    }

    public void print() {
        for (FactDataCell fact : facts) {
            Gdx.app.log("FactsConfig", "fact:" + fact.fact);
        }
    }

    /**
     * MathUtils.random(range) includes both 0 and range, so length-1 reaches every index; two
     * facts give index 0 or 1.
     */
    public FactDataCell getRandomFact() {
        int index = MathUtils.random(facts.length-1);
        return facts[index];
    }
}
