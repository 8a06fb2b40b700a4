/*
 * Moves a mob 1.5 pixels per tick; on each tile corner it picks a new direction and counts down
 * toward a pause. When the count runs out it stands still for 100 ticks, and during that time
 * render shows its standing sprite.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Bear extends Mob {
    /**
     * Starts at 0, so the first tile corner reached already triggers a 100-tick stop, and every
     * tenth counted corner after that does too.
     */
    private int nextStop;
    private final float speed=1.5f;
    private int stopTime=0;

    @Override
    public int getScore(){
        return 50;
    }
    public Bear(float x, float y) {
        super(x, y);
        width=32;
        height=32;
        cw=10;
        ch=10;
        dir=Synchronizer.synchRandom.nextInt(3)+1;
    }

    @Override
    public void tick(Level level) {
        super.tick(level);
        // Skipped while stopped, so the corner the bear stands on is not counted again during the
        // pause.
        if(x%32==0 && y%32==0 && stopTime==0){
            changeDirection(level);
            nextStop--;
            if(nextStop<=0){
                stopTime=100;
                nextStop=10;
            }
        }
        float xa=0;
        float ya=0;
        if(dir==1){//gora
            ya+=1;
        }else if(dir==2){//prawo
            xa+=1;
        }else if(dir==3){//dol
            ya-=1;
        }else if(dir==4){//lewo
            xa-=1;
        }
        if(!died && stopTime==0 && !super.willTouchExplosion(level,xa,ya)) {
            move(speed*xa, speed*ya, level);
        }
        walkTime++;
        if(stopTime>0)stopTime--;
    }

    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0) {
            int additionalStand=0;
            int leftRight=0;
            if(stopTime==0){
                // Moving sprites alternate between indices 1 and 2 every 8 ticks, and horizontal
                // directions add 2, e.g. walkTime 20 facing dir 2 gives 3. A stopped bear keeps
                // index 0.
                leftRight=walkTime/8;
                leftRight=leftRight%2+1;
            }if((dir==2 || dir==4) && stopTime==0){
                additionalStand=2;
            }
            batch.draw(Assets.mBear[additionalStand+leftRight], x,y+ 5);
        }
    }
}
