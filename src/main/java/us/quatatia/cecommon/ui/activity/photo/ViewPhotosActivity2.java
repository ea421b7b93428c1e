/*
 * Pages through one user's images: body shows first, then photos, then plain URLs, all merged by
 * mergeLists into one page list that PhotoPagerAdapter renders by index. The lists arrive through
 * static fields filled by create(), while the intent carries only the user id, which decides
 * whether the viewer is the owner. Each page selection runs showItem. For body-show pages it fills
 * the title with the publish date and the bottom bar with content, like count, the right-hand
 * action and an optional recording, and for other pages it hides most of that. Owners can delete
 * the current page after confirmation. Others can like, say hi or, on version G, use the block
 * hook, and can open the report and blacklist dialog from the title bar.
 */
package us.quatatia.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.R;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.AudioPlayerView;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.Photo;
import us.quatatia.cecommon.data.PhotoItem;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.ServerClient;
import us.quatatia.cecommon.server.ShowApi;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.AudioDurationUtil;
import us.quatatia.cecommon.utils.DateUtils;
import us.quatatia.cecommon.utils.DialogHelper;
import us.quatatia.cecommon.utils.IntentAndFilterHelper;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class ViewPhotosActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, OnClickListener, OnDismissListener {

  // Each key is the literal with the text of its string resource removed.
  public static final String LOG_TAG = "ViewPhotosActivityD.C.,2"
      .replace(StringUtils.getAppString(R.string.ce_view_photos_tag_filler), "");
  public static final String EXTRA_ID =
      "UCitizenserId"
          .replace(StringUtils.getAppString(R.string.ce_view_photos_user_id_filler), "");
  public static final String EXTRA_TITLE_COLOR = "Ti2007.JumptleColor"
      .replace(StringUtils.getAppString(R.string.ce_view_photos_title_color_filler), "");
  public static final String EXTRA_RIGHT_ICON = "RightIconWeapons,"
      .replace(StringUtils.getAppString(R.string.ce_view_photos_right_icon_filler), "");
  // Handed over by create() and taken up by mergeLists().
  public static List<BodyShow> bodyShowsCache;
  /**
   * Like bodyShowsCache, these are read once per instance by mergeLists() and kept; pendingIndex
   * is set back to 0.
   */
  public static List<Photo> photosCache;
  public static List<String> urlsCache;
  public static int pendingIndex = 0;
  private TitleBarView titleBar;
  private ViewPager viewPager;
  private TextView contentText;
  private ImageView likeButton;
  private TextView likeCountText;
  private ImageView rightIcon;
  private TextView rightText;
  private View recordingArea;
  private AudioPlayerView audioPlayer;
  private TextView durationText;
  private PhotoPagerAdapter pagerAdapter;
  /**
   * Page to open at start, copied from pendingIndex in mergeLists; after a rebuild that follows a
   * delete it is 0.
   */
  private int startIndex;
  private List<BodyShow> bodyShows = new ArrayList<>();
  private List<Photo> photos = new ArrayList<>();
  private List<String> extraUrls = new ArrayList<>();
  /**
   * One URL per page. The URL is also the page's key in the adapter, so pages with equal URLs have
   * equal keys.
   */
  private List<String> pageUrls = new ArrayList<>();
  private List<String> pageIconUrls = new ArrayList<>();
  /**
   * User whose images are shown; -1 when the intent has no id, which also skips blocking in the
   * blacklist branch.
   */
  private long currentId = -1;
  /**
   * Set when report is chosen in the dialog and consumed in onDismiss, so the report options open
   * only after the first dialog has gone.
   */
  private boolean reportPending = false;
  private int likedColorRes = R.drawable.ce_ic_icon_love_on;
  private int unlikedColorRes = R.drawable.ce_ic_icon_love_off;
  /**
   * Right-icon images for the say-hi state: likedRightIconRes once a hi has been sent to
   * currentId, unlikedRightIconRes before.
   */
  private int unlikedRightIconRes = R.drawable.ce_ic_icon_chat_on;
  private int likedRightIconRes = R.drawable.ce_ic_icon_chat_off;
  /**
   * Right-icon image on the owner's own pages; setRightIconRes can replace it.
   */
  private int ownRightIconRes = R.drawable.ce_ic_icon_add_photo;
  private int unlikedTextColorRes = R.color.white;
  private int likedTextColorRes = R.color.white;
  private boolean isOwnPhoto;
  /**
   * Set by the first mergeLists call so that the static caches are added to this instance's lists
   * only once.
   */
  private boolean cachesRead;
  /**
   * Loaded once and reused. animateIcon sets a new listener on each call, so when two animations
   * overlap only the latest kind acts on end.
   */
  private Animation fadeAnimation;

  /**
   * Stores the lists in the static fields as given and returns an intent holding only the user id,
   * aimed at activityClass. startIndex is a page index in the merged order. The intent should be
   * started before another create call, since that call overwrites the same statics.
   */
  public static Intent create(Context context, List<BodyShow> bodyShows, List<Photo> photoItems,
      List<String> userPhotoUrls, int startIndex, long userId, Class<?> activityClass) {
    bodyShowsCache = bodyShows;
    photosCache = photoItems;
    urlsCache = userPhotoUrls;
    pendingIndex = startIndex;

    Intent intent = new Intent(context, activityClass);
    intent.putExtra(EXTRA_ID, userId);

    return intent;
  }

  /**
   * Kind 1 animates the like button and shows the liked image on end; kind 2 animates the right
   * icon and sets the say-hi image on end. Any other kind starts nothing.
   */
  private void animateIcon(final int kind) {
    if (fadeAnimation == null) {
      fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.ce_love_lottery);
    }
    fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        switch (kind) {
          case 1:
            showLiked();
            break;
          case 2:
            rightIcon.setImageResource(likedRightIconRes);
            break;
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationStart(Animation animation) {
      }
    });
    switch (kind) {
      case 1:
        likeButton.startAnimation(fadeAnimation);
        break;
      case 2:
        rightIcon.startAnimation(fadeAnimation);
        break;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Every page change refreshes the title and bottom bar for the newly selected page.
    showItem(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  private void showItem(final int position) {
    // Pages past the body shows are photos or plain URLs, so the bar is hidden and the title is
    // fixed, and owners get only the right icon and its text back. With 2 body shows, positions 2
    // and up take this branch.
    if (position >= bodyShows.size()) {
      hideBottomViews();
      titleBar.setCenterTitleText(getString(R.string.ce_title_activity_my_photos));
      if (isOwnPhoto) {
        rightIcon.setImageResource(ownRightIconRes);
        rightText.setText(StringUtils.placeholder);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
      }
      hideRecording();
    } else {
      showBottomViews();
      final BodyShow bodyShow = bodyShows.get(position);
      contentText.setVisibility(View.VISIBLE);
      titleBar.setCenterTitleText(DateUtils.formatShortDate(bodyShow.PublishTime));
      contentText.setText(bodyShow.Content);
      // The tag lets the like click handler find the body show of the page now shown.
      likeButton.setTag(bodyShow);
      // Owners always see the liked image with the raw count. Other viewers see LoveCount + 1 when
      // this show is marked loved in the local store, so a count of 4 reads 5.
      if (isOwnPhoto) {
        showLiked();
        likeCountText.setText(String.valueOf(bodyShow.LoveCount));
        rightIcon.setImageResource(ownRightIconRes);
        rightText.setText(StringUtils.placeholder);
      } else {
        if (PrefsStore.getInstance().containsLoved(bodyShow.BodyShowId)) {
          showLiked();
          likeCountText.setText(
              String.valueOf(bodyShow.LoveCount + 1));
        } else {
          showUnliked();
          likeCountText.setText(String.valueOf(bodyShow.LoveCount));
        }
        // Version G puts unblock text and icon on the right; other versions show whether a hi has
        // already been sent to this user.
        if (isVersionG()) {
          rightText.setText(R.string.ce_title_activity_unblock);
          rightIcon.setImageResource(R.drawable.ce_ic_icon_reopen);
        } else {
          if (MessageSessionManager.getInstance().isSayHi(currentId)) {
            rightIcon.setImageResource(likedRightIconRes);
          } else {
            rightIcon.setImageResource(unlikedRightIconRes);
          }
        }
      }

      // A fresh download starts each time a body-show page with a recording is shown. Both
      // callbacks compare the pager's current item with this position, so a late result for
      // another page is dropped.
      final String recordingUrl = bodyShows.get(position).RecordingUrl;
      if (!StringUtils.isBlankText(recordingUrl)) {
        ServerClient.downloadFile(recordingUrl, new ResponseCallback<String>() {
          @Override
          public void onFailure(Request uRequest, Response uResponse, Exception uException) {
            // A result for a page that is no longer shown leaves the bar alone.
            if (viewPager.getCurrentItem() == position) {
              hideRecording();
            }
          }

          @Override
          public void onSuccess(final String uData) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (viewPager.getCurrentItem() != position) {
                  return;
                }
                long duration = AudioDurationUtil.getAudioDuration(ViewPhotosActivity2.this, uData);
                // A duration above 1000 is shown in whole units of 1000, followed by the suffix
                // literal with its filler removed, so 4500 gives 4. A duration of 1000 or less
                // hides the recording area.
                if (duration > 1000) {
                  durationText.setText(
                      String.valueOf(duration / 1000 + "'Network".replace(
                          StringUtils.getAppString(R.string.ce_view_photos_duration_filler), "")));
                  recordingArea.setVisibility(View.VISIBLE);
                } else {
                  hideRecording();
                }
              }
            });
          }
        }, null);

        // The player is given the remote URL at once, whatever the download above returns.
        audioPlayer.setAudioPath(recordingUrl);
        audioPlayer.setPlayAnimation(true);
        audioPlayer.setAudioAnimBackgroundRes(R.drawable.ce_ic_icon_play);
      } else {
        hideRecording();
      }
    }
  }

  /**
   * Title color and right icon come from optional extras, where -100 and -200 mean not passed.
   * Owners lose the title bar's right icon. Other viewers get a click on its right area that opens
   * the report and blacklist dialog, with this activity as both click and dismiss listener.
   */
  private void setupTitleBar() {
    titleBar.onPause();
    titleBar.onResume();

    final int titleColor = getIntent().getIntExtra(EXTRA_TITLE_COLOR, -100);
    if (titleColor != -100) {
      titleBar.setCenterTextColorRes(titleColor);
    }

    final int rightIcon = getIntent().getIntExtra(EXTRA_RIGHT_ICON, -200);
    if (rightIcon != -200) {
      titleBar.setRightIcon(rightIcon);
    }
    if (isOwnPhoto) {
      titleBar.setShowRightIcon(false);
    } else {
      titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          DialogHelper.showDialog(ViewPhotosActivity2.this, ViewPhotosActivity2.this,
              ViewPhotosActivity2.this);
        }
      });
    }
  }

  /**
   * Runs only after confirmation, with the pager position; the photo's own index follows the body
   * shows. A failed request changes nothing. On success the pages are rebuilt and the adapter is
   * reset so the pager re-reads the count. The activity closes when no page is left.
   */
  private void deletePhoto(final int position) {
    // With 2 body shows, pager position 3 maps to photos index 1.
    final Photo photo = photos.get(position - bodyShows.size());

    UserApi.deletePrivatePhoto(photo.PhotoId, new ResponseCallback<ServerClient.EmptyPayload>() {
      @Override
      public void onFailure(Request uRequest, Response uResponse, Exception uException) {
      }

      @Override
      public void onSuccess(ServerClient.EmptyPayload uData) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                photos.remove(photo);
                mergeLists();
                viewPager.setAdapter(pagerAdapter);
                if (pageUrls.isEmpty()) {
                  finish();
                } else {
                  // The same position now shows the page that followed the deleted one; ViewPager
                  // clamps a position past the end to the last page.
                  viewPager.setCurrentItem(position);
                }
              }
            });
          }
        });
      }
    }, this);
  }

  /**
   * Reads the static caches once per instance. They are kept, so an instance recreated after a
   * rotation reads them again, and later rebuilds after a delete do not add them again. Then the
   * page list is rebuilt from scratch. With 2 body shows, 3 photos and 1 extra URL there are 6
   * pages: 0–1 are shows, 2–4 photos, 5 the URL. pageIconUrls covers only the shows, so an index
   * below its size marks a body-show page.
   */
  private void mergeLists() {
    pageUrls.clear();
    pageIconUrls.clear();

    // While cachesRead is false this is the instance's first call, and the guard keeps later
    // rebuilds from adding back an item that was just removed.
    if (bodyShowsCache != null && !cachesRead) {
      bodyShows.addAll(bodyShowsCache);
    }
    if (photosCache != null && !cachesRead) {
      photos.addAll(photosCache);
    }
    if (urlsCache != null && !cachesRead) {
      extraUrls.addAll(urlsCache);
    }
    cachesRead = true;
    // pendingIndex is cleared, so later calls start at page 0, and so does the next instance
    // unless create runs again.
    startIndex = pendingIndex;
    pendingIndex = 0;

    // The body shows are read through PhotoItem, which carries both the page URL and the icon URL.
    for (PhotoItem photoItem : bodyShows) {
      pageUrls.add(photoItem.PhotoUrl);
      pageIconUrls.add(photoItem.PhotoUrlIcon);
    }
    // Photos add only their main URL, so pageIconUrls stays as long as the body-show list.
    for (Photo photoItem : photos) {
      pageUrls.add(photoItem.PhotoUrl);
    }
    pageUrls.addAll(extraUrls);
  }

  private void deleteBodyShow(final int position) {
    // Body shows come first in the page order, so the pager position indexes bodyShows directly.
    final BodyShow bodyShow = bodyShows.get(position);

    ShowApi.deleteBodyShow(bodyShow.BodyShowId, new ResponseCallback<ServerClient.EmptyPayload>() {
      @Override
      public void onFailure(Request uRequest, Response uResponse, Exception uException) {
      }

      @Override
      public void onSuccess(ServerClient.EmptyPayload uData) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Removal is by object and happens only after the request succeeds; a failure leaves
            // the lists and pager unchanged.
            bodyShows.remove(bodyShow);
            mergeLists();
            viewPager.setAdapter(pagerAdapter);
            if (pageUrls.isEmpty()) {
              finish();
            } else {
              viewPager.setCurrentItem(position);
              // setAdapter put the pager on item 0, and staying there reports no selection.
              if (viewPager.getCurrentItem() == 0) {
                showItem(0);
              }
            }
          }
        });
      }
    }, this);
  }

  /**
   * The page listener is added before the adapter so that later selections reach showItem. With
   * startIndex 0 the pager never moves, so showItem(0) is called directly. When there are no body
   * shows, that call takes the non-body-show branch.
   */
  private void setupPager() {
    viewPager.addOnPageChangeListener(this);
    pagerAdapter = new PhotoPagerAdapter(this);
    viewPager.setAdapter(pagerAdapter);
    if (startIndex == 0) {
      showItem(0);
    }
    viewPager.setCurrentItem(startIndex);
  }

  /**
   * Owners get no like action and a delete confirmation on the right icon. Other viewers get a
   * like toggle and, depending on the version, either a block hook or a one-time say-hi.
   */
  private void setupListeners() {
    if (isOwnPhoto) {
      likeButton.setClickable(false);
      rightIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          new MaterialDialog.Builder(ViewPhotosActivity2.this).content(R.string.ce_alter_select_photo).onPositive(
              new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                  int currentPosition = viewPager.getCurrentItem();
                  try {
                    // The current page decides which delete runs. On a plain-URL page
                    // deletePhoto's index runs past the photos list: with 2 shows, 3 photos and 1
                    // URL, position 5 asks for photos index 3, which throws and is only logged, so
                    // nothing is deleted.
                    if (currentPosition < bodyShows.size()) {
                      deleteBodyShow(currentPosition);
                    } else {
                      deletePhoto(currentPosition);
                    }
                  } catch (Exception e) {
                    Log.e(LOG_TAG, "deletyesnoe photo has an exception".replace(
                        StringUtils.getAppString(R.string.ce_view_photos_delete_error_filler), ""));
                  }
                }
              }).positiveText(R.string.ce_option_delete).title(R.string.ce_test_awesome)
              .negativeText(R.string.ce_title_dialog_button_cancel).show();
        }
      });
    } else {
      likeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // showItem sets the tag only on body-show pages. Before such a page has been shown it is
          // null, and the click does nothing.
          BodyShow bodyShow = (BodyShow) likeButton.getTag();
          if (bodyShow != null) {
            // Unliking changes only the local store and the shown count. Liking also sends
            // loveBodyShow with no callbacks and plays the like animation.
            if (PrefsStore.getInstance().containsLoved(bodyShow.BodyShowId)) {
              showUnliked();
              likeCountText.setText(String.valueOf(bodyShow.LoveCount));
              PrefsStore.getInstance().removeLoved(bodyShow.BodyShowId);
            } else {
              ShowApi.loveBodyShow(bodyShow.BodyShowId, null, null);
              showLiked();
              likeCountText.setText(String.valueOf(bodyShow.LoveCount + 1));
              PrefsStore.getInstance().addLoved(bodyShow.BodyShowId);
              animateIcon(1);
            }
          }
        }
      });
      // On version G the right icon calls onPhotoBlocked with the shown user's id.
      if (isVersionG()) {
        rightIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onPhotoBlocked(currentId);
          }
        });
      } else {
        // Whether a hi was sent is checked once here for currentId, which is the same on every
        // page. After a hi is sent the icon is made unclickable, so this screen sends at most one.
        if (MessageSessionManager.getInstance().isSayHi(currentId)) {
          rightIcon.setClickable(false);
        } else {
          rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              UserApi.sayHi(currentId, null, null);
              MessageSessionManager.getInstance().sayHiToUserId(currentId);
              animateIcon(2);
              rightIcon.setClickable(false);
              rightIcon.setImageResource(likedRightIconRes);
            }
          });
        }
      }
    }
  }

  /**
   * Does nothing in this class; a subclass may override it.
   */
  protected void onPhotoBlocked(long id) {
  }

  /**
   * New images apply from the next showLiked or showUnliked call, not to what is already on
   * screen.
   */
  public void setLikeColorRes(int likedColorRes, int unlikedColorRes) {
    this.likedColorRes = likedColorRes;
    this.unlikedColorRes = unlikedColorRes;
  }

  private void showUnliked() {
    likeButton.setImageResource(unlikedColorRes);
    likeCountText.setTextColor(getResources().getColor(unlikedTextColorRes));
  }

  private void showLiked() {
    likeButton.setImageResource(likedColorRes);
    likeCountText.setTextColor(getResources().getColor(likedTextColorRes));
  }

  /**
   * Parameter order is unliked first, then liked, the reverse of setLikeColorRes.
   */
  public void setUnlikeColorRes(int unlikedTextColorRes, int likedTextColorRes) {
    this.unlikedTextColorRes = unlikedTextColorRes;
    this.likedTextColorRes = likedTextColorRes;
  }

  public void setRightIconRes(int ownRightIconRes) {
    this.ownRightIconRes = ownRightIconRes;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.ce_activity_view_photos2);

    // currentId is -1 when no id was passed. isOwnPhoto compares it with the id from
    // UserProfileUtils and must be set before the title bar and listeners are configured.
    currentId = getIntent().getLongExtra(EXTRA_ID, -1);
    Log.d(LOG_TAG, "id Boone= ".replace(
            StringUtils.getAppString(R.string.ce_view_photos_id_log_filler), "")
        + currentId);
    isOwnPhoto = currentId == UserProfileUtils.getUserId();

    titleBar = (TitleBarView) findView(R.id.ce_activity_view_photos_title_bar);
    viewPager = (ViewPager) findView(R.id.ce_activity_view_photos_view_pager);
    contentText = (TextView) findView(R.id.ce_activity_view_photos_content_text_view);
    likeButton = (ImageView) findView(R.id.ce_activity_view_photos_bottom_left_icon_view);
    likeCountText = (TextView) findView(R.id.ce_activity_view_photos_bottom_left_text_view);
    rightIcon = (ImageView) findView(R.id.ce_activity_view_photos_bottom_right_icon_view);
    rightText = (TextView) findView(R.id.ce_activity_view_photos_bottom_right_text_view);
    recordingArea = findView(R.id.ce_activity_view_photos_recording_area);
    audioPlayer = (AudioPlayerView) findView(R.id.ce_activity_view_photos_audio_player_view);
    durationText = (TextView) findView(R.id.ce_activity_view_photos_item_recording_duration_view);
    setupTitleBar();
    // mergeLists must run before setupPager, because the adapter's count and startIndex both come
    // from it.
    mergeLists();
    setupPager();
    setupListeners();
  }

  private void hideRecording() {
    // INVISIBLE keeps the area's space in the layout, so the bar does not shift when a recording
    // appears or disappears.
    recordingArea.setVisibility(View.INVISIBLE);
  }

  private void hideBottomViews() {
    contentText.setVisibility(View.INVISIBLE);
    likeCountText.setVisibility(View.INVISIBLE);
    likeButton.setVisibility(View.INVISIBLE);
    rightIcon.setVisibility(View.INVISIBLE);
    rightText.setVisibility(View.INVISIBLE);
  }

  private void showBottomViews() {
    contentText.setVisibility(View.VISIBLE);
    likeCountText.setVisibility(View.VISIBLE);
    likeButton.setVisibility(View.VISIBLE);
    rightIcon.setVisibility(View.VISIBLE);
    rightText.setVisibility(View.VISIBLE);
  }

  private boolean isVersionG() {
    return DatingApplication.getInstance().getAppVersion() == CoreEnums.AppVersion.Version_G;
  }

  @Override
  public void onDismiss(DialogPlus dialog) {
    // Shows the report options only when the dismiss followed a report choice, then clears the
    // flag so a later dismiss does not reopen them.
    if (reportPending) {
      DialogHelper.showReportOptions(this, currentId);
      reportPending = false;
    }
  }

  @Override
  public void onClick(DialogPlus dialog, View view) {
    // The report choice only sets the flag and calls dismiss() on the dialog. The options appear later,
    // from the callback above.
    if (view.getId() == R.id.ce_dialog_report_and_blacklist_report) {
      reportPending = true;
      dialog.dismiss();
    } else if (view.getId() == R.id.ce_dialog_report_and_blacklist_blacklist) {
      // Blocking is skipped when no id was passed, but the result -16870 with the id intent is
      // still set before the activity closes.
      if (currentId != -1) {
        MessageSessionManager.getInstance().blockUserId(currentId);
      }
      setResult(-16870, IntentAndFilterHelper.buildIdIntent(currentId));
      finish();
      reportPending = false;
    } else if (view.getId() == R.id.ce_dialog_report_and_blacklist_cancel) {
      reportPending = false;
      dialog.dismiss();
    }
  }

  private class PhotoPagerAdapter extends PagerAdapter {

    private Context context;

    public PhotoPagerAdapter(Context context) {
      this.context = context;
    }

    @Override
    public int getCount() {
      // The page count follows pageUrls, which mergeLists rebuilds, and setAdapter is called after
      // each rebuild so the pager reads the count again.
      return pageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // The key returned by instantiateItem is the page URL, and the view's tag is set to that
      // same URL.
      return view.getTag().equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View viewItem = View.inflate(context, R.layout.ce_view_photos_activity_item, null);

      ImageView imageView = (ImageView) viewItem.findViewById(
          R.id.ce_activity_view_photos_item_image_view);

      // Every page first gets a load with placeholder options, and the call below then loads the
      // same URL again with options chosen by page kind.
      ImageLoader.getInstance().displayImage(pageUrls.get(position), imageView, DisplayOptions.placeholderOptions);
      viewItem.setTag(pageUrls.get(position));

      // An index below the size of pageIconUrls marks a body-show page, whose options are built
      // from its icon URL.
      if (position < pageIconUrls.size()) {
        ImageLoader.getInstance().displayImage(
            pageUrls.get(position),
            imageView,
            DisplayOptions.avatarOptionsForPath(pageIconUrls.get(position)));
      } else {
        ImageLoader.getInstance().displayImage(pageUrls.get(position), imageView, DisplayOptions.placeholderOptions);
      }

      container.addView(viewItem);
      // The page key is the URL string, not the inflated view.
      return pageUrls.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The page's key is its URL, which is also the tag of its view.
      container.removeView(container.findViewWithTag(object));
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }
  }
}
