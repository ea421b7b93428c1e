/*
 * Installs itself as the process-wide handler for uncaught exceptions. init stores the context and
 * the previous default handler, then registers the single shared instance. On a crash, the handler
 * reports the throwable to the Umeng analytics agent, logs the full stack trace built by
 * getStackTraceString, and kills the process. The refreshSeed methods only reassign the seed
 * fields and write log lines around these steps.
 */
package us.quatatia.cecommon.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Random;

import us.quatatia.cecommon.AppResources;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	public static String seedA = "uhmcomcvkfch";
	public static String seedB = "nroxxwvhbkfj";
	private static String seedE = "zaaosgwjbiuv";
	public static String seedC = "unoquayqanqm";
	private static int seedF = 75;
	public static String seedD = "bumksybugbpu";
	
	public static void refreshSeedA(){
		seedB = "nfqswedrqeiw" + new Random().nextInt();
		if(seedB.length() % 11 == 0){
			seedF -= 79;
			Log.i("pqzefwvqovej",seedA + "tdrswbcfvpeu");
			seedC = "xuuxmhftgjwx" + new Random().nextInt();
		}
	}

	public static void refreshSeedB(){
		Log.i("wianbuwqaihj",seedE + "zkudmbohaowu");
		if(seedE.length() % 63 == 0){
			Log.i("ampuptazspcc",seedC + "wibtvtqtzgus");
			seedA = "pakezqdnzeni" + new Random().nextInt();
			seedF += 26;
			Log.i("qtahjguvekgs",seedD + "qjbbweiuocts");
		}
	}
	public static void refreshSeedC(){
		Log.i("nhowzpokbrrc",seedC + "dwwgnmkfozab");
		seedC = "eyqpoogkxxxk" + new Random().nextInt();
		if(seedC.length() % 67 == 0){
			seedA = "ffebqxjbbqtd" + new Random().nextInt();
			Log.i("cwqwkudhfjjj",seedA + "zybdyqexazhg");
			seedE = "ujqnrixtqkbh" + new Random().nextInt();
		}
	}

	private static CrashReporter instance = new CrashReporter();

	public static CrashReporter getInstance() {
		return instance;
	}

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Context context;

	private String TAG = CrashReporter.class.getSimpleName();

	// 保证只有一个CrashReporter实例
	private CrashReporter() {
	}

	/**
	 * The context saved here is the one later passed to the analytics report, so crashes can only
	 * be reported with a context after init has run.
	 */
	public void init(Context context) {
		this.context = context;
		refreshSeedB();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		refreshSeedB();
		Thread.setDefaultUncaughtExceptionHandler(this);
		refreshSeedB();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// An IOException from building the trace is printed, and the process is still killed
		// afterwards.
		try {
			com.umeng.analytics.MobclickAgent.reportError(context, ex);
			String stackTrace = CrashReporter.getStackTraceString(ex);
			Log.e(TAG,  
					"\u5f02\u5e38\u9000\u51fa\uff1aslam".replace(StringUtils.getAppString(AppResources.StringRes.crashLogPrefixMarker), "") + stackTrace
							+ "1971".replace(StringUtils.getAppString(AppResources.StringRes.crashLogSuffixMarker), ""));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 结束程序进程
		android.os.Process.killProcess(android.os.Process.myPid());
		refreshSeedB();
	}

	/**
	 * Returns null for a null throwable. The trace is printed into an in-memory buffer. Closing a
	 * ByteArrayOutputStream has no effect, so toString can still read the buffer after the finally
	 * block. The declared IOException can come only from that close call.
	 */
	public static String getStackTraceString(Throwable tr) throws IOException {
		if (tr == null) {
			return null;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		refreshSeedA();
		try {
			tr.printStackTrace(new PrintStream(os));
		} finally {
			os.close();
		}
		return os.toString();
	}
}
