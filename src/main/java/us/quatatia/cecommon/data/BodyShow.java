/*
 * Adds to a photo and its icon the show's id, its author's id, name and icon, its text, recording
 * URL, love count and publish time.
 */
package us.quatatia.cecommon.data;

import java.util.Date;

/**
 * A published body show: a photo with its text, recording and loves.
 */
public class BodyShow extends PhotoItem {
	public long BodyShowId;
	public long UserId;
	public String UserName;
	public String HeadIcon;
	public String Content;
	public String RecordingUrl;
	public int LoveCount;
	public Date PublishTime;
}
