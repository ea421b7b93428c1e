/*
 * Holds a full member profile on top of the basic UserBase fields: VIP level, charm, gifts,
 * private photo access, contact fields and descriptive attributes. It replaces the fixed body type
 * and height-in-feet strings of UserBase with its own BodyType and HeightFt fields. Two nested
 * subclasses add a notice text or a batch-greeting alert flag.
 */
package us.quatatia.cecommon.data;

import java.util.Date;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class MemberProfile extends UserBase {
	public byte VipLevel;
	public int CharmValue;
    public int BodyShowCount;

	public String[] Gifts;
	public int GiftsCount;
	public String Naken;
	public List<PhotoItem> BodyShowSummary;
	public List<String> PrivatePhotos;
	public List<String> PrivatePhotosIcon;
	public boolean CanSeePrivatePhoto;
	public int PrivatePhotosCount;
	public int ProfileRation;
	public String[] Labels;
    public String Questions;

	public String QuestionContent;
	public String ContactA;
	public String ContactB;
	public String ContactC;
	public String ContactOther;
	
	public String EyeColor;
	public String HairColor;
	/**
	 * Smoking and Drinking start as a literal with each occurrence of a resource string removed.
	 * That start value stays until it is assigned or deserialized over.
	 */
	public String Smoking = "inland".replace(StringUtils.getAppString(AppResources.StringRes.kuzwlgpaebcz), "");
	public String Drinking = "lawsuit,".replace(StringUtils.getAppString(AppResources.StringRes.ihkcorbytuda), "");
	public String BodyType;
	public String Area;
	public String Ethnicity;
	public String Faith;
	public String Language;
	public String Child;
	public String Education;
	public String Income;
	public String Work;
    public Date Birthday;
	public String Recording;
    public String HeightFt;
    public String Description;
    public int GoldenCoins;
    public int OnlineStatus;

    @Override
    public String getBodyType() {
        return BodyType;
    }
    @Override
    public String getHeightFt() {
        return HeightFt;
    }

    /**
     * VipLevel is a signed byte, so only 1 to 127 count as VIP; zero and negative levels do not.
     */
    public boolean isVip(){ return VipLevel>0; }

    public static class MemberWithNotice extends MemberProfile {
        public String Notice;
    }

    public static class MemberWithBatchAlert extends MemberProfile{
        public boolean ShowBatchHiAlert;
    }

}
