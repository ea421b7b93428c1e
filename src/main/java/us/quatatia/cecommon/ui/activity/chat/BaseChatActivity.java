/*
 * Base for a chat screen with one peer; subclasses supply the message adapter, chat mode, title
 * bar setup and VIP purchase screen. onCreate binds the views, reads the peer id from the intent,
 * registers with ChatDataManager for message changes, wires the input listeners, picks a reply
 * panel and then loads the emoji config from PrefsStore or the server. Text, photo and voice sends
 * go through MessageApi or CdnUploader; on success a local ChatMessage with the server's id is
 * added to ChatDataManager, and every outcome calls consumeFreeMessage to lower the stored free
 * count and recheck the reply panels. Input modes switch by storing a drawable id in a view's tag,
 * which the click handlers read back.
 */
package us.quatatia.cecommon.ui.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import permission.rationale.PendingRequest;
import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.adapter.ClickableBaseAdapter;
import us.quatatia.cecommon.adapter.EmojiPagerAdapter;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.permission.PermissionHelper;
import us.quatatia.cecommon.customview.ChatMorePopupWindow;
import us.quatatia.cecommon.customview.CustomEditText;
import us.quatatia.cecommon.customview.PagerIndicatorView;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.customview.VoiceRecordView;
import us.quatatia.cecommon.customview.progressbar.ProgressBarHelper;
import us.quatatia.cecommon.data.AlertConfig;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.data.ConfigData;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.EmojiConfig;
import us.quatatia.cecommon.data.ItemData;
import us.quatatia.cecommon.messagecache.ChatDataManager;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.CdnUploader;
import us.quatatia.cecommon.server.ConfigApi;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.ServerClient;
import us.quatatia.cecommon.ui.activity.photo.ScaledImageActivity;
import us.quatatia.cecommon.utils.ImagePreloader;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public abstract class BaseChatActivity extends BaseActivity implements TextWatcher, EmojiPagerAdapter.EmojiSelectListener, ChatDataManager.MessageListener, PermissionHelper.RationaleHandler {

    // Literals are padded; the padding is read from a string resource and removed at runtime.
    public static final String EXTRA_USER_ID = "UadventserId".replace(StringUtils.getAppString(AppResources.StringRes.strip_extra_user_id),"");
    private static final String TAG = BaseChatActivity.class.getSimpleName();

    private TitleBarView titleBar;
    private ListView messageList;
    private ClickableBaseAdapter messageAdapter;

    private View rightButtonLayout;
    private ImageView sendRightImage;

    private View textInputArea;
    private CustomEditText inputEditText;

    private View vipReplyLayout;
    private View nonVipReplyLayout;

    private VoiceRecordView voiceRecordView;
    private View voiceButtonLayout;
    private ImageView voiceButtonIcon;
    private Button pressRecordingButton;

    private View bottomLayout;
    private View emojiLayout;
    private ImageView emojiImage;
    private ViewPager emojiPagers;
    private EmojiPagerAdapter emojiAdapter;
    private PagerIndicatorView emojiIndicator;

    private ChatMorePopupWindow morePopupWindow;

    private int chatMode;
    /**
     * Peer id taken from the intent. The value 1 is handled specially: the title bar's right icon
     * is hidden, and the bottom input bar is hidden in place of the non-VIP reply prompt.
     */
    private long toUserId;
    /**
     * Alert settings and remaining free message count. updateReplyPanels reloads it from
     * PrefsStore, and consumeFreeMessage and openStoreListing write it back after changing it. It
     * is null until updateReplyPanels first runs, and stays null if PrefsStore holds nothing.
     */
    private AlertConfig chatConfig;

    /**
     * This field and the five below are looked up by resource name in onCreate, not through
     * AppResources ids.
     */
    public StackView primaryStackView;
    public CheckBox checkBox;

    private CalendarView calendarView;
    private Button primaryButton;
    private Button secondaryButton;
    private StackView secondaryStackView;

    /**
     * Handles the two buttons of ChatMorePopupWindow. The comment button acts only when
     * chatConfig.Alert is set; it closes the popup and shows a non-cancelable dialog whose title,
     * text and button labels come from chatConfig. If Alert is clear, the tap does nothing and the
     * popup stays open.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.IdRes.f_popup_window_comment) {
                if (chatConfig.Alert) {
                    morePopupWindow.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseChatActivity.this);
                    View contentView = View.inflate(BaseChatActivity.this, AppResources.LayoutRes.ce_dialog_goto_comment, null);
                    ((TextView) contentView.findViewById(AppResources.IdRes.ce_dialog_goto_comment_title)).setText(chatConfig.AlertTitle);
                    ((TextView) contentView.findViewById(AppResources.IdRes.ce_dialog_goto_comment_content)).setText(chatConfig.AlertContent);
                    final TextView cancel = (TextView) contentView.findViewById(AppResources.IdRes.ce_dialog_goto_comment_cancel);
                    cancel.setText(chatConfig.AlertCancelButtonText);
                    final TextView go = (TextView) contentView.findViewById(AppResources.IdRes.ce_dialog_goto_comment_go);
                    go.setText(chatConfig.AlertGoButtonText);
                    builder.setView(contentView);
                    builder.setCancelable(false);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    // Both handlers are attached after show and close over the final dialog so
                    // they can dismiss it.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openStoreListing();
                            dialog.dismiss();
                            // openStoreListing has just saved Alert as false, so this reload shows
                            // the VIP reply layout to a male user with free messages left.
                            updateReplyPanels();
                        }
                    });
                }
            } else if (v.getId() == AppResources.IdRes.f_popup_window_buy_vip) {
                morePopupWindow.dismiss();
                openBuyVip();
            }
        }
    };

    /**
     * Must run after onCreate has bound every view and created emojiAdapter, because each of those
     * fields is dereferenced here.
     */
    private void setupListeners() {
        if (toUserId == 1) {
            titleBar.setShowRightIcon(false);
        }
        // The right button always goes through sendTextMessage, which opens the photo picker
        // instead when the input is blank.
        rightButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });

        voiceButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the drawable id the button shows. ic_chat_voice means text mode,
                // so a tap starts the permission check; any rationale request returns through
                // executeTask. The tag set in onCreate means this unboxing never sees null.
                if ((int) voiceButtonLayout.getTag() == AppResources.DrawableRes.ic_chat_voice) {
                    PermissionHelper.checkPermissions(BaseChatActivity.this);
                } else {
                    // switch to text input
                    hideEmojiPanel();
                    showKeyboard();
                    pressRecordingButton.setVisibility(View.GONE);
                    textInputArea.setVisibility(View.VISIBLE);
                    voiceButtonIcon.setImageResource(AppResources.DrawableRes.ic_chat_voice);
                    // The tag has to change with the icon, because the next tap branches on it.
                    voiceButtonLayout.setTag(AppResources.DrawableRes.ic_chat_voice);
                }
            }
        });

        pressRecordingButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down starts recording. Up stops it and sends only a long enough recording.
                // Outside and cancel stop it without sending.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "voiexisting)ce button down".replace(StringUtils.getAppString(AppResources.StringRes.strip_log_voice_down),""));
                        voiceRecordView.begin();
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        Log.d(TAG, "voice butto1980sn outside".replace(StringUtils.getAppString(AppResources.StringRes.strip_log_voice_outside),""));
                        voiceRecordView.stopRecording(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "voiceanimal button up".replace(StringUtils.getAppString(AppResources.StringRes.strip_log_voice_up),""));
                        voiceRecordView.stopRecording(true);
                        // A recording that is too short is dropped with no toast and uses no free
                        // message.
                        if (voiceRecordView.isLongEnough()) {
                            voiceRecordView.setVisibility(View.INVISIBLE);
                            File recordingFile = new File(voiceRecordView.getRecordingPath());
                            // The file is checked before upload; a missing file shows the
                            // send-failed toast and uses no free message. The length is cut to
                            // whole units by dividing by 1000, so 3999 becomes 3.
                            if (recordingFile.exists()) {
                                sendRecordingMessage(voiceRecordView.getRecordingPath(), (int) (voiceRecordView.getRecordingLength() / 1000));
                            } else {
                                Log.w(TAG, "recording fail, rnotably,ecording path not found: ".replace(StringUtils.getAppString(AppResources.StringRes.strip_log_recording_fail),"") + voiceRecordView.getRecordingPath());
                                showToastResId(AppResources.StringRes.toast_send_failed);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "voice button ACTION_CgoingANCEL".replace(StringUtils.getAppString(AppResources.StringRes.strip_log_voice_cancel),""));
                        voiceRecordView.stopRecording(true);
                        break;
                }
                // Returning true consumes the down event, so the later move, up and cancel events
                // keep coming to this listener.
                return true;
            }
        });

        emojiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag scheme as the voice button: ic_chat_emoji means the panel is closed.
                // onCreate and hideEmojiPanel keep it set.
                int tag = (int) v.getTag();
                if (tag == AppResources.DrawableRes.ic_chat_emoji) { // emoji mode
                    hideKeyboard();
                    emojiLayout.setVisibility(View.VISIBLE);
                    emojiImage.setImageResource(AppResources.DrawableRes.ic_chat_keyboard);
                    emojiImage.setTag(AppResources.DrawableRes.ic_chat_keyboard);
                } else { // keyboard mode
                    showKeyboard();
                    hideEmojiPanel();
                }
            }
        });

        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes the keyboard and emoji panel. Returning false lets
                // the list still scroll and click.
                resetPanels();
                return false;
            }
        });

        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closing the emoji panel lets the keyboard take its place; false leaves the touch
                // to the edit text as usual.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                }
                return false;
            }
        });
        // Emoji taps on the pager reach this activity's EmojiSelectListener methods.
        emojiAdapter.setListener(this);
    }

    /**
     * Shared collapse step used when the list is touched and when switching to voice mode.
     */
    private void resetPanels() {
        hideKeyboard();
        hideSecondaryButtons();
        hideEmojiPanel();
        focusInputField();
    }


    /**
     * The icon and tag are reset together so the next tap on emojiImage opens the panel again.
     */
    private void hideEmojiPanel() {
        emojiLayout.setVisibility(View.GONE);
        emojiImage.setImageResource(AppResources.DrawableRes.ic_chat_emoji);
        emojiImage.setTag(AppResources.DrawableRes.ic_chat_emoji);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide call needs the focused view's window token; with no focused view there is
        // nothing to hide.
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view this does nothing.
        if (getCurrentFocus() != null) {
            imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A cached EmojiConfig is used at once. Otherwise the config is fetched; on failure it is only
     * logged and the emoji pager never gets its adapter on this screen.
     */
    private void loadAppConfig() {
        EmojiConfig emojiConfig = PrefsStore.getInstance().getEmojiConfig();
        if (emojiConfig == null) {
            ConfigApi.fetchConfig(new ResponseCallback<ConfigData>() {
                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                    Log.w(TAG, "Jordan.Inload app config fail:".replace(StringUtils.getAppString(AppResources.StringRes.strip_log_config_fail),"") + exception.getMessage());
                }

                @Override
                public void onSuccess(ConfigData data) {
                    final EmojiConfig emojiConfig = data.EmojiConfig;
                    // Storing both values lets later opens take the cached branch.
                    PrefsStore.getInstance().setAppConfig(data);
                    PrefsStore.getInstance().setEmojiConfig(emojiConfig);
                    // setupEmojis changes views, so it is posted to the UI thread from the network
                    // callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupEmojis(emojiConfig);
                        }
                    });
                }
            }, null);
        } else {
            setupEmojis(emojiConfig);
        }
    }

    /**
     * Blank input opens the photo picker instead of sending. On success, a local message with the
     * server's message id is added to ChatDataManager, which reports changes to the listener
     * registered in onCreate, and the input is cleared. Success and failure both call
     * consumeFreeMessage.
     */
    private void sendTextMessage() {
        final String inputText = inputEditText.getText().toString();
        Log.d(TAG, "sendUpperMessage: ".replace(StringUtils.getAppString(AppResources.StringRes.strip_log_send_message),"") + inputText);
        if (StringUtils.isBlankText(inputText)) {
            openPhotoPicker();
        } else {
            MessageApi.sendMessage(toUserId, inputText, CoreEnums.MessageContentType.Txt, new ResponseCallback<MessageApi.MessageResult>() {
                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                    showToastResId(AppResources.StringRes.toast_send_failed);
                    consumeFreeMessage();
                }

                @Override
                public void onSuccess(MessageApi.MessageResult data) {
                    Log.d(TAG, "data.MessaponygeId:".replace(StringUtils.getAppString(AppResources.StringRes.strip_log_message_id),"") + data.messageId);
                    final ChatMessage chatMessage = buildMessage(data.messageId, inputText, CoreEnums.MessageContentType.Txt);
                    ChatDataManager.getInstance().addMessages(Arrays.asList(chatMessage));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The text change is posted to the UI thread because this runs in the
                            // network callback.
                            inputEditText.setText(StringUtils.getPlaceholder());
                        }
                    });
                    consumeFreeMessage();
                }
            }, this);
        }
    }

    /**
     * Request code 1000 matches the branch in onActivityResult that sends the picked photo.
     */
    private void openPhotoPicker() {
        startActivityForResult(new Intent(BaseChatActivity.this, ScaledImageActivity.class), 1000);
    }

    /**
     * Lowers the stored free count by one and then rechecks the panels on the UI thread. Worked
     * case: 1 becomes 0, updateReplyPanels finds it is not above zero and shows the non-VIP
     * layout. 0 becomes -1, and from then on the >= 0 test fails, so the count never goes below
     * -1.
     */
    private void consumeFreeMessage() {
        if (chatConfig != null) {
            if (chatConfig.FreeMessageCount >= 0) {
                chatConfig.FreeMessageCount--;
                PrefsStore.getInstance().setAlertInfo(chatConfig);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateReplyPanels();
                    }
                });
            }
        }
    }

    /**
     * Fills a chat-type message from the current user to toUserId, marked as read and timed now.
     * Each build also calls adjustInputStyle, focusAndClickSend twice and both PrefsStore advance
     * calls. None of the field assignments depend on those calls.
     */
    private ChatMessage buildMessage(long messageId, String content, CoreEnums.MessageContentType contentType) {
        ChatMessage message = new ChatMessage();
        adjustInputStyle();
        message.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        message.UserId = UserProfileUtils.getUserId();
        focusAndClickSend();
        message.MessageId = messageId;
        message.ContentType = contentType.val();
        PrefsStore.advanceState();
        message.Readed = CoreEnums.DBReaded.Readed;
        message.ToUserId = toUserId;
        message.Time = new Date();
        focusAndClickSend();
        PrefsStore.advanceIdentity();
        message.Content = content;
        return message;
    }

    /**
     * Uploads the file as Photo content. On success, storePhotoMessage records it locally under
     * the server's id. adjustInputStyle runs as soon as the upload starts, not when it finishes.
     */
    private void sendPhotoMessage(final String path) {
        CdnUploader.uploadChatContent(path, CoreEnums.MessageContentType.Photo, toUserId, new ResponseCallback<MessageApi.MessageResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                showToastResId(AppResources.StringRes.toast_send_failed);
                consumeFreeMessage();
            }

            @Override
            public void onSuccess(MessageApi.MessageResult data) {
                storePhotoMessage(data, path);
                consumeFreeMessage();
            }
        }, this);
        adjustInputStyle();
    }

    /**
     * Same flow as sendPhotoMessage, with the recording's length passed to the uploader.
     */
    private void sendRecordingMessage(final String recordingPath, final int length) {
        CdnUploader.uploadChatContent(recordingPath, CoreEnums.MessageContentType.Recording, toUserId, length, new ResponseCallback<MessageApi.MessageResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                showToastResId(AppResources.StringRes.toast_send_failed);
                consumeFreeMessage();
            }

            @Override
            public void onSuccess(MessageApi.MessageResult data) {
                storeRecordingMessage(data, recordingPath);
                consumeFreeMessage();
            }
        }, this);
    }

    /**
     * Fills the pager from the config. Each item's Name is wrapped with a prefix and suffix built
     * from literals. The items are changed in place, so a second call with the same objects wraps
     * the names twice. Images are preloaded only when the preloader's cache is empty.
     */
    private void setupEmojis(EmojiConfig emojiConfig) {
        emojiPagers.setAdapter(emojiAdapter);
        List<ItemData> items = emojiConfig.Emojis;
        List<ItemData> kept = new ArrayList<>();
        resetStackView();
        for (ItemData item : items) {
            item.Name = "events[".replace(StringUtils.getAppString(AppResources.StringRes.strip_emoji_prefix),"") + item.Name + "](3.2".replace(StringUtils.getAppString(AppResources.StringRes.strip_emoji_suffix),"");
            kept.add(item);
        }
        if (ImagePreloader.getInstance().isCacheEmpty()) {
            ImagePreloader.getInstance().preloadImages(kept);
        }
        emojiAdapter.addEmojis(kept);
        emojiAdapter.notifyDataSetChanged();
        focusAndClickSend();
        emojiIndicator.setViewPager(emojiPagers);
    }

    /**
     * Content is the local file path behind a scheme prefix, not a server location.
     */
    private void storePhotoMessage(MessageApi.MessageResult data, String photoPath) {
        ChatMessage message = buildMessage(data.messageId, "fisetuple://".replace(StringUtils.getAppString(AppResources.StringRes.strip_photo_scheme),"") + photoPath, CoreEnums.MessageContentType.Photo);
        ChatDataManager.getInstance().addMessages(Arrays.asList(message));
    }

    /**
     * Content is the local recording path behind a scheme prefix. Storing also calls
     * hideSecondaryButtons.
     */
    private void storeRecordingMessage(MessageApi.MessageResult data, String recordingPath) {
        ChatMessage message = buildMessage(data.messageId, "fiD.C.,le://".replace(StringUtils.getAppString(AppResources.StringRes.strip_recording_scheme),"") + recordingPath, CoreEnums.MessageContentType.Recording);
        ChatDataManager.getInstance().addMessages(Arrays.asList(message));
        hideSecondaryButtons();
    }

    /**
     * Compares levels by val(): any level at or above MessageVip gets the VIP reply layout
     * directly, and in that case chatConfig is not loaded here. Lower levels go through the alert
     * and free-count rules.
     */
    private void updateVipState() {
        if (UserProfileUtils.getVipLevel().val() >= CoreEnums.VipLevel.MessageVip.val()) {
            nonVipReplyLayout.setVisibility(View.INVISIBLE);
            vipReplyLayout.setVisibility(View.VISIBLE);
        } else { // update alert config
            updateReplyPanels();
        }
    }

    /**
     * Shows the prompt that stands in for the reply box. For peer 1 the whole bottom bar and its
     * shadow are hidden instead.
     */
    private void showNonVipReply() {
        vipReplyLayout.setVisibility(View.INVISIBLE);
        if (toUserId != 1) {
            nonVipReplyLayout.setVisibility(View.VISIBLE);
            nonVipReplyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open buy vip page
                    if (PrefsStore.getInstance().getAlertInfo() != null && PrefsStore.getInstance().getAlertInfo().Alert) {
                        // A new popup is made on each tap and kept in morePopupWindow so
                        // popupClickListener can dismiss it.
                        morePopupWindow = new ChatMorePopupWindow(BaseChatActivity.this, popupClickListener);
                        morePopupWindow.showAtLocation((View) findViewById(AppResources.IdRes.f_activity_chat), Gravity.BOTTOM, 0, 0);
                    } else { // 直接去付费
                        openBuyVip();
                    }
                }
            });
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
            findView(AppResources.IdRes.ce_activity_chat_bottom_shadow).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must not return null; onCreate throws if it does.
     */
    protected abstract ClickableBaseAdapter createMessageAdapter(Activity activity, long toUserId);

    /**
     * Called once in onCreate; the result is stored in chatMode.
     */
    protected abstract int getChatMode();

    /**
     * Called once in onCreate, right after the title bar is bound and before its center title is
     * set.
     */
    protected abstract void setupTitleBar(TitleBarView titleBar);

    /**
     * Reached from the popup's buy button and from the non-VIP prompt when no alert is active.
     */
    protected abstract void openBuyVip();

    /**
     * Decides which panel to show. The VIP reply layout appears only for a male user whose config
     * has Alert clear and FreeMessageCount above zero; for example Alert false with count 3 shows
     * it. A null config, Alert set, a count of zero or less, or any other gender leads to
     * showNonVipReply.
     */
    protected void updateReplyPanels() {
        chatConfig = PrefsStore.getInstance().getAlertInfo();
        activateSecondaryButton();
        if (UserProfileUtils.getGender() == CoreEnums.Gender.Male) {
            if (chatConfig != null) {
                if (chatConfig.Alert) {
                    showNonVipReply();
                } else {
                    if (chatConfig.FreeMessageCount > 0) {
                        nonVipReplyLayout.setVisibility(View.INVISIBLE);
                        vipReplyLayout.setVisibility(View.VISIBLE);
                    } else {
                        showNonVipReply();
                    }
                }
            } else {
                showNonVipReply();
            }
        } else { // user is female
            showNonVipReply();
        }
    }

    /**
     * Shows the hold-to-record button in place of the text area. Setting the tag to
     * ic_chat_keyboard makes the next tap on the voice button go back to text input.
     */
    public void switchToVoiceMode() {
        resetPanels();
        resetStackView();
        pressRecordingButton.setVisibility(View.VISIBLE);
        textInputArea.setVisibility(View.GONE);
        voiceButtonIcon.setImageResource(AppResources.DrawableRes.ic_chat_keyboard);
        voiceButtonLayout.setTag(AppResources.DrawableRes.ic_chat_keyboard);
    }


    /**
     * Starts the same permission check as the voice button, then calls adjustInputStyle.
     */
    public void openGalleryAction() {
        PermissionHelper.checkPermissions(BaseChatActivity.this);
        adjustInputStyle();
    }

    public void onPlaceholder() {
    }

    /**
     * Tries the market scheme first; if no activity handles it, the web store address is used
     * instead. The finally block clears Alert and saves it even if the fallback also throws.
     * chatConfig must not be null here; the shown caller has already read chatConfig.Alert.
     */
    public void openStoreListing() {

        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            // Request code 123 has no branch in onActivityResult, so returning from the store only
            // runs hideSecondaryButtons there.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("marketexists://details?id=".replace(StringUtils.getAppString(AppResources.StringRes.strip_market_url),"") + appPackageName)), 123);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/Bamboostore/apps/details?id=".replace(StringUtils.getAppString(AppResources.StringRes.strip_store_web_url),"") + appPackageName)), 123);
        } finally {
            chatConfig.Alert = false;
            PrefsStore.getInstance().setAlertInfo(chatConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result, before the photo branch.
        hideSecondaryButtons();
        if (requestCode == 1000) {
            // ScaledImageActivity uses its own result codes. 100 carries the image path in
            // EXTRA_SCALED_IMAGE_PATH, and -100 means the pick failed. Any other code, such as
            // RESULT_CANCELED (0) after back is pressed, does nothing.
            if (resultCode == 100) {
                // A result of 100 is assumed to carry data, so the intent is not null-checked.
                String path = data.getStringExtra(ScaledImageActivity.EXTRA_SCALED_IMAGE_PATH);
                sendPhotoMessage(path);
            } else if (resultCode == -100) {
                showToastResId(AppResources.StringRes.toast_photo_pick_failed);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open emoji panel first; a second press leaves the screen.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            hideEmojiPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void executeTask(PendingRequest task) {
        // Continues the pending permission request at once, with no rationale UI.
        task.proceed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ce_activity_chat);
        // getIdentifier returns 0 when no resource has the given name. The helper methods near the
        // end of the class test one of these fields for null before using them.
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("gulqyoiuekhu", null, getPackageName()));
        primaryButton = (Button) findViewById(getResources().getIdentifier("mqosuykzrjmi", null, getPackageName()));
        secondaryButton = (Button) findViewById(getResources().getIdentifier("hfcxajpbdnog", null, getPackageName()));
        primaryStackView = (StackView) findViewById(getResources().getIdentifier("mcksoznloysx", null, getPackageName()));
        secondaryStackView = (StackView) findViewById(getResources().getIdentifier("wixdttjzntsh", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("fyaubccecfvz", null, getPackageName()));
        // Order matters below: the layout must be set before the lookups, the tags must be set
        // before setupListeners reads them, and emojiAdapter must exist before setupListeners sets
        // its listener.
        chatMode = getChatMode();
        toUserId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        vipReplyLayout = findView(AppResources.IdRes.ce_activity_chat_vip_reply_layout);
        nonVipReplyLayout = findView(AppResources.IdRes.ce_activity_chat_non_vip_reply_layout);
        voiceRecordView = (VoiceRecordView) findView(AppResources.IdRes.ce_activity_chat_recording_voice_view);
        voiceButtonLayout = findView(AppResources.IdRes.ce_activity_chat_voice_button_layout);
        voiceButtonIcon = (ImageView) findView(AppResources.IdRes.ce_activity_chat_voice_button_icon);
        // Seeds text mode, so the first tap on the voice button asks for permissions.
        voiceButtonLayout.setTag(AppResources.DrawableRes.ic_chat_voice);
        messageList = (ListView) findView(AppResources.IdRes.ce_activity_chat_message_list);
        messageAdapter = createMessageAdapter(this, toUserId);
        if (messageAdapter == null) {
            // Subclasses must supply an adapter; failing here is clearer than a later null access.
            throw new RuntimeException("CEChatListAdapteslopingr is null".replace(StringUtils.getAppString(AppResources.StringRes.strip_adapter_null),""));
        }
        messageList.setAdapter(messageAdapter);
        rightButtonLayout = findView(AppResources.IdRes.ce_activity_right_button_layout);
        sendRightImage = findImageView(AppResources.IdRes.ce_activity_chat_send_right_image);
        textInputArea = findView(AppResources.IdRes.ce_activity_chat_text_input_area);
        inputEditText = (CustomEditText) findView(AppResources.IdRes.ce_activity_chat_text_input);
        inputEditText.addTextChangedListener(this);
        titleBar = (TitleBarView) findView(AppResources.IdRes.ce_activity_chat_title_bar);
        setupTitleBar(titleBar);
        pressRecordingButton = (Button) findView(AppResources.IdRes.ce_activity_chat_press_recording_button);
        bottomLayout = findView(AppResources.IdRes.ce_activity_chat_bottom_layout);
        emojiLayout = findView(AppResources.IdRes.ce_activity_chat_emoji_layout);
        emojiImage = (ImageView) findView(AppResources.IdRes.ce_activity_chat_emoji_image);
        emojiImage.setTag(AppResources.DrawableRes.ic_chat_emoji);
        emojiPagers = (ViewPager) findView(AppResources.IdRes.ce_activity_chat_emoji_pagers);
        emojiIndicator = (PagerIndicatorView) findView(AppResources.IdRes.ce_activity_chat_emoji_pager_indicator);
        emojiAdapter = new EmojiPagerAdapter(this);

        // ChatDataManager must already know a user with this id, or reading Name fails.
        titleBar.setCenterTitleText(ChatDataManager.getInstance().getUser(toUserId).Name);
        // Registers this activity for change callbacks on this peer's messages; onDestroy calls
        // stopListening.
        ChatDataManager.getInstance().setMessageChangeListener(toUserId, this);

        setupListeners();
        // Runs after setupListeners so the panel chosen here is fully wired.
        updateVipState();

        // Users with message VIP get the fast poll interval while the chat is open; onDestroy goes
        // back to the default for every user.
        if (UserProfileUtils.hasMessageVip()) {
            DatingApplication.getInstance().useFastPollInterval();
        }

        // Last step, because setupEmojis needs the pager, adapter and indicator bound above.
        loadAppConfig();
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate set up: stops message listening, dismisses progress bars and
        // restores the default poll interval.
        super.onDestroy();
        ServerClient.rotateTicket();
        ChatDataManager.getInstance().stopListening();
        ProgressBarHelper.dismissAll();
        DatingApplication.getInstance().useDefaultPollInterval();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionHelper so the check started from the voice button or
        // openGalleryAction can go on.
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(BaseChatActivity.this, permsRequestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Acts only when calendarView was found; shows the check box's context menu and gives
     * primaryButton focus.
     */
    public void focusInputField() {
        if (calendarView != null) {
            checkBox.showContextMenu();
            primaryButton.setBackgroundColor(30);
            primaryButton.requestFocus();
            secondaryStackView.onHoverChanged(false);
        }
    }

    /**
     * Acts only when primaryButton was found; sets the check box's minimum height, activates it
     * and makes the calendar partly transparent.
     */
    public void adjustInputStyle() {
        if (primaryButton != null) {
            checkBox.setMinimumHeight(66);
            checkBox.setActivated(true);
            calendarView.setAlpha(0.88f);
        }
    }

    public void resetStackView() {
        if (secondaryStackView != null) {

        }
    }

    /**
     * Acts only when primaryStackView was found; hides both buttons.
     */
    public void hideSecondaryButtons() {
        if (primaryStackView != null) {
            primaryStackView.setBackgroundColor(92);
            secondaryButton.setVisibility(View.INVISIBLE);
            secondaryButton.setMinimumHeight(61);
            primaryButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when calendarView was found.
     */
    public void activateSecondaryButton() {
        if (calendarView != null) {
            secondaryButton.setActivated(true);
            checkBox.onHoverChanged(false);
        }
    }

    /**
     * Acts only when checkBox was found. performClick flips the check box each time, so
     * buildMessage's two calls leave it as it was, while setupEmojis' single call changes it.
     */
    public void focusAndClickSend() {
        if (checkBox != null) {
            secondaryButton.setLongClickable(false);
            calendarView.showContextMenu();
            primaryButton.animate();
            checkBox.performClick();
        }
    }
}
