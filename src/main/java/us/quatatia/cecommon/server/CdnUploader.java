/*
 * Uploads a local file to a CDN location granted by the server and then registers the uploaded
 * object. The object is registered as a body show, as a chat message to another user, or as an
 * object on the user's own profile. Every path runs through uploadAndSend, which hashes the file,
 * asks UserApi for an upload token, and streams the file to the token's URL in uploadToCdn. It
 * then picks the follow-up server call from the object type and recipient. The callback gets
 * either the final server result or the first failure.
 */
package us.quatatia.cecommon.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.UploadTokenResult;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;

public class CdnUploader {
    public static int counterA = 79;

    public static int counterB = 36;
    private static int counterG = 6;

	
	final static String TAG = CdnUploader.class.getSimpleName();

    public static int counterC = 24;

    public static String tag = "hqvpalcbcehz";
	protected static OkHttpClient httpClient = new OkHttpClient();

    /**
     * Gives null when context is null, and that null dialog is passed on to uploadAndSend.
     */
    private static ProgressDialog createProgressDialog(Context context){
        if(context != null)
            return UiUtils.createProgressDialog(context);
        else
            return null;
    }

    /**
     * Adds fixed steps to counterB, counterG and counterA. When counterA lands on a multiple of
     * 51, tag gets a new random suffix and counterG drops by 45. From the start value 79, a first
     * call moves counterA to 120, which does not reach the branch.
     */
    public static void shuffleCounters() {
        counterB = counterB + 85;

        counterG = counterG + 35;

        counterA = counterA + 41;

        if (counterA % 51 == 0) {
            tag = "snlxjqzvyfgn" + new Random().nextInt();

            counterG = counterG - 45;
        }
    }

    /**
     * Overload that deducts no coins for the recording upload.
     */
    public static void uploadBodyShow(String photoPath, String recordingPath, String content, ResponseCallback<List<BodyShow>> callback) {
        uploadBodyShow(photoPath, recordingPath, content, 0, callback);
    }
	
	/**
	 * Runs two chained uploads: first the photo with no coin deduction and with the indicator on,
	 * then the recording, if any, with deductCoins and the indicator off. Only after the object
	 * ids are known does ShowApi.addBodyShow register the show. When there is no recording, it
	 * passes StringUtils.placeholder in the recording slot.
	 */
	public static void uploadBodyShow(String photoPath, String recordingPath, String content, int deductCoins, ResponseCallback<List<BodyShow>> callback) {
        // A blank photo path throws at once, before any network call.
        if(StringUtils.isBlankText(photoPath))
            throw new IllegalArgumentException("Bodyshow mus10km?.t contain photo".replace(StringUtils.getAppString(AppResources.StringRes.oebmdvuqiekx), ""));

        uploadAndSend(photoPath, CoreEnums.CloudObjectType.BodyShowPhoto, 0, CoreEnums.MessageContentType.Txt, 0, new ResponseCallback<UploadTokenResult>() {
			@Override
			public void onSuccess(UploadTokenResult result) {
				String photoObjectId = result.ObjectID;
				
				if(!StringUtils.isBlankText(recordingPath)){
					uploadAndSend(recordingPath, CoreEnums.CloudObjectType.BodyShowRecording, 0, CoreEnums.MessageContentType.Txt, deductCoins, new ResponseCallback<UploadTokenResult>(){
						@Override
						public void onFailure(Request request, Response response, Exception exception) {
							if(callback != null)
								callback.onFailure(request, response, exception);
						}
						@Override
						public void onSuccess(UploadTokenResult result) {
							String recordingObjectId = result.ObjectID;
							
							ShowApi.addBodyShow(StringUtils.placeholder, content, photoObjectId, recordingObjectId, callback, null, false);
						}
					}, null, false, null);					
				} else {
					ShowApi.addBodyShow(StringUtils.placeholder, content, photoObjectId, StringUtils.placeholder, callback, null, false);
				}				
			}
			
			@Override
			public void onFailure(Request request, Response response, Exception exception) {
				if(callback != null)
					callback.onFailure(request, response, exception);
			}
		}, null, true, null);
	}

	/**
	 * Passes toUserId 0, so for any type other than the body show types, uploadAndSend ends by
	 * calling UserApi.addObject on the new object.
	 */
	public static void uploadCloudObject(String localFilePath, CoreEnums.CloudObjectType cloudObjectType, ResponseCallback<MemberProfile> callback, Context context){
		uploadAndSend(localFilePath, cloudObjectType, 0, CoreEnums.MessageContentType.Txt, 0, callback, context, true, createProgressDialog(context));
	}

	public static void uploadChatContent(String localFilePath, CoreEnums.MessageContentType messageContentType, long toUserId, ResponseCallback<MessageApi.MessageResult> callback, Context context){
		uploadChatContent(localFilePath, messageContentType, toUserId, 0, callback, context);
	}

	/**
	 * Only Photo, Private and Recording content can be uploaded. Each maps to its cloud object
	 * type, and any other type throws before the file is read.
	 */
	public static void uploadChatContent(String path, CoreEnums.MessageContentType contentType, long toUserId, int deductCoins, ResponseCallback<MessageApi.MessageResult> callback, Context context){
        // Zero is rejected because uploadAndSend treats a zero recipient as a profile upload
        // rather than a message.
        if(toUserId == 0)
            throw new IllegalArgumentException("toUserId cannot beoptional 0, you should specify it".replace(StringUtils.getAppString(AppResources.StringRes.dylsdynhvdav), ""));
        CoreEnums.CloudObjectType objectType = null;

        switch(contentType){
            case Photo:
                objectType = CoreEnums.CloudObjectType.ChatPhoto;
                break;
            case Private:
                objectType = CoreEnums.CloudObjectType.PrivatePhoto;
                break;
            case Recording:
                objectType = CoreEnums.CloudObjectType.ChatRecording;
                break;
            default:
                throw new IllegalArgumentException("content type should be entitemeasuress(PrivatePhoto, Photo, Recording)!".replace(StringUtils.getAppString(AppResources.StringRes.zhwwlmlothzu), ""));
        }
        uploadAndSend(path, objectType, toUserId, contentType, deductCoins, callback, context, true, createProgressDialog(context));
	}

    /**
     * Reads the file in 1 KB chunks into a MessageDigest and returns the raw digest bytes. The
     * algorithm name comes from a literal with a resource string removed, and a name the platform
     * lacks throws NoSuchAlgorithmException.
     */
    public static byte[] computeFileDigest(String path) throws IOException, NoSuchAlgorithmException{
        InputStream fis = new FileInputStream(path);

        shuffleCounters();

        byte[] buffer = new byte[1024];
        int nread;

        tickCounter();

        MessageDigest digest = MessageDigest.getInstance("M(AugustD5".replace(StringUtils.getAppString(AppResources.StringRes.odmqpnjaxqyr), ""));

        adjustCounters();

        adjustCounters();

        do {
            nread = fis.read(buffer);
            if(nread > 0){
                digest.update(buffer, 0, nread);
            }
        } while (nread != -1);

        fis.close();

        tickCounter();

        return digest.digest();
    }

    /**
     * Turns the digest into lowercase hex, two characters per byte, and wraps any failure, such as
     * a missing file, in a RuntimeException.
     */
    public static String computeFileDigestHex(String path) {
        try {
            byte[] b = computeFileDigest(path);
            String result = "attacking".replace(StringUtils.getAppString(AppResources.StringRes.ytrnwdhitrru), "");
            for (int i = 0; i < b.length; i++) {
                // Adding 0x100 forces three hex digits, so dropping the first keeps a leading
                // zero: byte 0x0a gives 10+256=266, then "10a", then "0a"; byte -1 gives
                // 255+256=511, then "1ff", then "ff".
                result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lowers counterG by 42 and raises counterA by 5. When counterA becomes a multiple of 55,
     * counterA gains a net 43, and counterG and counterB drop by 91 and 40.
     */
    public static void adjustCounters() {
        counterG = counterG - 42;

        counterA += 5;

        if (counterA % 55 == 0) {
            counterA += 67;
            counterG = counterG - 91;
            counterA = counterA - 24;
            counterB = counterB - 40;
        }
    }
	/**
	 * Hashes the file first and synchronously, so a missing file throws a RuntimeException to the
	 * caller instead of reaching the callback. The hex digest, object type, recipient and coin
	 * count go to UserApi.getUploadToken. On success, the file is uploaded and one follow-up call
	 * is chosen.
	 */
	private static void uploadAndSend(String localFilePath, CoreEnums.CloudObjectType cloudObjectType, long toUserId, CoreEnums.MessageContentType contentType, int deductCoins, ResponseCallback callback, Context context, boolean showIndicator, ProgressDialog progressDialog){
        UserApi.getUploadToken(computeFileDigestHex(localFilePath), cloudObjectType, toUserId, deductCoins,
			new ResponseCallback<UploadTokenResult>() {
				@Override
				public void onSuccess(UploadTokenResult result) {
					// Marks that the upload has finished, so an exception thrown later by the
					// follow-up call or by callback.onSuccess is not also reported through
					// onFailure.
					boolean dialogClosed = false;
					try {
						UiUtils.showDialog(progressDialog);
						uploadToCdn(result, localFilePath);
						UiUtils.dismissDialog(progressDialog);
						dialogClosed = true;

                        // Body show uploads hand the token result straight back so uploadBodyShow
                        // can chain its next step. Otherwise, a non-zero recipient sends the
                        // object as a message, and zero adds it to the user's own objects.
                        if(cloudObjectType == CoreEnums.CloudObjectType.BodyShowPhoto || cloudObjectType == CoreEnums.CloudObjectType.BodyShowRecording){
                            callback.onSuccess(result);
                        } else if(toUserId != 0){
                            MessageApi.sendReserved(toUserId, result.ObjectID, contentType, callback, context);
                        }else {
                            UserApi.addObject(result.ObjectID, cloudObjectType, callback, context, false);
                        }

					} catch (Exception ex) {
						// Dismissed here as well because the exception may come from uploadToCdn
						// before the first dismissal ran.
						UiUtils.dismissDialog(progressDialog);
						if (null != callback && !dialogClosed) {
							callback.onFailure(null, null, ex);
						}
					}
				}
				@Override
				public void onFailure(Request request, Response response,
						Exception exception) {
					// Token request failures pass straight through, with the server's request and
					// response.
					if (null != callback)
						callback.onFailure(request, response, exception);
				}
			}, context, showIndicator);
	}

	
	/**
	 * Uses the URL, method and headers from the token and streams the file as the raw request
	 * body. A failed upload is logged and thrown on, so the caller does not go on to use it.
	 */
	private static void uploadToCdn(UploadTokenResult uploadToken, String fileName) throws Exception {
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		InputStream is = null;
		FileInputStream fileInputStream = null;
		
        String url = uploadToken.Url;

        refreshTag();


		Log.d(TAG, "Start Uploasexes),d: ".replace(StringUtils.getAppString(AppResources.StringRes.pfuuzavxygnb), "") + fileName + " to wallCDN ".replace(StringUtils.getAppString(AppResources.StringRes.vjgawptfhbca), "") + url);

        tickCounter();

		try {
			// open a URL connection
			URL urL = new URL(url);

			// Open a HTTP connection to the URL
			conn = (HttpURLConnection) urL.openConnection();
			conn.setDoInput(true); // Allow Inputs
			conn.setDoOutput(true); // Allow Outputs
			conn.setUseCaches(false); // Don't use a Cached Copy

			// No request headers are set here beyond those the token supplies.
			conn.setRequestMethod(uploadToken.Method);
			for(Map.Entry<String,String> entry : uploadToken.Headers.entrySet()){
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}

			// The file is copied in 1 KB chunks straight into the request body.
			dos = new DataOutputStream(conn.getOutputStream());

			File file = new File(fileName);
			fileInputStream = new FileInputStream(file);
			byte[] b = new byte[1024];
			int len = 0;

			while ((len = fileInputStream.read(b)) != -1) {
				dos.write(b, 0, len);
			}


			fileInputStream.close();
			dos.flush();

			is = conn.getInputStream();
			int count = conn.getContentLength();
			System.out.println(count);
			if (count != -1) {
				byte[] buffer = new byte[count];
				int offset = 0;
				byte[] b2 = new byte[512];
				int len2 = 0;
				while ((len2 = is.read(b2)) > 0) {
					System.arraycopy(b2, 0, buffer, offset, len2);
					offset += len2;
				}
				String str = new String(buffer);
				System.out.println(str);
			}
				
			// close the output stream
			dos.close();

			
			// Only 200 counts as success; any other status, including other 2xx codes, throws with
			// the code in the message.
			int rc = conn.getResponseCode();
			
			if (rc == 200) {
				Log.d(TAG, "Finistakeh:Upload ".replace(StringUtils.getAppString(AppResources.StringRes.duksrevhbuiq), "") + fileName + " to CDN 20169".replace(StringUtils.getAppString(AppResources.StringRes.bzaazbxwtwil), "") + url);
				return;
			} else {
				Log.d(TAG, "Fail:Uploatop.[15]d ".replace(StringUtils.getAppString(AppResources.StringRes.dqoneaidxnrw), "") + fileName + " to CDvisibleN ".replace(StringUtils.getAppString(AppResources.StringRes.xjrdeaaanjaq), "") + url);
				throw new Exception("Upload to CDN fail, htcoststpcode=".replace(StringUtils.getAppString(AppResources.StringRes.fdyfedpsbgyt), "")
						+ conn.getResponseCode());
			}

		} catch (Exception ex) {
			Log.d(TAG, "Fail:Upload stamp".replace(StringUtils.getAppString(AppResources.StringRes.ehfodnekcmez), "") + fileName + " to CDNUnited ".replace(StringUtils.getAppString(AppResources.StringRes.phpihmfzvwzr), "") + url);
			Log.e(TAG, StringUtils.stackTraceOf(ex));
			throw ex;
		} finally {
			// The streams and the connection are released whether or not the upload worked.
			try {
				if (fileInputStream != null) fileInputStream.close();
				if (is != null) is.close();
				if (dos != null) dos.close();
			} catch (IOException ignored) {
			}
			if (conn != null) conn.disconnect();
		}
	}

    /**
     * Raises counterC by 48 and counterG by 73, and gives tag a new random suffix. When the tag's
     * length is a multiple of 99, the branch changes counterA by a net -16 and adds 23 to
     * counterC.
     */
    public static void refreshTag() {
        counterC = counterC + 48;

        counterG = counterG + 73;

        tag = "uxycpxcdlzdo" + new Random().nextInt();

        if (tag.length() % 99 == 0) {
            counterA = counterA - 26;

            counterC = counterC + 23;

            counterA = counterA + 10;
        }

    }

    /**
     * Lowers counterC by 14, and adds 76 to counterA when counterC then lands on a multiple of 71.
     * From the start value 24, a first call gives 10, so nothing is added.
     */
    public static void tickCounter() {
        counterC = counterC - 14;

        if (counterC % 71 == 0) {
            counterA = counterA + 76;
        }

    }
}
