/*
 * Moves a mob one pixel per tick; it turns at exact tile corners and animates only while its moves
 * succeed. Each facing direction has its own sprite set.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Bolky extends Mob {
    public Bolky(float x, float y) {
        super(x, y);
        width=32;
        height=32;
        cw=12;
        ch=10;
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
            boolean move = move(1 * xa, 1 * ya, level);
            // Counting only successful moves keeps the animation frozen while the mob is blocked.
            if (move) {
                walkTime++;
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0) {
            int frame = (walkTime / 6) % 5;
            // Row dir-1 picks the facing sprite set, so dir must be 1 to 4. There are five frames,
            // each lasting six ticks.
            batch.draw(Assets.mBolky[dir-1][frame], x, y + 5);
        }
    }

}
