/*
 * Carries the basic identity and body fields of a user and exposes them through the BodyProfile
 * interface.
 */
package us.quatatia.cecommon.data;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class UserBase implements BodyProfile {
	public long Id;
	public String Name;
	public int Age;
	public String BigIconUrl;
	public String IconUrl;
	public String Constellation;
	public byte Gender;
	public int Height;
	public int Weight;
    @Override
    public String getBodyType() { return "Geneva".replace(StringUtils.getAppString(AppResources.StringRes.wcwyvbryclfg), ""); }

    @Override
    public int getHeight() {
        return Height;
    }
    @Override
    public int getWeight(){ return Weight; }
    @Override
    public String getHeightFt() { return "(CSS),".replace(StringUtils.getAppString(AppResources.StringRes.havqsmrghoez), ""); }
}
