/*
 * Stand-in for the platform's ads and analytics services, which the desktop does not have:
 * it only prints each call it receives.
 */
package com.dalberia.bomberman.desktop;

import com.dalberia.bomberman.IActivityRequestHandler;

public class DesktopRequestHandler implements IActivityRequestHandler {
	@Override
	public void showAdsmm(boolean show) {
		System.out.println("ads: " + (show ? "show" : "hide"));
	}

	@Override
	public void GAtrack(int screenNumber) {
		System.out.println("analytics: screen " + screenNumber);
	}
}
