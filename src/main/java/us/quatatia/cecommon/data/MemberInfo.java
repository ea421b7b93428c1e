/*
 * Holds a member's profile fields and carries them between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. A field added, removed or moved in one must change in the other at the same
 * place, or every later field is read wrong. CREATOR is how Android rebuilds an instance; the list
 * left out of both comes back null.
 */
package us.quatatia.cecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A member's profile as the detail page gets it: the fields of MemberProfile, carried in a
 * Parcel. BodyShowSummary is not carried.
 */
public class MemberInfo implements Parcelable {
    public long Id;
    public String Name;
    public int Age;
    public int Height;
    public int Weight;
    /**
     * A byte here, unlike the int Gender in BlacklistEntry.
     */
    public byte Gender;
    public String IconUrl;
    public String BigIconUrl;
    public String Constellation;
    public String Area;
    public int OnlineStatus;
    public String Description;
    public String Work;
    public String Education;
    public String Income;
    public byte VipLevel;
    public String Naken;
    /**
     * Arrays and lists both travel through the Parcel, and each may be null.
     */
    public String[] Labels;
    public String Recording;
    public int BodyShowCount;
    public boolean CanSeePrivatePhoto;
    public int PrivatePhotosCount;
    public List<String> PrivatePhotos;
    public List<String> PrivatePhotosIcon;
    public int GiftsCount;
    public String[] Gifts;
    public int GoldenCoins;
    public int ProfileRation;
    public int CharmValue;
    public String BodyType;
    public String Ethnicity;
    public String Faith;
    public String HeightFt;
    public String Smoking;
    public String Drinking;
    public String Child;
    public String Language;
    public String HairColor;
    public String EyeColor;
    public String ContactA;
    public String ContactB;
    public String ContactC;
    public String ContactOther;
    public String Questions;
    public String QuestionContent;
    public List<BodyShow> BodyShowSummary;

    /**
     * Leaves every field at its default, to be filled field by field.
     */
    public MemberInfo() {
    }

    /**
     * Reads in writeToParcel's order; a Parcel holds no field names, only values in sequence.
     */
    protected MemberInfo(Parcel in) {
        Id = in.readLong();
        Name = in.readString();
        Age = in.readInt();
        Height = in.readInt();
        Weight = in.readInt();
        // Gender and VipLevel travel as single bytes, matching their byte fields.
        Gender = in.readByte();
        IconUrl = in.readString();
        BigIconUrl = in.readString();
        Constellation = in.readString();
        Area = in.readString();
        OnlineStatus = in.readInt();
        Description = in.readString();
        Work = in.readString();
        Education = in.readString();
        Income = in.readString();
        VipLevel = in.readByte();
        Naken = in.readString();
        // createStringArray and createStringArrayList return null when null was written, so empty
        // and absent stay apart.
        Labels = in.createStringArray();
        Recording = in.readString();
        BodyShowCount = in.readInt();
        // The boolean travels as an int: 1 for true, 0 for false, and any non-zero reads as true.
        CanSeePrivatePhoto = in.readInt() != 0;
        PrivatePhotosCount = in.readInt();
        PrivatePhotos = in.createStringArrayList();
        PrivatePhotosIcon = in.createStringArrayList();
        GiftsCount = in.readInt();
        Gifts = in.createStringArray();
        GoldenCoins = in.readInt();
        ProfileRation = in.readInt();
        CharmValue = in.readInt();
        BodyType = in.readString();
        Ethnicity = in.readString();
        Faith = in.readString();
        HeightFt = in.readString();
        Smoking = in.readString();
        Drinking = in.readString();
        Child = in.readString();
        Language = in.readString();
        HairColor = in.readString();
        EyeColor = in.readString();
        ContactA = in.readString();
        ContactB = in.readString();
        ContactC = in.readString();
        ContactOther = in.readString();
        Questions = in.readString();
        QuestionContent = in.readString();
    }

    /**
     * Writes every field except BodyShowSummary, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(Id);
        dest.writeString(Name);
        dest.writeInt(Age);
        dest.writeInt(Height);
        dest.writeInt(Weight);
        dest.writeByte(Gender);
        dest.writeString(IconUrl);
        dest.writeString(BigIconUrl);
        dest.writeString(Constellation);
        dest.writeString(Area);
        dest.writeInt(OnlineStatus);
        dest.writeString(Description);
        dest.writeString(Work);
        dest.writeString(Education);
        dest.writeString(Income);
        dest.writeByte(VipLevel);
        dest.writeString(Naken);
        dest.writeStringArray(Labels);
        dest.writeString(Recording);
        dest.writeInt(BodyShowCount);
        // Paired with readInt() != 0 in the constructor.
        dest.writeInt(CanSeePrivatePhoto ? 1 : 0);
        dest.writeInt(PrivatePhotosCount);
        // Lists are written with their size first, which lets createStringArrayList rebuild them.
        dest.writeStringList(PrivatePhotos);
        dest.writeStringList(PrivatePhotosIcon);
        dest.writeInt(GiftsCount);
        dest.writeStringArray(Gifts);
        dest.writeInt(GoldenCoins);
        dest.writeInt(ProfileRation);
        dest.writeInt(CharmValue);
        dest.writeString(BodyType);
        dest.writeString(Ethnicity);
        dest.writeString(Faith);
        dest.writeString(HeightFt);
        dest.writeString(Smoking);
        dest.writeString(Drinking);
        dest.writeString(Child);
        dest.writeString(Language);
        dest.writeString(HairColor);
        dest.writeString(EyeColor);
        dest.writeString(ContactA);
        dest.writeString(ContactB);
        dest.writeString(ContactC);
        dest.writeString(ContactOther);
        dest.writeString(Questions);
        dest.writeString(QuestionContent);
    }

    @Override
    public int describeContents() {
        // There are no file descriptors among the contents, so there are no flags.
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray supplies arrays
     * of it.
     */
    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
}
