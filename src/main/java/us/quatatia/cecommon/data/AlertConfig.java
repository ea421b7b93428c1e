/*
 * Holds a flag, a free message count and four texts: the alert's title, body and two button
 * labels.
 */
package us.quatatia.cecommon.data;

/**
 * Whether replying asks for VIP, the free messages left, and the texts of that alert.
 */
public class AlertConfig {
	public boolean Alert;
	public int FreeMessageCount;
	public String AlertTitle;
	public String AlertContent;
	public String AlertCancelButtonText;
	public String AlertGoButtonText;
}
