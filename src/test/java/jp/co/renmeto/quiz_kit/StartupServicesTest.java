package jp.co.renmeto.quiz_kit;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration;
import jp.co.renmeto.quiz_kit.service.IDService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the app's start runs only when its configuration asks: the CSV ID migration and the ID service's remote fetch. */
public class StartupServicesTest extends AppTest {
    /** A migration as qk_csv_id_migration_class_name names one: the old quiz IDs had an "old_" prefix. */
    public static class OldPrefixMigration implements CSVIDMigration {
        /**
         * This accepts every category, so every quiz's record is looked up under its old ID.
         */
        @Override public boolean isValidFor(QuizCategory quizCategory) { return true; }
        @Override public String oldQuizID(Quiz quiz) { return "old_" + quiz.getID(); }
    }

    @Test
    public void theMigrationTheResourceNamesCarriesRecordsSavedUnderOldQuizIDsOver() {
        Application app = RuntimeEnvironment.getApplication();
        Quiz old = QuizKit.getInstance().getModel().getQuizzes().get(0);
        // The count is saved only under the old, prefixed ID, so only the migration can find it.
        // The value 2 is what the checks below expect.
        app.getSharedPreferences(app.getPackageName() + "_pref", 0).edit().putInt("MANTEN_QUIZ_ID_old_" + old.getID(), 2).commit();
        // The model is loaded as QuizApplication loads it, with qk_csv_id_migration_class_name naming the migration.
        Resources res = AppTypesTest.configured(0, R.string.qk_csv_id_migration_class_name, OldPrefixMigration.class.getName());
        // Only getResources is overridden, so the model gets the configured migration name and
        // everything else comes from the real application.
        Model model = AppStart.reloadModel(app, new ContextWrapper(app) {
            @Override public Resources getResources() {
                return res;
            }
        });
        AppStart.start();
        Quiz quiz = QuizKit.getInstance().getModel().getQuizzes().get(0);
        assertEquals(2, quiz.getMantenCount());
        // A manten count of 2 that is carried over is expected to mark the first question cleared
        // as well.
        assertTrue(quiz.getQuestions().get(0).isCleared());
        // Saved at once under the new ID, so the next start reads it without the migration.
        assertEquals(2, model.getPref().getInt("MANTEN_QUIZ_ID_" + quiz.getID(), -1));
    }

    /** An ID service that asks for its remote data. */
    static class FetchingIDService implements IDService {
        boolean fetched;
        @Override public void init(QuizApplication application, Context context) { }
        @Override public boolean isCallFetchRemote() { return true; }
        @Override public Object fetchRemote(Context context, Continuation<? super Unit> continuation) {
            fetched = true;
            // Returning Unit.INSTANCE completes the suspend call at once instead of suspending it.
            return Unit.INSTANCE;
        }
    }

    @Test
    public void theSplashFetchesTheIDServicesRemoteDataWhenItAsks() throws Exception {
        // The service QuizApplication built from qk_id_service_class_name, as if that named this one.
        FetchingIDService service = new FetchingIDService();
        // This must be set before AppStart.start so the splash finds this service. setAccessible
        // lets the field be written whatever its access.
        Field field = QuizApplication.class.getDeclaredField("idService");
        field.setAccessible(true);
        field.set(QuizApplication.requireInstance(), service);
        AppStart.start();
        assertTrue(service.fetched);
    }
}
