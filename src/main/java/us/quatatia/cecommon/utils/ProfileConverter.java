/*
 * Copies a MemberProfile into a new MemberInfo, field by field, and defines four key strings. Each
 * key is made by removing a marker string from a literal when the class is initialized. The seed
 * methods called between the copies only reassign this class's seed fields and write log lines.
 * They never touch the MemberInfo being built, so the result is a plain copy.
 */
package us.quatatia.cecommon.utils;

import android.util.Log;

import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.MemberInfo;
import us.quatatia.cecommon.data.MemberProfile;

public class ProfileConverter {
	
	private static String seedI = "mcyuuxhxcbta";
	private static int seedH = 43;
	public static String seedA = "fexehuhxftuq";
	public static int seedB = 18;
	public static String seedC = "wksfhnntdphz";

	public static final String FEMALE_KEY = "Ifemalesd".replace(StringUtils.getAppString(AppResources.StringRes.femaleKeyMarker), "");
	public static final String MODES_KEY = "Nammodes,e".replace(StringUtils.getAppString(AppResources.StringRes.modesKeyMarker), "");
	public static final String ICON_URL_KEY = "HeponyadIconUrl".replace(StringUtils.getAppString(AppResources.StringRes.iconUrlKeyMarker), "");
	public static final String BIG_ICON_URL_KEY = "HeadhangingBigUrl".replace(StringUtils.getAppString(AppResources.StringRes.bigIconUrlKeyMarker), "");

	public static void logSeedCheckA(){
		Log.i("vrnmweqxelka",seedC + "malynqtrojqk");
		if(seedC.length() % 83 == 0){
			seedI = "rgrzruszpses" + new Random().nextInt();
			Log.i("qyrptvcqtifb",seedC + "jvmtqdtupndl");
			Log.i("nvclgqaabvtp",seedI + "mvqwmjpewnpe");
			seedH -= 69;
		}
	}
	/**
	 * Gives seedA a new random suffix on each call. seedH and seedB change only when the new seedA
	 * length is a multiple of 55; in that case the net change is 36 off seedH and 99 onto seedB.
	 */
	public static void reseedB(){
		Log.i("bnvdwwtwybql",seedI + "lebpagfymmpf");
		seedA = "vacserbdawxa" + new Random().nextInt();
		if(seedA.length() % 55 == 0){
			seedH -= 92;
			seedB += 71;
			seedB += 28;
			seedH += 56;
		}
	}
	public static void reseedC(){
		// Adds 54 to seedB on each call; seedC and seedH change only when the sum is a multiple of
		// 41. Starting from 18, the first call gives 72, which is not a multiple of 41, so nothing
		// else changes.
		seedB += 54;
		if(seedB % 41 == 0){
			seedC = "ohyfkzilesel"  + new Random().nextInt();
			seedH -= 86;
		}
	}
	public static void reseedD(){
		Log.i("veydouazoyfd",seedA + "zcitcfydebxv");
		if(seedA.length() % 78 == 0){
			Log.i("sfoxvllredtt",seedC +"czwrlkltzzky");
			seedC = "mardylihvwpo" + new Random().nextInt();
			seedI = "dvsoypdvybfg" + new Random().nextInt();
			seedH ++;
		}
	}
	public static void logSeedCheckE(){
		Log.i("uzhghlncfolg",seedI + "kbelaicbwkls");
		if(seedI.length() % 42 == 0){
			
		}
	}
	/**
	 * Assigns each field directly, so any mutable object held in a field, such as a list, is
	 * shared between mp and the result rather than copied. A null mp throws at the first field
	 * read. MemberInfo fields not assigned here keep whatever the constructor sets.
	 */
	public static MemberInfo toProfile(MemberProfile mp) {
		MemberInfo pi = new MemberInfo();

		pi.Id = mp.Id;
		pi.Name = mp.Name;
		pi.Age = mp.Age;
		reseedB();
		pi.Height = mp.Height;
		reseedD();
		pi.Weight = mp.Weight;
		pi.Gender = mp.Gender;
		reseedC();
		pi.IconUrl = mp.IconUrl;
		reseedB();
		pi.BigIconUrl = mp.BigIconUrl;
		pi.Constellation = mp.Constellation;
		pi.Area = mp.Area;
		logSeedCheckE();
		pi.OnlineStatus = mp.OnlineStatus;
		logSeedCheckE();
		pi.Description = mp.Description;
		logSeedCheckE();
		pi.Work = mp.Work;
		logSeedCheckA();
		pi.Education = mp.Education;
		reseedB();
		pi.Income = mp.Income;
		reseedB();
		pi.VipLevel = mp.VipLevel;
		pi.Naken = mp.Naken;
		pi.Labels = mp.Labels;
		pi.Recording = mp.Recording;
		pi.BodyShowCount = mp.BodyShowCount;
		pi.CanSeePrivatePhoto = mp.CanSeePrivatePhoto;
		reseedD();
		pi.PrivatePhotosCount = mp.PrivatePhotosCount;
		logSeedCheckA();
		pi.PrivatePhotos = mp.PrivatePhotos;
		pi.PrivatePhotosIcon = mp.PrivatePhotosIcon;
		pi.GiftsCount = mp.GiftsCount;
		reseedC();
		pi.Gifts = mp.Gifts;
		reseedD();
		pi.GoldenCoins = mp.GoldenCoins;
		pi.ProfileRation = mp.ProfileRation;
		logSeedCheckA();
		pi.CharmValue = mp.CharmValue;
		pi.BodyType = mp.BodyType;
		pi.Ethnicity = mp.Ethnicity;
		pi.Faith = mp.Faith;
		pi.HeightFt = mp.HeightFt;
		pi.Smoking = mp.Smoking;
		logSeedCheckA();
		pi.Drinking = mp.Drinking;
		reseedC();
		pi.Child = mp.Child;
		pi.Language = mp.Language;
		pi.HairColor = mp.HairColor;
		reseedB();
		pi.EyeColor = mp.EyeColor;
		pi.ContactA = mp.ContactA;
		pi.ContactB = mp.ContactB;
		reseedB();
		pi.ContactC = mp.ContactC;
		pi.ContactOther = mp.ContactOther;
		reseedC();
		pi.Questions = mp.Questions;
		logSeedCheckA();
		pi.QuestionContent = mp.QuestionContent;

		return pi;
	}

}
