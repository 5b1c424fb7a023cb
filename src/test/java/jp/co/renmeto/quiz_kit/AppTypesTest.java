/*
 * Drives the app under Robolectric with a chosen app type, style or altered resources, and checks
 * what each changes: category toolbar colours, the images in the web result, list row labels,
 * handwriting setting defaults and the debug rows of a debuggable build. The helpers build
 * Resources subclasses that override a few lookups. follow() then starts the activity an intent
 * names and swaps its resources in before setup, so the new screen reads those overrides. Each
 * test sets its app type or flag through AppStart or the application info before opening any
 * screen, and the base class resets the process-wide state afterwards.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.WebViewChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.CardDrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.PuzzleDrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.SeniorDrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialAppType;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The drill app types qk_app_type can name, each started from the splash, and the debug rows the app types add to
 * the settings screen of a debuggable build.
 */
public class AppTypesTest extends AppTest {
    /** The app's resources with one bool on and one string set, as a configuration that sets them gives. */
    static Resources configured(int boolOn, int stringId, String string) {
        // The subclass shares the app's assets, metrics and configuration, so every lookup it does
        // not override returns the app's own value.
        Resources r = RuntimeEnvironment.getApplication().getResources();
        return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                // The OR keeps every other bool as the app defines it. Passing 0 as boolOn changes
                // nothing, since Android never hands out 0 as a resource id.
                return id == boolOn || super.getBoolean(id);
            }

            @Override
            public String getString(int id) {
                // With stringId 0 and a null string, as tegakiSettings passes, no real string id
                // matches, so all strings stay the app's own.
                return id == stringId ? string : super.getString(id);
            }
        };
    }

    /** Starts the activity an intent names, as AppStart.follow does, reading the given resources. */
    static Activity follow(Intent intent, Resources resources) throws ClassNotFoundException {
        // The class is resolved from the intent's component name, so any activity the app asked to
        // start can be followed. asSubclass throws ClassCastException if that class is not an
        // Activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // The field is set before setup(), so onCreate and layout inflation already read the given
        // resources. Set afterwards, the screen would have been built from the app's own values.
        ReflectionHelpers.setField(AppCompatActivity.class, controller.get(), "mResources", resources);
        controller.setup();
        // Idling the main looper runs the work the activity posted while starting, such as
        // fragment transactions, before the activity is returned.
        Shadows.shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** The settings screen opened from the star menu of the first screen, reading the given resources. */
    static PreferenceFragmentCompat settings(Resources resources) throws ClassNotFoundException {
        // The settings screen is reached as a user reaches it: the first screen's star menu starts
        // it, and its intent is then followed with the given resources.
        Activity first = AppStart.start();
        FinishScreenTest.tapStarMenuItem(first, R.id.qk_star_menu_settings);
        return SettingsTest.fragment(follow(FinishScreenTest.nextStarted(first), resources));
    }

    /**
     * Only qk_settings_tegaki is turned on, which the handwriting tests need so that the
     * recognition-level and latency rows can be looked up; no string is replaced.
     */
    static PreferenceFragmentCompat tegakiSettings() throws ClassNotFoundException {
        return settings(configured(R.bool.qk_settings_tegaki, 0, null));
    }

    /**
     * AppStart.rows gives each row as "<name> | …", so matching the name plus " |" keeps "Cards 1"
     * from matching "Cards 10". get() throws NoSuchElementException when no row matches, which
     * fails the test.
     */
    static String row(Activity list, String name) {
        return AppStart.rows(list).stream().filter(r -> r.startsWith(name + " |")).findFirst().get();
    }

    /**
     * Loads the model afresh, as the app does at its start, from resources with the given bool on; in them each
     * category's named style resources (<id>_color, <id>_button_background, <id>_cell_background) are circle level
     * 0's, but Subtraction's colour is level 3's.
     */
    static void loadModelWith(int boolOn) {
        // The model is reloaded through a context whose resources redirect category-named style
        // lookups, so the category colours can be predicted without real per-category resources.
        Context app = RuntimeEnvironment.getApplication();
        Resources r = app.getResources();
        Resources styled = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                return id == boolOn || super.getBoolean(id);
            }

            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // This test comes first so that math_sub_color resolves to level 3 before the
                // general "_color" rule below would map it to level 0.
                if (name.equals("math_sub_color")) return R.color.qk_circle_colors_level3;
                // The "qk_" prefix excludes the kit's own resources, so only names built from
                // category ids are redirected; all other names fall through to the real lookup.
                if (!name.startsWith("qk_") && name.endsWith("_color")) return R.color.qk_circle_colors_level0;
                if (!name.startsWith("qk_") && name.endsWith("_button_background")) return R.drawable.qk_circle_colors_level0_button_background;
                if (!name.startsWith("qk_") && name.endsWith("_cell_background")) return R.drawable.qk_circle_colors_level0_cell_background;
                return super.getIdentifier(name, type, pkg);
            }
        };
        // The wrapper returns the styled resources and leaves the rest of the application context
        // as it is; it is passed to reloadModel alongside the plain application.
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return styled;
            }
        };
        // A fresh reload applies the turned-on bool and the redirected identifiers to the
        // categories the later screens show.
        AppStart.reloadModel(context, app);
    }

    /** The colour of the toolbar of the Science / Math category list named. */
    static int toolbarColour(String category) {
        // The cast requires the toolbar background to be a plain ColorDrawable; any other drawable
        // fails the test with ClassCastException.
        Activity list = PlayQuizTest.list(category);
        return ((ColorDrawable) list.findViewById(R.id.qk_toolbar).getBackground()).getColor();
    }

    @Test
    public void categoryStyleColoursACategoryByItsName() {
        loadModelWith(R.bool.qk_category_style_enabled);
        Context app = RuntimeEnvironment.getApplication();
        // Subtraction takes its own level 3 colour, and Addition falls to the general level 0
        // rule, so the two assertions prove the lookup goes by category name.
        assertEquals(app.getColor(R.color.qk_circle_colors_level3), toolbarColour("Subtraction"));
        assertEquals(app.getColor(R.color.qk_circle_colors_level0), toolbarColour("Addition"));
    }

    @Test
    public void autoStyleColoursTheCategoriesOfASubjectInTurn() {
        loadModelWith(R.bool.qk_feature_auto_style_enabled);
        // Math's three categories take the circle colours in turn: Subtraction, the third, level 2.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.qk_circle_colors_level2), toolbarColour("Subtraction"));
    }

    @Test
    public void cardDrillShowsOkAndNgInTheWebResult() throws Exception {
        // The app type is set before any screen opens, so the lists and the quiz are built for the
        // card drill.
        AppStart.useAppType(new CardDrillAppType());
        Activity list = AppStart.open("World", "History", "Cards");
        // The quiz its row starts reads qk_feature_challenge_result_class_name naming the web result.
        AdapterView<?> rows = AppStart.find(list.getWindow().getDecorView(), AdapterView.class);
        // Asking the adapter for the row's own view and clicking it runs the row's click handler
        // as a tap would. The position comes from the same AppStart.rows list, so it matches the
        // adapter's order.
        rows.getAdapter().getView(AppStart.rows(list).indexOf(row(list, "Cards 1")), null, rows).performClick();
        // One second of main-looper time lets the row's delayed start of the quiz take place
        // before the started intent is read.
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The quiz is started with qk_feature_challenge_result_class_name replaced, so its result
        // is built by the web view holder whose HTML is checked below.
        ChallengeActivity quiz = (ChallengeActivity) follow(Shadows.shadowOf(list).getNextStartedActivity(),
                configured(0, R.string.qk_feature_challenge_result_class_name, WebViewChallengeResultViewHolder.class.getName()));
        // choice1 then choice0 answer one card as known and one as not known, so the result holds
        // one ok mark and one ng mark.
        CardHtmlQuizTest.tap(quiz, R.id.qk_challenge_mc_question_user_input_choice1_button);
        CardHtmlQuizTest.next(quiz);
        CardHtmlQuizTest.tap(quiz, R.id.qk_challenge_mc_question_user_input_choice0_button);
        CardHtmlQuizTest.next(quiz);
        PlayQuizTest.closeResultPopup();
        WebView result = AppStart.find(quiz.getWindow().getDecorView(), WebView.class);
        // Robolectric's WebView records the HTML it was given instead of rendering it, so the last
        // loaded data is the result page's HTML.
        String html = Shadows.shadowOf(result).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("qk_challenge_result_question_answer_ok.png") && html.contains("qk_challenge_result_question_answer_ng.png"));
        assertTrue(html, !html.contains("qk_challenge_result_answer_maru") && !html.contains("qk_challenge_result_answer_batsu"));
    }

    @Test
    public void puzzleDrillLabelsOneQuestionQuizzesCorrectAndDefaultsTegakiToLow() throws Exception {
        AppStart.useAppType(new PuzzleDrillAppType());
        Activity list = AppStart.open("World", "Geography", "Continents");
        // Each assertion passes the row text as its message, so a failure shows the whole row.
        assertTrue(row(list, "Continents 1"), row(list, "Continents 1").contains("| " + list.getString(R.string.qk_manten) + " |"));
        assertTrue(row(list, "Continents 2"), row(list, "Continents 2").contains("| " + list.getString(R.string.qk_correct) + " |"));

        // The key comes from the model's companion object, so the lookup follows whatever key the
        // settings screen registers.
        ListPreference level = tegakiSettings().findPreference(TegakiRecognitionLevel.Companion.getKEY());
        assertEquals("Low", level.getSummary().toString());
    }

    @Test
    public void seniorDrillDefaultsTheTegakiDelayTo1500ms() throws Exception {
        AppStart.useAppType(new SeniorDrillAppType());
        ListPreference latency = tegakiSettings().findPreference(TegakiRecognitionLatency.Companion.getKEY());
        // The stored value is the enum constant's string form, while the summary shown to the user
        // starts with the seconds value "1.5".
        assertEquals(TegakiRecognitionLatency.Latency1500.toString(), latency.getValue());
        assertTrue(latency.getSummary().toString(), latency.getSummary().toString().startsWith("1.5"));
    }

    /** Marks the app as a debuggable (development) build, as the debug build's manifest does. */
    static void debuggable() {
        // The OR sets the debuggable bit in this test's application info and leaves the other
        // flags alone; the settings screen opened afterwards reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void drillDebugRowClearsAllButTheFirstQuizOfItsCategory() throws Exception {
        // The debug group is checked first for absence, so the test proves the rows appear only
        // once the build is marked debuggable.
        assertNull(SettingsTest.titled(SettingsTest.fragment(SettingsTest.openSettings()).getPreferenceScreen(), "デバッグ(正解状態)"));
        debuggable();
        // Settings are opened again after the flag is set, because the earlier screen was built
        // without it.
        PreferenceFragmentCompat settings = SettingsTest.fragment(SettingsTest.openSettings());
        // allClear stays null when no row has both the title and the summary, and the click below
        // then throws NullPointerException, failing the test.
        Preference allClear = null;
        for (Preference p : debugRows(settings, "デバッグ(正解状態)")) {
            if ("Addition".contentEquals(p.getTitle()) && "5問だけ残して全問正解にする".contentEquals(p.getSummary())) allClear = p;
        }
        allClear.performClick();
        Activity list = PlayQuizTest.list("Addition");
        // The first quiz's row still shows 0 while the second shows 1, so the debug row cleared
        // quizzes after the first and left the first one alone.
        assertTrue(row(list, "Addition 1"), row(list, "Addition 1").contains("| 0 |"));
        assertTrue(row(list, "Addition 2"), row(list, "Addition 2").contains("| 1 |"));
    }

    static List<Preference> debugRows(PreferenceFragmentCompat settings, String title) {
        // titled returns the preference with that title. The cast requires it to be a group, and
        // an absent group makes the count call throw.
        PreferenceGroup debug = (PreferenceGroup) SettingsTest.titled(settings.getPreferenceScreen(), title);
        List<Preference> rows = new ArrayList<>();
        // The children are copied in their screen order, so callers see the rows as the group
        // lists them.
        for (int i = 0; i < debug.getPreferenceCount(); i++) rows.add(debug.getPreference(i));
        return rows;
    }

    @Test
    public void trialDebugPassRowMarksTheSubjectPassed() throws Exception {
        AppStart.useAppType(new TrialAppType());
        debuggable();
        PreferenceFragmentCompat settings = SettingsTest.fragment(SettingsTest.openSettings());
        for (Preference p : debugRows(settings, "デバッグ(進捗・正解)")) {
            // The loop has no break, so every row matching both the title and the summary is
            // clicked.
            if ("Math".contentEquals(p.getTitle()) && "合格".contentEquals(p.getSummary())) p.performClick();
        }
        // Every Math quiz but the first is cleared: 15 of the 18 questions, Multiplication in full.
        String math = String.join("/", AppStart.rows(AppStart.open("Science", "Math")));
        assertTrue(math, math.contains("15問 / 18問") && math.contains("Multiplication | 60点 / 60点"));
    }
}
