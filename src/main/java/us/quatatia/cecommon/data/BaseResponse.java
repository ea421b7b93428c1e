/*
 * An integer result code and a message string from the server.
 */
package us.quatatia.cecommon.data;

/**
 * A plain server answer: a result code and a message.
 */
public class BaseResponse {
	public int result;
	public String msg;
}
