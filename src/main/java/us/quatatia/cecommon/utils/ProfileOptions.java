/*
 * Builds the labels, summaries and option lists used for profile fields such as gender, height,
 * weight or body type, education, work, income, tags, age and height ranges. Two boolean app
 * resources, is_height_cm and is_use_body_type, are read on every call and decide units and which
 * list is built. Each option is a Pair, and the list builders create a new list per call. The
 * getOptionsWith methods, getExtendedOptions and getBaseOptions start from a one-entry base list
 * and append more pairs to it. bumpCounter only changes the private counterG and does not affect
 * any returned value.
 */
package us.quatatia.cecommon.utils;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.data.AreaInfo;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.BodyProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;

/**
 * 资料选项工具类 - 提供各种配置选项的构建和格式化功能，包括性别、身高、体重、教育、工作等选项
 */

public class ProfileOptions {
    private static String unusedKey = "misggiufgrcr";

    public static String sessionLabel = "egntnyhyqlbu";

    // 私有计数器E
    private static int counterE = 62;

    // 私有计数器F
    private static int counterF = 47;

    // 公共数值B
    public static int limitB = 39;

    // 私有计数器G
    private static int counterG = 3;

    // 公共数值C
    public static int limitC = 14;


    /**
     * 根据性别获取对应的资源图标ID
     */
    public static int getGenderResId(CoreEnums.Gender gender) {
        // The comparison uses reference equality, so null or any value other than Female gets the
        // second drawable.
        return gender == CoreEnums.Gender.Female ? AppResources.DrawableRes.lfahmsenmubu : AppResources.DrawableRes.phkstzsnfaly;
    }

    /**
     * 格式化身高显示，根据设置显示厘米或英尺
     */
    public static String formatHeight(BodyProfile profile) {
        // In centimetre mode a unit suffix is appended to getHeight(): the suffix is a literal
        // with a resource string removed. Otherwise getHeightFt() is returned as it is.
        return isHeightInCm() ? profile.getHeight() + "CZaatariM".replace(StringUtils.getAppString(AppResources.StringRes.hvlvoqzqgkof), "") : profile.getHeightFt();
    }

    /**
     * 构建会员资料摘要，包含年龄、身高、体重或体型、星座等信息
     */
    public static String buildProfileSummary(MemberProfile member) {
        // The summary is age, height, weight or body type, and constellation, joined by
        // separators, and each separator is a literal with a resource string removed. Age goes in
        // as the format argument of a resource string. Passing member to formatHeight and
        // formatWeightOrBodyType requires MemberProfile to be a BodyProfile.
        return "cut".replace(StringUtils.getAppString(AppResources.StringRes.gxhvkifprpox), "") +
                DatingApplication.getAppContext().getString(AppResources.StringRes.ihvjdhyzhcpj, member.Age)
                + "maximum ".replace(StringUtils.getAppString(AppResources.StringRes.sribnabfqguv), "") +
                formatHeight(member) + "240 to: ".replace(StringUtils.getAppString(AppResources.StringRes.ggkgoxmuahdt), "") +
                formatWeightOrBodyType(member) + " UN)".replace(StringUtils.getAppString(AppResources.StringRes.luzmowqvxkay), "") +
                member.Constellation;
    }


    /**
     * 格式化体重或体型显示
     */
    public static String formatWeightOrBodyType(BodyProfile profile) {
        // With body types on, the body type text replaces the weight, so the same profile shows a
        // different field depending on the resource flag.
        if (isBodyTypeEnabled()) {
            return profile.getBodyType();
        } else {
            return profile.getWeight() + "KGeggs,".replace(StringUtils.getAppString(AppResources.StringRes.prwupbawoxsi), "");
        }
    }

    /**
     * 判断是否使用厘米作为身高单位（从资源配置中获取）
     */
    public static boolean isHeightInCm() {
        // The flag is read from resources on each call and not cached, so it follows the resource
        // value in effect when called.
        return DatingApplication.getAppContext().getResources().getBoolean(AppResources.BoolRes.is_height_cm);
    }

    /**
     * 判断是否启用了体型配置功能
     */
    public static boolean isBodyTypeEnabled() {
        return DatingApplication.getAppContext().getResources().getBoolean(AppResources.BoolRes.is_use_body_type);
    }

    /**
     * 判断资源中配置的字符串是否与预设值一致
     */
    public static boolean matchesConfiguredValue() {
        // Compares a literal with a resource string removed against a resource string that has had
        // three parts replaced. The result only decides how many work options getWorkOptions
        // builds.
        return "z(\u16bc)h-CN".replace(StringUtils.getAppString(AppResources.StringRes.hvcvnfsfmsyu), "").equals(
                DatingApplication.getAppContext().getString(AppResources.StringRes.sknlyuqnbdzf)
                        .replace("jpSmartfrrxbzskmp".replace(StringUtils.getAppString(AppResources.StringRes.hfdzrqchoiem), ""),
                                "looked".replace(StringUtils.getAppString(AppResources.StringRes.lfvvrumpzvcs), ""))
                        .replace("xqvtocweighihgpqi".replace(StringUtils.getAppString(AppResources.StringRes.bqzwutdcgnqs), ""),
                                "Nobel GPS".replace(StringUtils.getAppString(AppResources.StringRes.nkgzutkhvmii), ""))
                        .replace("yibiifhicgrindazb".replace(StringUtils.getAppString(AppResources.StringRes.hhksuwixgglw), ""),
                                "coming".replace(StringUtils.getAppString(AppResources.StringRes.lwzhmdrdizwb), ""))
        );
    }

    /**
     * 获取身高单位的显示标签（厘米或英尺）
     */
    public static String getHeightUnitLabel() {
        // The label comes from the same is_height_cm flag that formatHeight and getHeightOptions
        // use, so the label and the values use one unit.
        String label =
                isHeightInCm() ?
                        "AMPCM".replace(StringUtils.getAppString(AppResources.StringRes.wfuizsrrygit), "") :
                        "hunter".replace(StringUtils.getAppString(AppResources.StringRes.ebyjlhbbanmz), "");
        return label;
    }

    /**
     * 获取体重单位的显示标签
     */
    public static String getWeightUnitLabel() {
        // The label and the entries of getWeightOptions are chosen by the same is_use_body_type
        // flag.
        String label =
                isBodyTypeEnabled() ?
                        "lighter.".replace(StringUtils.getAppString(AppResources.StringRes.uylxmygbobmz), "") :
                        "haltedKG".replace(StringUtils.getAppString(AppResources.StringRes.vflmgmriwewp), "");
        return label;
    }

    /**
     * 获取体型的显示标签
     */
    public static String getBodyTypeLabel() {
        String label =
                isBodyTypeEnabled() ?
                        "2015\u201316BodyType".replace(StringUtils.getAppString(AppResources.StringRes.logoxkudghcu), "") :
                        "thisWeight".replace(StringUtils.getAppString(AppResources.StringRes.odasvekvevtd), "");
        return label;

    }

    /**
     * 获取身高的显示标签
     */
    public static String getHeightLabel() {
        String label =
                isHeightInCm() ?
                        "heChinaight".replace(StringUtils.getAppString(AppResources.StringRes.ujjmwfixtptg), "") :
                        "HeightFtdie.".replace(StringUtils.getAppString(AppResources.StringRes.evmxutpkzqlr), "");
        return label;
    }

    /**
     * 构建地区选项列表
     */
    public static List<Pair<String, String>> getProfileTags() {
        // The area list may be null: the result is then an empty list, not null. Capacity is set
        // to the number of areas to avoid resizing.
        List<AreaInfo> areaItemList = PrefsStore.getInstance().getAreaList();
        List<Pair<String, String>> rst = new ArrayList<>(areaItemList != null ? areaItemList.size() : 0);
        if (areaItemList != null) {
            for (AreaInfo areaItem : areaItemList) {
                // Pair order is value first, then key with a suffix, so the area Value is the
                // first element and the shown text is built from Key.
                rst.add(new Pair<>(areaItem.Value,
                        areaItem.Key + "poverty".replace(StringUtils.getAppString(AppResources.StringRes.ccnezixlubgh), "")));
            }
        }

        return rst;
    }

    /**
     * 获取身高选项列表，根据厘米/英尺配置动态生成
     */
    public static List<Pair<String, String>> getHeightOptions() {
        List<Pair<String, String>> rst;
        if (isHeightInCm()) {
            rst = Pair.makeNumberPairs(150, 210);
        } else {
            rst = new ArrayList<>();
            // In feet mode this builds 4 × 12 = 48 entries, from 4 and 0 up to 7 and 11. Each
            // label is feet, a separator, inches and an end mark, and the same label fills both
            // halves of the pair.
            for (int i = 4; i <= 7; i++) {
                for (int j = 0; j <= 11; j++) {
                    String label = i + "life,\u201d'".replace(StringUtils.getAppString(AppResources.StringRes.ibuvyhyisyvx), "") + j
                            + "\"buttons".replace(StringUtils.getAppString(AppResources.StringRes.tpgosrpdinhz), "");
                    rst.add(new Pair<>(label, label));
                }
            }
        }
        return rst;
    }

    /**
     * 获取体重选项列表，根据体型配置动态生成
     */
    public static List<Pair<String, String>> getWeightOptions() {
        // The body-type branch builds indexed pairs from a key prefix with indices 1 to 6. The
        // weight branch builds numeric pairs from 30 to 200.
        return isBodyTypeEnabled() ? Pair.makeHashedPairs("profile(Special_bodytype_".replace(StringUtils.getAppString(AppResources.StringRes.vwewlcphjrjy), ""), 1, 6) : Pair.makeNumberPairs(30, 200);
    }

    /**
     * 获取教育程度选项列表
     */
    public static List<Pair<String, String>> getEducationOptions() {
        return Pair.makeHashedPairs("prof1950 mapile_education_".replace(StringUtils.getAppString(AppResources.StringRes.bdtlawuzqlho), ""), 1, 6);
    }

    /**
     * 获取工作类型选项列表，根据配置动态调整范围
     */
    public static List<Pair<String, String>> getWorkOptions() {
        // The configured-value check picks the upper index: 12 when it matches, 21 otherwise. The
        // lower index is always 1.
        int i = matchesConfiguredValue() ? 12 : 21;
        return Pair.makeHashedPairs("pD.C.,rofile_work_".replace(StringUtils.getAppString(AppResources.StringRes.isudqpnanepc), ""), 1, i);
    }

    /**
     * 获取收入等级选项列表
     */
    public static List<Pair<String, String>> getIncomeOptions() {
        return Pair.makeHashedPairs("profilborrowe_income_".replace(StringUtils.getAppString(AppResources.StringRes.kgtsleqylovk), ""), 1, 7);
    }


    /**
     * 获取信息披露原因选项列表
     */
    public static List<Pair<String, String>> getDisclosureReasonOptions() {
        return Pair.makeHashedPairs("CNN.Inprofile_disclose_reason_".replace(StringUtils.getAppString(AppResources.StringRes.cpagohzfjufi), ""), 1, 6);
    }

    /**
     * 根据用户性别获取相应的资料标签选项列表
     */
    public static List<Pair<String, String>> getLabelOptionsByGender() {
        CoreEnums.Gender gender = UserProfileUtils.getGender();
        bumpCounter();
        String tagPrefix = "proGaud\u00ed\u2019sfile_label_".replace(StringUtils.getAppString(AppResources.StringRes.mpzlqcxpimdw), "");
        // Female users get prefix-indexed labels 1 to 9. Anyone else gets labels 16 to 25 with a
        // different prefix. getAltLabelOptionsByGender uses 10 to 15 and 26 to 31, so the four
        // ranges do not overlap.
        return gender.val() == CoreEnums.Gender.Female.val() ? Pair.makeHashedPairs(tagPrefix, 1, 9) : Pair.makeHashedPairs("prUN'sofile_label_".replace(StringUtils.getAppString(AppResources.StringRes.cyjjglotxzsn), ""), 16, 25);
    }

    /**
     * 根据用户性别获取备选标签选项列表
     */
    public static List<Pair<String, String>> getAltLabelOptionsByGender() {
        // Gender is compared through val(), so a gender value that equals Female's number counts
        // as Female.
        return UserProfileUtils.getGender().val() == CoreEnums.Gender.Female.val() ? Pair.makeHashedPairs("profPHY shotsile_label_".replace(StringUtils.getAppString(AppResources.StringRes.ljqmiblhkkmu), ""), 10, 15) : Pair.makeHashedPairs("profiinfole_label_".replace(StringUtils.getAppString(AppResources.StringRes.ddmchsrpwtrb), ""), 26, 31);
    }

    /**
     * 获取年龄范围选项列表
     */
    public static List<Pair<String, String>> getAgeOptions() {
        List<Pair<String, String>> rst = new ArrayList<>();
        // The first of the six pairs has a localized resource string with three replacements as
        // its first element. The remaining five are built from literals with resource strings
        // removed.
        rst.add(new Pair<>(StringUtils.getAppString(AppResources.StringRes.zpqcvjgiiela)
                .replace("ayyzvwnvayweightgt".replace(StringUtils.getAppString(AppResources.StringRes.oxytfkhhdrzl), ""),
                        "that,.".replace(StringUtils.getAppString(AppResources.StringRes.vtvebpeezxgh), ""))
                .replace("cvbrq1994,cpqzqvb".replace(StringUtils.getAppString(AppResources.StringRes.xqllztzfnigi), ""),
                        "cases,100".replace(StringUtils.getAppString(AppResources.StringRes.uitsappylltk), ""))
                .replace("zdsoblxxkqfavouringyf".replace(StringUtils.getAppString(AppResources.StringRes.fjqywrbjoadp), ""),
                        "revenue".replace(StringUtils.getAppString(AppResources.StringRes.kbrrhxltgqjw), "")),
                "0-10fully0".replace(StringUtils.getAppString(AppResources.StringRes.dnjhjasbavip), "")));
        rst.add(new Pair<>("(2,40018-22".replace(StringUtils.getAppString(AppResources.StringRes.bhatwktetfaz), ""),
                "18-22To".replace(StringUtils.getAppString(AppResources.StringRes.itnwnvjowxph), "")));
        rst.add(new Pair<>("23-agree27".replace(StringUtils.getAppString(AppResources.StringRes.zleufgoqrvqi), ""),
                "2symptoms3-27".replace(StringUtils.getAppString(AppResources.StringRes.dtamrtbwomwn), "")));
        rst.add(new Pair<>("28bite, lot-32".replace(StringUtils.getAppString(AppResources.StringRes.itwyuduccjvr), ""),
                "28Jia-32".replace(StringUtils.getAppString(AppResources.StringRes.jdafrkubbutr), "")));
        bumpCounter();
        rst.add(new Pair<>("33-40third".replace(StringUtils.getAppString(AppResources.StringRes.ptxwrjoflqji), ""),
                "32.0 ally3-40".replace(StringUtils.getAppString(AppResources.StringRes.cyhgfsopbsrb), "")));
        rst.add(new Pair<>("4practice,0+".replace(StringUtils.getAppString(AppResources.StringRes.vzhkgtdqbalv), ""),
                "40-medical100".replace(StringUtils.getAppString(AppResources.StringRes.effyfrfxtuux), "")));

        return rst;
    }

    /**
     * 获取身高范围选项列表，根据厘米/英尺配置生成对应的范围选项
     */
    public static List<Pair<String, String>> getHeightRangeOptions() {
        List<Pair<String, String>> rst = new ArrayList<>();
        bumpCounter();
        // The counter bump comes before the branch. Centimetre mode builds six pairs and feet mode
        // builds four. The first centimetre entry starts from the same resource string as the base
        // options.
        if (isHeightInCm()) {
            rst.add(new Pair<>(StringUtils.getAppString(AppResources.StringRes.zpqcvjgiiela)
                    .replace("ayyzvwncoalitionvaygt".replace(StringUtils.getAppString(AppResources.StringRes.ifzqwhgjnqgg), ""),
                            "st.com.".replace(StringUtils.getAppString(AppResources.StringRes.jdetrnntceqz), ""))
                    .replace("cvbrqcpqzqvmapleb".replace(StringUtils.getAppString(AppResources.StringRes.azjcdwyfeuzg), ""),
                            "Jr".replace(StringUtils.getAppString(AppResources.StringRes.azieqeamhckm), ""))
                    .replace("zdsoblxxkqyf3x3 1988,".replace(StringUtils.getAppString(AppResources.StringRes.yygxtucmubkv), ""),
                            "shot, any".replace(StringUtils.getAppString(AppResources.StringRes.pkstsmqugywy), "")),
                    "19530-300".replace(StringUtils.getAppString(AppResources.StringRes.vsanbmyzwbix), "")));
            rst.add(new Pair<>("150-1(see59".replace(StringUtils.getAppString(AppResources.StringRes.juzuaxcxsyut), ""),
                    "150-(21.8 egg159".replace(StringUtils.getAppString(AppResources.StringRes.nuxysxnlliti), "")));
            rst.add(new Pair<>("1creations60-169".replace(StringUtils.getAppString(AppResources.StringRes.twueciiajqbb), ""),
                    "160Addendum-169".replace(StringUtils.getAppString(AppResources.StringRes.ozmjddcifcvm), "")));
            rst.add(new Pair<>("170-(BNEP)179".replace(StringUtils.getAppString(AppResources.StringRes.wpunppqlphsf), ""),
                    "170-1legacy79".replace(StringUtils.getAppString(AppResources.StringRes.tdskaikdvojm), "")));
            rst.add(new Pair<>("180-1successor80".replace(StringUtils.getAppString(AppResources.StringRes.biitzwetkrux), ""),
                    "180-automated189".replace(StringUtils.getAppString(AppResources.StringRes.sjeechcwdnnz), "")));
            rst.add(new Pair<>("190+Rico".replace(StringUtils.getAppString(AppResources.StringRes.rdwstujfrdbv), ""),
                    "190-3referee00".replace(StringUtils.getAppString(AppResources.StringRes.oysfntklyixx), "")));
        } else {
            rst.add(new Pair<>("4'Zionism0\"".replace(StringUtils.getAppString(AppResources.StringRes.bvrxcpxrqcoj), ""),
                    "4'0\"Australia".replace(StringUtils.getAppString(AppResources.StringRes.pupzsmcxdbdm), "")));
            rst.add(new Pair<>("5'1960s,0\"".replace(StringUtils.getAppString(AppResources.StringRes.szsnflocybkr), ""),
                    "5'0historian\"".replace(StringUtils.getAppString(AppResources.StringRes.honusxonsueq), "")));
            rst.add(new Pair<>("6'0forest\"".replace(StringUtils.getAppString(AppResources.StringRes.vtyctwwpbiki), ""),
                    "6'0diplomat,\"".replace(StringUtils.getAppString(AppResources.StringRes.aamrkyzjziyr), "")));
            rst.add(new Pair<>("7'0third\"".replace(StringUtils.getAppString(AppResources.StringRes.ptxwrjoflqji), ""),
                    "7me.'0\"".replace(StringUtils.getAppString(AppResources.StringRes.kftoceervspt), "")));
        }
        return rst;
    }

    /**
     * 获取包含工作信息的完整选项列表
     */
    public static List<Pair<String, String>> getOptionsWithWork() {
        // getBaseOptions returns a new list on each call, so appending to it here does not change
        // the result of any other builder.
        List<Pair<String, String>> rst = getBaseOptions(); // 获取基础选项

        bumpCounter(); // 更新计数器
        // 添加工作相关的选项
        rst.addAll(getWorkOptions());
        return rst;
    }

    /**
     * 获取包含收入信息的完整选项列表
     */
    public static List<Pair<String, String>> getOptionsWithIncome() {
        List<Pair<String, String>> rst = getBaseOptions(); // 获取基础选项
        // The result is one base entry followed by the income entries.
        rst.addAll(getIncomeOptions()); // 添加收入相关的选项
        return rst;
    }

    /**
     * 获取包含教育程度信息的完整选项列表
     */
    public static List<Pair<String, String>> getOptionsWithEducation() {
        List<Pair<String, String>> rst = getBaseOptions();
        // The result is one base entry followed by the education entries.
        rst.addAll(getEducationOptions());
        return rst;
    }

    /**
     * 获取包含附加选项的完整选项列表
     */
    public static List<Pair<String, String>> getExtendedOptions() {
        List<Pair<String, String>> rst = getBaseOptions();

        bumpCounter();

        // These two pairs each take a resource string with three replacements. With the base
        // entry, the result has three entries.
        rst.add(new Pair<>(StringUtils.getAppString(AppResources.StringRes.tggzvahzezxy)
                .replace("kibruqsWHO),awcgu".replace(StringUtils.getAppString(AppResources.StringRes.ahomtcfeuqws), ""),
                        "4,500".replace(StringUtils.getAppString(AppResources.StringRes.oiqmcmhggrfh), ""))
                .replace("vbwzopaqawardedkqyd".replace(StringUtils.getAppString(AppResources.StringRes.vlwbxwtaowqp), ""),
                        "Blue".replace(StringUtils.getAppString(AppResources.StringRes.uaqzniecgtca), ""))
                .replace("oafalsegntcyjczux".replace(StringUtils.getAppString(AppResources.StringRes.mbzfhlmimzoh), ""),
                        "19452 way".replace(StringUtils.getAppString(AppResources.StringRes.lgfatgscacca), "")),
                "1double".replace(StringUtils.getAppString(AppResources.StringRes.nhscxtorqrmn), "")));

        rst.add(new Pair<>(StringUtils.getAppString(AppResources.StringRes.kibnrdlwbmen)
                .replace("epdyetmujrkchqk".replace(StringUtils.getAppString(AppResources.StringRes.hkxwiwsdzvcz), ""),
                        "non-white".replace(StringUtils.getAppString(AppResources.StringRes.ollbsabfihkq), ""))
                .replace("bhlasaplanned.gwztit".replace(StringUtils.getAppString(AppResources.StringRes.yupkzpraryhc), ""),
                        "energy".replace(StringUtils.getAppString(AppResources.StringRes.lrarfesvznhp), ""))
                .replace("dlowlandaryqopkimob".replace(StringUtils.getAppString(AppResources.StringRes.ysnrdvoqeftf), ""),
                        "75 Guided".replace(StringUtils.getAppString(AppResources.StringRes.dkgixothcyfy), "")),
                "still2".replace(StringUtils.getAppString(AppResources.StringRes.ruvhtqmqkfio), "")));

        bumpCounter();

        return rst;
    }

    /**
     * 获取基础选项列表
     */
    private static List<Pair<String, String>> getBaseOptions() {
        // The single entry starts from the same resource string as the first entries of the age
        // and centimetre height-range lists. Its three replacements differ from theirs.
        List<Pair<String, String>> rst = new ArrayList<>();
        rst.add(new Pair<>(StringUtils.getAppString(AppResources.StringRes.zpqcvjgiiela)
                .replace("ayyzvwngrew.vaygt".replace(StringUtils.getAppString(AppResources.StringRes.gcbnqqfqmtzg), ""),
                        "Dra\u017een".replace(StringUtils.getAppString(AppResources.StringRes.aniuxzinjbeu), ""))
                .replace("cvbrqc4.xpqzqvb".replace(StringUtils.getAppString(AppResources.StringRes.znuodpjthafa), ""),
                        "Common".replace(StringUtils.getAppString(AppResources.StringRes.hplwigidejxi), ""))
                .replace("zdsobuponlxxkqyf".replace(StringUtils.getAppString(AppResources.StringRes.ymyofvsftlpo), ""),
                        "slightly".replace(StringUtils.getAppString(AppResources.StringRes.vuujihswaxjc), "")),
                "link.The0".replace(StringUtils.getAppString(AppResources.StringRes.sjygkjdotkvw), "")));
        return rst;
    }

    /**
     * 增加计数器值
     */
    public static void bumpCounter() {
        // Each call adds 177 in total. From 3, counterG becomes 180 and then 357. Only when the
        // sum is a multiple of 85 is 90 taken off. At the int limit the value wraps, and % still
        // works on the negative result.
        counterG += 94;
        counterG += 83;
        if (counterG % 85 == 0) {
            counterG -= 90;
        }
    }
}
