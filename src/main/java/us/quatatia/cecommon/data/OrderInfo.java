/*
 * Ties a server order id to a user and a deadline date.
 */
package us.quatatia.cecommon.data;

import java.util.Date;

/**
 * The server's record of a subscription order.
 */
public class OrderInfo {
	public String ServerOrderId;
	public long UserId;
	public Date Deadline;
}
