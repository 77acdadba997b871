/*
 * Keeps every live game object in static per-category lists and a single draw list, taking objects
 * from a GameObjectPool and returning them to it when they die or the level resets. Factory
 * methods add each new object both to its category list and to sortedDrawArray. updateAll then
 * advances each category and the three spells, clean returns dead objects to the pool, and drawAll
 * paints the king first and the rest in sorted order. Money is a shared static balance charged by
 * tower and implementation purchases, and enemy types spawned for the first time are queued for
 * one-at-a-time display. initialize must run before any other call, since every collection is
 * created there.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.tower.ArrowProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.CannonBallProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.DragonFireBallProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.MeteorSpellProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.Projectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.Soldier;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerImplementation;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;
import fi.evlanor.tiko.crossguard.regalrest.tower.projectile.ProjectileType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;

public class GameObjectManager {

    /**
     * Categories keying the objects map; initialize gives each its own list.
     */
    public enum ObjectType {
        ENEMY, TOWER, PROJECTILE, KING, SOLDIER
    }

    /**
     * One list per ObjectType; the KING list holds at most the single king created by acquireKing.
     */
    private static HashMap<ObjectType, ArrayList<GameObject>> objects;
    /**
     * Pooled drawable objects other than the king and the fake tower, kept in the order drawAll
     * paints them.
     */
    private static ArrayList<GameObject> sortedDrawArray;
    private static GameObjectComparator comparator;
    private static GameObjectPool gameObjectPool;
    private static CollisionResolver collisionResolver;
    private static Tower fakeTower;
    private static MeteorSpell meteorSpell;
    private static FrenzySpell frenzySpell;
    private static ReinforcementSpell reinforcementSpell;
    /**
     * FIFO queue of enemy types spawned for the first time and not yet shown; seenEnemies stops a
     * type from being queued twice.
     */
    private static Deque<Enemy.Type> newEnemies;
    private static HashSet<Enemy.Type> seenEnemies;

    public static int money;

    /**
     * Scratch list shared by the clean helpers; each helper empties it after use so one pass's
     * dead objects do not carry into the next.
     */
    static ArrayList<GameObject> toRemove;

    /**
     * Toggled by updateAll so the draw list is sorted only on alternate calls.
     */
    private boolean justSorted;

    public void checkAndResolveCollisions() {
        collisionResolver.resolveAll();
    }

    public static ArrayList<GameObject> getByType(ObjectType type){
        return objects.get(type);
    }

    public static void initialize(){
        objects = new HashMap<ObjectType, ArrayList<GameObject>>();
        objects.put(ObjectType.TOWER, new ArrayList<GameObject>());
        objects.put(ObjectType.ENEMY, new ArrayList<GameObject>());
        objects.put(ObjectType.PROJECTILE, new ArrayList<GameObject>());
        objects.put(ObjectType.KING, new ArrayList<GameObject>());
        objects.put(ObjectType.SOLDIER, new ArrayList<GameObject>());

        sortedDrawArray = new ArrayList<GameObject>();
        comparator = new GameObjectComparator();
        gameObjectPool = new GameObjectPool();
        toRemove = new ArrayList<GameObject>();
        collisionResolver = new CollisionResolver();

        meteorSpell = new MeteorSpell();
        frenzySpell = new FrenzySpell();
        reinforcementSpell = new ReinforcementSpell();

        newEnemies = new ArrayDeque<Enemy.Type>();
        seenEnemies = new HashSet<Enemy.Type>();
    }

    public static void setMoney(int amount){
        money = amount;
    }

    public static void giveMoney(int amount){
        money += amount;
    }

    public static void takeMoney(int amount){
        money -= amount;
    }

    public static int enemiesLeft(){
        return objects.get(ObjectType.ENEMY).size();
    }

    /**
     * Throws if acquireKing has not run, because the KING list is then empty; the king counts as
     * dead once its lives depth reaches zero or below.
     */
    public static boolean isKingDead() {
        King king = (King) objects.get(ObjectType.KING).get(0);
        return king.getLivesDepth()<=0;
    }

    /**
     * Takes a pooled cannon ball and registers it in both lists, so it is updated, cleaned and
     * drawn.
     */
    public static CannonBallProjectile createCannonBallProjectile(){
        CannonBallProjectile cbp = gameObjectPool.acquireCannonBallProjectile();
        objects.get(ObjectType.PROJECTILE).add(cbp);
        sortedDrawArray.add(cbp);
        return cbp;
    }

    /**
     * Linear scan of the enemy list that stops at the first match; returns false on an empty list.
     */
    public static boolean enemyExists(Enemy.Type type){
        ArrayList<GameObject> list = objects.get(ObjectType.ENEMY);
        boolean rVal = false;
        for(GameObject g : list){
            Enemy e = (Enemy)g;
            if(e.getType() == type){
                rVal = true;
                break;
            }
        }
        return rVal;

    }

    /**
     * Returns every enemy, tower, projectile and soldier to the pool and empties their lists, then
     * resets the three spells; the king, money and the new-enemy queue are left as they are.
     */
    public void reset(){
        for(GameObject g: objects.get(ObjectType.ENEMY)){
            gameObjectPool.releaseEnemy(g);
        }
        objects.get(ObjectType.ENEMY).clear();

        for(GameObject g: objects.get(ObjectType.TOWER)){
            gameObjectPool.releaseTower(g);
        }
        objects.get(ObjectType.TOWER).clear();

        for(GameObject g: objects.get(ObjectType.PROJECTILE)){
            gameObjectPool.releaseProjectile(g);
        }
        objects.get(ObjectType.PROJECTILE).clear();

        for(GameObject g: objects.get(ObjectType.SOLDIER)){
            gameObjectPool.releaseSoldier(g);
        }
        objects.get(ObjectType.SOLDIER).clear();

        sortedDrawArray.clear();
        meteorSpell.reset();
        reinforcementSpell.reset();
        frenzySpell.reset();
    }

    public static MagicProjectile createMagicProjectile()
    {
        MagicProjectile magicProjectile = gameObjectPool.acquireProjectile(ProjectileType.MAGIC);
        objects.get(ObjectType.PROJECTILE).add(magicProjectile);
        sortedDrawArray.add(magicProjectile);
        return magicProjectile;
    }

    /**
     * The new implementation is taken from the pool before the price check so its price can be
     * read. If money covers it, the price is deducted and the old implementation goes back to the
     * pool; otherwise the new one is released and null is returned, leaving the old one in use.
     * Example: with money 150 and price 100, money becomes 50 and the new implementation is
     * returned; with money 80, null is returned and money stays 80.
     */
    public static TowerImplementation createImplementation(TowerType type,
                                                           TowerImplementation old){
        TowerImplementation imp = gameObjectPool.acquireImplementation(type);
        if(money>=imp.getPrice()){
            takeMoney(imp.getPrice());
            gameObjectPool.releaseTowerImplementation(old);
        }else{
            gameObjectPool.releaseTowerImplementation(imp);
            imp = null;
        }
        return imp;

    }

    /**
     * Unlike createArrowProjectile, the arrow is not registered, so it is not updated, cleaned or
     * drawn until it is passed to addManagedProjectile.
     */
    public static ArrowProjectile onlyCreateArrowProjectile() {
        return gameObjectPool.acquireArrowProjectile();
    }

    public static void addManagedProjectile(ArrowProjectile arrowProjectile) {
        objects.get(ObjectType.PROJECTILE).add(arrowProjectile);
        sortedDrawArray.add(arrowProjectile);
    }

    public static MeteorSpellProjectile createMeteorProjectile() {
        MeteorSpellProjectile p = gameObjectPool.acquireMeteorProjectile();
        objects.get(ObjectType.PROJECTILE).add(p);
        sortedDrawArray.add(p);
        return p;
    }

    /**
     * Selects the single instance for the type, with meteor as the starting choice. The spell is
     * reset before it is placed, so casting the same type again drops any running effect and
     * restarts it.
     */
    public static void createSpell(float x, float y, float radius, Spell.Type spellType){

        Spell s = meteorSpell;
        switch(spellType){
            case METEOR:
                s = meteorSpell;
                break;
            case REINFORCEMENT:
                s = reinforcementSpell;
                break;
            case FRENZY:
                s = frenzySpell;
                break;

        }
        s.reset();
        s.setPosition(x, y, radius);
        s.activate();
    }

    /**
     * Returns the same shared instance that createSpell activates for that type.
     */
    public static Spell getSpell(Spell.Type spellType){

        Spell s = meteorSpell;
        switch(spellType){
            case METEOR:
                s = meteorSpell;
                break;
            case REINFORCEMENT:
                s = reinforcementSpell;
                break;
            case FRENZY:
                s = frenzySpell;
                break;

        }

        return s;
    }

    public static Soldier createSoldier(TowerType type){

        Soldier s = gameObjectPool.acquireSoldier(type);
        objects.get(ObjectType.SOLDIER).add(s);
        sortedDrawArray.add(s);

        return s;

    }

    /**
     * Removes the tower by index from both lists. indexOf yields -1 for an absent tower, and
     * remove(-1) throws, so the tower must be registered in both lists.
     */
    public static void releaseTower(Tower t){
        int index = objects.get(ObjectType.TOWER).indexOf(t);
        objects.get(ObjectType.TOWER).remove(index);
        index = sortedDrawArray.indexOf(t);
        sortedDrawArray.remove(index);
        t.kill();
        gameObjectPool.releaseTower(t);
    }




    public static TowerImplementation createImplementation(TowerType type,
                                                           TowerImplementation old, boolean free){
        return gameObjectPool.acquireImplementation(type);

    }

    /**
     * The preview tower is taken from the pool but kept out of every list, so it is not updated,
     * cleaned or charged for; only drawAll sees it. releaseFakeTower returns it to the pool and
     * clears the reference.
     */
    public static Tower createFakeTower(TowerType type){
        fakeTower = gameObjectPool.acquireTower(type);

        return fakeTower;
    }

    public static void releaseFakeTower(){
        if(fakeTower!=null){
            fakeTower.kill();
            gameObjectPool.releaseTower(fakeTower);
            fakeTower = null;
        }
    }

    /**
     * Peeks without removing, so the same type is returned until setShownNewEnemy pops it; returns
     * null when nothing is queued.
     */
    public static Enemy.Type checkForNewEnemy(){
        if(!newEnemies.isEmpty()){
            return newEnemies.peek();
        }
        return null;
    }

    /**
     * Pops the head of the queue; this throws NoSuchElementException when the queue is empty, so
     * call it only after checkForNewEnemy returned a type.
     */
    public static void setShownNewEnemy(){
        newEnemies.pop();
    }

    /**
     * Unshown types are also removed from seenEnemies, so they will be queued again the next time
     * they spawn.
     */
    public static void rollBackNewEnemies(){
        for(Enemy.Type type: newEnemies){
            seenEnemies.remove(type);
        }
        newEnemies.clear();
    }

    public static DragonFireBallProjectile createFireBallProjectile(){
        DragonFireBallProjectile f = gameObjectPool.acquireFireBallProjectile();
        objects.get(ObjectType.PROJECTILE).add(f);
        sortedDrawArray.add(f);
        return f;
    }


    public static ArrowProjectile onlyCreateMagicArrowProjectile(){
        return gameObjectPool.acquireMagicArrowProjectile();
    }


    /**
     * The king is drawn first, beneath everything else; this throws if no king was acquired.
     */
    public void drawAll(SpriteBatch spriteBatch) {
        objects.get(ObjectType.KING).get(0).draw(spriteBatch);
        for(GameObject gameObject: sortedDrawArray)
        {
            gameObject.draw(spriteBatch);
        }
        // The tower being placed is drawn semi-transparent
        if(fakeTower!=null){
            spriteBatch.setColor(1,1,1,0.667f);
            fakeTower.draw(spriteBatch);
            spriteBatch.setColor(1,1,1,1);
        }
    }

    /**
     * Updates every category list, king included, in HashMap iteration order, then the spells.
     * Objects that die here stay in the lists until clean runs.
     */
    public void updateAll(float delta) {
        for(ArrayList<GameObject> list: objects.values()){
            for(GameObject g: list){
                g.update(delta);
            }
        }
        // Draw order is re-sorted every other frame
        if(!justSorted){
            justSorted = true;
            // The comparator orders by descending y, then ascending x, so objects lower on screen
            // are drawn later and appear in front.
            Collections.sort(sortedDrawArray, comparator);
        }else{
            justSorted = false;
        }

        meteorSpell.update(delta);
        frenzySpell.update(delta);
        reinforcementSpell.update(delta);


    }



    /**
     * Uses the same price check as createImplementation: the tower is acquired first to read its
     * price, then charged and registered if money covers it, otherwise released with null
     * returned. Example: with money 200 and price 120, money drops to 80 and the tower is
     * returned.
     */
    public static Tower createTower(TowerType type) {
        Tower t = gameObjectPool.acquireTower(type);
        if(money>=t.getPrice()){
            takeMoney(t.getPrice());
            objects.get(ObjectType.TOWER).add(t);
            sortedDrawArray.add(t);
        }else{
            gameObjectPool.releaseTower(t);
            t = null;
        }
        return t;
    }

    /**
     * A type is queued in newEnemies only on its first creation since initialize or the last
     * rollback.
     */
    public static Enemy createEnemy(Enemy.Type type) {
        Enemy e = gameObjectPool.acquireEnemy(type);
        objects.get(ObjectType.ENEMY).add(e);
        sortedDrawArray.add(e);
        if(!enemySeen(type)){
            seenEnemies.add(type);
            newEnemies.add(type);
        }
        return e;
    }

    private static boolean enemySeen(Enemy.Type type) {
        return seenEnemies.contains(type);
    }

    /**
     * With display true, the enemy comes from the pool but is not registered or marked as seen, so
     * nothing updates, cleans or returns it automatically.
     */
    public static Enemy createEnemy(Enemy.Type type, boolean display){
        Enemy e;
        if(display){
            e = gameObjectPool.acquireEnemy(type);
            e.displayOnly();
        }else{
            e = createEnemy(type);
        }
        return  e;
    }

    public static ArrowProjectile createArrowProjectile() {
        ArrowProjectile ap = gameObjectPool.acquireArrowProjectile();
        objects.get(ObjectType.PROJECTILE).add(ap);
        sortedDrawArray.add(ap);
        return ap;
    }

    /**
     * Creates the king on the first call and returns the same instance afterwards; the king is not
     * pooled and reset keeps it.
     */
    public static King acquireKing() {
        King k;
        if(objects.get(ObjectType.KING).isEmpty()){
            ArrayList<GameObject> list = objects.get(ObjectType.KING);
            k = new King();
            list.add(k);
        }else{
            k = (King) objects.get(ObjectType.KING).get(0);
        }

        return k;
    }

    /**
     * Dead objects are released to the pool and removed from their category lists first; the draw
     * list is purged last, in one pass.
     */
    public void clean() {
        cleanEnemies(objects.get(ObjectType.ENEMY));
        cleanProjectiles(objects.get(ObjectType.PROJECTILE));
        cleanSoldiers(objects.get(ObjectType.SOLDIER));
        cleanTowers(objects.get(ObjectType.TOWER));

        cleanSortedDrawArray();
    }

    /**
     * Dead towers are collected in toRemove during iteration and removed afterwards, because
     * removing from the list inside the for-each loop would throw ConcurrentModificationException.
     */
    private void cleanTowers(ArrayList<GameObject> list) {
        for(GameObject g: list){
            if(!g.isAlive()){
                toRemove.add(g);
                gameObjectPool.releaseTower(g);
            }
        }
        list.removeAll(toRemove);
        toRemove.clear();

    }

    private void cleanSoldiers(ArrayList<GameObject> list) {

        for(GameObject g: list){
            if(!g.isAlive()){
                toRemove.add(g);
                gameObjectPool.releaseSoldier(g);
            }
        }
        list.removeAll(toRemove);
        toRemove.clear();
    }

    /**
     * The category passes already released the dead objects; here the same isAlive test drops the
     * four pooled kinds from the draw list, and any other dead object stays.
     */
    private void cleanSortedDrawArray() {

        for(GameObject go: sortedDrawArray){
            if(!go.isAlive() && (go instanceof Enemy || go instanceof Projectile
                    || go instanceof Soldier || go instanceof Tower)){
                toRemove.add(go);

            }
        }
        sortedDrawArray.removeAll(toRemove);
        toRemove.clear();

    }

    private void cleanProjectiles(ArrayList<GameObject> list) {

        for(GameObject g: list){
            if(!g.isAlive()){
                toRemove.add(g);
                gameObjectPool.releaseProjectile(g);
            }
        }
        list.removeAll(toRemove);
        toRemove.clear();
    }

    private void cleanEnemies(ArrayList<GameObject> list) {

        for(GameObject g: list){
            if(!g.isAlive()){
                toRemove.add(g);
                gameObjectPool.releaseEnemy(g);
            }
        }
        list.removeAll(toRemove);
        toRemove.clear();
    }

    private void disposeAllIn(ArrayList<GameObject> list) {
        for (GameObject gameObject : list) {
            gameObject.dispose();
        }
    }

    /**
     * Disposes everything in the category lists, including the king.
     */
    public void dispose() {

        for(ArrayList<GameObject> list: objects.values()){
            for(GameObject g: list){
                g.dispose();
            }
        }
    }



    private static class GameObjectComparator implements Comparator<GameObject>
    {
        /**
         * Returns -1 when o1 has the larger y, so sorting yields descending y; equal y falls back
         * to ascending x, and identical positions give 0. Example: comparing y 5 with y 3 gives
         * -1, so the y 5 object is drawn first.
         */
        @Override
        public int compare(GameObject o1, GameObject o2) {
            int rval = 0;
            if(o1.getY()>o2.getY()){
                rval = -1;
            }
            else if(o1.getY()<o2.getY()){
                rval = 1;
            }
            else if(o1.getX()<o2.getX()){
                rval = -1;
            }
            else if(o1.getX()>o2.getX()){
                rval = 1;
            }
            return rval;
        }
    }
}
