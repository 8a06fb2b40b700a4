/*
 * Plain data for a grid path search. The constructors fill row and column and optionally a
 * direction or a safety flag. gCost, hCost and parent start at 0, 0 and null.
 */
package com.dalberia.bomberman.math;

/**
 * A map cell for path searches: gCost is the cost from the start, hCost the estimate to the
 * target, parent the cell it was reached from.
 */
public class Node {
	public int row, col;
	public int dir;
	public boolean safe;
	public Node parent;
	public int gCost, hCost;

	public Node(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public Node(int row, int col, int dir) {
		this(row, col);
		this.dir = dir;
	}

	public Node(int row, int col, boolean safe) {
		this(row, col);
		this.safe = safe;
	}
}
