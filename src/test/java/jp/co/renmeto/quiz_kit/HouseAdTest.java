package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.dialog.HouseAdAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * House ads. The alert shows when the app comes back to a study screen more than 20 hours after the last one. The
 * process lifecycle is started by the manifest's startup provider, as the system does; QuizApplication's clock is
 * the test's clock.
 */
@Config(instrumentedPackages = "jp.co.renmeto.quiz_kit.QuizApplication")
public class HouseAdTest extends AppTest {
    /**
     * The alert fragment's tag is the class's toString, including its "class " prefix.
     */
    private static final String TAG = HouseAdAlertDialog.class.toString();

    /**
     * Stops the screen, advances the looper clock by the time away, then resumes. The last idle
     * lets the alert's fragment commit.
     */
    static void backgroundFor(ActivityController<? extends Activity> screen, Duration away) {
        screen.pause().stop();
        Shadows.shadowOf(getMainLooper()).idleFor(away);
        screen.restart().resume();
        Shadows.shadowOf(getMainLooper()).idle();
    }

    @Test
    public void alertAfterTwentyHoursAwayOpensTheStore() {
        // Registering the startup provider starts the process lifecycle observer, as the system
        // would.
        Robolectric.setupContentProvider(InitializationProvider.class, "jp.co.renmeto.quiz_kit.androidx-startup");
        Activity study = AppStart.start();
        // The 20 hours add up across stays away: 19 hours alone shows nothing, and 19 + 2 = 21
        // shows the alert.
        backgroundFor(AppStart.controller(study), Duration.ofHours(19));
        assertNull(FinishScreenTest.fragment(study, TAG));

        backgroundFor(AppStart.controller(study), Duration.ofHours(2));
        Dialog alert = FinishScreenTest.fragment(study, TAG).getDialog();
        assertTrue(((TextView) alert.findViewById(R.id.message_TextView)).getText().length() > 0);
        alert.findViewById(R.id.positive_button).performClick();
        assertEquals("market://details?id=jp.co.trips.dailynumberplace", FinishScreenTest.nextStarted(study).getDataString());
    }
}
