/*
 * Holds one quiz question read from a row of string columns, along with the player's progress
 * flags for it (cleared, challenged, bookmarked) and links to its parent quiz and category. The
 * array constructor reads fixed column positions, strips a trailing .m4a from sound paths, and
 * fills the player title and subtitle from the answer and the description. Answer checks compare
 * against getNormalizedAnswer(). The ○/× helpers treat a two-choice question whose choices are ○
 * then × as a true/false question. Subclasses can rewrite fields, or use the protected setters,
 * after this constructor runs.
 */
package jp.co.renmeto.quiz_kit.model.question;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuestionLevel;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * クイズの1問を表すモデル.
 */
public class Question {
    /**
     * 正答記号の「○」.
     */
    public static final String MARUBATSU_CHOICE_MARU = "\u25CB";
    /**
     * 誤答記号の「×」.
     */
    public static final String MARUBATSU_CHOICE_BATSU = "\u00D7";
    // 表現上、
    //「正解」は「正しい答えであること」
    //「不正解」は「正しい答えでないこと」
    //とします
    public static final boolean isChoiceMaru(String aContent) {
        // Uses equals on aContent, so a null argument throws NullPointerException instead of
        // returning false; the same holds for isChoiceBatsu.
        return aContent.equals(MARUBATSU_CHOICE_MARU);
    }
    public static final boolean isChoiceBatsu( String aContent) {
        return aContent.equals( MARUBATSU_CHOICE_BATSU);
    }

    /**
     * Every instance shares this array through getAnswers(). Index 0 is the only MARU, and its ten
     * entries line up with the up to ten choice columns the constructor reads.
     */
    private static final AnswerKind[] mShareAnswerKinds = new AnswerKind[] {
            // 先頭だけが正解
            AnswerKind.MARU,
            // 残りの 9 つは不正解
            AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU
    };

    private boolean mIsCleared; // 正解した場合は true, 不正解の場合は false (未回答は false)
    private boolean mIsChallenged; // 1 回挑戦したら true, まったく触っていなければ false
    private boolean mIsBookmarked; // しおりをしている場合は true, していなければ false

    // 親子関係
    Quiz mQuiz;
    /**
     * None of the constructors fill these; they stay null until setQuiz and setQuizCategory link
     * the question.
     */
    QuizCategory mQuizCategory;

    /**
     * Not taken from the row; it stays 0 until setSerialID is called.
     */
    private int mSerialID;
    String mID; // 問題ID
    String mQuizID; // クイズの ID
    String mDescription; // 問題文 -- Description
    // 補助的な問題文 (ふりがななどに使う) -- Description2
    String mDescription2;
    String mImagePath; // 問題画像パス
    String mSoundPath; // 問題音声パス
    String mAnswer; // 正解
    String[] mChoices; // 選択肢 (最大 10 個)
    String[] mChoiceImagePaths; // 選択肢画像パス
    String mAnswerExplanation; // 解説文 -- AnswerExplanation
    String mAnswerImagePath; // 解説画像パス
    String mAnswerSoundPath; // 解説音声パス
    String mHintDescription; // ヒント文
    String mHintImagePath; // ヒント画像パス
    String mHintSoundPath; // ヒント音声パス
    String mExtraDescription;
    String mExtraImagePath;
    String mExtraSoundPath;
    // 空なら問題文を使う
    String mDescriptionAnswer;
    String[] mChoiceAnswers;
    String mPlayerTitle; // プレイ画面に表示するタイトル (既定は正解)
    String mPlayerTitleSoundPath; // プレイ画面のタイトル用の音声パス
    String mPlayerSubtitle; // プレイ画面に表示するサブタイトル (既定は問題文)
    String mPlayerSubtitleSoundPath; // プレイ画面のサブタイトル用の音声パス

    public Question() {
    }

    public Question(String id, String description, String answer) {
        mID = id;
        mDescription = description;
        mAnswer = answer;
    }

    /**
     * Reads one row by position. Columns 0 to 6 are ID, quiz ID, description, description2, image
     * path, sound path and answer. Columns 7 to 16 are choices and 17 to 26 are choice images.
     * Columns 27 to 35 are the answer, hint and extra text, image and sound. Column 36 is the
     * description answer and 37 to 46 are the choice answers. The first seven are read by plain
     * indexing, so a row with fewer than seven columns throws ArrayIndexOutOfBoundsException.
     */
    public Question(String[] iContents) {
        int aIndex = 0;
        mID = iContents[ aIndex++];
        mQuizID = iContents[aIndex++];
        mDescription = iContents[aIndex++];
        mDescription2 = iContents[aIndex++];
        mImagePath = iContents[aIndex++];
        mSoundPath = removeSoundPathExtension(iContents[aIndex++]);
        mAnswer = iContents[aIndex++];
        mChoices = U.nonEmptySubArray(iContents, aIndex, 10);
        // The index always moves by ten, whatever array comes back, so the columns after the
        // choices keep fixed positions.
        aIndex += 10;
        mChoiceImagePaths = U.nonEmptySubArray(iContents, aIndex, 10);
        aIndex += 10;
        // From here columns are read through U.getOrEmpty, so rows that stop early can still be
        // loaded.
        mAnswerExplanation = U.getOrEmpty(iContents, aIndex++);
        mAnswerImagePath = U.getOrEmpty(iContents, aIndex++);
        mAnswerSoundPath = removeSoundPathExtension(U.getOrEmpty(iContents, aIndex++));
        mHintDescription = U.getOrEmpty(iContents, aIndex++);
        mHintImagePath = U.getOrEmpty(iContents, aIndex++);
        mHintSoundPath = removeSoundPathExtension(U.getOrEmpty(iContents, aIndex++));
        mExtraDescription = U.getOrEmpty(iContents, aIndex++);
        mExtraImagePath = U.getOrEmpty(iContents, aIndex++);
        mExtraSoundPath = removeSoundPathExtension(U.getOrEmpty(iContents, aIndex++));
        mDescriptionAnswer = U.getOrEmpty(iContents, aIndex++);
        mDescriptionAnswer = AppUtils.isNotEmpty(mDescriptionAnswer) ? mDescriptionAnswer : mDescription;
        // aIndex is not advanced after this because no later column is read.
        mChoiceAnswers = U.nonEmptySubArray(iContents, aIndex, 10);
        // The title sound follows the answer sound and the subtitle sound follows the question
        // sound. Both were already stripped above, so the second strip leaves them as they are.
        // Subclasses can replace all four through the protected player setters.
        mPlayerTitle = mAnswer;
        mPlayerTitleSoundPath = removeSoundPathExtension(mAnswerSoundPath);
        mPlayerSubtitle = mDescription;
        mPlayerSubtitleSoundPath = removeSoundPathExtension(mSoundPath);
    }

    /**
     * Null passes through. A path ending in .m4a loses that extension, so q01.m4a becomes q01,
     * while q01.mp3 is returned unchanged.
     */
    private String removeSoundPathExtension(String soundPathString) {
        if (soundPathString == null) {
            return null;
        }
        if (soundPathString.endsWith(".m4a")) {
            return soundPathString.replace(".m4a", "");
        }
        return soundPathString;
    }

    /**
     * Uses exact, case-sensitive String.equals against getNormalizedAnswer(). With answer ABC, the
     * choice ABC gives MARU, while abc or AB gives BATSU.
     */
    public AnswerKind answerForString(String choiceString) {
        return getNormalizedAnswer().equals(choiceString) ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    public String buildAnswer(List<CharSequence> choices) {
        return U.join(choices, "");
    }

    public String getAnswer() {
        return mAnswer;
    }

    public String getAnswerExplanation() {
        return mAnswerExplanation;
    }

    public String getAnswerImagePath() {
        return mAnswerImagePath;
    }

    public String getAnswerSoundPath() {
        return mAnswerSoundPath;
    }

    /**
     * Returns the single static array, not a copy, so any change to its elements is seen by every
     * question.
     */
    public AnswerKind[] getAnswers() {
        return Question.mShareAnswerKinds;
    }

    // やさしいレベルでは正解の文字だけ、それ以外は全選択肢の文字を 1 文字ずつ返す
    public String[] getCandidateStrings() {
        // The level is checked on each call rather than stored, so the same question can return
        // different arrays when that level changes.
        if (GR.i().getQuestionLevel() == QuestionLevel.QUESTION_LEVEL_EASY) {
            ArrayList<String> allCandidateStrings = U.toCharList(getAnswer());
            return allCandidateStrings.toArray(new String[allCandidateStrings.size()]);
        }

        ArrayList<String> allCandidateStrings = new ArrayList<String>();
        // Each choice's list is appended in choice order, and ArrayList.addAll keeps duplicates.
        // getChoices() must be non-null, which only the array constructor ensures.
        for( String choice : getChoices()) {
            allCandidateStrings.addAll(U.toCharList(choice));
        }
        return allCandidateStrings.toArray(new String[allCandidateStrings.size()]);
    }

    public String[] getChoiceAnswers() {
        return mChoiceAnswers;
    }

    public String[] getChoiceImagePaths() {
        return mChoiceImagePaths;
    }

    public String[] getChoices() {
        return mChoices;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDescription2() {
        return mDescription2;
    }

    public String getDescriptionAnswer() {
        return mDescriptionAnswer;
    }

    public String getExtraDescription() {
        return mExtraDescription;
    }

    public String getExtraImagePath() {
        return mExtraImagePath;
    }

    public String getExtraSoundPath() {
        return mExtraSoundPath;
    }

    public String getHintDescription() {
        return mHintDescription;
    }

    public String getHintImagePath() {
        return mHintImagePath;
    }

    public String getHintSoundPath() {
        return mHintSoundPath;
    }

    public String getID() {
        return mID;
    }

    public String getImagePath() {
        return mImagePath;
    }

    /**
     * Returns the larger of the text and image choice counts, so 4 text choices and no images give
     * 4. Both arrays must be non-null, which the two shorter constructors do not ensure.
     */
    public int getMaxChoicesCount() {
        return Math.max(getChoices().length, getChoiceImagePaths().length);
    }

    /**
     * Always true in this class.
     */
    public boolean isRandomChoices() {
        return true;
    }

    /**
     * Returns the raw answer here. answerForString and isAnswerContainString both go through this
     * method, so an override changes both checks.
     */
    public String getNormalizedAnswer() {
        return mAnswer;
    }

    public String getPlayerSubtitle() {
        return mPlayerSubtitle;
    }

    public String getPlayerSubtitleSoundPath() {
        return mPlayerSubtitleSoundPath;
    }

    public String getPlayerTitle() {
        return mPlayerTitle;
    }

    public String getPlayerTitleSoundPath() {
        return mPlayerTitleSoundPath;
    }

    public Quiz getQuiz() {
        return mQuiz;
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public String getQuizID() {
        return mQuizID;
    }

    /**
     * Any answer other than ○ gives 誤, including ×, an empty string or other text. A null answer
     * throws inside isChoiceMaru.
     */
    public String getSeigoAnswer() {
        return isChoiceMaru(mAnswer) ? "正" : "誤";
    }

    public int getSerialID() {
        return mSerialID;
    }

    public String getSoundPath() {
        return mSoundPath;
    }

    public String getTitle() {
        return getDescription();
    }

    public boolean hasAnswerContents() {
        return AppUtils.isNotEmpty(getAnswerExplanation()) || AppUtils.isNotEmpty(getAnswerImagePath());
    }

    public boolean hasAnswerSound() {
        return AppUtils.isNotEmpty(mAnswerSoundPath);
    }

    public boolean hasExtraSound() {
        return AppUtils.isNotEmpty(mExtraSoundPath);
    }

    public boolean hasQuestionResultSound() {
        return hasSound() || hasAnswerSound();
    }

    public boolean hasSound() {
        return AppUtils.isNotEmpty(mSoundPath);
    }

    /**
     * Counts only text choices; image choice paths are not considered.
     */
    public boolean is2Taku() {
        return mChoices.length == 2;
    }

    /**
     * Despite the name, this is a prefix test. With answer ABCD, AB gives true and BC gives false,
     * and an empty string always gives true.
     */
    public boolean isAnswerContainString(String answer) {
        return getNormalizedAnswer().startsWith(answer);
    }

    /**
     * These setter overloads of the boolean getters further below only store the flag.
     */
    public void isBookmarked(boolean isBookmarked) {
        mIsBookmarked = isBookmarked;
    }

    public void isChallenged(boolean isChallenged) {
        mIsChallenged = isChallenged;
    }

    public void isCleared(boolean isCleared) {
        mIsCleared = isCleared;
    }

    /**
     * Order matters: choices ○ then × qualify, but × then ○ do not.
     */
    public boolean isMarubatu() {
        return is2Taku() && isChoiceMaru(getChoices()[0]) && isChoiceBatsu(getChoices()[1]);
    }

    /**
     * Gives the same value as isCleared(), so a question counts as open only once it has been
     * answered correctly.
     */
    public boolean isOpen() {
        return mIsCleared;
    }

    /**
     * For a ○/× question, tells whether choosing × is correct: MARU when the answer is ×,
     * otherwise BATSU. marubatsuMaruAnswer does the same for ○.
     */
    public AnswerKind marubatsuBatsuAnswer() {
        return isChoiceBatsu(getAnswer()) ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    public AnswerKind marubatsuMaruAnswer() {
        return isChoiceMaru(getAnswer()) ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    /**
     * Removes <small>…</small> markup and line breaks, so 漢字<small>かんじ</small>, a newline, then 読み
     * gives 漢字読み. The .+ is greedy and does not cross line breaks, so two tagged spans on one line
     * are removed together with the text between them.
     */
    public String normalizedPlayerSubtitle() {
        Pattern p = Pattern.compile("\\<small\\>.+\\</small\\>");
        Matcher m = p.matcher(getPlayerSubtitle());
        String result = m.replaceAll("");
        return result.replaceAll("\n\r", "").replaceAll("\n", "");
    }

    /**
     * Prefers the question sound and falls back to the answer sound, matching
     * hasQuestionResultSound(). When the question has no sound, the answer sound path is returned
     * as is, even if it is empty too.
     */
    public String questionResultSoundPath() {
        return hasSound() ? mSoundPath : mAnswerSoundPath;
    }

    /**
     * Clears progress but leaves the bookmark flag untouched.
     */
    public void reset() {
        mIsCleared = false;
        mIsChallenged = false;
    }

    /**
     * These protected setters do not update the player title or subtitle, nor the description
     * answer, which were copied at construction.
     */
    protected void setDescription(String title) {
        mDescription = title;
    }

    protected void setDescription2(String description2) {
        mDescription2 = description2;
    }

    protected void setExtraDescription(String extraDescription) {
        mExtraDescription = extraDescription;
    }

    protected void setID(String id) {
        mID = id;
    }

    protected void setPlayerSubtitle(String playerSubtitle) {
        this.mPlayerSubtitle = playerSubtitle;
    }

    protected void setPlayerSubtitleSoundPath(String playerSubtitleSoundPath) {
        this.mPlayerSubtitleSoundPath = playerSubtitleSoundPath;
    }

    protected void setPlayerTitle(String playerTitle) {
        this.mPlayerTitle = playerTitle;
    }

    protected void setPlayerTitleSoundPath(String playerTitleSoundPath) {
        this.mPlayerTitleSoundPath = playerTitleSoundPath;
    }

    public void setQuiz(Quiz quiz) {
        mQuiz = quiz;
    }

    public void setQuizCategory(QuizCategory quizCategory) {
        mQuizCategory = quizCategory;
    }

    public void setSerialID(int serialID) {
        this.mSerialID = serialID;
    }

    public boolean isBookmarked() {
        return mIsBookmarked;
    }

    public boolean isChallenged() {
        return mIsChallenged;
    }

    public boolean isCleared() {
        return mIsCleared;
    }
}
