/*
 * Carries one message between two users, with the behaviour and content types kept as plain int
 * numbers.
 */
package us.quatatia.cecommon.data;

import java.util.Date;

import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * One chat message: its id, time, text content and a UserId.
 */
public class ChatMessage {
	public long MessageId;
	public Date Time;
	public String Content;
	public long UserId;
	public long ToUserId;
	public int BehaviorType;
	public int ContentType;
	/** A received message starts unread; the messages the user makes set it themselves. */
	public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotRead;
	public boolean isSayHiChatMessage;

	/**
	 * The user on the other side of this message from the current user.
	 */
	public long getOtherSideUserId() {
		// Compares the sender with the current user: if user 7 sent to 9, 9 comes back; if 9 sent
		// to 7, 9 comes back as well.
		return UserId == UserProfileUtils.getUserId() ? ToUserId : UserId;
	}
}
