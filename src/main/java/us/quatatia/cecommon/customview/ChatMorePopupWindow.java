/*
 * Popup for the chat screen's extra actions. It fills the width, wraps its height, and has two
 * items that share one click listener.
 */
package us.quatatia.cecommon.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import us.quatatia.cecommon.R;

/**
 * The chat screen's "more" menu: its items go to the given click listener.
 */
public class ChatMorePopupWindow extends PopupWindow {

    public ChatMorePopupWindow(Context context, View.OnClickListener itemClickListener) {
        super(View.inflate(context, R.layout.ce_popup_chat_more, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Both items get the same listener, which has to tell them apart by view id.
        getContentView().findViewById(R.id.f_popup_window_comment).setOnClickListener(itemClickListener);
        getContentView().findViewById(R.id.f_popup_window_buy_vip).setOnClickListener(itemClickListener);
        // A background, even a transparent one, is set so that outside touches can dismiss the
        // window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
