/*
 * Joins a LAN match. A background thread waits for a host's UDP broadcast on port 5202, connects
 * by TCP to the sender's address on port 5201, wraps the socket in Networking and sets state to 1.
 * On the render thread, tick polls that flag and opens a GameScreen as the non-host side, always
 * passing level 1. Any failure during one attempt is logged, and the thread retries until it
 * connects or is interrupted.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.network.Networking;
import com.dalberia.bomberman.network.PacketLink;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;
import com.dalberia.bomberman.util.Settings;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

public class JoinScreen extends BaseScreen {
	private Thread joinThread;
	private Socket socket;
	private DatagramSocket clientSocket;
	private PacketLink networking;
	
	/**
	 * 0 while searching; the join thread sets it to 1 once networking is set, and tick polls it.
	 */
	private int state = 0;
	private boolean battle;
	
	public JoinScreen(Game game, BaseScreen parent, NotificationManager notificationManager, boolean battle) {
		super(game, parent, notificationManager);
		primaryFont.setScale(0.5f);
		loadButtons();
		loadClient();
		this.battle = battle;
	}
	
	@Override
	protected void tick() {
		super.tick();
		if(state == 1) {
			joinThread.interrupt();
			if(Settings.music) {
				Assets.menuSound.stop();
			}
			game.setScreen(new GameScreen(game, notificationManager, networking, false, battle, 1));
		} 
		
		if(Gdx.input.justTouched()) {
			Vector3 tp = new Vector3(Gdx.input.getX(), Gdx.input.getY(),0);
			camera.unproject(tp);
			for(MenuButton btn: buttons) {
				if(btn.isPressed(tp)) {
					if(btn.id == 2) {
						joinThread.interrupt();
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
		// Closing the UDP socket makes a receive() that is blocked in the join thread throw. The
		// inner catch ends that pass, and the loop stops there if the thread has been interrupted.
		if(clientSocket != null) {
			clientSocket.close();
		}
	}
	
	private void loadButtons() {
		buttons.add(new MenuButton(280, 60, 155, 38, "SEARCHING GAME . . .", 1, Assets.button, 85));
		buttons.add(new MenuButton(280, -99, 155, 38, "BACK TO MENU", 2, Assets.button, 85));
	}
	
	private void loadClient() {
		socket = null;
		joinThread = new Thread() {
			@Override
			public void run() {
				try {
					byte[] receiveData = new byte[100];
					while(!isInterrupted()) {
						System.out.println("prova...");
						try {
							System.out.println("trying to connect...");
							// The port is bound again on each pass and let go once a datagram
							// has arrived. receive() blocks until one does.
							clientSocket = new DatagramSocket(5202);
							DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
							System.out.println("receiven client socket..");
							// Only the sender's address is used afterwards; the payload bytes in
							// receiveData are never read.
							clientSocket.receive(receivePacket);
							clientSocket.close();
							System.out.println("connecting..");
							
							InetAddress address = receivePacket.getAddress();
							// This port must match the one HostScreen listens on.
							socket = new Socket(address,5201);
							socket.setTcpNoDelay(true);
							Thread.sleep(100);
							networking = new Networking(socket);
							state = 1;
							break;
						}catch(InterruptedException e) {
							this.interrupt();
						}catch(Exception e) {
							// A bind failure on port 5202, a closed socket or a refused TCP
							// connect all land here and start another pass.
							System.out.println("no host to connect.. retry..");
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		joinThread.start();
	}
}
