/*
 * Opens each World / History question type at its first quiz and plays it to the result screen,
 * checking the title and the score. Robolectric's WebViews render nothing, so html() reads back
 * the HTML and scripts the app handed to each WebView and fires the client's onPageFinished. The
 * tests then answer the evaluated collectUserInputs() script by calling its recorded callback with
 * JSON that userInputs builds from that HTML. tap and choose press a button and give the main
 * looper two seconds, so delayed transitions happen before the next step. open, tap, next and
 * choose are also called from the other test classes.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcChoiceWebView;
import jp.co.renmeto.quiz_kit.challenge.html_mc.SingleQuestionWebView;
import jp.co.renmeto.quiz_kit.view.FlashingButton;
import jp.co.renmeto.quiz_kit.view.PageIndicatorView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card and HTML question types of World / History, each played from its row to the result. */
public class CardHtmlQuizTest extends AppTest {
    static ChallengeActivity open(String category) {
        Activity list = AppStart.open("World", "History", category);
        // The tapped row starts the quiz, and the cast requires the started screen to be a
        // ChallengeActivity.
        return (ChallengeActivity) AppStart.tapRow(list, category + " 1");
    }

    static void tap(ChallengeActivity quiz, int id) {
        quiz.findViewById(id).performClick();
        // Two seconds of main-looper time lets the delayed work a tap posts, such as showing the
        // answer, run before the caller looks at the screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the answer's "next" button, as a user does after reading the answer. */
    static void next(ChallengeActivity quiz) {
        tap(quiz, R.id.qk_challenge_question_result_study_next_button);
    }

    /** Taps the visible choice button whose text is (or is not) the current answer, then the answer's "next". */
    static void choose(ChallengeActivity quiz, boolean right) {
        // The current question's answer is the text the choice button is matched against.
        String answer = quiz.getChallenge().getCurrentQuestion().getAnswer();
        Button b = button(quiz.getWindow().getDecorView(), answer, right);
        // The error lists all the screen's text, so a failure shows which choices were on offer.
        if (b == null) throw new AssertionError("no choice for " + answer + " in " + AppStart.texts(quiz.getWindow().getDecorView()));
        b.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Types that move on without a "next" button are left alone, so choose serves every
        // question type here.
        nextIfShown(quiz);
    }

    /** Taps the answer's "next" button where the question type shows one. */
    static void nextIfShown(ChallengeActivity quiz) {
        View next = quiz.findViewById(R.id.qk_challenge_question_result_study_next_button);
        if (next != null && next.isShown()) next(quiz);
    }

    private static Button button(View view, String text, boolean equal) {
        // A hidden view returns null at once, so nothing in a hidden subtree is picked, even a
        // button that is itself marked visible.
        if (!view.isShown()) return null;
        // With equal false, the first shown, enabled button with non-empty text that differs from
        // the answer is returned, which is a wrong choice. Buttons with empty text are never
        // taken.
        if (view instanceof Button && ((Button) view).isEnabled() && ((Button) view).getText().length() > 0
                && text.contentEquals(((Button) view).getText()) == equal) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match found is returned.
                Button found = button(((ViewGroup) view).getChildAt(i), text, equal);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The HTML the screen's WebViews were given, one after another, each page's HTML and then the last script it ran.
     * Each page first finishes loading, as a WebView reports it to its client (Robolectric's WebView loads nothing).
     */
    static String html(View view) {
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            // onPageFinished is only called when the view was given data and has a client. Calling
            // it lets the app run its after-load script, whose text the line below then includes.
            if (data != null && shadowOf((WebView) view).getWebViewClient() != null) {
                shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, data.baseUrl);
            }
            // A view that was given no data adds an empty string, and Java's string concatenation
            // turns a null last script into the text "null".
            return (data != null ? data.data : "") + shadowOf((WebView) view).getLastEvaluatedJavascript();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            // The children's texts are joined in tree order, so several WebViews come out one
            // after another.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(html(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void cardDrill() {
        ChallengeActivity quiz = open("Cards");
        tap(quiz, R.id.qk_challenge_mc_question_user_input_choice1_button); // maru: known
        next(quiz);
        tap(quiz, R.id.qk_challenge_mc_question_user_input_choice0_button); // batsu: not known
        next(quiz);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        // One known card and one unknown card give 50.
        assertEquals(50, quiz.getChallenge().getResult().getScore());
    }

    @Test
    public void htmlCardDrill() {
        ChallengeActivity quiz = open("HTML cards");
        String html = html(quiz.getWindow().getDecorView());
        // The page HTML is checked to include the current question's description.
        assertTrue(html, html.contains(quiz.getChallenge().getCurrentQuestion().getDescription()));
        tap(quiz, R.id.qk_challenge_mc_question_user_input_choice1_button);
        next(quiz);
        // choice1 is tapped twice, both answers count as right, and the score is 100.
        tap(quiz, R.id.qk_challenge_mc_question_user_input_choice1_button);
        next(quiz);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(100, quiz.getChallenge().getResult().getScore());
    }

    @Test
    public void chineseCardShowsItsPartsAsHtml() {
        ChallengeActivity quiz = open("Chinese");
        String html = html(quiz.getWindow().getDecorView()).replace("\\'", "'"); // as the script's string holds it
        // (?s) lets . match newlines, and each alternative pair accepts whichever of the two cards
        // came first.
        assertTrue(html, html.matches("(?s).*<div class='chukaiwa_parts'><div class='chukaiwa_katakana'>(チャンチョン|ベイジン)</div>"
                + "<div class='chukaiwa_chinese'>(长城|北京)</div><div class='chukaiwa_pinyin'>(chángchéng|běijīng)</div></div>.*"));
    }

    @Test
    public void htmlMC() {
        ChallengeActivity quiz = open("HTML choice");
        choose(quiz, true);
        choose(quiz, false);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(50, quiz.getChallenge().getResult().getScore());
    }

    @Test
    public void htmlMCSimple() {
        ChallengeActivity quiz = open("HTML simple");
        choose(quiz, true);
        choose(quiz, true);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(100, quiz.getChallenge().getResult().getScore());
    }

    @Test
    public void eikaiwaTeiban() {
        ChallengeActivity quiz = open("Phrases");
        String screen = AppStart.texts(quiz.getWindow().getDecorView());
        // The card shows its blank as "(    )" before the answer is revealed.
        assertTrue(screen, screen.contains("(    )"));
        // The player title is the last line with its blank filled by the answer.
        assertTrue(quiz.getChallenge().getCurrentQuestion().getPlayerTitle(),
                quiz.getChallenge().getCurrentQuestion().getPlayerTitle().matches("(The Rubicon river|Veni vidi vici)"));
        // Answer fills the card's blank with the answer.
        ChallengeMenuTest.tap(quiz, 1);
        screen = AppStart.texts(quiz.getWindow().getDecorView());
        // After the menu tap the screen holds the filled-in title and no blank.
        assertTrue(screen, screen.contains(quiz.getChallenge().getCurrentQuestion().getPlayerTitle()) && !screen.contains("(    )"));
        tap(quiz, R.id.qk_challenge_mc_question_user_input_choice1_button);
        next(quiz);
        tap(quiz, R.id.qk_challenge_mc_question_user_input_choice1_button);
        next(quiz);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(100, quiz.getChallenge().getResult().getScore());
    }

    /**
     * The page's answers as collectUserInputs() returns them ({questionID: choice index}): for each question of the
     * page's radio lists, the index of the choice whose text is right[questionID], or "" where the question is unanswered.
     */
    static String userInputs(String html, Map<String, String> right) {
        Map<String, String> inputs = new LinkedHashMap<>();
        // Each match is one radio choice of the page. Group 1 is the question name, group 2 the
        // choice's value index and group 3 the choice text. For example, name="hd1" value="2"
        // before the text "753 BC", with right["hd1"] equal to "753 BC", puts {"hd1":"2"}.
        Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"(\\d+)\"[^>]*/></div><div class='qk_choice_text'>([^<]*)<").matcher(html);
        while (m.find()) {
            // A question's first choice puts an empty answer, so questions with no right text stay
            // "" and the LinkedHashMap keeps them in page order.
            if (!inputs.containsKey(m.group(1))) inputs.put(m.group(1), "");
            if (m.group(3).equals(right.get(m.group(1)))) inputs.put(m.group(1), m.group(2));
        }
        // The map is serialised as a JSON object string, the form the page's script hands back to
        // the app.
        return new JSONObject(inputs).toString();
    }

    @Test
    public void daimonHTMLMC() {
        ChallengeActivity quiz = open("Big question");
        // The HTML is read before Done is tapped, and html() fires onPageFinished as a loaded page
        // would.
        String html = html(quiz.getWindow().getDecorView());
        tap(quiz, R.id.qk_challenge_daimon_html_mc_question_done);
        // The page answers collectUserInputs(): the first question right, the second left unanswered.
        WebView page = AppStart.find(quiz.getWindow().getDecorView(), HtmlMcChoiceWebView.class);
        // Done asks the page for its answers with this script, and the test stands in for the page
        // by calling the recorded callback.
        assertEquals("collectUserInputs();", shadowOf(page).getLastEvaluatedJavascript());
        Map<String, String> right = new HashMap<>();
        // Only hd1 is given a right text, so hd2 goes back as "" and one right answer out of two
        // scores 50.
        right.put("hd1", "753 BC");
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(userInputs(html, right));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(50, quiz.getChallenge().getResult().getScore());
    }

    @Test
    public void daimonPageWithoutAQuestionsAnswerShowsTheErrorAndSubmitsNothing() {
        ChallengeActivity quiz = open("Big question");
        tap(quiz, R.id.qk_challenge_daimon_html_mc_question_done);
        WebView page = AppStart.find(quiz.getWindow().getDecorView(), HtmlMcChoiceWebView.class);
        // A reply carrying only hd1 shows the HTML error toast and records no choice, and Done
        // stays enabled for another try.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"hd1\":\"0\"}");
        shadowOf(getMainLooper()).idle();
        assertEquals(quiz.getString(R.string.qk_challenge_daimon_html_mc_html_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, quiz.getChallenge().getUserChoices().size());
        assertTrue(quiz.findViewById(R.id.qk_challenge_daimon_html_mc_question_done).isEnabled());
    }

    private static void pages(View view, List<SingleQuestionWebView> found) {
        // Matching views are added and still searched further, so every SingleQuestionWebView in
        // the tree is collected.
        if (view instanceof SingleQuestionWebView) found.add((SingleQuestionWebView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pages(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void daimonHTMLMCSplit() {
        ChallengeActivity quiz = open("Big split");
        List<SingleQuestionWebView> pages = new ArrayList<>();
        pages(quiz.getWindow().getDecorView(), pages);
        // Sorting by getAt puts the pages in question order whatever their order in the view tree.
        pages.sort(Comparator.comparingInt(SingleQuestionWebView::getAt));
        assertEquals(2, pages.size());
        ViewPager pager = AppStart.find(quiz.getWindow().getDecorView(), ViewPager.class);
        // Each page calls its appHandler as its scripts do: the height once loaded, then a picked radio button.
        SingleQuestionWebView first = (SingleQuestionWebView) shadowOf(pages.get(0)).getJavascriptInterface("appHandler");
        first.heightUpdated(200);
        // Reporting a height and then a picked radio button on the first page moves the pager to
        // page 1.
        first.radioButtonSelected();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        ((SingleQuestionWebView) shadowOf(pages.get(1)).getJavascriptInterface("appHandler")).radioButtonSelected();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        FlashingButton done = AppStart.find(quiz.getWindow().getDecorView(), FlashingButton.class);
        assertTrue(done.isShown());
        done.performClick();
        // Each page answers collectUserInputs() (read on a background task): the first right, the second wrong.
        Map<String, String> right = new HashMap<>();
        right.put("hx1", "Qin Shi Huang");
        right.put("hx2", "Mexico");
        for (SingleQuestionWebView page : pages) {
            // The answers are read on a background task, so the loop mixes looper idling with real
            // sleeps, up to 100 rounds, until the page has been asked collectUserInputs().
            for (int i = 0; i < 100 && !"collectUserInputs();".equals(shadowOf(page).getLastEvaluatedJavascript()); i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                AppStart.sleep(20);
            }
            // Each page is answered from its own loaded HTML, so only its own question names
            // appear in its reply.
            shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(
                    userInputs(shadowOf(page).getLastLoadDataWithBaseURL().data, right));
        }
        // The same bounded wait runs until the result title appears, since the collected answers
        // come back off the main thread.
        for (int i = 0; i < 100 && !quiz.getString(R.string.qk_result).contentEquals(quiz.getTitle()); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            AppStart.sleep(20);
        }
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        // hx1's right text is picked and hx2's given text is judged wrong, so one of two right
        // answers scores 50.
        assertEquals(50, quiz.getChallenge().getResult().getScore());
    }

    @Test
    public void daimonSplitPageDotShowsItsPage() {
        ChallengeActivity quiz = open("Big split");
        ViewPager pager = AppStart.find(quiz.getWindow().getDecorView(), ViewPager.class);
        ViewGroup dots = AppStart.find(quiz.getWindow().getDecorView(), PageIndicatorView.class);
        // There is one dot for each of the two pages, and tapping the second dot moves the pager
        // to page 1.
        assertEquals(2, dots.getChildCount());
        dots.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void shikaku() {
        ChallengeActivity quiz = open("Exam");
        choose(quiz, true);
        // A right choice and then a wrong one give 50.
        choose(quiz, false);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(50, quiz.getChallenge().getResult().getScore());
    }

    @Test
    public void shikakuBokiBalanceSheet() {
        ChallengeActivity quiz = open("Balance sheet");
        for (int q = 0; q < 2; q++) {
            ViewGroup input = quiz.findViewById(R.id.qk_challenge_question_user_input);
            // Each question shows six inputs, and the child at the question's index is tapped.
            // Only reaching the result is checked, not the score.
            assertEquals(6, input.getChildCount());
            input.getChildAt(q).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            nextIfShown(quiz);
        }
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
    }

    @Test
    public void shikakuBokiShiwake() {
        ChallengeActivity quiz = open("Journal");
        for (int q = 0; q < 2; q++) {
            ViewGroup input = quiz.findViewById(R.id.qk_challenge_question_user_input);
            // The last child of the input holds the items. Its first child puts an item on the
            // debit side, and its last child is OK, which submits.
            ViewGroup items = (ViewGroup) input.getChildAt(input.getChildCount() - 1);
            items.getChildAt(0).performClick(); // the first item to the debit side
            items.getChildAt(items.getChildCount() - 1).performClick(); // OK
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            nextIfShown(quiz);
        }
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
    }
}
