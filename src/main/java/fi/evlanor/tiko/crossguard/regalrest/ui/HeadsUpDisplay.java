/*
 * Runs the in-game overlay for one level: it draws the buttons, spell bar, dialogs and menus, and
 * turns screen taps into game actions. It receives taps as a libgdx gesture listener, maps each
 * one into both HUD and world coordinates, and gives it to the first element that claims it. Each
 * frame, update advances the open dialogs and tutorial, and draw renders them in three batch
 * passes. setLevel must run before update, because update reads the level's wave number. Flags
 * such as waveStarted, the spell-casting modes and the tutorial state carry over between frames
 * and are cleared by restart.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.Spell;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.effects.TutorialArrowEffect;
import fi.evlanor.tiko.crossguard.regalrest.effects.VisualEffectManager;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.level.Level;
import fi.evlanor.tiko.crossguard.regalrest.level.LevelPlatform;

/**
 * The HUD uses a fixed 800x450 coordinate space whatever the screen size, so every button position
 * below is given in those units.
 */
public class HeadsUpDisplay extends GestureDetector.GestureAdapter {

    public final static int HUD_WIDTH = 800;
    public final static int HUD_HEIGHT = 450;


    private boolean waveStarted = false;
    /**
     * While true, the next tap picks a world point for the meteor spell instead of doing its usual
     * job.
     */
    private boolean castingMeteorSpell = false;
    private boolean castingReinforcementsSpell = false;

    private final MainHudCorner mainHudCorner;
    private final InfoDialog infoDialog;
    private final WaveStartButton waveStartButton;
    private final SpellButton meteorButton;
    private final SpellButton reinforcementsButton;
    private final SpellButton frenzyButton;
    private SpeedUpButton speedUpButton;
    private PauseButton pauseButton;
    private QuestionButton questionButton;
    private final GameEndDialog gameEndDialog;
    private int levelIndex;

    private TowerMenu towerMenu;
    private final OrthographicCamera worldCamera;

    private final OrthographicCamera hudCamera;
    private final SpriteBatch spriteBatch;

    private QuestionMenu questionMenu;
    private PauseMenu pauseMenu;

    private TutorialMenu tutorialMenu;
    private TutorialArrowEffect platformArrow;

    /**
     * Starts true so that only the tutorial levels, where setLevel clears it, wait for a tower to
     * be built.
     */
    private boolean firstTowerBuilt = true;

    private boolean tutorial;
    private boolean spellsHidden;

    /**
     * Controls whether the question button is shown and can be tapped; questionNum tracks which
     * question batch has been offered.
     */
    private boolean question = true;
    private int questionNum = 1;

    private Level level;

    public HeadsUpDisplay(OrthographicCamera worldCamera) {
        this.worldCamera = worldCamera;
        mainHudCorner = new MainHudCorner();

        // Centring the camera on half the width and height puts HUD coordinate (0,0) at the
        // bottom-left corner of the screen.
        hudCamera = new OrthographicCamera(HUD_WIDTH, HUD_HEIGHT);
        hudCamera.position.x = HUD_WIDTH / 2;
        hudCamera.position.y = HUD_HEIGHT / 2;
        hudCamera.update();

        spriteBatch = new SpriteBatch();

        infoDialog = new InfoDialog(HUD_HEIGHT);
        gameEndDialog = new GameEndDialog(HUD_HEIGHT);

        towerMenu = new TowerMenu();

        waveStartButton = new WaveStartButton();

        speedUpButton = new SpeedUpButton();
        speedUpButton.setPosition(700, 0);

        pauseButton = new PauseButton();
        pauseButton.setPosition(0, 350);

        questionButton = new QuestionButton();
        questionButton.setPosition(200, 350);
        questionMenu = new QuestionMenu(HUD_HEIGHT);
        pauseMenu = new PauseMenu(HUD_HEIGHT);

        // The three spell buttons sit side by side at x 10, 110 and 210, each 100 units square.
        meteorButton = new SpellButton(10, 10, 100, 100, Spell.Type.METEOR);
        reinforcementsButton = new SpellButton(110, 10, 100, 100, Spell.Type.REINFORCEMENT);
        frenzyButton = new SpellButton(210, 10, 100, 100, Spell.Type.FRENZY);

        tutorialMenu = new TutorialMenu(HUD_HEIGHT);
    }


    public void update(float delta) {
        updateTutorial(delta);

        // A new question is offered when the wave counter reaches 2 and again at 4; questionNum
        // moves forward each time, so each threshold fires only once.
        if (questionNum == 1 && level.getCurrentWave() == 2) {
            questionNum = 2;
            question = true;
        } else if (questionNum == 2 && level.getCurrentWave() == 4) {
            questionNum = 3;
            question = true;
        }

        // While the question menu is open, only that menu advances, so the other dialogs,
        // new-enemy checks and spell cooldowns are held until it closes.
        if (questionMenu.isOpen()) {
            questionMenu.update(delta);
        } else {
            checkForNewEnemy();

            if (gameEndDialog.isOpen()) {
                gameEndDialog.update(delta);
            }

            if (infoDialog.isOpen()) {
                infoDialog.update(delta);
            }

            if (towerMenu.isOpen()) {
                towerMenu.update(delta);
            }

            mainHudCorner.update(delta);

            meteorButton.update(delta);
            frenzyButton.update(delta);
            reinforcementsButton.update(delta);
        }
    }


    private void checkForNewEnemy() {
        // No second enemy is announced while a dialog is already showing one.
        if (!infoDialog.isOpen()) {
            Enemy.Type type = GameObjectManager.checkForNewEnemy();
            if (type != null) {
                // The dialog waits 2 seconds before it becomes active, or 1 second in sped-up
                // mode. delay() is called after open() because open() sets the delay to zero.
                float delay = 2;
                if (speedUpButton.isActive())
                    delay /= 2;

                infoDialog.open(type);
                infoDialog.delay(delay);
            }
        }
    }


    public void draw() {
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();

        // The tutorial page covers the whole HUD, so nothing else is drawn. end() must still be
        // called before returning, to keep begin and end paired.
        if (tutorialMenu.isOpen()) {
            tutorialMenu.draw(spriteBatch);
            spriteBatch.end();
            return;
        }

        mainHudCorner.draw(spriteBatch);
        speedUpButton.draw(spriteBatch);
        if (waveStarted && !spellsHidden) {
            meteorButton.draw(spriteBatch);
            frenzyButton.draw(spriteBatch);
            reinforcementsButton.draw(spriteBatch);
        }
        if (!waveStarted) {
            waveStartButton.draw(spriteBatch);
        }
        pauseButton.draw(spriteBatch);
        if (question) {
            questionButton.draw(spriteBatch);
        }
        spriteBatch.end();

        // The tower menu is anchored to a world platform, so it is drawn with the world camera
        // between two HUD passes.
        spriteBatch.setProjectionMatrix(worldCamera.combined);
        spriteBatch.begin();
        if (towerMenu.isOpen()) {
            towerMenu.draw(spriteBatch);
        }
        spriteBatch.end();

        // This second HUD pass draws the modal dialogs last, on top of the tower menu.
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();

        if (infoDialog.isOpen()) {
            infoDialog.draw(spriteBatch);
        }
        if (gameEndDialog.isOpen()) {
            gameEndDialog.draw(spriteBatch);
        }

        if (questionMenu.isOpen()) {
            questionMenu.draw(spriteBatch);
        }
        if (pauseMenu.isOpen()) {
            pauseMenu.draw(spriteBatch);
        }

        spriteBatch.end();

    }


    private void updateTutorial(float delta) {
        if (!tutorial)
            return;

        // The tutorial pages close on their own after the last page, but the tutorial itself stays
        // active until the first tower is built.
        if (tutorialMenu.isDone())
            tutorialMenu.setOpen(false);

        if (platformArrow != null)
            platformArrow.update(delta);

        // A successful build through the tower menu sets firstTowerBuilt. That ends the tutorial,
        // and the arrow effect is marked done and released.
        if (firstTowerBuilt) {
            if (platformArrow != null) {
                platformArrow.setDone(true);
                platformArrow = null;
            }

            tutorial = false;
        }
    }


    public void setDepthLives(int lives) {
        mainHudCorner.setDepthLives(lives);
    }


    public void setQualityLives(int lives) {
        mainHudCorner.setQualityLives(lives);
    }


    public void openMenu(LevelPlatform platform) {
        if (platform.hasTower()) {
            towerMenu.openTowerMenu(platform);
        } else {
            towerMenu.openBuildMenu(platform);
        }
    }


    /**
     * project() returns screen coordinates with the origin at the bottom, while unproject()
     * expects the origin at the top, so y is flipped between the two calls.
     */
    private Vector2 worldToHud(Vector2 worldPosition) {
        Vector3 world = new Vector3(worldPosition.x, worldPosition.y, 0);
        worldCamera.project(world);
        world.y = Gdx.graphics.getHeight() - world.y;
        hudCamera.unproject(world);

        return new Vector2(world.x, world.y);
    }


    public void setLevel(Level level, int levelIndex) {
        this.level = level;
        this.levelIndex = levelIndex;

        mainHudCorner.setLevel(level);
        // HUD_WIDTH / 40 is integer division, giving x = 20.
        waveStartButton.setPosition(HUD_WIDTH / 40, 0);
        speedUpButton.off();

        towerMenu.setLevel(level);

        // Levels 1 to 3 each open their own tutorial pages and make the first tower build the exit
        // condition. Levels 1 and 2 also hide the spell buttons. Any other level turns the
        // tutorial off.
        if (levelIndex == 1) {
            tutorial = true;
            spellsHidden = true;
            firstTowerBuilt = false;
            tutorialMenu.reset();
            tutorialMenu.addPage(0);
            tutorialMenu.addPage(1);
            tutorialMenu.addPage(2);
            tutorialMenu.setOpen(true);
            platformArrow = VisualEffectManager.createTutorialArrow();
            platformArrow.setPosition(1258, 1078);
        } else if (levelIndex == 2) {
            tutorial = true;
            spellsHidden = true;
            firstTowerBuilt = false;
            tutorialMenu.reset();
            tutorialMenu.addPage(3);
            tutorialMenu.setOpen(true);
        } else if (levelIndex == 3) {
            tutorial = true;
            firstTowerBuilt = false;
            tutorialMenu.reset();
            tutorialMenu.addPage(4);
            tutorialMenu.addPage(5);
            tutorialMenu.setOpen(true);
        }
        else
        {
            tutorial = false;
            tutorialMenu.setOpen(false);
        }

    }


    public void closeTowerMenu() {
        if (towerMenu.isOpen()) {
            towerMenu.close();
        }
    }


    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Each tap is converted twice: HUD elements are hit-tested in HUD units, while the tower
        // menu and spell targets use world units.
        Vector3 worldTap = new Vector3(x, y, 0);
        Vector3 hudTap = new Vector3(x, y, 0);
        worldCamera.unproject(worldTap);
        hudCamera.unproject(hudTap);
        // The checks form a priority chain, and only the first element that matches gets the tap.
        // The end-game dialog comes first, then the tutorial, then everything that applies only
        // while the pause menu is closed.
        if (gameEndDialog.isOpen()) {
            gameEndDialog.tap(hudTap.x, hudTap.y);
        } else if (tutorialMenu.isOpen()) {
            tutorialMenu.tap(hudTap.x, hudTap.y);
        }
        else if (!pauseMenu.isOpen()) {
            // The pause button is checked before the other dialogs, so pausing is possible while
            // they are open.
            if (pauseButton.tap(hudTap.x, hudTap.y)) {
                pauseMenu.open();
                towerMenu.close();
            } else if (questionMenu.isOpen()) {
                questionMenu.tap(hudTap.x, hudTap.y);
            } else if (infoDialog.isActive()) {
                infoDialog.tap(hudTap.x, hudTap.y);
            } else if (question && questionButton.tap(hudTap.x, hudTap.y)) {
                questionMenu.showQuestion(levelIndex);
                question=false;
            } else if (towerMenu.isOpen()) {
                if (towerMenu.tap(worldTap.x, worldTap.y)) {
                    firstTowerBuilt = true;
                }
            } else if (!waveStarted && waveStartButton.tap(hudTap.x, hudTap.y)) {
                waveStarted = true;
                return true;
            } else if (castingMeteorSpell) {
                if (!meteorButton.contains(hudTap.x, hudTap.y)) {
                    GameObjectManager.createSpell(worldTap.x, worldTap.y, 0, Spell.Type.METEOR);
                }
                meteorButton.showNormal();
                castingMeteorSpell = false;
            } else if (castingReinforcementsSpell) {
                if (!reinforcementsButton.contains(hudTap.x, hudTap.y)) {
                    GameObjectManager.createSpell(worldTap.x, worldTap.y, 0, Spell.Type.REINFORCEMENT);
                }
                reinforcementsButton.showNormal();
                castingReinforcementsSpell = false;
            } else if (waveStarted && !spellsHidden) {
                if (meteorButton.isReady() && meteorButton.contains(hudTap.x, hudTap.y)) {
                    meteorButton.showCancel();
                    castingMeteorSpell = true;
                    return true;
                } else if (reinforcementsButton.isReady() && reinforcementsButton.contains(hudTap.x, hudTap.y)) {
                    reinforcementsButton.showCancel();
                    castingReinforcementsSpell = true;
                    return true;
                } else if (frenzyButton.isReady() && frenzyButton.contains(hudTap.x, hudTap.y)) {
                    // Frenzy needs no target, so it is cast at once with zero coordinates.
                    GameObjectManager.createSpell(0, 0, 0, Spell.Type.FRENZY);
                    return true;
                } else if (speedUpButton.tap(hudTap.x, hudTap.y)) {
                    speedUpButton.toggle();
                } else {
                    // Returning false reports that the HUD did not use the tap.
                    return false;
                }
            } else if (speedUpButton.tap(hudTap.x, hudTap.y)) {
                speedUpButton.toggle();
            } else {
                return false;
            }

            return true;
        } else {
            // While paused, every tap goes to the pause menu. Exiting also closes the tower menu,
            // the new-enemy dialog and the question menu.
            pauseMenu.tap(hudTap.x, hudTap.y);
            if (pauseMenu.exitPressed()) {
                towerMenu.close();
                infoDialog.forceClose();
                questionMenu.close();
            }
            return true;
        }
        return true;
    }


    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Pans are reported as not handled by the HUD.
        return false;
    }

    public boolean isPaused() {
        // The game counts as paused before the first wave is started and while any modal dialog is
        // active or open.
        return !waveStarted || pauseMenu.isOpen() || infoDialog.isActive() || gameEndDialog.isOpen() || questionMenu.isOpen();
    }

    public void showGameEnd(boolean win) {
        if(win){
            // Only a win can raise the saved progress, and never lower it. For example, with 3
            // levels completed, winning level 2 leaves the value at 3.
            Settings.maxLevelCompleted= Math.max(Settings.maxLevelCompleted, levelIndex);
            Settings.save();
        }
        gameEndDialog.show(win);
        closeTowerMenu();
    }

    public boolean readyToRestart() {
        return !gameEndDialog.isOpen();
    }


    public void restart() {
        waveStarted = false;
        spellsHidden = false;
        question = false;
        questionNum=1;
        castingMeteorSpell = false;
        castingReinforcementsSpell = false;

        meteorButton.showNormal();
        reinforcementsButton.showNormal();
        towerMenu.close();
        // If a new-enemy dialog is still open, the enemy tracking is rolled back before the dialog
        // is reset.
        if (infoDialog.isOpen())
            GameObjectManager.rollBackNewEnemies();
        infoDialog.reset();
    }


    public boolean isSpedUp() {
        return speedUpButton.isActive();
    }
}
