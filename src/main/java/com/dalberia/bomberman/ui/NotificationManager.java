/*
 * Holds slide notifications in the order they were added and draws only the first one on each
 * render. It drops that one once its time is used up, so the next one shows from the following
 * render on.
 */
package com.dalberia.bomberman.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.ui.elements.SlideNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows queued slide notifications one after another, each until its time runs out.
 */
public class NotificationManager {
	private List<SlideNotification> notifications = new ArrayList<>();

	public void addSlideNotification(String text) {
		notifications.add(new SlideNotification(text));
	}

	public void render(SpriteBatch batch, BitmapFont font) {
		if(notifications.size() > 0) {
			notifications.get(0).render(batch, font);
			// This is checked after drawing, so the head is still drawn on the frame its time runs
			// out.
			if(notifications.get(0).time <= 0) notifications.remove(0);
		}
	}
}
