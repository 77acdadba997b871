/*
 * One question with a boolean answer and the lowest level index it may appear at.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

public class QuestionDataCell extends ConfigDataCell {

    public String question;
    public int minLevel;
    public boolean answer;

    public QuestionDataCell() {
    }
}
