package com.dalberia.bomberman;

/**
 * Platform code implements this; Bomberman holds the instance statically.
 */
public interface IActivityRequestHandler {

	/**
	 * Shows or hides ads on the platform side.
	 */
	public void showAdsmm(boolean show);

	/**
	 * Google Analytics
	 */
	public void GAtrack(int screenNumber);
}
