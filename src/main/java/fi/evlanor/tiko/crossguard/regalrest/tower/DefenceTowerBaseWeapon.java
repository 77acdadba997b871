/*
 * Defence tower weapon that fires nothing and instead manages up to three soldiers around a
 * movable rally point. spawnSoldier adds a soldier beside the tower and hands it one of three
 * guard spots arranged around the rally point. Each update, free soldiers are paired with
 * non-fighting walker enemies near the rally point, then dead soldiers are dropped and their guard
 * spots released. setRallyPoint moves the point, but only within range, and reassigns the spots,
 * while reset removes every soldier from the game. The soldier list and the guard spots are the
 * shared state, and each spot holds at most one soldier.
 */
package fi.evlanor.tiko.crossguard.regalrest.tower;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import fi.evlanor.tiko.crossguard.regalrest.GameObject;
import fi.evlanor.tiko.crossguard.regalrest.GameObjectManager;
import fi.evlanor.tiko.crossguard.regalrest.enemy.EnemyWalker;
import fi.evlanor.tiko.crossguard.regalrest.level.Level;

import java.util.ArrayList;

/**
 * The weapon in the defence tower
 */
public class DefenceTowerBaseWeapon extends TowerWeapon implements Rallying {

    private Level               level;
    /**
     * The three GuardSpot objects added in the constructor match this cap, so every soldier
     * spawned under canSpawn can get a spot.
     */
    private int MAX_SOLDIERS    = 3;
    private TowerType          type;
    protected Vector2           rallyPoint;
    protected ArrayList<Soldier> soldiers;
    private ArrayList<GuardSpot> guardSpots;
    /**
     * This one radius serves two checks: how close an enemy must be to the rally point, and how
     * close a soldier must be to that enemy before they fight.
     */
    private float               rallyPointRadius;

    public DefenceTowerBaseWeapon( TowerType type){
        this.type           = type;
        rallyPoint          = new Vector2();
        soldiers            = new ArrayList<Soldier>(MAX_SOLDIERS);
        guardSpots          = new ArrayList<GuardSpot>(MAX_SOLDIERS);
        guardSpots.add( new GuardSpot());
        guardSpots.add( new GuardSpot());
        guardSpots.add( new GuardSpot());
        rallyPointRadius    = 200;
    }

    @Override
    public void setPosition(float x, float y, float z){
        position.x  = x;
        position.y  = y;
        // The z argument is ignored and the height is always 0.
        zPos        = 0;
        // Default rally point 300 units below the tower; setupRallyPoint replaces it when a level
        // is known, so setLevel must be called first for that to apply.
        rallyPoint.set(x,y-300);
        setupRallyPoint();
        setupGuardSpots();
    }

    /**
     * Build positions for guard spots depending on the rally point
     */
    protected void setupGuardSpots(){
        // The three spots sit about 100 units from the rally point, spaced 120 degrees apart (86
        // is roughly 100 times sin 60). Example: a rally point of (500,200) gives (500,100),
        // (586,250) and (414,250).
        guardSpots.get(0).set( rallyPoint.x , rallyPoint.y - 100 );
        guardSpots.get(1).set( rallyPoint.x + 86 , rallyPoint.y + 50 );
        guardSpots.get(2).set( rallyPoint.x - 86 , rallyPoint.y + 50 );
    }

    /**
     * defend point nearest path point
     */
    protected void setupRallyPoint(){
        // Without a level, the rally point keeps the value set in setPosition.
        if(level!=null) {
            rallyPoint.set(position.x,position.y);
            level.findNearestPathPoint(rallyPoint);
        }
    }

    @Override
    public void fireAt(float targetX, float targetY, float targetZ){
    }

    /**
     * Always false, so the shared firing path never shoots from this tower.
     */
    @Override
    public boolean fireAtTarget(){ return false; }

    @Override
    public void update(float delta) {
        // Fights are assigned before dead soldiers are removed in the same update.
        checkEnemyInvading();
        // Walking backwards lets remove(i) run without skipping the element that shifts into slot
        // i.
        for(int i = soldiers.size()-1; i >= 0; i--){
            if( !soldiers.get(i).isAlive() ){
                soldiers.remove(i);
            }
        }
        for( GuardSpot spot : guardSpots ){
            spot.clean();
        }
    }

    /**
     * Make soldiers fight near by enemies
     */
    private void checkEnemyInvading() {
        ArrayList<GameObject> enemies = GameObjectManager.getByType(GameObjectManager.ObjectType.ENEMY);
        // If no soldier is idle, the enemy scan is skipped entirely.
        if( hasFreeSoldiers() ) {
            for (GameObject obj : enemies) {
                if (obj instanceof EnemyWalker) {
                    EnemyWalker enemy = (EnemyWalker)obj;
                    if (!enemy.isFighting() &&
                           rallyPoint.dst(enemy.getCenterX(),enemy.getCenterY()) < rallyPointRadius ) {
                       // This can be null once every soldier has been engaged earlier in this
                       // loop, which the following check guards against.
                       Soldier soldier = getFreeSoldier();
                       if( soldier != null && inRangeOfSoldier(soldier, enemy)){
                           soldier.fight(enemy);
                           // Both sides are told to fight each other, so the pairing is mutual.
                           enemy.fight(soldier);
                       }
                    }
                }
            }
        }
    }

    private boolean inRangeOfSoldier(Soldier soldier, EnemyWalker enemy) {
        Vector2 pos = new Vector2(soldier.getCenterX(),soldier.getCenterY());
        return pos.dst(enemy.getCenterX(),enemy.getCenterY()) < rallyPointRadius;
    }

    private Soldier getFreeSoldier() {
        for( Soldier soldier : soldiers ){
            if( !soldier.isFighting() ){
                return soldier;
            }
        }
        return  null;
    }

    private boolean hasFreeSoldiers() {
        for( Soldier soldier : soldiers ){
            if( !soldier.isFighting() ){
                return true;
            }
        }
        return  false;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
    }

    /**
     * Get is Tower is able to spawn more troops
     * @return true if fewer than the maximum number of soldiers exist
     */
    public boolean canSpawn(){
        return  soldiers.size() < MAX_SOLDIERS;
    }

    /**
     * Spawn a soldier near the tower and assign it a free guard spot
     */
    public void spawnSoldier(){
        // This does not check canSpawn itself; the caller is expected to.
        Soldier soldier = GameObjectManager.createSoldier(type);
        // The soldier appears 100 units above or below the tower, on the side of the rally point.
        // A rally point at y 200 with the tower at y 500 gives a spawn at y 400.
        float   offset  = (rallyPoint.y > position.y) ? 100 : -100;
        soldier.setPosOrigin( position.x , position.y + offset , 0 );
        // get free spot
        for( GuardSpot spot : guardSpots ){
            // Spots are filled in list order; if none is free the soldier is still added, just
            // without a guard spot.
            if( spot.isFree() ){
                soldier.setGuardSpot( spot.getSpot());
                spot.setSoldier(soldier);
                break;
            }
        }
        soldiers.add(soldier);
    }

    /**
     * Reset the soldiers and guards of the towers
     */
    @Override
    public void reset(){
        super.reset();
        for( Soldier soldier : soldiers ){
            soldier.remove();
        }
        soldiers.clear();
        for( GuardSpot spot : guardSpots ){
            spot.reset();
        }
    }

    /**
     * set the level component
     * @param level
     */
    public void setLevel( Level level ){
        this.level = level;
    }

    /**
     * Allocate new rally point
     * @param x
     * @param y
     */
    @Override
    public void setRallyPoint(float x, float y ){
        // A point at or beyond range from the tower is ignored, leaving the rally point and spots
        // unchanged.
        if( position.dst(x,y) < range ) {
            rallyPoint.x = x;
            rallyPoint.y = y;
            setupGuardSpots();
            allocateGuardSpots();
        }
    }

    /**
     * Realign guard spots with soldiers
     */
    private void allocateGuardSpots(){
        // Spots are cleared first, so soldiers are handed spots again in list order and with at
        // most three soldiers each gets one.
        for( GuardSpot spot : guardSpots ){
            spot.reset();
        }
        for( Soldier soldier : soldiers ){
            for( GuardSpot spot : guardSpots ){
                if( spot.isFree() ){
                    soldier.setGuardSpot( spot.getSpot());
                    spot.setSoldier(soldier);
                    break;
                }
            }
        }
    }

    /**
     * Holds one guard position and the soldier occupying it; a null soldier means the spot is
     * free.
     */
    private class GuardSpot {
        Soldier soldier;
        Vector2 spot = new Vector2();

        public GuardSpot(){
            reset();
        }

        public void set( float x, float y ){
            spot.x = x;
            spot.y = y;
        }

        public Vector2 getSpot(){
            return spot;
        }

        public boolean isFree(){
            return soldier == null;
        }

        public void setSoldier( Soldier soldier){
            this.soldier = soldier;
        }

        /**
         * Frees the spot once its soldier has died, which lets spawnSoldier reuse it.
         */
        public void clean(){
            if( soldier != null ){
                if( !soldier.isAlive() ){
                    soldier = null;
                }
            }
        }

        public void reset(){
            soldier = null;
        }
    }

    @Override
    public float getRallyPointX(){
        return rallyPoint.x;
    }
    @Override
    public float getRallyPointY(){
        return rallyPoint.y;
    }
}
