/*
 * Lets the user answer the questions from a locally stored bank and save the answers to the
 * profile. onCreate lists the question titles and wires the title bar's right area to save. A tap
 * opens a dialog of that question's choices, and the pick is recorded in an ordered map from
 * question ID to choice ID. Save turns the map into answer items and sends them as JSON in the
 * profile's "Questions" field. On success it stores the returned profile and finishes. Subclasses
 * supply the title bar setup and the VIP intercept.
 */
package us.quatatia.cecommon.ui.activity.question;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.quatatia.cecommon.R;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.data.AnswerItem;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.Question;
import us.quatatia.cecommon.data.QuestionBank;
import us.quatatia.cecommon.data.QuestionChoice;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.messagecache.QuestionDb;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * The user's own question set: a tap on a question picks the user's answer to it, and the title
 * bar's right area saves the set to the profile and returns RESULT_OK. Saving needs diamond VIP;
 * without it the VIP intercept opens. With no answer picked, save stores nothing and the screen
 * stays open.
 */
public abstract class QuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Question ID to chosen choice ID. Picking again for a question replaces its choice but keeps
     * its original position, so answers are sent in the order they were first given.
     */
    private final Map<Long, Long> answers = new LinkedHashMap<>();
    private List<Question> questions;

    /**
     * Called after the save listener is attached, so a subclass can finish the title bar without
     * losing that listener.
     */
    protected abstract void onTitleBarReady(TitleBarView titleBarView);

    protected abstract void toVipIntercept();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_activity_question);
        QuestionBank bank = QuestionDb.loadQuestionBundle();
        // A missing bank or question list gives an empty list, so the screen still opens with no
        // rows rather than failing.
        questions = bank == null || bank.Questions == null ? new ArrayList<Question>() : bank.Questions;
        // Titles are built in the order of the questions, so a list position is also the index
        // into questions in onItemClick.
        List<String> titles = new ArrayList<>();
        for (Question question : questions) {
            titles.add(question.QuestionTitle);
        }
        ListView list = (ListView) findViewById(R.id.ce_activity_question_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.ce_activity_question_title_bar);
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        onTitleBarReady(titleBar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Question question = questions.get(position);
        // Dialog rows follow the order of Choices, so the tapped index "which" picks the same
        // choice below.
        String[] choices = new String[question.Choices.size()];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = question.Choices.get(i).FullChoiceContent;
        }
        new AlertDialog.Builder(this).setTitle(question.QuestionTitle)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuestionChoice choice = question.Choices.get(which);
                        answers.put(question.QuestionId, choice.ChoiceId);
                    }
                }).show();
    }

    private void save() {
        // The VIP check comes before the empty check, so a user without diamond VIP is sent to the
        // intercept even before answering anything.
        if (!UserProfileUtils.isDiamondVipOrAbove()) {
            toVipIntercept();
            return;
        }
        if (answers.isEmpty()) {
            return;
        }
        List<AnswerItem> items = new ArrayList<>();
        for (Map.Entry<Long, Long> answer : answers.entrySet()) {
            items.add(new AnswerItem(answer.getKey(), answer.getValue()));
        }
        // A failed save leaves the screen open with its answers kept, so the user can tap save
        // again.
        UserApi.setProfileField("Questions", JsonUtil.toJson(items), new ResponseCallback<MemberProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }

            @Override
            public void onSuccess(MemberProfile profile) {
                // The saved profile is stored locally before the screen closes, so screens opened
                // next read the new answers.
                PrefsStore.getInstance().setProfile(profile);
                setResult(RESULT_OK);
                finish();
            }
        }, this);
    }
}
