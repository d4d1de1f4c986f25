/*
 * Works out the SIM's carrier code (1, 2 or 3) from two sources: the IMSI prefix and the SIM
 * serial prefix. The code is returned only when both sources give the same answer; otherwise the
 * result is 1. The static helper runs TelPhoneDD() on a lazily created singleton, and the
 * intermediate results stay in that instance's fields between calls.
 */
package com.zalvetro.gamecandy;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class JDsyncc {
	private static JDsyncc jdsyncObj = null;
	/**
	 * telphoneCode is rewritten on every call. telphoneA is rewritten only when the serial is null
	 * or matches a listed prefix; otherwise it keeps the previous call's value, which starts at 1.
	 */
	public int telphoneCode = 1; // 1移动 2联通 3电信
	public int telphoneA = 1; // 1移动 2联通 3电信
	public int telphoneB = 1;


	/**
	 * 判断是电信、移动、联通
	 */
	public static int initGetWhatTeleCode(Activity activity) {
		JDsyncObj();
		return JDsyncObj().TelPhoneDD(activity);
	}

	public int TelPhoneDD(Activity activity) {
		// 获取telphone信息
		int result = 1;
		TelephonyManager telphoneManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Both calls can return null, for example when no SIM is present. Without the
		// READ_PHONE_STATE permission they throw SecurityException.
		String imsi = telphoneManager.getSubscriberId();
		String serial = telphoneManager.getSimSerialNumber();
		/**
		 * IMSI即international mobile subscriber identity，是区别移动用户的标志，
		 * 储存在SIM卡中，可用于区别移动用户的有效信息。 IMSI由MCC、MNC组成，前3位数字为MCC，后面是MNC。
		 * IMSI 共有 15 位，其结构如下： MCC +MNC+MSIN MCC：移动国家号码，由3位数字组成，
		 * 唯一地识别移动客户所属的国家，我国为460； MNC：网络id，由2位数字组成，
		 * 用于识别移动客户所归属的移动网络（中国移动为00 和02， 联通基本都是01，电信基本都是03） Mobile Subscriber
		 * Identification Number(MSIN)：移动客户识别码，采用等长11位数字构成。
		 * 唯一地识别国内GSM移动通信网中移动客户。 所以要区分是移动还是联通，只需取得SIM卡中的MNC字段即可
		 * **/
		// 卡标志对应的编号
		Log.e("imsi",imsi + "");
		Log.e("imsi",imsi + "");
		Log.e("imsi",imsi + "");
		Log.e("imsi",imsi + "");
		Log.e("imsi",imsi + "");
		Log.e("imsi",imsi + "");
		Log.e("serial",serial + "");
		Log.e("serial",serial + "");
		Log.e("serial",serial + "");
		Log.e("serial",serial + "");
		Log.e("serial",serial + "");
		Log.e("serial",serial + "");
		Log.e("serial",serial + "");
		
		String mn46000 = "46000";
		String mn46002 = "46002";
		String mn46007 = "46007";
		String mn46004 = "46004";
		String mn46020 = "46020"; // 移动

		String mn46003 = "46003";
		String mn46005 = "46005"; // 电信
		String mn46011 = "46011";

		String mn46001 = "46001";
		String mn46006 = "46006"; // 联通
		String mn46009 = "46009";

		String s8986 = "898600";
		String s8986b = "898602";
		String s8986c = "898601";
		String s8986d = "898609";

		String s898603 = "898603"; // 电信
		String s898606 = "898606";

		// A null IMSI, or one with no listed prefix, falls back to 1.
		if (imsi != null) {
			if (imsi.startsWith(mn46000) || imsi.startsWith(mn46002)
					|| imsi.startsWith(mn46007) || imsi.startsWith(mn46004)
					|| imsi.startsWith(mn46020)) {
				Log.e("TAG", "-----------------------移动-------------------");
				telphoneCode = 1;
			} else if (imsi.startsWith(mn46003) || imsi.startsWith(mn46005)
					|| imsi.startsWith(mn46011)) {
				Log.e("TAG", "-------电信----------------");
				telphoneCode = 3;
			} else if (imsi.startsWith(mn46001) || imsi.startsWith(mn46006)
					|| imsi.startsWith(mn46009)) {
				Log.e("TAG", "---------------联通-------------");
				telphoneCode = 2;
			} else {
				Log.e("TAG", "-----------------------移动-------------------");
				telphoneCode = 1;
			}
		}else {
			Log.e("TAG", "-----------------------移动-------------------");
			telphoneCode = 1;
		}
		if (serial != null) {
			if (serial.startsWith(s8986) || serial.startsWith(s8986b) ) {
				telphoneA = 1;
			} else if (serial.startsWith(s8986c) || serial.startsWith(s8986d)) {
				telphoneA = 2;
			} else if (serial.startsWith(s898603) || serial.startsWith(s898606)) {
				telphoneA = 3;
			}
		} else {
			telphoneA = 1;
		}

		// An IMSI starting "46001" with a serial starting "898601" gives 2 and 2, so the result is
		// 2. The same IMSI with a serial starting "898600" gives 1.
		if (telphoneA == 1 && telphoneCode == 1) {
			result = 1;
		} else if (telphoneA == 2 && telphoneCode == 2) {
			result = 2;
		} else if (telphoneA == 3 && telphoneCode == 3) {
			result = 3;
		} else {
			result = 1;
		}

		return result;
	}


	/**
	 * 获取单例
	 */
	public static JDsyncc JDsyncObj() {
		if (jdsyncObj == null) {
			jdsyncObj = new JDsyncc();
		}
		return jdsyncObj;
	}
}
