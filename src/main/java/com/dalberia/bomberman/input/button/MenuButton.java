/*
 * A menu button that slides sideways from its start to finalX, moving at most SPEED units a tick
 * without overshooting. Its hit rectangle follows x, and it draws its region at the current x with
 * a centred label.
 */
package com.dalberia.bomberman.input.button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.util.OverlapTester;

/**
 * A menu button that starts at initX and slides to finalX, SPEED units per tick.
 */
public class MenuButton {
	private static final float SPEED = 15;

	public float x, y, initX, finalX;
	public int id;
	public boolean visible = true;
	public Rectangle bounds;
	private float width, height;
	private String text;
	private TextureRegion region;

	public MenuButton(float x, float y, float width, float height, String text, int id, TextureRegion region, float finalX) {
		this.x = x;
		this.y = y;
		this.initX = x;
		this.finalX = finalX;
		this.width = width;
		this.height = height;
		this.text = text;
		this.id = id;
		this.region = region;
		bounds = new Rectangle(x, y, width, height);
	}

	public void tick() {
		// Clamped so it lands exactly on finalX: going from x 0 toward 40, x becomes 15, then 30,
		// then 40.
		if(x < finalX) x = Math.min(x + SPEED, finalX);
		else if(x > finalX) x = Math.max(x - SPEED, finalX);
		bounds.x = x;
	}

	public boolean isPressed(Vector3 touch) {
		// Synced again here because x is public and can be set directly, as resetSlide does, with
		// no tick in between.
		bounds.x = x;
		return OverlapTester.pointInRectangle(bounds, touch.x, touch.y);
	}

	public void render(SpriteBatch batch, BitmapFont font) {
		batch.draw(region, x, y, width, height);
		font.draw(batch, text, x + (width - font.getBounds(text).width) / 2, y + (height + font.getCapHeight()) / 2);
	}
}
