/*
 * Picks a random saying and its author from a fixed table.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.Random;

/**
 * 名言（格言とその作者）を選ぶ
 */
public class MeigenGenerator {
    /**
     * Each row is {saying, author}.
     */
    static final String[][] MEIGEN = {
            { "千里の行も足下に始まる", "老子" },
            { "学びて思わざれば則ち罔し", "孔子" },
            { "知は力なり", "フランシス・ベーコン" },
            { "為せば成る 為さねば成らぬ何事も", "上杉鷹山" },
    };

    /**
     * @return [0] が名言、[1] がその作者
     */
    public static String[] createMeigen() {
        // nextInt(length) gives an index from 0 to length - 1.
        return MEIGEN[new Random().nextInt(MEIGEN.length)];
    }
}
