/*
 * Same explosion with another sheet; path must be set before super.setup() reads it.
 */
package fi.evlanor.tiko.crossguard.regalrest.effects;

public class FireExplosionEffect extends ExplosionEffect {

    @Override
    protected void setup() {
        path = "effects/FireExplosion.png";
        super.setup();
    }
}
