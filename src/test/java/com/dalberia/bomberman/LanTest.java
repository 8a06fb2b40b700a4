/*
 * Checks the LAN code at three levels. The first is the packet link over a local socket pair. The
 * second is a GameScreen's lockstep against a link fed by hand. The third is full games between
 * the running game and either sockets the test opens or a second JVM running LanPeer. state gives
 * the line each side prints, so two runs can be compared tick by tick.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.Input.Keys;
import com.dalberia.bomberman.input.Keyboard;
import com.dalberia.bomberman.network.NetworkCommand;
import com.dalberia.bomberman.network.Networking;
import com.dalberia.bomberman.network.Packet;
import com.dalberia.bomberman.network.PacketLink;
import com.dalberia.bomberman.network.PacketListener;
import com.dalberia.bomberman.network.packet.StartGamePacket;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.screen.HostScreen;
import com.dalberia.bomberman.ui.BaseScreen;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class LanTest {

	/**
	 * The clock, then each player's x,y; the first word is the tick, which serves as the key when
	 * matching the peer's lines.
	 */
	static String state(GameScreen game) {
		return GameScreen.ticksTime + " " + game.players[0].x + "," + game.players[0].y + " " + game.players[1].x + "," + game.players[1].y;
	}

	/**
	 * Builds key bits the way the game does, through Keyboard.getState, with only right and next
	 * possibly set.
	 */
	static int keys(boolean right, boolean next) {
		Keyboard keyboard = new Keyboard();
		keyboard.right.nextState = right;
		keyboard.next.nextState = next;
		return keyboard.getState();
	}

	/**
	 * Plays MULTIPLAYER LAN, the mode, HOST GAME and level 1, up to the host lobby.
	 */
	static void host(GameDriver d, float modeY) {
		System.setProperty("bomberman.broadcast", "127.0.0.1");
		d.frames(30);
		d.tap(160, 26);
		// modeY picks the mode: the tests use 79 for co-operative and 26 for battle.
		d.tap(160, modeY);
		d.tap(160, 79);
		d.tap(70, 95);
		d.frames(40);
		d.tap(63, 79);
		assertTrue(d.game.getScreen() instanceof HostScreen);
	}

	/**
	 * Plays MULTIPLAYER LAN, COOPERATIVE and JOIN GAME, up to the join lobby, once it holds its port.
	 */
	static Object join(GameDriver d) throws InterruptedException {
		d.frames(30);
		d.tap(160, 26);
		d.tap(160, 79);
		d.tap(160, 26);
		Object lobby = d.game.getScreen();
		// Polls up to 6000 times at 10 ms, a minute, for the lobby's clientSocket to appear.
		for(int i = 0; i < 6000 && GameDriver.field(lobby, "clientSocket") == null; i++) Thread.sleep(10);
		return lobby;
	}

	static void untilGameStarts(GameDriver d) throws InterruptedException {
		for(int i = 0; i < 3000 && !(d.game.getScreen() instanceof GameScreen); i++) {
			d.frames(1);
			Thread.sleep(5);
		}
		assertTrue(d.game.getScreen() instanceof GameScreen);
	}

	@Test
	public void packetsCrossTheLinkInOrder() throws Exception {
		try(ServerSocket server = new ServerSocket(0); Socket a = new Socket("127.0.0.1", server.getLocalPort()); Socket b = server.accept()) {
			Networking sender = new Networking(a), receiver = new Networking(b);
			List<Packet> received = new ArrayList<Packet>();
			receiver.setPacketListener(received::add);
			sender.sendPacket(new StartGamePacket(-42L, 17));
			sender.sendPacket(new NetworkCommand(0b1010));
			// Packets reach the listener only through receiver.tick, so the loop ticks until both
			// have arrived or about a second has passed.
			for(int i = 0; i < 200 && received.size() < 2; i++) {
				Thread.sleep(5);
				receiver.tick();
			}
			assertEquals(-42L, ((StartGamePacket) received.get(0)).startGameSeed);
			assertEquals(17, ((StartGamePacket) received.get(0)).lev);
			assertEquals(0b1010, ((NetworkCommand) received.get(1)).keys);
		}
	}

	@Test
	public void aTickWaitsForThePeersKeysAndGivesEachPlayerItsOwn() {
		GameDriver d = new GameDriver(true);
		final List<Packet> sent = new ArrayList<Packet>();
		final PacketListener[] listener = new PacketListener[1];
		// Records every packet the screen sends and keeps its listener, so the test can play the
		// peer by hand.
		PacketLink link = new PacketLink() {
			public void sendPacket(Packet packet) { sent.add(packet); }
			public void setPacketListener(PacketListener l) { listener[0] = l; }
			public void tick() {}
		};
		GameScreen game = new GameScreen(d.game, ((BaseScreen) d.game.getScreen()).notificationManager, link, true, false, 1);
		d.game.setScreen(game);
		assertTrue(sent.get(0) instanceof StartGamePacket);
		d.keyDown(Keys.A);
		int time = GameScreen.ticksTime;
		d.frames(5);
		// With no command from the peer, the clock stays put even though frames run.
		assertEquals(time, GameScreen.ticksTime);
		// The start packet plus one command: the host sends its keys for the waiting tick only
		// once.
		assertEquals(2, sent.size());
		float x0 = game.players[0].x, x1 = game.players[1].x;
		// 80 ticks: the players stand still for their first 60.
		for(int i = 0; i < 80; i++) {
			// The peer's command arrives before each frame, so every frame plays exactly one tick.
			// 80 ticks leave 81 packets: the start packet and one command per tick, the first of
			// which was sent during the wait.
			listener[0].handle(new NetworkCommand(keys(true, false)));
			d.frames(1);
		}
		assertEquals(time - 80, GameScreen.ticksTime);
		assertEquals(81, sent.size());
		// Player 1 follows the held A to the left, and player 2 follows the peer's right key.
		assertTrue(game.players[0].x < x0);
		assertTrue(game.players[1].x > x1);
	}

	@Test
	public void aJoinerRetriesAfterARefusedConnectAndLetsGoOfItsPort() throws Exception {
		GameDriver d = new GameDriver(true);
		Object lobby = join(d);
		Thread thread = (Thread) GameDriver.field(lobby, "joinThread");
		Object first = GameDriver.field(lobby, "clientSocket");
		try(DatagramSocket announcer = new DatagramSocket()) {
			// A one-byte datagram to the lobby's port 5202 on loopback plays the host's
			// announcement.
			DatagramPacket announcement = new DatagramPacket(new byte[] {'0'}, 1, InetAddress.getLoopbackAddress(), 5202);
			// No game on port 5201 yet: the connect is refused.
			announcer.send(announcement);
			// Waits up to a minute for the lobby to replace clientSocket after the refusal, or for
			// its thread to end.
			for(int i = 0; i < 6000 && thread.isAlive() && GameDriver.field(lobby, "clientSocket") == first; i++) Thread.sleep(10);
			try(ServerSocket server = new ServerSocket(5201)) {
				server.setSoTimeout(1000);
				Socket host = null;
				// Announces again every second, up to 60 times, since the joiner connects only
				// after an announcement.
				for(int i = 0; i < 60 && host == null; i++) {
					announcer.send(announcement);
					try {
						host = server.accept();
					} catch(SocketTimeoutException e) {}
				}
				assertNotNull(host);
				untilGameStarts(d);
				host.close();
			}
		}
		thread.join(60000);
		new DatagramSocket(5202).close();
	}

	@Test
	public void twoCopiesPlayTheSameCooperativeGame() throws Exception {
		GameDriver d = new GameDriver(true);
		// Same Java runtime and class path, so the peer runs the same game and test classes.
		Process peer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"), LanPeer.class.getName())
				.redirectErrorStream(true).start();
		final Map<String, String> peerStates = new ConcurrentHashMap<String, String>();
		Thread reader = new Thread(() -> {
			try(BufferedReader lines = new BufferedReader(new InputStreamReader(peer.getInputStream()))) {
				String line;
				while((line = lines.readLine()) != null) peerStates.put(line.split(" ")[0], line);
			} catch(Exception e) {}
		});
		reader.start();
		try {
			for(int i = 0; i < 3000 && !peerStates.containsKey("joining"); i++) Thread.sleep(10);
			host(d, 79);
			untilGameStarts(d);
			GameScreen game = d.gameScreen();
			assertTrue(game.multiplayer);
			assertFalse(game.battle);
			// Each hero leaves its start, the host's to the left, the peer's to the right; the mobs
			// may catch one later on, which sends it back.
			float left = 13 * 32, right = 32;
			d.keyDown(Keys.A);
			// Holds A for the first 90 ticks and plays on to 150, recording each frame how far the
			// heroes have got from their starts.
			for(int i = 0; i < 5000 && GameScreen.ticksTime > 10800 - 150; i++) {
				if(GameScreen.ticksTime < 10800 - 90) d.keyUp(Keys.A);
				d.frames(1);
				left = Math.min(left, game.players[0].x);
				right = Math.max(right, game.players[1].x);
				Thread.sleep(2);
			}
			assertTrue(left < 13 * 32);
			assertTrue(right > 32);
			String mine = state(game);
			// The peer may lag, so the test waits up to 5 s for its line of the same tick. That
			// line must match the host's exactly, clock and positions alike.
			for(int i = 0; i < 1000 && !peerStates.containsKey(mine.split(" ")[0]); i++) Thread.sleep(5);
			assertEquals(mine, peerStates.get(mine.split(" ")[0]));
		} finally {
			peer.destroy();
		}
	}
}
