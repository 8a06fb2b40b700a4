/*
 * Movement input: tick polls, then getDirection gives 0, or 1 to 4 for up, right, down, left.
 */
package com.dalberia.bomberman.input;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface MoveControl {
	public void tick();
	public int getDirection();
	public void render(SpriteBatch batch);
}
