/*
 * Point-in-rectangle test against a libGDX Rectangle.
 */
package com.dalberia.bomberman.util;

import com.badlogic.gdx.math.Rectangle;

public class OverlapTester {

	/**
	 * Edges count as inside.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		// With r at (0, 0) and sized 10 by 10, the point (10, 5) gives true.
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
}
