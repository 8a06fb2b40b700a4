/*
 * Runs one level. loadLevel builds the Level, the players and the timer, and render drives the
 * ticks and then draws. Alone, every frame is one tick. On a link, every frame polls the link,
 * sends the local keys once per tick after sync, and ticks only when a remote command is queued;
 * other frames draw without ticking. Game state such as time, win and lose lives in static fields
 * read elsewhere. The achievement counters grow in statics and are added to the preferences when a
 * game ends.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.Renderer;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.input.Controls;
import com.dalberia.bomberman.input.Keyboard;
import com.dalberia.bomberman.input.KeyboardHandler;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.LoadLevel;
import com.dalberia.bomberman.network.NetworkCommand;
import com.dalberia.bomberman.network.Packet;
import com.dalberia.bomberman.network.PacketLink;
import com.dalberia.bomberman.network.PacketListener;
import com.dalberia.bomberman.network.Synchronizer;
import com.dalberia.bomberman.network.packet.StartGamePacket;
import com.dalberia.bomberman.ui.NotificationManager;
import com.dalberia.bomberman.util.Settings;
import com.dalberia.bomberman.util.SpawnPoint;
import com.dalberia.bomberman.util.TimerGame;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

/**
 * Plays level LEV, alone or over a LAN link. On a link both games run in lock-step: each tick
 * starts only once both players' keys for it are known, so both sides compute the same game.
 */
public class GameScreen implements Screen, PacketListener {
	/**
	 * Static so other classes can read them. SCORING is the top star threshold used by saveStars,
	 * and time drives the countdown in Level.
	 */
	public static int LEV = 1, SCORING = 0, time = 180, ticksTime = 0;
	public static boolean pause = false, win = false, lose = false, bossLevel = false, sound = false, music = false;
	// Counted during play and added to the totals in preferences by saveAchievements.
	public static int triggeredBombs = 0, triggeredRedBombs = 0, killedMobs = 0, dies = 0;

	public Game maingame;
	public boolean multiplayer, battle;
	/**
	 * localId is 0 on the host and 1 on the client. renderId starts equal to it.
	 */
	public int localId = 0, renderId = 0;
	public Player[] players = new Player[2];
	public Level level;
	public NotificationManager notificationManager;
	public Controls controls;
	public Renderer renderer;
	public int[] battleScore = new int[2];

	private Preferences prefs;
	/**
	 * The local keys, written by KeyboardHandler. Alone they are player 0's keys; on a link they are
	 * sent, and each player's keyboard gets the keys of the tick it plays.
	 */
	private Keyboard input = new Keyboard();
	/**
	 * Alone, player 0 reads the local keys directly. On a link, slot 0 is replaced, so neither
	 * player reads the keyboard that KeyboardHandler writes and each sees only the exchanged
	 * states.
	 */
	private Keyboard[] keyboards = {input, new Keyboard()};
	private KeyboardHandler keyboardHandler;
	private TimerGame timer;
	private PacketLink link;
	private boolean synced = false;
	/**
	 * The command sent for the pending tick, or null once that tick has run.
	 */
	private NetworkCommand sent;
	/**
	 * Remote commands in arrival order. Each networked tick uses up exactly one.
	 */
	private Queue<NetworkCommand> remoteCommands = new LinkedList<NetworkCommand>();

	public GameScreen(Game game, int lev, NotificationManager notificationManager) {
		this(game, notificationManager, null, true, false, lev);
	}

	public GameScreen(Game game, NotificationManager notificationManager, PacketLink link, boolean host, boolean battle, int lev) {
		this.maingame = game;
		this.notificationManager = notificationManager;
		this.link = link;
		this.battle = battle;
		multiplayer = link != null;
		// The host plays player 0 and the client player 1.
		localId = host ? 0 : 1;
		renderId = localId;
		LEV = lev;
		prefs = Gdx.app.getPreferences("Bomberman");
		sound = Settings.sounds && Settings.soundsLoaded;
		music = Settings.music && Settings.soundsLoaded;
		if(multiplayer) keyboards[0] = new Keyboard();
		controls = new Controls(multiplayer, input);
		renderer = new Renderer(this);
		keyboardHandler = new KeyboardHandler(input);
		resetInputProcessor();
		if(multiplayer) {
			link.setPacketListener(this);
			// The host chooses the level and the seed; the client plays level 1 until they arrive.
			if(host) {
				// A fresh seed sent together with the level. synchRandom is seeded before
				// loadLevel draws from it, and the client does the same in handle.
				long seed = new Random().nextLong();
				Synchronizer.synchRandom.setSeed(seed);
				link.sendPacket(new StartGamePacket(seed, lev));
				// The host is synced at once. The client becomes synced only when StartGamePacket
				// arrives.
				synced = true;
			}
		}
		loadLevel();
	}

	@Override
	public void handle(Packet packet) {
		if(packet instanceof StartGamePacket) {
			// Seeded before loadLevel so the client's random draws, the portal block among them,
			// match the host's.
			Synchronizer.synchRandom.setSeed(((StartGamePacket) packet).startGameSeed);
			LEV = ((StartGamePacket) packet).lev;
			loadLevel();
			synced = true;
		} else if(packet instanceof NetworkCommand) {
			remoteCommands.add((NetworkCommand) packet);
		}
	}

	/**
	 * Starts LEV from the beginning: the map, mobs, upgrades, portal, players and clock.
	 */
	public void loadLevel() {
		win = false;
		lose = false;
		pause = false;
		bossLevel = false;
		Level.started = false;
		time = 180;
		level = new Level(this);
		LoadLevel.load(level);
		LoadLevel.loadUpgrades(level);
		// Runs after loadUpgrades, and getValidDestroyable skips blocks with an upgrade, so the
		// portal never shares a block with one.
		level.getValidDestroyable().hadPortal = true;
		// After load, which sets bossLevel for the Player constructor.
		for(int i = 0; i < (multiplayer ? 2 : 1); i++) {
			SpawnPoint start = level.getSpawn(Level.PLAYER_SPAWN, i);
			// pos.x is the row and pos.y the column, so the pixel x is pos.y * 32. A map without
			// this start throws here, because getSpawn returns null.
			players[i] = new Player(start.pos.y * 32, start.pos.x * 32, i, keyboards[i]);
		}
		timer = new TimerGame();
		timer.start();
		startMusic();
		renderer.reset();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(!multiplayer) {
			tick(delta);
		} else {
			link.tick();
			// Sends once per tick: sent stays set until that tick runs, so later frames only wait.
			if(synced && sent == null) {
				sent = new NetworkCommand(input.getState());
				link.sendPacket(sent);
			}
			if(sent != null && !remoteCommands.isEmpty()) {
				// Both sides put the host's keys in slot 0 and the client's keys in slot 1, so
				// they tick on identical input.
				keyboards[localId].setState(sent.keys);
				keyboards[1 - localId].setState(remoteCommands.poll().keys);
				sent = null;
				tick(delta);
			}
		}
		renderer.render();
	}

	private void tick(float delta) {
		// Copies the applied states into isPressed, only for players in play.
		for(int i = 0; i < (multiplayer ? 2 : 1); i++) keyboards[i].tick();
		controls.tick();
		// While paused or finished, players only run tickPause, and the level, the timer and the
		// end check stop.
		if(pause || win || lose) {
			for(int i = 0; i < (multiplayer ? 2 : 1); i++) players[i].tickPause(level);
		} else {
			for(int i = 0; i < (multiplayer ? 2 : 1); i++) players[i].tick(level, delta);
			level.tick();
			timer.tick();
			checkEnd();
		}
		// Runs every tick, paused or not, so an achievement shows as soon as its counter crosses
		// the threshold.
		tickAchievements();
	}

	/**
	 * Won once every player still in play stands in the open portal, or in battle once one has
	 * lost; lost once all have lost or the clock ran out.
	 */
	private void checkEnd() {
		boolean allLost = true, anyLost = false, allInPortal = true;
		for(int i = 0; i < (multiplayer ? 2 : 1); i++) {
			if(players[i].lose) {
				anyLost = true;
			} else {
				allLost = false;
				if(!players[i].win) allInPortal = false;
			}
		}
		// && binds before ||. The game is won if someone is still in play and everyone in play
		// stands in the portal, or, in battle, as soon as anyone lost. For example, with two
		// players, one lost and the other in the portal, the game is won outside battle.
		if(!allLost && allInPortal || battle && anyLost) {
			win = true;
			stopMusic();
			if(sound) Assets.winSound.play();
			if(!battle) saveStars();
			saveAchievements();
		} else if(allLost || ticksTime <= 0 && time > -2) {
			lose = true;
			stopMusic();
			if(sound) Assets.gameOverSound.play();
			saveAchievements();
		}
	}

	/**
	 * Keeps the best star count: one star for each threshold that score plus remaining time
	 * reaches, as WinScreen draws them.
	 */
	private void saveStars() {
		int points = players[localId].points + time;
		// One star per threshold reached. For example, SCORING 500 and 460 points reach 400 and
		// 450 but not 500, which gives 2 stars.
		int stars = (points >= SCORING - 100 ? 1 : 0) + (points >= SCORING - 50 ? 1 : 0) + (points >= SCORING ? 1 : 0);
		String key = (multiplayer ? "lev-multi-" : "lev-") + LEV + "-stars";
		// The stored count is only ever raised. Single-player and multiplayer keep separate keys.
		if(!prefs.contains(key) || stars > prefs.getInteger(key)) {
			prefs.putInteger(key, stars);
			prefs.flush();
		}
	}

	public void startMusic() {
		stopMusic();
		if(music) {
			// The track follows the level range: 1 to 16, 17 to 32, then the third track for the
			// rest.
			Music track = LEV <= 16 ? Assets.backgroundSound1 : LEV <= 32 ? Assets.backgroundSound2 : Assets.backgroundSound3;
			track.setLooping(true);
			track.play();
		}
	}

	public void stopMusic() {
		if(Settings.soundsLoaded) {
			Assets.backgroundSound1.stop();
			Assets.backgroundSound2.stop();
			Assets.backgroundSound3.stop();
		}
	}

	/**
	 * Adds this game's counters to the totals kept in preferences.
	 */
	public void saveAchievements() {
		// Run before the counters are cleared, so thresholds reached this game are still awarded.
		tickAchievements();
		// A total that was never stored reads as 0.
		prefs.putInteger("bombs", prefs.getInteger("bombs") + triggeredBombs);
		prefs.putInteger("redBombs", prefs.getInteger("redBombs") + triggeredRedBombs);
		prefs.putInteger("mobs", prefs.getInteger("mobs") + killedMobs);
		prefs.putInteger("dies", prefs.getInteger("dies") + dies);
		// Cleared once added, so the next save does not count them twice.
		triggeredBombs = 0;
		triggeredRedBombs = 0;
		killedMobs = 0;
		dies = 0;
		prefs.flush();
	}

	/**
	 * Sets the flag of each achievement earned by now, with a notification the first time.
	 */
	public void tickAchievements() {
		// The stored total plus this game's unsaved count, so progress counts before it is saved.
		int bombs = prefs.getInteger("bombs") + triggeredBombs;
		earn("ach-triggered100bombs", bombs >= 100, "TRIGGER 100 BOMBS");
		earn("ach-triggered1000bombs", bombs >= 1000, "TRIGGER 1000 BOMBS");
		earn("ach-triggeredredbomb", prefs.getInteger("redBombs") + triggeredRedBombs > 0, "TRIGGER A RED BOMB");
		earn("ach-50mob", prefs.getInteger("mobs") + killedMobs >= 50, "KILL 50 MOBS");
		earn("ach-50die", prefs.getInteger("dies") + dies >= 50, "DIE 50 TIMES");
		earn("ach-playmultiplayer", multiplayer, "PLAY IN MULTIPLAYER MODE");
		// One achievement for each group of 8 levels, starting at 1, 9, 17 and so on, while the
		// start is below Settings.lastLevel.
		for(int first = 1; first < Settings.lastLevel; first += 8) {
			boolean completed = true;
			for(int i = first; i < first + 8; i++) {
				// The -1 default marks a level never won. A saved win with 0 stars still counts as
				// completed.
				if(prefs.getInteger("lev-" + i + "-stars", -1) < 0) completed = false;
			}
			earn("ach-levels" + first + "-" + (first + 7), completed, "COMPLETE LEVELS " + first + " TO " + (first + 7));
		}
	}

	private void earn(String tag, boolean earned, String name) {
		// The stored flag makes each notification appear only once.
		if(earned && !prefs.getBoolean(tag)) {
			prefs.putBoolean(tag, true);
			prefs.flush();
			notificationManager.addSlideNotification(name + " COMPLETED");
		}
	}

	/**
	 * Makes the game's keys the input again, all released, after a screen that read the input
	 * itself.
	 */
	public void resetInputProcessor() {
		// Clears the keys held when the other screen took over, so none stays pressed.
		input.setState(0);
		Gdx.input.setInputProcessor(keyboardHandler);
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
	public void dispose() {}
}
