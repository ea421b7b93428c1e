package us.quatatia.cecommon.data;

import java.util.Date;

/**
 * One chat message: its id, time, text content and a UserId.
 */
public class ChatMessage2 {
	public long MessageId;
	public Date Time;
	public String Content;
	public long UserId;
}
