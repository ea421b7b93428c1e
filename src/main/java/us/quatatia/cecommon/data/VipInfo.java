/*
 * Holds three VIP-related timestamps together with a VIP level and coin and charm counts.
 */
package us.quatatia.cecommon.data;

import java.util.Date;

public class VipInfo {
	public Date DiamondVipTime;
    public Date MessageVipTime;
    public Date TopVipTime;

    public int VipLevel;
	public int GoldenCoins;
	public int CharmValue;
}
