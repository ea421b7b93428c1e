/*
 * Two URL strings, the full photo and its icon; BodyShow extends it.
 */
package us.quatatia.cecommon.data;

/**
 * A photo and its small icon.
 */
public class PhotoItem {
	public String PhotoUrl;
	public String PhotoUrlIcon;
}
