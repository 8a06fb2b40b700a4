/*
 * Moves a mob one pixel per tick that turns at exact tile corners. It halts when dead or when
 * willTouchExplosion reports true, and it has a two-frame walk.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Malmar extends Mob {
    public Malmar(float x, float y) {
        super(x, y);
        width=32;
        height=32;
        cw=12;
        ch=6;
        dir=Synchronizer.synchRandom.nextInt(3)+1;
    }
    @Override
    public int getScore(){
        return 50;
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
            move(1 * xa, 1 * ya, level);
            // walkTime counts attempted steps, whether or not move succeeded.
            walkTime++;
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0) {
            // The frame flips every 8 ticks, and an odd diedTime skips the draw so the sprite
            // blinks.
            int frame = (walkTime / 8) % 2;
            batch.draw(Assets.mMalmar[frame], x, y + 5);
        }
    }

}
