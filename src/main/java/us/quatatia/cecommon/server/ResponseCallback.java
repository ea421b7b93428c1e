/*
 * Receives the outcome of a request; CdnUploader passes a null request and response on failures
 * that happen locally.
 */
package us.quatatia.cecommon.server;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public interface ResponseCallback<T> {
	void onFailure(Request request, Response response, Exception exception);
	void onSuccess(T object);
}
