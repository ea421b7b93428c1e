/*
 * Writes a MemberInfo into a Parcel, rewinds and reads it back through CREATOR, then checks every
 * field and that the read ended exactly where the write did.
 */
package us.quatatia.cecommon.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberInfoTest {

    @Test
    public void survivesAParcel() {
        MemberInfo info = new MemberInfo();
        // Each field gets a value other than its default, so a field that is skipped or read out
        // of order shows as a mismatch.
        info.Id = 42;
        info.Name = "Ann";
        info.Gender = 2;
        info.VipLevel = 3;
        info.CanSeePrivatePhoto = true;
        info.Labels = new String[]{"kind", "calm"};
        info.PrivatePhotos = Arrays.asList("a.jpg", "b.jpg");
        info.QuestionContent = "hi";
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, and createFromParcel reads from the current
        // position, so without the rewind nothing valid is read.
        parcel.setDataPosition(0);
        MemberInfo copy = MemberInfo.CREATOR.createFromParcel(parcel);
        assertEquals(42, copy.Id);
        assertEquals("Ann", copy.Name);
        assertEquals(2, copy.Gender);
        assertEquals(3, copy.VipLevel);
        assertTrue(copy.CanSeePrivatePhoto);
        // The array and the list are compared element by element, not by identity.
        assertArrayEquals(info.Labels, copy.Labels);
        assertEquals(info.PrivatePhotos, copy.PrivatePhotos);
        assertEquals("hi", copy.QuestionContent);
        // Whatever is written last must still be read in the same place.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}
