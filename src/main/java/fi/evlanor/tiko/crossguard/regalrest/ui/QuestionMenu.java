/*
 * Runs a timed true-or-false quiz dialog that rewards a correct answer with 50 money. showQuestion
 * opens it with a random question for the level, and tap records the choice and starts a
 * one-second close timer. update counts the timer down and, once it runs out, pays any reward and
 * closes the dialog. draw shows the question and, during the countdown, overlays the chosen side
 * and the answer colour.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.QuestionDataCell;

public class QuestionMenu {
    private boolean open = false;
    private Rectangle bounds;
    private Texture frame;
    private Texture left, right;
    private Texture falseColor;
    private Texture trueColor;
    private Texture selection;
    private Texture color;
    private AutoTextRectangle questionArea;
    private TextRectangle falseButton;
    private TextRectangle trueButton;
    /**
     * answer holds the right answer to the current question, and correct holds whether the player
     * chose it.
     */
    private boolean answer;
    private boolean correct;
    private float closeTimer;
    private boolean closing;
    private QuestionDataCell previousQuestion;

    public QuestionMenu(float height) {
        float width = 1.2f * height;
        float x = (HeadsUpDisplay.HUD_WIDTH - width) / 2;
        float y = (HeadsUpDisplay.HUD_HEIGHT - height) / 2;
        bounds = new Rectangle(x, y, width, height);
        frame = TexturePool.acquireTexture("menu/QuestionScreen.png");
        left = TexturePool.acquireTexture("menu/QuestionScreenSelectedLeft.png");
        right = TexturePool.acquireTexture("menu/QuestionScreenSelectedRight.png");
        falseColor = TexturePool.acquireTexture("menu/QuestionScreenFalse.png");
        trueColor = TexturePool.acquireTexture("menu/QuestionScreenTrue.png");

        selection = null;
        color = null;

        questionArea = new AutoTextRectangle();
        questionArea.setBounds(x + 0.108f * width, y + 0.396f * height, 0.775f * width, 0.490f * height);

        falseButton = new TextRectangle("False", "Tarua", 0.5f);
        falseButton.setBounds(x + 0.1333f * width, y + height * 0.12f, width * 0.320f, height * 0.18f);

        trueButton = new TextRectangle("True", "Totta", 0.5f);
        trueButton.setBounds(x + 0.550f * width, y + height * 0.12f, width * 0.320f, height * 0.18f);
    }

    public boolean isOpen() {
        return open;
    }

    public void tap(float x, float y) {
        // Taps are ignored while the countdown runs, so a choice cannot be changed once it is
        // made.
        if (closeTimer > 0) {
            return;
        }

        // selection marks the side the player tapped, while color always shows the actual answer:
        // falseColor when the answer is false and trueColor when it is true, whichever side was
        // chosen.
        if (falseButton.tap(x, y)) {
            if (!answer) {
                correct = true;
                selection = left;
                color = falseColor;
            } else {
                correct = false;
                selection = left;
                color = trueColor;
            }
            closing = true;
            closeTimer = 1f;
        } else if (trueButton.tap(x,y)) {
            if (answer) {
                correct = true;
                selection = right;
                color = trueColor;
            } else {
                correct = false;
                selection = right;
                color = falseColor;
            }
            closing = true;
            closeTimer = 1f;
        }
    }

    public void showQuestion(int levelIndex) {
        open = true;
        closing = false;
        closeTimer = 0;
        correct = false;

        int attempts = 10;
        QuestionDataCell questionData;

        // Don't pick the same question twice in a row (give up after 10 tries)
        do {
            questionData = ConfigLoader.getRandomQuestion(levelIndex);
            attempts--;
        } while (questionData == previousQuestion && attempts > 0);

        // The check compares object references, not question text.
        previousQuestion = questionData;

        questionArea.setText(questionData.question);
        answer = questionData.answer;
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.draw(frame, bounds.x, bounds.y, bounds.width, bounds.height);
        // The batch tint is reset to opaque white before the text and buttons are drawn.
        spriteBatch.setColor(1f,1f,1f,1f);
        questionArea.draw(spriteBatch);
        falseButton.draw(spriteBatch);
        trueButton.draw(spriteBatch);
        if (closing) {
            spriteBatch.draw(color, bounds.x, bounds.y, bounds.width, bounds.height);
            spriteBatch.draw(selection, bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }

    public void update(float delta) {
        // With a delta of 0.016 the one-second timer lasts about 63 frames; the dialog closes on
        // the first update after the timer reaches zero or below.
        if (closeTimer > 0) {
            closeTimer -= delta;
        } else if (closing){
            if (correct) {
                GameObjectManager.giveMoney(50);
                // Clearing correct makes the reward a single payment per answer.
                correct = false;
            }
            open = false;
        }
    }

    /**
     * Closing early also clears correct, so no reward is paid for an interrupted question.
     */
    public void close() {
        open = false;
        correct = false;
    }
}
