/*
 * Main menu with start, exit, language, sound and music buttons over a background image. The
 * camera and sprite batch come from the caller, and dispose releases nothing. show installs a
 * gesture detector and calls refresh, which copies the language, sound and music flags from
 * Settings into the button labels and toggle states. tap changes those Settings flags, switches
 * screens or exits the app.
 */
package fi.evlanor.tiko.crossguard.regalrest.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;

import fi.evlanor.tiko.crossguard.regalrest.GameAssetManager;
import fi.evlanor.tiko.crossguard.regalrest.MusicPlayer;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;
import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.ui.AutoTextRectangle;
import fi.evlanor.tiko.crossguard.regalrest.ui.FontGenerator;
import fi.evlanor.tiko.crossguard.regalrest.ui.ToggleButton;

public class MainMenuScreen extends GestureDetector.GestureAdapter implements Screen{

	private OrthographicCamera camera;
	private SpriteBatch spriteBatch;
	private Texture backgroundTexture;

	private final BitmapFont font;
	private final AutoTextRectangle startButton;
	private final AutoTextRectangle exitButton;
	private ToggleButton soundButton;
	private ToggleButton musicButton;
	private AutoTextRectangle languageButton;

	public MainMenuScreen(OrthographicCamera camera, SpriteBatch spriteBatch) {
		this.camera = camera;
		this.spriteBatch = spriteBatch;

		backgroundTexture = TexturePool.acquireTexture("menu/MainMenu.png");

		font = FontGenerator.getFontCourgette("main", 100,
				new Color(1f, 1f, 0.55f, 1f), Color.DARK_GRAY, 2, false);
		startButton = new AutoTextRectangle();
		// Bounds are absolute coordinates in the world units of the camera that was passed in.
		startButton.setBounds(513.28f, 267.264f, 248.32f, 99.84f);
		startButton.setFont(font);
		startButton.setText("Start");

		exitButton = new AutoTextRectangle();
		exitButton.setBounds(528.64f,79.104f,221.44f,86.016f);
		exitButton.setFont(font);
		exitButton.setText("Exit");

		soundButton = new ToggleButton("menu/SoundToggleIcon.png", 150, 150, 200, 200);
		soundButton.setPosition(65, 560);

		musicButton = new ToggleButton("menu/MusicToggleIcon.png", 150, 150, 200, 200);
		musicButton.setPosition(65, 455);

		languageButton = new AutoTextRectangle();
		languageButton.setBounds(1010, 591, 200, 80);
		languageButton.setFont(font);
		// This text is only a placeholder; refresh replaces it when show runs.
		languageButton.setText("English");

		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, "Start");
	}


	@Override
	public void show() {
		GestureDetector gd = new GestureDetector(this);
		// A touch that stays within 5% of the screen height of its starting point still counts as
		// a tap, for example 54 pixels on a screen 1080 pixels high.
		gd.setTapSquareSize(Gdx.graphics.getHeight() * 0.05f);
		Gdx.input.setInputProcessor(gd);
		refresh();
	}

	/**
	 * The language button always shows the name of the other language, so it names the language a
	 * tap will switch to. The toggles are resynced here as well, so show and a language switch
	 * both leave every control matching Settings.
	 */
	protected void refresh() {
		if (Settings.languageEn) {
			startButton.setText("Start");
			exitButton.setText("Exit");
			languageButton.setText("suomi");
		}
		else {
			startButton.setText("Aloita");
			exitButton.setText("Poistu");
			languageButton.setText("English");
		}
		soundButton.toggle(Settings.soundOn);
		musicButton.toggle(Settings.musicOn);
	}


	@Override
	public void render(float delta) {
		update(delta);
		
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		spriteBatch.draw(backgroundTexture, 0, 0);
		startButton.draw(spriteBatch);
        exitButton.draw(spriteBatch);
		languageButton.draw(spriteBatch);
		soundButton.draw(spriteBatch);
		musicButton.draw(spriteBatch);
		spriteBatch.end();
		
	}

	/**
	 * Its only work is to advance the asset manager's queued loading once per frame.
	 */
	private void update(float delta) {
		GameAssetManager.getAssetManager().update();
	}
	
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		Vector3 v = new Vector3(x, y, 0);
		camera.unproject(v);
		// Start, exit and language are separate if statements, so one tap is checked against each.
		// Exit saves Settings before closing the application.
		if (startButton.tap(v.x, v.y)) {
			ScreenManager.changeScreen(ScreenManager.ScreenType.LEVEL_SELECT);
		}
		if (exitButton.tap(v.x, v.y)) {
			Settings.save();
			Gdx.app.exit();
		}
		// Flipping the flag and calling refresh relabels all three text buttons at once.
		if (languageButton.tap(v.x, v.y)) {
			Settings.languageEn = !Settings.languageEn;
			refresh();
		}
		// Sound and music use else-if, so one tap toggles at most one of them. Turning music off
		// stops playback at once, but turning it on starts nothing here.
		if (soundButton.tap(v.x, v.y)) {
			Settings.soundOn = !Settings.soundOn;
			soundButton.toggle(Settings.soundOn);
		} else if (musicButton.tap(v.x, v.y)) {
			Settings.musicOn = !Settings.musicOn;
			musicButton.toggle(Settings.musicOn);
			if (!Settings.musicOn) {
				MusicPlayer.stop();
			}
		}

		return true;
	}
}
