/*
 * Shows the player's achievements over several pages, with arrow buttons to move between pages and
 * a back button. Both constructors load the same three buttons and the achievement list, then
 * derive the page count from the list size and hide the left arrow, since viewing starts on page
 * 1. Each achievement carries its page number, and rendering draws only those whose page matches
 * the current one, while tick keeps the two arrows' visibility in step with that page. Unlock
 * states are read from prefs once, at construction, so progress made while the screen is open does
 * not show until it is built again.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;
import com.dalberia.bomberman.ui.elements.Ach;
import com.dalberia.bomberman.util.Settings;

import java.util.ArrayList;

public class AchievementsScreen extends BaseScreen {
    private ArrayList<Ach> achs = new ArrayList<Ach>();
    /**
     * Current page, counted from 1; the arrow handlers in tick keep it between 1 and nPages.
     */
    private int page = 1;
    private int nPages = 0;
    private final int achPerPage;

    public AchievementsScreen(Game game, Screen gamePar) {
        super(game, gamePar);

        achPerPage = 5;

        primaryFont.setScale(.5f);
        loadButtons();
        loadAchievements();
        // With 16 achievements and 5 per page this is ceil(3.2) = 4; the double cast keeps the
        // division from truncating to 3.
        nPages = (int) Math.ceil((double) achs.size() / achPerPage);
        // Index 2 is the left arrow (id 3), so it starts hidden on page 1.
        buttons.get(2).visible = false;
    }

    public AchievementsScreen(Game game, final BaseScreen parent, NotificationManager notificationManager) {
        super(game, parent, notificationManager);

        achPerPage = 5;

        primaryFont.setScale(.5f);
        loadButtons();
        loadAchievements();
        nPages = (int) Math.ceil((double) achs.size() / achPerPage);
        buttons.get(2).visible = false;
    }

    @Override
    protected void tick() {
        super.tick();

        if (Gdx.input.justTouched()) {

            Vector3 tp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(tp);

            for (MenuButton btn : buttons) {
                // Hidden buttons are skipped, so a concealed arrow cannot move the page past
                // either end.
                if (btn.isPressed(tp) && btn.visible) {
                    if (btn.id == 1) {
                        // When a game screen was given as gameParent, return to it directly after
                        // resetting its input processor; otherwise slide back to the menu parent.
                        if (gameParent != null) {
                            ((GameScreen) gameParent).resetInputProcessor();
                            game.setScreen(gameParent);
                        } else {
                            parent.resetSlide();
                            changeScreen(parent);
                        }

                    } else if (btn.id == 2) {
                        // Right arrow: advance one page, hide itself (index 1) on reaching the
                        // last page and reveal the left arrow. From page 3 of 4, page becomes 4
                        // and 4 + 1 > 4 hides it.
                        if (page + 1 <= nPages) {
                            page++;
                            if (page + 1 > nPages) {
                                buttons.get(1).visible = false;

                            }
                            buttons.get(2).visible = true;
                        }
                    } else if (btn.id == 3) {
                        // Left arrow mirrors this: step back, hide itself on page 1 and reveal the
                        // right arrow.
                        if (page > 1) {
                            page--;
                            if (page - 1 < 1) {
                                buttons.get(2).visible = false;

                            }
                            buttons.get(1).visible = true;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void renderScreen() {
        batch.draw(Assets.bgAch, -240, -160);

        // Achievement text is drawn in black, then the font goes back to white for the button
        // labels.
        primaryFont.setColor(Color.BLACK);
        for (Ach a : achs) {
            if (a.page == page) {
                a.render(batch, primaryFont);
            }
        }
        primaryFont.setColor(Color.WHITE);


        for (MenuButton btn : buttons) {
            if (btn.visible) {
                btn.render(batch, primaryFont);
            }
        }
    }

    private void loadAchievements() {
        float x = -150;
        // After the prefs key come the unlocked flag, the x and y position and the page number; y
        // steps down by 30 from 70 to -50, giving five rows per page to match achPerPage. The
        // first entry and the mega level, boss and three-star entries derive their flag from level
        // data instead of a stored achievement key.
        achs.add(new Ach("FINISHED GAME & VIEWED THE MOVIE!", "ach-allcompleted", allLevelsCompleted(), x, 70, 1));
        achs.add(new Ach("Trigger 100 bombs", "ach-triggered100bombs", prefs.getBoolean("ach-triggered100bombs"), x, 40, 1));
        achs.add(new Ach("Trigger 1000 bombs", "ach-triggered1000bombs", prefs.getBoolean("ach-triggered1000bombs"), x, 10, 1));
        achs.add(new Ach("Trigger a red bomb", "ach-triggeredredbomb", prefs.getBoolean("ach-triggeredredbomb"), x, -20, 1));
        achs.add(new Ach("Kill 50 mobs", "ach-50mob", prefs.getBoolean("ach-50mob"), x, -50, 1));
        achs.add(new Ach("Die 50 times", "ach-50die", prefs.getBoolean("ach-50die"), x, 70, 2));
        achs.add(new Ach("Complete levels 1 to 8", "ach-levels1-8", prefs.getBoolean("ach-levels1-8"), x, 40, 2));
        achs.add(new Ach("Complete levels 9 to 16", "ach-levels9-16", prefs.getBoolean("ach-levels9-16"), x, 10, 2));
        achs.add(new Ach("Complete levels 17 to 24", "ach-levels17-24", prefs.getBoolean("ach-levels17-24"), x, -20, 2));
        achs.add(new Ach("Complete levels 25 to 32", "ach-levels25-32", prefs.getBoolean("ach-levels25-32"), x, -50, 2));
        achs.add(new Ach("Complete levels 33 to 40", "ach-levels33-40", prefs.getBoolean("ach-levels33-40"), x, 70, 3));
        achs.add(new Ach("Complete the MEGA LEVEL (24)", "ach-megalevel", prefs.getInteger("lev-24-stars") >= 0, x, 40, 3));
        achs.add(new Ach("Defeat the boss", "ach-defeatboss", prefs.getInteger("lev-10-stars") >= 0, x, 10, 3));
        achs.add(new Ach("Score 3 stars in all levels", "ach-all3stars", allLevelsThreeStars(), x, -20, 3));
        achs.add(new Ach("Play in multiplayer mode", "ach-playmultiplayer", prefs.getBoolean("ach-playmultiplayer"), x, -50, 3));
        achs.add(new Ach("Enter the options menu", "ach-optionsmenu", prefs.getBoolean("ach-optionsmenu"), x, 70, 4));
    }

    /**
     * Counts consecutive levels from 1 that are both unlocked ("lev-i") and have a star value of
     * at least 0, stopping at the first that fails; true only if the run reaches
     * Settings.lastLevel. If level 3 fails, inc stops at 2 and the result is false whatever later
     * levels hold.
     */
    private boolean allLevelsCompleted() {
        int inc = 0;
        for (int i = 1; i <= Settings.lastLevel; i++) {
            if (prefs.getInteger("lev-" + i + "-stars") >= 0 && prefs.getBoolean("lev-" + i)) {
                inc++;
            } else {
                break;
            }
        }
        return inc == Settings.lastLevel;
    }

    /**
     * Same run counting as allLevelsCompleted, but each level needs exactly 3 stars.
     */
    private boolean allLevelsThreeStars() {
        int inc = 0;
        for (int i = 1; i <= Settings.lastLevel; i++) {
            if (prefs.getInteger("lev-" + i + "-stars") == 3 && prefs.getBoolean("lev-" + i)) {
                inc++;
            } else {
                break;
            }
        }
        return inc == Settings.lastLevel;
    }

    private void loadButtons() {
        // List order fixes the indices used in tick and the constructors: 0 back, 1 right arrow, 2
        // left arrow.
        buttons.add(new MenuButton(280, -120, 155, 38, "BACK TO MENU", 1, Assets.button, 85));
        buttons.add(new MenuButton(280, -20, 155, 38, "", 2, Assets.arrowRight, 175));
        buttons.add(new MenuButton(-400, -20, 155, 38, "", 3, Assets.arrowLeft, -222));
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

}
