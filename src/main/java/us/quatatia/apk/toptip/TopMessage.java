/*
 * Plain holder for a message type, which TopMessageQueue sorts on, and its text.
 */
package us.quatatia.apk.toptip;

import us.quatatia.cecommon.data.CoreEnums;

public class TopMessage {
	public CoreEnums.TopMessageBarType type;
	public String text;
	public TopMessage(CoreEnums.TopMessageBarType type, String text) {
		this.type = type;
		this.text = text;
	}
}
