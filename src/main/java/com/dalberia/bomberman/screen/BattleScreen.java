/*
 * Menu for the battle mode: HOST GAME opens LevelScreen, JOIN GAME opens JoinScreen and BACK TO
 * MENU slides back to the parent. It matches CoopScreen except for the booleans handed to those
 * two screens, which here are true, true and true, where CoopScreen passes true, false and false.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.input.button.MenuButton;
import com.dalberia.bomberman.ui.BaseScreen;
import com.dalberia.bomberman.ui.NotificationManager;

public class BattleScreen extends BaseScreen {

    public BattleScreen(Game game, BaseScreen parent, NotificationManager notificationManager) {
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
                // Buttons here are never hidden, so no visibility check is made; ids 1 to 3 follow
                // the order set in loadButtons.
                if (btn.isPressed(tp)) {
                    if (btn.id == 1) {
                        changeScreen(new LevelScreen(game, this, notificationManager, true, true));
                    } else if (btn.id == 2) {
                        changeScreen(new JoinScreen(game, this, notificationManager, true));
                    } else if (btn.id == 3) {
                        // The parent's slide is reset before switching back to it, the same step
                        // the other screens' back buttons take.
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
