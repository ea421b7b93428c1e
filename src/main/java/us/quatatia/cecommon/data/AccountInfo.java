/*
 * Carries the new account's id and password, its member profile and the area list.
 */
package us.quatatia.cecommon.data;

import java.util.List;

/**
 * The account the server creates on registration.
 */
public class AccountInfo {
	public long id;
	public String password;
	public MemberProfile Member;
	public List<AreaInfo> Area;
}
