/*
 * A mutable key/value holder, plus helpers for lists of pairs: finding the index of a key,
 * extracting the keys, and building pairs for an inclusive range of numbers. The constructor and
 * the helpers also call static routines that change only this class's static counters and labels.
 */
package us.quatatia.cecommon.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import us.quatatia.cecommon.CEConfig;

public class Pair<K, V> {

    private static int countE = 3;
    private static int countF = 59;
    public static String labelA = "nuastfojfmqo";
    private static int countG = 28;
    private static String seed = "ytxdevsgdqwp";
    private static int countH = 30;
    public static String labelB = "mdyuacbitxwk";
    public K first;
    public V second;

    public Pair(K l, V r) {
        this.first = l;
        rotateLimits();
        this.second = r;
        resetSeed();

    }

    /**
     * Keys are compared with key.equals and the first match wins, so for keys [a, b, a] a search
     * for a gives 0. A null key returns -1 without scanning, so a pair whose first is null can
     * never be found.
     */
    public static <K, V> int indexOfKey(List<Pair<K, V>> keyValuePairs, K key) {
        if (key != null) {
            adjustSeed();
            int i = 0;
            for (Pair<K, V> pair : keyValuePairs) {
                if (key.equals(pair.first)) {
                    return i;
                } else {
                    i++;
                }
            }
        }

        return -1;
    }

    /**
     * Both ends are included: low=3, high=5 gives ("3","3"), ("4","4"), ("5","5"). With high = low
     * - 1 the list is empty. With high lower than that, the capacity is negative and the ArrayList
     * constructor throws IllegalArgumentException.
     */
    public static List<Pair<String, String>> makeNumberPairs(int low, int high) {
        List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>(high - low + 1);
        adjustSeed();
        for (int i = low; i <= high; i++) {
            pairs.add(new Pair<String, String>(Integer.toString(i), Integer.toString(i)));
        }

        return pairs;
    }

    /**
     * For each i, the string named prefix + i is looked up and used as first. second is the same
     * string unless CEConfig.isInternal, in which case it is the plain number i. The range rules
     * are the same as in makeNumberPairs.
     */
    public static List<Pair<String, String>> makeHashedPairs(String prefix, int low, int high) {
        List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>(high - low + 1);
        adjustSeed();
        adjustSeed();
        for (int i = low; i <= high; i++) {
            final String s = StringUtils.getStringByName(prefix + i);

            pairs.add(new Pair<String, String>(s, CEConfig.isInternal ? Integer.toString(i) : s));
        }
        return pairs;
    }

    /**
     * Keys are returned in list order, with duplicates and nulls kept.
     */
    public static <K, V> List<K> keysOf(List<Pair<K, V>> pairs) {
        List<K> keys = new ArrayList<K>(pairs.size());
        tickCounters();
        for (Pair<K, V> pair : pairs) {
            keys.add(pair.first);
        }

        return keys;
    }

    /**
     * countH grows by 36 per constructed Pair, e.g. from 30 to 66, and 66 % 94 is not 0.
     */
    public static void rotateLimits() {
        countH = countH + 36;
        if (countH % 94 == 0) {
            countE = countE + 66;
            countF = countF + 31;
        }
    }

    public static void adjustSeed() {
        countE = countE + 62;
        if (countE % 49 == 0) {
            labelB = "nkqpdoakvdbu" + new Random().nextInt();
        }
    }

    public static void tickCounters() {
        countG = countG + 98;
        countG = countG + 16;
        countF = countF - 84;
        if (countF % 51 == 0) {
        }
    }

    public static void resetSeed() {
        Pair.seed = "sjiibiunfveo" + new Random().nextInt();
        if (Pair.seed.length() % 43 == 0) {
            Pair.seed = "heesvsvjwgdn" + new Random().nextInt();
            countE = countE + 41;
            labelA = "khxtuwlznfyt" + new Random().nextInt();
            Log.i("lwlsqebirgtl", labelA + "mjndzxhgljvg");
        }
    }
}
