/*
 * Splash screen shown for a fixed number of frames before it opens the menu. It creates its own
 * 800x480 camera and batch, calls showAdsmm(false), and draws one full-size region each frame.
 * renderScreen calls tick itself, which counts splashTime down from 300, so the menu opens after
 * 300 rendered frames.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.Bomberman;
import com.dalberia.bomberman.ui.BaseScreen;

public class SplashScreen extends BaseScreen{
	private int splashTime = 300;
	private Game game;
	
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	private TextureRegion bg;
		
	public SplashScreen(Game game){
		super(game);
		Gdx.graphics.setVSync(true);
		this.game = game;
		camera = new OrthographicCamera(800, 480);
		batch = new SpriteBatch();
		
		bg = new TextureRegion(Assets.splashScreen, 0, 0, 800, 480);
		
		Bomberman.myRequestHandler.showAdsmm(false);
	}
	
	@Override
	protected void tick(){
		splashTime--;
		// The equality test fires only once; after that splashTime keeps falling below zero, so
		// changeScreen is not called again.
		if(splashTime == 0){
			changeScreen(new MenuScreen(game));
		}
	}
	
	@Override
	public void renderScreen() {
		tick();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(bg, -400, -240);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		// Only the batch is disposed here.
		batch.dispose();
	}

}
