/*
 * Drives a wandering mob that can pick a new direction whenever it sits exactly on a 32-pixel tile
 * corner. It walks one pixel per tick, and after a 200-tick wait it sprints for about 50 ticks at
 * three pixels per tick. Through GiveEgg it can be replaced by an egg snapped to its tile, and it
 * can be drawn at any supplied position.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Egg;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.network.Synchronizer;

public class Alien extends Mob implements GiveEgg{
    private final float speed=1;
    private int sprintTime=0;
    private int nextSprint=200;
    private int sprint=0; //0-bez sprintu  2-sprint
    @Override
    public int getScore(){
        return 90;
    }
    public Alien(float x, float y) {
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
        // A sprint starts only once the countdown reaches zero and no sprint is running. It ends
        // once sprintTime runs out, which rearms the 200-tick wait; with the starting 200, the
        // first sprint begins on tick 201.
        if(nextSprint<=0 && sprint==0){
            sprint=2;
            sprintTime=50;
        }else if(sprintTime<=0 && sprint>0){
            sprint=0;
            nextSprint=200;
        }
        if(!died && spawnProtection==0 && !super.willTouchExplosion(level,xa,ya)) {
            // The step is (sprint+1) times the unit vector, so 1 pixel normally and 3 while
            // sprinting. No step is taken while dead, under spawn protection, or when
            // willTouchExplosion reports true.
            move((sprint+1)*xa, (sprint+1)*ya, level);
        }
        walkTime++;
        if(nextSprint>0){
            nextSprint--;
        }
        if(sprintTime>0){
            sprintTime--;
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0 && spawnProtection%2==0) {
            // The frame advances every 26 ticks over four frames, e.g. walkTime 60 gives 60/26 =
            // 2, so frame 2.
            int frame = (walkTime / 26) % 4;
            batch.draw(Assets.mAlien[frame], x, y + 5);
        }
    }

    @Override
    public void render(SpriteBatch batch, float x, float y, int walkTime) {
        if(diedTime%2==0 && spawnProtection%2==0) {
            int frame = (walkTime / 26) % 4;
            batch.draw(Assets.mAlien[frame], x, 5+y);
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
    public Egg getEgg() {
        diedTime=100;
        int row=(int)(y/32);
        // The egg is snapped to the tile holding the mob, e.g. x 70 gives column 2 and egg x 64.
        int col=(int)(x/32);
        return new Egg(col*32,row*32,this,Assets.machineEgg);
    }
}
