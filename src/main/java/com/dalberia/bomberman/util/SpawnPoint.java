/*
 * A spawn position with a type and id, whose used flag starts false and is public for callers to
 * set.
 */
package com.dalberia.bomberman.util;

import com.badlogic.gdx.math.Vector2;

public class SpawnPoint {
	public boolean used = false;
	
	public Vector2 pos;
	public int type;
	public int id;
	
	public SpawnPoint(Vector2 pos, int type, int id) {
		this.pos = pos;
		this.type = type;
		this.id = id;
	}
}
