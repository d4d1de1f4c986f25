/*
 * Runs JDsyncc and JDsync on an activity whose telephony shadow has a chosen IMSI and SIM serial.
 * It checks the carrier number each one returns and the code JDsync builds from the serial and the
 * date.
 */
package com.zalvetro.gamecandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solsatra.mf.threeSDk.JDsync;

/** The carrier from the SIM, and the pass-through code. */
@RunWith(RobolectricTestRunner.class)
public class CarrierTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();

	/**
	 * Both values go on the one activity's TelephonyManager shadow before each call, so every call
	 * sees exactly the pair given, null included.
	 */
	private Activity sim(String imsi, String serial) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
		shadowOf(tm).setSimSerialNumber(serial);
		return activity;
	}

	@Test
	public void carrierCountsOnlyWhenImsiAndSerialAgree() {
		assertEquals(1, JDsyncc.initGetWhatTeleCode(sim("460020000000001", "89860212345678901234")));
		assertEquals(2, JDsyncc.initGetWhatTeleCode(sim("460090000000001", "89860912345678901234")));
		assertEquals(3, JDsyncc.initGetWhatTeleCode(sim("460110000000001", "89860612345678901234")));
		// IMSI 46003 with serial 898601…, a 310 IMSI, and no SIM values at all each give 1, the
		// same as the matching 46002 and 898602 pair.
		assertEquals(1, JDsyncc.initGetWhatTeleCode(sim("460030000000001", "89860112345678901234")));
		assertEquals(1, JDsyncc.initGetWhatTeleCode(sim("310260000000001", "89860112345678901234")));
		assertEquals(1, JDsyncc.initGetWhatTeleCode(sim(null, null)));
	}

	@Test
	public void billingCarrierLetsAMobileSerialWinAndNeedsASerial() {
		assertEquals(2, JDsync.initGetWhatTeleCode(sim("460060000000001", "89860112345678901234")));
		assertEquals(3, JDsync.initGetWhatTeleCode(sim("460050000000001", "89860312345678901234")));
		// JDsync goes by the serial here: prefix 898600 yields 1 although the IMSI begins 46003.
		assertEquals(1, JDsync.initGetWhatTeleCode(sim("460030000000001", "89860012345678901234")));
		// With no serial, JDsync gives 10000 whatever the IMSI.
		assertEquals(10000, JDsync.initGetWhatTeleCode(sim("460070000000001", null)));
	}

	@Test
	public void codeIsTheCityFromTheSerialPlusTheTime() {
		String time = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\\d{6}";
		// The first two characters are the serial's characters at positions 8 and 9, which are
		// "34" in 89860012345678901234. After them come today's yyyyMMdd and six more digits.
		assertTrue(JDsync.initGetCode(sim("460000000000001", "89860012345678901234")).matches("34" + time));
		// A nine-character serial has nothing at position 9, and a null IMSI also gives the "00"
		// prefix.
		assertTrue(JDsync.initGetCode(sim("460000000000001", "898600123")).matches("00" + time));
		assertTrue(JDsync.initGetCode(sim(null, "89860012345678901234")).matches("00" + time));
	}
}
