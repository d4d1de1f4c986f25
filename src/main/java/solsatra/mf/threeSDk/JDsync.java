/*
 * Reads the SIM's subscriber ID and serial number to produce a carrier code, and builds a
 * pass-through string from two serial characters plus a timestamp. Both static entry points go
 * through a lazily created shared instance. initGetCode stores the activity, then fills the static
 * packageID and city fields, and only then calls initCode, which reads city. Results also stay in
 * public static fields.
 */
package solsatra.mf.threeSDk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class JDsync {
	private static JDsync jdsyncObj = null;
	public static String cpparam = "001";
	public static String city = "00";
	public static String packageID = "mm";
	private Activity currActivity = null;// 传过来的Activity
	/**
	 * Holds 100 until a prefix matches; it is never reset, so a later call with no match returns
	 * the previous match.
	 */
	public int telphoneCode = 100;

	/**
	 * 
	 * @param act
	 * @return int 1-移动 2-联通 3-电信，无SIM卡序列号时为10000
	 */
	public static int initGetWhatTeleCode(Activity act) {
		JDsyncObj();
		return JDsyncObj().TelPhoneDD(act);
	}

	public int TelPhoneDD(Activity act) {
		TelephonyManager telephonyManager = (TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		String CCI = telephonyManager.getSimSerialNumber();

		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
					|| IMSI.startsWith("46007")) {
				Log.e("TAG", "-----------------------移动-------------------");
				telphoneCode = 1;
			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")
					|| IMSI.startsWith("46011")) {
				Log.e("TAG", "-------电信----------------");
				telphoneCode = 3;
			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
				Log.e("TAG", "---------------联通-------------");
				telphoneCode = 2;
			}
		}
		// A serial prefix match overrides any subscriber-ID result with 1.
		if (CCI != null) {
			if (CCI.startsWith("898600")) {
				Log.e("TAG", "-------------移动-------------");
				telphoneCode = 1;
			}
		}
		// A missing serial takes priority over any match and returns 10000.
		if (CCI == null) {
			return 10000;
		}
		return telphoneCode;

	}

	/**
	 * @return 地市编号加当前时间组成的透传参数
	 */
	public static String initGetCode(Activity act) {
		JDsyncObj();
		// Must be set before initPackageID and CurrentCity, because both dereference currActivity.
		jdsyncObj.currActivity = act;
		JDsyncObj().initPackageID();
		JDsyncObj().CurrentCity();
		return JDsyncObj().initCode();

	}

	public static JDsync JDsyncObj() {
		if (jdsyncObj == null) {
			jdsyncObj = new JDsync();
		}
		return jdsyncObj;
	}

	public void initPackageID() {
		packageID = currActivity.getPackageName();
		Log.e("TAG", "==================================" + packageID);
	}

	public String initCode() {
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		// With city "12", the result is 16 characters: "12" followed by the 14-digit
		// yyyyMMddHHmmss time.
		cpparam = city + simpleDateFormat.format(date);
		Log.e("TAG", "==================================" + cpparam);
		return cpparam;
	}

	private String getSimSerialNumber() {
		String simSerial = "";

		// 获取SIM卡序列号
		TelephonyManager tm = (TelephonyManager) currActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The serial is read only when a subscriber ID exists; otherwise the empty string is
		// returned.
		if (tm.getSubscriberId() != null) {
			simSerial = tm.getSimSerialNumber();
		}

		return simSerial;
	}

	/**
	 * 判断当前所在城市
	 */
	public void CurrentCity() {
		String uicc = getSimSerialNumber();
		// Fewer than 10 characters leaves no indices 8–9 to cut, so "00" is used; a 20-character
		// serial yields its ninth and tenth characters.
		if (uicc == null || "".equals(uicc) || uicc.length() < 10) {
			city = "00";
		} else {
			city = uicc.substring(8, 10);
		}

	}
}
