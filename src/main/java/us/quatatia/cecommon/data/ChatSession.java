/*
 * Records a session with another user: its behaviour type, status numbers, read state, time and
 * last message text.
 */
package us.quatatia.cecommon.data;

import java.util.Date;

/**
 * A conversation with one other user, as the message list and the session table keep it.
 */
public class ChatSession {
	public long Id;
	public long OtherSideUserId;
	public CoreEnums.MessageBehaviorType BehaviorType;
	public int SessionStatus;
	public long ExtendStatus;
	public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotExist;
	public Date Time;
	/**
	 * Starts empty rather than null.
	 */
	public String Message = "";
}
