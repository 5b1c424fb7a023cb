/*
 * Shows one kanji-kaki question at a time, with its answer kanji and its onyomi, kunyomi, kakusu,
 * busyu and jyukugo values, and steps between questions with next and previous buttons. The
 * GalleryDataSource taken from the intent holds the current position. Each button moves that
 * position and then calls updateViews, which redraws everything from getCurrentQuestion and shows
 * each arrow only when a move in that direction is possible. onCreate binds all the views before
 * the first updateViews call, and updateViews depends on them being bound.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.CommonActivity;
import jp.co.renmeto.quiz_kit.activity.subject.GalleryIntents;
import jp.co.renmeto.quiz_kit.model.GalleryDataSource;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * 漢字書き取り問題専用のギャラリー画面。
 */
public class KanjiKakiQuestionGalleryActivity extends CommonActivity {


	/**
	 * Set in initViews. It holds the current question and position, which both buttons change.
	 */
	private GalleryDataSource dataSource;

	// views
	private ImageView resultIcon;
	private View nextButton;
	private View prevButton;
	private TextView kanjiView;
	private TextView onyomiView;
	private TextView kunyomiView;
	private TextView kakusuView;
	private TextView busyuView;
	private TextView jukugoView;


	@Override
	protected int getLayoutResId() {
		return R.layout.qk_gallery_kanji_kaki_question;
	}

	@Override
	protected void initViews() {
		this.dataSource = GalleryIntents.toDataSource(getIntent());
	}

	@Override
	protected QKStyle getStyle() {
		return dataSource.getQkStyle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(dataSource.getName());

		resultIcon = (ImageView) findViewById(R.id.qk_gallery_question_result_icon);
		nextButton = findViewById(R.id.qk_gallery_next_question);
		prevButton = findViewById(R.id.qk_gallery_prev_question);
		kanjiView = (TextView) findViewById(R.id.qk_gallery_kanji);
		onyomiView = (TextView) findViewById(R.id.qk_gallery_kanji_onyomi);
		kunyomiView = (TextView) findViewById(R.id.qk_gallery_kanji_kunyomi);
		kakusuView = (TextView) findViewById(R.id.qk_gallery_kanji_kakusu);
		busyuView = (TextView) findViewById(R.id.qk_gallery_kanji_busyu);
		jukugoView = (TextView) findViewById(R.id.qk_gallery_kanji_jyukugo);
		
		// INVISIBLE keeps the icon's space in the layout, so the other views do not shift when the
		// icon is off.
		if(dataSource.isShowAnswerKind()){
			resultIcon.setVisibility(View.VISIBLE);
		}else{
			resultIcon.setVisibility(View.INVISIBLE);
		}
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// updateViews runs after every step, so the new question and the arrow visibility
				// stay in sync. An arrow that is INVISIBLE at either end of the list cannot be
				// clicked.
				dataSource.nextQuestion();
				updateViews();
			}
		});

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataSource.prevQuestion();
				updateViews();
			}
		});

		// The font path comes from a string resource and is applied only when it is non-empty. It
		// affects only the kanji view.
		String typeFacePath = getString(R.string.qk_challenge_user_input_answer_font);

		if (AppUtils.isNotEmpty(typeFacePath)){
			kanjiView.setTypeface(Typeface.createFromAsset(getAssets(), typeFacePath));
		}

		// This first call draws the question the data source starts at.
		updateViews();
	}

	/**
	 * MARU, SANKAKU and BATSU each get their own icon. Any other kind falls through to the
	 * time-over icon.
	 */
	public int answerKindIcon(AnswerKind kind) {
		switch (kind) {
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

	public void updateViews() {
		// The cast assumes the data source holds only KanjiKakiQuestion items. Any other question
		// type throws ClassCastException here.
		KanjiKakiQuestion question = (KanjiKakiQuestion) dataSource.getCurrentQuestion();
		kanjiView.setText(question.getAnswer());
		onyomiView.setText(question.getOnyomi());
		kunyomiView.setText(question.getKunyomi());
		kakusuView.setText(AppUtils.toDecimalString(question.getKakusu()));
		busyuView.setText(question.getBusyu());
		jukugoView.setText(question.getJyukugo());
		
		// The icon image is only updated when the icon is visible, which matches the choice made
		// in onCreate.
		if(dataSource.isShowAnswerKind()){
			resultIcon.setImageResource(answerKindIcon(dataSource.getCurrentAnswerKind()));
		}

		nextButton.setVisibility(dataSource.hasNextQuestion() ? View.VISIBLE : View.INVISIBLE);
		prevButton.setVisibility(dataSource.hasPrevQuestion() ? View.VISIBLE : View.INVISIBLE);
		
	}

	@Override
	protected boolean isFooterBannerEnabled() {
		return true;
	}


}
