/*
 * Checks that the provider registered under the package name plus ".fileprovider" maps a file in
 * the app's external pictures folder to a content URI.
 */
package us.quatatia.apk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraFileProviderTest {

    /** The picker's camera writes to the app's pictures folder through the manifest's provider. */
    @Test
    public void theManifestProviderServesThePicturesFolder() {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_1.jpg");
        // getUriForFile throws IllegalArgumentException when none of the provider's configured
        // roots holds the file, so this line alone fails the test if the folder is not covered.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", photo);
        assertEquals("content", uri.getScheme());
        // The first path segment is the name that the provider's path configuration gives the
        // folder, so renaming it there breaks this expectation.
        assertEquals("/pictures/camera_1.jpg", uri.getPath());
    }
}
