/*
 * Loads the Finnish and English facts, questions and enemy info files with a libGDX Json reader,
 * then answers each lookup from the set chosen by Settings.languageEn. load must run before any
 * getter, since the six config fields stay null until then and every getter dereferences one. Each
 * file is read from local storage when a copy exists there, otherwise from the internal assets, so
 * a local file takes precedence over the bundled one.
 */
package fi.evlanor.tiko.crossguard.regalrest.config.configdata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import fi.evlanor.tiko.crossguard.regalrest.data.Settings;
import fi.evlanor.tiko.crossguard.regalrest.enemy.Enemy;

public class InfoConfig extends ConfigDataCell {

    // language configs
    FactsConfig factsConfigFi;
    QuestionsConfig questionsConfigFi;
    EnemyInfoConfig enemyInfoConfigFi;

    //language configs
    FactsConfig factsConfigEn;
    QuestionsConfig questionsConfigEn;
    EnemyInfoConfig enemyInfoConfigEn;

    public InfoConfig() {
    }

    /**
     * The six blocks repeat the same local-then-internal check, and each call replaces the earlier
     * config objects rather than merging into them.
     */
    public void load(Json json) {
        if (Gdx.files.local("factsFi.json").exists()) {
            factsConfigFi = json.fromJson(FactsConfig.class, Gdx.files.local("factsFi.json"));
        } else {
            factsConfigFi = json.fromJson(FactsConfig.class, Gdx.files.internal("factsFi.json"));
        }

        if (Gdx.files.local("factsEn.json").exists()) {
            factsConfigEn = json.fromJson(FactsConfig.class, Gdx.files.local("factsEn.json"));
        } else {
            factsConfigEn = json.fromJson(FactsConfig.class, Gdx.files.internal("factsEn.json"));
        }

        if (Gdx.files.local("questionsFi.json").exists()) {
            questionsConfigFi = json.fromJson(QuestionsConfig.class, Gdx.files.local("questionsFi.json"));
        } else {
            questionsConfigFi = json.fromJson(QuestionsConfig.class, Gdx.files.internal("questionsFi.json"));
        }

        if (Gdx.files.local("questionsEn.json").exists()) {
            questionsConfigEn = json.fromJson(QuestionsConfig.class, Gdx.files.local("questionsEn.json"));
        } else {
            questionsConfigEn = json.fromJson(QuestionsConfig.class, Gdx.files.internal("questionsEn.json"));
        }

        if (Gdx.files.local("enemyInfoFi.json").exists()) {
            enemyInfoConfigFi = json.fromJson(EnemyInfoConfig.class, Gdx.files.local("enemyInfoFi.json"));
        } else {
            enemyInfoConfigFi = json.fromJson(EnemyInfoConfig.class, Gdx.files.internal("enemyInfoFi.json"));
        }

        if (Gdx.files.local("enemyInfoEn.json").exists()) {
            enemyInfoConfigEn = json.fromJson(EnemyInfoConfig.class, Gdx.files.local("enemyInfoEn.json"));
        } else {
            enemyInfoConfigEn = json.fromJson(EnemyInfoConfig.class, Gdx.files.internal("enemyInfoEn.json"));
        }

    }

    /**
     * levelIndex goes to QuestionsConfig.getRandom, which only draws questions whose minLevel is
     * at most this value.
     */
    public QuestionDataCell getRandomQuestion(int levelIndex) {
        return Settings.languageEn ? questionsConfigEn.getRandom(levelIndex) : questionsConfigFi.getRandom(levelIndex);
    }

    public EnemyInfoDataCell getEnemyInfo(Enemy.Type type) {
        // Returns null when the chosen language's map has no entry for the type.
        return Settings.languageEn ? enemyInfoConfigEn.getEnemyInfo(type) : enemyInfoConfigFi.getEnemyInfo(type);
    }

    /**
     * The language is checked on every call, so changing Settings.languageEn affects the next
     * lookup without reloading any file.
     */
    public FactDataCell getRandomFact() {
        return Settings.languageEn ? factsConfigEn.getRandomFact() : factsConfigFi.getRandomFact();
    }

}
