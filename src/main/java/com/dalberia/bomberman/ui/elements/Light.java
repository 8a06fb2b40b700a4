/*
 * Draws one of two light images at its position, picking index 0 when power is true and index 1
 * otherwise.
 */
package com.dalberia.bomberman.ui.elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;

public class Light {
	public float x, y;

	public boolean power;

	public Light(float x, float y, boolean power) {
		this.x = x;
		this.y = y;
		this.power = power;
	}

	public void render(SpriteBatch batch) {
		if (power) batch.draw(Assets.light[0], x, y);
		else batch.draw(Assets.light[1], x, y);
	}
}
