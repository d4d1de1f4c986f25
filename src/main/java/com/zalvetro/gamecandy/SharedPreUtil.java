/*
 * Keeps per-product running purchase totals in the private "giftInfo" preferences and checks them
 * against a cap. Each key combines the product key with the current MainActivity.nNumber mode.
 * Call initSingletonSharedPreObj() first: it creates the instance and the per-mode cap map that
 * isOpenRmbGift() reads.
 */
package com.zalvetro.gamecandy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import betterjavafurture.MnMore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SharedPreUtil implements Serializable {


	private static SharedPreUtil s_SharedPreUtil;
	private static Map<String, Integer> payCodeNeedMaxRmbMap = null;


	/**
	 * Only the first call does anything. It copies switchtempnumbers[2] into all three caps at
	 * that moment, so later changes to that value are ignored. getSingletonSharedPreUtil() returns
	 * null until this has run.
	 */
	public static synchronized void initSingletonSharedPreObj(Context context){
		if(s_SharedPreUtil==null){
			s_SharedPreUtil = new SharedPreUtil(context);
			payCodeNeedMaxRmbMap = new HashMap<String, Integer>();
			payCodeNeedMaxRmbMap.put("model1", MnMore.switchtempnumbers[2]); //购买阀值
			payCodeNeedMaxRmbMap.put("model2", MnMore.switchtempnumbers[2]);
			payCodeNeedMaxRmbMap.put("model3", MnMore.switchtempnumbers[2]);
		}
	}

	public static SharedPreUtil getSingletonSharedPreUtil(){
		return s_SharedPreUtil;
	}




	private SharedPreferences sharePreference;

	public SharedPreUtil(Context context) {
		sharePreference = context.getSharedPreferences("giftInfo", Context.MODE_PRIVATE);
	}

	//判断是否可以打开礼包
	public boolean isOpenRmbGift(String saveKey) {
		String giftModel = MainActivity.nNumber+"";




		// For example, saveKey "001" in mode 2 gives the key "max0012", the same key
		// saveBuyGiftInfo() writes.
		String maxPayStr = "max" + saveKey+giftModel;

		int buyCount = sharePreference.getInt(maxPayStr, 0);

		Log.e("-------------------- buyCount = %s", buyCount+"__"+"model"+giftModel);





		// Caps exist only for "model1" to "model3", so the gift is open while the stored total is
		// below the cap for the current mode.
		return buyCount < payCodeNeedMaxRmbMap.get("model" + giftModel);
	}

	public void saveBuyGiftInfo(String saveKey,int payRmb) {

		String giftModel = MainActivity.nNumber+"";

		String maxPayStr = "max" + saveKey+giftModel;
		SharedPreferences.Editor editor = sharePreference.edit();

		int buyCount = sharePreference.getInt(maxPayStr, 0);

		// This adds the amount paid, not a count: two payments of 600 store 1200. commit() writes
		// synchronously before returning.
		buyCount+=payRmb;

		editor.putInt(maxPayStr, buyCount);

		Log.e("-------------------- buyCount = %s", maxPayStr+"__"+buyCount);

		editor.commit();
	}
}
