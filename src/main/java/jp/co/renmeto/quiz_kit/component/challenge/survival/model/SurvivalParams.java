/*
 * Holds the tuning numbers that SurvivalChallenge reads for life, bonuses and the danger line,
 * with three presets. maruLifeGains is indexed by zero-based round, and its last entry is reused
 * for later rounds. batsuLifeLosses is read the same way and added to life, so its values are
 * negative. Both arrays need at least one entry.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model;

/**
 * サバイバル・チャレンジのパラメータ
 */
public class SurvivalParams
{
    // 最初のパラメータ
    public static final SurvivalParams PRESET_FIRST =
            new SurvivalParams(
                    200000, // 初期ライフ
                    300000, // 最大ライフ
                    60000, // 危険水準ライン
                    50000, // ラウンドボーナス

                    0, // コンボボーナス（３つ以上で発生）

                    // 正解時のライフ獲得ポイント
                    new int[] { 60000, 40000, 25000, 10000, 20000, 15000, 15000, 15000,
                            14000, },
                    // 誤答したときにライフから減らすポイント
                    new int[] { -61000 });

    public static final SurvivalParams PRESET_SECOND =
            new SurvivalParams(
                    200000, // 初期ライフ
                    300000, // 最大ライフ
                    60000, // 危険水準ライン
                    50000, // ラウンドボーナス

                    0, // コンボボーナス（３つ以上で発生）

                    // 正解時のライフ獲得ポイント
                    new int[] { 80000, 70000, 45000, 60000, 40000, 40000, 30000, 30000,
                            30000, 20000, 20000, 20000, 15000, },
                    // 誤答したときにライフから減らすポイント
                    new int[] { -60000 });


    /**
     * With this preset, round 8 uses the last gain, 17000, since only six are listed.
     */
    public static final SurvivalParams PRESET_THIRD =
            new SurvivalParams(
                    200000, // 初期ライフ
                    400000, // 最大ライフ
                    80000, // 危険水準ライン
                    200000, // ラウンドボーナス

                    0, // コンボボーナス（３つ以上で発生）

                    // 正解時のライフ獲得ポイント
                    new int[] { 100000, 50000, 25000, 12000, 20000, 17000, },
                    // 誤答したときにライフから減らすポイント
                    new int[] { -71000 });

    public final int initialLife;
    public final int maxLife;
    /**
     * isInDanger is true when life is at or below this value.
     */
    public final int lowLifeThreshold;
    /**
     * Added each time a round of ten answers ends, unless life is below -4500.
     */
    public final int roundBonusLife;
    /**
     * Multiplied by the combo, capped at 5, whenever the combo exceeds 2; every preset sets it to
     * 0, so no combo bonus applies.
     */
    public final int comboBonusLife;
    public final int[] maruLifeGains;
    public final int[] batsuLifeLosses;

    public SurvivalParams(int initialLife, int maxLife,
            int lowLifeThreshold, int roundBonusLife, int comboBonusLife, int[] maruLifeGains,
            int[] batsuLifeLosses)
    {
        this.initialLife = initialLife;
        this.maxLife = maxLife;
        this.lowLifeThreshold = lowLifeThreshold;
        this.roundBonusLife = roundBonusLife;
        this.comboBonusLife = comboBonusLife;
        this.maruLifeGains = maruLifeGains;
        this.batsuLifeLosses = batsuLifeLosses;
    }
}
