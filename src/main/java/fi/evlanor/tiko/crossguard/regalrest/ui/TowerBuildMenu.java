/*
 * Declares an empty class with no fields or methods.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

public class TowerBuildMenu {
}
