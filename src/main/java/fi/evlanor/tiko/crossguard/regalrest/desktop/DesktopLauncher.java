/*
 * Starts the game on the desktop through the LWJGL3 backend, in a 1280x768 window titled Regal
 * Rest, with RegalRestMain as the application that gets the lifecycle and render calls.
 */
package fi.evlanor.tiko.crossguard.regalrest.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import fi.evlanor.tiko.crossguard.regalrest.RegalRestMain;

/**
 * Desktop start: opens the game in a window the size of the menu camera.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Regal Rest");
        config.setWindowedMode(1280, 768);
        new Lwjgl3Application(new RegalRestMain(), config);
    }
}
