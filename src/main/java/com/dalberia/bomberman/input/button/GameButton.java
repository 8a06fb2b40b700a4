/*
 * A touch button placed on the GUI camera. Each tick it unprojects pointers 0 and 1 from screen
 * pixels into GUI coordinates and tests them against its bounds, and getInfo returns that result
 * until the next tick. It draws its region stretched over the bounds and can centre a text label
 * on it.
 */
package com.dalberia.bomberman.input.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Renderer;
import com.dalberia.bomberman.util.OverlapTester;

/**
 * An in-game button in GUI coordinates. tick() reads whether one of the first two pointers is on
 * it, and getInfo() reports that.
 */
public class GameButton {
	public Rectangle bounds;
	private TextureRegion region;
	private String text = "";
	private boolean pressed = false;

	public GameButton(float x, float y, float width, float height, TextureRegion region) {
		this.bounds = new Rectangle(x, y, width, height);
		this.region = region;
	}

	public GameButton(float x, float y, TextureRegion region, float width, float height, String text) {
		this(x, y, width, height, region);
		this.text = text;
	}

	public void tick() {
		// Cleared first, so the button reads as released in the first tick that no pointer is on
		// it.
		pressed = false;
		for(int i = 0; i < 2; i++) {
			if(Gdx.input.isTouched(i)) {
				Vector3 coord = new Vector3(Gdx.input.getX(i), Gdx.input.getY(i), 0);
				Renderer.guiCamera.unproject(coord);
				if(OverlapTester.pointInRectangle(bounds, coord.x, coord.y)) pressed = true;
			}
		}
	}

	public boolean getInfo() {
		return pressed;
	}

	public void render(SpriteBatch batch) {
		if(region != null) batch.draw(region, bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public void render(SpriteBatch batch, BitmapFont font) {
		render(batch);
		// Centres the label: x leaves equal space on each side of the text width, and y sits half
		// a cap height above the middle. For example, a height of 40 and a cap height of 20 give y
		// = bounds.y + 30.
		font.draw(batch, text, bounds.x + (bounds.width - font.getBounds(text).width) / 2, bounds.y + (bounds.height + font.getCapHeight()) / 2);
	}
}
