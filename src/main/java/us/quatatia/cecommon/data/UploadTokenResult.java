/*
 * Upload instructions: the target URL, the HTTP method name, the headers to send as a map, and the
 * object's id.
 */
package us.quatatia.cecommon.data;

import java.util.Map;

/**
 * Where and how to upload a file: the URL, the HTTP method, its headers and the object id.
 */
public class UploadTokenResult {
	public String Url;
	public String Method;
	public Map<String, String> Headers;
	public String ObjectID;
}
