/*
 * List cell for a gallery category. It renders the gallery as a study object with the given
 * layout; tapping plays the selection sound and opens GalleryKanjiKakiQuestionsActivity for the
 * gallery's quiz category.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategoryGallery;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class GalleryCategoryViewModel extends StudyObjectViewModel {

    private QuizCategoryGallery gallery;
    private int layoutResID;
    public GalleryCategoryViewModel(QuizCategoryGallery gallery, int resID, ClickLocker clickLocker)
    {
        super(clickLocker);

        this.gallery = gallery;

        this.layoutResID = resID;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createRenderer() {
        // Unlike the view models that cache one renderer, this makes a new renderer per call,
        // using the layout resource given to the constructor.
        return new StudyObjectCellRenderer(this.layoutResID);
    }

    @Override
    public StudyObject getStudyObject() {
        return this.gallery;
    }

    @Override
    public void performAction(androidx.fragment.app.FragmentActivity context)
    {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());
        Intent intent = new Intent(context, GalleryKanjiKakiQuestionsActivity.class);
        // The category travels as intent extras written by QuizCategoryExtras, so the activity has
        // to read it back the same way.
        QuizCategoryExtras.putQuizCategory(intent, this.gallery.getQuizCategory());
        context.startActivity(intent);
    }
}
