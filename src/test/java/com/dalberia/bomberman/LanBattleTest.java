/*
 * Hosts a LAN battle through the game's own menus, while the test plays the joining side over real
 * sockets. The test hears the UDP announcement on port 5202, connects to port 5201, and then feeds
 * one command per game tick. Before that, it opens and leaves a first lobby, so the second lobby
 * must get port 5201 back.
 */
package com.dalberia.bomberman;

import com.dalberia.bomberman.network.NetworkCommand;
import com.dalberia.bomberman.network.Networking;
import com.dalberia.bomberman.network.Packet;
import com.dalberia.bomberman.network.packet.StartGamePacket;
import com.dalberia.bomberman.screen.FinalLevelSelect;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.screen.HostScreen;
import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import static com.dalberia.bomberman.LanTest.host;
import static com.dalberia.bomberman.LanTest.keys;
import static com.dalberia.bomberman.LanTest.untilGameStarts;
import static org.junit.Assert.*;

/**
 * A battle hosted by the game, with the test as the joining peer.
 */
public class LanBattleTest {

	@Test
	public void aBattleLossScoresForTheOtherAndNextKeepsTheScores() throws Exception {
		GameDriver d = new GameDriver(true);
		host(d, 26);
		Thread firstLobby = (Thread) GameDriver.field(d.game.getScreen(), "hostThread");
		d.tap(160, -80); // BACK TO MENU leaves the lobby
		assertTrue(d.game.getScreen() instanceof FinalLevelSelect);
		d.tap(-160, -81);
		firstLobby.join(60000); // the lobby's thread lets go of port 5201 as it ends
		d.tap(70, 95);
		d.frames(40);
		d.tap(63, 79);
		assertTrue(d.game.getScreen() instanceof HostScreen);
		Thread secondLobby = (Thread) GameDriver.field(d.game.getScreen(), "hostThread");

		Networking peer;
		final List<Packet> received = new ArrayList<Packet>();
		// A 5 s timeout fails the test if no announcement arrives; the peer connects to 5201 at
		// whatever address sent it.
		try(DatagramSocket lobby = new DatagramSocket(5202)) {
			lobby.setSoTimeout(5000);
			DatagramPacket announcement = new DatagramPacket(new byte[100], 100);
			lobby.receive(announcement);
			peer = new Networking(new Socket(announcement.getAddress(), 5201));
		}
		peer.setPacketListener(received::add);
		untilGameStarts(d);
		GameScreen game = d.gameScreen();
		assertTrue(game.battle);
		secondLobby.join(60000);
		// Binding 5201 would throw if the port were still held.
		new ServerSocket(5201).close(); // the lobby let go of its port once the game began
		// Player 2, the test's side, has no lives left, so the round ends with the host winning.
		game.players[1].lifes = -1;
		for(int tick = 0; tick < 110; tick++) {
			peer.sendPacket(new NetworkCommand(keys(false, false)));
			// Lockstep: one command is sent per tick, then frames run until the clock falls below
			// 10800 - tick, meaning the tick that used the command has been played. peer.tick
			// delivers any packets from the host.
			for(int i = 0; i < 1000 && GameScreen.ticksTime > 10800 - tick - 1; i++) {
				d.frames(1);
				peer.tick();
				Thread.sleep(1);
			}
		}
		assertTrue(GameScreen.win);
		assertEquals(1, game.battleScore[0]);
		assertEquals(0, game.battleScore[1]);
		// The next key, so the host moves on to level 2; the scores must survive the change.
		peer.sendPacket(new NetworkCommand(keys(false, true)));
		for(int i = 0; i < 1000 && GameScreen.LEV == 1; i++) {
			d.frames(1);
			Thread.sleep(1);
		}
		assertEquals(2, GameScreen.LEV);
		assertEquals(1, game.battleScore[0]);
		assertTrue(received.get(0) instanceof StartGamePacket);
	}
}
