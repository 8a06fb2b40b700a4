/*
 * Builds and draws the game-over view for a GameScreen: a background, a MENU and a RESTART button,
 * and then the game renderer's lights on top.
 */
package com.dalberia.bomberman.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.Bomberman;
import com.dalberia.bomberman.input.button.GameButton;

import java.util.ArrayList;
import java.util.List;

public class GameOverScreen {

    public static List<GameButton> loseButtons = new ArrayList<GameButton>();
    public GameScreen game;

    public GameOverScreen(GameScreen game) {
        // Calls the request handler's showAdsmm with true each time a game-over screen is built.
        Bomberman.myRequestHandler.showAdsmm(true);
        this.game = game;

        if (loseButtons.size() == 0) { //shared static list, filled only once
            loseButtons.add(new GameButton(-165, -120, Assets.buttonWin, 141, 55, " MENU"));
            loseButtons.add(new GameButton(20, -120, Assets.buttonWin, 141, 55, "RESTART"));
        }
    }

    /**
     * Sets the scale to 0.4 and the colour on the fonts passed in, so callers see those settings
     * afterwards.
     */
    public void render(SpriteBatch batch, BitmapFont font, BitmapFont font_stroke) {
        font.setColor(Color.WHITE);
        font.setScale(.4f);

        batch.draw(Assets.bgGameOver, -240, -160);

        font_stroke.setScale(.4f);
        font_stroke.setColor(1, 1, 1, 1);
        for (GameButton b : loseButtons) {
            b.render(batch, font_stroke);
        }

        game.renderer.renderLights();
    }

}
