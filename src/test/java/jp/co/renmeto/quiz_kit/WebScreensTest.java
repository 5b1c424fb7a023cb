/*
 * Robolectric tests that open the app's web screens from menu and category rows, then check which
 * activity appears, its title, and the URL its WebView last loaded. loadedUrl reads that URL from
 * the shadow of the view with id qk_html, so these checks rely on both web activities using that
 * id. The affiliated page test calls the page's WebViewClient directly to see which loads stay in
 * the page and which go out. The YouTube and FAQ tests check what gets started, if anything, after
 * a tap.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import jp.co.renmeto.quiz_kit.activity.HTMLActivity;
import jp.co.renmeto.quiz_kit.activity.ProgressHTMLActivity;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The web screens: HTML menu rows, a category's HTML or YouTube study content, the affiliated web page, the FAQ. */
public class WebScreensTest extends AppTest {
    /**
     * Robolectric records the URL passed to the WebView without fetching it; the cast fails if
     * qk_html is not a WebView.
     */
    static String loadedUrl(Activity activity) {
        return Shadows.shadowOf((WebView) activity.findViewById(R.id.qk_html)).getLastLoadedUrl();
    }

    @Test
    public void htmlMenuRowOpensItsPage() {
        Activity page = AppStart.tapRow(AppStart.start(), 0);
        assertEquals(HTMLActivity.class, page.getClass());
        assertEquals("Guide", page.getTitle().toString());
        assertEquals("file:///android_asset/data_html/menu_guide.html", loadedUrl(page));
    }

    @Test
    public void htmlStudyContentRowOpensTheCategoryPage() throws Exception {
        Activity list = PlayQuizTest.list("Multiplication");
        Activity page = AppStart.tapRow(list, "Study notes");
        assertEquals(HTMLActivity.class, page.getClass());
        assertEquals("file:///android_asset/data_html/math_mul_study_content.html", loadedUrl(page));
        // Opening the asset throws if the file is absent, since the URL check alone passes for a
        // page that does not exist.
        page.getAssets().open("data_html/math_mul_study_content.html").close();
    }

    @Test
    public void affiliatedWebPageOpensWithProgressAndSendsLinksOut() {
        Activity list = PlayQuizTest.list("Addition");
        Activity page = AppStart.tapRow(list, "Related website");
        assertEquals(ProgressHTMLActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.qk_html);
        assertEquals("https://example.com/", loadedUrl(page));
        // True means the client takes the link over instead of letting the WebView load it; the
        // next line shows it was started outside the page.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/more"));
        assertEquals("https://example.com/more", FinishScreenTest.nextStarted(page).getDataString());
        // The page's server redirect, as Android 7 and later ask for it, stays in the page.
        WebResourceRequest redirect = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://example.com/moved"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // False lets the WebView follow the redirect itself, so no activity is started for it.
        assertFalse(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void youTubeStudyContentRowPlaysTheCategoryVideo() {
        Activity list = AppStart.open("Science", "Nature", "Space");
        Intent video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:sample_video")).setPackage("com.google.android.youtube");
        FinishScreenTest.install(list, video, "com.google.android.youtube");
        // The tap brings back no screen of the app; its only result is the started intent, whose
        // data must be the category's video URI.
        assertNull(AppStart.tapRow(list, "Video lesson"));
        assertEquals(video.getData(), FinishScreenTest.nextStarted(list).getData());
    }

    @Test
    public void faqOfflineShowsAToastInsteadOfThePage() {
        Activity finish = AppStart.start();
        // A null active network makes the app see the device as offline, so the FAQ item must
        // start nothing and show the offline toast.
        Shadows.shadowOf((ConnectivityManager) finish.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FinishScreenTest.tapStarMenuItem(finish, R.id.qk_star_menu_faq);
        assertNull(FinishScreenTest.nextStarted(finish));
        assertEquals(finish.getString(R.string.qk_error_feature_faq_offline_prompt_message), ShadowToast.getTextOfLatestToast());
    }
}
