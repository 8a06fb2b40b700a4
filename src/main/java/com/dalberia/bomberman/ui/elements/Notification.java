/*
 * Draws one line of white text at a set scale and counts its renders down in time; other code
 * reads time to decide when to stop drawing it.
 */
package com.dalberia.bomberman.ui.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Text shown for time renders; it floats upward unless centered, which keeps it still and centres
 * it on x.
 */
public class Notification {
	public int time;
	private float x, y, scale;
	private String text;
	private boolean centered;

	public Notification(float x, float y, float scale, int time, String text, boolean centered) {
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.time = time;
		this.text = text;
		this.centered = centered;
	}

	public void render(SpriteBatch batch, BitmapFont font) {
		font.setScale(scale);
		font.setColor(1, 1, 1, 1);
		// Half the measured width is taken off x, so a text 100 wide drawn at x 240 starts at 190.
		if(centered) font.draw(batch, text, x - font.getBounds(text).width / 2, y);
		else {
			font.draw(batch, text, x, y);
			y += 0.3f;
		}
		time--;
	}
}
