// Stand-in for the China Mobile game billing SDK: no payment is made. doBilling answers unpaid
// (2) unless a test's own call has set payResult to 1; exit asks the user to confirm.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	public static int payResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + billingIndex + " " + cpParam);
		callback.onResult(payResult, billingIndex, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setTitle("GameInterface exit")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
