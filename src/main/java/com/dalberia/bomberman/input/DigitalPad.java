/*
 * Fixed on-screen direction pad: each tick checks up to two touch pointers and maps the first one
 * inside Bounds.touchpad1 to a direction, which getDirection reports; x and y only place the
 * sprite.
 */
package com.dalberia.bomberman.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.Renderer;
import com.dalberia.bomberman.util.Bounds;
import com.dalberia.bomberman.util.OverlapTester;

public class DigitalPad implements MoveControl {

	private double x, y, cx, cy;
	private int direction = 0;
	
	public DigitalPad(double x, double y){
		this.x = x;
		this.y = y;
		// The split centre is fixed at (-150, -87) whatever x and y are passed.
		cx = -150;
		cy = -87;
	}
	
	public void tick(){
		for (int i = 0; i < 2; i++) {
			if (Gdx.input.isTouched(i)) {
				Vector3 coord = new Vector3(Gdx.input.getX(i), Gdx.input.getY(i), 0);
				Renderer.guiCamera.unproject(coord);
				
				if (OverlapTester.pointInRectangle(Bounds.touchpad1, coord.x, coord.y)) {					
					// split the pad along its diagonals: 1 up, 2 right, 3 down, 4 left
					if (coord.x < cx) {						
						if (coord.y > cy) {
							// Both diagonals, y = -x - 237 and y = x + 63, pass through the
							// centre; a touch at (-180, -70) gives max_y -57, and -70 < -57 means
							// left (4).
							int max_y = -(int)coord.x -237;							
							if (coord.y < max_y) direction = 4;
							else direction = 1;
						} else if (coord.y < cy){ 
							int min_y = (int)coord.x + 63;
							if (coord.y > min_y) direction = 4;
							else direction = 3;
						} else direction = 0;
					} else if (coord.x > cx){
						if (coord.y > cy) {
							int max_y = (int)coord.x + 63;							
							if (coord.y < max_y) direction = 2;
							else direction = 1;
						} else if (coord.y < cy){ 
							int min_y = -(int)coord.x -237;
							if (coord.y > min_y) direction = 2;							
							else direction = 3;
						} else direction = 0;
					} else direction = 0;
					// The first pointer inside the pad decides; a miss resets direction to 0 and
					// lets the second pointer try.
					return;
				} else {
					direction = 0;
				}
			} else {
				direction = 0;
			}
		}
	}
	
	public int getDirection(){
		return direction;
	}
	
	public void render(SpriteBatch batch){
		
		batch.draw(Assets.digitalPad, (float)x, (float)y);
	}
}
