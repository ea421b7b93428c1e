/*
 * A vertical pair of text views for one VIP level. setVipStatus picks that level's expiry from
 * VipInfo and shows it if it is still in the future, otherwise shows a not-open text.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import us.quatatia.apk.R;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.VipInfo;
import us.quatatia.cecommon.utils.DateUtils;
import us.quatatia.cecommon.utils.VipUtils;

/**
 * One VIP level on the my-profile page: its title and until when the user has it.
 */
public class ProfileVipItem extends LinearLayout {
    private final TextView titleText;
    private final TextView statusText;

    public ProfileVipItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        statusText = new TextView(context);
        addView(titleText);
        addView(statusText);
    }

    /** The level is also the item's tag, which the my-profile page's click reads. */
    public void setVipStatus(CoreEnums.VipLevel level, VipInfo info) {
        setTag(level);
        titleText.setText(VipUtils.getVipTitle(getContext(), level.val()));
        // MessageVip and DiamondVip use their own times; every other level reads TopVipTime.
        Date until = level == CoreEnums.VipLevel.MessageVip ? info.MessageVipTime
                : level == CoreEnums.VipLevel.DiamondVip ? info.DiamondVipTime : info.TopVipTime;
        // An expiry at or before now counts as not open, the same as having none.
        if (until != null && until.after(new Date())) {
            statusText.setText(getContext().getString(R.string.vip_until, DateUtils.formatShortDate(until)));
        } else {
            statusText.setText(R.string.vip_not_open);
        }
    }
}
