/*
 * A 5-frame puff with a delta of 5 that never deals damage, because Explosion.tick skips MobPuff.
 */
package com.dalberia.bomberman.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;

public class MobPuff extends Explosion {

	public MobPuff(float x, float y) {
		super(x, y, 5, 5);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		batch.draw(Assets.mobPuff[curFrame], x, y);
	}

}
