/*
 * A lazily created singleton that fetches item images through Universal Image Loader and keeps the
 * decoded bitmaps in a concurrent map keyed by item name. preloadImages records the list and
 * starts one asynchronous load per item. Each completed load adds a bitmap, so isCacheEmpty turns
 * false once the first load finishes. The other static methods only shift this class's static
 * counters and strings.
 */
package us.quatatia.cecommon.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.ItemData;

public class ImagePreloader {
    public static int sizeLimit = 66;
    private static int stateE = 49;
    public static int retryCount = 35;
    private static int stateG = 92;
    public class ImageStore {
        public List<ItemData> images;
        /**
         * ConcurrentHashMap lets loader callbacks write while other code reads the map. It rejects
         * null keys and values, so both item.Name and the loaded bitmap must be non-null.
         */
        public Map<String, Bitmap> bitmapsByName = new ConcurrentHashMap<String, Bitmap>();
    }

    private static ImagePreloader instance;
    private  ImageStore store = new ImageStore();
    public static String cacheTag = "lzbnwyaewmmg";
    private static String cacheKey = "wpjomtnffeot";
    private static String stateF = "jdtwpobxcslx";
    private ImagePreloader() {
    }

    public static void logRefresh() {
        Log.i("hbzzkvoubdtg", stateF + "bkhzclfjjdfr");
        stateF = "twfaxdfakeib" + new Random().nextInt();
        cacheKey = "khwsesyhflfl" + new Random().nextInt();
        if (cacheKey.length() % 18 == 0) {
        }
    }

    /**
     * Each call lowers stateE by 96, e.g. from 49 to -47, and -47 % 4 = -3, so the branch is
     * skipped on that first call.
     */
    public static void adjustCounters() {
        retryCount = retryCount - 91;
        stateE = stateE - 55;
        stateE = stateE - 41;
        if (stateE % 4 == 0) {
            retryCount = retryCount + 14;
            stateG = stateG - 14;
            cacheTag = "rvdwrdpobgvk" + new Random().nextInt();
            cacheKey = "diaohmszcfau" + new Random().nextInt();
        }
    }

    public static void logCache() {
        Log.i("mbbfzvulqfln", cacheKey + "qpjihrgnasnp");
        if (cacheKey.length() % 55 == 0) {
            cacheKey = "vgseblwynosn" + new Random().nextInt();
            Log.i("udrndsjkwphr", cacheTag + "fhmlbinystka");
        }
    }

    public static void bumpCounter() {
        sizeLimit = sizeLimit + 17;
        if (sizeLimit % 80 == 0) {
            stateE = stateE - 33;
            stateG = stateG - 32;
        }
    }
    /**
     * The instance is created on the first call and reused after that; the check has no locking.
     */
    public static ImagePreloader getInstance() {
        if (instance == null) {
            instance = new ImagePreloader();
        }
        return instance;
    }

    /**
     * The list reference is stored as passed, so later changes to it show up in store.images.
     * Earlier bitmaps are not cleared.
     */
    public void preloadImages(List<ItemData> items) {
        store.images = items;
        adjustCounters();
        for (final ItemData item : items) {
            ImageLoader.getInstance().loadImage(item.Url, DisplayOptions.plainOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only successful loads reach this point, so failed items never appear in the
                    // map. Two items with the same name keep whichever bitmap arrives last.
                    store.bitmapsByName.put(item.Name, loadedImage);
                }
            });
        }
    }

    public boolean isCacheEmpty() {
        return store.bitmapsByName.size() == 0;
    }
}
