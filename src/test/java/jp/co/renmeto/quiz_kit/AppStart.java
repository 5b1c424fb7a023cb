package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.feature.HouseAdManager;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.style.QuizStyle;

import static android.os.Looper.getMainLooper;

/**
 * Starts the app as its host does: the application is created from the manifest, the launcher activity is started,
 * and each activity it starts is followed. Tests reach every screen from here.
 */
public final class AppStart {
    /**
     * Controllers of the activities started through follow, keyed by activity.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    /** The splash ad's window that start() closed, if one showed. */
    public static View splashAd;

    private AppStart() {
    }

    /** The controller of an activity this class started, to move it through its lifecycle as the system would. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** Makes QuizKit hold the given app type, as QuizApplication does when qk_app_type names it. */
    public static void useAppType(AppType appType) {
        QuizKit kit = QuizKit.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        // Only the app type changes. The style, ads and tracker of the current QuizKit are kept.
        QuizKit.init(context, new ApplicationInformation(context, QuizApplication.requireInstance().info, appType),
                kit.getStyle(), kit.getAdManager(), kit.getAccessTracker());
        // House ads are cleared before setModel, because setModel loads into that list.
        clearHouseAds();
        QuizKit.getInstance().setModel(context, kit.getModel());
    }

    /**
     * Makes QuizKit hold the given style, as QuizApplication does when qk_style_class_name names it: its sounds are
     * loaded, and the model is loaded afresh, since each category's builder is chosen through the style.
     */
    public static void useStyle(QuizStyle style) {
        QuizKit kit = QuizKit.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        // Sounds are reset before init, so the new style's required sounds are loaded.
        GR.reset(context, style.requiredSoundResIDs());
        QuizKit.init(context, kit.getApplicationInfo(), style, kit.getAdManager(), kit.getAccessTracker());
        reloadModel(context, context);
    }

    /** Loads the model afresh as QuizApplication does: built with one context, loaded with another. */
    public static Model reloadModel(Context build, Context load) {
        String id = QuizKit.getInstance().getApplicationInfo().getID();
        SubjectGroup.sSerialIDCounter = 0; // the new model's groups take the serial IDs a fresh process gives them
        Model model = new Model(build, id, Subject.createSubjects(id, RuntimeEnvironment.getApplication()));
        // Cleared before setModel for the same reason as in useAppType.
        clearHouseAds();
        QuizKit.getInstance().setModel(RuntimeEnvironment.getApplication(), model);
        // The model is loaded after it is set on QuizKit.
        model.load(load);
        return model;
    }

    /** Empties the house ad list QuizKit.setModel loads into: the app loads it once, in a fresh process. */
    static void clearHouseAds() {
        ((List<?>) ReflectionHelpers.getStaticField(HouseAdManager.class, "houseAdApps")).clear();
    }

    /**
     * Destroys the activities started here that are still alive, as the end of a process does: a quiz left open stops
     * its question timer, whose time-over would otherwise answer in a later test.
     */
    static void closeStarted() {
        // Iterates a copy. The map is cleared after all the activities are closed.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(CONTROLLERS.values())) {
            // Activities that are already destroyed, such as a finished splash, are skipped.
            if (!controller.get().isDestroyed()) controller.close();
        }
        CONTROLLERS.clear();
    }

    /** The screen comes back to the front, as after the screen it started is closed. */
    public static void comeBack(Activity activity) {
        // The same order in which the system moves a background activity back to the front.
        controller(activity).pause().stop().restart().resume();
    }

    /** Taps row after row from the first screen; returns the screen the last one opens. */
    public static Activity open(String... rows) {
        Activity screen = start();
        for (String row : rows) screen = tapRow(screen, row);
        return screen;
    }

    /** Starts SplashActivity, closes its splash ad as a user would, and returns the activity it hands over to. */
    public static Activity start() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts SplashActivity with the given launch intent (as a tapped notification delivers it), as start() does. */
    public static Activity start(Intent launch) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // 50 tries of 100 ms of looper time plus a 100 ms sleep allow about 5 s of looper time.
        Intent next = awaitStarted(splash.get(), 50);
        if (next == null) throw new AssertionError("SplashActivity started no activity; finishing=" + splash.get().isFinishing());
        // A finishing splash is paused, stopped and destroyed around the next screen's start, as the system does.
        boolean finishing = splash.get().isFinishing();
        if (finishing) splash.pause();
        Activity activity = follow(next);
        if (finishing) splash.stop().destroy();
        return activity;
    }

    /** Waits as the splash does, closing its ad; returns the activity it started, or null after the given tries. */
    public static Intent awaitStarted(Activity splash, int tries) {
        // Reset so that an earlier start's ad window is not reported.
        splashAd = null;
        for (int i = 0; i < tries; i++) {
            View ad = closeAdWindow(splash);
            if (ad != null) splashAd = ad;
            // getNextStartedActivity removes the intent from the queue, so each intent is returned
            // once.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // Also lets real time pass, for work that does not run on the main looper.
            sleep(100);
        }
        return null;
    }

    /** Taps the close button of an ad shown in a window of its own over the activity; returns that window. */
    public static View closeAdWindow(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (window.getClass().getSimpleName().equals("DecorView")) continue; // an activity's or a dialog's window
            View close = window.findViewById(R.id.qk_splash_interstitial_close_button);
            // Falls back to the window's first ImageButton.
            if (close == null) close = find(window, ImageButton.class);
            // performClick returns true only when a click listener ran, so a button without one
            // does not count.
            if (close != null && close.performClick()) return window;
        }
        return null;
    }

    /** Starts the activity an intent names, as the system would. */
    public static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // Recorded so that controller, comeBack and closeStarted can reach it.
            CONTROLLERS.put(activity, controller);
            Shadows.shadowOf(getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of each row of the screen's list or grid, one string per row. */
    public static List<String> rows(Activity activity) {
        AdapterView<?> list = find(activity.getWindow().getDecorView(), AdapterView.class);
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built afresh, so rows out of view are read too.
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Taps row i of the screen's list or grid and follows the activity of this app it starts, if any. */
    public static Activity tapRow(Activity activity, int i) {
        AdapterView<?> list = find(activity.getWindow().getDecorView(), AdapterView.class);
        // getChildAt counts only visible children, so the index is offset by the first visible
        // position. Rows off screen are built afresh and clicked instead.
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        (row != null ? row : list.getAdapter().getView(i, null, list)).performClick();
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An intent for another app (a browser, a mail app) stays queued for the test to read.
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        // A null component means the intent is for another app, so null is returned and the intent
        // is left queued.
        if (next == null || next.getComponent() == null) return null;
        return follow(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the first row whose texts start with the given text, else the first that contains it, as tapRow does. */
    public static Activity tapRow(Activity activity, String text) {
        // Prefix matches win. For "Addition", the row "Addition 1" is chosen over "Math |
        // Addition" even if it comes later.
        List<String> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(text)) return tapRow(activity, i);
        }
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return tapRow(activity, i);
        }
        throw new AssertionError("no row \"" + text + "\" in " + rows);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            // Hidden TextViews add nothing.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                // Non-empty texts are joined as "A | B", skipping the children that give nothing.
                if (!t.isEmpty()) sb.append(sb.length() == 0 ? "" : " | ").append(t);
            }
        }
        return sb.toString();
    }

    static <T> T find(View view, Class<T> type) {
        // Depth-first in child order, starting with the view itself, and the first match is
        // returned.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The sound pool the app plays its sounds on (GR's ogg player). */
    public static ShadowSoundPool sounds() {
        // Read through reflection from the player's private mSoundPool field.
        return Shadows.shadowOf((SoundPool) ReflectionHelpers.getField(GR.i().getOggSoundPlayer(), "mSoundPool"));
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
