/*
 * Lets the player pick one of eight levels, numbered from levels + 1, laid out in two columns
 * beside a ladder. Tapping an unlocked level sets a target height; tick then moves the climber two
 * units per tick toward it, and only on arrival does it leave, straight into GameScreen or, in
 * multiplayer, to HostScreen with the battle flag and chosen level. The back button hands the
 * climber's position to the LevelScreen parent. Unlock and star data come from prefs, under
 * separate "lev-multi-" keys in multiplayer.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;
import com.dalberia.bomberman.util.OverlapTester;
import com.dalberia.bomberman.util.Settings;

import java.util.ArrayList;
import java.util.List;

public class FinalLevelSelect extends BaseScreen {

    /**
     * Climber's drawn height, moved toward destinationY in steps of 2 by tick.
     */
    private int y = 0;
    private int destinationY = 0;
    private int walkTime = 0;
    /**
     * Offset added to 1 to 8 to get the level numbers; renderScreen also picks the header image
     * from it.
     */
    private int levels = 1;
    private int select = 0;
    /**
     * first marks that a level has been chosen, so reaching destinationY starts it; selected keeps
     * the multiplayer switch to HostScreen from repeating.
     */
    private boolean first = false;
    private boolean selected = false;
    private List<LevelButton> allLevels = new ArrayList<LevelButton>();
    private boolean multiplayer;
    private boolean battle;

    public FinalLevelSelect(Game game, BaseScreen parent, NotificationManager notificationManager, int levels, int y, boolean multiplayer, boolean battle) {
        super(game, parent, notificationManager);


        loadButtons();

        primaryFont.setScale(.5f);

        this.multiplayer = multiplayer;
        this.battle = battle;

        this.y = y;
        this.destinationY = y;
        this.levels = levels;

        // multiplayer must be set before this call, since the unlock and star lookups choose their
        // prefs keys from it.
        generateLevels();

        //reset
        this.y = 0;
        destinationY = 0;
        first = false;
        walkTime = 0;
        select = 0;
        selected = false;

    }

    @Override
    protected void tick() {
        super.tick();

        if (Gdx.input.justTouched()) {

            Vector3 tp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(tp);

            for (MenuButton btn : buttons) {
                if (btn.isPressed(tp)) {
                    // Copies the climber's position into the LevelScreen parent and clears its
                    // first flag before sliding back; parent must be a LevelScreen for these
                    // casts.
                    if (btn.id == 1) {
                        ((LevelScreen) parent).y = y;
                        ((LevelScreen) parent).destinationY = destinationY;
                        ((LevelScreen) parent).first = false;
                        parent.resetSlide();
                        changeScreen(parent);
                    }
                }
            }

            for (LevelButton lev : allLevels) {
                if (OverlapTester.pointInRectangle(lev.bounds, tp.x, tp.y)) {
                    // Locked levels respond only when Settings.admin is set. A tap only picks the
                    // target; the switch waits until the climber reaches it below.
                    if (lev.unlocked || Settings.admin) {
                        this.destinationY = lev.y;
                        this.select = lev.level;
                        this.first = true;
                        if (Settings.sounds) Assets.btnPressed.play();
                    }
                }
            }

        }


        // Every button y (56, -12, -78, -146) is even and y starts at 0, so steps of 2 land
        // exactly on the target, which the equality check below needs. Reaching -78 from 0 takes
        // 39 ticks.
        if (y < destinationY) {
            y += 2;
            walkTime++;
        } else if (y > destinationY) {
            y -= 2;
            walkTime++;
        }


        // first stays true after arrival, so this check passes on every later tick too; in
        // multiplayer the selected flag makes the HostScreen switch happen once. Single player
        // uses game.setScreen directly rather than changeScreen.
        if (first && y == destinationY) {
            if (Settings.music) Assets.menuSound.stop();
            if (!multiplayer) {
                game.setScreen(new GameScreen(game, select, notificationManager));
            } else if (multiplayer && !selected) {
                System.out.println("to hostscreen!!!!");
                selected = true;
                changeScreen(new HostScreen(game, this, notificationManager, battle, select));
            }
        }

    }

    @Override
    public void renderScreen() {
        batch.draw(Assets.bg, -240, -160);
        batch.draw(Assets.logo, -220, 40, 200, 110);

        batch.draw(Assets.ladder, 100, -165);
        batch.draw(Assets.base, 57, 100);

        // The header image follows the offset; values other than 0, 8, 16, 24 and 32 draw no
        // header.
        if (levels == 0) batch.draw(Assets.oneten, 74, 120);
        else if (levels == 8) batch.draw(Assets.tentwenty, 74, 120);
        else if (levels == 16) batch.draw(Assets.twentythirty, 69, 120);
        else if (levels == 24) batch.draw(Assets.thirtyfourty, 70, 120);
        else if (levels == 32) batch.draw(Assets.fourtyfifty, 71, 120);


        // Level numbers use the smaller 0.4 scale, set back to 0.5 before the button labels.
        primaryFont.setScale(.4f);
        for (LevelButton btn : allLevels) {
            btn.render(batch);
        }


        primaryFont.setScale(.5f);
        // The frame alternates every 6 ticks of movement: walkTime 0 to 5 shows frame 0, 6 to 11
        // frame 1. walkTime only grows while moving, so a standing climber keeps its frame.
        batch.draw(Assets.playerLadderAnimation[(walkTime / 6) % 2], 110, y);
        for (MenuButton btn : buttons) {
            btn.render(batch, primaryFont);
        }
    }

    private void loadButtons() {
        buttons.add(new MenuButton(-445, -100, 155, 38, "BACK", 1, Assets.invButton, -240));
    }

    private void generateLevels() {

        int firstX = 40;
        int secondX = 167;

        // Odd i go in the left column (x 40), even i in the right (x 167), in rows from y 56 down
        // to -146, so level levels + 1 is top left.
        for (int i = 1; i <= 8; i++) {
            int x = 0;
            int y = 0;
            if (i == 1) {
                x = firstX;
                y = 56;
            } else if (i == 2) {
                x = secondX;
                y = 56;
            } else if (i == 3) {
                x = firstX;
                y = -12;
            } else if (i == 4) {
                x = secondX;
                y = -12;
            } else if (i == 5) {
                x = firstX;
                y = -78;
            } else if (i == 6) {
                x = secondX;
                y = -78;
            } else if (i == 7) {
                x = firstX;
                y = -146;
            } else if (i == 8) {
                x = secondX;
                y = -146;
            }

            LevelButton btn = new LevelButton(this.levels + i, x, y, this.getLevelUnlocked(this.levels + i), this.getLevelStars(this.levels + i));
            allLevels.add(btn);
        }

    }

    /**
     * Multiplayer progress lives under "lev-multi-" keys, apart from the single-player "lev-"
     * keys.
     */
    private boolean getLevelUnlocked(int lev) {
        return multiplayer ? prefs.getBoolean("lev-multi-" + lev) : prefs.getBoolean("lev-" + lev);
    }

    private int getLevelStars(int lev) {
        return multiplayer ? prefs.getInteger("lev-multi-" + lev + "-stars") : prefs.getInteger("lev-" + lev + "-stars");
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
    }

    /**
     * One tappable level cell; bounds is a 47 by 47 square at x, y used for the hit tests in tick.
     */
    private class LevelButton {

        public int stars = -1;
        public int level;
        public int x;
        public int y;
        public boolean unlocked;
        public Rectangle bounds;

        public LevelButton(int level, int x, int y, boolean unlocked, int stars) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.unlocked = unlocked;
            this.stars = stars;
            bounds = new Rectangle(x, y, 47, 47);
        }

        public void render(SpriteBatch batch) {
            batch.draw(Assets.levelBg, x + 7, y);
            // Centres the number on x + 24 by subtracting half its measured width.
            FinalLevelSelect.this.primaryFont.draw(batch, "" + level, x + 24 - FinalLevelSelect.this.primaryFont.getBounds("" + level).width / 2, y + 40);
            // Unlocked with a star value of 0 to 3 shows three stars, filled (stars[0]) for each
            // one earned: 2 gives filled, filled, empty. Unlocked with -1 shows lock[1]; every
            // other case, including any locked level, shows lock[0].
            if (unlocked && stars >= 0) {
                batch.draw(Assets.stars[stars > 0 ? 0 : 1], x + 3, y + 3, 15, 15);
                batch.draw(Assets.stars[stars > 1 ? 0 : 1], x + 18, y + 3, 15, 15);
                batch.draw(Assets.stars[stars > 2 ? 0 : 1], x + 33, y + 3, 15, 15);
            } else if (stars == -1 && unlocked) {
                batch.draw(Assets.lock[1], x + 20, y + 4, 12, 12);
            } else {
                batch.draw(Assets.lock[0], x + 20, y + 4, 12, 12);
            }
        }

    }

}
