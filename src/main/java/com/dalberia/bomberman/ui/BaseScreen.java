/*
 * Base of the menu screens. render ticks the buttons, clears the screen, then draws the subclass's
 * renderScreen and the notifications in one batch pass. changeScreen only records the next screen
 * and starts a timed transition. While it runs, ticking stops and two rectangles close over the
 * view; once it finishes, this screen is disposed and the next one is set on the game.
 */
package com.dalberia.bomberman.ui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.ui.transition.TimeTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu screen base: a 480x320 camera centred on (0, 0), sliding buttons, notifications, and the
 * closing transition that changeScreen plays before the next screen shows.
 */
public abstract class BaseScreen implements Screen {
	private static final float TRANSITION_TIME = 0.3f;

	public Game game;
	public BaseScreen parent;
	/**
	 * The running game this screen was opened from, or null.
	 */
	public Screen gameParent;
	public NotificationManager notificationManager;
	public Preferences prefs;
	public List<MenuButton> buttons = new ArrayList<>();
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public BitmapFont primaryFont;

	private TimeTransition transition = new TimeTransition();
	private BaseScreen next;

	public BaseScreen(Game game) {
		this.game = game;
		prefs = Gdx.app.getPreferences("Bomberman");
		// The camera sits at the origin, so the view spans -240 to 240 across and -160 to 160 up.
		camera = new OrthographicCamera(480, 320);
		batch = new SpriteBatch();
		primaryFont = new BitmapFont(Gdx.files.internal("data/fonts/harabara.fnt"), Gdx.files.internal("data/fonts/harabara.png"), false);
	}

	public BaseScreen(Game game, Screen gamePar) {
		this(game);
		this.gameParent = gamePar;
		// Requires a GameScreen; any other Screen fails the cast.
		this.notificationManager = ((GameScreen) gamePar).notificationManager;
	}

	public BaseScreen(Game game, BaseScreen parent, NotificationManager notificationManager) {
		this(game);
		this.parent = parent;
		this.notificationManager = notificationManager;
	}

	@Override
	public void render(float delta) {
		// Once a change is pending, buttons stop sliding and the subclass's tick no longer runs.
		if(next == null) tick();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		renderScreen();
		notificationManager.render(batch, primaryFont);
		if(next != null) {
			// Two halves close in from the sides, then the next screen is shown.
			transition.update(delta, 0);
			// The offset grows with transition.get(): both halves move 240 units toward the centre
			// for each unit of it.
			float offset = 240 * transition.get();
			batch.draw(Assets.transitionRect, -480 + offset, -160);
			batch.draw(Assets.transitionRect, 240 - offset, -160);
		}
		batch.end();
		if(next != null && transition.isFinished()) {
			BaseScreen screen = next;
			// Cleared before the switch, so this screen cannot start the switch again if it is
			// rendered once more.
			next = null;
			dispose();
			game.setScreen(screen);
		}
	}

	/**
	 * Slides the buttons toward their final place.
	 */
	protected void tick() {
		for(MenuButton btn : buttons) btn.tick();
	}

	public abstract void renderScreen();

	public void changeScreen(BaseScreen screen) {
		// Further requests are ignored while one is pending, so the first request wins.
		if(next != null) return;
		next = screen;
		transition.start(TRANSITION_TIME);
	}

	/**
	 * Puts every button back at its start so the slide plays again.
	 */
	public void resetSlide() {
		for(MenuButton btn : buttons) {
			// The bounds catch up on the next tick or call to isPressed.
			btn.x = btn.initX;
		}
	}
}
