package com.dalberia.bomberman.entity.bomb;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.level.Level;

/**
 * Blue bomb that explodes like the base bomb but animates more slowly.
 */
public class BlueBomb extends Bomb {

	public BlueBomb(int row, int col, Entity owner, int power) {
		super(row, col, owner, power);
	}

	public void tick(Level level) {
		super.tick(level);
	}

	public void render(SpriteBatch batch) {
		/*
		 * frame offset, troca a linha de imagens da bomba quando o timer
		 * esta acabando
		 */
		int offset = (timer < 6) ? 0 : 1;
		// Frame advances every 9 ticks over 5 frames, three times slower than the base walkTime /
		// 3.
		int aimFrame = (walkTime / 9) % 5;

		batch.draw(Assets.bomb[offset][aimFrame], x, y + 5);
	}

	public boolean doesTrepass() {
		return false;
	}
}
