/*
 * Lets callers set and read a two-dimensional rally point.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

public interface Rallying {

    void setRallyPoint(float x, float y);
    float getRallyPointX();
    float getRallyPointY();

}
