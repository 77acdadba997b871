/*
 * Plain serializable copy of the Settings fields; fromSettings fills it from the current static
 * values.
 */
package fi.evlanor.tiko.crossguard.regalrest.data;

public class SettingsData {
    public boolean languageEn;
    public int maxLevelCompleted;
    public boolean soundOn;
    public boolean musicOn;

    public void fromSettings(){
        languageEn = Settings.languageEn;
        maxLevelCompleted = Settings.maxLevelCompleted;
        soundOn = Settings.soundOn;
        musicOn = Settings.musicOn;
    }
}
