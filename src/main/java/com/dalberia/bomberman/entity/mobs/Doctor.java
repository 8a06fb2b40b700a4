/*
 * Moves a one-life mob 1.5 pixels per tick and turns at exact tile corners. It is held still while
 * dead, under spawn protection, or when willTouchExplosion reports true.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Doctor extends Mob {
    private final float speed=1.5f;

    public Doctor(float x, float y) {
        super(x, y);
        width=32;
        height=32;
        cw=12;
        ch=6;
        dir=Synchronizer.synchRandom.nextInt(3)+1;
        lives=1;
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
        if(!died && spawnProtection==0 && !super.willTouchExplosion(level,xa,ya)) {
            move(speed*xa, speed*ya, level);
            // walkTime counts only attempted steps, so the animation pauses during spawn
            // protection.
            walkTime++;
        }
    }
    @Override
    public int getScore(){
        return 50;
    }
    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0 && spawnProtection%2==0) {
            // The frame changes every 20 ticks over four frames. An odd diedTime or
            // spawnProtection hides the mob for that tick, which makes it blink.
            int frame = (walkTime / 20) % 4;
            batch.draw(Assets.mDoctor[frame], x, y + 5);
        }
    }

}
