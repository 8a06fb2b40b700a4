/*
 * Drives a boss mob that walks a 32-pixel tile grid, blows up destroyable tiles with its own bombs
 * and, in mode 0, hunts players once none remain. Decisions are made only when it sits exactly on
 * a tile: it waits while its bomb is out and its tile is safe, flees when its tile is threatened,
 * drops a bomb on reaching its target, or else picks a new target. Targets come from selectTarget
 * or selectEscapeTarget and are checked by willInTrap. calculateAStar turns a target into a path,
 * and all of these share the target, escape and path fields. tick and die handle lives and the
 * respawn grace timers.
 */
package com.dalberia.bomberman.entity.boss;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalberia.bomberman.Assets;
import com.dalberia.bomberman.entity.Entity;
import com.dalberia.bomberman.entity.Player;
import com.dalberia.bomberman.entity.bomb.BlueBomb;
import com.dalberia.bomberman.entity.bomb.Bomb;
import com.dalberia.bomberman.entity.mobs.Mob;
import com.dalberia.bomberman.level.Level;
import com.dalberia.bomberman.level.tile.DestroyableTile;
import com.dalberia.bomberman.level.tile.FloorTile;
import com.dalberia.bomberman.math.Node;
import com.dalberia.bomberman.network.Synchronizer;
import com.dalberia.bomberman.util.SpawnPoint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Uses inherited move, died and walkTime. The grid maths assume 32-pixel tiles and a map with rows
 * 0..10 and columns 0..14.
 */
public class Dexter extends Mob
{
	/**
	 * Length in ticks of the grace period after spawning or respawning, during which deaths are
	 * cancelled and render blinks; it seeds both respawnTime and nextDie.
	 */
	private final int RESPAWN_INTERVAL = 200;

	/**
	 * Incremented by placeBomb. tick places another bomb only while this is below maxBombs, and
	 * while it is above zero Dexter halts on any safe aligned tile.
	 */
	public int bombsPlaced = 0;
	public int maxBombs = 1;
	
	/**
	 * Goal tile shared by calculateAStar and getDistFromTarget. isValidFloor overwrites it as a
	 * side effect, and willInTrap swaps it temporarily and restores it.
	 */
	private Node target = null;
	/**
	 * Whether arriving at target should drop a bomb; selectTarget sets it and the bomb-pending
	 * wait clears it.
	 */
	private boolean targetBomb = false;
	/**
	 * When true, getAdjacent also accepts tiles marked to explode, and willInTrap accepts any
	 * bomb-free floor as a refuge.
	 */
	private boolean escape = false;
	/**
	 * target starts null, and the arrival check in tick reads target.row, so the first tick must
	 * select one.
	 */
	private boolean first = true;
	private boolean wait = false;
	/**
	 * Index into path of the node being walked to; calcPath resets it to 0.
	 */
	private int pathIndex = 0;
	
	public int lives = 2;
	/**
	 * Mode 0 gives bomb strength 4 instead of 2, chases players once destroyables are gone, and
	 * respawns after losing a life.
	 */
	public int mode = 0;
		
	private int nextDie = 0;
	/**
	 * Starts at the full interval, so a fresh Dexter also begins in its blinking grace period.
	 */
	private int respawnTime = RESPAWN_INTERVAL;
	/**
	 * Blocks re-planning an escape for 10 ticks after selectEscapeTarget succeeds.
	 */
	private int ticksBeforeRecalculate = 0;
	/**
	 * Pixels moved per tick, so crossing one tile takes 16 moving ticks and positions stay on even
	 * values.
	 */
	private final int step = 2;
	
	/**
	 * Steps from Dexter's tile to target, excluding the start tile; filled by calcPath.
	 */
	private LinkedList<Node> path = new LinkedList<Node>();
	
	/**
	 * Passed to level.getBossSpawn to choose the respawn point.
	 */
	public int id;
	
	public Dexter(float x, float y, int mode, int id)
	{
		super(x, y);
		this.width = 32;
		this.height = 32;
		this.cw = 28;
		this.ch = 28;
		// nextInt(3) yields 0..2, so the initial dir is 1, 2 or 3.
		dir = Synchronizer.synchRandom.nextInt(3) + 1;
		this.mode = mode;
		this.lives = 2;
		this.id = id;
	}
	
	public void tick(Level level)
	{		
		super.tick(level);
		
		// Truncating pixel coordinates gives the tile holding the point (x, y).
		int row = (int)y / 32;
		int col = (int)x / 32;
		
		if(first == true)
		{
			selectTarget(level, row, col);
			first = false;
		}
		
		// wait is recomputed every tick; only the checks below can set it.
		wait = false;
		
		if(x % 32 == 0 && y % 32 == 0)
		{
			// With a bomb out and a safe tile underfoot, Dexter stops here instead of moving on.
			if(bombsPlaced > 0)
			{
				if(isSafe(level, row, col))
				{
					targetBomb = false;
					wait = true;
				}
			}
			
			if(!wait)
			{
				if(!isSafe(level, row, col))
				{
					// The throttle lets an escape path run its course; without it, each aligned
					// tick on an unsafe tile would redraw a random escape tile.
					if(ticksBeforeRecalculate <= 0)
					{
						selectEscapeTarget(level, row, col);
					}						
				}
				else
				{
					// On arrival, a bomb is dropped if one is wanted and the cap allows it;
					// otherwise the next target is chosen.
					if(col == target.col && row == target.row)
					{
						//si on a le target de bombe et qu'on peut placer, on la place
						if(targetBomb == true && bombsPlaced < maxBombs)
						{
							placeBomb(level, row, col);
						}
						else
						{
							selectTarget(level, row, col);
						}
					}
					else
					{
						// Not at target but with no path left, for example after A* failed, so a
						// new target is picked.
						if(path.size() == 0)
						{
							selectTarget(level, row, col);
						}
					}
				}
			}
		}
		
		float xa = 0, ya = 0;
		
		
		if(path.size() > 0 && !wait)
		{
			Node next = path.get(pathIndex);
			
			if(x % 32 == 0 && y % 32 == 0)
			{
				// When both tiles are threatened, Dexter waits if the next tile's bomb timer is
				// lower than the current one's, for example 30 against 80. Tiles with no bomb
				// parent count as 9999.
				if(!isSafe(level, next.row, next.col) && !isSafe(level, row, col))
				{
					if(getBombTimer(level, next.row, next.col) < getBombTimer(level, row, col))
					{
						wait = true;
					}
				}
				else if(!isSafe(level, next.row, next.col) && isSafe(level, row, col))
				{
					// From a safe tile, Dexter never steps onto an unsafe one; it holds until the
					// threat clears.
					wait = true;
				}
			}
			
			if(!wait)
			{		
				// Horizontal offset is resolved before vertical. dir 1..4 means up, right, down,
				// left, and render indexes the sprites with dir - 1.
				if(next.col * 32 < x)
					dir = 4;
				else if(next.col * 32 > x)
					dir = 2;
				else if(next.row * 32 > y)
					dir = 1;
				else if(next.row * 32 < y)
					dir = 3;
				
				if(dir == 1)
					ya++;
				else if(dir == 2)
					xa++;
				else if(dir == 3)
					ya--;
				else if(dir == 4)
					xa--;
				
				// walkTime advances only on a successful move, so the walk animation freezes while
				// blocked.
				if(move(xa * step, ya * step, level))
					walkTime++;
				
				// The exact float comparison works because 2-pixel steps from an aligned tile land
				// on the next multiple of 32.
				if(next.col * 32 == x && next.row * 32 == y)
				{
					if(path.size() > pathIndex + 1)
					{
						pathIndex++;
					}
					else 
					{
						path.clear();
						pathIndex = 0;
					}
				}
			}
		}
		
		// A death flagged during the grace period is cancelled; after it, die is called.
		if(died)
		{
			if(respawnTime > 0)
				died = false;
			else
				die(level);
		}
		
		// All three countdowns run after death handling, so a respawn in die starts from the full
		// 200.
		if(nextDie > 0)
			nextDie--;
		
		if(respawnTime > 0)
			respawnTime--;
		
		if(ticksBeforeRecalculate > 0)
			ticksBeforeRecalculate--;
	}
	
	/**
	 * Casts the tile to FloorTile, so Dexter must stand on floor, and does nothing if the tile
	 * already holds an entity.
	 */
	private void placeBomb(Level level, int cr, int cl)
	{
		if(((FloorTile)level.map[cr][cl]).had == null)
		{
			// The last argument is 4 in mode 0 and 2 otherwise.
			Bomb bomb = new BlueBomb(cr, cl, this, mode == 0 ? 4 : 2);
			// Setting the bomb as the tile's had makes isSafe, isWalkable and getAdjacent treat
			// the tile as occupied.
			bomb.willExplode(level, false);
			level.addEntity(bomb);
			((FloorTile)level.map[cr][cl]).had = bomb;
			bombsPlaced++;
		}
	}
	
	/**
	 * If there are no destroyables and mode is not 0, target is left unchanged but targetBomb is
	 * still set. In the mode 0 branch, A* runs before escape is cleared, so it sees the previous
	 * escape value.
	 */
	private void selectTarget(Level level, int row, int col)
	{		
		if(level.destroyables.size() > 0)
		{
			target = getRandomDestroyable(level);
			escape = false;
			calculateAStar(level);
		}
		else if(mode == 0)
		{
			target = getFloorNearPlayer(level);
			calculateAStar(level);
			escape = false;
		}
		targetBomb = true;
	}
	
	/**
	 * Despite its name, the search is deterministic. Square rings of Chebyshev radius 1 to 9
	 * around Dexter are searched in list order, returning the first floor beside a destroyable
	 * that qualifies. For example, from (5,5) a tile at (7,6) is first examined at radius 2. If
	 * none qualifies, Dexter's own tile is returned.
	 */
	private Node getRandomDestroyable(Level level)
	{
		int row = (int)y / 32;
		int col = (int)x / 32;
		
		for(int dist = 1; dist < 10; dist++)
		{
			for(DestroyableTile d : level.destroyables)
			{
				if(Math.abs(d.row - row) <= dist && Math.abs(d.col - col) <= dist)
				{
					Node result = getFloorNearDestroyable(level, d);
						
					if(result != null)
					{
						return result;
					}
				}
			}
		}
		
		return new Node(row, col);
	}
	
	/**
	 * Neighbours are tried in the order row+1, row-1, col+1, col-1; null means none qualifies.
	 */
	private Node getFloorNearDestroyable(Level level, DestroyableTile des)
	{
		if(isValidFloor(level, des.row + 1, des.col))
			return new Node(des.row + 1, des.col);
		else if(isValidFloor(level, des.row - 1, des.col))
			return new Node(des.row - 1, des.col);
		else if(isValidFloor(level, des.row, des.col + 1))
			return new Node(des.row, des.col + 1);
		else if(isValidFloor(level, des.row, des.col - 1))
			return new Node(des.row, des.col - 1);
		else
			return null;
	}
	
	/**
	 * Leaves target set to the tested tile and path set by that A* run. A tile is accepted only if
	 * it is safe, reachable and willInTrap reports an escape with a bomb there.
	 */
	private boolean isValidFloor(Level level, int row, int col)
	{
		if(level.map[row][col] instanceof FloorTile)
		{			
			if(isSafe(level, row, col))
			{
				target = new Node(row, col);
				return calculateAStar(level) && !willInTrap(level, row, col, -1, -1);
			}			
		}
		return false;
	}
	
	private boolean isWalkable(Level level, int row, int col)
	{
		return ((FloorTile)level.map[row][col]).had == null;
	}
	
	/**
	 * Safe means no entity on the tile and no pending explosion. Like the other helpers here, it
	 * casts to FloorTile, so the tile must be floor.
	 */
	private boolean isSafe(Level level, int row, int col)
	{
		return ((FloorTile)level.map[row][col]).had == null && ((FloorTile)level.map[row][col]).willExplode <= 0;		
	}
	
	private boolean hadBomb(Level level, int row, int col)
	{
		return ((FloorTile)level.map[row][col]).had != null;
	}
	
	/**
	 * Tiles whose parent is not a Bomb return 9999, so they always compare as the later threat.
	 */
	private int getBombTimer(Level level, int row, int col)
	{
		return ((FloorTile)level.map[row][col]).parent instanceof Bomb ? ((Bomb)((FloorTile)level.map[row][col]).parent).timer : 9999;  
	}
	
	/**
	 * The first pass keeps safe neighbours from which a refuge is still reachable with a bomb on
	 * Dexter's tile. If there are none, escape is set and merely walkable neighbours are accepted.
	 * If no neighbour qualifies, target, path and the throttle stay unchanged.
	 */
	private void selectEscapeTarget(Level level, int row, int col)
	{
		List<Node> validEscape = new ArrayList<Node>();
				
		if(level.map[row + 1][col] instanceof FloorTile && isSafe(level, row + 1, col) && !willInTrap(level, row, col, row + 1, col))
			validEscape.add(new Node(row + 1, col, true));
		if(level.map[row - 1][col] instanceof FloorTile && isSafe(level, row - 1, col) && !willInTrap(level, row, col, row - 1, col))
			validEscape.add(new Node(row - 1, col, true));
		if(level.map[row][col + 1] instanceof FloorTile && isSafe(level, row, col + 1) && !willInTrap(level, row, col, row, col + 1))
			validEscape.add(new Node(row, col + 1, true));
		if(level.map[row][col - 1] instanceof FloorTile && isSafe(level, row, col - 1) && !willInTrap(level, row, col, row, col - 1))
			validEscape.add(new Node(row, col - 1, true));
		
		int nSafe = validEscape.size();
		
		if(validEscape.size() == 0)
		{
			escape = true;			
			
			if(level.map[row + 1][col] instanceof FloorTile && isWalkable(level, row + 1, col) && !willInTrap(level, row, col, row + 1, col))
				validEscape.add(new Node(row + 1, col, false));
			if(level.map[row - 1][col] instanceof FloorTile && isWalkable(level, row - 1, col) && !willInTrap(level, row, col, row - 1, col))
				validEscape.add(new Node(row - 1, col, false));
			if(level.map[row][col + 1] instanceof FloorTile && isWalkable(level, row, col + 1) && !willInTrap(level, row, col, row, col + 1))
				validEscape.add(new Node(row, col + 1, false));
			if(level.map[row][col - 1] instanceof FloorTile && isWalkable(level, row, col - 1) && !willInTrap(level, row, col, row, col - 1))
				validEscape.add(new Node(row, col - 1, false));
		}
		
		if(validEscape.size() > 0)
		{
			
			if(nSafe == 0)
			{
				int random = Synchronizer.synchRandom.nextInt(validEscape.size());
				target = validEscape.get(random);
			}
			else
			{
				// When nSafe is above zero, only safe nodes were added, so the first draw always
				// passes.
				int rand;
				do
				{
					rand = Synchronizer.synchRandom.nextInt(validEscape.size());
				}
				while(validEscape.get(rand).safe == false);
						
				target = validEscape.get(rand);
			}
			
			escape = true;
			// Re-running A* is needed because the willInTrap probes overwrote path.
			calculateAStar(level);
			ticksBeforeRecalculate = 10;
		}	
	}
	
	/**
	 * With curRow and curCol at -1, the search window centres on Dexter; otherwise it centres on
	 * the given tile. A* always starts from Dexter's actual tile. Returns true only when no
	 * candidate is reachable with bombRow, bombCol blocked.
	 */
	private boolean willInTrap(Level level, int bombRow, int bombCol, int curRow, int curCol)
	{
		int row = (int)y / 32;
		int col = (int)x / 32;
		
		if(curRow != -1 && curCol != -1)
		{
			row = curRow;
			col = curCol;
		}
		
		if(!(bombRow == row && bombCol == col))
		{
			List<FloorTile> candidates = new ArrayList<FloorTile>();
			
			// The window spans rows row-4 to row+3 and columns col-4 to col+3, clipped to the
			// hard-coded map bounds.
			for(int i = row - 4; i < row + 4; i++)
			{
				if(i < 0 || i > 10)
					continue;
				
				for(int j = col - 4; j < col + 4; j++)
				{
					if(j < 0 || j > 14)
						continue;
					
					if(level.map[i][j] instanceof FloorTile && (((escape && !hadBomb(level, i, j)) || isSafe(level, i, j))))
					{
						candidates.add((FloorTile)level.map[i][j]);
					}
				}
			}
			
			int avPath = 0;
			
			Node oldTarget = target;
			
			Entity oldHad = ((FloorTile)level.map[bombRow][bombCol]).had;
			// temporarily simulate a bomb on this square to see if any reachable tile remains
			((FloorTile)level.map[bombRow][bombCol]).had = new Bomb(bombRow, bombCol, this, 0);
			
			// The first reachable candidate ends the search. A candidate equal to Dexter's own
			// tile counts at once, because calculateAStar returns true there.
			for(FloorTile n : candidates)
			{
				target = new Node(n.row, n.col);

				if(calculateAStar(level))
				{
					avPath++;
					break;
				}
			}
			
			((FloorTile)level.map[bombRow][bombCol]).had = oldHad;
			
			// target is restored on both exits, so the caller's target survives the probes.
			if(avPath == 0)
			{
				target = oldTarget;
				return true;
			}
			
			target = oldTarget;		
		}
		return false;
	}
	
	private Node getFloorNearPlayer(Level level)
	{
		Player p;
		
		// Only players[0] is checked in single-player mode, players 0 and 1 in multiplayer;
		// players who have lost are skipped.
		for(int i = 0; i < (level.game.multiplayer ? 2 : 1); i++)
		{
			p = level.game.players[i];
			
			if(p.lose == true)
				continue;
			
			int row = (int)p.y / 32;
			int col = (int)p.x / 32;
			
			// A tile beside the player qualifies only when the player's row and column both differ
			// from Dexter's.
			if(level.map[row + 1][col] instanceof FloorTile && ((FloorTile)level.map[row + 1][col]).willExplode == 0 && (row != (int)y / 32 && col != (int)x / 32))
			{					
				return new Node(row + 1, col);
			}
			else if(level.map[row - 1][col] instanceof FloorTile && ((FloorTile)level.map[row - 1][col]).willExplode == 0 && (row != (int)y / 32 && col != (int)x / 32))
			{						
				return new Node(row - 1, col);
			}
			else if(level.map[row][col + 1] instanceof FloorTile && ((FloorTile)level.map[row][col + 1]).willExplode == 0 && (row != (int)y / 32 && col != (int)x / 32))
			{					
				return new Node(row, col + 1);
			}
			else if(level.map[row][col - 1] instanceof FloorTile && ((FloorTile)level.map[row][col - 1]).willExplode == 0 && (row != (int)y / 32 && col != (int)x / 32))
			{						
				return new Node(row, col - 1);
			}
			else
			{
				// Fallback scan of the 5x5 block around the player; xx is the row and yy the
				// column. Only willExplode is checked here, not occupancy.
				for(int xx = row - 2; xx <= row + 2; xx++)
				{
					if(xx < 0 || xx > 10)
						continue;
					
					for(int yy = col - 2; yy <= col + 2; yy++)
					{
						if(yy < 0 || yy > 14)
							continue;
						
						if(level.map[xx][yy] instanceof FloorTile && ((FloorTile)level.map[xx][yy]).willExplode == 0 && (xx != (int)y / 32 && yy != (int)x / 32))
						{						
							return new Node(xx, yy);
						}
					}
				}
			}
		}
		
		// When every player has lost or nothing qualifies, Dexter's own tile is the target, as in
		// getRandomDestroyable.
		return new Node((int)y / 32, (int)x / 32);
	}
		
	/**
	 * Plain A* with cost 10 per step and a Manhattan heuristic, both scaled by 10. Each neighbour
	 * is a fresh Node, so membership is tested by coordinates through contain.
	 */
	private boolean calculateAStar(Level level)
	{
		int drow = (int)y / 32;
		int dcol = (int)x / 32;
		
		// The early return leaves the previous path untouched, and it guarantees calcPath never
		// starts at the start tile.
		if(target != null && target.row == drow && target.col == dcol)
			return true;
		
		path.clear();
		
		LinkedList<Node> openList = new LinkedList<Node>();
		LinkedList<Node> closedList = new LinkedList<Node>();
		
		Node start = new Node(drow, dcol);
				
		openList.add(start);
				
		boolean done = false;
		
		while(!done)
		{
			// Nodes move to the closed list before removal, so they are not re-added as
			// neighbours.
			Node current = getLowestFCost(openList);
			
			closedList.add(current);

			openList.remove(current);
									
			if(current.row == target.row && current.col == target.col)
			{				
				calcPath(drow, dcol, current, start);
				return true;
			}
			
			List<Node> adjacentNodes = getAdjacent(level, current); 
			
			for(Node currentAdj : adjacentNodes)
      		{       			      			   		
       			if(!contain(openList, currentAdj))
       			{
       				currentAdj.parent = current;
       				
       				currentAdj.hCost = getDistFromTarget(currentAdj.row, currentAdj.col);
       				currentAdj.gCost = current.gCost + 10;
       				
       				if(!contain(closedList, currentAdj))
       					openList.add(currentAdj);
       			}
       			else if(currentAdj.gCost > current.gCost + 10)
       			{
       				currentAdj.parent = current;
       				currentAdj.gCost = current.gCost + 10;
       			}
      		}
			
			// Returns false once the open list empties; the target tile itself must pass
			// getAdjacent's rules to be reached.
			if(openList.isEmpty())
				return false;
		}
		
		return false;
	}
	
	/**
	 * Follows parent links back from the goal and prepends each node, stopping before the start.
	 * For example, start (3,3) and goal (3,5) give path [(3,4),(3,5)].
	 */
	private void calcPath(int fromRow, int fromCol, Node current, Node start)
	{		
		Node curr = current;
		boolean done = false;
		
		while(!done)
		{
			path.addFirst(curr);
			
			curr = curr.parent;
			
			if(curr.row == start.row && curr.col == start.col)
				done = true;
		}
		
		pathIndex = 0;
	}
	
	/**
	 * The strict comparison keeps the earliest-added node on ties. The list is never empty here,
	 * because calculateAStar returns when it empties.
	 */
	private Node getLowestFCost(List<Node> openList)
	{
		Node lowest = openList.get(0);
	      
	  	for(Node nod : openList) 
	  	{
	  		if(nod.gCost + nod.hCost < lowest.gCost + lowest.hCost) 
	  		{
	  			lowest = nod;
	  		}
	  	}
	  	
	    return lowest;
	}
	
	/**
	 * Order is row+1, row-1, col+1, col-1; a neighbour must be floor and free of entities, and
	 * must not be about to explode unless escape is set.
	 */
	private List<Node> getAdjacent(Level level, Node current)
	{
		List<Node> nodes = new LinkedList<Node>();
		Node temp;
				
		int row = current.row;
		int col = current.col;
		
      	if(level.map[row + 1][col] instanceof FloorTile && ((FloorTile)level.map[row + 1][col]).had == null && (((FloorTile)level.map[row + 1][col]).willExplode == 0 || escape == true))
      	{
      		temp = new Node(row + 1, col);
      		nodes.add(temp);
      	}
      	if(level.map[row - 1][col] instanceof FloorTile && ((FloorTile)level.map[row - 1][col]).had == null && (((FloorTile)level.map[row - 1][col]).willExplode == 0 || escape == true))
      	{
      		temp = new Node(row - 1, col);
      		nodes.add(temp);
      	}
      	if(level.map[row][col + 1] instanceof FloorTile && ((FloorTile)level.map[row][col + 1]).had == null && (((FloorTile)level.map[row][col + 1]).willExplode == 0 || escape == true))
      	{
      		temp = new Node(row, col + 1);
      		nodes.add(temp);
      	}
      	if(level.map[row][col - 1] instanceof FloorTile && ((FloorTile)level.map[row][col - 1]).had == null && (((FloorTile)level.map[row][col - 1]).willExplode == 0 || escape == true))
      	{
      		temp = new Node(row, col - 1);
      		nodes.add(temp);
      	}
      	return nodes;
	}
	
	private boolean contain(List<Node> openList, Node current)
	{
		for(Node nod : openList) 
	  	{
	  		if(nod.row == current.row && nod.col == current.col)
	  		{
	  			return true;
	  		}
	  	}
	  	
	    return false;
	}
	
	/**
	 * Manhattan distance times 10; for example, from (2,3) to target (5,1) it gives (2+3)*10 = 50.
	 */
	private int getDistFromTarget(int row, int col)
	{
		return ((Math.abs(col - target.col) + Math.abs(row - target.row)) * 10);
	}
	
	public boolean blocks(Entity e, Level level)
	{
		// Returns false for any Dexter, Player or Mob entity and true for all other entities.
		return !((e instanceof Dexter) || (e instanceof Player) || (e instanceof Mob));
	}
	
	public void render(SpriteBatch batch)
	{
		// Gives frames 0..4, advancing every 6 moving ticks; for example, walkTime 37 gives 6 % 5
		// = 1.
		int frame = walkTime / 6 % 5;
		
		// Drawn only on even respawnTime, so it blinks during the grace period and stays visible
		// once the countdown reaches 0.
		if(respawnTime % 2 == 0)
			batch.draw(Assets.bossPlayer[dir - 1][frame], x, y + 10);
	}
	
    public void die(Level level)
    {
    	// Ignored while either grace timer runs. lives starts at 2, so the third counted death
    	// brings it to -1 and removes Dexter.
    	if(nextDie <= 0 && respawnTime <= 0)
    	{
    		System.out.println("before Died lives:" + lives + "  mode:" + mode);
    		lives--;
    		
    		if(lives == -1)
    		{
    			super.die(level);
        		this.toRemove = true;
    		}
    		
    		if(mode == 0 && lives > -1)
    		{
    			died = false;
                nextDie = RESPAWN_INTERVAL;
                
                SpawnPoint spw = level.getBossSpawn(true, id);
                
                // The spawn's pos.x is used as the row and pos.y as the column, hence the swap
                // into pixel y and x.
                x = spw.pos.y * 32;
                y = spw.pos.x * 32;
                respawnTime = RESPAWN_INTERVAL;
    		}
    	}
    }
    
    public int getScore()
    {
    	// A fixed 1000 regardless of mode or lives left.
    	return 1000;
    }
}
