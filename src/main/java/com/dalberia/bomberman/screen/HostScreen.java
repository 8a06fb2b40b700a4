/*
 * Hosts a LAN match. The constructor opens a TCP listener on port 5201 and a broadcast-enabled UDP
 * socket, then starts a background thread. That thread waits up to a second for a TCP client and,
 * when none arrives, broadcasts a datagram to port 5202, where JoinScreen listens. Once a client
 * is accepted, the thread wraps the socket in Networking and sets state to 1. On the next tick the
 * render thread sees that flag, stops the menu music and opens a GameScreen as host with the
 * chosen mode and level.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.network.Networking;
import com.dalberia.bomberman.network.PacketLink;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;
import com.dalberia.bomberman.util.OverlapTester;
import com.dalberia.bomberman.util.Settings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class HostScreen extends BaseScreen {
	private Socket socket;
	private ServerSocket serverSocket;
	private DatagramPacket packet;
	private byte[] packetBuffer;
	private Thread hostThread;
	private PacketLink networking;
	
	/**
	 * 0 while searching; the host thread sets it to 1 once networking is ready, and tick polls it
	 * on the render thread.
	 */
	private int state = 0;
	private int lev = 1;
	private DatagramSocket broadcastSocket;
	private boolean battle;
	
	public HostScreen(Game game, BaseScreen parent, NotificationManager notificationManager, boolean battle, int lev) {
		super(game, parent, notificationManager);
		primaryFont.setScale(0.5f);
		this.lev = lev;
		this.battle = battle;
		loadButtons();
		loadServer();
	}
	
	@Override
	protected void tick() {
		super.tick();
		if(state == 1) {
			hostThread.interrupt();
			if(Settings.music) {
				Assets.menuSound.stop();
			}
			game.setScreen(new GameScreen(game, notificationManager, networking,true, battle, lev));
		}
		if(Gdx.input.justTouched()) {
			Vector3 tp = new Vector3(Gdx.input.getX(), Gdx.input.getY(),0);
			camera.unproject(tp);
			for(MenuButton btn: buttons) {
				if(OverlapTester.pointInRectangle(btn.bounds, tp.x, tp.y)) {
					if(btn.id == 2) {
						// Within about a second, when accept() times out, the thread sees the
						// interrupt, leaves its loop and closes the server socket, which releases
						// port 5201.
						hostThread.interrupt();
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
		// Only the UDP socket is closed here. The server socket is closed by the host thread when
		// it ends.
		if(broadcastSocket != null) {
			broadcastSocket.close();
		}
	}
	
	private void loadButtons() {
		buttons.add(new MenuButton(280, 60, 155, 38, "SEARCHING . . .", 1, Assets.button, 85));
		buttons.add(new MenuButton(280, -99, 155, 38, "BACK TO MENU", 2, Assets.button, 85));
	}
	
	private void loadServer() {
		hostThread = null;
		packet = null;
		broadcastSocket = null;
		packetBuffer = null;
		serverSocket = null;
		socket = null;
		
		try {
			serverSocket = new ServerSocket(5201);
			// The one-second timeout keeps accept() from blocking forever, so the loop can
			// broadcast between waits and check for interruption.
			serverSocket.setSoTimeout(1000);
			broadcastSocket = new DatagramSocket();
            broadcastSocket.setBroadcast(true);
            packetBuffer = new byte[100];
			packet = new DatagramPacket(packetBuffer, packetBuffer.length);
			// broadcast address 255.255.255.255, unless the bomberman.broadcast property names another
			String broadcast = System.getProperty("bomberman.broadcast");
			packet.setAddress(broadcast != null ? InetAddress.getByName(broadcast) : InetAddress.getByAddress(new byte[] {-1,-1,-1,-1}));
			packet.setPort(5202);
		}catch(Exception e1) {
			System.out.println("try 2..");
		}
		
		hostThread = new Thread() {
			@Override
			public void run() {
				int i = 0;
				try {
					while(!isInterrupted()) {
						
						socket = null;
						try {
							if(serverSocket != null) {
								socket = serverSocket.accept();
								socket.setTcpNoDelay(true);
							}
						}catch(SocketTimeoutException e) {
							System.out.println("try 1..");
						}
						if(socket == null) {
								if(packet != null) {
									// Each broadcast carries the decimal text of a rising counter,
									// for example "0", "1", "2", and it replaces the 100-byte
									// buffer set at startup.
									packetBuffer = Integer.toString(i++).getBytes();
									packet.setData(packetBuffer);
									broadcastSocket.send(packet);
									System.out.println("broadcasting..");
								}else {
									this.interrupt();
									// Back to the parent on the render thread, as BACK goes.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											changeScreen(parent);
										}
									});
								}
							
						} else {
							String localAddress = extractAddress(socket.getLocalSocketAddress().toString());
							String remoteAddress = extractAddress(socket.getRemoteSocketAddress().toString());
							// A connection whose local and remote hosts match comes from this same
							// device. Outside desktop builds it is closed and the search goes on;
							// on desktop it is accepted, which lets a second instance on the same
							// machine join.
							if(!localAddress.equals(remoteAddress) || Gdx.app.getType() == Application.ApplicationType.Desktop) {
								networking = new Networking(socket);
								state = 1;
								// The interrupt and break end the loop, so control falls through
								// to the close below and no further joiners are accepted.
								this.interrupt();
								break;
							}
							socket.close();
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
				// This runs whether the loop ended normally or by an exception, so the listening
				// port is released either way.
				try {
					if(serverSocket != null) {
						serverSocket.close();
					}
				} catch (IOException e) {
					
				}
			}
		};
		hostThread.start();
	}
	
	private String extractAddress(String address) {
		int delimiterPos = 0;
		for(int i = 0; i < address.length(); i++) {
			if(address.charAt(i) == ':') {
				delimiterPos = i;
			}
		}
		return address.substring(1, delimiterPos);
	}
}
