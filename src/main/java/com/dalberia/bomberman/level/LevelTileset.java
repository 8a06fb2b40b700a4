/*
 * Picks the tileset image for the current level and works out which sprite each map tile uses, as
 * pixel offsets in 16-pixel cells of that image. Every method reads the static GameScreen.LEV. The
 * tube methods write a code into FloorTile.tubeImg and read codes already stored on neighbouring
 * tiles, so the order in which tiles are resolved changes the result. Tiles resolved while
 * firstLoading is false can be queued in toReconfigure.
 */
package com.dalberia.bomberman.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.screen.GameScreen;

import java.util.ArrayList;

public class LevelTileset {
    /**
     * When false, getTubeCoord queues east-only tube tiles in toReconfigure and gives them a z of
     * 0 instead of 1.
     */
    public boolean firstLoading = false;
    /**
     * Filled by getTubeCoord; nothing in this class clears it, so entries build up across calls.
     */
    public ArrayList<FloorTile> toReconfigure = new ArrayList<>();

    public String getTilesetPath() {
        // Level bands: 1–8 use the first sheet, 9–16 and 24 the third, 17–23 the fourth, 25–32 the
        // fifth and 33–40 the sixth. Anything else, including 0 or above 40, falls back to the
        // first.
        return GameScreen.LEV > 0 && GameScreen.LEV <= 8 ? "data/tileset/first_tiles.png" : ((GameScreen.LEV > 8 && GameScreen.LEV <= 16) || GameScreen.LEV == 24) ? "data/tileset/third_tiles.png" : (GameScreen.LEV > 16 && GameScreen.LEV <= 23) ? "data/tileset/fourth_tiles.png" : (GameScreen.LEV > 24 && GameScreen.LEV <= 32) ? "data/tileset/fifth_tiles.png" : (GameScreen.LEV > 32 && GameScreen.LEV <= 40) ? "data/tileset/sixth_tiles.png" : "data/tileset/first_tiles.png";
    }

    public Vector2 getOutsideCoord(Level level, int row, int col) {
        // Levels up to 32, and any above 40, use cell (2,4), which is pixel (32,64); only 33–40
        // switch to another cell. The three getters below split the same way.
        return GameScreen.LEV <= 32 ? new Vector2(2 * 16, 4 * 16) : (GameScreen.LEV > 32 && GameScreen.LEV <= 40) ? new Vector2(12 * 16, 2 * 16) : new Vector2(2 * 16, 4 * 16);
    }

    public Vector2 getWallCoord(Level level, int row, int col) {
        return GameScreen.LEV <= 32 ? new Vector2(10 * 16, 2 * 16) : (GameScreen.LEV > 32 && GameScreen.LEV <= 40) ? new Vector2(12 * 16, 6 * 16) : new Vector2(10 * 16, 2 * 16);
    }

    public Vector2 getTopWallCoord(Level level, int row, int col) {
        return GameScreen.LEV <= 32 ? new Vector2(10 * 16, 1 * 16) : (GameScreen.LEV > 32 && GameScreen.LEV <= 40) ? new Vector2(12 * 16, 5 * 16) : new Vector2(10 * 16, 1 * 16);
    }

    public Vector2 getFloorCoord(Level level, int row, int col) {
        return GameScreen.LEV <= 32 ? new Vector2(12 * 16, 4 * 16) : (GameScreen.LEV > 32 && GameScreen.LEV <= 40) ? new Vector2(12 * 16, 12 * 16) : new Vector2(12 * 16, 4 * 16);
    }

    /**
     * Needs map[row][col] to be a FloorTile. When row+1 is neither floor nor destroyable,
     * map[row][col-1] must be a FloorTile as well, or the cast throws ClassCastException.
     */
    public Vector2 getEntranceTubeCoord(Level level, int row, int col) {
        Vector2 entrTube;
        if (level.map[row + 1][col] instanceof FloorTile || level.map[row + 1][col] instanceof DestroyableTile) {
            ((FloorTile) level.map[row][col]).tubeImg = 16;
            entrTube = new Vector2(8 * 16, 4 * 16);
        } else if (((FloorTile) level.map[row][col - 1]).tubeImg == 7 || ((FloorTile) level.map[row][col - 1]).tubeImg == 2) {
            ((FloorTile) level.map[row][col]).tubeImg = 17;
            // Reached when the left neighbour holds code 7 or 2.
            entrTube = new Vector2(6 * 16, 6 * 16);
        } else {
            ((FloorTile) level.map[row][col]).tubeImg = 15;
            entrTube = new Vector2(6 * 16, 4 * 16);
        }
        return entrTube;
    }

    /**
     * x and y are the sprite's pixel offsets and z is a flag; z is 0 only for an east-only tube
     * while firstLoading is false.
     */
    public Vector3 getTubeCoord(Level level, int row, int col) {
        // n, s, e and w stand for row+1, row-1, col+1 and col-1.
        boolean nTube = false, sTube = false, wTube = false, eTube = false;
        Vector3 tube;

        // The limits of 11 rows and 15 columns keep lookups inside the grid; a side off the grid
        // counts as having no tube.
        if (row + 1 < 11 && level.map[row + 1][col] instanceof FloorTile) {
            if (((FloorTile) level.map[row + 1][col]).tube) {
                nTube = true;
            }
        }
        if (row > 0 && level.map[row - 1][col] instanceof FloorTile) {
            if (((FloorTile) level.map[row - 1][col]).tube) {
                sTube = true;
            }
        }
        if (col + 1 < 15 && level.map[row][col + 1] instanceof FloorTile) {
            if (((FloorTile) level.map[row][col + 1]).tube) {
                eTube = true;
            }
        }
        if (col > 0 && level.map[row][col - 1] instanceof FloorTile) {
            if (((FloorTile) level.map[row][col - 1]).tube) {
                wTube = true;
            }
        }

        // Junctions are tested first, so a tile with tubes on all four sides also becomes code 13.
        if (nTube && wTube && eTube) {
            ((FloorTile) level.map[row][col]).tubeImg = 13;
            tube = new Vector3(2 * 16, 96, 1);
        } else if (sTube && wTube && eTube) {
            ((FloorTile) level.map[row][col]).tubeImg = 14;
            tube = new Vector3(0, 96, 1);
        } else if (nTube && sTube) {
            // In a vertical run, if row-1 holds 1, 2 or 13 this tile becomes code 1 at (0,32); any
            // other value, including the default 0, gives code 8.
            if (((FloorTile) level.map[row - 1][col]).tubeImg != 2 &&
                    ((FloorTile) level.map[row - 1][col]).tubeImg != 1 &&
                    ((FloorTile) level.map[row - 1][col]).tubeImg != 13) {
                ((FloorTile) level.map[row][col]).tubeImg = 8;
                tube = new Vector3(4 * 16, 2 * 16, 1);
            } else {
                ((FloorTile) level.map[row][col]).tubeImg = 1;
                tube = new Vector3(0, 2 * 16, 1);
            }
        } else if (nTube && eTube) {
            ((FloorTile) level.map[row][col]).tubeImg = 2;
            tube = new Vector3(0, 4 * 16, 1);
        } else if (nTube && wTube) {
            ((FloorTile) level.map[row][col]).tubeImg = 3;
            tube = new Vector3(4 * 16, 4 * 16, 1);
        } else if (sTube && eTube) {
            ((FloorTile) level.map[row][col]).tubeImg = 4;
            tube = new Vector3(0, 0, 1);
        } else if (sTube && wTube) {
            ((FloorTile) level.map[row][col]).tubeImg = 5;
            tube = new Vector3(4 * 16, 0, 1);
        } else if (eTube && wTube) {
            // In a horizontal run, a left neighbour coded 2, 7, 13, 16 or 17 gives code 7;
            // anything else gives code 6.
            if (((FloorTile) level.map[row][col - 1]).tubeImg != 2 &&
                    ((FloorTile) level.map[row][col - 1]).tubeImg != 7 &&
                    ((FloorTile) level.map[row][col - 1]).tubeImg != 13 &&
                    ((FloorTile) level.map[row][col - 1]).tubeImg != 16 &&
                    ((FloorTile) level.map[row][col - 1]).tubeImg != 17) {
                ((FloorTile) level.map[row][col]).tubeImg = 6;
                tube = new Vector3(2 * 16, 0, 1);
            } else {
                ((FloorTile) level.map[row][col]).tubeImg = 7;
                tube = new Vector3(2 * 16, 4 * 16, 1);
            }
        } else if (eTube) {
            // This piece depends on the right neighbour's code, which may still be 0 if that tile
            // is unresolved.
            if (!firstLoading)
                toReconfigure.add(((FloorTile) level.map[row][col]));
            if (((FloorTile) level.map[row][col + 1]).tubeImg == 5 ||
                    ((FloorTile) level.map[row][col + 1]).tubeImg == 6 ||
                    ((FloorTile) level.map[row][col + 1]).tubeImg == 14) {
                ((FloorTile) level.map[row][col]).tubeImg = 9;
                tube = new Vector3(6 * 16, 2 * 16,
                        firstLoading ? 1 : 0);
            } else {
                ((FloorTile) level.map[row][col]).tubeImg = 11;
                tube = new Vector3(8 * 16, 0,
                        firstLoading ? 1 : 0);
            }
        } else if (wTube) {
            // These last two cases leave tubeImg unchanged.
            tube = new Vector3(6 * 16, 0, 1);
        } else {
            tube = new Vector3(2 * 16, 0, 1);
        }
        return tube;
    }
}
