/*
 * Drives a one-life mob that walks one pixel per tick between tile corners. After a random 5 to 14
 * corners it halts for 100 ticks and breathes fire over the two tiles ahead. The fire step runs on
 * a tile corner: it resets the step count, draws a new target, and places explosion entities on
 * the adjacent tile and the one after it in the facing direction. While stopped, tick only counts
 * down stop and flameTime, and render shows the flame sprite for that direction. Turning waits
 * until the flame has ended.
 */
package com.dalberia.bomberman.entity.mobs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.animation.BombExplosion;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.Explodable;
import com.dalberia.bomberman.network.Synchronizer;

public class Flamer extends Mob {
    /**
     * Tile corners walked off since the last fire; tick compares this with nextStop for equality.
     */
    private int steps=0;
    private int stop=0;
    private int flameTime=0;
    private int nextStop=0;
    public Flamer(float x, float y) {
        super(x, y);
        width=32;
        height=32;
        cw=14;
        ch=6;
        dir=Synchronizer.synchRandom.nextInt(3)+1;
        nextStop= Synchronizer.synchRandom.nextInt(10)+5;
        lives=1;
    }

    @Override
    public void tick(Level level) {
        super.tick(level);
        if(x%32==0 && y%32==0){
            // No turning while the flame is active, so the mob keeps facing the way it fired.
            if(flameTime==0) {
                changeDirection(level);
            }
            if(steps==nextStop){
                stop=100;
                flameTime=100;
                steps=0;
                nextStop= Synchronizer.synchRandom.nextInt(10)+5;
                // This is the mob's tile, and it is exact because this runs only on a tile corner.
                // The offsets follow the step vectors, e.g. dir 1 adds rows because that direction
                // increases y.
                int row=(int)(y)/32;
                int col=(int)(x)/32;
                if(dir==1) {
                    createExplosion(col,row+1,1,level,false);
                    createExplosion(col,row+2,1,level,true);
                }else if(dir==2) {
                    createExplosion(col+1,row,1,level,false);
                    createExplosion(col+2,row,1,level,true);
                }else if(dir==3) {
                    createExplosion(col, row - 1, 1, level,false);
                    createExplosion(col,row-2,1,level,true);
                }else if(dir==4){
                    createExplosion(col-1,row,1,level,false);
                    createExplosion(col-2,row,1,level,true);
                }
            }
        }
        if(stop==0) {
            float xa = 0;
            float ya = 0;
            if (dir == 1) {//gora
                ya += 1;
            } else if (dir == 2) {//prawo
                xa += 1;
            } else if (dir == 3) {//dol
                ya -= 1;
            } else if (dir == 4) {//lewo
                xa -= 1;
            }
            if (!died && spawnProtection==0 && !super.willTouchExplosion(level, xa, ya)) {
                // A step is counted as the Flamer walks off a tile corner.
                if(x%32==0 && y%32==0) steps++;
                move(1f * xa, 1f * ya, level);
            }
            walkTime++;
        }else{
            if(flameTime>0){
                flameTime--;
            }
            stop--;
        }
    }
    @Override
    public int getScore(){
        return 70;
    }
    private void createExplosion(int col, int row, int dir, Level level, boolean isLast){
        // Nothing is placed on a tile that is not Explodable. A DestroyableTile is also blown up
        // through Bomb.explodeTile before the explosion entity is added.
        if (level.map[row][col] instanceof Explodable) {
            if (level.map[row][col] instanceof DestroyableTile) {
                Bomb.explodeTile(row, col, level);
            }
            BombExplosion expl = new BombExplosion(level, col * 32, row * 32, this, null, false, getCorrectFrame(level,row,col,isLast), 78);
            level.addEntity(expl);
        }
    }
    /**
     * The frame comes from the mob's dir field, not from createExplosion's dir argument. The
     * middle tile uses 2 for vertical directions and 1 for horizontal ones. The far tile uses 5,
     * 3, 6 or 4 for directions 1 to 4, and any other dir gives 0.
     */
    private int getCorrectFrame(Level level, int row, int col, boolean isLast){
        int frame=2;
        if(dir==1){
            if(isLast){
                frame=5;
            }
        }else if(dir==2){
            if(!isLast){
                frame=1;
            }else{
                frame=3;
            }
        }else if(dir==3){
            if(isLast){
                frame=6;
            }
        }else if(dir==4){
            if(!isLast){
                frame=1;
            }else{
                frame=4;
            }
        }else{
            frame=0;
        }
        return frame;
    }
    @Override
    public void render(SpriteBatch batch) {
        if(diedTime%2==0 && spawnProtection%2==0) {
            int frame = (walkTime / 12) % 6;
            int uPixels=0;
            // While flaming, row 1 holds one sprite per direction, raised 3 pixels except for dir
            // 3. Otherwise row 0 cycles six walk frames, one every 12 ticks.
            if(flameTime>0){
                if(dir!=3)uPixels=3;
                batch.draw(Assets.mFlamer[1][dir-1], x, y + uPixels);
            }else {
                batch.draw(Assets.mFlamer[0][frame], x, y + 3);
            }
        }
    }
}
