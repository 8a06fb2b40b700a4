/*
 * A text bar that slides up, holds, then slides back down, with each render call both drawing it
 * and advancing it one step.
 */
package com.dalberia.bomberman.ui.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;

public class SlideNotification {
	public String text;
	public int time = 180;
	private float y = -200;

	public SlideNotification(String text) {
		this.text = text;
	}

	public void render(SpriteBatch batch, BitmapFont font) {
		font.setColor(1, 1, 1, 1);
		
		batch.draw(Assets.notificationBar, -200, y);

		// Centres the text on x = 0 by shifting it left by half its measured width.
		float x = -font.getBounds(text).width / 2;

		font.draw(batch, text, x, y + 23);

		// Starting from time 180, y rises for 40 calls (to -160), holds, then falls for 40 calls
		// back to -200.
		if (time > 140)
			y++;
		else if (time < 40)
			y--;

		time--;
	}
}
