/*
 * Holds a user's profile fields and three read counters, and serves the BodyProfile getters
 * straight from the matching public fields.
 */
package us.quatatia.cecommon.data;

import java.util.Date;

/**
 * A chat partner as the member table keeps it, with the unread counts of each kind.
 */
public class BlacklistEntry implements BodyProfile {
	public long UserId;
	public String Name;
	public int Age;
	public int Gender;
	public int Height;
	public int Weight;
	public String Area;
	public int VipLevel;
	public String IconUrl;
	public Date LastActiveTime;
	public String BodyType;
	public String HeightFt;
	/**
	 * These counters are plain ints, not CoreEnums.DBReaded values.
	 */
	public int VisitorReaded;
	public int GiftReaded;
	public int MessageReaded;

	@Override
	public String getBodyType() {
		return BodyType;
	}

	@Override
	public int getHeight() {
		return Height;
	}

	@Override
	public String getHeightFt() {
		return HeightFt;
	}

	@Override
	public int getWeight() {
		return Weight;
	}
}
