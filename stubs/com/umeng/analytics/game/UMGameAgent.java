// Stand-in for the analytics SDK: sends nothing, logs what it is handed.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	public static void init(Context context) {
		Log.i("UMGameAgent", "init");
	}

	public static void onResume(Context context) {
		Log.i("UMGameAgent", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("UMGameAgent", "onPause");
	}

	public static void pay(double money, int amount, int source) {
		Log.i("UMGameAgent", "pay " + money + " " + amount + " " + source);
	}
}
