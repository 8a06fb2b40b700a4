package com.dalberia.bomberman.entity.bomb;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.level.Level;

/**
 * Red bomb with fixed power whose flames pass through destroyable tiles.
 */
public class RedBomb extends Bomb{
	
	public RedBomb(int row, int col, Entity owner) {
		// Power is always 3, whatever the owner's own power.
		super(row, col, owner, 3);
	}

	public void tick(Level level){
		super.tick(level);
	}
	
	public void render(SpriteBatch batch) {
		/*frame offset, troca a linha de imagens da bomba 
		quando o timer esta acabando */
		int offset = (timer < 6) ? 0 : 1;
        int aimFrame = (walkTime / 9) % 5;

		batch.draw(Assets.rbomb[offset][aimFrame], x, y + 5);
	}
	
	/**
	 * Flames keep going past destroyed tiles instead of stopping at the first one.
	 */
	public boolean doesTrepass(){
 		    return true;
	}
}
