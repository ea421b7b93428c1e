/*
 * Numbers the purchase screen's choices. MessageVip, DiamondVip and TopVip share their numbers
 * with CoreEnums.VipLevel, and valueOf(int) gives null for any number outside 1 to 5.
 */
package us.quatatia.cecommon.data;

/**
 * What the VIP purchase screen sells: one level, or the pair that a chat or a diamond intercept
 * offers.
 */
public enum VipOperationBehavior implements ParamValue {
    MessageVip(1), DiamondVip(2), TopVip(3), ChatVip(4), DiamondIntercept(5);

    private final int value;

    VipOperationBehavior(int value) { this.value = value; }

    public int val() { return value; }

    public static VipOperationBehavior valueOf(int value) { return CoreEnums.find(VipOperationBehavior.class, value, null); }
}
