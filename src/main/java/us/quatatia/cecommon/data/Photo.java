/*
 * Pairs a photo id with its URL, and getUrlsList maps a non-null photo list to its URLs in the
 * same order.
 */
package us.quatatia.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class Photo {
	public long PhotoId;
	public String PhotoUrl;

    public static List<String> getUrlsList(List<Photo> photoList) {
        List<String> list = new ArrayList<String>();
        for(Photo photo: photoList){
            list.add(photo.PhotoUrl);
        }
        return list;
    }
}
