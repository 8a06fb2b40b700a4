/*
 * Callback type held as CR's owner, receiving another handler, the level, delta and t.
 */
package com.dalberia.bomberman.util;

import com.dalberia.bomberman.level.Level;

public interface CRHandler{
	public void handleCR(CRHandler obj, Level level, float delta, float t);
}
