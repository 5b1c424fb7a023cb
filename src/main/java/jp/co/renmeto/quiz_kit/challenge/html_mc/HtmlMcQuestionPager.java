/*
 * Shows one web view per question in a ViewPager, stacked vertically between a divider and a page
 * indicator, and reports answering progress and height changes to a PagerListener. setChallenge
 * must run before any paging, height or collection call, because it builds the questionViews array
 * that all of them index. Each radio selection bumps a counter: when it reaches the question count
 * the listener hears onAllAnswered, otherwise the pager slides to the next page after a short
 * delay. collectChoices runs a background task that asks every question view for its answer on the
 * UI thread, waits for all replies, and hands the ordered result to a callback.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.U;
import jp.co.renmeto.quiz_kit.view.PageIndicatorView;

/**
 * The pager registers itself as each question view's listener, so radio selections and height
 * changes from every page arrive here.
 */
public class HtmlMcQuestionPager extends LinearLayout implements SingleQuestionWebView.SingleQuestionListener {
    private View divider;
    private ViewPager pager;
    private PageIndicatorView pageIndicator;
    private SingleQuestionWebView[] questionViews;
    /**
     * Reset to zero by setChallenge; each onRadioSelected call adds one, whichever page it comes
     * from.
     */
    private int answeredCount;
    private PagerListener listener;

    interface PagerListener {
        void onAllAnswered(HtmlMcQuestionPager self);
        void onHeightChanged(HtmlMcQuestionPager self, int newHeight);
    }

    HtmlMcQuestionPager(Context context, AttributeSet attrs, PagerListener listener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.listener = listener;

        setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color2));

        divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_thick_menu_background));

        pager = new ViewPager(context);
        pageIndicator = new PageIndicatorView(context, attrs);
        pageIndicator.setColorNormalDefault(ContextCompat.getColor(context, R.color.qk_theme_menu_background));
        pageIndicator.setColorCurrentDefault(ContextCompat.getColor(context, R.color.qk_theme_tint));
        pageIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color2));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page can have a different content height, so the container is resized
                // whenever another page becomes current.
                updateHeight(questionViews[position].getQuestionViewHeight());
            }
        });

        // The divider and indicator keep fixed heights with weight 0, while the pager gets height
        // 0 and weight 1, so it fills whatever space remains.
        addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                U.UI.dividerHeight,
                0.f));
        addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.f));
        addView(pageIndicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                U.UI.pageIndicatorHeight,
                0.f));
    }

    @Override
    public void onRadioSelected(SingleQuestionWebView view) {
        answeredCount++;
        // Checked before the auto-advance, so the final selection notifies the listener instead of
        // moving the page.
        if (answeredCount == questionViews.length) {
            listener.onAllAnswered(this);
        } else if (view.getAt() < questionViews.length - 1) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPage(view.getAt() + 1);
                }
            }, 300);
        }
    }

    @Override
    public synchronized void onHeightChanged(SingleQuestionWebView view, boolean firstLoad) {
        // Only page 0's first load sets the initial height, since that page is shown first; other
        // pages are resized on selection through the page-change listener.
        if (firstLoad && view.getAt() == 0) {
            updateHeight(view.getQuestionViewHeight());
        }
    }

    /**
     * The callback runs on the main thread from onPostExecute, receiving either one choice per
     * question in page order or an empty array plus an error.
     */
    public void collectChoices(HtmlMcChoiceWebView.AnswerCallback callback) {
        new CollectChoicesTask(callback).execute(questionViews);
    }

    public void updateHeight(int height) {
        int currentPage = pager.getCurrentItem();
        // The size sent to the listener is the current page's question height plus the page
        // indicator height, read from the view at pager.getCurrentItem().
        listener.onHeightChanged(this, questionViews[currentPage].getQuestionViewHeight() + U.UI.pageIndicatorHeight);
    }

    public void setChallenge(Challenge challenge) {
        answeredCount = 0;
        Question[] questions = challenge.collectAllQuestions();
        questionViews = new SingleQuestionWebView[questions.length];
        int i = 0;
        for (Question q : questions) {
            SingleQuestionWebView qv = new SingleQuestionWebView(getContext(), q, i, this);
            // Loading starts here, before the adapter exists, so every page's content is already
            // loading while it is still off screen.
            qv.load();
            questionViews[i] = qv;
            i++;
        }
        // Keeps every page attached: with 4 questions the limit is 3, so no page is destroyed and
        // each keeps its selection for collection; with 0 or 1 question the limit is 1.
        pager.setOffscreenPageLimit(questions.length >= 2 ? questions.length - 1 : 1);
        pager.setAdapter(new QuestionPagerAdapter(questionViews));
        pageIndicator.setViewPager(pager);
    }

    public void showPage(int at) {
        pager.setCurrentItem(at, true);
    }

    /**
     * The page objects are the prebuilt question views themselves, so isViewFromObject is an
     * identity check and a page removed by destroyItem can be re-added later as the same view.
     */
    private static class QuestionPagerAdapter extends PagerAdapter {

        private SingleQuestionWebView[] views;

        public QuestionPagerAdapter(SingleQuestionWebView[] views) { this.views = views; }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views[position]);
            return views[position];
        }
    }

    /**
     * Carries either the collected choices or the first error from the background thread to
     * onPostExecute.
     */
    private static class ChoiceResult {
        public UserChoice[] choices;
        public Exception error;

        public ChoiceResult(UserChoice[] userChoices, Exception e) {
            choices = userChoices;
            error = e;
        }
    }

    /**
     * Collects answers off the main thread so it can block on a latch while the per-view requests
     * complete on the UI thread.
     */
    private static class CollectChoicesTask extends AsyncTask<SingleQuestionWebView[], Void, ChoiceResult> {

        public CollectChoicesTask(HtmlMcChoiceWebView.AnswerCallback callback) {
            this.callback = callback;
        }

        private HtmlMcChoiceWebView.AnswerCallback callback;

        /**
         * One waiter per question view; it records that view's single choice and error and counts
         * the shared latch down once the answer callback fires.
         */
        private static class ChoiceWaiter implements Runnable {

            private UserChoice choice;
            private Exception error;
            private CountDownLatch latch;
            private SingleQuestionWebView view;

            public ChoiceWaiter(CountDownLatch latch, SingleQuestionWebView view) {
                this.latch = latch;
                this.view = view;
            }

            public Exception getError() {
                return error;
            }

            public UserChoice getChoice() {
                return choice;
            }

            @Override
            public void run() {
                // The answers are read on the view's UI thread; the latch is released once they arrive.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.collectAnswers(new HtmlMcChoiceWebView.AnswerCallback() {
                            @Override
                            public void onAnswersCollected(UserChoice[] choices, Exception e) {
                                // Only a one-element array yields a choice; any other length
                                // leaves choice null, which doInBackground turns into a
                                // "GetUserChoiceError" result.
                                if (choices.length == 1) {
                                    choice = choices[0];
                                }
                                error = e;
                                latch.countDown();
                            }
                        });
                    }
                });
            }
        }

        @Override
        protected ChoiceResult doInBackground(SingleQuestionWebView[]... choiceWebViews) {
            // execute is given exactly one array of views; any other vararg count is reported as
            // an error without touching a view.
            if (choiceWebViews.length != 1) {
                return new ChoiceResult(new UserChoice[0], new Exception("value length should be 1"));
            }
            SingleQuestionWebView[] views = choiceWebViews[0];
            // The latch starts at the number of views, so await returns only after every view's
            // callback has counted down.
            CountDownLatch latch = new CountDownLatch(views.length);
            ArrayList<UserChoice> choices = new ArrayList<>(0);
            ArrayList<ChoiceWaiter> waiters = new ArrayList<>(views.length);
            ExecutorService pool = Executors.newCachedThreadPool();
            for (SingleQuestionWebView view : views) {
                ChoiceWaiter waiter = new ChoiceWaiter(latch, view);
                waiters.add(waiter);
                pool.submit(waiter);
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                return new ChoiceResult(new UserChoice[0], e);
            }
            UserChoice[] result = new UserChoice[views.length];
            int at = 0;
            // Waiters are in view order, so result[i] belongs to question i. The first waiter with
            // a missing choice or an error ends the loop and returns an empty array, so the result
            // is all-or-nothing.
            for(ChoiceWaiter waiter : waiters) {
                UserChoice c = waiter.getChoice();
                Exception e = waiter.getError();
                if ((c != null)) {
                    if (e == null) {
                        result[at] = c;
                        at++;
                    } else {
                        return new ChoiceResult(new UserChoice[0], e);
                    }
                } else {
                    return new ChoiceResult(new UserChoice[0], new Exception("GetUserChoiceError"));
                }
            }
            return new ChoiceResult(result, null);
        }

        @Override
        protected void onPostExecute(ChoiceResult result) {
            callback.onAnswersCollected(result.choices, result.error);
        }
    }

}
