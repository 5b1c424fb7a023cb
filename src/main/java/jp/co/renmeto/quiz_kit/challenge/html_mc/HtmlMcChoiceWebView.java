/*
 * Renders a list of multiple-choice questions as HTML radio groups and reads the user's selections
 * back. setQuestions stores the questions, builds markup in which each radio group is named by
 * question ID with the choice index as its value, and loads it together with a script defining
 * collectUserInputs. collectAnswers runs that function and parseAnswers maps the returned object
 * back to one UserChoice per stored question, in the same order. The hasDescription and hasChoices
 * flags shape the markup and must be set before setQuestions to take effect.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.webkit.ValueCallback;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlMcChoiceWebView extends ChallengeWebView
{
    boolean hasDescription;
    boolean hasChoices;

    /**
     * Kept in rendering order; parseAnswers walks this array, so results line up with it index by
     * index.
     */
    private Question[] questions = new Question[0];

    public interface AnswerCallback
    {
        /**
         * When exception is non-null, choices is an empty array.
         */
        void onAnswersCollected(UserChoice[] choices, Exception exception);
    }

    public HtmlMcChoiceWebView(Context context)
    {
        super(context);

        initDefaults();
    }

    private void initDefaults()
    {
        // Goes through the setter so the background colour is applied too; hasChoices needs no
        // such side effect.
        this.setHasDescription(true);
        this.hasChoices = true;
    }

    private UserChoice[] parseAnswers(String answers) throws JSONException
    {
        // The text is the JSON form of the page's object, for example {"q1":"2","q2":""}.
        JSONObject jsonObject = new JSONObject(answers);
        UserChoice[] choices = new UserChoice[questions.length];
        for(int i = 0; i < questions.length; i++)
        {
            Question question = questions[i];
            // Throws JSONException if any stored question's ID is missing from the object, which
            // fails the whole collection.
            String answerIndex = jsonObject.getString(question.getID());
            AnswerKind kind = AnswerKind.TIMEOVER;
            String userChoiceString = "";
            // An empty value or an index outside 0 to answers length minus 1 leaves TIMEOVER with
            // an empty choice string; for a question with four answers, "2" picks entry 2 of each
            // array and "7" stays TIMEOVER.
            if(AppUtils.isNotEmpty(answerIndex))
            {
                int answerIndexValue = AppUtils.parseIntOrDefault(answerIndex, -1);
                if(answerIndexValue >= 0 && answerIndexValue < question.getAnswers().length)
                {
                    kind = question.getAnswers()[answerIndexValue];
                    // Relies on getChoices() having at least as many entries as getAnswers().
                    userChoiceString = question.getChoices()[answerIndexValue];
                }
            }
            choices[i] = new UserChoice(question, kind, userChoiceString);
        }
        return choices;
    }

    private String buildQuestionsHtml(Question[] questions)
    {
        StringBuilder html = new StringBuilder();

        html.append(
            String.format(
                Locale.ENGLISH,
                "<div class=\"%s\">",
                hasChoices ? "qk_question_content" : "qk_question_content qk_question_content_padding_bottom"
            )
        );

        for(Question question : questions)
        {
            html.append("<div class=\"qk_question\">");

            if (hasDescription && AppUtils.isNotEmpty(question.getExtraDescription()))
            {
                html.append(String.format(
                    Locale.JAPAN,
                    "<div class=\"qk_question_extra_description\">%s</div>",
                    question.getExtraDescription()
                ));
            }

            if (hasChoices)
            {
                html.append(String.format(
                    Locale.JAPAN,
                    "<div class=\"qk_question_description clearfix\">%s</div>",
                    question.getDescription()
                ));

                html.append(
                    String.format(
                        Locale.ENGLISH,
                        "<ol class=\"%s clearfix\">",
                        hasDescription ? "qk_choices" : "qk_choices qk_no_padding"
                    )
                );

                // This counter becomes each radio's value, which parseAnswers reads back as the
                // index into the answers and choices arrays.
                int i = 0;
                for (String choice : question.getChoices()) {

                    html.append(String.format(
                        Locale.ENGLISH,
                        "<li class=\"%s clearfix\">",
                        hasDescription ? "qk_choice" : "qk_choice qk_no_padding"
                    ));

                    html.append(String.format(
                        Locale.JAPAN,
                        "<label><div class=\"qk_choice_input android\"><input type=\"radio\" name=\"%s\" value=\"%d\" %s /></div><div class='qk_choice_text'>%s</div></label>",
                        question.getID(),
                        i,
                        getInputAttributes(),
                        choice
                    ));

                    html.append("</li>");
                    i++;
                }
                html.append("</ol>");

                html.append("</div>");
            }
        }

        html.append("</div>");

        return html.toString();
    }

    public boolean getHasChoices() { return this.hasChoices; }
    public boolean getHasDescription() { return this.hasDescription; }

    public void collectAnswers(final AnswerCallback callback)
    {
        // Any failure while parsing, JSON errors included, is reported to the callback with an
        // empty array instead of choices.
        evaluateJavascript("collectUserInputs();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s)
            {
                try
                {
                    callback.onAnswersCollected(parseAnswers(s), null);
                }
                catch (Exception exception)
                {
                    callback.onAnswersCollected(new UserChoice[0],exception);
                }
            }
        });
    }

    protected String buildScript()
    {
        String fragment = getCollectScript();
        // With no collect script no script tag is emitted.
        if (AppUtils.isNotEmpty(fragment))
        {
            return String.format(Locale.ENGLISH, "<script type='text/javascript'>\n%s\n</script>", fragment);
        }
        return "";
    }

    public void setQuestions(Question[] questions)
    {
        this.questions = questions;
        String html = buildQuestionsHtml(questions);
        // Reloads the whole page, so earlier selections are lost.
        loadHtml(buildScript(), html);
    }

    public void setHasChoices(boolean hasChoices)
    {
        // Affects only markup built by a later setQuestions call.
        this.hasChoices = hasChoices;
    }

    public void setHasDescription(boolean hasDescription)
    {
        this.hasDescription = hasDescription;
        setBackgroundColor(
            ContextCompat.getColor(
                getContext(),
                this.hasDescription ? R.color.qk_challenge_text_image_question_description_background_color : R.color.qk_challenge_text_image_question_description_background_color2)
        );
    }

    protected String getInputAttributes()
    {
        // Hook for extra attributes on every radio input; the base adds none.
        return "";
    }

    protected String getCollectScript()
    {
        // For each qk_question div the key is the name of its last input, or of the checked one,
        // and the value is the checked radio's value or an empty string; a div with no inputs adds
        // no key, which makes parseAnswers throw for that question.
        return "function collectUserInputs() {\n" +
            "  var user_inputs = {};\n" +
            "  var questions = document.getElementsByClassName(\"qk_question\");\n" +
            "  for( var i = 0 ; i < questions.length; i ++) {\n" +
            "    var radio_buttons = questions[i].getElementsByTagName(\"input\");\n" +
            "    var user_input = \"\";\n" +
            "    var question_id = null;\n" +
            "    for( var j = 0; j < radio_buttons.length; j ++) {\n" +
            "      question_id = radio_buttons[j].name;\n" +
            "      if(radio_buttons[j].checked) {\n" +
            "        user_input = radio_buttons[j].value;\n" +
            "        break;\n" +
            "      }\n" +
            "    }\n" +
            "    if(question_id != null) {\n" +
            "      user_inputs[question_id] = user_input;\n" +
            "    }\n" +
            "  }\n" +
            " return user_inputs;\n" +
            "}\n";
    }
}
