/*
 * Moves a mob that turns at exact tile corners and flies 1.2 pixels per tick, unless it is dead or
 * willTouchExplosion reports true for the step. Its two-frame animation advances on every tick,
 * even when it does not move.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Bat extends Mob {
    private final float speed=1.2f;

    public Bat(float x, float y) {
        super(x, y);
        width=32;
        height=32;
        cw=8;
        ch=4;
        // The starting direction is drawn from 1 to 3 using Synchronizer.synchRandom.
        dir=Synchronizer.synchRandom.nextInt(3)+1;
    }

    @Override
    public void tick(Level level) {
        super.tick(level);
        if(x%32==0 && y%32==0){
            changeDirection(level);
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
        if(!died && !super.willTouchExplosion(level,xa,ya)) {
            move(speed*xa, speed*ya, level);
        }
        walkTime++;
    }
    @Override
    public int getScore(){
        return 50;
    }

    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0) {
            // The frame flips every 14 ticks, and an odd diedTime skips the draw so the sprite
            // blinks.
            int frame = (walkTime / 14) % 2;
            batch.draw(Assets.mBat[frame], x, y + 5);
        }
    }

}
