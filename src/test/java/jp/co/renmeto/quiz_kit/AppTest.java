package jp.co.renmeto.quiz_kit;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;

/**
 * Base of the tests that run the app. Robolectric keeps static state from one test's application to the next, where a
 * device starts each process afresh: the activities still open close and the process-wide counters and lists restart
 * after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void restartProcessState() {
        // Open activities from this test are closed first, so none of them carries into the next
        // test's application.
        AppStart.closeStarted();
        // The counter restarts at 0, as in a fresh process.
        SubjectGroup.sSerialIDCounter = 0;
        LocalNotificationHandler.Companion.setInstance(null);
        AppStart.clearHouseAds();
    }
}
