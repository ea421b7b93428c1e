/*
 * Inflates a fixed promotion panel for the Diamond VIP tier and fills its three text views once,
 * at construction, from string resources. One text is formatted with the Diamond title from
 * VipUtils, and the other two get the same string built from the vip_level_2 text.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.quatatia.apk.R;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.utils.VipUtils;

public class VipChatDiamondView extends LinearLayout {

    public VipChatDiamondView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.bpbmlnbkfflx, this);

        TextView upToDiamond = findViewById(R.id.vip_chat_up_diamond);
        String diamondStatus = context.getString(R.string.vhnvubcouqzs,
                VipUtils.getVipTitle(context, CoreEnums.VipLevel.DiamondVip.val()));
        upToDiamond.setText(diamondStatus);

        // This formatted string is set on both the promote text and the message-count text.
        String swipeCounts = context.getString(R.string.fvafbjwygxpn,
                context.getString(R.string.vip_level_2));

        TextView diamondPromote = findViewById(R.id.vip_chat_diamond_promote);
        diamondPromote.setText(swipeCounts);
        TextView messageCounts = findViewById(R.id.vip_chat_diamond_promote_message_count);
        messageCounts.setText(swipeCounts);
    }
}
