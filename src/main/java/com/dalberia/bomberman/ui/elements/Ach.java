/*
 * Holds one entry's name, tag, completion flag, screen position and page, and draws it as a line
 * image, the name text and a tick box.
 */
package com.dalberia.bomberman.ui.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;

public class Ach{
	public String name;
	public boolean completed;
	public float x, y;
	public int page;
	public String tag;

	public Ach(String name, String tag, boolean completed, float x, float y, int page) {
		this.name = name;
		this.tag = tag;
		this.completed = completed;
		this.x = x;
		this.y = y;
		this.page = page;
	}

	public void render(SpriteBatch batch, BitmapFont font) {
		batch.draw(Assets.lineAch, x - 13, y + 8);

		font.draw(batch, name, x, y);

		// The box sits 280 units right of the text and 18 below, and the tick is drawn 2 right and
		// 3 up inside it.
		batch.draw(Assets.tickBgAch, x + 280, y - 18);

		// The tick appears only when completed is true.
		if (completed)
			batch.draw(Assets.tickAch, x + 282, y - 15);
	}
}
