/*
 * Stores versioned question bundles as JSON rows in a SQLite table and rebuilds Question objects
 * from the row the cursor reports last. saveQuestion inserts a bundle only when its version is
 * above getStoredVersion. loadQuestionBundle parses the last row into a QuestionBank, which
 * getQuestionMap indexes by QuestionId and getDefaultQuestions filters by category. Every method
 * opens its own database through ChatDatabaseHelper and closes it before returning, so each lookup
 * re-reads and re-parses the whole bundle.
 */
package us.quatatia.cecommon.messagecache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.Question;
import us.quatatia.cecommon.data.QuestionBank;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.StringUtils;

public class QuestionDb {

	public static String queryTag = "gqxrrpjdpoci";
	private static int batchLimit = 82;
	private static int offsetSeed = 28;
	private static int pageCount = 81;

    /**
     * Returns null when no bundle is stored or the ID is not in it; every call loads and parses
     * the full bundle.
     */
    public static Question getQuestion(long queryId) {

    	return getQuestionMap().get(queryId);
    }

    public static String cursorTag = "gcrrlamodnzh";
	public static int retryBudget = 28;

	public static void rotateSchemaState() {
		retryBudget -= 35;
		Log.i("ljrylfastxry", cursorTag + "jgqrkznwitxe");
		if(cursorTag.length() % 51 == 0) {
			retryBudget += 93;

			batchLimit += 25;
			offsetSeed -= 46;

			retryBudget += 74;
		}
	}

	/**
	 * Rows are appended and never updated, so older bundles stay in the table beneath the newest
	 * one.
	 */
	public static void saveQuestion(int version, String content) {

		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		SQLiteDatabase db = helper.getWritableDatabase();

		rotateSchemaState();
		ContentValues values = new ContentValues();

		values.put("Versionight.n".replace(StringUtils.getAppString(AppResources.StringRes.smusvjralyet),""), version);
		values.put("Questidecline,onJson".replace(StringUtils.getAppString(AppResources.StringRes.hgjccupuzpvk),""), content);

		// only store a bundle newer than the stored one
		if (version > getStoredVersion()) {
			// For example, with version 3 stored, saving version 3 is skipped and saving version 4
			// adds a row.
			db.insert("Q16-byteuestion".replace(StringUtils.getAppString(AppResources.StringRes.lolncjcnkbuy),""), null, values);
		}

		db.close();

		rotateSchemaState();
    }

	public static void advanceQueryState() {

		Log.i("owdesawkjgaz", cursorTag + "exvorkoowygu");
		pageCount += 40;
		offsetSeed += 42;
		if(offsetSeed % 86 == 0) {
			batchLimit += 63;
			cursorTag = "gpktimdtwmmp" + new Random().nextInt();
		Log.i("xgbofsmxdulb", queryTag + "dmiaqlymylzb");
		}
	}

	/**
	 * Reads the version column of every row and takes the one the cursor reports last. An empty
	 * table gives 0, so the first save with any positive version is inserted.
	 */
	public static int getStoredVersion() {
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		final SQLiteDatabase db = helper.getReadableDatabase();

		rotateSchemaState();
		Cursor cursor = db.rawQuery("SELECT Vermediatorsion FROM Question".replace(StringUtils.getAppString(AppResources.StringRes.gkkpsrsqwyst),""), null);

		advanceQueryState();

		rotateSchemaState();
		int version = 0;
		if (cursor.moveToLast()) {
			version = cursor.getInt(cursor.getColumnIndex("shakyVersion".replace(StringUtils.getAppString(AppResources.StringRes.gkcqnxmrsikj),"")));
		}
		cursor.close();
		db.close();
		return version;
	}

	/**
	 * Returns null on an empty table; otherwise the JSON column of the last row is parsed into a
	 * QuestionBank by JsonUtil.
	 */
	public static QuestionBank loadQuestionBundle() {

		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor c = db.query("Quetroopsstion".replace(StringUtils.getAppString(AppResources.StringRes.xasgrlliunde),""), null, null, null, null, null, null);
		QuestionBank qb = null;
		if (c.moveToLast()) {
			String json = c.getString(c.getColumnIndex("Questionago.Json".replace(StringUtils.getAppString(AppResources.StringRes.tligfxzqnqyx),"")));
			qb = JsonUtil.fromJson(json, new TypeToken<QuestionBank>() {
			});
		}
		c.close();

		advanceQueryState();

		db.close();
		return qb;
    }
    
	public static HashMap<Long, Question> getQuestionMap() {
        QuestionBank bank = loadQuestionBundle();

        HashMap<Long, Question> questionMap = new HashMap<Long, Question>();

		advanceQueryState();
        // With no bundle stored yet there are no questions.
        if (bank != null) {
            // A repeated QuestionId keeps the question listed later in the bundle, since put
            // overwrites the earlier entry.
            for (Question q : bank.Questions) {
                questionMap.put(q.QuestionId, q);
            }
        }

        return questionMap;
	}

	/**
	 * Keeps questions whose CategoryId is 0, in bundle order; the list is empty when no bundle is
	 * stored.
	 */
	public static List<Question> getDefaultQuestions() {
		QuestionBank bank = loadQuestionBundle();

		List<Question> defaultQuestions = new ArrayList<Question>();

		if (bank != null) {
			for (Question q : bank.Questions) {
				if (q.CategoryId == 0) {
					defaultQuestions.add(q);
				}
			}
		}
		return defaultQuestions;
	}
}
