/*
 * A Button whose sheet holds two equal cells side by side, on at the left and off at the right;
 * toggle stores the state and swaps the shown cell. Until toggle is first called, the button shows
 * what Button.setup chose and isOn reports false.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ToggleButton extends Button {
	protected TextureRegion offTexture;
	protected TextureRegion onTexture;
	private boolean on;

	public ToggleButton(String path, float width, float height, int regionWidth, int regionHeight) {
		super(path, width, height, regionWidth, regionHeight);
	}

	@Override
	protected void setup(float width, float height, int regionWidth, int regionHeight) {
		super.setup(width, height, regionWidth, regionHeight);
		onTexture = new TextureRegion(texture, 0, 0, regionWidth, regionHeight);
		offTexture = new TextureRegion(texture, regionWidth, 0, regionWidth, regionHeight);
	}

	public void toggle(boolean on) {
		this.on = on;
		if (on) {
			texture = onTexture;
		} else {
			texture = offTexture;
		}
	}

	public boolean isOn() {
		return on;
	}
}
