/*
 * An axis-aligned box stored as its two corners, with a handler owner.
 */
package com.dalberia.bomberman.util;

public class CR {
	public float x1, y1, x2, y2;

	public CRHandler owner;
	
	public CR(CRHandler owner, float x1, float y1, float width, float height) {
		this.x1 = x1;
		this.y1 = y1;

		this.x2 = x1 + width;
		this.y2 = y1 + height;
		
		this.owner = owner; 
	}

	/**
	 * Boxes that only share an edge do not count, since each test uses >= or <=.
	 */
	public boolean intersects(CR other) {
		if(other.x1 >= x2) return false;
		if(other.y1 >= y2) return false;

		if(other.x2 <= x1) return false;
		if(other.y2 <= y1) return false;

		return true;
	}

	/**
	 * Grows every side by value, so the width rises by twice value; a negative value shrinks it.
	 */
	public void increments(float value) {
		x1 -= value;
		x2 += value;

		y1 -= value;
		y2 += value;
	}
}
