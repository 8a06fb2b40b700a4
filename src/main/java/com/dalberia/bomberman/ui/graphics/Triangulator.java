/*
 * Contract for splitting a polygon into triangles: add points, triangulate, then read each
 * triangle's corners.
 */
package com.dalberia.bomberman.ui.graphics;

public interface Triangulator {
	void addPolyPoint(float x, float y);
	
	boolean triangulate();
	
	int getTriangleCount();
	
	float getTrianglePointX(int tri, int i);
	float getTrianglePointY(int tri, int i);
	float[] getTrianglePoint(int tri, int i);
}
