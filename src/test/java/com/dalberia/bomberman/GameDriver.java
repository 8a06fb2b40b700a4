/*
 * Sets up libGDX once per JVM, with proxies in place of Gdx.app and Gdx.gl and fixed graphics,
 * audio and input, then builds a fresh Bomberman on each construction. Tests move the game forward
 * with frames, tap and press. tap turns virtual coordinates into screen pixels and feeds both the
 * screen's InputProcessor and the polled TestInput state. The application, the input, exitCalled
 * and adCalls are static and shared by every driver in the JVM, so each constructor resets the
 * flags and reseeds the random source.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.dalberia.bomberman.network.Synchronizer;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.ui.NotificationManager;
import org.junit.Assume;

import java.lang.reflect.Field;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the real game with no window: the headless backend, a GL that answers every call, a fixed
 * 960x640 screen at 60 frames a second, and an input that the test drives as a user would.
 */
public class GameDriver {
	/**
	 * Created on the first construction only; later drivers reuse it together with the Gdx globals
	 * set beside it.
	 */
	private static HeadlessApplication app;
	private static TestInput input = new TestInput();
	public static boolean exitCalled;
	/**
	 * Holds one entry per showAdsmm call, in call order, and is cleared by each constructor.
	 */
	public static List<Boolean> adCalls = new ArrayList<Boolean>();
	public Bomberman game;

	/**
	 * Starts the game as the launcher does, on a first run when firstRun is set.
	 */
	public GameDriver(boolean firstRun) {
		String arch = System.getProperty("os.arch");
		// Skips the test, rather than failing it, on machines whose os.arch contains neither 86
		// nor amd64.
		Assume.assumeTrue("libGDX 1.4.1 has x86 natives only", arch.contains("86") || arch.contains("amd64"));
		if(app == null) {
			app = new HeadlessApplication(new ApplicationAdapter() {});
			final Application real = Gdx.app;
			// A call to exit only sets exitCalled, so the game's exit path can be checked without
			// ending the JVM. getType reports Desktop, and every other call goes to the headless
			// application.
			Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[] {Application.class}, (proxy, method, args) -> {
				if(method.getName().equals("exit")) {
					exitCalled = true;
					return null;
				}
				if(method.getName().equals("getType")) return Application.ApplicationType.Desktop;
				// equals and hashCode work on the proxy's identity, because passing them on would
				// compare against the real application instead.
				if(method.getName().equals("equals")) return proxy == args[0];
				if(method.getName().equals("hashCode")) return System.identityHashCode(proxy);
				return method.invoke(real, args);
			});
			Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
				// Writing 1 into the buffer of a compile or link status query makes every shader
				// read as compiled and linked.
				if(args != null && args.length == 3 && args[2] instanceof IntBuffer && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
					((IntBuffer) args[2]).put(0, 1);
				}
				Class<?> type = method.getReturnType();
				// Every other call gets a fixed answer by return type: 1 for int, an empty string,
				// false, 0f, and null for objects and void.
				if(type == int.class) return 1;
				if(type == String.class) return "";
				if(type == boolean.class) return false;
				if(type == float.class) return 0f;
				return null;
			});
			Gdx.graphics = new MockGraphics() {
				public int getWidth() { return 960; }
				public int getHeight() { return 640; }
				public float getDeltaTime() { return 1 / 60f; }
			};
			Gdx.audio = new MockAudio() {
				public Music newMusic(FileHandle file) { return new TestMusic(); }
			};
			Gdx.input = input;
		}
		if(firstRun) {
			prefs().clear();
			prefs().flush();
		}
		exitCalled = false;
		adCalls.clear();
		// Reseeded on every construction, so each test starts from the same random sequence.
		Synchronizer.synchRandom.setSeed(1);
		game = new Bomberman(new IActivityRequestHandler() {
			public void showAdsmm(boolean show) { adCalls.add(show); }
			public void GAtrack(int screenNumber) {}
		});
		game.create();
	}

	public static Preferences prefs() {
		return Gdx.app.getPreferences("Bomberman");
	}

	public void frames(int n) {
		for(int i = 0; i < n; i++) game.render();
	}

	/**
	 * Taps the virtual screen point (x, y), then lets the screen settle.
	 */
	public void tap(float x, float y) {
		// Virtual x from -240 to 240 maps to pixels 0 to 960, and virtual y from 160 to -160 maps
		// to pixels 0 to 640. For example, tap(160, 79) presses pixel (800, 162).
		input.x = (int) ((x + 240) * 2);
		input.y = (int) ((160 - y) * 2);
		input.touched = input.justTouched = true;
		InputProcessor processor = input.processor;
		// The processor gets touchDown and touchUp, while polling code sees touched and
		// justTouched for exactly one frame. With no processor, only the polled state changes.
		if(processor != null) processor.touchDown(input.x, input.y, 0, 0);
		frames(1);
		input.touched = input.justTouched = false;
		if(processor != null) processor.touchUp(input.x, input.y, 0, 0);
		// Sixty more frames pass, so whatever the tap started has run for a second before the
		// caller checks.
		frames(60);
	}

	public void keyDown(int key) {
		input.processor.keyDown(key);
	}

	public void keyUp(int key) {
		input.processor.keyUp(key);
	}

	/**
	 * Holds key for the given frames.
	 */
	public void press(int key, int frames) {
		keyDown(key);
		frames(frames);
		keyUp(key);
		// One more frame runs so the game sees the key go up before the caller goes on.
		frames(1);
	}

	/**
	 * Unlocks level lev and starts it from the menu: SINGLE PLAYER, its platform, its button.
	 */
	public GameScreen playLevel(int lev) {
		// Saves the unlock, so the level's button can be pressed without playing the earlier
		// levels.
		prefs().putBoolean("lev-" + lev, true);
		prefs().flush();
		frames(30);
		tap(160, 79);
		// There are eight levels per platform. Level 10 gives group 1 and i 1, so the platform tap
		// is at y 45, then the right-hand button of the first row, at (190, 79).
		int group = (lev - 1) / 8, i = (lev - 1) % 8;
		tap(70, 95 - 50 * group);
		frames(40);
		tap(i % 2 == 0 ? 63 : 190, new int[] {79, 11, -55, -123}[i / 2]);
		frames(60);
		return gameScreen();
	}

	/**
	 * The slide notifications waiting in manager, the first one showing.
	 */
	public static List<?> queued(NotificationManager manager) {
		return (List<?>) field(manager, "notifications");
	}

	/**
	 * The value of owner's own field name, private or not.
	 */
	public static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch(ReflectiveOperationException e) {
			// A missing or unreadable field fails the test as an AssertionError; fields inherited
			// from a superclass are not found.
			throw new AssertionError(e);
		}
	}

	public InputProcessor processor() {
		return input.processor;
	}

	public GameScreen gameScreen() {
		return (GameScreen) game.getScreen();
	}

	/**
	 * Polled input whose touch state the driver sets; every pointer reports the one position, and
	 * only pointer 0 can be touched.
	 */
	static class TestInput extends MockInput {
		InputProcessor processor;
		boolean touched, justTouched;
		int x, y;

		public int getX() { return x; }
		public int getY() { return y; }
		public int getX(int pointer) { return x; }
		public int getY(int pointer) { return y; }
		public boolean isTouched() { return touched; }
		public boolean isTouched(int pointer) { return pointer == 0 && touched; }
		public boolean justTouched() { return justTouched; }
		/**
		 * Keeps the processor the game installs, so the driver can send events to it directly.
		 */
		public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
		public InputProcessor getInputProcessor() { return processor; }
	}

	public static class TestMusic extends MockMusic {
		public boolean playing;

		public void play() { playing = true; }
		public void stop() { playing = false; }
		public boolean isPlaying() { return playing; }
	}
}
