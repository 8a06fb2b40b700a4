/*
 * Tracks a timed transition's progress as a fraction from 0 to 1. start sets the duration and
 * resets the clock, update adds frame time and clamps at the end.
 */
package com.dalberia.bomberman.ui.transition;

public class TimeTransition {
	public boolean finished = true;
	private boolean started = false;
	
	private float transitionTime;
	private float crntTime;
	
	public boolean isFinished() {
		return finished;
	}
	
	public float get() {
		// A zero duration reads as complete instead of dividing by zero; 0.5 elapsed of 2 gives
		// 0.25.
		return transitionTime == 0 ? 1 : crntTime/transitionTime;
	}
	
	public void start(float transitionTime) {
		this.transitionTime = transitionTime;
		this.crntTime = 0;
		this.finished = false;
		this.started = true;
	}
	
	/**
	 * Clears both flags, so update ignores it and isFinished reports false.
	 */
	public void stop() {
		this.started = false;
		this.finished = false;
	}
	
	public void update(float delta, int who) {
		if(!started || finished)
			return;
		
		this.crntTime += delta;
		
		if(crntTime >= transitionTime) {
			crntTime = transitionTime;
			this.finished = true;
		}
	}
}
