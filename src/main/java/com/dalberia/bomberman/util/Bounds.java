/*
 * Two fixed screen rectangles, created only by load; before load is called both fields are null.
 */
package com.dalberia.bomberman.util;

import com.badlogic.gdx.math.Rectangle;

public class Bounds{
	public static Rectangle touchpad1;
	public static Rectangle leftBounds;
	
	public static void load(){
		touchpad1 = new Rectangle(-240, -160, 190, 190);
		leftBounds = new Rectangle(-240, -160, 240, 320);
	}
}
