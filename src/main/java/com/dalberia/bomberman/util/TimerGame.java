/*
 * Counts down GameScreen's time in ticks: the constructor multiplies time by 60, and each tick
 * call decrements it unless the game is paused or won.
 */
package com.dalberia.bomberman.util;

import com.dalberia.bomberman.screen.GameScreen;

public class TimerGame extends Thread{
	public boolean running = false;
	
	public TimerGame(){
		GameScreen.ticksTime = GameScreen.time * 60;
	}
	
	@Override
	public void run(){
		// Running the thread only sets this flag, because the countdown happens through tick
		// calls.
		running = true;
	}
	
	public void tick(){
		if(GameScreen.pause || GameScreen.win) return;
		
		GameScreen.ticksTime--;
		GameScreen.time = GameScreen.ticksTime / 60;
	}
}
