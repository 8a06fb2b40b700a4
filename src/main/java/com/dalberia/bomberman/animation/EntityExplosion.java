/*
 * A 16-frame explosion drawn from the bombExplosion sprites; Explosion.tick skips entity damage
 * for this type but still kills overlapping players.
 */
package com.dalberia.bomberman.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.screen.GameScreen;

public class EntityExplosion extends Explosion {
	public EntityExplosion(float x, float y, Entity owner, Entity bOwner) {
		super(x, y, 1, 16);
		// The short base constructor leaves owner and bombOwner null; the sound is skipped only
		// when the owner is a Player.
		if(GameScreen.sound && !(owner instanceof Player)) Assets.explosionSound.play();
	}
	@Override
	public void render(SpriteBatch batch) {
		batch.draw(Assets.bombExplosion[curFrame], x, y);
	}
}
