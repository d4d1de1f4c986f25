/*
 * Starts a purchase through one of two payment SDKs and reacts to their results. Call init()
 * first: it stores the Activity that every billing call and the carrier check use. order(id) turns
 * a 1-based product number into a pay code and passes it to BuyGiftSDK(). BuyGiftSDK() picks
 * JDorder() (GameInterface.doBilling) or MiLiJDorder() (MnMore.StartPM), and it can also start no
 * payment at all. The SDK then calls payCallback or payMiLiCallback, which forward the outcome to
 * MainActivity. State is shared through static fields: buyIndex links the order to the pay code,
 * and nLastMiguPayTime throttles repeat GameInterface payments.
 */
package com.norlato.movestar.gahepay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import betterjavafurture.MnMore;
import betterjavafurture.PaybackMili;

import cn.cmgame.billing.api.GameInterface;

import com.zalvetro.gamecandy.CommonDatas;
import com.zalvetro.gamecandy.JDsyncc;
import com.zalvetro.gamecandy.MainActivity;

import java.util.Random;

import org.ci.lqap;
import org.cocos2dx.lib.Cocos2dxHelper;

import solsatra.mf.threeSDk.JDsync;

public class CommonBillingUtils {
	public static Activity sActivity;
	/**
	 * 1-based position in jdCodes. order() sets it, BuyGiftSDK() overwrites it from the
	 * CommonDatas lookup, and JDorder() and MiLiJDorder() read it back to build the pay code.
	 */
	private static int buyIndex = 0;
	/**
	 * Copy of MainActivity.nNumber taken when init() runs. Later changes to nNumber do not reach
	 * getBuyStatus() until init() is called again.
	 */
	private static int buystatus;
	public static String[] jdCodes = { "001", "002", "003", "004", "005",
			"006", "007", "008", "009", "010", "011" };

	private static long nCurTime = 0; // 本次计费时间
	private static long nLastMiguPayTime = 0L; // 上次咪咕计费成功的时间
	public static boolean jjj = true;
	
	// 咪咕支付回调
	public static GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// 1 成功，2 失败，其他视为取消
			lqap.dd(resultCode, billingIndex);
			// The gift mode is read when the result arrives, not when the order was placed.
			int ngiftModelType = MainActivity.nNumber;
			Log.e("TAG", "use Migu free result" + resultCode);
			Log.e("TAG", "use Migu free result" + resultCode);
			Log.e("TAG", "use Migu free result" + resultCode);


			if (MainActivity.activity.bIsStartGame) {
				MainActivity.zhongjianGift = false;
			}

			switch (resultCode) {
			case 1:

				/*
				 * pay success
				 */
				MainActivity.paySuccess();
				// BuyGiftSDK() measures its repeat-payment interval from this timestamp. Only a
				// successful GameInterface payment updates it.
				nLastMiguPayTime = System.currentTimeMillis();

				if (2 == ngiftModelType) {
					MainActivity.activity.ChargeGiftInterval();
				}


				// 计费成功后把数据存起来
				MnMore.SavesuccessNumber(11);
				Log.e("TAG", "2CREATE" + MainActivity.activity.CurpayCodeStr);
				Log.e("TAG", "2CREATE" + MainActivity.activity.CurpayCodeStr);

				// 保存礼包购买次数
				MainActivity.activity.saveGiftBuyCount();

				break;
			case 2:
				MainActivity.payFail();
				break;
			default:
				MainActivity.payCancel();
				break;
			}
		}

	};

	// 米粒支付回调
	public static PaybackMili payMiLiCallback = new PaybackMili() {
		@Override
		public void onResult(int resultCode) {
			Log.e("TAG", "use MILi free result" + resultCode);
			Log.e("TAG", "use MILi free result" + resultCode);
			int ngiftModelType = MainActivity.nNumber;

			if (MainActivity.activity.bIsStartGame) {
				MainActivity.zhongjianGift = false;
			}
			switch (resultCode) {
			case 1:
				/*
				 * pay success
				 */

				MainActivity.paySuccess();
				if (2 == ngiftModelType) {
					MainActivity.activity.ChargeGiftInterval();
				}

				MainActivity.activity.saveGiftBuyCount();

				break;
			default:
				MainActivity.payFail();
				break;
			}
		}
	};

	private static AlertDialog dialog = null;

	/**
	 * 保存Activity并记录当前计费模式
	 */
	public static void init(Activity pActivity) {
		// init() resets the index but keeps nLastMiguPayTime, so the interval gate survives
		// re-initialisation.
		buyIndex = 0;
		sActivity = pActivity;
		buystatus = MainActivity.nNumber;
		Log.e("TAG", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" + buystatus);
		Log.e("TAG", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" + buystatus);
		Log.e("TAG", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" + buystatus);
		Log.e("TAG", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" + buystatus);
	}

	/**
	 * 按商品编号（从1开始）下单
	 */
	public static void order(int id) {
		buyIndex = id;
		// id must be 1 to 11. For example, 1 selects jdCodes[0], "001", and any other id throws
		// ArrayIndexOutOfBoundsException.
		String PayCode = jdCodes[buyIndex - 1];
		BuyGiftSDK(PayCode);
	}

	/**
	 * 选择计费SDK并发起支付
	 */
	public static void BuyGiftSDK(String PayCode) {
		String szGoodName = CommonDatas.CommonDatasObj().getGoodsCodeByName(PayCode);
		int nMoney = CommonDatas.CommonDatasObj().getChargeMoney(PayCode);
		// GOODSCODE keeps an empty slot at index 0, so "001" maps to 1, the same 1-based number
		// order() uses. A code not in the table gives -1; that is logged, but the method keeps
		// going.
		buyIndex = CommonDatas.CommonDatasObj().getIndexByName(PayCode);

		if (buyIndex <= 0) {
			Log.e("ERROR:", " free Error return Invalid values(buyIndex)");
		}
		// random
		boolean bMiGuModel = true; // 是否允许本次走计费SDK
		int nGiftPos = MainActivity.activity.GetGiftPosData();
		if (nGiftPos == 1 || nGiftPos == 5) {
			// The roll is 1 to 99. With a threshold of 30, rolls 1 to 29 pass, so the SDK route is
			// allowed 29 times in 99. Other gift positions leave bMiGuModel true.
			int roll = new Random().nextInt(99) + 1;
			if (roll < MnMore.switchtempnumbers[10]) {
				bMiGuModel = true;
			} else {
				bMiGuModel = false;
			}
		}
		nCurTime = System.currentTimeMillis();
		// Mode 0 goes straight to GameInterface and skips the interval, the roll and the carrier
		// check.
		if (MainActivity.nNumber == 0) {
			JDorder();
		} else {
			// This is the time in seconds since the last successful GameInterface payment.
			// nLastMiguPayTime starts at 0, so the first check compares against seconds since the
			// epoch.
			if (((nCurTime - nLastMiguPayTime) / 1000) > MnMore.switchtempnumbers[3]
					&& bMiGuModel
					&& MnMore.sheildSdkNumbers[0]
					&& JDsyncc.initGetWhatTeleCode(sActivity) == 1) { // 移动Model
				Log.e("TAG", "\ufffd\ufffd\ufffd\ufffd\ufffd\u02fb\ufffd\ufffd\u0635\ufffdSDK");
				Log.e("TAG", "\ufffd\ufffd\ufffd\ufffd\ufffd\u02fb\ufffd\ufffd\u0635\ufffdSDK");
				Log.e("TAG", "\ufffd\ufffd\ufffd\ufffd\ufffd\u02fb\ufffd\ufffd\u0635\ufffdSDK\ufffd\ufffd\ufffd\ufffd\ufffd\u02fb\ufffd\ufffd\u0635\ufffdSDK"
						+ MnMore.switchtempnumbers[3]);

				JDorder();
				return;
			} else if (bMiGuModel && MnMore.sheildSdkNumbers[1]) {
				MiLiJDorder(nMoney, szGoodName);
				return;
			}
		}
	}

	public static void JDorder() { // 咪咕消费支付
		MainActivity.activity.ChangeCurPayCodeStr(jdCodes[buyIndex - 1]);
		MnMore.SaveotherJifei(
				CommonDatas.CommonDatasObj().getChargeMoney(jdCodes[buyIndex - 1]), 11);
		String id;
		// Product 7 is billed with jdCodes[10], "011", instead of "007". Every other product uses
		// its own code.
		if (buyIndex == 7) {
			id = jdCodes[10];
		} else {
			id = jdCodes[buyIndex - 1];
		}

		String userCode = JDsync.initGetCode(sActivity);
		lqap.cc();
		// 开始doBilling
		GameInterface.doBilling(sActivity, true, true, id,
				userCode, payCallback);
	}

	public static void MiLiJDorder(int nMoney, String szGoodName) {
		MainActivity.activity.ChangeCurPayCodeStr(jdCodes[buyIndex - 1]);
		// sActivity is passed for both Activity arguments. The result arrives at payMiLiCallback.
		MnMore.StartPM(nMoney, szGoodName, sActivity, sActivity, payMiLiCallback);
	}


	/**
	 * Only bFreeGift == 1 grants the reward and stores the "free_libao" flag. Any other value just
	 * shows a toast.
	 */
	public static void openfreegift(Activity pActivity, int bFreeGift) {
		if (1 == bFreeGift) {
			MainActivity.setfreemoney();
			removeGiftLayer();
			Cocos2dxHelper.setBoolForKey("free_libao", true);
			Toast.makeText(pActivity, "成功领取钻石10", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(pActivity, "下次请继续", Toast.LENGTH_LONG).show();
		}
		Log.e("asas", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		Log.e("asas", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		Log.e("asas", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		Log.e("asas", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
	}

	public static void opengift() {
	}

	/** 关闭礼包弹窗 **/
	public static void removeGiftLayer() {
		// Clearing the field makes repeated calls do nothing.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static int getBuyStatus() {
		return buystatus;
	}

}
