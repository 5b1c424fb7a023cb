/*
 * Builds and fills the row views of a challenge result list, one row per user choice. createView
 * inflates the subclass layout, stores the shared views in a holder and tags the row with it.
 * bindResult later reads that tag, sets the result icon, the bookmark and the gallery button, then
 * lets bindCell fill the rest. Subclasses supply the layout, holder type and row-specific binding.
 * EMPTY is an instance that produces and binds no rows.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuestionGalleryLauncher;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public abstract class QuestionCellViewRenderer {
    LayoutInflater inflater;
    /**
     * Read once at construction, so a later change to the bookmark setting only affects renderers
     * built afterwards.
     */
    boolean bookmarkEnabled;

    public QuestionCellViewRenderer(LayoutInflater inflater) {
        this.inflater = inflater;
        this.bookmarkEnabled = BookmarkFeature.INSTANCE.isBookmarksEnabled(inflater.getContext());
    }

    public void bindResult(View v, Activity activity, ChallengeService challengeService, ResultFormat format, UserChoice choice) {
        ChallengeResultViewRefs cellHolder = (ChallengeResultViewRefs) v.getTag();
        // Views without a holder tag, such as those not made by createView, are left unchanged.
        if(cellHolder == null) { return; }

        cellHolder.getIconView().setImageResource(getResultIconResId(choice.getAnswerKind()));

        if (cellHolder.getBookmarkButton() != null) {
            cellHolder.getBookmarkButton().setQuestion(choice.getQuestion());
        }

        // The row's right button opens the question's card in its category's gallery.
        View rightButton = cellHolder.getResultView();
        if (rightButton != null) {
            // The button is shown only when the category's gallery is enabled; the click listener
            // is set either way.
            rightButton.setVisibility(choice.getQuestion().getQuizCategory().getGallery().enabled() ? View.VISIBLE : View.GONE);
            rightButton.setOnClickListener(view -> new QuestionGalleryLauncher(challengeService, choice.getQuestion()).launchGallery(activity));
        }

        bindCell(activity, challengeService, format, choice, cellHolder);
    }

    public View createView(Activity activity, ViewGroup parent) {
        // EMPTY is built with no inflater, so its createView always returns null and never uses
        // its zero layout id or null holder.
        if(inflater == null) { return null; }

        ViewGroup cellView = (ViewGroup) inflater.inflate(getLayoutResId(), parent, false);
        ChallengeResultViewRefs holder = createCellHolder();
        holder.setContainerView(cellView);
        holder.setIconView(cellView.findViewById(R.id.qk_question_cell_result_icon));
        holder.setResultView(cellView.findViewById(R.id.qk_cell_right_button));
        holder.setBookmarkButton(cellView.findViewById(R.id.qk_question_cell_bookmark));

        // With bookmarks off, the button is hidden and dropped from the holder, so bindResult
        // skips binding a question to it.
        if (!bookmarkEnabled && holder.getBookmarkButton() != null) {
            holder.getBookmarkButton().setVisibility(View.GONE);
            holder.setBookmarkButton(null);
        }

        onCellCreated(cellView, holder);
        // The tag is set last, after onCellCreated, so bindResult always finds a fully set-up
        // holder.
        cellView.setTag(holder);
        return cellView;
    }

    protected abstract int getLayoutResId();
    protected abstract void onCellCreated(ViewGroup cellView, ChallengeResultViewRefs holder);
    protected abstract ChallengeResultViewRefs createCellHolder();

    protected abstract void bindCell(Activity activity,
                                     ChallengeService challengeService,
                                     ResultFormat format,
                                     UserChoice choice,
                                     ChallengeResultViewRefs holder);

    /**
     * Used only by EMPTY; it leaves inflater null and bookmarkEnabled false.
     */
    private QuestionCellViewRenderer() {}

    public static final QuestionCellViewRenderer EMPTY = new QuestionCellViewRenderer() {
        @Override
        protected int getLayoutResId() {
            return 0;
        }

        @Override
        protected void onCellCreated(ViewGroup cellView, ChallengeResultViewRefs holder) {
            // noop
        }

        @Override
        protected ChallengeResultViewRefs createCellHolder() {
            return null;
        }

        @Override
        protected void bindCell(Activity activity, ChallengeService challengeService, ResultFormat format, UserChoice choice, ChallengeResultViewRefs holder) {
            // noop
        }
    };
    /**
     * MARU, SANKAKU and BATSU each have their own icon; any other kind shows the time-over icon.
     */
    public static final int getResultIconResId(AnswerKind answerKind) {
        switch (answerKind) {
            case MARU:
                return R.drawable.qk_challenge_result_answer_maru;
            case SANKAKU:
                return R.drawable.qk_challenge_result_answer_sankaku;
            case BATSU:
                return R.drawable.qk_challenge_result_answer_batsu;
            default:
                return R.drawable.qk_challenge_result_answer_timeover;
        }
    }
}
