/*
 * Each implementer returns, through val(), the number that stands for it.
 */
package us.quatatia.cecommon.data;

/**
 * A value that a request parameter carries as a number.
 */
public interface ParamValue {
	int val();
}
