/*
 * Lists enemies as name and count pairs with a duration and a type string, and maps a flat enemy
 * index onto those pairs.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import java.util.ArrayList;

public class WaveEnemyGroup extends ConfigDataCell {

    ArrayList<EnemyAmountPair> group;
    float duration;
    String type;

    public WaveEnemyGroup() {
        group = new ArrayList<EnemyAmountPair>();
        type = "line";
        duration = 5;
        group.add(new EnemyAmountPair("coffee", 3));
        group.add(new EnemyAmountPair("coffee", 2));
    }

    public int getAmount() {
        int amount = 0;
        for (EnemyAmountPair pair : group) {
            amount += pair.amount;
        }
        return amount;
    }

    /**
     * Subtracts each pair's count until the index falls inside one; for pairs
     * (coffee,3),(coffee,2) and index 4, 4 exceeds 2 so it drops to 1, which fits the second pair,
     * whose name is returned. Indexes at or past getAmount return an empty string.
     */
    public String getEnemy(int enemyIndex) {
        if (enemyIndex < getAmount()) {
            for (EnemyAmountPair pair : group) {
                if (pair.amount - 1 < enemyIndex) {
                    enemyIndex -= pair.amount;
                } else {
                    // Found the EnemyAmountPair that is relative to this index
                    return pair.enemyName;
                }
            }
        }
        return "";
    }

    public float getDuration() {
      return duration;
    }

    /**
     * The no-argument constructor leaves amount at zero, so such a pair adds nothing to getAmount
     * and is skipped by getEnemy.
     */
    private static class EnemyAmountPair {
        String enemyName;
        int amount;

        public EnemyAmountPair(){
            enemyName="noname";
            amount=0;
        }

        public EnemyAmountPair(String name, int amount){
            enemyName = name;
            this.amount = amount;
        }
    }
}
