/*
 * One flame segment of a bomb blast, animated over 4 frames with a delta of 2; imgPos selects
 * which row of the explosion sprite sheet is drawn. Damage, timing and tile cleanup come from
 * Explosion.tick, and this class only picks the sprite set and plays the blast sound when its
 * owner is a Bomb.
 */
package com.dalberia.bomberman.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.screen.GameScreen;

public class BombExplosion extends Explosion {
	public boolean underwater = false;
	public int imgPos;
	
	public BombExplosion(Level level, float x, float y, Entity owner, Entity bOwner, boolean main, int imgPos) {
		super(x, y, 2, 4, owner, bOwner, main);
		this.imgPos = imgPos;
		// On levels 33 to 40 the white sprite set is used when the tile under the segment is a
		// non-tube FloorTile or a DestroyableTile; the map is indexed [row][column], so x=70, y=40
		// reads map[1][2].
		if(GameScreen.LEV>32 && GameScreen.LEV<=40 && level.map[((int)y)/32][((int)x)/32] instanceof FloorTile && !((FloorTile) level.map[((int)y)/32][((int)x)/32]).tube 
				|| level.map[((int)y)/32][((int)x)/32] instanceof DestroyableTile && GameScreen.LEV>32 && GameScreen.LEV<=40) underwater = true;
		if(GameScreen.sound && owner instanceof Bomb) Assets.explosionSound.play();
	}
	
	/**
	 * This constructor also sets lasts and never sets underwater, so its segments always use the
	 * normal sprites.
	 */
	public BombExplosion(Level level, float x, float y, Entity owner, Entity bOwner, boolean main, int imgPos, int lasts) {
		super(x, y, 2, 4, owner, bOwner, main);
		this.imgPos = imgPos;
		// While lasts counts down, Explosion.tick still applies damage but holds the animation, so
		// the segment burns for extra ticks.
		this.lasts = lasts;
		if(GameScreen.sound && owner instanceof Bomb) Assets.explosionSound.play();
	}
	
	@Override
	public void render(SpriteBatch batch) {
		if(!underwater) batch.draw(Assets.explosion[imgPos][curFrame], x, y);
		else batch.draw(Assets.whiteExplosion[imgPos][curFrame], x, y);
	}
}
