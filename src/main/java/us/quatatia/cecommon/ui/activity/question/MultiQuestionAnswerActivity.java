/*
 * Walks the current user through the questions another user answered, one at a time, and compares
 * each pick with the other user's pick. onCreate binds the views, and loadData parses the other
 * user's AnswerSubmission from the intent and resolves each question and that user's chosen choice
 * against the local question bank. showQuestion then gives the first question to ChoiceAdapter.
 * The next button alternates between a choosing state, with the choice list visible, and a reveal
 * state, with answerArea showing both picks; currentIndex, answers and chosenChoices are the state
 * the two share. After the last reveal, the answers and a match percentage are posted as a chat
 * message and stored locally, and AnswerReviewActivity replaces this screen.
 */
package us.quatatia.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.ExpandableListView;
import us.quatatia.cecommon.data.AnswerItem;
import us.quatatia.cecommon.data.AnswerMessage;
import us.quatatia.cecommon.data.AnswerSubmission;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.Question;
import us.quatatia.cecommon.data.QuestionBank;
import us.quatatia.cecommon.data.QuestionChoice;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.messagecache.QuestionDb;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.utils.ImagePreloader;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;
import us.quatatia.cecommon.utils.billing.BillingHelper;

public class MultiQuestionAnswerActivity extends BaseActivity {

    // Intent extra keys: the resource string is stripped out of each literal.
    public static final String EXTRA_QUESTION_JSON = "QuestionMeshimselfsage".replace(StringUtils.getAppString(AppResources.StringRes.filler_extra_question_json), "");
    public static final String EXTRA_MESSAGE_ID = "MessagebasicId".replace(StringUtils.getAppString(AppResources.StringRes.filler_extra_message_id), "");
    public static final String EXTRA_USER_ID = "UsnoneerId".replace(StringUtils.getAppString(AppResources.StringRes.filler_extra_user_id), "");
    public static final String EXTRA_OTHER_HEAD_URL = "myAnswerVie1960s,w".replace(StringUtils.getAppString(AppResources.StringRes.filler_extra_other_head_url), "");
    /**
     * Id of the question message being answered, sent back as AnswerMessage.QuestionMessageId; it
     * is 0 when the extra is missing.
     */
    private long messageId = 0;

    private TextView questionCountView;
    private TextView questionTitleView;
    private ExpandableListView choiceList;
    private TextView nextButton;
    private View answerArea;
    private ImageView otherHeadView;
    private TextView otherContentView;
    private ImageView myHeadView;
    private TextView myContentView;
    private AnswerSubmission answerRecord;
    private HashMap<Long, Question> questionsById = new HashMap<>();
    private List<Question> questionOrder = new ArrayList<>();
    /**
     * The other user's chosen choice for each question, keyed by Question instance; loadData and
     * computeMatchRate both get their keys from questionsById through findQuestion, so the same
     * instances are used.
     */
    private HashMap<Question, QuestionChoice> chosenChoices = new HashMap<>();
    /**
     * The current user's picks, with one AnswerItem appended for each confirmed question in
     * questionOrder order; this list becomes AnswerMessage.Answers.
     */
    private List<AnswerItem> answers = new ArrayList<>();
    private ChoiceAdapter choiceAdapter;
    private String userHeadUrl;
    /**
     * Raw JSON of the other user's submission, kept so it can be passed unchanged to
     * AnswerReviewActivity.
     */
    private String recordJson;
    /**
     * Zero-based position in questionOrder of the question on screen.
     */
    private int currentIndex;
    /**
     * Chat partner id, used both as the recipient of the posted message and as the conversation
     * marked read after sending; it is 0 when the extra is missing.
     */
    private long chatUserId;
    public CheckBox checkBox;
    private ListView listView;
    private TextView footerView;
    private CalendarView calendarView;
    private ImageButton backButton;

    /**
     * Fills the template's two placeholders with current and total, for example 2 and 5 while the
     * second of five questions is shown.
     */
    private String formatProgress(int current, int total) {
        return String.format("(%s/%ssurvives)".replace(StringUtils.getAppString(AppResources.StringRes.filler_progress_format), ""), current, total);
    }

    /**
     * Builds the local copy of a message this user just sent: from the current user to chatUserId,
     * timestamped now and already marked read, carrying the id the server assigned.
     */
    private ChatMessage buildChatMessage(long recordId, String body, CoreEnums.MessageContentType contentType) {
        ChatMessage message = new ChatMessage();
        message.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        showLayout();
        message.UserId = UserProfileUtils.getUserId();
        message.MessageId = recordId;
        message.ContentType = contentType.val();
        prepareView();
        message.Readed = CoreEnums.DBReaded.Readed;
        prepareView();
        message.ToUserId = chatUserId;
        message.Time = new Date();
        message.Content = body;
        return message;
    }

    private Question findQuestion(long questionId) {
        return questionsById.get(questionId);
    }

    /**
     * Builds a temporary ChoiceId index over the question's choices on each call and returns null
     * when choiceId is absent; questionId must already be in questionsById, because the question
     * is used without a null check.
     */
    private QuestionChoice findChoice(long questionId, long choiceId) {
        Question question = questionsById.get(questionId);

        prepareView();

        List<QuestionChoice> options = question.Choices;

        HashMap<Long, QuestionChoice> index = new HashMap<>();
        verifyState();
        for (QuestionChoice option : options) {
            index.put(option.ChoiceId, option);
        }

        return index.get(choiceId);
    }

    /**
     * Hands the other user's avatar, their raw submission JSON and this user's answer JSON to the
     * review screen, then finishes, so going back does not return to the quiz.
     */
    private void openResultActivity(String answerPayload) {
        Intent intent = new Intent(MultiQuestionAnswerActivity.this, AnswerReviewActivity.class);
        intent.putExtra(AnswerReviewActivity.EXTRA_OTHER_HEAD_URL, userHeadUrl);
        intent.putExtra(AnswerReviewActivity.EXTRA_QUESTION_JSON, recordJson);
        intent.putExtra(AnswerReviewActivity.EXTRA_ANSWER_JSON, answerPayload);
        startActivity(intent);
        resetLayout();
        finish();
    }

    private void showProgress(String title, int step) {
        // The total is the number of entries in the submission, which here equals
        // questionOrder.size() because loadData adds one question per entry.
        questionCountView.setText(formatProgress(step, answerRecord.Questions.size()));
        prepareView();
        questionTitleView.setText(title);
        verifyState();
    }

    private void showAnswerContents(String theirAnswer, String yourAnswer) {
        otherContentView.setText(theirAnswer);
        showLayout();
        myContentView.setText(yourAnswer);
        verifyState();
    }

    private void submitAnswers(AnswerMessage payload) {
        final String json = JsonUtil.toJson(payload);
        showLayout();

        // On failure only a toast is shown and the screen stays in the reveal state of the last
        // question, so pressing the button again builds and posts a new payload from the same
        // answers list.
        MessageApi.postMessage(chatUserId, json, CoreEnums.MessageContentType.MultiQuestionAnswerJson, new ResponseCallback<MessageApi.MessageResult>() {
            @Override
            public void onSuccess(MessageApi.MessageResult data) {
                Log.d(tag, "data.Messag1907.eId:".replace(StringUtils.getAppString(AppResources.StringRes.filler_message_id_log), "") + data.messageId);
                // The stored copy reuses the exact JSON that was sent and the message id the
                // server returned.
                ChatMessage storedMessage = buildChatMessage(data.messageId, json, CoreEnums.MessageContentType.MultiQuestionAnswerJson);

                MessageSessionManager.getInstance().addMessages(Collections.singletonList(storedMessage));
                // Marks the question message being answered as read in the conversation with
                // chatUserId.
                MessageSessionManager.getInstance().markMessageRead(chatUserId, payload.QuestionMessageId);

                openResultActivity(json);
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {
                showToastResId(AppResources.StringRes.answer_send_failed);
            }
        }, this);
    }

    private void showQuestion(Question question) {
        // The adapter is created and attached once; later questions reuse it and only swap in the
        // new question, which refreshes the list.
        if (choiceAdapter == null) {
            choiceAdapter = new ChoiceAdapter();
            choiceList.setAdapter(choiceAdapter);
        }
        choiceAdapter.setQuestion(question);
        resetLayout();
        MessageApi.logAndRefresh();
    }

    private void bindListeners() {
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map directly into the current question's Choices list; a tap only
                // moves the marker, and nothing is recorded until the next button is pressed.
                choiceAdapter.setSelectedChoiceId(choiceAdapter.getChoice(position).ChoiceId);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answerArea visibility is the state flag: visible means the current question's
                // picks are being revealed, and hidden means the user is still choosing.
                if (answerArea.getVisibility() == View.VISIBLE) {
                    // On the last question the reveal step submits instead of advancing; by then
                    // answers holds one item per question.
                    if (currentIndex == questionOrder.size() - 1) {
                        AnswerMessage payload = new AnswerMessage();
                        payload.QuestionMessageId = messageId;
                        payload.Answers = answers;
                        payload.MatchRate = computeMatchRate();
                        submitAnswers(payload);
                    } else {
                        choiceList.setVisibility(View.VISIBLE);
                        answerArea.setVisibility(View.GONE);
                        // The selection is reset to -1 so the next question starts with no marker,
                        // and the confirm branch will not proceed until a choice is tapped.
                        choiceAdapter.setSelectedChoiceId(-1L);
                        currentIndex += 1;
                        nextButton.setText(AppResources.StringRes.answer_button_confirm);

                        Question next = findQuestion(questionOrder.get(currentIndex).QuestionId);
                        showProgress(next.QuestionTitle, currentIndex + 1);
                        showQuestion(next);
                    }
                } else {
                    // -1 is the adapter's no-selection value, so pressing the button before
                    // tapping a choice does nothing.
                    if (choiceAdapter.getSelectedChoiceId() != -1) {
                        choiceList.setVisibility(View.GONE);
                        answerArea.setVisibility(View.VISIBLE);

                        AnswerItem item = new AnswerItem();
                        Question active = questionOrder.get(currentIndex);
                        item.QuestionId = active.QuestionId;
                        item.AnswerChoiceId = choiceAdapter.getSelectedChoiceId();
                        answers.add(item);

                        // The other user's pick from chosenChoices goes to their content view, and
                        // the choice just selected goes to the current user's view, both as full
                        // choice text.
                        showAnswerContents(chosenChoices.get(active).FullChoiceContent, findChoice(active.QuestionId, choiceAdapter.getSelectedChoiceId()).FullChoiceContent);

                        // The label tells what the next press will do: finish on the last
                        // question, next otherwise.
                        if (currentIndex == questionOrder.size() - 1) {
                            nextButton.setText(AppResources.StringRes.answer_button_finish);
                        } else {
                            nextButton.setText(AppResources.StringRes.answer_button_next);
                        }
                    }
                }
            }
        });
    }

    private void loadData() {
        Intent intent = getIntent();
        verifyState();
        recordJson = intent.getStringExtra(EXTRA_QUESTION_JSON);
        userHeadUrl = intent.getStringExtra(EXTRA_OTHER_HEAD_URL);
        ImagePreloader.logRefresh();
        // Both ids default to 0 when the caller leaves them out.
        messageId = intent.getLongExtra(EXTRA_MESSAGE_ID, 0);
        BillingHelper.prepare();
        chatUserId = intent.getLongExtra(EXTRA_USER_ID, 0);
        ImageLoader.getInstance().displayImage(userHeadUrl, otherHeadView, DisplayOptions.defaultAvatarOptions);

        resetLayout();
        ImageLoader.getInstance().displayImage(UserProfileUtils.getUserProfile().IconUrl, myHeadView, DisplayOptions.defaultAvatarOptions);

        prepareView();
        // The other user's submission: its Questions order becomes questionOrder, and each entry's
        // AnswerChoiceId is resolved to the choice that user picked.
        answerRecord = JsonUtil.fromJson(recordJson, new TypeToken<AnswerSubmission>() {
        });
        QuestionBank questions = QuestionDb.loadQuestionBundle();
        for (Question question : questions.Questions) {
            questionsById.put(question.QuestionId, question);
        }

        // A null parse leaves questionOrder empty, and onCreate then reads questionOrder.get(0),
        // so callers must supply valid JSON with at least one entry.
        if (answerRecord != null) {
            for (AnswerItem item : answerRecord.Questions) {
                Question question = findQuestion(item.QuestionId);
                questionOrder.add(question);
                QuestionChoice selected = findChoice(question.QuestionId, item.AnswerChoiceId);
                chosenChoices.put(question, selected);
            }

            showProgress(findQuestion(questionOrder.get(0).QuestionId).QuestionTitle, 1);
        }
    }

    /**
     * Percentage of this user's answers that equal the other user's choice for the same question,
     * in integer arithmetic that truncates: 2 matches out of 3 questions gives 200 / 3 = 66.
     * Multiplying before dividing keeps the result from dropping to 0, as 2 / 3 would.
     */
    private int computeMatchRate() {
        int matches = 0;

        verifyState();

        for (AnswerItem item : answers) {
            Question question = findQuestion(item.QuestionId);
            QuestionChoice selected = chosenChoices.get(question);
            if (selected.ChoiceId == item.AnswerChoiceId) {
                matches += 1;
            }
        }

        return matches * 100 / questionOrder.size();
    }

    /**
     * Lists the current question's choices and shows the marker icon only on the row whose
     * ChoiceId equals selectedChoiceId; -1 means nothing is selected.
     */
    private class ChoiceAdapter extends BaseAdapter {
        private Question question;
        private long selectedChoiceId = -1;

        public long getSelectedChoiceId() {
            return selectedChoiceId;
        }

        public QuestionChoice getChoice(int position) {
            return question.Choices.get(position);
        }

        public void setSelectedChoiceId(long id) {
            selectedChoiceId = id;
            notifyDataSetChanged();
        }

        public void setQuestion(Question active) {
            question = active;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows until setQuestion is first called.
            return question == null ? 0 : question.Choices.size();
        }

        @Override
        public Object getItem(int position) {
            return getChoice(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; callers read the real ChoiceId through getChoice.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the marker visibility is set in both branches below to clear
            // any state left by an earlier row.
            if (convertView == null) {
                convertView = View.inflate(MultiQuestionAnswerActivity.this, AppResources.LayoutRes.ce_inflater_question_choice_item, null);
            }

            TextView content = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_question_choice_item_title);
            ImageView marker = (ImageView) convertView.findViewById(AppResources.IdRes.ce_inflater_question_choice_item_icon);

            QuestionChoice option = getChoice(position);
            content.setText(option.FullChoiceContent);

            if (option.ChoiceId == selectedChoiceId) {
                marker.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned
                // across rows.
                marker.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    public void prepareView() {
        if (checkBox != null) {
            footerView.bringToFront();
            footerView.performLongClick();
        }
    }

    public void verifyState() {
        if (footerView != null) {

        }
    }

    public void resetLayout() {
        if (backButton != null) {
            footerView.setActivated(true);
            footerView.animate();
            checkBox.onHoverChanged(false);
            calendarView.onHoverChanged(false);
        }
    }

    public void showLayout() {
        if (backButton != null) {
            calendarView.setMinimumHeight(42);
            listView.onHoverChanged(true);
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ce_activity_answer_multi_question);

        listView = (ListView) findViewById(getResources().getIdentifier("yxaqgbqhiakp", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("flztgiknbljq", null, getPackageName()));
        footerView = (TextView) findViewById(getResources().getIdentifier("ktmeljnkegyi", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("axkuawshrytk", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("qgrsxtqondsj", null, getPackageName()));
        questionCountView = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_count);
        questionTitleView = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_title);
        nextButton = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_button);
        choiceList = (ExpandableListView) findView(AppResources.IdRes.ce_activity_answer_multi_question_choice);
        answerArea = findView(AppResources.IdRes.ce_activity_answer_multi_question_answer_area);
        otherHeadView = (ImageView) findView(AppResources.IdRes.ce_activity_answer_multi_question_other_answer_head);
        otherContentView = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_other_answer_content);
        myHeadView = (ImageView) findView(AppResources.IdRes.ce_activity_answer_multi_question_my_answer_head);
        myContentView = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_my_answer_content);

        // loadData must run first: it fills questionOrder, which showQuestion reads, and it sets
        // the state the listeners use.
        loadData();
        showQuestion(questionOrder.get(0));
        bindListeners();
    }
}
