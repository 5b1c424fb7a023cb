/*
 * Walks the drill study screens from the first screen down to quizzes. AppStart.open follows a
 * path of row titles, and tapRow taps one row, each returning the activity that starts. Every step
 * checks the activity class, the title or the rows. tapRow returns null when a row opens a dialog
 * or an outside page instead of an activity. The grid test switches the app type before opening
 * anything.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeGridActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.GridDrillAppType;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The drill study screens, from the first screen down to the quizzes of a category. */
public class StudyScreensTest extends AppTest {
    @Test
    public void eachScreenOpensTheNextFromItsRows() {
        Activity group = AppStart.open("Science");
        assertEquals(DrillStudySubjectGroupActivity.class, group.getClass());
        assertEquals("Science", group.getTitle().toString());
        // Rows are joined with "/" so that one substring check can cover a text found anywhere in
        // the list.
        assertTrue(AppStart.rows(group).toString(), String.join("/", AppStart.rows(group)).contains("Nature"));

        Activity subject = AppStart.tapRow(group, "Math");
        assertEquals(DrillStudySubjectActivity.class, subject.getClass());
        assertTrue(String.join("/", AppStart.rows(subject)).contains("Multiplication"));

        Activity list = AppStart.tapRow(subject, "Addition");
        assertEquals(DrillChallengeListActivity.class, list.getClass());
        List<String> rows = AppStart.rows(list);
        assertTrue(rows.toString(), String.join("/", rows).contains("Addition 1") && String.join("/", rows).contains("Addition 2"));

        Activity quiz = AppStart.tapRow(list, "Addition 2");
        assertEquals(QuizChallengeActivity.class, quiz.getClass());
        assertEquals("Addition 2", quiz.getTitle().toString());

        // Back on the challenge list finishes it.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void recommendedRowLeadsAGroupScreenAndOpensItsQuiz() {
        Activity group = AppStart.open("Science");
        String row = AppStart.rows(group).get(0);
        Activity quiz = AppStart.tapRow(group, 0);
        assertEquals(QuizChallengeActivity.class, quiz.getClass());
        // The recommended first row names the quiz it opens at its end, in the form " > title )".
        assertTrue(row, row.endsWith(" > " + quiz.getTitle() + " )"));
    }

    @Test
    public void subjectTestRowStartsAQuiz() {
        Activity test = AppStart.open("Science", "Nature", "Test");
        assertEquals(QuizChallengeActivity.class, test.getClass());
    }

    @Test
    public void moreAppsRowOpensTheMoreAppsPage() {
        Activity subject = AppStart.open("World", "Geography");
        // More apps starts an ACTION_VIEW intent rather than an in-app activity, so tapRow returns
        // null and the intent is read from the shadow.
        assertEquals(null, AppStart.tapRow(subject, "More apps"));
        Intent page = Shadows.shadowOf(subject).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith(subject.getString(R.string.qk_more_apps_url)));
    }

    @Test
    public void emptyBookmarksRowShowsADialog() {
        Activity list = AppStart.open("World", "History", "People");
        // With zero bookmarks, the row shows a dialog and starts nothing.
        assertEquals(null, AppStart.tapRow(list, "Bookmarks (0)"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void gridDrillShowsTheQuizzesAsAGrid() {
        // The grid app type is set before the screens open, so Capitals leads to the grid list.
        AppStart.useAppType(new GridDrillAppType());
        Activity grid = AppStart.tapRow(AppStart.open("World", "Geography"), "Capitals");
        assertEquals(DrillChallengeGridActivity.class, grid.getClass());
        assertNotNull(AppStart.find(grid.getWindow().getDecorView(), GridView.class));
        // The grid holds the two Capitals quizzes as its rows.
        assertEquals(2, AppStart.rows(grid).size());
    }

    /** Each quick start draws a category and plays its questions on that category's builder. */
    @Test
    public void quickStartPlaysOnTheCategoryItDrew() {
        Activity subject = AppStart.open("Science", "Nature");
        // Tapped three times, because each quick start draws its category anew.
        for (int i = 0; i < 3; i++) {
            Activity started = AppStart.tapRow(subject, "クイックスタート");
            assertEquals(QuizChallengeActivity.class, started.getClass());
            ChallengeActivity quick = (ChallengeActivity) started;
            // The first question's category must equal the challenge's category, which holds only
            // if the quiz was built on the category that was drawn.
            assertEquals(quick.getChallenge().getCurrentQuestion().getQuizCategory(), quick.getChallenge().getQuizCategory());
            quick.finish();
            // Pausing and resuming the subject screen stands in for coming back to it, which is
            // when its rows can be tapped again.
            AppStart.controller(subject).pause().resume(); // back on the subject screen, its rows unlock
        }
    }
}
