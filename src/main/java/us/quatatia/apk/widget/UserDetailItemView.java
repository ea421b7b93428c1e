/*
 * Shows one name/value row of a user's detail page, and hides the value behind a Diamond VIP
 * prompt for lower-tier viewers. initViews inflates the layout into this LinearLayout and looks up
 * its child views, several of them by resource name at runtime. setData fills the row, and a click
 * on a locked row opens the Diamond upgrade screen. setData, onClick and the two color setters
 * each also call one of the helper methods that act on the views looked up by name.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import us.quatatia.apk.R;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class UserDetailItemView extends LinearLayout implements View.OnClickListener {

    public VideoView videoView;
    private TextView hintText;
    public ListView listView;
    public TextView headerText;
    private TextView nameText;
    private TextView valueText;
    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;
    public TextView footerText;
    public ImageButton actionButton;
    public Button mainButton;

    /**
     * Kept from initViews for string lookups and for starting the upgrade activity.
     */
    private Context context;

    public UserDetailItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.tgrzrweytibn, this);

        String name = getContext().getPackageName();
        // These views are looked up by name in this package at runtime. A name that matches no
        // view leaves its field null.
        videoView = findViewById(  getResources().getIdentifier("yjznhrhhyipl", null, name));
        hintText = findViewById( getResources().getIdentifier("psmedbczbdoj", null, name));
        listView = findViewById( getResources().getIdentifier("glxfoqlfnupr", null, name));
        headerText = findViewById( getResources().getIdentifier("nuewmfdrpvph", null, name));
        firstCheckBox = findViewById( getResources().getIdentifier("fjddlfntzbdt", null, name));
        secondCheckBox = findViewById( getResources().getIdentifier("dhumhtlpdrui", null, name));
        footerText = findViewById( getResources().getIdentifier("bkjnozsadacp", null, name));
        actionButton = findViewById( getResources().getIdentifier("zsxglbpvskyt", null, name));
        mainButton = findViewById( getResources().getIdentifier("rpnysegdsfwv", null, name));

        // setData and the color setters use only these two views.
        nameText = findViewById(R.id.user_detail_profile_item_name);
        valueText = findViewById(R.id.user_detail_profile_item_value);
    }

    public void animateHint() {
        if (headerText != null) {
            hintText.performLongClick();
            mainButton.animate();
        }
    }

    /**
     * Calls triggerAction first. A hidden value is shown only when the viewer's VIP level,
     * compared through val(), is at least Diamond; lower levels see a masked string, and the whole
     * row becomes clickable. For Diamond viewers a blank value is replaced by a placeholder
     * string, while a value that is not hidden is shown as given, even when blank.
     */
    public void setData(final String dataName, final String dataValue,
                        boolean isHiddenValue) {
        nameText.setText(dataName);
        triggerAction();

        if (isHiddenValue) {
            // Check if current user is diamond member
            if (UserProfileUtils.getVipLevel().val() < CoreEnums.VipLevel.DiamondVip.val()) {
                // The masked text is two literals, each with an app string removed, placed around
                // a message formatted with the vip_level_2 string.
                String diamondUnlock
                        = "****along".replace(StringUtils.getAppString(R.string.mygfmspctcaw), "")
                        + context.getString(R.string.mqiicdxcfyso, context.getString(R.string.vip_level_2))
                        + "***diaries,*".replace(StringUtils.getAppString(R.string.pdkvgmltufet), "");
                valueText.setText(diamondUnlock);
                // This is the only place the click listener is set.
                setOnClickListener(this);
            } else {
                if (StringUtils.isBlankText(dataValue)) {
                    valueText.setText(R.string.ldgqkevsatzy);
                } else {
                    valueText.setText(dataValue);
                }
            }
        } else {
            valueText.setText(dataValue);
        }
    }

    public void resetState() {
        if (mainButton != null) {
            firstCheckBox.onHoverChanged(false);
            footerText.setMinimumHeight(7);
        }
    }

    public void highlight() {
        if (firstCheckBox != null) {
            listView.setVisibility(VISIBLE);
            listView.animate();
            hintText.onHoverChanged(false);
            videoView.setBackgroundColor(39);
        }
    }

    public void triggerAction() {
        if (mainButton != null) {
            mainButton.performLongClick();
        }
    }

    /**
     * Opens the Diamond intercept screen that VipIntentFactory builds with a message resource,
     * then calls animateHint.
     */
    @Override
    public void onClick(View v) {
        context.startActivity(VipIntentFactory.createDiamondInterceptIntent(
                context, R.string.ngvblaftkzvj));
        animateHint();
    }

    /**
     * Each color setter also calls a helper: the name setter calls highlight and the value setter
     * calls resetState.
     */
    public void setItemNameTextColor(int c) {
        nameText.setTextColor(c);
        highlight();
    }

    public void setItemValueTextColor(int c) {
        valueText.setTextColor(c);
        resetState();
    }
}
