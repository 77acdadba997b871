/*
 * Wraps one fact string; FactsConfig keeps an array of these.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

public class FactDataCell extends ConfigDataCell {

    public String fact;
}
