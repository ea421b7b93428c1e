/*
 * Unread-chat badge whose text and visibility change only when updateCount is called; it does not
 * watch the session manager itself.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import us.quatatia.cecommon.messagecache.MessageSessionManager;

/**
 * Shows the number of unread chat sessions, and hides itself when there are none.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateCount() {
        int count = MessageSessionManager.getInstance().getChatUnreadCount();
        setText(String.valueOf(count));
        // GONE rather than INVISIBLE, so a zero count also frees the badge's space.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
