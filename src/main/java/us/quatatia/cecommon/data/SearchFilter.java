/*
 * Holds one search criterion, the province, as a string.
 */
package us.quatatia.cecommon.data;

/**
 * The filter of a member search.
 */
public class SearchFilter {
	public String Province;
}
