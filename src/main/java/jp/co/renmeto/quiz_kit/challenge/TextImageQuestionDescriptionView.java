/*
 * A challenge question view that lays out a description text and an image side by side or stacked,
 * split by a percentage from the question type. Set-up adds the image and then the text. On each
 * challenge update the text is styled from the question type and the two views are sized, and a
 * speaker button is added, once, when the challenge has a sound. setQuestion fills or hides the
 * text and image and shows the button only for questions with a sound. When a question has neither
 * text nor image, the button moves to the center.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Canvas;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.QuestionType;
import jp.co.renmeto.quiz_kit.util.U;

public class TextImageQuestionDescriptionView extends ChallengeQuestionView
{
  TextView textView;
  ImageView imageView;
  private LinearLayout.LayoutParams soundButtonParams;
  private LinearLayout.LayoutParams centeredParams;
  
  public TextImageQuestionDescriptionView(Context context)
  {
    super(context);
    initViews(context);
  }
  
  public TextImageQuestionDescriptionView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
  }
  
  private void initViews(Context context)
  {
    // Marks this view as wanting a play-sound button; the button itself is created only in
    // onChallengeUpdated.
    setHasPlaySoundButton(true);
    
    this.textView = new TextView(context);
    this.imageView = new ImageView(context);
    
    this.imageView.setBackgroundColor(0);
    this.textView.setBackgroundColor(0);

    this.textView.setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_text_color));
    // The application's typeface is used only when one is set; otherwise the default stays.
    if (QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace() != null) {
      this.textView.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
    }

    // No ellipsis and no horizontal scrolling let long descriptions wrap over several lines.
    this.textView.setEllipsize(null);
    this.textView.setHorizontallyScrolling(false);

    this.textView.setPadding(U.UI.scaleDp(4), 0, U.UI.scaleDp(4), 0);

    this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    this.imageView.setPadding(
            context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftLeft),
            context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftTop),
            context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftRight),
            context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftBottom));
    
    // The image is added before the text, so it comes first, left or top, and the sound button
    // comes after both.
    addView(this.imageView);
    addView(this.textView);
  }
  
  private void addPlaySoundButton(Challenge challenge, boolean isHorizontal) {
    int size = getResources().getDimensionPixelSize(R.dimen.qk_button_size);
    int margin = getResources().getDimensionPixelSize(
            R.dimen.qk_challenge_text_image_question_plasy_sound_button_margin);
    if (isHorizontal) {
      if (textView.getGravity() == Gravity.CENTER) {
        // Centered text in a horizontal row is pushed right by the button width plus margin, for
        // example 48 + 8 = 56 px; other gravities keep the 4 dp side padding.
        textView.setPadding(size + margin, 0, 0, 0);
      } else {
        textView.setPadding(U.UI.scaleDp(4), 0, U.UI.scaleDp(4), 0);
      }
    } else {
      // Vertically, the text is pushed down by the same button size plus margin.
      textView.setPadding(0, size + margin, 0, 0);
    }
    PlaySoundImageButton playSoundButton = new PlaySoundImageButton(getContext());
    // A weight of 0 keeps the button at its fixed square size while text and image share the
    // weighted space.
    soundButtonParams = new LinearLayout.LayoutParams(size, size, 0);
    if (isHorizontal) {
      soundButtonParams.gravity = Gravity.CENTER_VERTICAL;
      soundButtonParams.setMargins(0, 0, margin, 0);
    } else {
      soundButtonParams.gravity = Gravity.RIGHT;
      soundButtonParams.setMargins(0, 0, margin, margin);
    }
    playSoundButton.setLayoutParams(soundButtonParams);

    // Registering the button makes getPlaySoundButton non-null, which stops onChallengeUpdated
    // from adding a second one.
    setPlaySoundButton(playSoundButton);
    addView(playSoundButton);
  }
  
  @Override
  public void drawContent(Canvas canvas, boolean selected) {}
  
  @Override
  public void onChallengeUpdated(Challenge challenge)
  {
    QuestionType questionType = challenge.getQuizCategory().getQuestionType();
    if (questionType.isDescription()) {
      // Only description question types get scrolling text.
      this.textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        
                                        U.UI.toScreenX(getContext().getResources()
                                                                    .getDimensionPixelSize(questionType.getTextSizeResID())));
    
    this.textView.setGravity(getContext().getResources().getInteger(questionType.getTextGravityResID()));
    
    // The resource holds a percentage, so 60 gives the text 0.6 of the space and the image the
    // remaining 0.4.
    float quota = getContext().getResources().getInteger(questionType.getTextQuotaResID()) / 100.0F;
    boolean isHorizontal = getOrientation() == LinearLayout.HORIZONTAL;
    // The button is added at most once, and only when the challenge has a sound.
    if (getHasPlaySoundButton() && challenge.hasSoundPath() && getPlaySoundButton() == null) {
      addPlaySoundButton(challenge, isHorizontal);
    }

    if (isHorizontal) {
      // A zero width with a weight makes the row's width split between text and image by quota.
      this.textView.setLayoutParams(new LinearLayout.LayoutParams(0, 
                                                                  LinearLayout.LayoutParams.MATCH_PARENT, quota));
      this.imageView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F - quota));
    } else {
      // In a vertical layout the same split applies to height.
      this.textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                                                                  0, quota));
      this.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F - quota));
    }
  }
  
  protected TextView getTextView() {
    return this.textView;
  }
  
  public void setTextPadding(int left, int top, int right, int bottom) {
    this.textView.setPadding(left, top, right, bottom);
  }
  
  @Override
  public void setQuestion(Question question) {
    super.setQuestion(question);

    boolean isTextUsed = AppUtils.isNotEmpty(question.getDescription());
    boolean isImageUsed = AppUtils.isNotEmpty(question.getImagePath());

    this.textView.setVisibility(isTextUsed ? View.VISIBLE : View.GONE);
    this.imageView.setVisibility(isImageUsed ? View.VISIBLE : View.GONE);

    if (isTextUsed) {
      U.UI.setTextMaybeHtml(this.textView, question.getDescription());
    } else {
      // Cleared text and image stop content from a previous question showing through.
      this.textView.setText("");
    }

    if (isImageUsed) {
      this.imageView.setImageResource(U.UI.drawableId(getContext(), question.getImagePath()));
    } else {
      this.imageView.setImageDrawable(null);
    }

    if (getPlaySoundButton() != null) {
      getPlaySoundButton().setVisibility(AppUtils.isNotEmpty(question.getSoundPath()) ? View.VISIBLE : View.GONE);
      // With neither text nor image, the button is centered; the centered params are built once,
      // square, from the button's width and weight.
      if (!isTextUsed && !isImageUsed) {
        if (centeredParams == null) {
          centeredParams = new LinearLayout.LayoutParams(soundButtonParams.width, soundButtonParams.width, soundButtonParams.weight);
          centeredParams.gravity = Gravity.CENTER;
        }
        // Comparing by identity resets params and gravity only when the button is not already
        // using them.
        if (getPlaySoundButton().getLayoutParams() != centeredParams) {
          getPlaySoundButton().setLayoutParams(centeredParams);
          setGravity(Gravity.CENTER);
        }
      } else if (getPlaySoundButton().getLayoutParams() != soundButtonParams) {
        getPlaySoundButton().setLayoutParams(soundButtonParams);
      }
    }
  }
  
  @Override
  public void setTextColor(int color) {
    super.setTextColor(color);
    
    this.textView.setTextColor(color);
  }
  
  @Override
  public void setTextSize(int size) {
    // size is a dimension resource id, not a pixel value; its pixel size is scaled to the screen,
    // as in onChallengeUpdated.
    this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              U.UI.toScreenX(getContext().getResources().getDimensionPixelSize(size)));
  }
}
