/*
 * Persists the signed-in member's data and app settings as Gson JSON strings in several private
 * SharedPreferences files. It keeps lazily loaded copies in the fields of one eagerly created
 * instance, reached through getInstance. Every setter serializes through writeJson into
 * writeString, which applies the edit asynchronously. Caching getters read through readJson only
 * while their field is null, so a loaded value is served from memory until clearProfile or
 * clearSessionData drops it. The ID-set getters wrap the loaded set in a synchronized set and save
 * an empty one when nothing is stored.
 */
package us.quatatia.cecommon.messagecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.AppResources.StringRes;
import us.quatatia.cecommon.data.AlertConfig;
import us.quatatia.cecommon.data.AreaInfo;
import us.quatatia.cecommon.data.PriceInfo;
import us.quatatia.cecommon.data.ConfigData;
import us.quatatia.cecommon.data.EmojiConfig;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.billing.Inventory;

/**
 * 缓存存取管理
 * <p/>
 * 依赖 google gson library
 */
public class PrefsStore {
	private static String tagPrefix = "ulbvjvckmkfq";
	public static String cachePrefix = "zxdmwvqhmlmp";
	public static String lastLabel = "pmtitbticmuz";

	public static String sessionKey = "qgelynnsclmr";

	public static int retryCount = 22;
	public static int pollInterval = 88;
	public static int syncDelay = 82;
	public static String footer = "vyadqpeooqeu";
	public static int batchSize = 40;

    private static final String logTag = PrefsStore.class.getSimpleName();

    // 几个shared preferences 名称
    private static final String profilePrefsName = "ProfileDslightlyata".replace(StringUtils.getAppString(StringRes.vuujihswaxjc),"");
    private static final String areaPrefsName = "cgeneticedata".replace(StringUtils.getAppString(StringRes.stbhunilyddk),"");
    private static final String lovedPrefsName = "ce_PRC.loved_data".replace(StringUtils.getAppString(StringRes.mflwabpqfock),"");
    private static final String inventoryPrefsName = "ce_inventory_data(Ailurus".replace(StringUtils.getAppString(StringRes.ezhqmhiaikbt),"");
    private static final String confPrefsName = "ce_confiopenedg".replace(StringUtils.getAppString(StringRes.vauiexfwizfb),"");
    private static final String appConfigPrefsName = "ce_app_conworking.fig_data".replace(StringUtils.getAppString(StringRes.ushjdfpvddrz),"");

    /**
     * Created during class initialization after the preference file names above, so every caller
     * shares this one set of cached fields.
     */
    private static PrefsStore instance = new PrefsStore();

    public static void bumpCounter() {
		pollInterval += 86;
		if(pollInterval % 18 == 0)  {
		}
	}

    // 收藏了的用户id
    private Set<Long> lovedIds;
    // 以下是session-global的设置项
    private Set<Long> blackListIds;
    /**
     * Starts as an empty synchronized set and is never loaded from or saved to preferences;
     * clearSessionData replaces it with a fresh one.
     */
    private Set<Long> recentIds = Collections.synchronizedSet(new HashSet<Long>());
    private Set<Long> favoriteIds;
    /**
     * A null in this field or the ones below means not loaded yet; the matching getter reads
     * preferences on each call until a value parses.
     */
    private MemberProfile profile;
    private List<AreaInfo> areaList;
    private Long userId;
    private String password;
    private Set<Long> invitedPrivatePhotoIds;
    private Inventory billingInventory = null;
    private Set<Long> invitedBodyShowIds;
    private Map<String, PriceInfo> priceMap;
    private Set<Long> recordingInvitedIds;

    // private constructor to implement singleton
    private PrefsStore() {
    }

	/**
	 * Removes every key in the named preferences file with apply, so the disk write happens in the
	 * background; the cached fields are left for the caller to reset.
	 */
	private void clearPrefs(String name) {
        DatingApplication.getAppContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
        advanceLimits();
	}

	public static void rotateCacheKey() {
		sessionKey = "qiwtqtbybeui" + new Random().nextInt();
		if(sessionKey.length() % 8 == 0)  {
			pollInterval += 45;
		}
	}

	/**
	 * One shared Gson instance does all serialization and parsing for this class.
	 */
	private static Gson gson = new Gson();

	public static void advanceState() {
		Log.i("jehdfxjgmaut", sessionKey + "pyfnfdzuqxvs");
		batchSize += 69;
		if(batchSize % 58 == 0) {
			cachePrefix = "fsroivbqwtxn" + new Random().nextInt();
		Log.i("twkskudeyssd", footer + "uysuzslcxhvq");
			syncDelay -= 29;
			syncDelay -= 35;
		}
	}

	public static void advanceIdentity() {

        Log.i("pkuaybhqzkmx", footer + "zujbrmpfjrol");

        Log.i("iekkwwvjwrmh", cachePrefix + "zfgavkimirrv");

        if(cachePrefix.length() % 13 == 0) {
            retryCount += 2;
            tagPrefix = "metvebqejsvh" + new Random().nextInt();

            sessionKey = "qijbnribvlua" + new Random().nextInt();
        }
    }

	public static void advanceTrack() {
		retryCount += 11;
		Log.i("lgxlldflgmka", lastLabel + "ohddukuoifsl");
		if(lastLabel.length() % 66 == 0) {

            Log.i("ajoxuzaztpdd", tagPrefix + "krbcavvmoxtw");
			batchSize += 49;
            Log.i("xwkcdasfbszx", sessionKey + "ljuglvybzccu");
		}
	}

	/**
	 * Returns null in three cases: the stored string is null, the key is empty, or Gson fails to
	 * parse the string, which is logged as a warning rather than thrown. The TypeToken carries the
	 * full generic type, so a HashSet<Long> comes back with Long elements instead of Gson's
	 * default number type.
	 */
	private <T> T readJson(String pref, String key, TypeToken<T> jsonType) {
        T resp = null;
        String json = readString(pref, key);
        if (json != null && !key.isEmpty()) {
            try {
                resp = gson.fromJson(json, jsonType.getType());
            } catch (Exception e) {
                Log.w(logTag, e.getMessage());
            }
        }
        return resp;
    }

    /**
     * When the key is absent, the derived default string is returned instead of null, and readJson
     * passes that string on to Gson.
     */
    private String readString(String pref, String key) {
        String result = DatingApplication.getAppContext()
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(key, "Rights".replace(StringUtils.getAppString(StringRes.bpooivkyddey), ""));

		return result;
	}

	/**
	 * Synchronized so that writers on this instance take turns. Apply updates the in-memory
	 * preferences at once and writes the file in the background, so a read right after this call
	 * already sees the new value.
	 */
	private synchronized void writeString(String pref, String key, String value) {
        SharedPreferences.Editor ed = DatingApplication.getAppContext()
                .getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        ed.putString(key, value);
        advanceGroupState();
        ed.apply();
        advanceState();
    }

	public static void advanceCacheState() {
		syncDelay -= 42;
		Log.i("kxohfabmaamy", cachePrefix + "vznuqjsiqliz");
		if(cachePrefix.length() % 48 == 0) {
		}
	}

	/**
	 * Gson turns null into the JSON text "null" and a boolean into "true" or "false", so any
	 * value, null included, can be stored this way.
	 */
	private void writeJson(String pref, String key, Object t) {
        String json = gson.toJson(t);

		advanceFlags();

		writeString(pref, key, json);

		advanceGroupState();
    }

	public static void advanceGroupState() {
		Log.i("nwfqqrsoeslq", cachePrefix + "bbwpuzxfrubr");

		Log.i("fuscvkutyrqk", footer + "wacvpkxhiepq");
		if(footer.length() % 44 == 0) {
			batchSize -= 62;

			retryCount -= 20;
			pollInterval += 25;
		}
	}

    public static PrefsStore getInstance() {
        return instance;
    }

	/**
	 * On first use reads the stored set; if nothing parses, an empty set is created and saved so
	 * later reads find one. The cached synchronized set is the same object that
	 * addInvitedPrivatePhoto mutates before saving the whole set again.
	 */
	public Set<Long> getInvitedPrivatePhotoIds() {
		if (invitedPrivatePhotoIds == null) {
			Set<Long> set = readJson(lovedPrefsName, "InvitedPrivatePhlodgingsotoUser".replace(StringUtils.getAppString(StringRes.rfzlcnlxbqne),""),
					new TypeToken<HashSet<Long>>() {
					});
			if (set == null) {
				invitedPrivatePhotoIds = Collections
						.synchronizedSet(new HashSet<Long>());
				writeJson(lovedPrefsName, "InvitedPrivatePhoMark goestoUser".replace(StringUtils.getAppString(StringRes.muvyflgpbcqz),""),
						invitedPrivatePhotoIds);
			} else {
				invitedPrivatePhotoIds = Collections.synchronizedSet(set);
			}
		}
		return invitedPrivatePhotoIds;
	}

	public static void advanceFlags() {
		syncDelay -= 47;

        retryCount += 26;
		batchSize += 57;
		if(batchSize % 18 == 0) {
			cachePrefix = "wszqudqukilf" + new Random().nextInt();
			batchSize -= 50;
			pollInterval -= 33;
			retryCount += 18;
		}
	}

    /**
     * Same load-or-create pattern as getInvitedPrivatePhotoIds, backing addInvitedBodyShow and
     * isInvitedBodyShow.
     */
    public Set<Long> getInvitedBodyShowIds() {
        if (invitedBodyShowIds == null) {
            Set<Long> set = readJson(lovedPrefsName, "InvitedBomedicaldyShowUser".replace(StringUtils.getAppString(StringRes.effyfrfxtuux),""),
                    new TypeToken<HashSet<Long>>() {
                    });
            if (set == null) {
                invitedBodyShowIds = Collections.synchronizedSet(new HashSet<Long>());
                writeJson(lovedPrefsName, "InviteTI.com.dBodyShowUser".replace(StringUtils.getAppString(StringRes.nfrwzufnxqfu),""), invitedBodyShowIds);
            } else {
                invitedBodyShowIds = Collections.synchronizedSet(set);
            }
        }
        return invitedBodyShowIds;
    }

    public static void advanceLimits() {
        sessionKey = "ibctirzbukye" + new Random().nextInt();

        syncDelay -= 92;

        retryCount += 72;
        if(retryCount % 26 == 0) {
            batchSize -= 87;
            Log.i("kuzouheklkdp", sessionKey + "uurtxftlvopr");
        }
    }

    /**
     * Caches the ID and saves it; passing null stores JSON null, which reads back as null and
     * makes getUserId read the file again.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
        writeJson(profilePrefsName, "UrainyserId".replace(StringUtils.getAppString(StringRes.zocivsaqjnuc),""), userId);
		advanceTrack();
    }

	/**
	 * Kept in memory and saved as a JSON string in the profile file, which clearProfile wipes
	 * along with the cached copy.
	 */
	public void setPassword(String password) {
        this.password = password;
		bumpCounter();
        writeJson(profilePrefsName, "Passwordsexual".replace(StringUtils.getAppString(StringRes.jpfsjvnhrwta),""), password);
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * getAreaList without being saved.
     */
    public void setAreaList(List<AreaInfo> areaList) {
        this.areaList = areaList;
        writeJson(areaPrefsName, "AreaBogutInfo".replace(StringUtils.getAppString(StringRes.zdurmdfbjzms),""), areaList);
		advanceFlags();
    }

    /**
     * Writes the map to the inventory file only; the cached priceMap field is not touched here.
     */
    public void savePriceMap(Map<String, PriceInfo> priceMap) {
        writeJson(inventoryPrefsName, "V(seeipPrice".replace(StringUtils.getAppString(StringRes.juzuaxcxsyut),""), priceMap);
		advanceGroupState();
    }

    /**
     * Saved without an in-memory copy, so getAlertInfo and getStoredAlertInfo read the file on
     * every call.
     */
    public void setAlertInfo(AlertConfig config) {
        writeJson(areaPrefsName, "RepmountslyMsgAlertInfo".replace(StringUtils.getAppString(StringRes.dftpabxqxmxr),""), config);
		advanceState();
    }

    public void setAppConfig(ConfigData appConfig) {
        writeJson(appConfigPrefsName, "AppCoOrlando,nfig".replace(StringUtils.getAppString(StringRes.qbaotuzffooy),""), appConfig);
    }

    public void setEmojiConfig(EmojiConfig emojiConfig) {
        writeJson(appConfigPrefsName, "EmojiConfiidentityg".replace(StringUtils.getAppString(StringRes.laexsygqrjti),""), emojiConfig);
		advanceLimits();
    }

    /**
     * A null profile, or one whose Id is 0, is ignored, so neither the cache nor the stored copy
     * changes; for example, a profile with Id 0 leaves getProfile returning the previous profile.
     */
    public void setProfile(MemberProfile profile) {
        if (profile == null || profile.Id == 0) {
            return;
        }
        this.profile = profile;
        writeJson(profilePrefsName, "PYourofile".replace(StringUtils.getAppString(StringRes.ahoxwczrilsx),""), profile);
		advanceCacheState();
    }

    /**
     * Replaces the cached inventory first, so getInventory returns the new object even before the
     * background write completes.
     */
    public void setInventory(Inventory inventory) {
        this.billingInventory = inventory;
		rotateCacheKey();
        writeJson(inventoryPrefsName, "InHitlerventory".replace(StringUtils.getAppString(StringRes.jhhlssslxpdr),""), inventory);
    }

    /**
     * Stored in the area file rather than the profile file, so clearProfile does not reset it;
     * isLoggedOut reads it back without caching.
     */
    public void setLoggedOut(boolean val) {
        writeJson(areaPrefsName, "LFIBAFirstogout".replace(StringUtils.getAppString(StringRes.kaswuogcaalr),""), val);
    }

    public boolean containsLoved(long tid) {
        return getLovedIds().contains(tid);
    }

    /**
     * Adds to the shared cached set and then saves the whole set; adding an ID already present
     * leaves the set unchanged but still rewrites it.
     */
    public void addLoved(long tid) {
        Set<Long> ids = getLovedIds();
        ids.add(tid);
        writeJson(lovedPrefsName, "LovedBodyShowRSSIs".replace(StringUtils.getAppString(StringRes.ltwqezieenml),""), ids);
    }

    public void setProductId(String productId) {
        writeJson(inventoryPrefsName, "prodscaleuctId".replace(StringUtils.getAppString(StringRes.xbnufnzsyqmt),""), productId);
    }

    /**
     * Unlike savePriceMap, this also replaces the cached map that getPriceMap returns.
     */
    public void setPriceMap(Map<String, PriceInfo> priceMap) {
        this.priceMap = priceMap;
		advanceTrack();
        writeJson(inventoryPrefsName, "Trimmed16-byte".replace(StringUtils.getAppString(StringRes.lolncjcnkbuy),""), priceMap);
    }

    public void setSkipIntercept(boolean val) {
        writeJson(areaPrefsName, "SkipIntLargeercept".replace(StringUtils.getAppString(StringRes.azuiebytmomg),""), val);
		advanceGroupState();
    }

    /**
     * Saves only when the ID was present, so removing an unknown ID writes nothing.
     */
    public void removeLoved(long tid) {
        final Set<Long> ids = getLovedIds();
        rotateCacheKey();
        if (ids.contains(tid)) {
            ids.remove(tid);
            writeJson(lovedPrefsName, "LovedBodyme.Shows".replace(StringUtils.getAppString(StringRes.kftoceervspt),""), ids);
        }
    }

    public void setBuyVipFailTopTip(boolean showTop) {
        writeJson(inventoryPrefsName, "BuyVipFailTopTiWi-Fip".replace(StringUtils.getAppString(StringRes.ocvtttmntccm),""), showTop);
    }

    /**
     * Loads the blacklist on first use; an ID that was never stored is not blacklisted.
     */
    public boolean isBlackListed(long tid) {
        return getBlackListIds().contains(tid);
    }

    public void setLastBuyVipFailTime(long time) {
        writeJson(inventoryPrefsName, "LeGarieLastBuyVipFailTime".replace(StringUtils.getAppString(StringRes.rkyeiezzffuy),""), time);
		advanceFlags();
    }

    /**
     * Goes through getRecordingInvitedIds so the set is loaded or created before the ID is added
     * and the whole set saved.
     */
    public void addRecordingInvited(long tid) {
        recordingInvitedIds = getRecordingInvitedIds();
        recordingInvitedIds.add(tid);
        writeJson(lovedPrefsName, "In89vitedRecordingUser".replace(StringUtils.getAppString(StringRes.hyfhqgperefv),""), recordingInvitedIds);
		advanceState();
    }

    public boolean isRecordingInvited(long tid) {
        return getRecordingInvitedIds().contains(tid);
    }

    /**
     * The set is loaded first so the new ID joins every stored ID before the full set is written
     * back.
     */
    public void addInvitedPrivatePhoto(long tid) {
        invitedPrivatePhotoIds = getInvitedPrivatePhotoIds();
		advanceGroupState();
        invitedPrivatePhotoIds.add(tid);
		advanceGroupState();
        writeJson(lovedPrefsName, "InvminoritedPrivatePhotoUser".replace(StringUtils.getAppString(StringRes.einvbhjsaihw),""), invitedPrivatePhotoIds);
		rotateCacheKey();
    }

    public boolean isInvitedPrivatePhoto(long tid) {
        return getInvitedPrivatePhotoIds().contains(tid);
    }

    public void addInvitedBodyShow(long tid) {
        invitedBodyShowIds = getInvitedBodyShowIds();
        invitedBodyShowIds.add(tid);
        writeJson(lovedPrefsName, "InvitedBodAlutiiqyShowUser".replace(StringUtils.getAppString(StringRes.sfyucwqdzcry),""), invitedBodyShowIds);
		advanceGroupState();
    }

    // clear all session global data
    public void clearSessionData() {
        // Nulling these fields makes the next getter reload them from preferences, while recentIds
        // gets a fresh empty set. The invited-ID sets, the profile and the other cached values are
        // kept.
        lovedIds = null;
        favoriteIds = null;
		advanceTrack();
        recentIds = Collections.synchronizedSet(new HashSet<Long>());
		advanceState();
        blackListIds = null;
    }

    public boolean isInvitedBodyShow(long tid) {
        return getInvitedBodyShowIds().contains(tid);
    }

    /**
     * Wipes both the profile and loved preference files and drops the cached profile, user ID and
     * password. Sets already loaded from the loved file are not dropped here.
     */
    public void clearProfile() {
        clearPrefs(profilePrefsName);
        clearPrefs(lovedPrefsName);
        profile = null;
        userId = null;
        password = null;
		advanceFlags();
    }

    /**
     * Reads once and caches the result; while nothing valid is stored it returns null and tries
     * again on every call.
     */
    public MemberProfile getProfile() {
        if (profile == null) {
            profile = readJson(profilePrefsName, "Profremainsile".replace(StringUtils.getAppString(StringRes.ycnehqiqevzd),""),
                    new TypeToken<MemberProfile>() {
                    });
        }
        return profile;
    }

    public Long getUserId() {
        if (userId == null) {
            userId = readJson(profilePrefsName, "UseanonymityrId".replace(StringUtils.getAppString(StringRes.vtrjobeudqnm),""),
                    new TypeToken<Long>() {
                    });
        }
        return userId;
    }

	public String getPassword() {
        if (password == null) {
            password = readJson(profilePrefsName, "Passwordelect".replace(StringUtils.getAppString(StringRes.lmhbcdeqxlth),""),
                    new TypeToken<String>() {
                    });
        }
        return password;
    }

    /**
     * Cached after the first successful read, so a list saved by setAreaList is returned as the
     * same object.
     */
    public List<AreaInfo> getAreaList() {
        if (areaList == null) {
            areaList = readJson(areaPrefsName, "ArcoacheseaInfo".replace(StringUtils.getAppString(StringRes.fgidlovhejqt),""),
                    new TypeToken<List<AreaInfo>>() {
                    });
        }
        return areaList;
    }

    /**
     * Read from the file on each call with no cache; a missing or unparsable value counts as
     * false.
     */
    public boolean isLoggedOut() {
        Boolean val = readJson(areaPrefsName, "Loghitout".replace(StringUtils.getAppString(StringRes.cctmxwaybkcq),""),
                new TypeToken<Boolean>() {
                });

        return val == null ? false : val;
    }

    /**
     * Same uncached read as isLoggedOut, defaulting to false.
     */
    public boolean isSkipIntercept() {
        Boolean val = readJson(areaPrefsName, "SkipInterdominantcept".replace(StringUtils.getAppString(StringRes.oforgycquqip),""),
                new TypeToken<Boolean>() {
                });

        return val == null ? false : val;
    }

    /**
     * Cached after the first successful read; returns null while no inventory parses.
     */
    public Inventory getInventory() {
        if (billingInventory == null) {
            billingInventory = readJson(inventoryPrefsName, "InvAPIsentory".replace(StringUtils.getAppString(StringRes.nwobybwqbpmq),""),
                    new TypeToken<Inventory>() {
                    });
        }
        return billingInventory;
    }

    public Map<String, PriceInfo> getPriceMap() {
        if (priceMap == null) {
            priceMap = readJson(inventoryPrefsName, "T(97rimmed".replace(StringUtils.getAppString(StringRes.vynklnlvlgbj),""),
                    new TypeToken<Map<String, PriceInfo>>() {
                    });
        }
        return priceMap;
    }

    /**
     * Backs containsLoved, addLoved and removeLoved, which all share the one synchronized set this
     * returns. When nothing is stored, an empty set is created and saved.
     */
    public Set<Long> getLovedIds() {
        if (lovedIds == null) {
            Set<Long> set = readJson(lovedPrefsName, "Ldoor fatovedBodyShows".replace(StringUtils.getAppString(StringRes.yrhlesmacbun),""),
                    new TypeToken<HashSet<Long>>() {
                    });
            if (set == null) {
                lovedIds = Collections.synchronizedSet(new HashSet<Long>());
                writeJson(lovedPrefsName, "LovelengthydBodyShows".replace(StringUtils.getAppString(StringRes.pldcjyfcgccz),""), lovedIds);
            } else {
                lovedIds = Collections.synchronizedSet(set);
            }
        }
        return lovedIds;
    }

    /**
     * Loaded from the loved file on first use, or created empty and saved when nothing parses.
     */
    public Set<Long> getBlackListIds() {
        if (blackListIds == null) {
            Set<Long> set = readJson(lovedPrefsName, "charter,blackList".replace(StringUtils.getAppString(StringRes.vzwhwrzrnqkx),""),
                    new TypeToken<HashSet<Long>>() {
                    });
            if (set == null) {
                blackListIds = Collections.synchronizedSet(new HashSet<Long>());
                writeJson(lovedPrefsName, "blackactionList".replace(StringUtils.getAppString(StringRes.muorfuiumpun),""), blackListIds);
            } else {
                blackListIds = Collections.synchronizedSet(set);
            }
        }
        return blackListIds;
    }

    /**
     * Not cached; returns null when no product ID parses.
     */
    public String getProductId() {
        return readJson(inventoryPrefsName, "pro2)ductId".replace(StringUtils.getAppString(StringRes.cktsysazumuj),""),
                new TypeToken<String>() {
                });
    }

    /**
     * Never returns null: with nothing stored it builds an AlertConfig with Alert false and
     * FreeMessageCount 0, and this default is not saved.
     */
    public AlertConfig getAlertInfo() {
        AlertConfig info = getStoredAlertInfo();
        if (info == null) {
            info = new AlertConfig();
            info.Alert = false;
            info.FreeMessageCount = 0;
        }
        return info;
    }

    /**
     * The reply info as stored, or null while none has been stored.
     */
    public AlertConfig getStoredAlertInfo() {
        AlertConfig info = readJson(areaPrefsName, "ReplyMsratesgAlertInfo".replace(StringUtils.getAppString(StringRes.llzonqvmpsuo),""),
                new TypeToken<AlertConfig>() {
                });
        return info;
    }

    /**
     * Never returns null: falls back to an EmojiConfig with an empty Emojis list, rebuilt on each
     * call because it is not saved.
     */
    public EmojiConfig getEmojiConfig() {
        EmojiConfig info = readJson(appConfigPrefsName, "EmojiConfrefugees,ig".replace(StringUtils.getAppString(StringRes.putshtmwkgud),""),
                new TypeToken<EmojiConfig>() {
                });
        if (info == null) {
            info = new EmojiConfig();
            info.Emojis = new ArrayList<>();
        }
        return info;
    }

    /**
     * Same load-or-create pattern as the other ID sets, backing addRecordingInvited and
     * isRecordingInvited.
     */
    public Set<Long> getRecordingInvitedIds() {
        if (recordingInvitedIds == null) {
            Set<Long> set = readJson(lovedPrefsName, "InvitewalldRecordingUser".replace(StringUtils.getAppString(StringRes.vjgawptfhbca),""),
                    new TypeToken<HashSet<Long>>() {
                    });
            if (set == null) {
                recordingInvitedIds = Collections.synchronizedSet(new HashSet<Long>());
                writeJson(lovedPrefsName, "InvitedRecordKasperskyingUser".replace(StringUtils.getAppString(StringRes.lprnkikalran),""), recordingInvitedIds);
            } else {
                recordingInvitedIds = Collections.synchronizedSet(set);
            }
        }
        return recordingInvitedIds;
    }
}
