/*
 * Menu for the cooperative mode with the same layout and flow as BattleScreen: host leads to
 * LevelScreen, join to JoinScreen, back returns to the parent. Only the flags differ: LevelScreen
 * gets true, false and JoinScreen gets false, where BattleScreen passes true, true and true.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;

public class CoopScreen extends BaseScreen {

    public CoopScreen(Game game, BaseScreen parent, NotificationManager notificationManager) {
        super(game, parent, notificationManager);

        primaryFont.setScale(.5f);
        loadButtons();
    }

    @Override
    protected void tick() {
        super.tick();

        if (Gdx.input.justTouched()) {

            Vector3 tp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(tp);

            for (MenuButton btn : buttons) {
                if (btn.isPressed(tp)) {
                    if (btn.id == 1) {
                        // The trailing false here, like the one given to JoinScreen below, is what
                        // separates this flow from BattleScreen's.
                        changeScreen(new LevelScreen(game, this, notificationManager, true, false));
                    } else if (btn.id == 2) {
                        changeScreen(new JoinScreen(game, this, notificationManager, false));
                    } else if (btn.id == 3) {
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

        for (MenuButton btn : buttons) {
            btn.render(batch, primaryFont);
        }
    }

    private void loadButtons() {
        // Each id is what tick dispatches on: 1 host, 2 join, 3 back.
        buttons.add(new MenuButton(280, 60, 155, 38, "HOST GAME", 1, Assets.button, 85));
        buttons.add(new MenuButton(280, 7, 155, 38, "JOIN GAME", 2, Assets.button, 85));
        buttons.add(new MenuButton(280, -99, 155, 38, "BACK TO MENU", 3, Assets.button, 85));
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
