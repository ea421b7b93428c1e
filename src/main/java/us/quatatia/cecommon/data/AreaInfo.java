/*
 * A key and value pair of strings for one area.
 */
package us.quatatia.cecommon.data;

/**
 * One area choice: the Key sent to the server and the Value shown.
 */
public class AreaInfo {
	public String Key;
	public String Value;
}
