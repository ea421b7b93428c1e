/*
 * Shows one conversation with a chat partner in a RecyclerView. It mixes text, photo,
 * voice-recording and question messages with an optional profile card and a closing hint row. The
 * constructor loads the partner and a list of messages from MessageSessionManager. getItemCount,
 * getItemViewType and onBindViewHolder all use the same mapping from position to message, which
 * adds one extra row at each end unless partnerId is 1. Each message picks a left or right layout
 * by comparing its sender with the current user id. Subclasses supply the partner-click and
 * VIP-dialog reactions, and may hook into binding through the optional protected methods.
 */
package us.quatatia.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.List;

import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.R;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.AudioPlayerView;
import us.quatatia.cecommon.data.AnswerMessage;
import us.quatatia.cecommon.data.AnswerSubmission;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.Question;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.ServerClient;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.messagecache.QuestionDb;
import com.makeramen.roundedimageview.RoundedImageView;
import us.quatatia.cecommon.ui.activity.chat.ChatBaseActivity;
import us.quatatia.cecommon.ui.activity.photo.ImageDetailActivity;
import us.quatatia.cecommon.ui.activity.question.AnswerReviewActivity;
import us.quatatia.cecommon.ui.activity.question.MultiQuestionAnswerActivity;
import us.quatatia.cecommon.utils.AudioDurationUtil;
import us.quatatia.cecommon.utils.DateUtils;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.ProfileOptions;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * Subclasses must implement onPartnerClicked and showVipDialog, and may override onBindTextView,
 * onBindActionView and onSayHiSent to adjust the profile card's contact rows, its say-hi button,
 * or react after an intro message was sent.
 */
public abstract class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ChatAdapter.class.getSimpleName();
    protected Activity activity;
    private Context context;
    /**
     * Partner avatar URL used by every partner-side row and passed to the question and answer
     * screens; it stays empty until the constructor assigns it.
     */
    private String partnerIconUrl = "";
    /**
     * Compared with each message's UserId to decide whether the row is drawn on the right (mine)
     * or the left (partner).
     */
    private long currentUserId = 0l;
    private String myIconUrl = "";
    /**
     * The list the adapter reads. The row count, the say-hi button and both content lookups depend
     * on it, so whoever changes it must notify the adapter.
     */
    private List<ChatMessage> messages;
    private MemberProfile partner;
    /**
     * A partner id of 1 switches the adapter to plain message rows with no profile card and no
     * closing hint row.
     */
    protected long partnerId;

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; each value must stay unique and must map to the same holder class in both
     * switches.
     */
    private final int TYPE_PROFILE_CARD = 0;
    private final int TYPE_TEXT_LEFT = 1;
    private final int TYPE_PHOTO_LEFT = 2;
    private final int TYPE_AUDIO_LEFT = 3;
    private final int TYPE_QUESTION_LEFT = 4;
    private final int TYPE_TEXT_RIGHT = 5;
    private final int TYPE_PHOTO_RIGHT = 6;
    private final int TYPE_AUDIO_RIGHT = 7;
    private final int TYPE_QUESTION_RIGHT = 8;
    private final int TYPE_TIME_HINT = 9;
    private final int TYPE_HINT = 10;

    /**
     * Holder for the partner card at position 0. Tapping its content area behaves like tapping the
     * partner's avatar, and its button sends an intro message.
     */
    private class ProfileCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView headView;
        ImageView bigHeadIcon;
        TextView profileText;
        TextView contactWay1;
        TextView contactWay2;
        TextView contactWay3;
        TextView contactWay4;
        TextView sayHiButton;
        View contentView;

        private ProfileCardHolder(View itemView) {
            super(itemView);
            headView = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_head);
            bigHeadIcon = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_big_head_icon);
            profileText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_profile_text_view);
            contactWay1 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_1);
            contactWay2 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_2);
            contactWay3 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_3);
            contactWay4 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_4);
            sayHiButton = (TextView) itemView.findViewById(R.id.chat_say_hi_button);

            contentView = itemView.findViewById(R.id.chat_profile_card_content);
            // avatarClickListener is a field initialised with the adapter, so it already exists
            // when holders are created during binding.
            contentView.setOnClickListener(avatarClickListener);
            sayHiButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the say-hi button is wired to this listener. After the intro is handed to
            // MessageSessionManager, the subclass hook runs so it can update the screen.
            if(v.getId() == R.id.chat_say_hi_button) {
                MessageSessionManager.getInstance().sendIntroMessage(partner, true);
                onSayHiSent();
            }
        }
    }

    /**
     * Shared by the left and right text layouts; both must define these view ids.
     */
    private class TextHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView timeText;
        TextView contentText;

        private TextHolder(View itemView) {
            super(itemView);
            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            contentText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
        }
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView timeText;
        ImageView photoView;

        private PhotoHolder(View itemView) {
            super(itemView);
            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            photoView = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_photo);
        }
    }
    /**
     * Shared by both recording layouts. readStatusIcon marks an unplayed incoming recording, and
     * durationText shows whole seconds once the file has been downloaded.
     */
    private class AudioHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView timeText;
        AudioPlayerView audioPlayer;
        ImageView readStatusIcon;
        TextView durationText;

        private AudioHolder(View itemView) {
            super(itemView);
            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            audioPlayer = (AudioPlayerView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_audio_player);
            readStatusIcon = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_recording_read_statue);
            durationText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_recording_duration);
        }
    }

    /**
     * Used for both single and multi question messages. hintText is hidden for single questions
     * and becomes a tappable prompt for multi questions.
     */
    private class QuestionHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView timeText;
        TextView contentText;
        TextView hintText;

        private QuestionHolder(View itemView) {
            super(itemView);
            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            contentText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for answer rows, which show a centred time and a tappable hint instead of a bubble.
     */
    private class TimeHintHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView hintText;

        private TimeHintHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    private class HintHolder extends RecyclerView.ViewHolder {
        TextView hintText;

        private HintHolder(View itemView) {
            super(itemView);
            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * The activity doubles as the Context for inflating layouts and resolving strings, and it is
     * the target of every screen this adapter starts.
     */
    public ChatAdapter(BaseActivity activity, final MemberProfile partner) {
        this.activity = activity;
        this.context = activity;

        currentUserId = UserProfileUtils.getUserId();
        myIconUrl = UserProfileUtils.getUserProfile().IconUrl;

        partnerId = partner.Id;
        // The messages are fetched once here, so later changes only appear if the shared list
        // itself is changed.
        messages = MessageSessionManager.getInstance().getMessages(partnerId, 1, 100);
        try {
            this.partner = partner;
            partnerIconUrl = this.partner.IconUrl;
        } catch (Exception e) {
            // If setting the partner fails, the icon URL is made by removing a string resource's
            // text from a fixed literal.
            partnerIconUrl = "avoid in".replace(StringUtils.getAppString(R.string.filler_partner_icon), "");
        }

        // The return value is ignored; the call only asks the session manager to have the
        // partner's profile available.
        fetchPartner();
    }

    /**
     * Builds image options for the large head picture: cached in memory and on disk, decoded as
     * RGB_565, and showing a gendered default head while loading or when the URL is empty. Any
     * gender other than Male gets the female default.
     */
    private   DisplayImageOptions buildHeadOptions(CoreEnums.Gender gender) {
        return     new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(gender == CoreEnums.Gender.Male ? R.drawable.default_head_male : R.drawable.default_head_female)
                .showImageForEmptyUri(gender == CoreEnums.Gender.Male ? R.drawable.default_head_male : R.drawable.default_head_female)
        .build();
    }

    /**
     * Scans the loaded messages for an answer message (MultiQuestionAnswerJson) whose parsed
     * QuestionMessageId equals the given question message id, and returns that answer's raw JSON.
     * The first match wins; answers that fail to parse are skipped.
     */
    private String findAnswerContent(long questionMessageId) {
        for(ChatMessage chatMessage: messages) {
            if(chatMessage.ContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                AnswerMessage answer = JsonUtil.fromJson(chatMessage.Content, new com.google.gson.reflect.TypeToken<AnswerMessage>(){});
                if(answer != null && answer.QuestionMessageId == questionMessageId) {
                    return chatMessage.Content;
                }
            }
        }
        // With no matching answer, the result is a fixed literal with a string resource's text
        // removed from it.
        return "figure".replace(StringUtils.getAppString(R.string.filler_missing_answer), "");
    }

    private String formatTime(Date time) {
        return DateUtils.formatTime(time);
    }

    /**
     * Two extra rows surround the messages: for 3 messages the count is 5, with the profile card
     * at position 0, messages at 1 to 3 and the hint row at 4.
     */
    @Override
    public int getItemCount() {
        if(partnerId == 1) {
            return messages.size();
        } else {
            return messages.size() + 2;
        }
    }

    /**
     * Resolves the message for this position with the same offset as getItemViewType, then fills
     * the holder according to the view type. Holders are reused, so each branch must reset every
     * view it may have changed earlier.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatMessage message;
        if(partnerId == 1) {
            message = messages.get(position);
        } else {
            // The card and hint positions have no message, so an empty ChatMessage is used; their
            // binders do not read it.
            if(position == 0 || position == getItemCount() - 1/*there is a profile card at position 0*/) {
                message = new ChatMessage();
            } else {
                // Message index = position - 1 because of the profile card, so position 1 shows
                // messages.get(0).
                message = messages.get(position - 1);
            }
        }
        switch (getItemViewType(position)) {
            case TYPE_PROFILE_CARD: {
                bindProfileCard(holder);
                break;
            } case TYPE_TEXT_LEFT: {
                TextHolder textHolder = (TextHolder) holder;
                loadPartnerIcon(textHolder.headIcon);
                textHolder.contentText.setText(message.Content);
                textHolder.timeText.setText(DateUtils.formatTime(message.Time));
                // Draws the partner avatar a second time, with the same URL and options as
                // loadPartnerIcon above.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(partnerIconUrl, textHolder.headIcon, DisplayOptions.placeholderOptions);
                break;
            } case TYPE_PHOTO_LEFT: {
                final PhotoHolder photoHolder = (PhotoHolder) holder;
                loadPartnerIcon(photoHolder.headIcon);
                photoHolder.timeText.setText(DateUtils.formatTime(message.Time));
                photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPhotoViewer(photoHolder.photoView, message);
                    }
                });
                //load photo
                if(message.ContentType == CoreEnums.MessageContentType.Private.val()) {
                    // A Private photo is never loaded from the server; a local blurred drawable is
                    // shown instead. The drawable name ends in MessageId % 5, so MessageId 12
                    // picks variant 2 of five, and the same message always gets the same picture.
                    int defaultDrawableId = UiUtils.getDrawableId(context,
                            "chat_blur_89male_".replace(StringUtils.getAppString(R.string.filler_left_blur_default), "") + message.MessageId % 5);
                    // On the left, the partner's Gender (an int here) picks the female set; any
                    // other gender uses the default set.
                    int placeHolderDrawableId = partner.Gender == CoreEnums.Gender.Female.val()
                            ? UiUtils.getDrawableId(context,
                            "chslightlyat_blur_".replace(StringUtils.getAppString(R.string.filler_left_blur_female), "") + message.MessageId % 5)
                            : defaultDrawableId;
                    photoHolder.photoView.setImageResource(placeHolderDrawableId);
                } else if(message.ContentType == CoreEnums.MessageContentType.Photo.val()) {
                    // Only Photo messages load their Content URL as an image; the click listener
                    // set above still opens the viewer for both kinds.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(message.Content, photoHolder.photoView, DisplayOptions.plainOptions);
                }
                break;
            } case TYPE_AUDIO_LEFT: {
                final AudioHolder audioHolder = (AudioHolder) holder;
                loadPartnerIcon(audioHolder.headIcon);
                audioHolder.timeText.setText(formatTime(message.Time));
                // The dot stays visible only while the incoming recording is NotRead; it is
                // cleared again when playback starts.
                if(message.Readed == CoreEnums.DBReaded.NotRead) {
                    audioHolder.readStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    audioHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                }
                // The audio file is downloaded asynchronously. On failure the duration text and
                // player stay as they were. The player remembers its message, so a download that
                // ends after the row was reused for another message leaves the row alone.
                audioHolder.audioPlayer.setTag(message);
                ServerClient.downloadFile(message.Content, new ResponseCallback<String>() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {

                    } @Override
                    public void onSuccess(final String url) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (audioHolder.audioPlayer.getTag() != message) {
                                    return;
                                }
                                try {
                                    long duration = AudioDurationUtil.getAudioDuration(context, url);
                                    // The duration is in milliseconds and is cut to whole seconds
                                    // before a suffix is appended; 4500 ms shows as 4.
                                    audioHolder.durationText.setText(String.valueOf(duration / 1000) + "'actions,".replace(StringUtils.getAppString(R.string.filler_duration_left), ""));
                                } catch (Exception e) {
                                    audioHolder.durationText.setVisibility(View.INVISIBLE);
                                }
                                // The player only gets its source after a successful download, so
                                // until then a reused row keeps whatever the earlier message set.
                                audioHolder.audioPlayer.setAudioSource(url, true);
                                audioHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.sound_anim_end_left);
                                audioHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });
                    }
                }, null);
                    // Registered right away rather than after the download. Starting playback
                    // hides the unread dot and marks the message read in the session manager by
                    // its sender and message id.
                    audioHolder.audioPlayer.setAudioStatusListener(new AudioPlayerView.AudioStatusListener() {
                        @Override
                        public void onPlaying() {
                            audioHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                            MessageSessionManager.getInstance().markMessageRead(message.UserId, message.MessageId);
                        } @Override
                        public void onPaused() {

                        } @Override
                        public void onIdle() {

                        }
                    });
                break;
            } case TYPE_QUESTION_LEFT: {
                final QuestionHolder questionHolder = (QuestionHolder) holder;
                loadPartnerIcon(questionHolder.headIcon);
                questionHolder.timeText.setText(formatTime(message.Time));
                if(message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    AnswerSubmission singleSubmitEntity = JsonUtil.fromJson(message.Content, new com.google.gson.reflect.TypeToken<AnswerSubmission>(){});
                    if(singleSubmitEntity != null) {
                        // Only the first question of the submission is shown; its title comes from
                        // the local QuestionDb by id.
                        Question question = QuestionDb.getQuestion(singleSubmitEntity.Questions.get(0).QuestionId);
                        questionHolder.hintText.setVisibility(View.GONE);
                        questionHolder.contentText.setText(question.QuestionTitle);
                    }
                } else if(message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    // Multi questions get a tappable hint; the left-side hint string is used
                    // because the partner sent it.
                    bindQuestionCard(holder, message, R.string.chat_multi_question_hint_left);
                }
                break;
            } case TYPE_TEXT_RIGHT: {
                TextHolder textHolder = (TextHolder) holder;
                loadMyIcon(textHolder.headIcon);
                textHolder.contentText.setText(message.Content);
                textHolder.timeText.setText(DateUtils.formatTime(message.Time));
                // Draws my avatar again with the rounded options after loadMyIcon has requested it
                // with the circular options.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(myIconUrl, textHolder.headIcon, DisplayOptions.roundedOptions);
                break;
            } case TYPE_PHOTO_RIGHT: {
                final PhotoHolder photoHolder = (PhotoHolder) holder;
                loadMyIcon(photoHolder.headIcon);
                photoHolder.timeText.setText(DateUtils.formatTime(message.Time));
                photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPhotoViewer(photoHolder.photoView, message);
                    }
                });
                //load photo
                if(message.ContentType == CoreEnums.MessageContentType.Private.val()) {
                    int defaultDrawableId = UiUtils.getDrawableId(context,
                            "chatcreates_blur_male_".replace(StringUtils.getAppString(R.string.filler_right_blur_default), "") + message.MessageId % 5);
                    // On the right, the blur set depends on the current user's gender, not the
                    // partner's.
                    int placeHolderDrawableId = UserProfileUtils.getGender() == CoreEnums.Gender.Female
                            ? UiUtils.getDrawableId(context,
                            "ch49at_blur_".replace(StringUtils.getAppString(R.string.filler_right_blur_female), "") + message.MessageId % 5)
                            : defaultDrawableId;
                    photoHolder.photoView.setImageResource(placeHolderDrawableId);
                } else if(message.ContentType == CoreEnums.MessageContentType.Photo.val()) {
                    // My own photos use the rounded image options, while the partner's use the
                    // plain ones.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(message.Content, photoHolder.photoView, DisplayOptions.roundedOptions);
                }
                break;
            } case TYPE_AUDIO_RIGHT: {
                final AudioHolder audioHolder = (AudioHolder) holder;
                loadMyIcon(audioHolder.headIcon);
                audioHolder.timeText.setText(formatTime(message.Time));
                // My own recordings never show the unread dot, and no status listener is attached,
                // so playing them marks nothing read.
                audioHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                // As on the left side, a duration that cannot be read only hides the duration
                // text, and a download for a message this row no longer shows is ignored.
                audioHolder.audioPlayer.setTag(message);
                ServerClient.downloadFile(message.Content, new ResponseCallback<String>() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {

                    }

                    @Override
                    public void onSuccess(final String url) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (audioHolder.audioPlayer.getTag() != message) {
                                    return;
                                }
                                try {
                                    long duration = AudioDurationUtil.getAudioDuration(context, url);
                                    audioHolder.durationText.setText(String.valueOf(duration / 1000) + "'Vegas.".replace(StringUtils.getAppString(R.string.filler_duration_right), ""));
                                } catch (Exception e) {
                                    audioHolder.durationText.setVisibility(View.INVISIBLE);
                                }
                                audioHolder.audioPlayer.setAudioSource(url, true);
                                audioHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.sound_anim_end_right);
                                audioHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });
                    }
                }, null);
                break;
            } case TYPE_QUESTION_RIGHT: {
                final QuestionHolder questionHolder = (QuestionHolder) holder;
                loadMyIcon(questionHolder.headIcon);
                // The time is set for both kinds. For multi-questions, bindQuestionCard fills the
                // content and hint.
                if(message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    AnswerSubmission singleSubmitEntity = JsonUtil.fromJson(message.Content, new com.google.gson.reflect.TypeToken<AnswerSubmission>(){});
                    if(singleSubmitEntity != null) {
                        Question question = QuestionDb.getQuestion(singleSubmitEntity.Questions.get(0).QuestionId);
                        questionHolder.timeText.setText(formatTime(message.Time));
                        questionHolder.hintText.setVisibility(View.GONE);
                        questionHolder.contentText.setText(question.QuestionTitle);
                    }
                } else if(message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    questionHolder.timeText.setText(formatTime(message.Time));
                    // The right-side hint string is passed; the click handler inside
                    // bindQuestionCard only acts when the message was sent to the current user, so
                    // tapping my own question does nothing.
                    bindQuestionCard(holder, message, R.string.chat_multi_question_hint_right);
                }
                break;
            }
            case TYPE_TIME_HINT: {
                // Answer messages (TYPE_TIME_HINT) get the time plus a hint that opens the answer
                // review screen.
                bindMultiAnswer(holder, message);
                break;
            }
            case TYPE_HINT: {
                // Describes the latest message in the session rather than anything stored at this
                // position.
                bindHintMessage(holder);
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Maps a position to a layout. The card and hint positions are answered before any message is
     * read. Answers are centred whoever sent them; other types split into right (sender is the
     * current user) or left.
     */
    @Override
    public int getItemViewType(int position) {
        final ChatMessage message;
        if(partnerId == 1) {
            message = messages.get(position);
        } else {
            if(position == 0) {
                return TYPE_PROFILE_CARD;
            } else if(position == getItemCount() - 1/*there is a profile card at position 0*/) {
                return TYPE_HINT;
            } else {
                message = messages.get(position - 1);
            }
        }
        // valueOf converts the stored int content type to the enum used by the comparisons below.
        final CoreEnums.MessageContentType type = CoreEnums.MessageContentType.valueOf(message.ContentType);
        // Checked before the sender test, so my answers and the partner's answers share one
        // layout.
        if(type == CoreEnums.MessageContentType.MultiQuestionAnswerJson) {
            return TYPE_TIME_HINT;
        } else if(message.UserId == currentUserId) {
            if(type == CoreEnums.MessageContentType.Txt) {
                return TYPE_TEXT_RIGHT;
            } else if(type == CoreEnums.MessageContentType.Photo || type == CoreEnums.MessageContentType.Private) {
                return TYPE_PHOTO_RIGHT;
            } else if(type == CoreEnums.MessageContentType.Recording) {
                return TYPE_AUDIO_RIGHT;
            } else if(type == CoreEnums.MessageContentType.SingleQuestionJson || type == CoreEnums.MessageContentType.MultiQuestionJson) {
                return TYPE_QUESTION_RIGHT;
            }
        } else {
            if(type == CoreEnums.MessageContentType.Txt) {
                return TYPE_TEXT_LEFT;
            } else if(type == CoreEnums.MessageContentType.Photo || type == CoreEnums.MessageContentType.Private) {
                return TYPE_PHOTO_LEFT;
            } else if(type == CoreEnums.MessageContentType.Recording) {
                return TYPE_AUDIO_LEFT;
            } else if(type == CoreEnums.MessageContentType.SingleQuestionJson || type == CoreEnums.MessageContentType.MultiQuestionJson) {
                return TYPE_QUESTION_LEFT;
            }
        }
        // Any content type not listed above, whoever sent it, ends up here and is drawn as a
        // partner text bubble.
        return TYPE_TEXT_LEFT;
    }


    /**
     * Inflates one layout per view type. Left and right variants share holder classes, so their
     * layouts must use the same view ids. An unknown type leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_PROFILE_CARD: {
                // Inflating with a null parent means the layout's root layout parameters are not
                // applied against the RecyclerView.
                contentView = View.inflate(context, R.layout.inflater_chat_profile_card, null);
                holder = new ProfileCardHolder(contentView);
                break;
            } case TYPE_TIME_HINT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_time_hint, null);
                holder = new TimeHintHolder(contentView);
                break;
            } case TYPE_HINT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_hint, null);
                holder = new HintHolder(contentView);
                break;
            } case TYPE_TEXT_LEFT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_left_text, null);
                holder = new TextHolder(contentView);
                break;
            } case TYPE_PHOTO_LEFT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_left_photo, null);
                holder = new PhotoHolder(contentView);
                break;
            } case TYPE_AUDIO_LEFT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_left_recording, null);
                holder = new AudioHolder(contentView);
                break;
            } case TYPE_QUESTION_LEFT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_left_question, null);
                holder = new QuestionHolder(contentView);
                break;
            } case TYPE_TEXT_RIGHT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_right_text, null);
                holder = new TextHolder(contentView);
                break;
            } case TYPE_PHOTO_RIGHT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_right_photo, null);
                holder = new PhotoHolder(contentView);
                break;
            } case TYPE_AUDIO_RIGHT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_right_recording, null);
                holder = new AudioHolder(contentView);
                break;
            } case TYPE_QUESTION_RIGHT: {
                contentView = View.inflate(context, R.layout.inflater_chat_v2_right_question, null);
                holder = new QuestionHolder(contentView);
                break;
            }
        }
        return holder;
    }

    /**
     * Users below DiamondVip may only open ordinary Photo messages; for any other type the
     * subclass shows its VIP dialog and nothing opens. Otherwise it starts ImageDetailActivity
     * with the image URL and the thumbnail's screen position and size.
     */
    private void openPhotoViewer(View photoView, ChatMessage message) {
        if(UserProfileUtils.getUserProfile().VipLevel < CoreEnums.VipLevel.DiamondVip.val()) {
            if(message.ContentType == CoreEnums.MessageContentType.Photo.val()) {

            } else {
                showVipDialog();
                return;
            }
        }

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        final int[] location = new int[2];
        // Position and size come from the tapped thumbnail at click time, in screen coordinates.
        photoView.getLocationOnScreen(location);

        final int width = photoView.getWidth();
        final int height = photoView.getHeight();

        Bundle bundle = new Bundle();
        bundle.putString(ImageDetailActivity.EXTRA_IMAGE_URL, message.Content);
        bundle.putInt(ImageDetailActivity.EXTRA_IMAGE_X, location[0]);
        bundle.putInt(ImageDetailActivity.EXTRA_IMAGE_Y, location[1]);
        bundle.putInt(ImageDetailActivity.EXTRA_IMAGE_WIDTH, width);
        bundle.putInt(ImageDetailActivity.EXTRA_IMAGE_HEIGHT, height);

        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Zero animations switch off the default transition between the chat and the image screen.
        activity.overridePendingTransition(0, 0);
    }

    private void loadMyIcon(ImageView headIcon) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(myIconUrl, headIcon, DisplayOptions.circularOptions);
    }

    /**
     * The avatar becomes clickable only when the partner's id is not 1; otherwise the listener
     * from an earlier binding stays on a reused view.
     */
    private void loadPartnerIcon(ImageView headIcon) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(partnerIconUrl, headIcon, DisplayOptions.placeholderOptions);
        if(partner.Id != 1) {
            headIcon.setOnClickListener(avatarClickListener);
        }
    }

    /**
     * Fills one contact row of the profile card. Users below DiamondVip see a locked text built
     * from chat_contact_locked with three tokens replaced; Diamond users see the partner's value,
     * or chat_contact_empty when StringUtils treats it as a placeholder. The chosen text is
     * inserted into the row's format string.
     */
    private void setContactText(TextView textView, String info, int format) {
        if(UserProfileUtils.getUserProfile().VipLevel < CoreEnums.VipLevel.DiamondVip.val()) {
            String formatString = context.getString(R.string.chat_contact_locked);
            // Each token and each replacement is a fixed literal with a string resource's text
            // removed from it.
            formatString = formatString.replace("jlnlrnlgbujsymptomsj".replace(StringUtils.getAppString(R.string.filler_contact_key_1), ""),
                    "Shuowen".replace(StringUtils.getAppString(R.string.filler_contact_value_1), ""));
            formatString = formatString.replace("nmaapgzjcutqubt".replace(StringUtils.getAppString(R.string.filler_contact_key_2), ""),
                    "Blue".replace(StringUtils.getAppString(R.string.filler_common_replacement), ""));
            formatString = formatString.replace("wasfbmc1967wbhrv".replace(StringUtils.getAppString(R.string.filler_contact_key_3), ""),
                    "natal".replace(StringUtils.getAppString(R.string.filler_contact_value_3), ""));
            setTextWithArgs(textView, format, formatString);
        } else {
            if(StringUtils.isPlaceholder(info)) {
                setTextWithArgs(textView, format, context.getString(R.string.chat_contact_empty));
            } else {
                setTextWithArgs(textView, format, info);
            }
        }
        // Runs after the text is set, so a subclass can restyle the final row.
        onBindTextView(textView);
    }

    protected void onBindTextView(TextView textView){}

    /**
     * Called with the partner profile when the avatar or the profile card content is tapped.
     */
    protected abstract void onPartnerClicked(MemberProfile partnerProfile);


    /**
     * Receives the say-hi button after its visibility has been set, so an override can change it
     * further.
     */
    protected void onBindActionView(TextView actionView) {

    }

    /**
     * Runs after the say-hi button has passed the intro message to MessageSessionManager.
     */
    protected void onSayHiSent() {

    }

    /**
     * One listener shared by the card content and every partner avatar; it always reports the
     * constructor's partner.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
           @Override
        public void onClick(View view) {
            onPartnerClicked(partner);
        }
    };

    /**
     * Fills the profile card from the partner profile: small and large avatars, summary text and
     * four contact rows. The say-hi button appears only while no messages are loaded.
     */
    private void bindProfileCard(RecyclerView.ViewHolder holder) {
        ProfileCardHolder profileCardHolder = (ProfileCardHolder)holder;

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(partnerIconUrl, profileCardHolder.headView, DisplayOptions.placeholderOptions);
        // The large picture's fallback depends on the partner's gender, converted from its stored
        // int.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(partner.BigIconUrl, profileCardHolder.bigHeadIcon, buildHeadOptions(CoreEnums.Gender.valueOf(partner.Gender)));

        profileCardHolder.profileText.setText(ProfileOptions.buildProfileSummary(partner));

        setContactText(profileCardHolder.contactWay1, partner.ContactA, R.string.chat_contact_format_1);
        setContactText(profileCardHolder.contactWay2, partner.ContactB, R.string.chat_contact_format_2);
        setContactText(profileCardHolder.contactWay3, partner.ContactC, R.string.chat_contact_format_3);
        setContactText(profileCardHolder.contactWay4, partner.ContactOther, R.string.chat_contact_format_4);

        // Uses the list loaded in the constructor, so the button stays visible until that list
        // gains an entry and the card is bound again.
        if(messages.isEmpty()) {
            profileCardHolder.sayHiButton.setVisibility(View.VISIBLE);
        } else {
            profileCardHolder.sayHiButton.setVisibility(View.GONE);
        }
        onBindActionView(profileCardHolder.sayHiButton);
    }

    /**
     * Asks the session manager rather than reading the loaded list, so the closing hint follows
     * the session's latest message.
     */
    private ChatMessage findLastMessage() {
        return MessageSessionManager.getInstance().getLastMessage(partnerId);
    }

    /**
     * The argument is passed to getString as a single format argument for the resource.
     */
    private void setTextWithArgs(TextView textView, int formatStringRes, String formatArg) {
        textView.setText(context.getString( formatStringRes,formatArg));
    }

    /**
     * Shows a multi question card: the submission's Content text, or a default string when parsing
     * fails or the text is blank, plus a visible hint from the given resource. Tapping the hint
     * either reviews a finished answer or starts answering.
     */
    private void bindQuestionCard(RecyclerView.ViewHolder holder, final ChatMessage message, int formatStringRes) {
        QuestionHolder questionHolder = (QuestionHolder)holder;
        final AnswerSubmission entity = JsonUtil.fromJson(message.Content, new com.google.gson.reflect.TypeToken<AnswerSubmission>(){});

        if(entity != null && !StringUtils.isBlankText(entity.Content)) {
            questionHolder.contentText.setText(entity.Content);
        } else {
            questionHolder.contentText.setText(R.string.chat_multi_question_default);
        }
        questionHolder.hintText.setVisibility(View.VISIBLE);
        questionHolder.hintText.setText(formatStringRes);
        questionHolder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the recipient can act; for messages the current user sent, the tap does
                // nothing.
                if(message.ToUserId == currentUserId) {
                    // Readed is used as "already answered": the question and its matching answer
                    // open in the review screen.
                    if(message.Readed == CoreEnums.DBReaded.Readed) {
                        openQuestionDetail(message);
                    } else {
                        Intent answerIntent = new Intent(activity, MultiQuestionAnswerActivity.class);
                        answerIntent.putExtra(MultiQuestionAnswerActivity.EXTRA_QUESTION_JSON, message.Content);
                        answerIntent.putExtra(MultiQuestionAnswerActivity.EXTRA_OTHER_HEAD_URL, partnerIconUrl);
                        answerIntent.putExtra(MultiQuestionAnswerActivity.EXTRA_MESSAGE_ID, message.MessageId);
                        answerIntent.putExtra(MultiQuestionAnswerActivity.EXTRA_USER_ID, partnerId);
                        // Started for a result with ChatBaseActivity.multiQuestionContentType as
                        // request code, so the hosting activity can tell this result apart from
                        // others.
                        activity.startActivityForResult(answerIntent, ChatBaseActivity.multiQuestionContentType);
                    }
                }
            }
        });
    }

    /**
     * If the session's status is OtherReaded, the read-status text replaces the tips; either way
     * the hint is made visible.
     */
    private void setReadStatus(ChatSession session, TextView textView, String tips) {
        if(session.SessionStatus == CoreEnums.SessionStatus.OtherReaded.val()) {
            textView.setText(R.string.chat_read_status);
        } else {
            textView.setText(tips);
        }
        textView.setVisibility(View.VISIBLE);
    }

    private void openQuestionDetail(ChatMessage message) {
        Intent intent = new Intent(context, AnswerReviewActivity.class);
        intent.putExtra(AnswerReviewActivity.EXTRA_OTHER_HEAD_URL, partnerIconUrl);
        intent.putExtra(AnswerReviewActivity.EXTRA_QUESTION_JSON, message.Content);
        // Pairs the question JSON with the answer found by this question's message id, or with the
        // fallback text when no answer is loaded.
        intent.putExtra(AnswerReviewActivity.EXTRA_ANSWER_JSON, findAnswerContent(message.MessageId));
        context.startActivity(intent);
    }

    /**
     * Chooses the closing hint from the session's last message. Content types below 10 form one
     * group, and question and answer types get their own messages. The session is looked up as a
     * normal chat first, then as a say-hi chat.
     */
    private void bindHintMessage(RecyclerView.ViewHolder holder) {
        ChatMessage lastMessage = findLastMessage();
        HintHolder hintHolder = (HintHolder)holder;
        TextView hintText = hintHolder.hintText;
        // Only the Chat session is tried first; the SayHiChat lookup runs only when no Chat
        // session exists.
        ChatSession session = MessageSessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.Chat, partnerId);
        if(session == null) {
            session = MessageSessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.SayHiChat, partnerId);
        }
        if(lastMessage != null) {
            int messageContentType = lastMessage.ContentType;
            if (lastMessage.UserId == currentUserId) {
                //mine
                if (messageContentType < 10) {
                    // My last plain message gets the sent notice with three tokens replaced, then
                    // the read-status check may replace the whole text.
                    String noticeText = context.getString(R.string.chat_sent_notice);
                    noticeText = noticeText.replace("mxtxPeople'sefwjwthc".replace(StringUtils.getAppString(R.string.filler_notice_key_1), ""),
                            "agree".replace(StringUtils.getAppString(R.string.filler_notice_value_1), ""));
                    noticeText = noticeText.replace("sl1960s,potigcazwg".replace(StringUtils.getAppString(R.string.filler_notice_key_2), ""),
                            "Apple".replace(StringUtils.getAppString(R.string.filler_notice_value_2), ""));
                    noticeText = noticeText.replace("jjfeet.xnsoysheje".replace(StringUtils.getAppString(R.string.filler_notice_key_3), ""),
                            "Blue".replace(StringUtils.getAppString(R.string.filler_common_replacement), ""));
                    setReadStatus(session, hintText, noticeText);
                } else if (messageContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    hintText.setText(R.string.chat_question_sent_hint);
                    hintText.setVisibility(View.VISIBLE);
                } else if (messageContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    setReadStatus(session, hintText, context.getString(R.string.chat_question_sent_hint));
                    hintText.setVisibility(View.VISIBLE);
                } else if (messageContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    String noticeText = context.getString(R.string.chat_sent_notice);
                    noticeText = noticeText.replace("mxtxefwjvillages.wthc".replace(StringUtils.getAppString(R.string.filler_answer_notice_key_1), ""),
                            "(boars)".replace(StringUtils.getAppString(R.string.filler_answer_notice_value_1), ""));
                    noticeText = noticeText.replace("slmodes,potigcazwg".replace(StringUtils.getAppString(R.string.filler_answer_notice_key_2), ""),
                            "chest".replace(StringUtils.getAppString(R.string.filler_answer_notice_value_2), ""));
                    noticeText = noticeText.replace("jVirusjxnsoysheje".replace(StringUtils.getAppString(R.string.filler_answer_notice_key_3), ""),
                            "declaring".replace(StringUtils.getAppString(R.string.filler_answer_notice_value_3), ""));
                    setReadStatus(session, hintText, noticeText);
                }
            } else {
                // From the partner, only a single question gets a hint; plain messages, multi
                // questions and answers hide it. A type of 10 or more that is not listed keeps the
                // text and visibility the reused row already had.
                if (messageContentType < 10) {
                    hintText.setVisibility(View.GONE);
                } else if (messageContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    hintText.setText(R.string.chat_question_received_hint);
                    hintText.setVisibility(View.VISIBLE);
                } else if (messageContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    hintText.setVisibility(View.GONE);
                } else if (messageContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    hintText.setVisibility(View.GONE);
                }
            }
        } else {
            // With no last message in the session, nothing is shown.
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an answer message: its time, a hint that depends on who answered, and a click that
     * opens AnswerReviewActivity with the question's content and this answer's JSON.
     */
    private void bindMultiAnswer(RecyclerView.ViewHolder holder, final ChatMessage message) {
        TimeHintHolder timeHintHolder = (TimeHintHolder)holder;
        TextView timeText = timeHintHolder.timeText;
        timeText.setText(formatTime(message.Time));
        TextView hintText = timeHintHolder.hintText;
        // Compares with UserProfileUtils.getUserId() at bind time rather than the id cached in the
        // constructor.
        if(message.UserId == UserProfileUtils.getUserId()) {
            hintText.setText(R.string.chat_my_answer_hint);
        } else {
            hintText.setText(R.string.chat_partner_answer_hint);
        }
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is parsed only when tapped; its QuestionMessageId is used to find the
                // original question among the loaded messages.
                AnswerMessage answerMessage  = JsonUtil.fromJson(message.Content, new com.google.gson.reflect.TypeToken<AnswerMessage>(){});
                Intent intent = AnswerReviewActivity.createIntent(context, partnerIconUrl, findMessageContent(answerMessage.QuestionMessageId), message.Content);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Returns the Content of the first loaded message with this MessageId.
     */
    private String findMessageContent(long messageId) {
        for(ChatMessage chatMessage: messages) {
            if(chatMessage.MessageId == messageId) {
                return chatMessage.Content;
            }
        }
        // With no match, a fixed literal with a string resource's text removed from it is
        // returned.
        return "(3.0".replace(StringUtils.getAppString(R.string.filler_missing_question), "");
    }

    private void fetchPartner() {
        MessageSessionManager.getInstance().getUserOrFetch(partnerId, true);
    }

    /**
     * Returns the adapter's own list object, so changes made through it change what the adapter
     * shows once it is notified.
     */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Called when a user below DiamondVip taps a photo that is not an ordinary Photo message.
     */
    protected abstract void showVipDialog();
}
