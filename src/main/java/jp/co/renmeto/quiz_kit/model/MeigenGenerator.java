package jp.co.renmeto.quiz_kit.model;

import java.util.Random;

import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.R;

/**
 * Picks a wise saying at random from R.array.qk_meigen, whose items are "saying TAB author".
 */
public class MeigenGenerator {

    /** [0] is the saying and [1] its author. */
    public static String[] createMeigen() {
        String[] meigens = QuizApplication.requireInstance().getResources().getStringArray(R.array.qk_meigen);
        String[] meigen = meigens[new Random().nextInt(meigens.length)].split("\t", 2);
        return new String[]{meigen[0], meigen.length > 1 ? meigen[1] : ""};
    }
}
