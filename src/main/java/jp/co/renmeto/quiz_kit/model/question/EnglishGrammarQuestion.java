/*
 * Compares an English word-ordering answer against the words the user picked, after lowercasing
 * both and removing spaces and periods. The candidate words come from the choice columns.
 */
package jp.co.renmeto.quiz_kit.model.question;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.util.U;

public class EnglishGrammarQuestion extends Question {
    private String mNormalizedAnswer;
    public EnglishGrammarQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
        mNormalizedAnswer = removeDot(getAnswer().toLowerCase().replace(" ", ""));
    }

    private String removeDot(String s){
        return s.replace(".","");
    }

    @Override
    public String buildAnswer(List<CharSequence> selectedWords) {
        // Applies the same normalization to the joined picks, so ["I", "am", "a boy."] also gives
        // "iamaboy" and case, spacing and periods never affect the match.
        return removeDot(U.join(selectedWords,"").toLowerCase().replace(" ",""));
    }

    @Override
    public String[] getCandidateStrings(){
        // Collects choices only up to the first empty one; any non-empty choice after a gap is
        // dropped.
        List<String> words = new ArrayList<>();
        for(int i=0;i<getChoices().length;i++){
            if(AppUtils.isNotEmpty(mChoices[i])){
                words.add(mChoices[i]);
            }else{
                break;
            }
        }
        return words.toArray(new String[words.size()]);
    }

    @Override
    public String getNormalizedAnswer() {
        return mNormalizedAnswer;
    }
}
