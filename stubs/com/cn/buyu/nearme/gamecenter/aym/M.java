// Stand-in for the ad SDK: shows no ads, logs what it is handed.
package com.cn.buyu.nearme.gamecenter.aym;

import android.content.Context;
import android.util.Log;

public class M {
	public static void c(Context context, Cfg cfg) {
		Log.i("M", "c " + cfg.mChannelID);
	}

	public static void ism(Context context, String appId, String appKey) {
		Log.i("M", "ism " + appId + " " + appKey);
	}
}
