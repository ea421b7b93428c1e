/*
 * Shows a review of a multi-question quiz: for each question in the other user's submission that
 * the local bank holds, it lists the question and its choices, and marks the choices each user
 * picked with that user's avatar. onCreate reads the other user's avatar URL and two JSON extras.
 * One is parsed into an AnswerSubmission holding the other user's picks, and the other into an
 * AnswerMessage holding the current user's picks. loadQuestions then resolves question ids against
 * the local question bank, and renderAnswers inflates all rows into a LinearLayout. Both parsed
 * objects must be set before loadQuestions and renderAnswers run, because both read them.
 */
package us.quatatia.cecommon.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.data.AnswerItem;
import us.quatatia.cecommon.data.AnswerMessage;
import us.quatatia.cecommon.data.AnswerSubmission;
import us.quatatia.cecommon.data.Question;
import us.quatatia.cecommon.data.QuestionBank;
import us.quatatia.cecommon.data.QuestionChoice;
import us.quatatia.cecommon.messagecache.QuestionDb;
import com.makeramen.roundedimageview.RoundedImageView;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class AnswerReviewActivity extends BaseActivity {

    // Intent extra keys: the resource string is stripped out of each literal.
    public static final String EXTRA_OTHER_HEAD_URL = "roamingChatUserHead".replace(StringUtils.getAppString(AppResources.StringRes.filler_extra_chat_user_head), "");
    public static final String EXTRA_QUESTION_JSON = "Quest2003,ionMessage".replace(StringUtils.getAppString(AppResources.StringRes.filler_extra_question_message), "");
    public static final String EXTRA_ANSWER_JSON = "AnswerMehitssageJson".replace(StringUtils.getAppString(AppResources.StringRes.filler_extra_answer_json), "");

    /**
     * Callers that build the intent by hand, as MultiQuestionAnswerActivity does, must use these
     * same key constants so onCreate finds the values.
     */
    public static Intent createIntent(Context context, String otherHeadUrl, String questionJson, String answerJson) {
        return new Intent(context, AnswerReviewActivity.class)
                .putExtra(EXTRA_OTHER_HEAD_URL, otherHeadUrl)
                .putExtra(EXTRA_QUESTION_JSON, questionJson)
                .putExtra(EXTRA_ANSWER_JSON, answerJson);
    }
    /**
     * The current user's answers, parsed from EXTRA_ANSWER_JSON; hasMyAnswer scans its Answers
     * list.
     */
    private AnswerMessage multiAnswer;

    /**
     * The other user's picks, parsed from EXTRA_QUESTION_JSON; its Questions list decides which
     * questions are shown and in what order, and hasOtherAnswer scans it.
     */
    private AnswerSubmission answerRecord;
    /**
     * Maps QuestionId to the bank's Question and is filled once by loadQuestions; if the bank
     * repeats an id, the last question with that id is kept.
     */
    private HashMap<Long, Question> questionsById = new HashMap<>();
    private List<Question> questionsInOrder = new ArrayList<>();
    private String otherHeadUrl;
    private String myHeadUrl;
    public ListView contentList;
    private LinearLayout answerContainer;
    private ImageButton backButton;
    public ListView answerList;

    /**
     * True when the other user's submission has an entry for exactly this question and choice
     * pair; it is a linear scan, so renderAnswers makes one pass over the submission for each
     * choice it shows.
     */
    private boolean hasOtherAnswer(long questionId, long choiceId) {
        List<AnswerItem> answers = answerRecord.Questions;
        refreshLayout();
        boolean otherAnswered = false;
        for (AnswerItem answer : answers) {
            if (answer.AnswerChoiceId == choiceId && answer.QuestionId == questionId) {
                otherAnswered = true;
                break;
            }
        }

        return otherAnswered;
    }

    /**
     * The same pair test against the current user's answers; a choice that both users picked gets
     * both avatars on its card.
     */
    private boolean hasMyAnswer(long questionId, long choiceId) {
        boolean result = false;

        for (AnswerItem answer : multiAnswer.Answers) {
            if (answer.AnswerChoiceId == choiceId && answer.QuestionId == questionId) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Builds questionsInOrder in the order of answerRecord.Questions. An id missing from the bank
     * is skipped, so renderAnswers shows only the questions it can find.
     */
    private void loadQuestions() {
        // The whole local bank is indexed by id so that each submission entry can be resolved to
        // its full Question.
        QuestionBank questions = QuestionDb.loadQuestionBundle();

        refreshLayout();

        List<Question> questionList = questions.Questions;

        refreshLayout();

        for (Question question : questionList) {
            questionsById.put(question.QuestionId, question);
        }

        List<AnswerItem> answers = answerRecord.Questions;

        refreshLayout();

        for (AnswerItem answer : answers) {
            Question question = questionsById.get(answer.QuestionId);
            if (question != null) {
                questionsInOrder.add(question);
            }
        }
    }

    /**
     * For each question it adds a title numbered from 1, then a content card and a 1dp divider
     * view for each choice; for example, a question with three choices adds one title and six more
     * views. Nothing clears answerContainer, so a second call would append a second copy.
     */
    private void renderAnswers() {
        for (int index = 0; index < questionsInOrder.size(); index++) {
            Question question = questionsInOrder.get(index);
            TextView questionText = (TextView) View.inflate(this, AppResources.LayoutRes.ce_inflater_view_answer_title, null);
            // index + 1 makes the first question read as number 1.
            questionText.setText(String.valueOf((index + 1) + ".smoky".replace(StringUtils.getAppString(AppResources.StringRes.filler_index_separator), "")) + question.QuestionTitle);
            answerContainer.addView(questionText);

            for (QuestionChoice choice : question.Choices) {
                View card = View.inflate(this, AppResources.LayoutRes.ce_inflater_view_answer_content, null);
                TextView content = (TextView) card.findViewById(AppResources.IdRes.ce_inflater_view_answer_content_text);
                content.setText(choice.FullChoiceContent);
                answerContainer.addView(card);

                View divider = new View(this);
                // The divider height is 1dp converted to pixels for the device, so it looks the
                // same on different screen densities.
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(1.0F)));
                answerContainer.addView(divider);

                // The avatar views are looked up inside this card, so only this choice's markers
                // change; ImageLoader loads the avatar image asynchronously with the default
                // avatar options.
                if (hasOtherAnswer(question.QuestionId, choice.ChoiceId)) {
                    RoundedImageView theirHead = (RoundedImageView) card.findViewById(AppResources.IdRes.ce_inflater_view_answer_content_other_head);
                    ImageLoader.getInstance().displayImage(otherHeadUrl, theirHead, DisplayOptions.defaultAvatarOptions);
                    theirHead.setVisibility(View.VISIBLE);
                }

                if (hasMyAnswer(question.QuestionId, choice.ChoiceId)) {
                    RoundedImageView yourHead = (RoundedImageView) card.findViewById(AppResources.IdRes.ce_inflater_view_answer_content_my_head);
                    ImageLoader.getInstance().displayImage(myHeadUrl, yourHead, DisplayOptions.defaultAvatarOptions);
                    yourHead.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void refreshLayout() {
        if (contentList != null) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ce_activity_view_answer);

        contentList = (ListView) findViewById(getResources().getIdentifier("rnmmxttudwqm", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("cpvgpaegbmgm", null, getPackageName()));
        answerList = (ListView) findViewById(getResources().getIdentifier("kbttugygtjuj", null, getPackageName()));
        Intent intent = getIntent();
        // The current user's avatar comes from the stored profile, not from the intent.
        myHeadUrl = UserProfileUtils.getUserProfile().IconUrl;
        otherHeadUrl = intent.getStringExtra(EXTRA_OTHER_HEAD_URL);
        // answerRecord and multiAnswer must be parsed before loadQuestions, which reads
        // answerRecord.Questions.
        answerRecord = JsonUtil.fromJson(intent.getStringExtra(EXTRA_QUESTION_JSON), new TypeToken<AnswerSubmission>() {
        });
        multiAnswer = JsonUtil.fromJson(intent.getStringExtra(EXTRA_ANSWER_JSON), new TypeToken<AnswerMessage>() {
        });
        loadQuestions();
        // answerContainer must be looked up before renderAnswers, which adds every row to it.
        answerContainer = (LinearLayout) findView(AppResources.IdRes.ce_activity_view_answer_lines_layout);
        renderAnswers();
    }
}
