/*
 * Shows the signed-in user's own profile: head icon, name, id, VIP badge, two photo lines and
 * three VIP items. initViews reads the profile once into a field, fills the views, starts an
 * asynchronous VIP info request and then wires the listeners. Each screen it opens uses a request
 * code that onActivityResult maps back to the part to refresh: 1 for the body show line, 2 for the
 * private photo line, 3 for the head icon and 4 for the VIP items. Profile changes made elsewhere
 * reach this screen only through request code 3, which re-reads the profile.
 */
package us.quatatia.apk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ButterKnifeFragment;
import us.quatatia.apk.ui.activity.EditProfileActivity;
import us.quatatia.apk.ui.activity.PhotoListActivity;
import us.quatatia.apk.ui.activity.BodyShowUploadActivity;
import us.quatatia.apk.vip.VipIconResolver;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.apk.widget.ProfileMyPhotoLine;
import us.quatatia.apk.widget.ProfileVipItem;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.VipInfo;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.ui.activity.photo.PrivatePhotoUploadActivity;
import us.quatatia.cecommon.ui.activity.profile.ProfilePhotoActivity;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class GMyProfileFragment extends ButterKnifeFragment {

    @BindView(R.id.my_profile_head_icon)
    ImageView ivHead;
    @BindView(R.id.my_profile_name)
    TextView tvMyName;

    @BindView(R.id.my_profile_id)
    TextView tvMyId;

    @BindView(R.id.my_profile_vip)
    ImageView ivVip;

    @BindView(R.id.my_profile_body_show_line)
    ProfileMyPhotoLine bodyShowLine;
    @BindView(R.id.my_profile_private_photo_line)
    ProfileMyPhotoLine privatePhotoLine;


    @BindView(R.id.my_profile_vip_message)
    ProfileVipItem vipMessageItem;
    @BindView(R.id.my_profile_vip_diamond)
    ProfileVipItem vipDiamondItem;
    @BindView(R.id.my_profile_vip_top)
    ProfileVipItem vipTopItem;

    /**
     * Cached from UserProfileUtils in initViews and re-read only on request code 3; name, id and
     * VIP icon are not redrawn when it changes.
     */
    private MemberProfile profile;

    @Override
    public int getLayoutId() {
        return R.layout.xubtewmkprmy;
    }

    @Override
    public void initViews() {
        profile = UserProfileUtils.getUserProfile();
        loadHeadIcon();
        ivVip.setImageResource(VipIconResolver.getHistoryIconRes(getContext(),profile.VipLevel));
        tvMyName.setText(profile.Name);
        // The id is turned into a string and fills the format argument of the resource text.
        tvMyId.setText(getString(R.string.kdkcoevgqmsb, String.valueOf(profile.Id)));

        // The VIP items show nothing from the server until this request succeeds.
        loadVipStatus(null);

        refreshBodyShowLine();
        refreshPrivatePhotoLine();

        initListeners();

    }

    private void initListeners() {
        bodyShowLine.setResultFragment(this);
        privatePhotoLine.setResultFragment(this);

        bodyShowLine.setUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BodyShowUploadActivity.class);
                // Request code 1 is shared with goMyBodyShowActivity, so returning from either
                // screen refreshes the body show line.
                startActivityForResult(intent, 1);
            }
        });

        privatePhotoLine.setUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivatePhotoUploadActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        // All three share one listener, which tells them apart by the VipLevel tag on the clicked
        // view.
        vipMessageItem.setOnClickListener(vipClickListener);
        vipDiamondItem.setOnClickListener(vipClickListener);
        vipTopItem.setOnClickListener(vipClickListener);
    }

    private void loadHeadIcon() {
        ImageLoader.getInstance().displayImage(profile.IconUrl, ivHead, DisplayOptions.roundedOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                refreshBodyShowLine();
                break;
            case 2:
                refreshPrivatePhotoLine();
                break;
            case 3:
                // The cached profile is re-read before the icon reloads, because loadHeadIcon
                // reads profile.IconUrl.
                profile = UserProfileUtils.getUserProfile();
                loadHeadIcon();
                notifyEvent(4100);
                break;
            case 4:
                // Only a RESULT_OK return from a VIP screen triggers a new request; any other
                // result changes nothing.
                if (resultCode == Activity.RESULT_OK) {
                    loadVipStatus(getContext());
                }
                break;
        }
    }

    private void refreshBodyShowLine() {
        bodyShowLine.setOrUpdatePhoto(0);
    }

    private void refreshPrivatePhotoLine() {
        privatePhotoLine.setOrUpdatePhoto(1);
    }

    /**
     * The click target is set in GMyProfileFragment_ViewBinding, which attaches this method to
     * R.id.my_profile_go_edit.
     */
    @OnClick
    void goEditProfile() {
        startActivityForResult(new Intent(getActivity(), EditProfileActivity.class), 0);
    }


    @OnClick
    void goMyBodyShowActivity() {
        startActivityForResult(PhotoListActivity.newOwnPhotosIntent(getContext()), 1);
    }

    @OnClick
    void onNavMenuOpen() {
        notifyListener(4097, null);
    }

    @OnClick
    void viewBigHead() {
        // Passes the small and big icon URLs and a drawable to the photo screen; request code 3
        // makes the return reload the head icon and call notifyEvent.
        startActivityForResult(ProfilePhotoActivity.createIntent(getActivity(), profile.IconUrl, profile.BigIconUrl, R.drawable.vvygaodimzzv),3);
    }

    /**
     * A field initializer, so the listener exists from construction and is ready when
     * initListeners assigns it.
     */
    private View.OnClickListener vipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view with no tag, or a tag naming any other level, starts nothing.
            CoreEnums.VipLevel vipLevel = (CoreEnums.VipLevel) v.getTag();
            if (vipLevel != null) {
                switch (vipLevel) {
                    case MessageVip:
                        startActivityForResult(VipIntentFactory.createMessageVipIntent(getContext()), 4);
                        break;
                    case DiamondVip:
                        startActivityForResult(VipIntentFactory.createDiamondVipIntent(getContext()), 4);
                        break;
                    case TopVip:
                        startActivityForResult(VipIntentFactory.createTopVipIntent(getContext()), 4);
                        break;
                }
            }
        }
    };


    /**
     * Each success sets all three items from the same VipInfo; onFailure is empty, so a failed
     * request leaves the items unchanged.
     */
    private void loadVipStatus(final Context context) {
        UserApi.getVipInfo(new ResponseCallback<VipInfo>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }

            @Override
            public void onSuccess(final VipInfo data) {
                // Widget updates are posted to the UI thread, where Android requires view changes
                // to happen. A fragment that has left its activity has nothing to update.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vipMessageItem.setVipStatus(CoreEnums.VipLevel.MessageVip, data);
                        vipDiamondItem.setVipStatus(CoreEnums.VipLevel.DiamondVip, data);
                        vipTopItem.setVipStatus(CoreEnums.VipLevel.TopVip, data);
                    }
                });
            }
        }, context, true);


    }

}
