// Stand-in for the MiLi billing SDK: no server is asked and no payment is made. The server
// switches are plain fields that a caller sets before start; InitmiSDK then reports ready.
// StartPM answers unpaid (0) unless a test's own call has set payResult to 1.
package betterjavafurture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

public class MnMore {
	public static int IsOpenedNumber = 0;
	public static int[] switchtempnumbers = new int[11];
	public static boolean[] sheildSdkNumbers = new boolean[2];
	public static int payResult = 0;
	public static int successNumber = 0;
	public static int otherJifei = 0;

	public static void InitmiSDK(Activity activity, ContentResolver resolver, String appId,
			String channelId, int a, int b, Context context, PaybackInitfinish callback) {
		Log.i("MnMore", "InitmiSDK " + appId + " " + channelId);
		callback.onResult();
	}

	public static void StartPM(int money, String name, Activity activity, Context context,
			PaybackMili callback) {
		Log.i("MnMore", "StartPM " + money + " " + name);
		callback.onResult(payResult);
	}

	public static void SavesuccessNumber(int type) {
		successNumber++;
	}

	public static void SaveotherJifei(int money, int type) {
		otherJifei += money;
	}
}
