/*
 * A keyboard-driven game player: each tick handles pause and menu keys, walking toward and
 * entering portals, movement with sliding around corners, placing bombs, a cosmetic eye timer and
 * the lose countdown, then counts its timers down. Other code feeds it through collision, die and
 * blocks: hits by live mobs cost a life or a mount, eggs give a mount and upgrades are taken. Its
 * respawn is deferred, since die only sets respawnTime and tick moves the player back to the spawn
 * point when that timer reaches 1. Render picks portal, mounted or walking sprites from the same
 * timers.
 */
package com.dalberia.bomberman.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.animation.EntityExplosion;
import com.dalberia.bomberman.entity.bomb.BlueBomb;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.entity.bomb.RedBomb;
import com.dalberia.bomberman.entity.bomb.WaterBomb;
import com.dalberia.bomberman.entity.boss.Dexter;
import com.dalberia.bomberman.entity.mobs.GiveEgg;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.entity.upgrades.BombUpgrade;
import com.dalberia.bomberman.entity.upgrades.ExpandUpgrade;
import com.dalberia.bomberman.entity.upgrades.SpeedUpgrade;
import com.dalberia.bomberman.entity.upgrades.TimeUpgrade;
import com.dalberia.bomberman.entity.upgrades.Upgrade;
import com.dalberia.bomberman.input.Keyboard;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.level.tile.PortalTile;
import com.dalberia.bomberman.network.Synchronizer;
import com.dalberia.bomberman.screen.AchievementsScreen;
import com.dalberia.bomberman.screen.FinalLevelSelect;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.screen.LevelScreen;
import com.dalberia.bomberman.screen.MenuScreen;
import com.dalberia.bomberman.screen.OptionScreen;

public class Player extends Entity {

	/**
	 * bombType 0 places blue bombs and 1 red ones; bombsPlaced is counted against maxBombs.
	 */
	public int bombsPlaced = 0, maxBombs = 3, bombPower = 2, lifes = 3, points = 0, bombType = 0;
	/**
	 * All of these except loseTime count down by one per tick at the end of tick, so any test on
	 * them in the same tick sees the value before the decrement.
	 */
	public int freezeTime = 60, respawnTime = 0, spawnSafeTime = 0, tickEyes = 60, stepTime = 0, loseTime = -1;
	public int nextBombNotification = 0;
	/**
	 * dir follows input only, while renderDir also changes when a corner slide moves the player
	 * sideways; renderDir-1 indexes the sprite rows (1 up, 2 right, 3 down, 4 left).
	 */
	private int nextBomb = 0, dir = 3, renderDir = 3;
	public float step = 2.0f;
	private Entity riding = null;
	public boolean onPortal = false, win = false, lose = false, underwater = false;
	float xa = 0, ya = 0;
	public int team;
	/**
	 * Spawn point that respawns return to; reset makes the current position the new spawn point.
	 */
	private float ix, iy;
	private Keyboard keyboard;
	
	public Player(float x, float y, int team, Keyboard keyboard) {
		super(x, y);
		this.team = team;
		ix = x;
		iy = y;
		width = 32;
		height = 32;
		// Collision box is narrower and much shorter than the 32x32 sprite.
		cw = 20;
		ch = 5;
		this.keyboard = keyboard;
		if(GameScreen.bossLevel) {
			if(maxBombs > 3) {
				maxBombs = 3;
			}
		}
	}
	
	public void tick(Level level, float delta) {
		tickPause(level);
		// die sets respawnTime to 100, so the jump back to spawn happens on the last tick before
		// the timer reaches 0, with a short freeze after it.
		if(respawnTime == 1) {
			x = ix;
			y = iy;
			freezeTime = 10;
		}
		int cro = (int)(y+16)/32;
		int cco = (int)(x+16)/32;
		// The tile under the player's centre is checked; a portal pulls the player one whole pixel
		// per axis per tick toward its corner, and only exact alignment starts the 15-tick entry
		// freeze.
		if(level.map[cro][cco] instanceof PortalTile && !onPortal) {
			int xx = cco*32;
			int yy = cro*32+5;
			if(xx < x) x = (int)x-1;
			else if(xx > x) x = (int)x+1;
			if(yy < y) y = (int)y-1;
			else if(yy > y) y = (int)y+1;
			if(xx == x && yy == y) {
				if(GameScreen.sound) Assets.enterPortal.play();
				onPortal = true;
				freezeTime = 15;
			}
		} else if(!lose && !win && freezeTime <= 0 && respawnTime <= 0) {
			xa = 0; ya = 0;
			if(Level.started) {
				// Left wins over right and up over down when both are held; ya is positive for up.
				if(keyboard.left.isPressed) {
					xa-=1;
					dir = 4;
					renderDir = 4;
				} else if(keyboard.right.isPressed) {
					xa+=1;
					dir = 2;
					renderDir = 2;
				}
				if(keyboard.up.isPressed) {
					ya+=1;
					dir = 1;
					renderDir = 1;
				} else if(keyboard.down.isPressed) {
					ya-=1;
					dir = 3;
					renderDir = 3;
				}
			}
			// While riding, the mount's speed replaces step.
			float speed = step;
			if(riding != null) {
				speed = ((GiveEgg)riding).getSpeed();
			}
			xa *= speed;
			ya *= speed;
			float prevX, prevY;
			prevX = x;
			prevY = y;
			boolean move = move(xa, ya, level);
			int row, col;
			row = (int)y/32;
			col = (int)x/32;
			// The slide helpers only run when move left the position unchanged, so a partial move
			// needs no correction.
			if(prevX == x && prevY == y) {
				// blocked: try to slide around the corner of the obstacle
				if(!move && keyboard.right.isPressed) {
					moveRight(row, col, level, move);
				}

				if(!move && keyboard.left.isPressed) {
					moveLeft(row, col, level, move);
				}

				if(!move && keyboard.up.isPressed) {
					moveUp(row, col, level, move);
				}
				
				if(!move && keyboard.down.isPressed) {
					moveDown(row, col, level, move);
				}
				
			} else {
				// While moving with sound on, a step sound plays every 10 ticks at half volume.
				if(GameScreen.sound) {
					stepTime--;
					if(stepTime <= 0) {
						Assets.playerStep.setVolume(Assets.playerStep.play(), 0.5f);
						stepTime = 10;
					}
				}
			}
			if(keyboard.bomb.isPressed && nextBomb <= 0 && Level.started) {
				if(bombsPlaced < maxBombs) {
					int cr = (int)(y + 16)/32;
					int cl = (int)(x + 16)/32;
					// The tile must not block and must not already hold a bomb; it is then treated
					// as a FloorTile to record the new bomb.
					if(!level.map[cr][cl].blocks(this, level) && ((FloorTile)level.map[cr][cl]).had == null) {
						Bomb bomb = null;
						// Underwater levels always give water bombs; red bombs take no power value
						// and are the only ones passed true.
						if(underwater) {
							bomb = new WaterBomb(cr, cl, this, bombPower);
							bomb.willExplode(level, false);
						} else {
							if(bombType == 0) {
								bomb = new BlueBomb(cr, cl, this, bombPower);
								bomb.willExplode(level, false);
							} else if(bombType == 1) {
								bomb = new RedBomb(cr, cl, this);
								bomb.willExplode(level, true);
								GameScreen.triggeredRedBombs++;
							}
						}
						if(!level.game.multiplayer) {
							level.game.tickAchievements();
							GameScreen.triggeredBombs++;
						}
						level.addEntity(bomb);
						((FloorTile)level.map[cr][cl]).had = bomb;
						// 13-tick cooldown stops one held key from placing a bomb every tick.
						nextBomb = 13;
						bombsPlaced++;
						if(GameScreen.sound) Assets.pickup.play();
					}
				} else {
					// At the cap, the warning repeats at most once per 150 ticks.
					if(nextBombNotification <= 0) {
						level.game.notificationManager.addSlideNotification("Max " + maxBombs + " bombs at time");
						nextBombNotification = 150;
					}
				}
			}
			// Moving, or reaching -4, restarts the idle timer at 100 to 199 from synchRandom; at
			// 40 the player turns to face down, and render overlays frame 5 while it is 0 to -4,
			// which lasts five ticks.
			if(xa != 0 || ya != 0 || tickEyes <= -4) {
				tickEyes = Synchronizer.synchRandom.nextInt(100)+100;
			} else {
				tickEyes--;
				if(tickEyes == 40) {
					if(xa == 0 && ya == 0) {
						dir = 3;
						renderDir = 3;
					}
				}
			}
		}
		// freezeTime was 15 on entry and nothing else runs for an entering player, so win comes
		// once it has counted down to 0.
		if(onPortal) {
			if(freezeTime == 0) {
				win = true;
			}
		}
		underwater = isUnderWater(level);
		// loseTime -1 means the countdown has not started. The player loses, once, 100 ticks after
		// lifes drops below 0.
		if(lifes < 0 && !lose) {
			if(loseTime == -1) {
				loseTime = 100;
			} else if(loseTime == 0) {
				lose(level);
			} else {
				loseTime--;
			}
		}
		if(freezeTime > 0) freezeTime--;
		if(respawnTime > 0) respawnTime--;
		if(spawnSafeTime > 0) spawnSafeTime--;
		if(nextBomb > 0) nextBomb--;
		if(nextBombNotification > 0) nextBombNotification--;
	}
	
	private boolean isUnderWater(Level level) {
		// Rows use y+10 rather than the centre; only levels 33 to 40 count, and there any non-tube
		// floor tile counts as water.
		int r = (int)(y + 10)/32;
		int c = (int)(x + 16)/32;
		if(GameScreen.LEV >= 33 && GameScreen.LEV <= 40)
			if(level.map[r][c] instanceof FloorTile && !((FloorTile)level.map[r][c]).tube)
				return true;
		return false;
	}
	
	public void tickPause(Level level) {
		// In multiplayer only the local team's player opens the options or achievements screen,
		// though either player's keys can pause.
		if(GameScreen.pause && keyboard.options.isPressed) {
			level.game.stopMusic();
			level.game.saveAchievements();
			level.game.renderer.pauseScreen.resetSlide();
			GameScreen.pause = true;
			if(!level.game.multiplayer) {
				keyboard.options.nextState = false;
				level.game.maingame.setScreen(new OptionScreen(level.game.maingame, level.game));
			} else if(level.game.multiplayer && team == level.game.localId) {
				keyboard.options.nextState = false;
				level.game.maingame.setScreen(new OptionScreen(level.game.maingame, level.game));
			}
		} else if(GameScreen.pause && keyboard.ach.isPressed) {
			level.game.stopMusic();
			level.game.saveAchievements();
			level.game.renderer.pauseScreen.resetSlide();
			GameScreen.pause = true;
			if(!level.game.multiplayer) {
				keyboard.ach.nextState = false;
				level.game.maingame.setScreen(new AchievementsScreen(level.game.maingame, level.game));
			} else if(level.game.multiplayer && team == level.game.localId) {
				keyboard.ach.nextState = false;
				level.game.maingame.setScreen(new AchievementsScreen(level.game.maingame, level.game));
			}
		} else if(!GameScreen.pause && (keyboard.pause.isPressed || keyboard.back.isPressed && keyboard.keyBackTime <= 0)) {
			level.game.saveAchievements();
			level.game.renderer.pauseScreen.resetSlide();
			keyboard.keyBackTime = 50;
			GameScreen.pause = true;
		} else if(GameScreen.pause && (keyboard.resume.isPressed || keyboard.back.isPressed && keyboard.keyBackTime <= 0)) {
			GameScreen.pause = false;
			level.game.startMusic();
			keyboard.keyBackTime = 50;
			keyboard.resume.nextState = false;
		} else if(keyboard.exit.isPressed) {
			level.game.stopMusic();
			level.game.saveAchievements();
			keyboard.exit.nextState = false;
			// Exit returns to the level group of the current level, building the level and menu
			// screens behind it.
			level.game.maingame.setScreen(new FinalLevelSelect(level.game.maingame, new LevelScreen(level.game.maingame, new MenuScreen(level.game.maingame), level.game.notificationManager, level.game.multiplayer, level.game.battle), level.game.notificationManager, level.getLevelGroup(GameScreen.LEV), 0, level.game.multiplayer, level.game.battle));
		}
		// Next advances GameScreen.LEV before reloading; retry reloads the same level and works
		// both after losing and while paused.
		if(GameScreen.win && keyboard.next.isPressed) {
			level.game.saveAchievements();
			keyboard.next.nextState = false;
			level.game.stopMusic();
			GameScreen.LEV++;
			level.game.loadLevel();
		} else if((GameScreen.lose || GameScreen.pause) && keyboard.retry.isPressed) {
			keyboard.retry.nextState = false;
			level.game.saveAchievements();
			level.game.stopMusic();
			level.game.loadLevel();
		}
	}
	
	private void lose(Level level) {
		lose = true;
		if(level.game.multiplayer && level.game.battle) {
			// In battle the other team (index 1 for team 0, else 0) scores.
			level.game.battleScore[team==0?1:0]++;
		}
		if(level.game.multiplayer) {
			// When the local player loses, the view switches to the other team's player.
			if(level.game.localId == 1 && team == 1) {
				level.game.renderId = 0;
			} else if(level.game.localId == 0 && team == 0) {
				level.game.renderId = 1;
			}
		}
	}
	
	/**
	 * bombPower, step and bombType keep their values; only counters and end flags are restored.
	 */
	public void reset() {
		bombsPlaced = 0;
		lifes = 3;
		points = 0;
		maxBombs = 3;
		loseTime = -1;
		
		win = false;
		lose = false;
		onPortal = false;
		
		ix = x; iy = y;
	}
	
	private void moveRight(int row, int col, Level level, boolean move) {
		if(move || !keyboard.right.isPressed) return;
		// First tries the tile right of the player one row up and nudges up toward the next row
		// boundary, else the tile in the player's row and nudges down to that row's boundary. Each
		// nudge is capped at step. Example: y=40, step 2 gives roundedY 64, so epsilon 24 is
		// capped to 2.
		int tlRowUp = (int) ((y + 32) / 32);
		int tlRowDown = (int) (y / 32);
		int tlCol = col + 1;
		if(!level.map[tlRowUp][tlCol].blocks(this, level)) {
			int roundedY = (int) ((y + 32) / 32) * 32;
			float epsilon = roundedY - y;
			if(epsilon >= step) epsilon = step;
			move(0, epsilon, level);
			renderDir = 1;
		} else if(!level.map[tlRowDown][tlCol].blocks(this, level)) {
			int roundedY = (int) (y / 32) * 32;
			float epsilon = -(y - roundedY);
			if(epsilon <= -step) epsilon = -step;
			move(0, epsilon, level);
			renderDir = 3;
		}
	}
	
	private void moveLeft(int row, int col, Level level, boolean move) {
		if(move || !keyboard.left.isPressed) return;
		// Same slide as moveRight, checking the column to the left.
		int tlRowUp = (int) ((y + 32) / 32);
		int tlRowDown = (int) (y / 32);
		int tlCol = col - 1;
		if(!level.map[tlRowUp][tlCol].blocks(this, level)) {
			int roundedY = (int) ((y + 32) / 32) * 32;
			float epsilon = roundedY - y;
			if(epsilon >= step) epsilon = step;
			move(0, epsilon, level);
			renderDir = 1;
		} else if(!level.map[tlRowDown][tlCol].blocks(this, level)) {
			int roundedY = (int) (y / 32) * 32;
			float epsilon = -(y - roundedY);
			if(epsilon <= -step) epsilon = -step;
			move(0, epsilon, level);
			renderDir = 3;
		}
	}
	
	private void moveUp(int row, int col, Level level, boolean move) {
		if(move || !keyboard.up.isPressed) return;
		// Checks the row above, first at the player's column, shifting left to that column's
		// boundary, else at the column under x+32, shifting right toward ((x+26)/32)*32. Example:
		// x=40 gives roundedX 64, so epsilon 24 is capped to step.
		int tlRow = row + 1;
		int tlColLeft = (int) x / 32;
		int tlColRight = (int) (x + 32) / 32;
		if(!level.map[tlRow][tlColLeft].blocks(this, level)) {
			int roundedX = (int) (x / 32) * 32;
			float epsilon = -(x - roundedX);
			if(epsilon <= -step) epsilon = -step;
			move(epsilon, 0, level);
			renderDir = 4;
		} else if(!level.map[tlRow][tlColRight].blocks(this, level)) {
			int roundedX = (int) ((x + 26) / 32) * 32;
			float epsilon = roundedX - x;
			if(epsilon >= step) epsilon = step;
			move(epsilon, 0, level);
			renderDir = 2;
		}
	}
	
	private void moveDown(int row, int col, Level level, boolean move) {
		if(move || !keyboard.down.isPressed) return;
		// Same slide as moveUp, checking the row below.
		int tlRow = row - 1;
		int tlColLeft = (int) x / 32;
		int tlColRight = (int) (x + 32) / 32;
		if(!level.map[tlRow][tlColLeft].blocks(this, level)) {
			int roundedX = (int) (x / 32) * 32;
			float epsilon = -(x - roundedX);
			if(epsilon <= -step) epsilon = -step;
			move(epsilon, 0, level);
			renderDir = 4;
		} else if(!level.map[tlRow][tlColRight].blocks(this, level)) {
			int roundedX = (int) ((x + 26) / 32) * 32;
			float epsilon = roundedX - x;
			if(epsilon >= step) epsilon = step;
			move(epsilon, 0, level);
			renderDir = 2;
		}
	}
	
	@Override
	public void die(Level level) {
		// Hits are ignored while respawning, frozen or spawn-safe; a rider only loses the mount
		// and gets 70 safe ticks.
		if(respawnTime <= 0 && freezeTime <= 0 && spawnSafeTime <= 0) {
			if(riding != null) {
				riding = null;
				spawnSafeTime = 70;
			} else {
				lifes--;
				bombType = 0;
				// Death drops to one bomb and base power, speed and bomb type, below the starting
				// three bombs.
				maxBombs = 1;
				bombPower = 2;
				respawnTime = 100;
				spawnSafeTime = 250;
				step = 2;
				freezeTime = 100;
				level.entities.add(new EntityExplosion(x, y, this, null));
				GameScreen.dies++;
				// One chance in three of scattering one of each of the four upgrades on floor
				// tiles from getValidFloor.
				if(Synchronizer.synchRandom.nextInt(3) == 1) {
					FloorTile validFloor = level.getValidFloor();
					level.addEntity(new SpeedUpgrade(validFloor.col*32, validFloor.row*32));
					validFloor = level.getValidFloor();
					level.addEntity(new BombUpgrade(validFloor.col*32, validFloor.row*32));
					validFloor = level.getValidFloor();
					level.addEntity(new ExpandUpgrade(validFloor.col*32, validFloor.row*32));
					validFloor = level.getValidFloor();
					level.addEntity(new TimeUpgrade(validFloor.col*32, validFloor.row*32));
				}
				if(GameScreen.sound) {
					Assets.playerDie.setVolume(4.0f);
					Assets.playerDie.play();
				}
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		if(!lose) {
			// During a respawn nothing is drawn; entering a portal plays a 9-frame animation, one
			// frame per 2 ticks, until freezeTime drops to 5.
			if(respawnTime > 0 || onPortal) {
				if(onPortal && freezeTime > 5) {
					int frame = (walkTime/2)%9;
					batch.draw(Assets.playerPortal[team][frame], x, y+5);
					walkTime++;
				}
			} else if(spawnSafeTime % 3 == 0) {
				if(riding != null) {
					if(((GiveEgg)riding).continuousMoving()) {
						if(!GameScreen.pause) {
							riding.walkTime++;
						}
					}
					((GiveEgg)riding).render(batch, x, y, riding.walkTime);
					if(team == 0) {
						batch.draw(Assets.player1[renderDir-1][6], x, y+28);
					} else {
						batch.draw(Assets.player2[renderDir-1][6], x, y+28);
					}
					if(underwater) {
						batch.draw(Assets.playerWater, x, y+26);
					}
				} else {
					// walkTime/4 runs 0..5, and adding 6 then taking %5 maps this to frames
					// 1,2,3,4,0,1.
					int frame = ((walkTime/4)%6+6)%5;
					if(team == 0) {
						batch.draw(Assets.player1[renderDir-1][frame], x, y+10);
						if(tickEyes <= 0) {
							batch.draw(Assets.player1[renderDir-1][5], x, y+10);
						}
					} else {
						batch.draw(Assets.player2[renderDir-1][frame], x, y+10);
						if(tickEyes <= 0) {
							batch.draw(Assets.player2[renderDir-1][5], x, y+10);
						}
					}
					if(underwater) {
						batch.draw(Assets.playerWater, x, y+10);
					}
				}
			}
		}
	}

	@Override
	public void collision(Entity e, Level level, float xa, float ya) {
		// Dexter and dead mobs never harm the player; the mob turns back even when die ignores the
		// hit.
		if(e instanceof Mob && !((Mob)e).died && !(e instanceof Dexter) && freezeTime <= 0) {
			die(level);
			((Mob)e).dir = ((Mob)e).getOppositeDir(((Mob)e).dir);
		} else if(e instanceof Upgrade) {
			((Upgrade)e).take(this, level);
		} else if(e instanceof Egg) {
			// A second egg while already riding is still removed but gives nothing.
			if(riding == null) {
				riding = ((Egg)e).owner;
				if(GameScreen.sound) Assets.jumpOnEgg.play();
			}
			e.toRemove = true;
		}
	}

	@Override
	public boolean blocks(Entity e, Level level) {
		// Mobs, Dexter and any entity once the player has won or lost can pass through the player.
		return !(e instanceof Dexter) && !(e instanceof Mob) && !win && !lose;
	}
}
