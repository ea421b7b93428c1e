/*
 * Registration form: the user picks a gender and an age on a wheel and ticks the terms box, and
 * register then sends these to the server. On success, caches are cleared, the new account's id,
 * password, profile and area list are stored, and the host is told with event 2. The login link
 * hands off to the host's listener, and the terms link opens the terms screen.
 */
package us.quatatia.apk.ui.fragment;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.LinkedList;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ButterKnifeFragment;
import us.quatatia.cecommon.CEConfig;
import us.quatatia.cecommon.customview.WheelView;
import us.quatatia.cecommon.data.AccountInfo;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.ui.activity.setting.TermActivity;
import us.quatatia.cecommon.utils.CacheCleaner;
import us.quatatia.cecommon.utils.StringUtils;

public class GRegisterFragment extends ButterKnifeFragment {

    private final static String TAG = GRegisterFragment.class.getSimpleName();
    /**
     * Lowest age on the wheel; the age sent is the wheel index added to it.
     */
    private final int minAge = 18;
    @BindView(R.id.wheel_view)
    WheelView ageWheelView;
    @BindView(R.id.register_male)
    ImageView registerMale;
    @BindView(R.id.register_female)
    ImageView registerFemale;
    @BindView(R.id.register_protocol_check_box)
    CheckBox checkBox;
    /**
     * -1 until a gender image is tapped; register does nothing while it stays -1.
     */
    private int selectedGender = -1;

    /**
     * Tells the host, with event code 2, that registration finished.
     */
    private void onRegistered() {
        notifyEvent(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ngpfyabdbpqv;
    }

    @Override
    public void initViews() {
        ageWheelView.setSelectLabelColor(getResources().getColor(R.color.bjmyrtljqofk));
        ageWheelView.setUnSelectLabelColor(getResources().getColor(R.color.white));
        LinkedList<String> ages = new LinkedList<>();
        // Builds one label per age from 18 to 60 inclusive, 43 entries, so index 0 is age 18 and
        // index 42 is age 60.
        for (int i = minAge; i <= 60; i++) {
            ages.add("Denmark,".replace(StringUtils.getAppString(R.string.exhekfmawiox), "") + i);
        }
        ageWheelView.setSubTitle(getString(R.string.nlprvuxoymbm).replace("larghvokkfunfeet.".replace(StringUtils.getAppString(R.string.wfnqogaxkbbu), ""), "focused".replace(StringUtils.getAppString(R.string.xxdidilbhoeb), "")).replace("nrk2005).iprtgmhqa".replace(StringUtils.getAppString(R.string.ffbqnvvhscdo), ""), "477–534".replace(StringUtils.getAppString(R.string.gnhvlambzdeo), "")).replace("K.ztkflqeinlgs".replace(StringUtils.getAppString(R.string.joniovrohsqk), ""), "fourfold".replace(StringUtils.getAppString(R.string.tbdiycokyjsf), "")));
        ageWheelView.setItems(ages);
        // Index 2 preselects the third entry, which register turns into age 20.
        ageWheelView.setSelectedIndex(2);
    }

    @OnClick(R.id.register_male)
    void onRegisterMaleClick() {
        // Each tap shows the tapped image as chosen and the other as not chosen, so only one
        // gender appears selected at a time.
        registerMale.setImageResource(R.drawable.zfbtupyszygr);
        registerFemale.setImageResource(R.drawable.jkurkxwgscxp);
        selectedGender = CoreEnums.Gender.Male.val();
    }

    @OnClick(R.id.register_female)
    void onRegisterFemaleClick() {
        registerMale.setImageResource(R.drawable.hnfivhlnqktf);
        registerFemale.setImageResource(R.drawable.ddeqlzlzedmw);
        selectedGender = CoreEnums.Gender.Female.val();
    }

    @OnClick(R.id.register_button)
    void register() {
        // With no gender chosen, the tap is ignored and no message is shown.
        if (selectedGender != -1) {
            if (checkBox.isChecked()) {
                // Example: wheel index 5 gives 5 + 18 = 23.
                int age = ageWheelView.getSelectedIndex() + minAge;
                UserApi.registerUser(
                        CoreEnums.Gender.valueOf(selectedGender),
                        age, 0.0F, 0.0F,
                        new ResponseCallback<AccountInfo>() {
                            @Override
                            public void onFailure(Request request, Response response, Exception exception) {
                                // A failure is logged and shown to the user.
                                Log.d(TAG, StringUtils.messageOrNull(exception));
                                Snackbar.make(checkBox, R.string.register_failed, Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(AccountInfo accountInfo) {
                                // Caches are cleared before the new account's values are written,
                                // so the writes below are not wiped.
                                CacheCleaner.clearAll(getContext());
                                PrefsStore.getInstance().setUserId(accountInfo.id);
                                PrefsStore.getInstance().setPassword(accountInfo.password);
                                PrefsStore.getInstance().setProfile(accountInfo.Member);
                                PrefsStore.getInstance().setAreaList(accountInfo.Area);
                                CEConfig.setReadTimeout(accountInfo.id);
                                // The stored session is marked as logged in before the host is
                                // told.
                                PrefsStore.getInstance().setLoggedOut(false);
                                onRegistered();
                            }
                        }, getActivity()
                );
            } else {
                // With the terms box unchecked, a short snackbar is shown and nothing is sent.
                Snackbar.make(checkBox, R.string.xrzceromneak, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.go_login)
    void goLogin() {
        // Passes code 1 with no data to the host's listener.
        notifyListener(1, null);
    }

    @OnClick(R.id.go_term_activity)
    void goTermActivity() {
        startActivity(new Intent(getActivity(), TermActivity.class));
    }

}
