/*
 * On-screen joystick: a knob sprite follows a touch inside Bounds.leftBounds, and getDirection
 * turns the knob's offset from the pad centre into 0 or 1 to 4. tick moves the knob, capped by
 * radius, and snaps it home when a pointer is untouched; getDirection reads only the knob
 * position, so tick runs first.
 */
package com.dalberia.bomberman.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.Renderer;
import com.dalberia.bomberman.util.Bounds;
import com.dalberia.bomberman.util.OverlapTester;

public class Touchpad implements MoveControl {

	private float x_back, y_back;
	private float x_knob, y_knob;
	private float radius;
	/**
	 * Rest position of the knob, the point drag distance is measured from and the knob returns to.
	 */
	private float init_x_knob, init_y_knob;
	
	private int direction = 0;
	private boolean setted = false;
	private boolean canMove = false;
	private boolean external;
	
	public Touchpad(Rectangle bounds, int deathZone, float x_back, float y_back, 
			float x_knob, float y_knob, float radius, boolean external){
		setTouchpad(bounds, x_back, y_back, x_knob, y_knob);
		this.radius = radius;
		this.external = external;
	}

	private void setTouchpad(Rectangle bounds, float x_back, float y_back, float x_knob, float y_knob){
		this.x_back = x_back;
		this.y_back = y_back;
		
		this.x_knob = x_knob;
		this.y_knob = y_knob;
		init_x_knob = x_knob;
		init_y_knob = y_knob;
	}
	
	public void tick(){
		float tempXKnob, tempYKnob;
		if (!setted && canMove){
			if (Gdx.input.isTouched()) {
				Vector3 coord = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
				Renderer.guiCamera.unproject(coord);
				if (OverlapTester.pointInRectangle(Bounds.leftBounds, coord.x, coord.y)){
					float cx = coord.x - 48;
					float cy = coord.y - 48;
					Rectangle newBounds = new Rectangle(cx - 96, cy - 96, 220f, 220f);
					setTouchpad(newBounds, cx, cy, coord.x - 31, coord.y - 31);
					setted = true;
				}
			}
		} 
		else {
			// Checks two pointers; the first one touching leftBounds moves the knob and ends the
			// tick.
			for (int i = 0; i < 2; i++) {
				if (Gdx.input.isTouched(i)) {
					Vector3 coord = new Vector3(Gdx.input.getX(i), Gdx.input.getY(i), 0);
					Renderer.guiCamera.unproject(coord);
					if (OverlapTester.pointInRectangle(Bounds.leftBounds, coord.x, coord.y)) {
						
						// The 31 offset turns the touch point into the knob's drawing corner,
						// matching the +31 getDirection adds back.
						tempXKnob = coord.x - 31;
						tempYKnob = coord.y - 31;						
						
						float deltaX = tempXKnob - init_x_knob;
						float deltaY = tempYKnob - init_y_knob;
						
						double distance = Math.hypot(deltaX, deltaY);
						
						// Inside the radius the knob follows the touch exactly.
						if (distance < radius){
							x_knob = tempXKnob;
							y_knob = tempYKnob;
							return;
						}
						
						// clamp the knob to the edge of the pad
						if (external) {
							// Scales the offset to length radius: with radius 14 and delta (28,
							// 0), distance is 28 and the knob lands at init_x_knob + 14. Without
							// external the knob keeps its last spot.
							x_knob = (float) (init_x_knob + radius*(deltaX/distance));
							y_knob = (float) (init_y_knob + radius*(deltaY/distance));
						}
						return;
					} 
				} else {
					// An untouched pointer resets the knob to rest; with only pointer 1 down,
					// pointer 0 resets it before pointer 1 is checked.
					setted = false;
					x_knob = init_x_knob;
					y_knob = init_y_knob;
				}
			}
		}
	}
	
	public int getDirection(){
		float cx = x_back + 48;
		float cy = y_back + 48;
		
		// Knob centre; with the Controls values (-215, -135) and knob (-198, -118) it starts at
		// (-167, -87), equal to the pad centre, so direction is 0 at rest.
		Vector2 coord = new Vector2(x_knob + 31, y_knob + 31);
		
		// split the pad along its diagonals: 1 up, 2 right, 3 down, 4 left
		if (coord.x < cx) {						
			if (coord.y > cy) {				
				int max_y = -(int)coord.x + (int)(x_back + 48) + (int)(y_back + 48);
				if (coord.y < max_y) direction = 4;
				else direction = 1;
			} else if (coord.y < cy){ 
				int min_y = (int)coord.x - (int)(x_back + 48) + (int)(y_back + 48);
				if (coord.y > min_y) direction = 4;
				else direction = 3;
			} else direction = 0;
		} else if (coord.x > cx){
			if (coord.y > cy) {
				// Knob centre (-157, -83) on that pad gives max_y -157 + 167 - 87 = -77; -83 <
				// -77, so right (2).
				int max_y = (int)coord.x - (int)(x_back + 48) + (int)(y_back + 48);
				if (coord.y < max_y) direction = 2;
				else direction = 1;
			} else if (coord.y < cy){ 
				int min_y = -(int)coord.x + (int)(x_back + 48) + (int)(y_back + 48);
				if (coord.y > min_y) direction = 2;							
				else direction = 3;
			} else direction = 0;
		} else direction = 0;
		
		return direction;
	}
	
	public void render(SpriteBatch batch){
		if (setted || !canMove) {
			batch.draw(Assets.touchpadBackground, x_back, y_back);
			batch.draw(Assets.touchpadCircle, x_knob, y_knob);
		}		
	}
}
