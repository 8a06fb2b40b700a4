/*
 * Sets up each numbered stage from the shared static GameScreen.LEV. configureLevel picks the
 * tileset texture and cuts the destroyable-block and portal sprites out of it. load places the
 * stage's mobs at fixed pixel positions and sets GameScreen.SCORING, or on stages 10 and 21 sets
 * the boss flag and spawns Dexter from the Level's boss spawns. loadUpgrades hides power-ups under
 * destroyable tiles handed out by the Level. None of the methods return values; they write static
 * fields on GameScreen and Assets, or the Level's own fields, so they act on whatever stage number
 * is current when they are called.
 */
package com.dalberia.bomberman.level;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.boss.Dexter;
import com.dalberia.bomberman.entity.mobs.Alien;
import com.dalberia.bomberman.entity.mobs.Bat;
import com.dalberia.bomberman.entity.mobs.Bear;
import com.dalberia.bomberman.entity.mobs.Boing;
import com.dalberia.bomberman.entity.mobs.Bolky;
import com.dalberia.bomberman.entity.mobs.Crank;
import com.dalberia.bomberman.entity.mobs.Doctor;
import com.dalberia.bomberman.entity.mobs.Flamer;
import com.dalberia.bomberman.entity.mobs.Jelly;
import com.dalberia.bomberman.entity.mobs.Malmar;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.entity.mobs.Mosquito;
import com.dalberia.bomberman.entity.mobs.Mushroom;
import com.dalberia.bomberman.entity.mobs.Rockit;
import com.dalberia.bomberman.entity.mobs.Voltick;
import com.dalberia.bomberman.entity.upgrades.BombUpgrade;
import com.dalberia.bomberman.entity.upgrades.ExpandUpgrade;
import com.dalberia.bomberman.entity.upgrades.RedBombUpgrade;
import com.dalberia.bomberman.entity.upgrades.SpeedUpgrade;
import com.dalberia.bomberman.entity.upgrades.TimeUpgrade;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.screen.GameScreen;
import com.dalberia.bomberman.util.SpawnPoint;

/**
 * Holds no state of its own. Every decision is keyed on GameScreen.LEV, and the mobs, score and
 * upgrades for one stage are spread across the branches for that number in each method.
 */
public class LoadLevel {

	/**
	 * Routes every spawn through one place, so each stage registers its mobs with the Level the
	 * same way; it only delegates to Level.addMob.
	 */
	private static void addMob(Level level, Mob m) {
		level.addMob(m);
	}

	/**
	 * Runs the single branch that matches GameScreen.LEV, adds that stage's mobs in the written
	 * order, and in most branches sets GameScreen.SCORING. Each coordinate is a multiple of 32,
	 * the tile size loadUpgrades uses when it turns col and row into pixels, so 160 is tile index
	 * 5. For a LEV outside 1 to 40 no branch runs: no mobs are added and SCORING keeps its
	 * previous value.
	 */
	public static void load(Level level) {
		// Stages 1 to 3 use only Bolky; the count rises from three to six across them, and SCORING
		// is set per stage.
		if(GameScreen.LEV == 1) {
			addMob(level, new Bolky(32,160));
			addMob(level, new Bolky(416, 128));
			addMob(level, new Bolky(224,160));
			GameScreen.SCORING = 890;
		}else if(GameScreen.LEV == 2) {
			addMob(level, new Bolky(96, 32));
			addMob(level, new Bolky(352, 32));
			addMob(level, new Bolky(224, 96));
			addMob(level, new Bolky(224, 224));
			GameScreen.SCORING = 1050;
		}else if (GameScreen.LEV == 3) {
			addMob(level, new Bolky(32, 32));
			addMob(level, new Bolky(416, 32));
			addMob(level, new Bolky(192, 160));
			addMob(level, new Bolky(256, 160));
			addMob(level, new Bolky(96, 32));
			addMob(level, new Bolky(352, 32));
			GameScreen.SCORING = 1200;
		}else if (GameScreen.LEV == 4) {
			// From here on, mobs of different kinds share a stage, and they are still added one
			// constructor call at a time at fixed pixels.
			addMob(level, new Voltick(64, 32));
			addMob(level, new Voltick(384, 32));
			addMob(level, new Bolky(224, 32));
			addMob(level, new Bolky(224, 96));
			addMob(level, new Bolky(32, 192));
			addMob(level, new Bolky(416, 192));
			// SCORING is a fixed number per stage and does not grow with the stage number; here it
			// drops to 765 after 1200 on stage 3.
			GameScreen.SCORING = 765;
		}else if (GameScreen.LEV == 5) {
			addMob(level, new Jelly(160, 32));
			addMob(level, new Jelly(288, 32));
			addMob(level, new Bolky(96, 96));
			addMob(level, new Bolky(320, 96));
			addMob(level, new Bolky(32, 64));
			addMob(level, new Bolky(416, 96));
			GameScreen.SCORING = 1190;
		}else if (GameScreen.LEV == 6) {
			addMob(level, new Jelly(160, 32));
			addMob(level, new Jelly(320, 32));
			addMob(level, new Jelly(160, 96));
			addMob(level, new Jelly(352, 128));
			addMob(level, new Jelly(192, 288));
			addMob(level, new Jelly(224, 128));
			GameScreen.SCORING = 1050;
		}else if (GameScreen.LEV == 7) {
			addMob(level, new Jelly(32, 32));
			addMob(level, new Voltick(96, 64));
			addMob(level, new Bolky(160, 64));
			addMob(level, new Jelly(288, 64));
			addMob(level, new Voltick(352, 64));
			addMob(level, new Bolky(416, 32));
			GameScreen.SCORING = 1350;
		}else if (GameScreen.LEV == 8) {
			addMob(level, new Jelly(32,32));
			addMob(level, new Jelly(416,96));
			addMob(level, new Voltick(224,224));
			addMob(level, new Voltick(32,160));
			addMob(level, new Bolky(352,160));
			addMob(level, new Jelly(160,288));
			addMob(level, new Jelly(288,288));
			GameScreen.SCORING = 940;
		}else if (GameScreen.LEV == 9) {
			// Stage 9 brings in Flamer and Rockit in place of the earlier mob kinds.
			addMob(level, new Flamer(128,32));
			addMob(level, new Flamer(384,32));
			addMob(level, new Flamer(224,96));
			addMob(level, new Rockit(96,96));
			addMob(level, new Rockit(352,128));
			GameScreen.SCORING = 1180;
		}else if (GameScreen.LEV == 10) {
			// First boss stage. It sets bossLevel and takes the spawn position from the Level with
			// index 0 instead of fixed pixels. It also sets time to -2, and that value fails the
			// time > 0 test loadUpgrades uses for TimeUpgrade. SCORING is not assigned here, so it
			// keeps whatever the last loaded stage set.
			GameScreen.bossLevel = true;
			SpawnPoint spw = level.getBossSpawn(false, 0);
			// The spawn's tile position is scaled to pixels by 32, with pos.y feeding the first
			// constructor argument and pos.x the second. A spawn with pos.x 3 and pos.y 7 gives
			// Dexter(224, 96, 0, 0). The last argument is the same index passed to getBossSpawn.
			addMob(level, new Dexter(spw.pos.y * 32, spw.pos.x * 32, 0, 0));
			GameScreen.time = -2;
		}else if (GameScreen.LEV == 11) {
			addMob(level, new Flamer(96, 32));
			addMob(level, new Flamer(288, 32));
			addMob(level, new Rockit(96, 96));
			addMob(level, new Rockit(352, 96));
			addMob(level, new Rockit(224, 224));
			addMob(level, new Rockit(224, 160));
			GameScreen.SCORING = 1230;
		}else if (GameScreen.LEV == 12) {
			// Stages 12 to 16 mix Alien with the Flamer and Rockit kinds from stage 9; stage 14
			// uses Alien alone.
			addMob(level, new Alien(224,96));
			addMob(level, new Flamer(160,96));
			addMob(level, new Rockit(32,128));
			addMob(level, new Rockit(416,96));
			addMob(level, new Rockit(288,128));
			GameScreen.SCORING = 1255;
		}else if (GameScreen.LEV == 13) {
			addMob(level, new Alien(32, 96));
			addMob(level, new Alien(384, 160));
			addMob(level, new Flamer(160,64));
			addMob(level, new Flamer(288,96));
			addMob(level, new Rockit(192, 224));
			addMob(level, new Rockit(224, 96));
			GameScreen.SCORING = 1140;
		}else if (GameScreen.LEV == 14) {
			addMob(level, new Alien(416,32));
			addMob(level, new Alien(416,96));
			addMob(level, new Alien(160,96));
			addMob(level, new Alien(96,160));
			addMob(level, new Alien(224,288));
			GameScreen.SCORING = 1100;
		}else if (GameScreen.LEV == 15) {
			addMob(level, new Alien(160, 160));
			addMob(level, new Alien(288, 160));
			addMob(level, new Rockit(160,32));
			addMob(level, new Rockit(224,64));
			addMob(level, new Rockit(224,256));
			addMob(level, new Flamer(416,32));
			addMob(level, new Flamer(32, 96));
			GameScreen.SCORING = 1270;
		}else if (GameScreen.LEV == 16) {
			addMob(level, new Alien(96,32));
			addMob(level, new Alien(352,32));
			addMob(level, new Rockit(160,160));
			addMob(level, new Rockit(288,288));
			addMob(level, new Alien(192,32));
			addMob(level, new Flamer(160,288));
			addMob(level, new Flamer(224,224));
			GameScreen.SCORING = 1240;
		}else if (GameScreen.LEV == 17) {
			// Stage 17 uses five Malmar and nothing else; Bat and Bear join from stages 18 and 20.
			addMob(level, new Malmar(64,96));
			addMob(level, new Malmar(384,96));
			addMob(level, new Malmar(256,160));
			addMob(level, new Malmar(192,96));
			addMob(level, new Malmar(256,96));
			GameScreen.SCORING = 950;
		}else if (GameScreen.LEV == 18) {
			addMob(level, new Malmar(96,192));
			addMob(level, new Malmar(352,160));
			addMob(level, new Bat(160,32));
			addMob(level, new Bat(224,32));
			addMob(level, new Bat(384,32));
			addMob(level, new Bat(224,224));
			addMob(level, new Malmar(192,288));
			GameScreen.SCORING = 1150;
		}else if (GameScreen.LEV == 19) {
			addMob(level, new Malmar(32,64));
			addMob(level, new Malmar(416,64));
			addMob(level, new Bat(160,192));
			addMob(level, new Bat(288,192));
			addMob(level, new Bat(288,256));
			addMob(level, new Bat(160,288));
			GameScreen.SCORING = 1275;
		}else if (GameScreen.LEV == 20) {
			addMob(level, new Malmar(224,288));
			addMob(level, new Malmar(96,160));
			addMob(level, new Bat(416,96));
			addMob(level, new Bear(288,160));
			addMob(level, new Bear(32,32));
			addMob(level, new Bear(224,192));
			GameScreen.SCORING = 1000;
		}else if (GameScreen.LEV == 21) {
			// Second boss stage, with two Dexters. Each takes its own spawn index, 0 and 1, and
			// passes that same index as its fourth argument. Unlike stage 10, this branch also
			// sets SCORING.
			GameScreen.bossLevel = true;
			SpawnPoint spw = level.getBossSpawn(false, 0);
			addMob(level, new Dexter(spw.pos.y * 32, spw.pos.x * 32, 0, 0));
			SpawnPoint spw1 = level.getBossSpawn(false, 1);
			addMob(level, new Dexter(spw1.pos.y * 32, spw1.pos.x * 32, 0, 1));
			GameScreen.time = -2;
			GameScreen.SCORING = 1225;
		}else if (GameScreen.LEV == 22) {
			addMob(level, new Malmar(288,96));
			addMob(level, new Malmar(160,96));
			addMob(level, new Bat(288,224));
			addMob(level, new Bear(160,32));
			addMob(level, new Bear(416,160));
			addMob(level, new Bear(224,32));
			addMob(level, new Bat(160,224));
			GameScreen.SCORING = 1250;
		}else if (GameScreen.LEV == 23) {
			addMob(level, new Malmar(32,32));
			addMob(level, new Malmar(416,96));
			addMob(level, new Bat(352,32));
			addMob(level, new Bear(160,64));
			addMob(level, new Bear(288,160));
			addMob(level, new Bear(160,160));
			addMob(level, new Bat(160,224));
			addMob(level, new Malmar(192,288));
			GameScreen.SCORING = 1025;
		}else if (GameScreen.LEV == 24) {
			// Stage 24 is laid out on the wider map that configureLevel gives it (45 columns, 45 *
			// 32 = 1440 pixels), so x reaches 1312, which is tile column 41. It sets time to -2
			// and SCORING to 0, and unlike stages 10 and 21 it does not set bossLevel.
			addMob(level, new Alien(96, 96));
			addMob(level, new Alien(1312, 96));
			addMob(level, new Flamer(992, 96));
			addMob(level, new Flamer(288, 96));
			addMob(level, new Rockit(672, 160));
			addMob(level, new Rockit(736, 160));
			addMob(level, new Jelly(608, 96));
			addMob(level, new Jelly(800, 96));
			GameScreen.time = -2;
			GameScreen.SCORING = 0;
		}else if (GameScreen.LEV == 25) {
			// Stages 25 to 32 use Boing, Mosquito and Doctor. Stage 32 adds nine mobs, the most of
			// any stage in this method.
			addMob(level, new Boing(32,32));
			addMob(level, new Boing(416,32));
			addMob(level, new Boing(96,96));
			addMob(level, new Boing(160,64));
			addMob(level, new Boing(256,160));
			addMob(level, new Boing(352,128));
			GameScreen.SCORING = 1055;
		}else if (GameScreen.LEV == 26) {
			addMob(level, new Boing(64,32));
			addMob(level, new Boing(352,32));
			addMob(level, new Mosquito(192,160));
			addMob(level, new Boing(96,128));
			addMob(level, new Boing(352,192));
			GameScreen.SCORING = 965;
		}else if (GameScreen.LEV == 27) {
			addMob(level, new Mosquito(64,32));
			addMob(level, new Mosquito(416,64));
			addMob(level, new Mosquito(160,96));
			addMob(level, new Mosquito(320,96));
			addMob(level, new Boing(192,224));
			addMob(level, new Boing(288,224));
			GameScreen.SCORING = 1039;
		}else if (GameScreen.LEV == 28) {
			addMob(level, new Mosquito(192,160));
			addMob(level, new Mosquito(256,160));
			addMob(level, new Mosquito(320,96));
			addMob(level, new Doctor(128,32));
			addMob(level, new Doctor(320,32));
			addMob(level, new Boing(96,192));
			addMob(level, new Boing(352,224));
			GameScreen.SCORING = 1058;
		}else if (GameScreen.LEV == 29) {
			addMob(level, new Mosquito(256,96));
			addMob(level, new Doctor(128,96));
			addMob(level, new Doctor(320,128));
			addMob(level, new Doctor(128,32));
			addMob(level, new Doctor(320,32));
			addMob(level, new Boing(192,64));
			addMob(level, new Boing(320,224));
			GameScreen.SCORING = 913;
		}else if (GameScreen.LEV == 30) {
			addMob(level, new Mosquito(160,64));
			addMob(level, new Doctor(288,32));
			addMob(level, new Doctor(224,64));
			addMob(level, new Doctor(32,32));
			addMob(level, new Doctor(416,96));
			addMob(level, new Boing(320,224));
			addMob(level, new Boing(160,224));
			addMob(level, new Mosquito(224,192));
			GameScreen.SCORING = 1073;
		}else if (GameScreen.LEV == 31) {
			addMob(level, new Mosquito(192,32));
			addMob(level, new Doctor(288,96));
			addMob(level, new Doctor(160,160));
			addMob(level, new Boing(288,224));
			addMob(level, new Boing(416,128));
			addMob(level, new Mosquito(32,160));
			GameScreen.SCORING = 915;
		}else if (GameScreen.LEV == 32) {
			addMob(level, new Mosquito(160,32));
			addMob(level, new Doctor(320,32));
			addMob(level, new Doctor(64,96));
			addMob(level, new Doctor(192,96));
			addMob(level, new Boing(320,96));
			addMob(level, new Boing(96,192));
			addMob(level, new Boing(224,224));
			addMob(level, new Mosquito(320,192));
			addMob(level, new Boing(416,128));
			GameScreen.SCORING = 1060;
		}else if (GameScreen.LEV == 33) {
			// Stage 33 adds four Jelly, and its 645 is the smallest nonzero SCORING set here.
			addMob(level, new Jelly(128,160));
			addMob(level, new Jelly(160,64));
			addMob(level, new Jelly(224,160));
			addMob(level, new Jelly(256,224));
			GameScreen.SCORING = 645;
		}else if (GameScreen.LEV == 34) {
			// Crank appears from stage 34, and Mushroom joins from stage 36 through the last
			// stage, 40.
			addMob(level, new Crank(64,160));
			addMob(level, new Crank(384,160));
			addMob(level, new Crank(224,160));
			addMob(level, new Jelly(128,224));
			addMob(level, new Jelly(320,224));
			GameScreen.SCORING = 675;
		}else if (GameScreen.LEV == 35) {
			addMob(level, new Crank(64,32));
			addMob(level, new Jelly(416,64));
			addMob(level, new Crank(96, 192));
			addMob(level, new Crank(352,96));
			addMob(level, new Jelly(96,96));
			addMob(level, new Jelly(352,224));
			GameScreen.SCORING = 1010;
		}else if (GameScreen.LEV == 36) {
			addMob(level, new Mushroom(64, 96));
			addMob(level, new Crank(96,160));
			addMob(level, new Crank(288,160));
			addMob(level, new Jelly(160,32));
			addMob(level, new Jelly(320,32));
			GameScreen.SCORING = 760;
		}else if (GameScreen.LEV == 37) {
			addMob(level, new Mushroom(64,96));
			addMob(level, new Mushroom(288, 96));
			addMob(level, new Crank(128,160));
			addMob(level, new Crank(288,160));
			addMob(level, new Jelly(64,32));
			addMob(level, new Jelly(416,32));
			GameScreen.SCORING = 1000;
		}else if (GameScreen.LEV == 38) {
			addMob(level, new Mushroom(128,32));
			addMob(level, new Mushroom(352,32));
			addMob(level, new Crank(64,32));
			addMob(level, new Crank(320,32));
			addMob(level, new Crank(128,160));
			addMob(level, new Crank(320,160));
			GameScreen.SCORING = 975;
		}else if (GameScreen.LEV == 39) {
			addMob(level, new Mushroom(128,32));
			addMob(level, new Mushroom(352,32));
			addMob(level, new Jelly(128,192));
			addMob(level, new Jelly(320,192));
			addMob(level, new Crank(128,96));
			addMob(level, new Crank(96,160));
			addMob(level, new Crank(352,96));
			addMob(level, new Crank(352,160));
			GameScreen.SCORING = 1095;
		}else if (GameScreen.LEV == 40) {
			addMob(level, new Mushroom(64,96));
			addMob(level, new Mushroom(384,96));
			addMob(level, new Jelly(32,32));
			addMob(level, new Jelly(416,32));
			addMob(level, new Crank(224,96));
			addMob(level, new Crank(96,192));
			addMob(level, new Crank(352,192));
			GameScreen.SCORING = 1030;
		}
		
	}

	/**
	 * Chooses the tileset in bands of stage numbers: 1–8, 9–16 plus 24, 17–23, 25–32 and 33–40.
	 * Branch order matters. Stage 24 passes the second test and also lies in the third range, but
	 * the second test runs first, so stage 24 uses third_tiles. For a LEV outside 1 to 40 no
	 * branch runs: slot 0 of destroyableTile stays null and tilesTexture keeps the previously
	 * loaded sheet.
	 */
	public static void configureLevel(Level level) {
		// A fresh two-slot array is built on every call, before the branches, so the previous
		// stage's block region is dropped. Only slot 0 is filled below.
		Assets.destroyableTile = new TextureRegion[2];
		if (GameScreen.LEV > 0 && GameScreen.LEV <= 8) {
			// Every band sets a single animation frame for destroyable blocks, matching the one
			// region stored in slot 0.
			level.destroyableAnimationFrames = 1;
			Assets.tilesTexture = Assets.load("data/tileset/first_tiles.png");
			// TextureRegion takes x, y, width and height in pixels, so 32 * 3, 0 cuts the 32x32
			// cell in column 3 (zero-based) of the sheet's top row. The first four bands use this
			// same cell of their own sheet.
			Assets.destroyableTile[0] = new TextureRegion(Assets.tilesTexture, 32 * 3, 0, 32, 32);
		} else if ((GameScreen.LEV > 8 && GameScreen.LEV <= 16) || GameScreen.LEV == 24) {
			level.destroyableAnimationFrames = 1;
			Assets.tilesTexture = Assets.load("data/tileset/third_tiles.png");
			Assets.destroyableTile[0] = new TextureRegion(Assets.tilesTexture, 32 * 3, 0, 32, 32);
		} else if (GameScreen.LEV > 16 && GameScreen.LEV <= 24) {
			level.destroyableAnimationFrames = 1;
			Assets.tilesTexture = Assets.load("data/tileset/fourth_tiles.png");
			Assets.destroyableTile[0] = new TextureRegion(Assets.tilesTexture, 32 * 3, 0, 32, 32);
		} else if (GameScreen.LEV > 24 && GameScreen.LEV <= 32) {
			level.destroyableAnimationFrames = 1;
			Assets.tilesTexture = Assets.load("data/tileset/fifth_tiles.png");
			Assets.destroyableTile[0] = new TextureRegion(Assets.tilesTexture, 32 * 3, 0, 32, 32);
		} else if (GameScreen.LEV > 32 && GameScreen.LEV <= 40) {
			level.destroyableAnimationFrames = 1;
			Assets.tilesTexture = Assets.load("data/tileset/sixth_tiles.png");
			// The sixth sheet keeps its block in a different cell: x 128, y 160, which is column
			// 4, row 5.
			Assets.destroyableTile[0] = new TextureRegion(Assets.tilesTexture, 32 * 4, 32*5, 32, 32);
		}
		// Only stage 24 overrides the map size here, to 13 rows by 45 columns. That width is what
		// load's x positions up to 1312 on that stage fit into. Other stages keep whatever mapRows
		// and mapCols the Level already holds.
		if(GameScreen.LEV == 24) {
			level.mapRows = 13;
			level.mapCols = 45;
		}
		// Must run after the branches, because the six portal frames are cut from the tilesTexture
		// chosen above. Frame i starts at x = i * 32, y 128, so the frames span x 0 to 160 along
		// row 4 of the sheet.
		Assets.portalTile = new TextureRegion[6];
		for (int i = 0; i < 6; ++i) {
			Assets.portalTile[i] = new TextureRegion(Assets.tilesTexture, i * 32, 128, 32, 32);
		}
	}

	/**
	 * For the current stage, asks the Level for one destroyable tile per upgrade with
	 * getValidDestroyable, then sets that tile's upgrade field to a new upgrade at the tile's
	 * pixel position, col * 32 then row * 32. A tile at column 3, row 5 gets an upgrade at (96,
	 * 160). If two calls return the same tile, the later assignment replaces the earlier upgrade.
	 * Stage 10 has no branch here, so it gets no upgrades, and neither does any LEV outside 1 to
	 * 40.
	 */
	public static void loadUpgrades(Level level) {
		if (GameScreen.LEV == 1) {
			DestroyableTile dest1 = level.getValidDestroyable();
			// A TimeUpgrade is placed only while time > 0; the -2 that load sets on stages 10, 21
			// and 24 fails this test. The tile is fetched before the test, so getValidDestroyable
			// is called whether or not the upgrade is attached.
			if(GameScreen.time > 0)
				dest1.upgrade = new TimeUpgrade(dest1.col * 32, dest1.row * 32);
		}else if (GameScreen.LEV == 2) {
			DestroyableTile dest1 = level.getValidDestroyable();
			// One ExpandUpgrade is the only upgrade on stage 2; unlike the TimeUpgrade on stage 1,
			// it has no guard.
			dest1.upgrade = new ExpandUpgrade(dest1.col * 32, dest1.row * 32);
		}else if (GameScreen.LEV == 3) {
			DestroyableTile dest = level.getValidDestroyable();
			// Stage 3 hides a single BombUpgrade, with no condition.
			dest.upgrade = new BombUpgrade(dest.col * 32, dest.row * 32);
		}else if (GameScreen.LEV == 4) {
			//TIEMPO Y VELOCIDAD
			DestroyableTile dest2 = level.getValidDestroyable();
			// The SpeedUpgrade is fetched and assigned first, so it gets the first tile
			// getValidDestroyable returns on this stage, ahead of the guarded TimeUpgrade.
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest1 = level.getValidDestroyable();
			if(GameScreen.time > 0)
				dest1.upgrade = new TimeUpgrade(dest1.col * 32, dest1.row * 32);
		}else if (GameScreen.LEV == 5) {
			//BOMBA
			DestroyableTile dest1 = level.getValidDestroyable();
			// RedBombUpgrade stands alone on stages 5, 13 and 35. On other stages it is paired
			// with SpeedUpgrade or TimeUpgrade.
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
		}else if (GameScreen.LEV == 6) {
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new ExpandUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			// The third tile is fetched even when time is not positive; in that case it keeps
			// whatever upgrade it already had.
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 7) {
			//3 UPGRADES
			DestroyableTile dest1 = level.getValidDestroyable();
			// Stages 7, 15, 22, 31 and 37 share this set of three: bomb, speed and expand, in that
			// order.
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			dest3.upgrade = new ExpandUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 8) {
			//BOMBA Y VELOCIDAD
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 9) {
			DestroyableTile dest1 = level.getValidDestroyable();
			// After stage 9 the next branch is 11, because the stage 10 boss gets no hidden
			// upgrades.
			dest1.upgrade = new ExpandUpgrade(dest1.col * 32, dest1.row * 32);
		}else if (GameScreen.LEV == 11) {
			DestroyableTile dest = level.getValidDestroyable();
			// On stage 11 the BombUpgrade comes before the guarded TimeUpgrade, so it takes the
			// first tile.
			dest.upgrade = new BombUpgrade(dest.col * 32, dest.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 12) {
			//Velocidad y TIEMPO
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			// Same time > 0 guard as on stage 1. If the stage has no running time, only the
			// SpeedUpgrade is placed.
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 13) {
			//BOMBA
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
		}else if (GameScreen.LEV == 14) {
			DestroyableTile dest1 = level.getValidDestroyable();
			// Stages 14, 21, 30 and 36 hide a BombUpgrade and an ExpandUpgrade.
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new ExpandUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 15) {
			//3 UPGRADES
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			dest3.upgrade = new ExpandUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 16) {
			//BOMBA Y VELOCIDAD
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);	
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 17) {
			DestroyableTile dest1 = level.getValidDestroyable();
			// Stages 17, 26 and 39 pair an ExpandUpgrade with a guarded TimeUpgrade.
			dest1.upgrade = new ExpandUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 18) {
			DestroyableTile dest = level.getValidDestroyable();
			dest.upgrade = new BombUpgrade(dest.col * 32, dest.row * 32);
		}else if (GameScreen.LEV == 19) {
			//VELOCIDAD
			DestroyableTile dest2 = level.getValidDestroyable();
			// Stages 19, 28 and 34 hide only a SpeedUpgrade.
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);	
		}else if (GameScreen.LEV == 20) {
			//BOMBA Y TIEMPO
			DestroyableTile dest1 = level.getValidDestroyable();
			// Stages 20 and 29 pair a RedBombUpgrade with a guarded TimeUpgrade.
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 21) {
			DestroyableTile dest1 = level.getValidDestroyable();
			// Stage 21 is a boss stage in load, yet it still gets two upgrades here, unlike stage
			// 10.
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new ExpandUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 22) {
			//3 UPGRADES
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			dest3.upgrade = new ExpandUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 23) {
			//BOMBA Y VELOCIDAD
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 24) {
			DestroyableTile dest1 = level.getValidDestroyable();
			// Stage 24 hides six upgrades, the most of any stage: a RedBombUpgrade, a SpeedUpgrade
			// and then four BombUpgrades. It places no TimeUpgrade.
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			dest3.upgrade = new BombUpgrade(dest3.col * 32, dest3.row * 32);
			DestroyableTile dest4 = level.getValidDestroyable();
			dest4.upgrade = new BombUpgrade(dest4.col * 32, dest4.row * 32);
			DestroyableTile dest5 = level.getValidDestroyable();
			dest5.upgrade = new BombUpgrade(dest5.col * 32, dest5.row * 32);
			DestroyableTile dest6 = level.getValidDestroyable();
			dest6.upgrade = new BombUpgrade(dest6.col * 32, dest6.row * 32);
		}else if (GameScreen.LEV == 25) {
			//BOMBA Y VELOCIDAD
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 26) {
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new ExpandUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 27) {
			DestroyableTile dest = level.getValidDestroyable();
			dest.upgrade = new BombUpgrade(dest.col * 32, dest.row * 32);
		}else if (GameScreen.LEV == 28) {
			//VELOCIDAD
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);	
		}else if (GameScreen.LEV == 29) {
			//BOMBA Y TIEMPO
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 30) {
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new ExpandUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 31) {
			//3 UPGRADES
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			dest3.upgrade = new ExpandUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 32) {
			//BOMBA Y VELOCIDAD
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 33) {
			DestroyableTile dest = level.getValidDestroyable();
			// Stage 33 places a BombUpgrade before the guarded TimeUpgrade, the same order as
			// stage 11.
			dest.upgrade = new BombUpgrade(dest.col * 32, dest.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 34) {
			//VELOCIDAD
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);	
		}else if (GameScreen.LEV == 35) {
			//BOMBA
			DestroyableTile dest1 = level.getValidDestroyable();
			// Stage 35 hides a single RedBombUpgrade.
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
		}else if (GameScreen.LEV == 36) {
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new ExpandUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 37) {
			//3 UPGRADES
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new BombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			dest3.upgrade = new ExpandUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 38) {
			//BOMBA Y VELOCIDAD
			DestroyableTile dest1 = level.getValidDestroyable();
			// Stage 38 repeats the RedBombUpgrade and SpeedUpgrade pair, in the same order as
			// stages 8, 16, 23, 25 and 32.
			dest1.upgrade = new RedBombUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest2 = level.getValidDestroyable();
			dest2.upgrade = new SpeedUpgrade(dest2.col * 32, dest2.row * 32);
		}else if (GameScreen.LEV == 39) {
			DestroyableTile dest1 = level.getValidDestroyable();
			dest1.upgrade = new ExpandUpgrade(dest1.col * 32, dest1.row * 32);
			DestroyableTile dest3 = level.getValidDestroyable();
			if(GameScreen.time > 0)
				dest3.upgrade = new TimeUpgrade(dest3.col * 32, dest3.row * 32);
		}else if (GameScreen.LEV == 40) {
			DestroyableTile dest = level.getValidDestroyable();
			// Stage 40 is the last branch; it hides one BombUpgrade with no condition.
			dest.upgrade = new BombUpgrade(dest.col * 32, dest.row * 32);
		}
	}

}
