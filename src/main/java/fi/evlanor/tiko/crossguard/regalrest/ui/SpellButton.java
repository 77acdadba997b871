/*
 * Draws a spell button as a frame and the spell's icon; while the spell cools down it adds a dark
 * band over the top of the icon, and that band shrinks as the cooldown runs out. update must run
 * each frame to copy the cooling state and progress from the spell held by GameObjectManager, and
 * draw then uses those values. showCancel and showNormal swap the frame and add or drop a cross
 * overlay.
 */
package fi.evlanor.tiko.crossguard.regalrest.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.HitBox;
import fi.evlanor.tiko.crossguard.regalrest.Spell;
import fi.evlanor.tiko.crossguard.regalrest.TexturePool;

public class SpellButton {
	static final String buttonFramePath = "hud/SpellButtonFrame.png";
	static final String buttonCrossPath = "hud/SpellButtonFrameCross.png";
	private Rectangle bounds;
	private final float hitBoxPadding;
	private final HitBox hitBox;
	private TextureRegion buttonNormal;
	private TextureRegion buttonCancel;
	private TextureRegion textureRegion;
	private TextureRegion icon;
	private TextureRegion buttonCross;
	private final Spell.Type type;
	private boolean coolingDown;
	private float cooldownTimer;
	private float cooldownDuration;
	private int cooldownMaskRegionHeight;
	private float cooldownMaskY;
	private float cooldownMaskHeight;
	
	public SpellButton(float x, float y, float width, float height, Spell.Type type) {
		this.type = type;
		bounds = new Rectangle(x, y, width, height);
		// Taps land on a hit box grown by 5% of the width on every side; for a 100-wide button the
		// padding is 5, so the box starts 5 units left of and below the button and is 110 units
		// across.
		hitBoxPadding = width * 0.05f;
		hitBox = new HitBox(x - hitBoxPadding, 
							y - hitBoxPadding, 
							width + hitBoxPadding * 2, 
							height + hitBoxPadding * 2);
		buttonNormal = new TextureRegion(TexturePool.acquireTexture(buttonFramePath));
		// Both frame states are 300x300 cells of one sheet: the normal frame is on the left and
		// the cancel frame starts at x 300.
		buttonNormal.setRegion(0, 0, 300, 300);
		buttonCancel = new TextureRegion(TexturePool.acquireTexture(buttonFramePath));
		buttonCancel.setRegion(300, 0, 300, 300);
		textureRegion = buttonNormal;
		setupIcon(type);
		buttonCross = new TextureRegion(TexturePool.acquireTexture(buttonCrossPath));
		coolingDown = false;
		cooldownTimer = 0;
		cooldownDuration = 10;
		cooldownMaskRegionHeight = icon.getRegionHeight();
	}

	private void setupIcon(Spell.Type type) {
		switch (type) {
		
			case METEOR:
				icon = new TextureRegion(TexturePool.acquireTexture("hud/MeteorSpellIcon.png"));
				break;
				
			case REINFORCEMENT:
				icon = new TextureRegion(TexturePool.acquireTexture("hud/ReinforcementSpellIcon.png"));
				break;
				
			case FRENZY:
				icon = new TextureRegion(TexturePool.acquireTexture("hud/FrenzySpellIcon.png"));
				break;
		
		}
	}

	public boolean contains(float x, float y) {
		return hitBox.contains(x, y);
	}


	public void draw(SpriteBatch spriteBatch) {
		if (coolingDown) {
			spriteBatch.setColor(0.5f, 0.5f, 0.5f, 1);
		}
		spriteBatch.draw(textureRegion, bounds.x, bounds.y, bounds.width, bounds.height);		
		// The grey tint applies only to the frame; the colour is reset here so the icon draws at
		// full colour.
		spriteBatch.setColor(1, 1, 1, 1);
		spriteBatch.draw(icon, bounds.x, bounds.y, bounds.width, bounds.height);
		if (coolingDown) {
			int old = icon.getRegionHeight();
			// The region keeps its top edge and only its height changes, so the band shows the
			// icon's top rows at the same scale as the full icon. The old height is restored
			// afterwards so the next full draw is unaffected.
			icon.setRegionHeight(cooldownMaskRegionHeight);
			spriteBatch.setColor(0.2f, 0.2f, 0.2f, 0.8f);
			spriteBatch.draw(icon, bounds.x, cooldownMaskY, bounds.width, cooldownMaskHeight);
			spriteBatch.setColor(1, 1, 1, 1);
			icon.setRegionHeight(old);
		}
		if (textureRegion == buttonCancel) {
			spriteBatch.draw(buttonCross, bounds.x, bounds.y, bounds.width, bounds.height);		
		}
	}

	public void showCancel() {
		textureRegion = buttonCancel;
	}

	public void showNormal() {
		textureRegion = buttonNormal;
	}

	public void update(float delta) {
		Spell spell = GameObjectManager.getSpell(type);
		coolingDown = spell.isCooling();
		if (coolingDown) {
			float progress = spell.getCooldownProgress();
			int min = (int) (icon.getRegionHeight() * 0.3f);
			// The band covers 70% of the icon at progress 0 and 30% at progress 1. With a
			// 200-pixel icon and progress 0.5 it is 60 + 40 = 100 rows, drawn half the button
			// height tall at the top of the button.
			cooldownMaskRegionHeight = min + (int) ((1 - progress) * icon.getRegionHeight() * 0.4f);
			cooldownMaskHeight = cooldownMaskRegionHeight / (float) icon.getRegionHeight() * bounds.height;
			cooldownMaskY = bounds.y + (bounds.height - cooldownMaskHeight);
		}
	}
	
	public boolean isReady() {
		return !coolingDown;
	}
}
