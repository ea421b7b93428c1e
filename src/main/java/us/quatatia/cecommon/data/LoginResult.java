/*
 * Holds the logged-in member, with its batch alert, and the area list.
 */
package us.quatatia.cecommon.data;

import java.util.List;

/**
 * The server's answer to a login.
 */
public class LoginResult {
	public MemberProfile.MemberWithBatchAlert Member;
	public List<AreaInfo> Area;
}
