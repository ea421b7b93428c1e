package us.quatatia.cecommon.server;

import com.squareup.okhttp.u_2;
import com.squareup.okhttp.w;

public interface ResponseCallback<T> {
	/**
	 * Request and response may both be null when the error happened locally, as the upload path
	 * does.
	 */
	void onFailure(u_2 request, w response, Exception exception);
	void onSuccess(T object);
}
