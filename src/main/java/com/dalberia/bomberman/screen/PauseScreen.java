/*
 * Pause menu overlay for a GameScreen, with five buttons that slide into place. The button list is
 * static and filled only when it is empty, so every PauseScreen shares the same buttons. render
 * ticks each button until all of them have x equal to finalX, then only draws them; resetSlide
 * moves the buttons back to initX so the slide plays again.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;

import java.util.ArrayList;
import java.util.List;

public class PauseScreen {
	
	/**
	 * Static, so calling resetSlide on any instance moves the buttons for all instances.
	 */
	public static List<MenuButton> pauseButtons = new ArrayList<>();
	
	public GameScreen game;
	
	//Slide parameters
	private boolean slideFinished = false;
	
	public PauseScreen(GameScreen game){
		this.game = game;
		
		if(pauseButtons.size() == 0){
			pauseButtons.add(new MenuButton(280, 60, 155, 38, "RESUME", 1, Assets.button, 85));
			pauseButtons.add(new MenuButton(280, 7, 155, 38, "RESTART", 2, Assets.button, 85));
			pauseButtons.add(new MenuButton(280, -46, 155, 38, "OPTIONS", 3, Assets.button, 85));
			pauseButtons.add(new MenuButton(280, -99, 155, 38, "EXIT", 4, Assets.button, 85));
			pauseButtons.add(new MenuButton(-445, -100, 155, 38, "ACHIEVEMENTS", 5, Assets.invButton, -240));
		}
	}
	
	public void render(SpriteBatch batch, BitmapFont font){
		font.setColor(Color.WHITE);
		font.setScale(0.6f);
		if(!slideFinished){
			if(pauseButtons.size() > 0){
				int finishCount = 0;
				for(MenuButton btn : pauseButtons){
					btn.tick();
					if(btn.finalX == btn.x)finishCount++;
				}
				if(finishCount == pauseButtons.size())slideFinished = true;
			}
		}
		font.setScale(0.5f);
		for(MenuButton b : pauseButtons){
			b.render(batch, font);
		}
	}
	
	public void resetSlide(){
		for(MenuButton btn : pauseButtons){
			btn.x = btn.initX;
		}
		slideFinished = false;
	}
}
