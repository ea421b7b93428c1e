/*
 * Top banner view that shows the head of the shared TopMessageQueue. A broadcast receiver,
 * registered while the view is attached, either enqueues a pay-failure or chat message and
 * refreshes the text, or clears the queue and hides the bar on the dismiss action. refreshMessage
 * picks text by message type and shows the bar for 30 seconds. Clicking the content acts on the
 * host activity by type; both content and cancel clicks end by broadcasting the dismiss action, so
 * attached bars clear themselves through their receivers.
 */
package us.quatatia.apk.toptip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.activity.ProfileListActivity;
import us.quatatia.apk.ui.activity.VersionSwitchActivity;
import us.quatatia.cecommon.base.BillingActivity;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.utils.StringUtils;

public class TipTopBar extends LinearLayout implements OnClickListener {

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("TipMessage...Bar".replace(StringUtils.getAppString(R.string.lpmskibsqgwt), ""), action);

			if (action != null) {
				// The new message is queued, but refreshMessage shows the head of the sorted
				// queue, which need not be the message just added.
				if (action.equals(BillingActivity.ACTION_BUY_FAILED)) {
					String productId = "productIdcoaches".replace(StringUtils.getAppString(R.string.fgidlovhejqt), "");
					TopMessage msg = new TopMessage(CoreEnums.TopMessageBarType.PayFail,
							productId);
					messageQueue.enqueue(msg);
					refreshMessage();
				} else if (action.equals(MessageSessionManager.newChatMessageAction)) {
					TopMessage msg = new TopMessage(CoreEnums.TopMessageBarType.Chat, 
							"new chat mmerelyessage".replace(StringUtils.getAppString(R.string.yrsebwlsknhi), ""));
					messageQueue.enqueue(msg);
					refreshMessage();
				} else if (action.equals(dismissAction)) {
					dismiss();
				}
			}
		}
	}

	/**
	 * Used both in the intent filter and in sendDismissBroadcast, so the sent and filtered actions
	 * stay equal.
	 */
	private final String dismissAction = "Cancecertainlyl".replace(StringUtils.getAppString(R.string.zgvuhgnpyvde), "");
	private final String updateAction = "Nexboldt".replace(StringUtils.getAppString(R.string.jutzjuxfhhgb), "");
	private ImageView cancelView;
	private TextView contentView;
	private Context hostContext;
	private TopMessageQueue messageQueue;
	private MessageReceiver messageReceiver;
	private IntentFilter messageFilter;
	/**
	 * hideRunnable sets GONE; showWithAutoHide posts it on this handler.
	 */
	private final Handler hideHandler = new Handler();
	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.GONE);
		}
	};

	public TipTopBar(Context context) {
		super(context);
		initView(context);
	}

	public TipTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TipTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context ctx) {
		hostContext = ctx;
		inflate(ctx, R.layout.sxqtwsyudmto, this);
		contentView = (TextView) findViewById(R.id.top_message_bar_content);
		cancelView = (ImageView) findViewById(R.id.top_message_bar_cancel);

		// Shared singleton, so every bar and every receiver works on the same pending messages.
		messageQueue = TopMessageQueue.getInstance();

		contentView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BillingActivity.ACTION_BUY_FAILED);
		filter.addAction(MessageSessionManager.newChatMessageAction);
		filter.addAction(dismissAction);

		// The receiver is registered on attach, on the constructor's context, which is the same
		// object hostContext uses to unregister it on detach.
		messageFilter = filter;

		// A bar created while messages are already queued shows the head at once; with an empty
		// queue it starts hidden.
		if (messageQueue.peek() == null) {
			setVisibility(View.GONE);
		} else {
			refreshMessage();
		}
	}

	private void onContentClicked() {
		// Reads the head without removing it and dereferences msg.type directly, so it expects a
		// non-empty queue.
		TopMessage msg = messageQueue.peek();
		switch (msg.type) {
			// For a pay failure, billing restarts with the stored product id only when the host is
			// a ProfileListActivity.
			case PayFail:
				if (hostContext instanceof VersionSwitchActivity) {
					VersionSwitchActivity vs = (VersionSwitchActivity) hostContext;
				}
				if (hostContext instanceof ProfileListActivity) {
					ProfileListActivity pl = (ProfileListActivity) hostContext;
					pl.initBillingSession(PrefsStore.getInstance()
							.getProductId());
				}
				break;
			// For chat, the chat list opens only when the host is a VersionSwitchActivity.
			case Chat:
				if (hostContext instanceof VersionSwitchActivity) {
					VersionSwitchActivity vs = (VersionSwitchActivity) hostContext;
					vs.openChatList();
				}
				break;
		}

		// Every click on the content ends with a dismiss broadcast, whatever the message type or
		// host.
		sendDismissBroadcast();
	}

	private void sendDismissBroadcast() {
		Intent intent = new Intent(dismissAction);
		getContext().sendBroadcast(intent);
	}

	private void refreshMessage() {
		TopMessage msg = messageQueue.peek();
		// An empty queue removes the bar from layout (GONE).
		if (msg == null) {
			setVisibility(View.GONE);
		} else {
			switch (msg.type) {
				case PayFail:
					contentView.setText(R.string.jhjeqygcqfrw);
					showWithAutoHide();
					break;
				case Chat: {
					int unread = MessageSessionManager.instance.getChatUnreadCount();
					// With, for example, 3 unread chats, the formatted string receives "3"; with 0
					// the bar becomes INVISIBLE, which still keeps its space in layout, unlike
					// GONE.
					if (unread > 0) {
						contentView.setText(hostContext.getString(R.string.zmrwodsnoszk, String.valueOf(unread)));
						showWithAutoHide();
						break;
					} else {
						setVisibility(View.INVISIBLE);
						break;
					}
				}
				// Any other type is also made INVISIBLE rather than GONE.
				default:
					setVisibility(View.INVISIBLE);
					break;
			}
		}
	}

	/**
	 * Each call hides the bar 30000 ms later; a hide posted earlier is removed first.
	 */
	private void showWithAutoHide() {
		setVisibility(View.VISIBLE);
		hideHandler.removeCallbacks(hideRunnable);
		hideHandler.postDelayed(hideRunnable, 30000L);
	}

	public void dismiss() {
		// Clears the shared queue, so the messages any other bar would show are gone as well.
		messageQueue.clear();
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_message_bar_content:
				onContentClicked();
				break;
			case R.id.top_message_bar_cancel:
				sendDismissBroadcast();
				break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		hostContext.registerReceiver(messageReceiver, messageFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view lifecycle pairs each detach with an earlier attach, so the receiver registered
		// there is removed from the same context here.
		hostContext.unregisterReceiver(messageReceiver);
	}

}
