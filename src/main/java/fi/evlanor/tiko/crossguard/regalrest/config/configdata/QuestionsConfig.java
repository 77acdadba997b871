/*
 * Picks a random question among those unlocked for a level index.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import com.badlogic.gdx.math.MathUtils;

public class QuestionsConfig extends ConfigDataCell {

    QuestionDataCell[] questions;

    public QuestionsConfig() {
    }

    public QuestionDataCell getRandom(int levelIndex) {
        int amount = 0;
        for (QuestionDataCell question : questions) {
            if (question.minLevel <= levelIndex) {
                amount++;
            }
        }
        // Counts eligible questions, draws 1 to amount inclusive, then walks the array again
        // counting down; with eligible questions at positions 0, 2 and 5 and a draw of 2, position
        // 2 is returned.
        int random = MathUtils.random(1, amount);
        for (QuestionDataCell question : questions) {
            if (question.minLevel <= levelIndex) {
                random--;
                if (random == 0) {
                    return question;
                }
            }
        }

        return null;
    }
}
