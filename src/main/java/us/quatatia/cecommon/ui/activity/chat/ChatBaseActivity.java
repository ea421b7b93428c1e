/*
 * Runs the screen for one chat with a single other user. onCreate reads that user's id from the
 * launching intent and binds the views, then takes the profile from the session cache or fetches
 * it from the server before initChat wires the title bar, bottom menu, message list and
 * press-to-talk recording. Outgoing text, question, photo, private and voice messages go to the
 * server through MessageApi or CdnUploader; on success createMessage builds a local ChatMessage
 * that is handed to MessageSessionManager, whose change callback refreshes the list. The latest
 * message decides whether the text input, a waiting hint or a list of answer choices shows. For
 * users without VIP, sends pass through onMediaSelected, which may show a bottom dialog that later
 * hands off to the subclass's sendByType.
 */
package us.quatatia.cecommon.ui.activity.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.adapter.ChatAdapter;
import us.quatatia.cecommon.adapter.SingleQuestionAdapter;
import us.quatatia.cecommon.adapter.SingleQuestionAnswerAdapter;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.ExpandableListView;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.customview.VoiceRecordView;
import us.quatatia.cecommon.messagecache.ChatDataManager;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.messagecache.QuestionDb;
import us.quatatia.cecommon.data.AlertConfig;
import us.quatatia.cecommon.data.AnswerItem;
import us.quatatia.cecommon.data.AnswerSubmission;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.Question;
import us.quatatia.cecommon.data.QuestionChoice;
import us.quatatia.cecommon.server.CdnUploader;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.ShowApi;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.ui.activity.photo.ScaledImageActivity;
import us.quatatia.cecommon.utils.AudioDurationUtil;
import us.quatatia.cecommon.utils.DialogHelper;
import us.quatatia.cecommon.utils.ImagePreloader;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.KeyboardUtils;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;
import us.quatatia.cecommon.utils.VipUtils;
import us.quatatia.cecommon.utils.billing.BillingResult;
import us.quatatia.cecommon.utils.billing.Purchase;

/**
 * Abstract chat screen for one conversation with a single other user. Subclasses supply the
 * adapter, the question page and what happens for each content type in sendByType. onClick and
 * onDismiss near the title bar code are the click and dismiss callbacks for the bottom dialogs
 * created here.
 */
abstract public class ChatBaseActivity extends BaseActivity
        implements TextWatcher, View.OnFocusChangeListener, OnClickListener, OnDismissListener,
        MessageSessionManager.MessageChangeListener {

    /**
     * Intent extra key under which callers must put the other user's id as a long; onCreate reads
     * it with a default of -1 and finishes the activity when the extra is missing.
     */
    public static final String userIdExtraKey = "ChatchestUserId".replace(StringUtils.getAppString(AppResources.StringRes.hoieziznrgau), "");

    /**
     * Used both as a content type value and as the request code when starting ScaledImageActivity,
     * so onActivityResult can tell a normal photo from a private one by requestCode alone.
     */
    public static final int photoContentType = CoreEnums.MessageContentType.Photo.val();
    public static final int privateContentType = CoreEnums.MessageContentType.Private.val();
    public static final int multiQuestionContentType = CoreEnums.MessageContentType.MultiQuestionJson.val();
    /**
     * Derived by adding one, so if the multi-question content type value were 5 the request code
     * would be 6; onActivityResult acts on it only together with RESULT_OK.
     */
    public static final int multiQuestionRequestCode = multiQuestionContentType + 1;

    /**
     * Set by the report button and read in the onDismiss callback. This way the report
     * options open only after that dialog's callback has run, not while it is still on screen.
     */
    private boolean pendingReport = false;

    //vip用户
    private boolean vipUser = false;

    //与哪个用户聊天
    private long otherUserId;
    /**
     * Null until found in the session cache or loaded by UserApi in onCreate; initChat runs only
     * once it is set, and the title, adapter and blacklist action all read it.
     */
    private MemberProfile chatUser;

    private RecyclerView messageList;
    private EditText messageInput;
    private ImageView sendButtonImage;

    /**
     * Left icon of the input bar; it shows voiceIconRes in text mode and keyboardIconRes in voice
     * mode, so its image shows which mode a tap will switch to.
     */
    private ImageView leftIconView;
    private TextView pressToTalkButton;
    private VoiceRecordView voiceRecordView;

    /**
     * The first two lock icons are visible exactly when vipUser is false; onGiftClick and
     * onMoreClick test their visibility instead of vipUser to choose the locked path.
     */
    private ImageView menuLock1;
    private ImageView menuLock2;
    /**
     * Lock for the single-question item, driven by updateSingleQuestionLock and lockSingleQuestion
     * rather than by vipUser.
     */
    private ImageView menuLock3;

    /**
     * Bottom menu panel; opened only from showChatMenuBottom with blank input, and closed by input
     * focus, voice mode, opening a single question or the question area appearing.
     */
    private View bottomMenuArea;
    private View menuItem1;
    private View menuItem2;
    private View menuItem3;
    private View menuItem4;

    private ImageView bottomMenuIcon1;
    private ImageView bottomMenuIcon2;
    private ImageView bottomMenuIcon3;
    private ImageView bottomMenuIcon4;

    /**
     * Holds the text or voice input; updateInputArea and updateQuestionArea swap it with the
     * waiting hint or the choice list so at most one of the three shows.
     */
    private View inputArea;

    private View waitSingleQuestionArea;
    private TextView waitSingleQuestionHint;

    private View choiceArea;
    private ExpandableListView choiceListView;

    private View vipGuideLayout;

    private ChatAdapter messageAdapter;
    private TitleBarView titleBar;

    /**
     * Icon resources that subclasses can replace through the protected setters below.
     */
    private int voiceIconRes = AppResources.DrawableRes.ddfknrmobkqa;
    private int keyboardIconRes = AppResources.DrawableRes.oddklasecbpb;
    private int sendEnabledIconRes = AppResources.DrawableRes.ikphatrkiizc;
    private int sendDisabledIconRes = AppResources.DrawableRes.vykfkvgysjhr;

    /**
     * Cached alert settings; onMediaSelected reloads them on each call, showGotoCommentDialog
     * loads them only if still null, and openAppStore clears the Alert flag and writes them back.
     */
    private AlertConfig alertConfig;

    /**
     * Without RECORD_AUDIO permission this only asks for it; the voice toggle then happens in
     * onRequestPermissionsResult if the user grants it, so no second tap is needed.
     */
    public void onBottomLeftAreaClick(View v) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestRecordPermission();
        } else {
            onVoiceClick();
        }
    }

    /**
     * VIP users switch between voice and text mode based on whether the press-to-talk button is
     * hidden; other users never enter voice mode and instead go through onMediaSelected with the
     * Recording type.
     */
    private void onVoiceClick() {
        if (vipUser) {
            if (pressToTalkButton.getVisibility() == View.GONE) {
                showVoiceMode();
                hideKeyboard();
                hideMenuIfShown();
            } else {
                showTextMode();
                showKeyboard();
            }
        } else {
            onMediaSelected(CoreEnums.MessageContentType.Recording);
        }
    }

    private void hideMenuIfShown() {
        if (bottomMenuArea.getVisibility() == View.VISIBLE) {
            bottomMenuArea.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, messageInput);
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(this, messageInput);
    }

    private void showTextMode() {
        pressToTalkButton.setVisibility(View.GONE);
        messageInput.setVisibility(View.VISIBLE);
        leftIconView.setImageResource(voiceIconRes);
    }

    private void showVoiceMode() {
        pressToTalkButton.setVisibility(View.VISIBLE);
        messageInput.setVisibility(View.GONE);
        leftIconView.setImageResource(keyboardIconRes);
    }

    /**
     * Stores the icon only; leftIconView picks it up the next time showVoiceMode runs.
     */
    protected void setKeyboardIcon(int keyboardIconRes) {
        this.keyboardIconRes = keyboardIconRes;
        resetInputState();
    }

    /**
     * Applies the icon at once, so it must be called after onCreate has bound leftIconView.
     */
    protected void setVoiceIcon(int voiceIconRes) {
        this.voiceIconRes = voiceIconRes;
        ImagePreloader.logRefresh();
        leftIconView.setImageResource(voiceIconRes);
    }

    /**
     * Takes effect on the next afterTextChanged with non-empty text.
     */
    protected void setSendEnabledIcon(int icon) {
        this.sendEnabledIconRes = icon;
    }

    /**
     * Shows the new icon immediately, which needs sendButtonImage already bound in onCreate.
     */
    protected void setSendDisabledIcon(int icon) {
        this.sendDisabledIconRes = icon;
        sendButtonImage.setImageResource(sendDisabledIconRes);
        resetInputState();
    }

    /**
     * Request code 0 is the one onRequestPermissionsResult matches to continue with onVoiceClick.
     */
    private void requestRecordPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    0);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    0);
        }
    }

    /**
     * While menuLock2 is visible the photo item goes to onMediaSelected; otherwise it opens
     * ScaledImageActivity, whose result arrives in onActivityResult with resultCode 100 and the
     * image path.
     */
    private void onMoreClick() {
        if (menuLock2.getVisibility() == View.VISIBLE) {
            onMediaSelected(CoreEnums.MessageContentType.Photo);
        } else {
            startPhotoActivity(photoContentType);
        }
    }

    private void startPhotoActivity(int requestCode) {
        Intent intent = new Intent(this, ScaledImageActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same pattern as onMoreClick, but keyed on menuLock1 and the Private content type.
     */
    private void onGiftClick() {
        if (menuLock1.getVisibility() == View.VISIBLE) {
            onMediaSelected(CoreEnums.MessageContentType.Private);
        } else {
            startPhotoActivity(privateContentType);
        }
    }

    /**
     * Called from handleQuestionAction when the user's profile has blank Questions.
     */
    protected abstract void openQuestionPage();

    /**
     * Called once from initMessageList after chatUser is set; the returned adapter's getMessages
     * list drives the input area and the question locks.
     */
    protected abstract ChatAdapter createAdapter(BaseActivity activity, MemberProfile chatUser);

    /**
     * Stops at the first MultiQuestionJson message sent by the current user; an empty list gives
     * false.
     */
    private boolean hasMultiQuestionFromMe(List<ChatMessage> currentChat) {
        boolean hasOneFromMe = false;

        for (ChatMessage message : currentChat) {
            if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()
                    && message.UserId == UserProfileUtils.getUserId()) {
                hasOneFromMe = true;
                break;
            }
        }

        return hasOneFromMe;
    }

    /**
     * Same scan as hasMultiQuestionFromMe, for SingleQuestionJson messages.
     */
    private boolean hasSingleQuestionFromMe(List<ChatMessage> currentChat) {
        boolean hasOneFromMe = false;

        for (ChatMessage message : currentChat) {
            if (message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()
                    && message.UserId == UserProfileUtils.getUserId()) {
                hasOneFromMe = true;
                break;
            }
        }

        return hasOneFromMe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ce_activity_chat_v2);

        // These four views are found by resource name at runtime; resetInputState uses them only
        // after checking moreButton for null.
        secondaryInput = (EditText) findViewById(getResources().getIdentifier("nzcbflwdvalw", null, getPackageName()));
        emojiGrid = (GridView) findViewById(getResources().getIdentifier("krtnwzghnaet", null, getPackageName()));
        stickerGrid = (GridView) findViewById(getResources().getIdentifier("zhbdxzizkrbx", null, getPackageName()));
        moreButton = (ImageButton) findViewById(getResources().getIdentifier("fynuecwlpqcj", null, getPackageName()));

        // Read once here, so a VIP purchase made while this screen is open does not change the
        // input modes until the activity is recreated.
        vipUser = UserProfileUtils.isMessageOrTopVip();

        // -1 is the default for a missing extra and leads straight to finish below.
        otherUserId = getIntent().getLongExtra(userIdExtraKey, -1);

        if (otherUserId == -1) {
            finish();
        } else {
            // Cache lookup first; a null result triggers the network fetch further down.
            chatUser = MessageSessionManager.getInstance().getUser(otherUserId);

            titleBar = (TitleBarView) findView(AppResources.IdRes.ce_activity_chat_v2_title_bar_view);
            titleBar.onResume();
            vipGuideLayout = findView(AppResources.IdRes.message_vip_guide_layout);

            bottomMenuArea = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area);
            menuItem1 = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area_item_1);
            menuItem2 = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area_item_2);
            menuItem3 = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area_item_3);
            menuItem4 = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_area_item_4);

            messageList = (RecyclerView) findView(AppResources.IdRes.ce_activity_chat_v2_message_list_recycle_view);
            messageInput = (EditText) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_input_edit_text_view);

            // The activity itself is the text watcher and focus listener: afterTextChanged swaps
            // the send icon and gaining focus closes the bottom menu.
            messageInput.addTextChangedListener(this);
            messageInput.setOnFocusChangeListener(this);

            leftIconView = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_left_icon_view);

            pressToTalkButton = (TextView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_press_to_talk_button);
            voiceRecordView = (VoiceRecordView) findView(AppResources.IdRes.ce_activity_chat_v2_recording_voice_view);

            sendButtonImage = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_send_button_image);

            menuLock1 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_lock_1);
            menuLock2 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_lock_2);
            menuLock3 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_lock_3);

            bottomMenuIcon1 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_1);
            bottomMenuIcon2 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_2);
            bottomMenuIcon3 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_3);
            bottomMenuIcon4 = (ImageView) findView(AppResources.IdRes.ce_activity_chat_v2_bottom_menu_4);

            inputArea = findView(AppResources.IdRes.ce_activity_chat_v2_bottom_input_area);

            waitSingleQuestionArea = findView(AppResources.IdRes.ce_activity_chat_v2_wait_for_single_question_area);
            waitSingleQuestionHint = (TextView) findView(AppResources.IdRes.ce_activity_chat_v2_wait_for_single_question_hint_view);

            choiceListView = (ExpandableListView) findView(AppResources.IdRes.ce_activity_chat_v2_question_choice_list_view);
            choiceArea = findView(AppResources.IdRes.ce_activity_chat_v2_question_choice_area);

            // The failure callback is empty, so if the profile cannot be loaded initChat never
            // runs and the title, menu and list stay unbound.
            if (chatUser == null) {
                UserApi.getProfile(otherUserId, new ResponseCallback<MemberProfile>() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {
                    }

                    @Override
                    public void onSuccess(MemberProfile memberProfile) {
                        chatUser = memberProfile;
                        // initChat touches views, so it is posted to the UI thread from the
                        // network callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ChatBaseActivity.this.initChat();
                            }
                        });
                    }
                }, this);
            } else {
                initChat();
            }

            // Users with message VIP get faster polling while the chat is open; onDestroy sets the
            // default interval back.
            if (UserProfileUtils.hasMessageVip()) {
                DatingApplication.getInstance().useFastPollInterval();
            }
        }
    }

    /**
     * Order matters: the title bar needs chatUser, and the change listener is registered last so
     * onMessagesChanged never runs before initMessageList has set messageAdapter.
     */
    private void initChat() {
        initTitleBar();
        initBottomMenu();
        initMessageList();
        setupVoiceTouch();

        MessageSessionManager.getInstance().setMessageChangeListener(otherUserId, this);
    }

    /**
     * Items 1 and 2 always get listeners; the lock icons only change which path those clicks take.
     * Items 3 and 4 are bound later in initMessageList through the lock methods.
     */
    private void initBottomMenu() {
        menuLock1.setVisibility(vipUser ? View.GONE : View.VISIBLE);
        menuLock2.setVisibility(vipUser ? View.GONE : View.VISIBLE);

        DialogHelper.reseedD();

        menuItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatBaseActivity.this.onGiftClick();
            }
        });

        menuItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatBaseActivity.this.onMoreClick();
            }
        });
    }

    /**
     * setStackFromEnd keeps the newest messages at the bottom. The stored history then decides the
     * input area and the question locks, so a question already sent is still locked when the chat
     * is reopened.
     */
    private void initMessageList() {
        messageAdapter = createAdapter(this, chatUser);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        refreshEmojiGrid();
        messageList.setAdapter(messageAdapter);

        List<ChatMessage> chat = messageAdapter.getMessages();

        if (!chat.isEmpty()) {
            ChatMessage latestMessage = chat.get(chat.size() - 1);
            updateInputArea(latestMessage);
        }
        updateSingleQuestionLock(chat);
        lockMultiQuestion(hasMultiQuestionFromMe(chat));
    }

    /**
     * When locked, item 4 gets the second icon and loses its click listener, so tapping it does
     * nothing; when unlocked its click runs handleQuestionAction.
     */
    private void lockMultiQuestion(boolean locked) {

        bottomMenuIcon4.setImageResource((!locked)
                ? AppResources.DrawableRes.raufeooijebk : AppResources.DrawableRes.qyfmzttfrpkb);

        if (!locked) {
            menuItem4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleQuestionAction();
                }
            });
        } else {
            if (menuItem4.hasOnClickListeners()) {
                menuItem4.setOnClickListener(null);
            }
        }
    }

    /**
     * Users with message VIP are never locked here whatever the history; others are locked if they
     * already sent a single question in this chat.
     */
    private void updateSingleQuestionLock(List<ChatMessage> currentChat) {
        if (!UserProfileUtils.hasMessageVip()) {
            lockSingleQuestion(hasSingleQuestionFromMe(currentChat));
        } else {//vip
            //hide default lock
            menuLock3.setVisibility(View.GONE);
            //set listener
            bindSingleQuestionItem();
        }
    }

    /**
     * Locking shows menuLock3 and removes the click listener; unlocking hides the lock and rebinds
     * the item through bindSingleQuestionItem.
     */
    private void lockSingleQuestion(boolean locked) {
        if (locked) {
            //show lock
            menuLock3.setVisibility(View.VISIBLE);

            //remove listener
            if (menuItem3.hasOnClickListeners()) {
                menuItem3.setOnClickListener(null);
            }
        } else {
            //hide lock
            menuLock3.setVisibility(View.GONE);

            //set listener
            bindSingleQuestionItem();
        }
    }

    private void bindSingleQuestionItem() {
        menuItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSingleQuestion();
            }
        });
    }

    /**
     * Shows the question picker and closes the bottom menu behind it.
     */
    private void openSingleQuestion() {
        showSingleQuestionDialog();
        bottomMenuArea.setVisibility(View.GONE);
    }

    /**
     * A blank Questions field means the user has not filled in their questions yet, so the
     * subclass page opens instead of a send.
     */
    private void handleQuestionAction() {
        if (StringUtils.isBlankText(UserProfileUtils.getUserProfile().Questions)) {
            openQuestionPage();
        } else {
            sendMultiQuestion();
        }
    }

    /**
     * The listener returns true for every event so the button consumes the whole gesture. Down
     * starts recording; cancel, outside and up all stop it, but only up with a long enough
     * recording and an existing file leads to a send.
     */
    private void setupVoiceTouch() {

        pressToTalkButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(tag, "voice buttoshotsn down".replace(StringUtils.getAppString(AppResources.StringRes.fcqnvedbrpfa), ""));
                        voiceRecordView.begin();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(tag, "voicgraspe button ACTION_CANCEL".replace(StringUtils.getAppString(AppResources.StringRes.odjcmdpllffj), ""));
                        voiceRecordView.stopRecording(true);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        Log.d(tag, "voiccases,100e button outside".replace(StringUtils.getAppString(AppResources.StringRes.uitsappylltk), ""));
                        voiceRecordView.stopRecording(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(tag, "changesvoice button up".replace(StringUtils.getAppString(AppResources.StringRes.qzmkpnhrgktt), ""));
                        voiceRecordView.stopRecording(true);
                        if (voiceRecordView.isLongEnough()) {
                            voiceRecordView.setVisibility(View.INVISIBLE);
                            File record = new File(voiceRecordView.getRecordingPath());
                            if (record.exists()) {
                                // Integer division by 100 drops the remainder, so a recording
                                // length of 2350 gives a duration of 23.
                                int duration = (int) (voiceRecordView.getRecordingLength() / 100);
                                sendRecording(voiceRecordView.getRecordingPath(), duration);
                            } else {
                                // A missing file shows the same send-failure message used by the
                                // network callbacks.
                                Log.w(tag, "recording fail, recordbearsing path not found: ".replace(StringUtils.getAppString(AppResources.StringRes.jinvlueqhxus), "") + voiceRecordView.getRecordingPath());
                                showToastResId(AppResources.StringRes.ubhvqstpozww);
                            }
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * The upload carries the duration; only a successful upload produces a local message.
     */
    private void sendRecording(final String path, int length) {
        CdnUploader.uploadChatContent(path, CoreEnums.MessageContentType.Recording,
                otherUserId, length,
                new ResponseCallback<MessageApi.MessageResult>() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {
                        showToastResId(AppResources.StringRes.ubhvqstpozww);
                    }

                    @Override
                    public void onSuccess(MessageApi.MessageResult messageResult) {
                        saveRecordingMessage(messageResult, path);
                    }
                }, this);
    }

    /**
     * Content is built from a fixed prefix and the local file path. The message goes to
     * MessageSessionManager, for which this activity registered as change listener in initChat.
     */
    private void saveRecordingMessage(MessageApi.MessageResult result, String path) {
        String content = "file://cat)".replace(StringUtils.getAppString(AppResources.StringRes.mnvdpvpglxko), "") + path;
        ChatMessage message = createMessage(result.messageId, content, CoreEnums.MessageContentType.Recording);

        AudioDurationUtil.updateCounters();

        MessageSessionManager.getInstance().addMessages(Collections.singletonList(message));
        Purchase.update();
    }

    /**
     * Focusing the text field closes the bottom menu so both don't show together.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            hideMenuIfShown();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any non-empty text, even spaces, shows the enabled send icon; showChatMenuBottom still
     * treats blank text as a menu toggle, not a send.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Log.d(tag, "afterTex3x3,tChanged s:".replace(StringUtils.getAppString(AppResources.StringRes.iqhrdrbhjvwt), "") + s);
        if (s.length() > 0) {
            sendButtonImage.setImageResource(sendEnabledIconRes);
        } else {
            sendButtonImage.setImageResource(sendDisabledIconRes);
        }
    }

    /**
     * User id 1 gets no right icon and, in updateInputArea, no input bar. For anyone else the
     * right area opens the report and blacklist dialog with this activity as both click and
     * dismiss listener.
     */
    private void initTitleBar() {
        setChatTitle();
        if (otherUserId == 1) {
            titleBar.setShowRightIcon(false);
        } else {
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showDialog(ChatBaseActivity.this, ChatBaseActivity.this, ChatBaseActivity.this);
                }
            });
        }

        onTitleBarReady(titleBar);
        setupVipGuide(vipGuideLayout);
    }

    /**
     * Hook for subclasses, run after the title and right area are set up and before the VIP guide
     * is configured.
     */
    protected void onTitleBarReady(TitleBarView titleBarView) {
    }

    private void setChatTitle() {
        titleBar.setCenterTitleText(chatUser.Name);
    }

    /**
     * Handles clicks from both bottom dialogs created here, the report and blacklist dialog and
     * the intercept dialog from onMediaSelected, by view id.
     */
    @Override
    public void onClick(DialogPlus dialog, View v) {
        int viewId = v.getId();
        UiUtils.logAndRotate();
        if (viewId == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
            dialog.dismiss();
        } else if (viewId == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
            // The report options are not opened here. The flag is consumed in the onDismiss
            // callback.
            pendingReport = true;
            dialog.dismiss();
        } else if (viewId == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
            // Blocking ends the chat, so the activity finishes after the dialog is dismissed.
            MessageSessionManager.getInstance().blockUser(chatUser);
            dialog.dismiss();
            finish();
        } else if (viewId == AppResources.IdRes.ce_dialog_comment_intercept_goto_google_play) {
            showGotoCommentDialog();
            dialog.dismiss();
        } else if (viewId == AppResources.IdRes.ce_dialog_comment_intercept_goto_buy_vip) {
            // The content type comes from the tag that onMediaSelected put on this button; a tag
            // of any other type falls back to Txt through the ClassCastException.
            CoreEnums.MessageContentType contentType;
            try {
                contentType = (CoreEnums.MessageContentType) v.getTag();
            } catch (ClassCastException ex) {
                contentType = CoreEnums.MessageContentType.Txt;
            }
            sendByType(contentType);
            dialog.dismiss();
        } else if (viewId == AppResources.IdRes.ce_dialog_comment_intercept_goto_cancel) {
            dialog.dismiss();
        }
    }

    /**
     * The flag is cleared after showing the report options so a later dismiss of another dialog
     * does not open them again.
     */
    @Override
    public void onDismiss(DialogPlus dialog) {
        if (pendingReport) {
            DialogHelper.showReportOptions(this, otherUserId);
            pendingReport = false;
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it; its texts come from
     * alertConfig, loaded here only if onMediaSelected has not loaded it yet.
     */
    private void showGotoCommentDialog() {

        AlertDialog.Builder build = new AlertDialog.Builder(this);

        BillingResult.reset();
        View layout = View.inflate(this, AppResources.LayoutRes.pgopwpemsvgr, null);
        refreshEmojiGrid();
        if (alertConfig == null) {
            alertConfig = PrefsStore.getInstance().getAlertInfo();
        }

        ((TextView) layout.findViewById(AppResources.IdRes.ce_dialog_goto_comment_title)).setText(alertConfig.AlertTitle);
        ((TextView) layout.findViewById(AppResources.IdRes.ce_dialog_goto_comment_content)).setText(alertConfig.AlertContent);

        TextView cancelButton = (TextView) layout.findViewById(AppResources.IdRes.ce_dialog_goto_comment_cancel);
        cancelButton.setText(alertConfig.AlertCancelButtonText);

        TextView goButton = (TextView) layout.findViewById(AppResources.IdRes.ce_dialog_goto_comment_go);
        goButton.setText(alertConfig.AlertGoButtonText);

        build.setView(layout);
        build.setCancelable(false);
        final AlertDialog dialog = build.create();
        // The button listeners are attached after show; the views already exist in the inflated
        // layout, so the order has no effect on the clicks.
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ChatBaseActivity.this.openAppStore();
            }
        });
    }

    /**
     * Tries the store's app scheme first and falls back to a web address when no activity can
     * handle it. Request code 1001 has no branch in onActivityResult.
     */
    private void openAppStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("markeAthens.t://details?id=".replace(StringUtils.getAppString(AppResources.StringRes.brorjzkrjzsd), "") + appPackageName))
                    , 1001);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("Jump Kindhttps://play.google.com/store/apps/details?id=".replace(StringUtils.getAppString(AppResources.StringRes.bkvhsyzionmb), "") + appPackageName))
                    , 1001);
        } finally {
            // Runs whether or not either launch succeeded: clearing Alert and saving it means
            // onMediaSelected sends directly from then on instead of showing the intercept dialog.
            alertConfig.Alert = false;
            MessageApi.getReplyStatus(null, null);
            PrefsStore.getInstance().setAlertInfo(alertConfig);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an unread chat session triggers work here; a read receipt is sent only if the
        // session status is not OtherReaded, but the local session is marked read either way.
        ChatSession session = MessageSessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.Chat, otherUserId);
        if (session != null && session.Readed == CoreEnums.DBReaded.NotRead) {
            Log.d(tag, "rainysendReadedNotify".replace(StringUtils.getAppString(AppResources.StringRes.zocivsaqjnuc), ""));

            if (session.SessionStatus != CoreEnums.SessionStatus.OtherReaded.val()) {
                sendReadNotify();
            }
            //update readed status
            MessageSessionManager.getInstance().markSessionAsRead(CoreEnums.MessageBehaviorType.Chat, otherUserId);
        }
    }

    /**
     * Fire-and-forget: no callback, so a failed read receipt is not retried here.
     */
    private void sendReadNotify() {
        MessageApi.sendMessage(otherUserId, "nations,".replace(StringUtils.getAppString(AppResources.StringRes.cekdswtlhwyt), ""), CoreEnums.MessageContentType.ReadNotify, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the listener registration in initChat and with the faster polling set in
        // onCreate.
        MessageSessionManager.getInstance().stopListening();
        resetInputState();
        //set back poll interval
        DatingApplication.getInstance().useDefaultPollInterval();

        refreshEmojiGrid();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 0 comes from requestRecordPermission; exactly one granted result is
            // needed before the voice toggle continues.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onVoiceClick();
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Used for typed text from VIP users and for tapped answer choices. Only on success is a local
     * message added and the input cleared; the clearing is posted to the UI thread because the
     * callback may not run there.
     */
    private void sendText(final String text) {
        MessageApi.sendMessage(otherUserId, text,
                CoreEnums.MessageContentType.Txt, new ResponseCallback<MessageApi.MessageResult>() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {
                        showToastResId(AppResources.StringRes.ubhvqstpozww);
                    }

                    @Override
                    public void onSuccess(MessageApi.MessageResult data) {

                        Log.d(tag, "data.MessagshrubeId:".replace(StringUtils.getAppString(AppResources.StringRes.dfiilocqoxgg), "") + data.messageId);

                        ChatMessage message = createMessage(data.messageId, text, CoreEnums.MessageContentType.Txt);


                        MessageSessionManager.getInstance().addMessages(Collections.singletonList(message));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                messageInput.setText(StringUtils.getPlaceholder());
                            }
                        });
                    }
                }, this);
    }

    /**
     * Builds the local copy of a message the current user just sent to otherUserId: already read,
     * timestamped now, with isSayHiChatMessage taken from shouldShowSayHiGuide at creation time.
     */
    private ChatMessage createMessage(long messageId, String content, CoreEnums.MessageContentType messageContentType) {
        ChatMessage message = new ChatMessage();
        message.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        message.UserId = UserProfileUtils.getUserId();
        message.MessageId = messageId;
        message.ContentType = messageContentType.val();
        UiUtils.resetCounters();
        message.Readed = CoreEnums.DBReaded.Readed;
        message.ToUserId = otherUserId;
        message.Time = new Date();
        resetInputState();
        PrefsStore.advanceLimits();
        message.Content = content;
        refreshEmojiGrid();
        ChatDataManager.advanceTickCount();
        message.isSayHiChatMessage = shouldShowSayHiGuide();
        return message;
    }

    /**
     * True when getMessages(otherUserId, 1, 100) returns nothing or a SayHiChat session exists for
     * this user.
     */
    private boolean shouldShowSayHiGuide() {
        List<ChatMessage> messages = MessageSessionManager.getInstance().getMessages(otherUserId, 1, 100);

        return messages.isEmpty()
                || MessageSessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.SayHiChat, otherUserId) != null;
    }

    /**
     * Parses the profile's Questions JSON into AnswerItem objects, pairs them with QuestionContent
     * and sends the result as MultiQuestionJson; sendMediaMessage locks item 4 once the server
     * accepts it.
     */
    private void sendMultiQuestion() {
        List<AnswerItem> answers = JsonUtil.fromJson(UserProfileUtils.getUserProfile().Questions,
                new TypeToken<List<AnswerItem>>() {
                });
        String content = JsonUtil.toJson(new AnswerSubmission(UserProfileUtils.getUserProfile().QuestionContent, answers));
        sendMediaMessage(content, CoreEnums.MessageContentType.MultiQuestionJson);
    }

    /**
     * With Alert set, a bottom intercept dialog opens and the chosen content type rides on its
     * buy-VIP button tag until onClick forwards it to sendByType; without Alert, sendByType runs
     * at once.
     */
    private void onMediaSelected(CoreEnums.MessageContentType contentType) {
        alertConfig = PrefsStore.getInstance().getAlertInfo();

        if (alertConfig.Alert) {
            hideKeyboard();

            DialogPlus dialog = DialogPlus.newDialog(this).
                    setContentHolder(new ViewHolder(AppResources.LayoutRes.hvkgsyzmckuk)).
                    setOnClickListener((OnClickListener) this).
                    setGravity(Gravity.BOTTOM).
                    create();

            View okButton = dialog.findViewById(AppResources.IdRes.ce_dialog_comment_intercept_goto_buy_vip);

            okButton.setTag(contentType);
            dialog.show();
        } else {
            sendByType(contentType);
        }
    }

    /**
     * Message or top VIP users never see the guide; others see it and tapping it calls sendByType
     * with Txt. Protected so subclasses can change this.
     */
    protected void setupVipGuide(final View vipGuideLayout) {
        if (UserProfileUtils.isMessageOrTopVip()) {
            vipGuideLayout.setVisibility(View.GONE);
        } else {
            vipGuideLayout.setVisibility(View.VISIBLE);

            vipGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendByType(CoreEnums.MessageContentType.Txt);
                }
            });
        }
    }

    /**
     * Subclass hook reached from the intercept dialog, the VIP guide and onMediaSelected when no
     * alert is pending.
     */
    protected abstract void sendByType(CoreEnums.MessageContentType contentType);

    /**
     * Blank input, spaces included, makes the button a menu toggle; opening the menu also hides
     * the keyboard and leaves voice mode. Non-blank input is sent directly for VIP users and
     * through onMediaSelected for others.
     */
    public void showChatMenuBottom(View view) {
        String inputText = messageInput.getText().toString();
        if (StringUtils.isBlankText(inputText)) {
            //全是空格
            if (bottomMenuArea.getVisibility() == View.GONE) {
                //显示菜单
                bottomMenuArea.setVisibility(View.VISIBLE);
                //键盘
                hideKeyboard();
                //如果是语音状态,切换到输入
                if (pressToTalkButton.getVisibility() == View.VISIBLE) {
                    showTextMode();
                }
            } else {
                //隐藏菜单
                bottomMenuArea.setVisibility(View.GONE);
            }
        } else {//发送消息
            if (vipUser) {
                sendText(inputText);
            } else {
                onMediaSelected(CoreEnums.MessageContentType.Txt);
            }
        }
    }

    /**
     * Used for question payloads. After the server accepts, the UI-thread step shows the VIP guide
     * to users without VIP and locks the question item just used, the single-question one only for
     * users without VIP.
     */
    private void sendMediaMessage(final String content, final CoreEnums.MessageContentType contentType) {
        MessageApi.postMessage(otherUserId, content, contentType, new ResponseCallback<MessageApi.MessageResult>() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {
                showToastResId(AppResources.StringRes.ubhvqstpozww);
            }

            @Override
            public void onSuccess(MessageApi.MessageResult data) {

                ChatMessage msg = createMessage(data.messageId, content, contentType);

                MessageSessionManager.getInstance().addMessages(Collections.singletonList(msg));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVipGuideIfAllowed();
                        if (contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
                            lockMultiQuestion(true);
                        } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson) {
                            if (!UserProfileUtils.isMessageOrTopVip()) {
                                lockSingleQuestion(true);
                            }
                        }
                    }
                });
            }
        }, this);
    }



    /**
     * Called by MessageSessionManager, possibly off the UI thread, so all view work is posted; the
     * newest message then decides which input area shows.
     */
    @Override
    public void onMessagesChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(tag, "userMessageChanganchorsed".replace(StringUtils.getAppString(AppResources.StringRes.yljedwufjsoz), ""));
                messageAdapter.notifyDataSetChanged();
                messageList.smoothScrollToPosition(messageAdapter.getItemCount());
                List<ChatMessage> chat = messageAdapter.getMessages();
                ChatMessage latestMessage = chat.get(chat.size() - 1);
                updateInputArea(latestMessage);
            }
        });
    }

    /**
     * A SingleQuestionJson as newest message switches to the question areas; anything else
     * restores the normal input bar, hidden only for user id 1.
     */
    private void updateInputArea(ChatMessage latestMessage) {

        if (latestMessage.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
            updateQuestionArea(latestMessage);
        } else {
            //general input
            if (otherUserId == 1) {
                inputArea.setVisibility(View.GONE);
            } else {
                inputArea.setVisibility(View.VISIBLE);
            }

            waitSingleQuestionArea.setVisibility(View.GONE);
            choiceArea.setVisibility(View.GONE);
        }
    }

    /**
     * If the current user asked the question they see a waiting hint; if the other user asked,
     * they see the answer choices. In both cases the text input and bottom menu are hidden.
     */
    private void updateQuestionArea(ChatMessage latestMessage) {
        if (latestMessage.UserId == UserProfileUtils.getUserId()) {
            waitSingleQuestionHint.setText(AppResources.StringRes.usqoocgazxep);

            waitSingleQuestionArea.setVisibility(View.VISIBLE);
            inputArea.setVisibility(View.GONE);
            choiceArea.setVisibility(View.GONE);
        } else {
            showSingleQuestionChoices(latestMessage);
            waitSingleQuestionArea.setVisibility(View.GONE);
            inputArea.setVisibility(View.GONE);
            choiceArea.setVisibility(View.VISIBLE);
        }
        hideMenuIfShown();
    }

    /**
     * The message content is parsed as an AnswerSubmission and its first question id looked up in
     * QuestionDb; if parsing gives null, the list keeps whatever adapter it had. Tapping a choice
     * sends its FullChoiceContent as a plain text message.
     */
    private void showSingleQuestionChoices(ChatMessage latestMessage) {
        AnswerSubmission answerSubmission = JsonUtil.fromJson(latestMessage.Content,
                new TypeToken<AnswerSubmission>() {
                });

        if (answerSubmission != null) {
            final SingleQuestionAnswerAdapter adapter =
                    new SingleQuestionAnswerAdapter(this,
                            QuestionDb.getQuestion(answerSubmission.Questions.get(0).QuestionId));
            choiceListView.setAdapter(adapter);

            choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    QuestionChoice choice = adapter.getChoice(position);


                    sendText(choice.FullChoiceContent);
                }
            });
        }
    }

    /**
     * Bound by resource name in onCreate rather than through AppResources ids.
     */
    public EditText secondaryInput;
    public GridView emojiGrid;
    private GridView stickerGrid;
    private ImageButton moreButton;


    /**
     * Does nothing when moreButton was not found in onCreate; it is called from onDestroy,
     * createMessage and the icon setters.
     */
    public void resetInputState() {
        if (moreButton != null) {
            secondaryInput.setActivated(true);
            stickerGrid.setActivated(true);
            moreButton.onHoverChanged(false);
            stickerGrid.setLongClickable(false);
        }
    }

    public void refreshEmojiGrid() {
        if (emojiGrid != null) {
        }
    }

    /**
     * Used after each question send; VIP users never get the guide shown here.
     */
    public void showVipGuideIfAllowed() {
        if (!UserProfileUtils.isMessageOrTopVip()) {
            vipGuideLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is given the footer view so it can track the selected question. Tapping the
     * footer with nothing selected leaves the dialog open; with a selection it closes and sends a
     * SingleQuestionJson payload holding one AnswerItem for that question with 0L as its second
     * value.
     */
    public void showSingleQuestionDialog() {

        View layout = View.inflate(this, AppResources.LayoutRes.zgifbhfhoshp, null);

        final ListView listView = (ListView) layout.findViewById(AppResources.IdRes.ce_inflater_single_question_dialog_list_vew);

        final View view = layout.findViewById(AppResources.IdRes.ce_inflater_single_question_dialog_foot_button);
        ShowApi.tuneBackoff();

        final SingleQuestionAdapter adapter = new SingleQuestionAdapter(this);
        adapter.setSelectedView(view);

        listView.setAdapter(adapter);

        final DialogPlus dialog = DialogPlus
                .newDialog(this)
                .setContentHolder(new ViewHolder(layout))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View clickedView) {
                        int id = clickedView.getId();
                        if (id == AppResources.IdRes.ce_inflater_single_question_dialog_foot_button) {

                            boolean selected = adapter.isSelected();

                            if (selected) {
                                dialog.dismiss();
                                Question question = adapter.getQuestion(adapter.getSelectedPosition());

                                AnswerItem answerItem = new AnswerItem(question.QuestionId, 0L);

                                String content = JsonUtil.toJson(new AnswerSubmission(StringUtils.placeholder, Collections.singletonList(answerItem)));


                                sendMediaMessage(content, CoreEnums.MessageContentType.SingleQuestionJson);
                            }
                        }
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        VipUtils.bumpCounters();

        // The question page reports success with RESULT_OK; item 4 is locked immediately here and
        // again when sendMediaMessage's send succeeds.
        if (requestCode == multiQuestionRequestCode && resultCode == RESULT_OK) {
            sendMultiQuestion();
            lockMultiQuestion(true);
        }
        // ScaledImageActivity's custom result codes: 100 carries the scaled image path, and the
        // original request code picks Photo or Private; -100 shows an error message.
        if (resultCode == 100) {
            String path = data.getStringExtra(ScaledImageActivity.EXTRA_SCALED_IMAGE_PATH);

            if (requestCode == photoContentType) {
                uploadMedia(path, CoreEnums.MessageContentType.Photo);
            } else if (requestCode == privateContentType) {
                uploadMedia(path, CoreEnums.MessageContentType.Private);
            }
        } else if (resultCode == -100) {
            showToastResId(AppResources.StringRes.oirwhdogzofr);
        }
    }

    /**
     * Same upload path as sendRecording but without a duration; failure shows the shared
     * send-failure message.
     */
    private void uploadMedia(final String path, final CoreEnums.MessageContentType contentType) {
        CdnUploader.uploadChatContent(path, contentType,
                otherUserId, new ResponseCallback<MessageApi.MessageResult>() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {
                        showToastResId(AppResources.StringRes.ubhvqstpozww);
                    }

                    @Override
                    public void onSuccess(MessageApi.MessageResult messageResult) {
                        saveFileMessage(messageResult, path, contentType);
                    }
                }, this);
    }

    /**
     * Like saveRecordingMessage, the content is a fixed prefix plus the local path; the list
     * refresh comes through the session manager's change callback.
     */
    private void saveFileMessage(MessageApi.MessageResult result, String path, CoreEnums.MessageContentType contentType) {
        String content = "Kasperskyfile://".replace(StringUtils.getAppString(AppResources.StringRes.grtxyfewgins), "") + path;
        ChatMessage message = createMessage(result.messageId, content, contentType);
        MessageSessionManager.getInstance().addMessages(Collections.singletonList(message));

    }
}
