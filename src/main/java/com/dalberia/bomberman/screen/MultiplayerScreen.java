/*
 * Lets the player choose cooperative or battle LAN play, opening CoopScreen or BattleScreen with
 * this screen as parent; BACK resets the parent's slide and returns to it.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;

public class MultiplayerScreen extends BaseScreen {

	public MultiplayerScreen(Game game, BaseScreen parent, NotificationManager notificationManager) {
		super(game, parent, notificationManager);
		primaryFont.setScale(0.5f);
		loadButtons();
	}
	
	@Override
	protected void tick() {
		super.tick();
		if(Gdx.input.justTouched()) {
			Vector3 tp = new Vector3(Gdx.input.getX(), Gdx.input.getY(),0);
			camera.unproject(tp);
			for(MenuButton btn: buttons) {
				if(btn.isPressed(tp)) {
					if(btn.id == 1) {
						changeScreen(new CoopScreen(game, this, notificationManager));
					}else if(btn.id == 2) {
						changeScreen(new BattleScreen(game, this, notificationManager));
					}else if(btn.id == 3) {
						parent.resetSlide();
						changeScreen(parent);
					}
				}
			}
		}
	}

	@Override
	public void renderScreen() {
		batch.draw(Assets.bg, -240, -160);
		batch.draw(Assets.logo, -220, 0, 250, 128);
		for(MenuButton btn: buttons) {
			btn.render(batch, primaryFont);
		}
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
	
	/**
	 * Ids 1 to 3 map in tick to cooperative, battle and back.
	 */
	private void loadButtons() {
		buttons.add(new MenuButton(280, 60, 155, 38, "COOPERATIVE", 1, Assets.button, 85));
		buttons.add(new MenuButton(280, 7, 155, 38, "BATTLE", 2, Assets.button, 85));
		buttons.add(new MenuButton(280, -99, 155, 38, "BACK TO MENU", 3, Assets.button, 85));
		
		
	}
}
