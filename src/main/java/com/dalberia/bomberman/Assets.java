/*
 * Loads every texture and sound the game uses, once at startup, and exposes them as public static
 * fields that other classes read directly. loadTextures opens each sprite-sheet image through
 * load. It then slices each image into TextureRegion rectangles, either single regions or arrays
 * of frames laid out on a 32-pixel grid. Last, it opens the audio through loadSound and
 * loadShortSound. Every field stays null until loadTextures has run, so it must be called before
 * anything draws or plays; Bomberman.create calls it first.
 */
package com.dalberia.bomberman;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalberia.bomberman.util.Settings;

/**
 * Holds no instance state: each asset is a static field shared by the whole program, and calling
 * loadTextures again reassigns every field.
 */
public class Assets {

    /*********** All Textures ***********/

    // Controls Assets
    public static Texture controlsTexture;
    public static TextureRegion digitalPad;
    public static Texture touchpadTexture;
    public static TextureRegion touchpadBackground, touchpadCircle;

    // Splash
    public static Texture splashTexture;
    public static TextureRegion splashScreen;

    // Menu
    public static Texture menuTexture;
    public static TextureRegion bg, button, invButton, logo, transitionRect;

    // Achievements
    public static Texture achTexture;
    public static TextureRegion bgAch, lineAch, tickBgAch, tickAch, arrowLeft, arrowRight;

    // GameOver
    public static Texture gameOverTexture;
    public static TextureRegion bgGameOver;

    // Options Menu
    public static Texture optionsTexture;
    public static TextureRegion bgOptions, tickOptions;

    // Level select & Level Textures
    public static Texture levelTexture;
    public static TextureRegion ladder, base, oneten, tentwenty, twentythirty, thirtyfourty, fourtyfifty;
    /**
     * Both arrays get two entries, cut from levelTexture by loadTextures.
     */
    public static TextureRegion[] lock, playerLadderAnimation;
    public static TextureRegion levelBricks, levelBg, comingSoon;

    // WIN Texture
    public static Texture winTexture;
    public static TextureRegion bgWin, buttonWin;
    public static TextureRegion[] stars, light;

    // Game & Gameplay assets
    public static Texture buttonsTexture;
    public static TextureRegion playerWater;
    public static TextureRegion bombButton, pauseButton, scoreBar, notificationBar, infiniteSymbol;
    public static TextureRegion[] playersIcon;

    public static Texture playerTexture;
    /**
     * Indexed [row][column] as cut from players.png: player1 and player2 are 4 by 7 grids of
     * 32-pixel frames, and playerPortal is 2 by 9.
     */
    public static TextureRegion[][] player1, player2, playerPortal;


    public static Texture monstersTexture;
    public static TextureRegion[] machineEgg;
    public static TextureRegion[][] mBolky, mVoltick, mFlamer;
    public static TextureRegion[] mBat, mBear, mJelly, mJellyEgg, mRockit, mAlien, mMalmar,
            mBoing, mMosquito, mDoctor, mCrank, mMushroom;

    public static TextureRegion[][] bossPlayer;
    public static TextureRegion[] cage;
    public static Texture bossTexture;
    public static TextureRegion floorTile, wallTile, wallTopTile, destroyableTopTile;
    public static TextureRegion[] destroyableTile, portalTile;
    public static Texture tilesTexture;


    public static TextureRegion[] bombUpgrade, speedUpgrade, expandUpgrade, redBombUpgrade, timeUpgrade;
    public static Texture upgradesTexture;

    public static TextureRegion[] waterBomb;
    /**
     * bomb and rbomb are 2 by 5 frame grids from bomb.png; explosion and whiteExplosion are 7 by 4
     * grids, each cut from its own image.
     */
    public static TextureRegion[][] bomb, rbomb, explosion, whiteExplosion;
    public static TextureRegion[] bombExplosion, rbombExplosion;
    public static Texture explosionTexture, whiteExplosionTexture;
    public static Texture effectsTexture;
    public static TextureRegion[] mobPuff;
    public static Texture bombTexture;

    /*********** All Sounds ***********/

    public static Music explosionSound, backgroundSound1, backgroundSound2, backgroundSound3, menuSound, powerup, playerDie, winSound, openPortal, enterPortal, btnPressed, gameOverSound, mobDead, jumpOnEgg;
    /**
     * The fields above are libGDX Music objects, which stream from file; these two are Sound
     * objects, loaded fully into memory, which can be played several times at once.
     */
    public static Sound pickup, playerStep;


    /**
     * Despite its name, this also loads every sound. Each TextureRegion is cut as (texture, x, y,
     * width, height) in pixels, with y counted down from the top edge of the image. A texture that
     * cannot be loaded throws out of this method uncaught, while sound failures are caught and
     * only recorded in Settings.soundsLoaded.
     */
    public static void loadTextures() {
        // Control textures
        controlsTexture = load("data/digitalPad.png");
        digitalPad = new TextureRegion(controlsTexture, 0, 0, 96, 96);

        touchpadTexture = load("data/touchpad.png");
        touchpadBackground = new TextureRegion(touchpadTexture, 0, 0, 96, 96);
        // The circle sits to the right of the 96-pixel background on the same image, at x 96, and
        // measures 62 by 62.
        touchpadCircle = new TextureRegion(touchpadTexture, 96, 0, 62, 62);

        // Splash Textures
        splashTexture = load("data/splashScreen.png");
        splashScreen = new TextureRegion(splashTexture, 0, 0, 480, 320);

        // ** Menu Textures **
        menuTexture = load("data/menuTexture.png");
        bg = new TextureRegion(menuTexture, 0, 0, 480, 320);
        button = new TextureRegion(menuTexture, 0, 320, 155, 38);
        // invButton has the same 155 by 38 size as button and starts one pixel past its right
        // edge, at x 156 (0 + 155 + 1).
        invButton = new TextureRegion(menuTexture, 156, 320, 155, 38);
        logo = new TextureRegion(menuTexture, 0, 360, 306, 154);
        // transitionRect is 240 wide, half the width of bg, and is cut from x 512, beyond bg's
        // right edge.
        transitionRect = new TextureRegion(menuTexture, 512, 0, 240, 320);

        // ** Achievements Textures **
        achTexture = load("data/achTexture.png");
        bgAch = new TextureRegion(achTexture, 0, 0, 480, 320);
        lineAch = new TextureRegion(achTexture, 0, 352, 321, 1);
        tickBgAch = new TextureRegion(achTexture, 0, 384, 20, 22);
        tickAch = new TextureRegion(achTexture, 32, 384, 15, 15);
        arrowLeft = new TextureRegion(achTexture, 96, 384, 42, 49);
        // arrowRight has the same 42 by 49 size as arrowLeft; its x of 147 leaves a 9-pixel gap
        // after arrowLeft ends at 138.
        arrowRight = new TextureRegion(achTexture, 147, 384, 42, 49);

        // ** GameOver Textures **
        gameOverTexture = load("data/gameOverTexture.png");
        bgGameOver = new TextureRegion(gameOverTexture, 0, 0, 480, 320);

        // ** Options Textures **
        optionsTexture = load("data/optionsTexture.png");
        bgOptions = new TextureRegion(optionsTexture, 0, 0, 480, 320);
        tickOptions = new TextureRegion(optionsTexture, 0, 320, 28, 28);

        // ** Level Texture (Menu bg, base, numbers, playerLadder, lock) **
        levelTexture = load("data/menuLevel.png");
        ladder = new TextureRegion(levelTexture, 138, 0, 58, 368);
        base = new TextureRegion(levelTexture, 0, 0, 139, 26);
        oneten = new TextureRegion(levelTexture, 0, 137, 107, 15);
        tentwenty = new TextureRegion(levelTexture, 0, 152, 108, 16);
        twentythirty = new TextureRegion(levelTexture, 0, 169, 117, 15);
        thirtyfourty = new TextureRegion(levelTexture, 0, 186, 115, 15);
        fourtyfifty = new TextureRegion(levelTexture, 0, 202, 112, 15);
        comingSoon = new TextureRegion(levelTexture, 0, 256, 119, 14);

        playerLadderAnimation = new TextureRegion[2];
        // Two 34 by 54 frames side by side: x = 204 + 34*i gives 204 and 238.
        for (int i = 0; i < 2; i++)
            playerLadderAnimation[i] = new TextureRegion(levelTexture, 204 + 34*i, 0, 34, 54);

        lock = new TextureRegion[2];
        lock[0] = new TextureRegion(levelTexture, 352, 0, 18, 20);
        lock[1] = new TextureRegion(levelTexture, 372, 0, 18, 20);

        levelBg = new TextureRegion(levelTexture, 314, 0, 37, 58);
        levelBricks = new TextureRegion(levelTexture, 224, 96, 245, 320);

        // ** Win Level Textures **
        winTexture = load("data/winTexture.png");
        bgWin = new TextureRegion(winTexture, 0, 0, 480, 320);
        buttonWin = new TextureRegion(winTexture, 0, 320, 141, 55);
        stars = new TextureRegion[2];
        // x = 36*i puts the two 36-pixel stars at 0 and 36, directly below buttonWin, whose
        // 55-pixel height ends at y 375 (320 + 55).
        for(int i = 0; i<2;i++)
            stars[i] = new TextureRegion(winTexture, 0 + 36*i, 375, 36, 36);
        light = new TextureRegion[2];
        // Two 13-pixel light frames, at x 192 and 205, on the same row as buttonWin (y 320).
        for(int i = 0; i<2;i++)
            light[i] = new TextureRegion(winTexture, 192 + 13*i, 320, 13, 13);

        // ** Game Buttons / All common buttons, textures are also here **
        buttonsTexture = load("data/buttons.png");
        bombButton = new TextureRegion(buttonsTexture, 0, 0, 50, 50);
        pauseButton = new TextureRegion(buttonsTexture, 195, 0, 30, 30);
        // scoreBar spans the full 480-pixel width of the backgrounds, at y 219, directly below the
        // row of player icons (197 + 22).
        scoreBar = new TextureRegion(buttonsTexture, 0, 219, 480, 37);
        notificationBar = new TextureRegion(buttonsTexture, 96, 32, 400, 40);

        playersIcon = new TextureRegion[2];
        // The two 22-pixel icons start at x 1 and 23, one pixel in from the left edge.
        for(int i = 0; i<2;i++)
            playersIcon[i] = new TextureRegion(buttonsTexture, 1 + 22*i, 197, 22, 22);
        infiniteSymbol = new TextureRegion(buttonsTexture, 64, 192, 29, 15);

        // ** Players **
        playerTexture = load("data/players.png");
        player1 = new TextureRegion[4][7];
        // The first index i selects a 32-pixel row and the second index j a column, so
        // player1[2][5] is the frame at x 160, y 64.
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 7; j++)
                player1[i][j] = new TextureRegion(playerTexture, j*32, i*32, 32, 32);

        player2 = new TextureRegion[4][7];
        // Same 4 by 7 layout as player1, shifted down 128 pixels (four rows of 32), so
        // player2[0][0] starts at y 128.
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 7; j++)
                player2[i][j] = new TextureRegion(playerTexture, j*32, 128 + i*32, 32, 32);

        playerPortal = new TextureRegion[2][9];
        // Nine columns starting at x 224 reach x 512 (224 + 9*32); the two rows sit at y 64 and
        // 96.
        for(int i = 0; i < 2; i++)
            for(int j = 0; j < 9; j++)
                playerPortal[i][j] = new TextureRegion(playerTexture, 224 + j*32, 64 + i*32, 32, 32);

        playerWater = new TextureRegion(playerTexture, 448, 128, 32, 32);

        // ** Monsters **
        monstersTexture = load("data/monsters.png");
        machineEgg = new TextureRegion[2];
        for(int i = 0; i < 2; i++)
            machineEgg[i] = new TextureRegion(monstersTexture, 288 + i*32, 160, 32, 32);

        // Monster sheets follow one rule: one-dimensional arrays take consecutive 32-pixel frames
        // along a single row, and two-dimensional ones are indexed [row][column]. The offsets give
        // each set its own area; for example, mVoltick starts at x 160, just right of mBolky's
        // five columns (5*32).
        mBolky = new TextureRegion[4][5];
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 5; j++)
                mBolky[i][j] = new TextureRegion(monstersTexture, j*32, i*32, 32, 32);

        mVoltick = new TextureRegion[4][4];
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 4; j++)
                mVoltick[i][j] = new TextureRegion(monstersTexture, 160 + j*32, i*32, 32, 32);

        mBat = new TextureRegion[2];
        for(int i = 0; i < 2; i++)
            mBat[i] = new TextureRegion(monstersTexture, i*32, 128, 32, 32);

        mBear = new TextureRegion[5];
        for(int i = 0; i < 5; i++)
            mBear[i] = new TextureRegion(monstersTexture, i*32, 160, 32, 32);

        // mFlamer covers x 288 to 480 on rows y 0 and 32; mRockit and mAlien reuse x 288 on the
        // lower rows y 64 and 96.
        mFlamer = new TextureRegion[2][6];
        for(int i = 0; i < 2; i++)
            for(int j = 0; j < 6; j++)
                mFlamer[i][j] = new TextureRegion(monstersTexture, 288 + j*32, i*32, 32, 32);

        mJelly = new TextureRegion[3];
        for(int i = 0; i < 3; i++)
            mJelly[i] = new TextureRegion(monstersTexture, 64 + i*32, 128, 32, 32);

        mJellyEgg = new TextureRegion[2];
        for(int i = 0; i < 2; i++)
            mJellyEgg[i] = new TextureRegion(monstersTexture, 160 + i*32, 128, 32, 32);

        mRockit = new TextureRegion[3];
        for(int i = 0; i < 3; i++)
            mRockit[i] = new TextureRegion(monstersTexture, 288 + i*32, 64, 32, 32);

        mAlien = new TextureRegion[6];
        for(int i = 0; i < 6; i++)
            mAlien[i] = new TextureRegion(monstersTexture, 288 + i*32, 96, 32, 32);

        mMalmar = new TextureRegion[2];
        for(int i = 0; i < 2; i++)
            mMalmar[i] = new TextureRegion(monstersTexture, 160 + i*32, 160, 32, 32);

        mBoing = new TextureRegion[3];
        for(int i = 0; i < 3; i++)
            mBoing[i] = new TextureRegion(monstersTexture, 224 + i*32, 128, 32, 32);

        mMosquito = new TextureRegion[2];
        for(int i = 0; i < 2; i++)
            mMosquito[i] = new TextureRegion(monstersTexture, 224 + i*32, 160, 32, 32);

        mDoctor = new TextureRegion[4];
        for(int i = 0; i < 4; i++)
            mDoctor[i] = new TextureRegion(monstersTexture, 320 + i*32, 128, 32, 32);

        mCrank = new TextureRegion[4];
        for(int i = 0; i < 4; i++)
            mCrank[i] = new TextureRegion(monstersTexture, i*32, 192, 32, 32);

        mMushroom = new TextureRegion[4];
        for(int i = 0; i < 4; i++)
            mMushroom[i] = new TextureRegion(monstersTexture, 128 + i*32, 192, 32, 32);

        // ** Boss Textures **
        bossTexture = load("data/boss.png");
        // bossPlayer uses the same [row][column] layout as player1, with six columns on boss.png;
        // cage takes twelve frames from the row below it, at y 128.
        bossPlayer = new TextureRegion[4][6];
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 6; j++)
                bossPlayer[i][j] = new TextureRegion(bossTexture, j*32, i*32, 32, 32);

        cage = new TextureRegion[12];
        for(int i = 0; i < 12; i++)
            cage[i] = new TextureRegion(bossTexture, i*32, 128, 32, 32);

        // ** Bombs **
        bombTexture = load("data/bomb.png");
        // waterBomb starts at x 160, just right of bomb's five 32-pixel columns.
        waterBomb = new TextureRegion[2];
        for(int i = 0; i < 2; i++)
            waterBomb[i] = new TextureRegion(bombTexture, 160 + i*32, 0, 32, 32);

        bomb = new TextureRegion[2][5];
        for(int i = 0; i < 2; i++)
            for(int j = 0; j < 5; j++)
                bomb[i][j] = new TextureRegion(bombTexture, j*32, i*32, 32, 32);

        // rbomb repeats bomb's 2 by 5 layout 128 pixels lower, on rows y 128 and 160.
        rbomb = new TextureRegion[2][5];
        for(int i = 0; i < 2; i++)
            for(int j = 0; j < 5; j++)
                rbomb[i][j] = new TextureRegion(bombTexture, j*32, 128 + i*32, 32, 32);

        // b is a running index that flattens a 2 by 8 grid into a 16-element array, so b = i*8 +
        // j; for i 1 and j 3 it is 11, the frame at x 96, y 96.
        int b = 0;
        bombExplosion = new TextureRegion[16];
        for(int i = 0; i < 2; i++)
            for(int j = 0; j < 8; j++) {
                bombExplosion[b] = new TextureRegion(bombTexture, j*32, 64 + i*32, 32, 32);
                b++;
            }

        // Reset so that rbombExplosion fills from index 0; otherwise b would start at 16, past the
        // end of the new array. Its rows are y 192 and 224.
        b = 0;
        rbombExplosion = new TextureRegion[16];
        for(int i = 0; i < 2; i++)
            for(int j = 0; j < 8; j++) {
                rbombExplosion[b] = new TextureRegion(bombTexture, j*32, 192 + i*32, 32, 32);
                b++;
            }

        // ** Explosion **
        explosionTexture = load("data/explosion.png");
        // explosion[i][j] sits at x j*32, y i*32: seven rows by four columns.
        explosion = new TextureRegion[7][4];
        for(int i = 0; i < 7; i++)
            for(int j = 0; j < 4; j++)
                explosion[i][j] = new TextureRegion(explosionTexture, j*32, i*32, 32, 32);

        whiteExplosionTexture = load("data/whiteExplosion.png");
        // whiteExplosion cuts its own image with the same 7 by 4 grid, so the two arrays are
        // indexed alike.
        whiteExplosion = new TextureRegion[7][4];
        for(int i = 0; i < 7; i++)
            for(int j = 0; j < 4; j++)
                whiteExplosion[i][j] = new TextureRegion(whiteExplosionTexture, j*32, i*32, 32, 32);

        // ** Effects **
        effectsTexture = load("data/effects.png");
        mobPuff = new TextureRegion[5];
        for(int i = 0; i < 5; i++)
            mobPuff[i] = new TextureRegion(effectsTexture, i*32, 0, 32, 32);

        // ** Upgrades **
        upgradesTexture = load("data/upgrades.png");
        // Each of the five upgrade arrays takes four 32-pixel frames from one row of upgrades.png,
        // one row per upgrade: y 0, 32, 64, 96 and 128 in declaration order.
        bombUpgrade = new TextureRegion[4];
        for(int i = 0; i < 4; i++)
            bombUpgrade[i] = new TextureRegion(upgradesTexture, i*32, 0, 32, 32);
        speedUpgrade = new TextureRegion[4];
        for(int i = 0; i < 4; i++)
            speedUpgrade[i] = new TextureRegion(upgradesTexture, i*32, 32, 32, 32);
        expandUpgrade = new TextureRegion[4];
        for(int i = 0; i < 4; i++)
            expandUpgrade[i] = new TextureRegion(upgradesTexture, i*32, 64, 32, 32);
        redBombUpgrade = new TextureRegion[4];
        for(int i = 0; i < 4; i++)
            redBombUpgrade[i] = new TextureRegion(upgradesTexture, i*32, 96, 32, 32);
        timeUpgrade = new TextureRegion[4];
        for(int i = 0; i < 4; i++)
            timeUpgrade[i] = new TextureRegion(upgradesTexture, i*32, 128, 32, 32);

        /** @START: Sounds loading **/

        try {
            // The sounds load as one group. The first call that throws skips every later
            // assignment in the block, and those fields keep their previous values, which are null
            // on a first run.
            explosionSound = loadSound("data/sounds/explosion/2.mp3");
            backgroundSound1 = loadSound("data/sounds/background/1.mp3");
            backgroundSound2 = loadSound("data/sounds/background/2.mp3");
            backgroundSound3 = loadSound("data/sounds/background/3.mp3");
            menuSound = loadSound("data/sounds/background/menuSound.mp3");

            // pickup and playerStep go through loadShortSound and get Sound objects; every other
            // sound here is Music.
            pickup = loadShortSound("data/sounds/pickup/1.mp3");
            powerup = loadSound("data/sounds/powerup/powerup1.mp3");

            playerDie = loadSound("data/sounds/player/die.mp3");
            playerStep = loadShortSound("data/sounds/player/step.mp3");

            jumpOnEgg = loadSound("data/sounds/others/jumpEgg.wav");
            winSound = loadSound("data/sounds/others/winSound.mp3");
            openPortal = loadSound("data/sounds/others/openPortal.mp3");
            enterPortal = loadSound("data/sounds/others/enterPortal.wav");
            btnPressed = loadSound("data/sounds/others/btnPressed2.mp3");
            gameOverSound = loadSound("data/sounds/others/gameOverSound.mp3");
            mobDead = loadSound("data/sounds/others/mobDead.wav");

            // Reached only when every sound above loaded without an exception.
            Settings.soundsLoaded = true;
        }
        catch(Exception e) {
            // On failure the error is logged and the flag cleared; the method then returns
            // normally, with all textures already loaded.
            try {
                Gdx.app.log("Sound Load Error", "Failed to load sounds, trying again!");
                Settings.soundsLoaded = false;
            }
            catch(Exception exe) {
                Gdx.app.log("Sound Load Error", "Failed to load sounds (second time), exiting application!");
                Settings.soundsLoaded = false;
            }
        }

        /** @END: Sounds loading **/
    }

    /**
     * Opens the path as an internal file, one packaged with the application, and builds a GPU
     * texture from it; libGDX throws if the file is missing or cannot be decoded.
     */
    public static Texture load(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Gdx.files.getFileHandle with FileType.Internal resolves the path the same way as
     * Gdx.files.internal in load; newMusic then streams the file rather than loading it whole.
     */
    public static Music loadSound(String file) {
        return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal));
    }

    /**
     * newSound decodes the whole file into memory, which suits short clips like the two assigned
     * through it.
     */
    public static Sound loadShortSound(String file) {
        return Gdx.audio.newSound(Gdx.files.getFileHandle(file, Files.FileType.Internal));
    }
}
