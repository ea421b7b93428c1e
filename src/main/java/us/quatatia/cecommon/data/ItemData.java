/*
 * Three fields per emoji: a name, an image URL and a drawable resource id.
 */
package us.quatatia.cecommon.data;

/**
 * One emoji: its name, its image URL, or a drawable id.
 */
public class ItemData {
	public String Name;
	public String Url;
	public int ResId;
}
