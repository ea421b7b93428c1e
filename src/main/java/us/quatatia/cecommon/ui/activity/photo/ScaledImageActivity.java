/*
 * Extends photo selection with cropping turned on. When a photo path arrives in uploadPhoto, it
 * shrinks the image to at most 600 pixels wide at its original aspect ratio and saves it as a JPEG
 * in the cache directory. It then returns the saved path to the caller as result 100, or result
 * -100 with no data if writing fails.
 */
package us.quatatia.cecommon.ui.activity.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import us.quatatia.cecommon.R;
import us.quatatia.cecommon.utils.StringUtils;

public class ScaledImageActivity extends PhotoSelectActivity {

  // The key is the literal with the text of its string resource removed.
  public final static String EXTRA_SCALED_IMAGE_PATH =
      "specificImagePath"
          .replace(StringUtils.getAppString(R.string.ce_scaled_image_path_filler), "");
  private static final String TAG = ScaledImageActivity.class.getSimpleName();

  @Override
  protected boolean isCropEnabled() {
    return true;
  }

  @Override
  protected void uploadPhoto(String originPath) {
    int width = 600;
    Bitmap bitmap = BitmapFactory.decodeFile(originPath);

    if (bitmap.getWidth() <= 600) {
      width = bitmap.getWidth();
    }

    // Height keeps the aspect ratio, multiplying before the integer division: a 1200 x 900 image
    // gives 900 * 600 / 1200 = 450, while a 400 x 300 image keeps width 400 and height 300.
    int height = bitmap.getHeight() * width / bitmap.getWidth();

    Bitmap scaledBitmap;
    // When no scaling is needed the decoded bitmap is reused, which is why it is recycled
    // separately below only when it differs from the scaled one.
    if (width == bitmap.getWidth()) {
      scaledBitmap = bitmap;
    } else {
      scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    // A random long, which may be negative, makes the name, so each call writes a new file in the
    // cache directory.
    File photoFile = new File(getCacheDir(),
        "chaWHOt_".replace(
            StringUtils.getAppString(R.string.ce_scaled_image_prefix_filler), "")
            + new Random().nextLong() + ".jpcommunityg"
            .replace(StringUtils.getAppString(R.string.ce_scaled_image_suffix_filler), ""));

    try {
      FileOutputStream fos = new FileOutputStream(photoFile);
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
      fos.flush();
      fos.close();
      if (bitmap != scaledBitmap) {
        bitmap.recycle();
      }
      scaledBitmap.recycle();
    } catch (Exception e) {
      Log.e(TAG, StringUtils.stackTraceOf(e));
      // Any exception while writing ends the activity with result -100 and no path.
      setResult(-100);
      finish();
      return;
    }
    Intent intent = new Intent();
    intent.putExtra(EXTRA_SCALED_IMAGE_PATH, photoFile.getAbsolutePath());
    setResult(100, intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
