/*
 * End-of-level results panel for a GameScreen. The constructor calls showAdsmm(true) and rebuilds
 * the static button list with a LEVELS button, plus a NEXT button when GameScreen.LEV is below
 * Settings.lastLevel. Each render draws the level, the scores and the bonus time, using
 * renderIncNumber to move the displayed counters toward their targets over several frames. It then
 * draws the buttons and lights, and in single player a three-star rating. reset sets the displayed
 * counters back to zero so the count-up starts again.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.Bomberman;
import com.dalberia.bomberman.input.button.GameButton;
import com.dalberia.bomberman.util.Settings;

import java.util.ArrayList;
import java.util.List;

public class WinScreen {
	
	public static List<GameButton> winButtons = new ArrayList<>();
	
	public GameScreen game;
	
	private int pointsP1 = 0, pointsP2 = 0;
	private int time = 0;
	
	public WinScreen(GameScreen game){
		Bomberman.myRequestHandler.showAdsmm(true);
		
		this.game = game;
		// The list is cleared first so that NEXT matches the current level; because of this, the
		// size check that follows is always true.
		winButtons.clear();
		if(winButtons.size() == 0){
			winButtons.add(new GameButton(-165, -120, Assets.buttonWin, 141, 55, " LEVELS"));
			if(GameScreen.LEV < Settings.lastLevel)winButtons.add(new GameButton(20, -120, Assets.buttonWin, 141,55, "NEXT"));
		}
	}
	
	public void render(SpriteBatch batch, BitmapFont font, BitmapFont font_stroke){
		font.setColor(Color.WHITE);
		font.setScale(0.5f);
		batch.draw(Assets.bgWin, -240, -160);
		font.draw(batch, "LEVEL " + GameScreen.LEV, -120, 70);
		font.setScale(0.4f);
		batch.draw(Assets.playersIcon[0], -120, 25);
		font.draw(batch, "Score:  " + pointsP1, -120, 15);
		// In battle mode the target is battleScore instead of the player's points; the returned
		// value is stored so that the count continues on the next frame.
		pointsP1 = game.renderer.renderIncNumber(game.battle ? game.battleScore[0] : game.players[0].points, pointsP1);
		if(!game.battle){
			time = game.renderer.renderIncNumber(GameScreen.time, time);
			if(GameScreen.time > -2)font.draw(batch, "Bonus time:  " + time, -120, -5);
		}
		if(game.multiplayer){
			batch.draw(Assets.playersIcon[1], 20, 25);
			font.draw(batch, "Score:  " + pointsP2, 20, 15);
			pointsP2 = game.renderer.renderIncNumber(game.battle ? game.battleScore[1] : game.players[1].points, pointsP2);
			
			if(!game.battle)if(GameScreen.time > -2)font.draw(batch, "Bonus time:  " + time, 20, -5);
		}
		font_stroke.setScale(0.4f);
		font_stroke.setColor(1, 1, 1, 1);
		for(GameButton b : winButtons){
			b.render(batch, font_stroke);
		}
		game.renderer.renderLights();
		
		if(!game.multiplayer)renderStars(batch);
	}
	
	private void renderStars(SpriteBatch batch){
		// Stars compare points plus remaining time with SCORING, drawing index 0 when a threshold
		// is met and 1 otherwise; e.g. with SCORING 500, a total of 460 passes 400 and 450 but not
		// 500, so two stars are lit.
		int points = game.players[game.localId].points + GameScreen.time;
		
		batch.draw(Assets.stars[points >= GameScreen.SCORING - 100 ? 0 : 1], 0, 0);
		batch.draw(Assets.stars[points >= GameScreen.SCORING - 50 ? 0 : 1], 40, 0);
		batch.draw(Assets.stars[points >= GameScreen.SCORING ? 0 : 1], 80, 0);
	}
	
	public void reset(){
		pointsP1 = 0;
		pointsP2 = 0;
		time = 0;
	}
}
