package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

/**
 * Base class for configuration file components that are serialized into json.
 *
 * Make sure that the serialized class objects have the same name in both directions.
 *
 */
public abstract class ConfigDataCell {
}
