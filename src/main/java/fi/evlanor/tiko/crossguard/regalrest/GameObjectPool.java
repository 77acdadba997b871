/*
 * Recycles game objects so enemies, towers, tower behaviours, soldiers and projectiles can be
 * reused instead of rebuilt. Each kind has its own ArrayDeque. Enemies, soldiers and tower
 * implementations are split further into one deque per enum value, created in the constructor. An
 * acquire method pops from the matching deque, or builds a new object when it is empty, and then
 * either calls reset or reloads settings through ConfigLoader; the matching release method pushes
 * the object back. Objects must go back through the release method that matches their acquire so
 * they land in the deque that acquire pops from.
 */
package fi.evlanor.tiko.crossguard.regalrest;

import fi.evlanor.tiko.crossguard.regalrest.config.ConfigLoader;
import fi.evlanor.tiko.crossguard.regalrest.config.configdata.TowerDataCell;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;
import fi.evlanor.tiko.crossguard.regalrest.enemy.EnemyFlyer;
import fi.evlanor.tiko.crossguard.regalrest.enemy.EnemyWalker;
import fi.evlanor.tiko.crossguard.regalrest.tower.ArrowProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.BowTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.BowTowerMarksman;
import fi.evlanor.tiko.crossguard.regalrest.tower.CannonBallProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.CannonTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.CannonTowerGreater;
import fi.evlanor.tiko.crossguard.regalrest.tower.DragonFireBallProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.DragonTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.ElvenRangerTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.GuardsmenTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.KnightsTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicArrowProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.MagicTowerGreater;
import fi.evlanor.tiko.crossguard.regalrest.tower.MeteorSpellProjectile;
import fi.evlanor.tiko.crossguard.regalrest.tower.SamuraiTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.Soldier;
import fi.evlanor.tiko.crossguard.regalrest.tower.Tower;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerImplementation;
import fi.evlanor.tiko.crossguard.regalrest.tower.TowerType;
import fi.evlanor.tiko.crossguard.regalrest.tower.WizardTower;
import fi.evlanor.tiko.crossguard.regalrest.tower.projectile.ProjectileType;

import java.util.ArrayDeque;
import java.util.HashMap;

/*
 * Creates main GameObjects and their helpers, such as projectiles and tower implementations.
 */
public class GameObjectPool {
    /**
     * enemyCoffeePool and enemyBeerPool are read only by getCoffeeEnemy and getBeerEnemy;
     * acquireEnemy and releaseEnemy use enemyPool instead.
     */
    private ArrayDeque<Enemy> enemyCoffeePool = new ArrayDeque<>(8);
    private ArrayDeque<Enemy> enemyBeerPool = new ArrayDeque<>(8);
    /**
     * Split by Enemy.Type so a released walker is never handed back for a type that wants a flyer.
     */
    private HashMap<Enemy.Type, ArrayDeque<Enemy>> enemyPool = new HashMap<>(14);

    /**
     * Keyed by every TowerType, though createSoldier only builds soldiers for GUARDSMEN, KNIGHTS
     * and SAMURAI.
     */
    private HashMap<TowerType, ArrayDeque<Soldier>> soldierPool;

    private ArrayDeque<ArrowProjectile> arrowProjectilePool;
    /**
     * Holds MagicArrowProjectile instances under their ArrowProjectile supertype, kept apart from
     * arrowProjectilePool so plain and magic arrows are not handed out for each other.
     */
    private ArrayDeque<ArrowProjectile> magicArrowProjectilePool;
    private ArrayDeque<CannonBallProjectile> cannonBallProjectilePool;
    private ArrayDeque<DragonFireBallProjectile> fireBallProjectilePool;

    private ArrayDeque<MagicProjectile> magicProjectilePool;

    private ArrayDeque<MeteorSpellProjectile> meteorProjectilePool;

    private ArrayDeque<BowTower> bowTowerPool;

    /**
     * Tower shells only; the behaviour each tower runs comes from towerImplementationPool and is
     * paired with a shell in acquireTower.
     */
    private ArrayDeque<Tower> towerPool;

    private HashMap<TowerType, ArrayDeque<TowerImplementation>> towerImplementationPool;

    private ArrayDeque<CannonTower> cannonTowerPool;


    /*
     * Create empty lists
     */
    public GameObjectPool() {
        // Pre-filling every key lets acquire and release call get(type).isEmpty() or add without a
        // null check.
        for (Enemy.Type enemyType : Enemy.Type.values()) {
            enemyPool.put(enemyType, new ArrayDeque<>(8));
        }

        soldierPool = new HashMap<>(4);
        for (TowerType type : TowerType.values()) {
            soldierPool.put(type, new ArrayDeque<>(8));
        }

        // These capacities are only starting sizes; ArrayDeque grows when more objects are
        // released than that.
        arrowProjectilePool = new ArrayDeque<>(8);
        magicArrowProjectilePool = new ArrayDeque<>(8);
        cannonBallProjectilePool = new ArrayDeque<>(8);
        fireBallProjectilePool = new ArrayDeque<>(8);
        magicProjectilePool = new ArrayDeque<>(8);

        meteorProjectilePool = new ArrayDeque<>(3);

        bowTowerPool = new ArrayDeque<>(8);
        towerPool = new ArrayDeque<>(8);

        towerImplementationPool = new HashMap<>();
        for (TowerType type : TowerType.values()) {
            towerImplementationPool.put(type, new ArrayDeque<>());
        }

        cannonTowerPool = new ArrayDeque<>(4);
    }


    /**
     * Pooled enemies are not reset here; fresh and recycled ones alike go through fromConfig with
     * the ConfigLoader entry for enemyType.
     */
    public Enemy acquireEnemy(Enemy.Type enemyType) {
        Enemy enemy;

        if (enemyPool.get(enemyType).isEmpty()) {
            enemy = createEnemy(enemyType);
        } else {
            // pop takes from the head while release adds at the tail, so the longest-released
            // enemy is reused first.
            enemy = enemyPool.get(enemyType).pop();
        }

        enemy.fromConfig(ConfigLoader.getEnemyConfig(enemyType));
        return enemy;
    }

    /**
     * Chooses walker or flyer by type, e.g. COFFEE becomes an EnemyWalker and HEAT an EnemyFlyer;
     * a type with no case leaves enemy null.
     */
    private Enemy createEnemy(Enemy.Type enemyType) {
        Enemy enemy = null;

        switch (enemyType) {
            case COFFEE:
            case BEER:
            case SMOKE:
            case HORN:
            case COMPUTER:
            case ENERGY:
            case RUM:
            case TEA:
            case BRAIN:
            case NIGHTMARE:
            case ANXIETY:
            case PILLS:
                enemy = new EnemyWalker(enemyType);
                break;
            case HEAT:
            case PHONE:
            case STRESS:
                enemy = new EnemyFlyer(enemyType);
                break;
        }

        return enemy;
    }

    /**
     * Unlike acquireEnemy, calls reset on a recycled enemy and loads no config.
     */
    private Enemy getBeerEnemy() {
        Enemy e;

        if (enemyBeerPool.isEmpty()) {
            e = new EnemyWalker(Enemy.Type.BEER);
        } else {
            // Take the head element and remove it
            e = enemyBeerPool.pop();
            e.reset();
        }

        return e;
    }

    private Enemy getCoffeeEnemy() {
        Enemy e;

        if (enemyCoffeePool.isEmpty()) {
            e = new EnemyWalker(Enemy.Type.COFFEE);
        } else {
            // Take the head element and remove it
            e = enemyCoffeePool.pop();
            e.reset();
        }

        return e;
    }


    /**
     * The argument must be an Enemy or the cast throws ClassCastException; it goes to the deque
     * for its own type field, where acquireEnemy with that type finds it.
     */
    public void releaseEnemy(GameObject object) {
        Enemy enemy = (Enemy) object;

        enemyPool.get(enemy.type).add(enemy);

    }


    /*
     * Acquires a new arrow projectile, or creates new if pool is empty.
     */
    public ArrowProjectile acquireArrowProjectile() {
        ArrowProjectile arrow;

        if (arrowProjectilePool.isEmpty()) {
            arrow = new ArrowProjectile();
        } else {
            arrow = arrowProjectilePool.pop();
            // Only recycled arrows need reset; a newly constructed one already starts clean.
            arrow.reset();
        }

        return arrow;
    }


    /**
     * Routing is by runtime class, subclasses first, so each projectile goes back to the pool its
     * acquire method pops from. A projectile matching none of these classes is not kept.
     */
    public void releaseProjectile(GameObject projectile) {
        // MagicArrowProjectile extends ArrowProjectile, so it has to be tested before the plain
        // arrow branch or magic arrows would land in arrowProjectilePool.
        if (projectile instanceof MagicArrowProjectile) {
            magicArrowProjectilePool.add((ArrowProjectile) projectile);
        } else if (projectile instanceof DragonFireBallProjectile) {
            fireBallProjectilePool.add((DragonFireBallProjectile) projectile);
        } else if (projectile instanceof MeteorSpellProjectile) {
            meteorProjectilePool.add((MeteorSpellProjectile) projectile);
        } else if (projectile instanceof ArrowProjectile) {
            arrowProjectilePool.add((ArrowProjectile) projectile);
        } else if (projectile instanceof CannonBallProjectile){
            cannonBallProjectilePool.add((CannonBallProjectile) projectile);
        } else if (projectile instanceof MagicProjectile) {
            magicProjectilePool.add((MagicProjectile) projectile);
        }
    }


    public CannonBallProjectile acquireCannonBallProjectile() {
        CannonBallProjectile cannonBall;

        if (cannonBallProjectilePool.isEmpty()) {
            cannonBall = new CannonBallProjectile();
        } else {
            cannonBall = cannonBallProjectilePool.pop();
            cannonBall.reset();
        }

        return cannonBall;
    }


    /**
     * Builds a tower in two parts: a shell from towerPool, reset when recycled, and a
     * type-specific TowerImplementation from its own per-type deque. The implementation is
     * reloaded from the TowerType config each time, so its stats come from ConfigLoader rather
     * than its previous use.
     */
    public Tower acquireTower(TowerType type) {
        Tower tower;

        if (towerPool.isEmpty()) {
            tower = new Tower();
        } else {
            tower = towerPool.pop();
            tower.reset();
        }

        TowerImplementation implementation;

        if (towerImplementationPool.get(type).isEmpty()) {
            implementation = createImplementation(type);
        } else {
            implementation = towerImplementationPool.get(type).pop();
        }

        // createImplementation gives null for a type it has no case for; the tower is then
        // returned without setImplementation being called.
        if (implementation != null) {
            implementation.fromConfig(ConfigLoader.getTowerConfig(type));
            tower.setImplementation(implementation);
        }

        return tower;
    }

    /**
     * Maps each TowerType to its behaviour class, e.g. CRYSTAL gives MagicTower and GREATERCRYSTAL
     * MagicTowerGreater.
     */
    private TowerImplementation createImplementation(TowerType type) {
        TowerImplementation implementation;

        switch (type) {
            case ARCHER:
                implementation = new BowTower();
                break;
            case ELVEN_RANGER:
                implementation = new ElvenRangerTower();
                break;
            case MARKSMAN:
                implementation = new BowTowerMarksman();
                break;
            case CANNON:
                implementation = new CannonTower();
                break;
            case GREATERCANNON:
                implementation = new CannonTowerGreater();
                break;
            case DRAGON:
                implementation = new DragonTower();
                break;
            case CRYSTAL:
                implementation = new MagicTower();
                break;
            case GREATERCRYSTAL:
                implementation = new MagicTowerGreater();
                break;
            case WIZARD:
                implementation = new WizardTower();
                break;
            case GUARDSMEN:
                implementation = new GuardsmenTower();
                break;
            case KNIGHTS:
                implementation = new KnightsTower();
                break;
            case SAMURAI:
                implementation = new SamuraiTower();
                break;
            default:
                implementation = null;
        }

        return implementation;
    }


    /**
     * Returns both halves: the shell to towerPool and its implementation to the deque for
     * implementation.getType(), so the implementation is keyed by the type it reports itself.
     */
    public void releaseTower(GameObject object) {
        Tower tower = (Tower) object;

        towerPool.add(tower);
        releaseTowerImplementation(tower.getImplementation());
    }


    /**
     * The type argument is not read here.
     */
    public MagicProjectile acquireProjectile(ProjectileType type) {
        MagicProjectile projectile;

        // Only one type of magic projectile for now
        if (magicProjectilePool.isEmpty()) {
            projectile = new MagicProjectile();
        } else {
            projectile = magicProjectilePool.pop();
            projectile.reset();
        }

        return projectile;
    }


    /**
     * Called by releaseTower too; callers that took an implementation from acquireImplementation
     * return it here directly.
     */
    public void releaseTowerImplementation(TowerImplementation implementation) {
        towerImplementationPool.get(implementation.getType()).add(implementation);
    }

    /**
     * Same lookup and config step as the implementation half of acquireTower, for callers that
     * need a behaviour without a Tower shell; returns null for a type createImplementation has no
     * case for.
     */
    public TowerImplementation acquireImplementation(TowerType type) {
        TowerImplementation implementation;

        if (towerImplementationPool.get(type).isEmpty()) {
            implementation = createImplementation(type);
        } else {
            implementation = towerImplementationPool.get(type).pop();
        }

        if (implementation != null) {
            implementation.fromConfig(ConfigLoader.getTowerConfig(type));
        }
        return implementation;
    }

    public MeteorSpellProjectile acquireMeteorProjectile() {
        MeteorSpellProjectile projectile;

        if (meteorProjectilePool.isEmpty()) {
            projectile = new MeteorSpellProjectile();
        } else {
            projectile = meteorProjectilePool.pop();
            projectile.reset();
        }

        return projectile;
    }

    /**
     * Each acquire reconfigures the soldier from its TowerType config, cast to TowerDataCell; for
     * types other than GUARDSMEN, KNIGHTS and SAMURAI createSoldier gives null, and null is
     * returned.
     */
    public Soldier acquireSoldier(TowerType type) {
        Soldier soldier;

        if (soldierPool.get(type).isEmpty()) {
            soldier = createSoldier(type);
        } else {
            soldier = soldierPool.get(type).pop();
        }

        if (soldier != null) {
            soldier.fromConfig((TowerDataCell) ConfigLoader.getTowerConfig(type));
        }

        return soldier;
    }

    private Soldier createSoldier(TowerType type) {
        Soldier soldier = null;

        switch (type) {
            case GUARDSMEN:
            case KNIGHTS:
            case SAMURAI:
                soldier = new Soldier(type);
                break;
        }

        return soldier;
    }

    /**
     * Goes to the deque for soldier.getType(), the key acquireSoldier pops from.
     */
    public void releaseSoldier(GameObject object) {
        Soldier soldier = (Soldier) object;

        soldierPool.get(soldier.getType()).add(soldier);
    }

    public DragonFireBallProjectile acquireFireBallProjectile() {
        DragonFireBallProjectile fireBall;

        if (fireBallProjectilePool.isEmpty()) {
            fireBall = new DragonFireBallProjectile();
        } else {
            fireBall = fireBallProjectilePool.pop();
            fireBall.reset();
        }

        return fireBall;
    }

    /**
     * Declared as ArrowProjectile but builds MagicArrowProjectile and draws only from
     * magicArrowProjectilePool, so these arrows must be returned through releaseProjectile to
     * reach that pool again.
     */
    public ArrowProjectile acquireMagicArrowProjectile() {
        ArrowProjectile arrow;

        if (magicArrowProjectilePool.isEmpty()) {
            arrow = new MagicArrowProjectile();
        } else {
            arrow = magicArrowProjectilePool.pop();
            arrow.reset();
        }

        return arrow;
    }
}
