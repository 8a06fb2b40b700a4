/*
 * Moves a mob two pixels per tick that turns at exact tile corners. Through GiveEgg it can be
 * turned into an egg placed on its own tile, and it can be drawn anywhere with a supplied walk
 * time.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Egg;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Jelly extends Mob implements GiveEgg {
    private final float speed=2;

    public Jelly(float x, float y) {
        super(x, y);
        width=32;
        height=32;
        cw=10;
        ch=8;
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
        // Advanced every tick, so the animation keeps running even when move is skipped or
        // blocked.
        walkTime++;
    }

    @Override
    public Egg getEgg() {
        // Sets diedTime to 100 and snaps the egg to the tile holding the mob, e.g. y 100 gives row
        // 3 and egg y 96.
        diedTime=100;
        int row=(int)(y/32);
        int col=(int)(x/32);
        return new Egg(col*32,row*32,this, Assets.mJellyEgg);
    }

    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0) {
            int frame = (walkTime / 9) % 3;
            batch.draw(Assets.mJelly[frame], x, y + 5);
        }
    }
    @Override
    public void render(SpriteBatch batch, float x, float y, int walkTime) {
        if(diedTime%2==0) {
            int frame = (walkTime / 9) % 3;
            batch.draw(Assets.mJelly[frame], x, 5+y);
        }
    }

    @Override
    public float getSpeed() {
        return 2;
    }

    @Override
    public boolean continuousMoving() {
        return true;
    }
    @Override
    public int getScore(){
        return 90;
    }
}
