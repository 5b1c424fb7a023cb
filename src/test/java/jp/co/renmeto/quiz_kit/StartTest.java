package jp.co.renmeto.quiz_kit;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app boots from its launcher to the first study screen, which shows the sample content. Also the README's start command. */
public class StartTest extends AppTest {
    /**
     * The first screen's class is read from the app type that is set, so this check holds for
     * whichever app type the tests pick.
     */
    @Test
    public void launcherReachesFirstStudyScreenWithRows() {
        Activity first = AppStart.start();
        List<String> rows = AppStart.rows(first);
        System.out.println("Screen: " + first.getClass().getSimpleName() + " \"" + first.getTitle() + "\"");
        for (String row : rows) System.out.println("  row: " + row);
        assertEquals(QuizKit.getInstance().getApplicationInfo().getAppType().studyActivityClass(), first.getClass());
        // The rows go into the failure message, so a screen with too few rows shows what it did
        // have.
        assertTrue(rows.toString(), rows.size() >= 2);
    }
}
