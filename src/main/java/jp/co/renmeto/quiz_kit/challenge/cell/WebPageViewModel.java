package jp.co.renmeto.quiz_kit.challenge.cell;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.ProgressHTMLActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * Cell that plays the selection sound and opens a fixed web page in ProgressHTMLActivity; needs a
 * connection before it opens.
 */
public class WebPageViewModel extends CellViewModel<Quiz> {
    /**
     * One renderer instance is shared by every WebPageViewModel, so it must hold no per-cell
     * state.
     */
    private static final TextCellRenderer<Quiz> cell = new TextCellRenderer<>(R.string.qk_feature_affliated_web_page_web_page_button_title, R.drawable.qk_challenge_list_affilated_web_page_background, R.color.qk_feature_affliated_web_page_web_page_title_color);

    private Quiz quiz;

    public WebPageViewModel(Quiz quiz, StudyObject child, ClickLocker clickLocker) {
        // The true flag with the offline message makes the click require a connection; offline the
        // user sees this prompt.
        super(clickLocker, true, R.string.qk_connect_to_the_internet_to_open);
        this.quiz = quiz;
    }

    @Override
    public QKViewModelCellRenderer<Quiz> createRenderer() {
        return cell;
    }

    @Override
    public void onItemClick(FragmentActivity activity) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

        Intent intent = new Intent(activity, ProgressHTMLActivity.class);
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", activity.getString(R.string.qk_feature_affliated_web_page_web_page_title));
        intent.putExtra("jp.co.renmeto.quiz_kit.url", activity.getString(R.string.qk_feature_affliated_web_page_web_page_url));
        // Hides the right-hand button of the page screen; the extra keys must match what
        // ProgressHTMLActivity reads.
        intent.putExtra("jp.co.renmeto.quiz_kit.ui.right_btton_visibility", View.GONE);

        activity.startActivity(intent);
    }

    @Override
    public Quiz getQuiz() {
        return quiz;
    }
}
