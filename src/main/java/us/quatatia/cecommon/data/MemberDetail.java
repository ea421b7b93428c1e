/*
 * Groups a member's profile with that member's body shows and private photos in one object.
 */
package us.quatatia.cecommon.data;

import java.util.List;

public class MemberDetail {
    public List<BodyShow> BodyShows;
    public List<Photo> PrivatePhotos;
    public MemberProfile Member;
}
