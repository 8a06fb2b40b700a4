/*
 * Moves a mob two pixels per tick along its direction and turns at exact tile corners. It stops
 * when dead or when willTouchExplosion reports true, and it animates only on successful moves.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Crank extends Mob {
    private final float speed=2;

    public Crank(float x, float y) {
        super(x, y);
        width=32;
        height=32;
        cw=8;
        ch=14;
        dir=Synchronizer.synchRandom.nextInt(3)+1;
    }
    @Override
    public int getScore(){
        return 60;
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
            boolean move = move(speed * xa, speed * ya, level);
            // Because walkTime grows only when move returns true, a blocked Crank keeps its
            // current frame.
            if (move) {
                walkTime++;
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0) {
            // Four frames at six ticks each, e.g. walkTime 30 gives 30/6 = 5, and 5 % 4 = 1.
            int frame = (walkTime / 6) % 4;
            batch.draw(Assets.mCrank[frame], x, y + 5);
        }
    }

}
