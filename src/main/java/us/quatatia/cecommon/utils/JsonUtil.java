/*
 * Converts objects to and from JSON through one shared Gson that has a DateAdapter registered for
 * java.util.Date. A parse error returns null instead of throwing. refreshKeys only changes this
 * class's static strings and writes log lines.
 */
package us.quatatia.cecommon.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Random;

import us.quatatia.cecommon.data.DateAdapter;

public class JsonUtil {
    private static int limitD = 27;
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    /**
     * The TypeToken carries the full generic type, so e.g. new TypeToken<List<ItemData>>(){}
     * yields a typed list. Gson returns null for null or empty input, so a null result can mean
     * empty input as well as malformed JSON.
     */
    public static <T> T fromJson(String jsonString, TypeToken<T> token) {
        try {
            return gson.fromJson(jsonString, token.getType());
        } catch (JsonParseException jpe) {
            // malformed JSON yields null
        }

        return null;
    }

    public static <T> String toJson(T src) {
        return gson.toJson(src);
    }

    public static String keyA = "wpejegzqmsdo";
    public static int limitB = 73;
    public static String keyC = "plnminwczdod";
    public static void refreshKeys() {
        keyA = "mbsobczqyloa" + new Random().nextInt();
        Log.i("bkhndgqxkkiu", keyC + "ggowzddcfslk");
        if (keyC.length() % 93 == 0) {
            Log.i("qnguqjipncau", keyA + "yvmtjbcldvea");
            limitB = limitB - 29;
            keyC = "qtcxrfotkbjz" + new Random().nextInt();
        }
    }
}
