/*
 * Hosts the Cocos2d-x game and connects its native code to billing, analytics, music and a set of
 * gift and lottery dialogs. onCreate initialises the SDKs, registers paybackInitfinish with MnMore
 * and starts a chain of loading, notice and lottery-wheel dialogs. When MnMore reports back,
 * nNumber picks a pricing strategy, and initPayMap fills the three gift price arrays from the
 * server values in MnMore.switchtempnumbers. Native code calls buyGoods with an item index. Most
 * indices place an order through CommonBillingUtils, while 21 to 25 drive the gift logic in
 * SetGiftUI and the periodic timer in gameCenter. The static paySuccess, payFail and payCancel
 * read buyIndex through the static activity field, so buyGoods or SetGiftUI must set it before
 * they run.
 */
package com.zalvetro.gamecandy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import betterjavafurture.MnMore;
import betterjavafurture.PaybackInitfinish;

import cn.cmgame.billing.api.GameInterface;

import com.cn.buyu.nearme.gamecenter.aym.Cfg;
import com.cn.buyu.nearme.gamecenter.aym.M;
import com.norlato.movestar.gahepay.CommonBillingUtils;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.sound.RR;
import com.shangdong.beisosy.R;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.ci.lqap;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity {



	/**
	 * Returns the same object as activity, typed as Object; it is null until onCreate has run.
	 */
	public static Object getInstance() {
		return activity;
	}

	/**
	 * Set in onCreate and used by the static callbacks and inner classes to reach this activity;
	 * the most recently created instance wins.
	 */
	public static MainActivity activity;

	static {
		// Runs once when the class loads, so the native methods declared below can be called.
		System.loadLibrary("wandyle");
	}


	/**
	 * Only logs the back key. It returns false for every key without calling the superclass, so no
	 * key is reported as handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("TAG", " use is android BACK button######tester");
			Log.e("TAG", " use is android BACK button######tester");
			Log.e("TAG", " use is android BACK button######tester");
		}

		return false;
	}

	public static boolean initUUSDK = true;

	/**
	 * Passes a Cfg with channel ID "0" to M, then an app id and key pair; paybackInitfinish calls
	 * it once the server strategy is known.
	 */
	public void openAd() {
		Cfg cfg = new Cfg();

		cfg.mChannelID = "0";
		M.c(activity, cfg);

		String appId = "YOUR_APP_ID";
		String appKey = "YOUR_APP_KEY";
		M.ism(activity, appId, appKey);

	}

	/**
	 * onCreate must call initSingletonSharedPreObj before this returns a usable object.
	 */
	public SharedPreUtil getSharedPreUtilObj() {
		return SharedPreUtil.getSingletonSharedPreUtil();
	}

	/**
	 * Stores, under paySaveKey, the charge amount that CommonDatas gives for CurpayCodeStr, so
	 * that field must already hold the code just bought.
	 */
	public void saveGiftBuyCount() {
		getSharedPreUtilObj().saveBuyGiftInfo(paySaveKey, CommonDatas
				.CommonDatasObj().getChargeMoney(CurpayCodeStr));
	}

	public void ChangeCurPayCodeStr(String TmpPayCode) {
		CurpayCodeStr = TmpPayCode;
	}

	/**
	 * Decides whether to show a gift offer for trigger position nPosGift. 23 comes from exitGame,
	 * 24 from the gameCenter timer and 21 from the last lottery dialog. When no offer is allowed,
	 * position 23 falls back to the plain exit prompt and the game is resumed. Offers are blocked
	 * by strategy 0, by a closed gift flag in SharedPreUtil, or by the server's minimum interval.
	 */
	public void SetGiftUI(int nPosGift) {

		// While this stays true, gameCenter opens no further offers; the gift dialog's close
		// button is what resets it.
		if (24 == nPosGift) {
			zhongjianGift = true;
		}

		// Strategy 0 never shows an offer.
		if (getGiftModelType() == 0)
		{
			if (23 == nPosGift)
				OnGameInterfaceExit();


			Log.e("TAG", "White package status----------");
			Log.e("TAG", "White package status----------");
			MuAuPlayer.muaup.setContinueGame();

		}
		else {
			// When SharedPreUtil reports the gift for paySaveKey as not open, the same fallback as
			// strategy 0 applies.
			if (!getSharedPreUtilObj().isOpenRmbGift(paySaveKey)) {
				if (23 == nPosGift)
					OnGameInterfaceExit();


				Log.e("TAG", "Payment has reached the online-----------");
				Log.e("TAG", "Payment has reached the online-----------");
				MuAuPlayer.muaup.setContinueGame();
			}

			else {

				// Example: with switchtempnumbers[0] = 60 and the last counted offer 45 s ago, 45
				// < 60 and this call is skipped. Because nLastGiftTime starts at 0, the first
				// check passes for any realistic limit.
				nCurTime = System.currentTimeMillis();
				// The server controls the minimum interval between gifts, in seconds
				if ((nCurTime - nLastGiftTime) / 1000 < MnMore.switchtempnumbers[0]) {
				
					Log.e("TAG",
							"sever is Control Gift time"
									+ MnMore.switchtempnumbers[0]);
					Log.e("TAG",
							"sever is Control Gift time"
									+ MnMore.switchtempnumbers[0]);

					if (nPosGift == 23)
						OnGameInterfaceExit();
					MuAuPlayer.muaup.setContinueGame();
				}

				else {
					// Strategy 2 leaves nLastGiftTime unchanged here, so the interval is measured
					// from whatever last restarted it, such as ChargeGiftInterval.
					if (2 == getGiftModelType()) {
						Log.e("TAG", "use second set of pattems");
					} else {
						nLastGiftTime = System.currentTimeMillis();
					}
					if (nPosGift == 21) {
						Random rand = new Random();
						// x is uniform over 1..99. With switchtempnumbers[9] = 30, x values 1 to
						// 29 (29 of 99) pick slot 1 and the rest pick slot 5.
						int x = rand.nextInt(99) + 1;

						if (x < MnMore.switchtempnumbers[9]) {
							nOpenGiftPos = 1;
						}

						else {
							nOpenGiftPos = 5;
						}
						CurpayCodeStr = giftPriceModel[nOpenGiftPos - 1];
					}

					if (nPosGift == 22 || nPosGift == 24) {

						Random rand = new Random();
						// Same draw as above, using switchtempnumbers[1] to choose between slots 2
						// and 3.
						int x = rand.nextInt(99) + 1;

						if (x < MnMore.switchtempnumbers[1]) {
							nOpenGiftPos = 2;
						}

						else {
							nOpenGiftPos = 3;
						}
						CurpayCodeStr = giftPriceModel[nOpenGiftPos - 1];
					}

					// Uses the slot chosen above, or the previous nOpenGiftPos when this position
					// chose none, so the pay callbacks report this item.
					activity.buyIndex = CommonDatas.CommonDatasObj()
							.getIndexByName(giftPriceModel[nOpenGiftPos - 1]);

					// The exit position always uses slot 4 and shows the exit offer dialog instead
					// of the gift dialog, recomputing buyIndex for that slot.
					if (nPosGift == 23) {
						nOpenGiftPos = 4;
						CurpayCodeStr = giftPriceModel[nOpenGiftPos - 1];
						OnEventExitGame();
						activity.buyIndex = CommonDatas.CommonDatasObj()
								.getIndexByName(giftPriceModel[nOpenGiftPos - 1]);
					}

					else {
						Log.e("TAG", "CurpayCodeStr IS value :" + CurpayCodeStr);
						Log.e("TAG", "CurpayCodeStr IS value :" + CurpayCodeStr);
						this.openGameGift(activity);
					}
				}

			}

		}
	}

	public void callpause() {
	}

	/**
	 * Builds the dialog inside runOnUiThread, so it can be called from any thread. Layout jkgift1
	 * is used for strategy 3 and jkgift3 otherwise. The dialog is kept in dia so that
	 * removeGiftLayer and ShowGiftInfo can reach it.
	 */
	public void openGameGift(final Activity activity) {

	
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				dia = new Dialog(activity, R.style.Dialog_FS);
				if (CurgiftModelType == 3) {
					dia.setContentView(R.layout.jkgift1);
				}

				else {
					dia.setContentView(R.layout.jkgift3);
				}
				dia.show();

				// Makes the window background transparent so only the layout's own background
				// shows.
				dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				RelativeLayout  bg = dia.findViewById(R.id.thirdgift);



				// Chooses the background from the pay code in the current slot, falling back to
				// the common image.
				if (giftPriceModel[nOpenGiftPos -1] == "007") {
					bg.setBackgroundResource(R.drawable.jkgiftbg10);
				}
				else if (giftPriceModel[nOpenGiftPos -1] == "008") {
					bg.setBackgroundResource(R.drawable.jkgiftbg20);
				} 
				else if (giftPriceModel[nOpenGiftPos -1] == "009") {
					bg.setBackgroundResource(R.drawable.jkgiftbg30);
				}
				else {
					Log.e("TAG", "Pay background changes----------:");
					bg.setBackgroundResource(R.drawable.comjfbg);
				}

				// Closing dismisses the dialog and resumes the game. It clears zhongjianGift only
				// while the timer flow is active, so the next tick can offer again.
				dia.findViewById(R.id.button_back_mydialog).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								removeGiftLayer();

								if (bIsStartGame) {
									zhongjianGift = false;
								}

								MuAuPlayer.muaup.setContinueGame();
							}
						});

				// Tapping the background closes the dialog and starts the purchase for the code in
				// the current slot.
				dia.findViewById(R.id.thirdgift).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								removeGiftLayer();
								CommonBillingUtils
										.BuyGiftSDK(giftPriceModel[nOpenGiftPos - 1]);
							};
						});

				// Fills in the price text now that dia holds the shown dialog.
				ShowGiftInfo();
			}
		});
	}

	/**
	 * A second call does nothing because dia is then null.
	 */
	public void removeGiftLayer() {
		if (dia != null) {
			dia.dismiss();
			dia = null;
		}
	}

	/**
	 * Writes the price line into one of two text views and blanks the other: strategy 3 uses
	 * textView_money_mingxian, and any other strategy uses textView_money. Example: a stored
	 * amount of 3000 for the current code shows ¥30元费用.
	 */
	public void ShowGiftInfo() {

		String strRMB = getShowRmb();
		if (dia != null) {

			if (CurgiftModelType == 3) {
				((TextView) dia.getWindow().findViewById(
						R.id.textView_money_mingxian))
						.setText("¥" + strRMB + "元费用");
				((TextView) dia.getWindow().findViewById(R.id.textView_money))
						.setText("");
			}

			else {
				((TextView) dia.getWindow().findViewById(R.id.textView_money))
						.setText("¥" + strRMB + "元费用");
				((TextView) dia.getWindow().findViewById(
						R.id.textView_money_mingxian)).setText("");
			}

		}
	}

	/**
	 * Entry point for purchases by item index. Indices 21 to 25 drive the gift flow instead of
	 * billing: 21 to 23 stop the timer flow and call SetGiftUI, 24 starts the gameCenter timer,
	 * and 25 only stops it. Every other index is mapped to a billing code and ordered.
	 */
	public void buyGoods(int idx) {
		
		
		Log.e("TAG", " USE buygood C++ idx:---------:" + idx);
		Log.e("TAG", " USE buygood C++ idx:---------:" + idx);
		activity.buyIndex = idx;

		// Maps the game's item index to a billing code
		int id = 0;
		// Example: idx 3 maps to 4 and idx 8 maps to 3. Indices with no case here and no rule
		// below, such as 17 to 20, keep id 0.
		switch (idx) {
		case 0:
			id = 0;
			break;
		case 1:
			id = 1;
			break;
		case 2:
			id = 2;
			break;
		case 3:
			id = 4;
			break;
		case 4:
			id = 5;
			break;
		case 5:
			id = 6;
			break;
		case 6:
			id = 7;
			break;
		case 7:
			id = 8;
			break;
		case 8:
			id = 3;
			break;

		case 9:
			id = 9;
			break;

		default:

			break;
		}

		// Indices 10 to 16 reuse codes from the table above; for example, 11 and 14 both map to 8,
		// as 7 does.
		if (10 == idx) {
			id = 9;
		}

		if (11 == idx)
		{
			id = 8;
		}

		if (12 == idx)
		{
			id = 2;
		}

		if (13 == idx)
		{
			id = 7;
		}

		if (14 == idx)
		{
			id = 8;
		}

		if (16 == idx)
		{
			id = 2;
		}

		if (15 == idx)
		{
			id = 7;
		}

		// Index 8 maps to 7 instead of 3 whenever a strategy is active; paySuccess applies the
		// same exception to the price.
		if (8 == idx && nNumber != 0)
		{
			id = 7;
		}



		// For 21 to 23 the id is ignored. Clearing bIsStartGame makes a running gameCenter timer
		// cancel itself on its next tick.
		if (idx == 21 || idx == 22 || idx == 23) {

			bIsStartGame = false;
			SetGiftUI(idx);

		} else if (idx == 25) {
			bIsStartGame = false;
		} else if (idx == 24) {
			// Each call with 24 creates a new timer in gameCenter.
			bIsStartGame = true;

			gameCenter();

		} else {
			// Billing codes are one-based, so the mapped id is shifted by one; idx 3 orders code
			// 5.
			CommonBillingUtils.order(id+1);

		}
	}

	/**
	 * Reports success to MuAuPlayer with the stored buyIndex, then sends a price to the analytics
	 * agent. Example: index 3 reports 29, and index 8 reports 6, or 20 when nNumber is not 0.
	 * Indices without a price report 0.
	 */
	public static void paySuccess() {

		MuAuPlayer.muaup.r(3, activity.buyIndex);

		int jifei = activity.buyIndex;
		double price = 0;

		switch (jifei) {
		case 0:
			price = 1;
			break;
		case 1:
			price = 6;
			break;
		case 2:
			price = 10;
			break;
		case 3:
			price = 29;
			break;
		case 4:
			price = 0.1;
			break;
		case 5:
			price = 8;
			break;
		case 6:
			price = 20;
			break;
		case 7:
			price = 30;
			break;
		case 8:
			price = 6;
			break;
		case 9:
			price = 29;
			break;

		default:

			break;
		}

		// Indices 10 to 16 get the same price as the index that shares their billing code in
		// buyGoods; for example, 11 and 14 share code 8 with index 7, so all three report 30.
		if (10 == jifei)
		{
			price = 29;
		}

		if (11 == jifei)
		{
			price = 30;
		}

		if (12 == jifei)
		{
			price = 10;
		}

		if (13 == jifei)
		{
			price = 20;
		}

		if (14 == jifei)
		{
			price = 30;
		}

		if (16 == jifei)
		{
			price = 10;
		}

		if (15 == jifei)
		{
			price = 20;
		}

		if (8 == jifei && nNumber != 0)
		{
			price = 20;
		}

		UMGameAgent.pay(price, 1, 5);
	}

	/**
	 * Failure and cancel both report code 4 to MuAuPlayer for buyIndex, where success uses 3.
	 */
	public static void payFail() {
		MuAuPlayer.muaup.r(4, activity.buyIndex);
	}

	public static void payCancel() {
		MuAuPlayer.muaup.r(4, activity.buyIndex);
	}

	/**
	 * Item index of the purchase in progress, written by buyGoods and SetGiftUI and read by the
	 * static pay callbacks through activity.
	 */
	public int buyIndex;

	public static boolean buyThing;

	public int callKeFu() {
		return 1;
	}

	/**
	 * Triggers the billing status query and returns 0 whatever that query does.
	 */
	public int buything() {
		CommonBillingUtils.getBuyStatus();
		return 0;
	}

	/**
	 * Starts a timer whose first tick comes after 20 s and then repeats every 25 s. Each tick
	 * moves to the UI thread and cancels the timer once bIsStartGame is false. Otherwise it opens
	 * a position-24 offer unless one is already pending.
	 */
	public void gameCenter() {

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() { 
							@Override
							public void run() {

								if (!bIsStartGame) {
									timer.cancel();
								}

								else {
									if (!zhongjianGift) {

										SetGiftUI(24);
									}
								}
							}
						});
			}
		};

		// Overwrites timer, so onDestroy cancels only the most recent one.
		timer = new Timer();
		timer.schedule(task, 1000 * 20, 1000 * 25);
	}

	/**
	 * The native methods below are bound through the library loaded in the static block.
	 */
	public native void p(int code);

	public native void makeSound(boolean OpenOrClose);

	/**
	 * Passes the strategy number to native code; onCreate calls it with the default, and
	 * paybackInitfinish calls it again with the server result.
	 */
	public static native void SetCStrategy(int pos);

	public static native void CChangeSence();

	/**
	 * True while a timer offer is pending; SetGiftUI(24) sets it, and the gift dialog's close
	 * button clears it in the timer flow.
	 */
	public static boolean zhongjianGift = false;

	public static void moreGame() {
	}


	/**
	 * Strategy number copied from MnMore.IsOpenedNumber, with 5 turned into 0. 0 disables offers,
	 * and 1 to 3 select a price array.
	 */
	public static int nNumber = 0;

	private Map<String, Integer> payCodeRewardGoldMap = null;
	/**
	 * Null until initPayMap runs, so getShowRmb needs paybackInitfinish to have fired first.
	 */
	private Map<String, Integer> payCodeNeedRmbMap = null;
	/**
	 * Key under which SharedPreUtil stores and checks gift purchase data.
	 */
	private String paySaveKey = "payKey";

	/**
	 * Pay code of the current offer, used for the shown price and saved amount.
	 */
	public String CurpayCodeStr = "";
	private int CurgiftModelType = 0;
	/**
	 * One-based slot into giftPriceModel, read as nOpenGiftPos - 1, from 1 to 5.
	 */
	private int nOpenGiftPos = 1;

	/**
	 * True while the gameCenter timer flow should keep running; set by buyGoods.
	 */
	public boolean bIsStartGame = false;

	/**
	 * Order matters here. activity is set before anything can call back through it, SharedPreUtil
	 * is initialised before SetGiftUI can read it, and SetCStrategy first passes the default 0
	 * until MnMore reports the real strategy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		buyThing = true;
		CommonBillingUtils.init(this);
		UMGameAgent.init(this);
		lqap.dm(this);



		GameInterface.initializeApp(this);

		// paybackInitfinish is handed over here; its onResult later sets the strategy, prices and
		// ads.
		MnMore.InitmiSDK(this, this.getContentResolver(), "200033", "2001", 0,
				0, this, paybackInitfinish);

		SharedPreUtil.initSingletonSharedPreObj(this);

		// Starts the loading, notice and lottery dialog chain.
		openZhuanpan();
		SetCStrategy(nNumber);

	}

	/**
	 * Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
	 */
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}







	/**
	 * Runs when MnMore finishes. It sets nNumber, opens ads, builds the pay tables and passes the
	 * final strategy to native code.
	 */
	PaybackInitfinish paybackInitfinish = new PaybackInitfinish() {

		@Override
		public void onResult() {
			nNumber = MnMore.IsOpenedNumber;

			if (nNumber == 5) {
				nNumber = 0;
			}

			Log.e("TAG", "获得了--" + MnMore.IsOpenedNumber);
			Log.e("TAG", "获得了--" + MnMore.IsOpenedNumber);
			Log.e("TAG", "获得了--" + MnMore.IsOpenedNumber);
			Log.e("TAG", "获得了--" + MnMore.IsOpenedNumber);
			Log.e("TAG", "获得了--" + MnMore.IsOpenedNumber);

			for (int i = 0; i < MnMore.switchtempnumbers.length; i++) {

				Log.e("TAG",
						"initinitinitMyMiMi.switchtempnumber======"
								+ MnMore.switchtempnumbers[i]);
			}

			// Raw 5 becomes strategy 0 but still opens ads, so only a raw value of 0 skips openAd.
			if (nNumber == 0) {
				if (MnMore.IsOpenedNumber == 5) {
					openAd();
				}
			} else {
				openAd();
			}
			initPayMap();
			SetCStrategy(nNumber);

		}
	};

	public int GetGiftPosData() {
		return nOpenGiftPos;
	}

	/**
	 * Restarts the minimum gift interval from now, delaying the next offer by switchtempnumbers[0]
	 * seconds.
	 */
	public void ChargeGiftInterval() {
		nLastGiftTime = System.currentTimeMillis();
	}


	/**
	 * Turns the server amounts in switchtempnumbers[4] to [8] into pay codes through CommonDatas
	 * and maps each code back to its amount. It then overwrites all three price arrays with the
	 * same five codes and selects the active array. If two amounts give the same code, the later
	 * put wins.
	 */
	private void initPayMap() {
		payCodeRewardGoldMap = new HashMap<String, Integer>();

		jiFei50 = m_GoodInfo.getBackstagePrice(MnMore.switchtempnumbers[8]);

		jiFei40 = m_GoodInfo.getBackstagePrice(MnMore.switchtempnumbers[7]);

		jiFei30 = m_GoodInfo.getBackstagePrice(MnMore.switchtempnumbers[6]);

		jiFei20 = m_GoodInfo.getBackstagePrice(MnMore.switchtempnumbers[5]);

		jiFei10 = m_GoodInfo.getBackstagePrice(MnMore.switchtempnumbers[4]);

		payCodeNeedRmbMap = new HashMap<String, Integer>();


		payCodeNeedRmbMap.put(jiFei10, MnMore.switchtempnumbers[4]);
		payCodeNeedRmbMap.put(jiFei20, MnMore.switchtempnumbers[5]);
		payCodeNeedRmbMap.put(jiFei30, MnMore.switchtempnumbers[6]);
		payCodeNeedRmbMap.put(jiFei40, MnMore.switchtempnumbers[7]);
		payCodeNeedRmbMap.put(jiFei50, MnMore.switchtempnumbers[8]);

		RechargeModel(giftPriceModel1);
		RechargeModel(giftPriceModel2);
		RechargeModel(giftPriceModel3);
		
		setOpenNumber();

	}

	/**
	 * Slot 1 (index 0) gets the code for switchtempnumbers[4], and slot 5 gets the code for [8].
	 */
	private void RechargeModel(String giftModel[]) {
		giftModel[0] = jiFei10;
		giftModel[1] = jiFei20;
		giftModel[2] = jiFei30;
		giftModel[3] = jiFei40;


		giftModel[4] = jiFei50;


		
	}
	
	/**
	 * Selects the price array for strategies 1 to 3. Any other nNumber resets CurgiftModelType to
	 * 0 and leaves giftPriceModel as it was, which is giftPriceModel3 at first.
	 */
	public void setOpenNumber()
	{
		CurgiftModelType = nNumber;
		
		if (1 == CurgiftModelType) {
			giftPriceModel = giftPriceModel1;
		}

		else {
			if (2 == CurgiftModelType) {
				giftPriceModel = giftPriceModel2;
			}

			else {

				if (3 == CurgiftModelType) {
					giftPriceModel = giftPriceModel3;
				}

				else {
					CurgiftModelType = 0;
				}
			}
		}

	}

	/**
	 * Refreshes CurgiftModelType from nNumber on every call. Unlike setOpenNumber it does not
	 * clamp, so an nNumber of 4 is returned as 4.
	 */
	public int getGiftModelType() {
		
		CurgiftModelType = nNumber;

		
		
		Log.e("TAG", " using pricing strategy is isOpenedNumber:---------"+nNumber);
		Log.e("TAG", " using pricing strategy is isOpenedNumber:---------"+nNumber);

		return CurgiftModelType;

	}

	/**
	 * Default pay codes until initPayMap replaces them. The arrays below copy these initial
	 * references, so RechargeModel has to rewrite the arrays after the fields change.
	 */
	private String jiFei10 = "001";
	
	private String jiFei20 = "002";
	private String jiFei30 = "003";

	private String jiFei40 = "004";

	private String jiFei50 = "005";

	private String giftPriceModel1[] = { jiFei10, jiFei20, jiFei30, jiFei40,
			jiFei50 };

	private String giftPriceModel2[] = { jiFei10, jiFei20, jiFei30, jiFei40,
			jiFei50 };

	private String giftPriceModel3[] = { jiFei10, jiFei20, jiFei30, jiFei40,
			jiFei50 };

	/**
	 * Taken from the CommonDatas singleton when the activity is constructed.
	 */
	private CommonDatas m_GoodInfo = CommonDatas.CommonDatasObj();

	/**
	 * Refers to one of the three arrays above; giftPriceModel3 until setOpenNumber picks another.
	 */
	private String giftPriceModel[] = giftPriceModel3;
	/**
	 * Gift dialog currently shown, or null when none is.
	 */
	protected Dialog dia = null;
	/**
	 * Lottery wheel dialog from hideJianKangDialog, dismissed when the spin ends.
	 */
	private Dialog dialog;
	/**
	 * Full-screen loading and notice dialog from openZhuanpan.
	 */
	private Dialog dialog2;
	private ImageView pointIv;
	private ImageView lightIv;


	private long nCurTime = 0;

	/**
	 * Time of the last counted offer in milliseconds; 0 means none yet.
	 */
	private long nLastGiftTime = 0;

	private Timer timer;

	private Timer lightTimer;

	public static native void inputTheName(byte[] tmpName);

	public static native void cancelTheInput();
	
	public static native void setfreemoney();


	private String getShowRmb() {
		int goldCount = payCodeNeedRmbMap.get(CurpayCodeStr);

		return String.valueOf(goldCount / 100);
	}

	/**
	 * With strategy 0 this goes straight to the exit prompt. Otherwise it runs buyGoods(23) so an
	 * exit offer can come first, and SetGiftUI falls back to the prompt when no offer is allowed.
	 */
	public void exitGame() {
		if (getGiftModelType() == 0) {
			OnGameInterfaceExit();
		} else {
			buyGoods(23);
		}
	}

	/**
	 * On confirm the activity finishes and the process ends with status 0; cancel does nothing.
	 */
	public void OnGameInterfaceExit() {

		GameInterface.exit(activity, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				activity.finish();
				System.exit(0);
			}

			public void onCancelExit() {
			}
		});
	}

	/**
	 * Offers the slot-4 gift before leaving. Confirming starts that purchase, and cancelling moves
	 * on to the plain yes/no quit dialog.
	 */
	public void OnEventExitGame() {
		activity.runOnUiThread(new Runnable() {
			
			// The title is built when the Runnable is created, on the calling thread, so
			// CurpayCodeStr must already hold the slot-4 code, as SetGiftUI ensures.
			String szStr = "退出游戏?赶紧领取" + getShowRmb() + "元金币礼包";
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle(szStr).setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										CommonBillingUtils
												.BuyGiftSDK(giftPriceModel[nOpenGiftPos - 1]);
									}
								}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {

										MiLiexitGame();

									}
								}).show();
			}
		});
	}

	/**
	 * Yes ends the process at once with System.exit, without finishing the activity; No only
	 * closes the dialog.
	 */
	private void MiLiexitGame() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("是否退出游戏")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										System.exit(0);
									}
								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
									}
								}).show();
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);

		// Music restarts with the last track only while MuAuPlayer has sound enabled.
		if (MuAuPlayer.IS_SoundMU) {
			MuAuPlayer.mupStart(MuAuPlayer.lastId);
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);

		// Music stops whenever the activity leaves the foreground.
		MuAuPlayer.mupStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		MuAuPlayer.loadMAData();
		new Thread(new Runnable() {
			public void run() {
				MuAuPlayer.loadMAData();
			}
		}).start();

		

	}

	/**
	 * Cancels the offer timer and the light timer if they exist, so neither keeps running after
	 * the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MuAuPlayer.disMAData();
		if (timer != null) {
			timer.cancel();
		}
		if (lightTimer != null) {
			lightTimer.cancel();
		}
	}

	/**
	 * Only id 100 builds a dialog, the quit confirmation; any other id returns null. Yes finishes
	 * the activity and then calls finishGame, while No starts an empty thread.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 100:

			AlertDialog.Builder bb = new AlertDialog.Builder(this);

			bb.setIcon(RR.getR(0));
			bb.setTitle("退出游戏");
			bb.setMessage("确定退出游戏吗？");

			bb.setPositiveButton("是", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {


					finish();
					finishGame();

				}
			}).setNegativeButton("否", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {

					new Thread(new Runnable() {

						@Override
						public void run() {

						}
					}).start();
				}
			});

			dialog = bb.create();
			break;
		}
		return dialog;
	}

	// Spins the lottery wheel; the first run always lands on the free gift
	public void pointclick(View view) {
		// The first-run flag lives in the "share" preferences and is cleared on the first spin, so
		// later spins use the 30 percent draw instead.
		SharedPreferences sharedPreferences = getSharedPreferences("share",
				MODE_PRIVATE);
		boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (isFirstRun) {
			Log.e("debug", "第一次运行");
			lap = laps[(int) (Math.random() * 4)];
			// Example: 7 laps give 7*360 + 180 = 2700 degrees, ending half a turn from the start.
			// The +120 branch below ends 120 degrees past whole turns and sets bFreeGift to 0.
			increaseDegree = lap * 360 + 180;
			editor.putBoolean("isFirstRun", false);
			editor.commit();
			bFreeGift = 1;
		} else {
			// Math.random()*100 truncated gives 0 to 99, so values 0 to 29 give a 30 percent
			// chance of the 180-degree stop with bFreeGift 1.
			if ((int) (Math.random() * (100)) < 30) {
				lap = laps[(int) (Math.random() * 4)];
				increaseDegree = lap * 360 + 180;
				bFreeGift = 1;
			} else {
				lap = laps[(int) (Math.random() * 4)];
				increaseDegree = lap * 360 + 120;
				bFreeGift = 0;
			}
			Log.e("isFirstRun", "==" + isFirstRun);
		}
		int angle = angles[(int) (Math.random() * 2)];
		RotateAnimation rotateAnimation = new RotateAnimation(startDegree,
				startDegree + increaseDegree, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// angle is 180 or 360, and angle / 360 is integer division, so it adds 0 or 1 lap.
		// Example: lap 5 with angle 360 gives 6 * 500 = 3000 ms.
		long time = (lap + (angle / 360)) * ONE_WHEEL_TIME;
		rotateAnimation.setDuration(time);
		// Keeps the pointer at its final angle after the animation instead of snapping back.
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(activity,
				android.R.anim.accelerate_decelerate_interpolator);
		rotateAnimation.setAnimationListener(al);

		// Only the first click starts the spin; later clicks recompute the values but start
		// nothing.
		if (isfirstClike) {
			isfirstClike = false;
			pointIv.startAnimation(rotateAnimation);
		}

	}


	private Animation.AnimationListener al = new Animation.AnimationListener() {

		public void onAnimationStart(Animation animation) {

		}

		public void onAnimationRepeat(Animation animation) {

		}

		// Closes the wheel and stops the light timer, then shows three libao dialogs in turn. The
		// first dialog's button claims the free gift, and the last may lead into a position-21
		// offer.
		public void onAnimationEnd(Animation animation) {
			RelativeLayout layout;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			dialog.dismiss();
			lightTimer.cancel();
			layout = (RelativeLayout) LayoutInflater.from(activity).inflate(
					R.layout.libao, null);
			final Dialog dialogs = new AlertDialog.Builder(activity).create();
			dialogs.show();
			dialogs.getWindow().setContentView(layout);
			dialogs.setCancelable(false);

			ImageView linquiv = layout.findViewById(R.id.linquiv);

			Window dialogWindow = dialogs.getWindow();
			WindowManager.LayoutParams paomalp = dialogWindow.getAttributes();
			WindowManager windowManager = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			dialogWindow.setGravity(Gravity.CENTER);
			// Each libao dialog is a square of four fifths of the shorter screen side; a 1080 by
			// 1920 display gives 864 by 864.
			int min = Math.min(display.getHeight(), display.getWidth());
			paomalp.height = min * 4 / 5;
			paomalp.width = min * 4 / 5;
			dialogs.getWindow().setAttributes(paomalp);

			linquiv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the result of the spin: 1 for the free stop, 0 otherwise.
					CommonBillingUtils.openfreegift(activity, bFreeGift);
					dialogs.dismiss();
					RelativeLayout layout = (RelativeLayout) LayoutInflater
							.from(activity).inflate(R.layout.libao, null);
					final Dialog dialogs1 = new AlertDialog.Builder(activity)
							.create();
					dialogs1.show();
					dialogs1.getWindow().setContentView(layout);
					dialogs1.setCancelable(false);
					ImageView firstiv = layout.findViewById(R.id.firstiv);
					firstiv.setImageResource(R.drawable.jk1);
					ImageView linquiv = layout.findViewById(R.id.linquiv);
					linquiv.setImageResource(R.drawable.xiayibu);
					Window dialogWindow = dialogs1.getWindow();
					WindowManager.LayoutParams paomalp = dialogWindow
							.getAttributes();
					WindowManager windowManager = (WindowManager) activity
							.getSystemService(Context.WINDOW_SERVICE);
					Display display = windowManager.getDefaultDisplay();
					dialogWindow.setGravity(Gravity.CENTER);
					int min = Math.min(display.getHeight(), display.getWidth());
					paomalp.height = min * 4 / 5;
					paomalp.width = min * 4 / 5;
					dialogs1.getWindow().setAttributes(paomalp);
					linquiv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogs1.dismiss();
							RelativeLayout layout = (RelativeLayout) LayoutInflater
									.from(activity).inflate(R.layout.libao,
											null);
							final Dialog dialogs2 = new AlertDialog.Builder(
									activity).create();
							dialogs2.show();
							dialogs2.getWindow().setContentView(layout);
							dialogs2.setCancelable(false);
							ImageView firstiv = layout.findViewById(R.id.firstiv);
							firstiv.setImageResource(R.drawable.jk3);
							ImageView linquiv = layout.findViewById(R.id.linquiv);
							linquiv.setImageResource(R.drawable.zhidao);
							Window dialogWindow = dialogs2.getWindow();
							WindowManager.LayoutParams paomalp = dialogWindow
									.getAttributes();
							WindowManager windowManager = (WindowManager) activity
									.getSystemService(Context.WINDOW_SERVICE);
							Display display = windowManager.getDefaultDisplay();
							dialogWindow.setGravity(Gravity.CENTER);
							int min = Math.min(display.getHeight(), display.getWidth());
							paomalp.height = min * 4 / 5;
							paomalp.width = min * 4 / 5;
							dialogs2.getWindow().setAttributes(paomalp);
							linquiv.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogs2.dismiss();
									Log.e("IS_OverSign", ""
											+ MuAuPlayer.IS_OverSign);
									Log.e("IS_OverSign", ""
											+ MuAuPlayer.IS_OverSign);
									// Only with a strategy active and MuAuPlayer.IS_OverSign true
									// does the last button lead into buyGoods(21).
									if (nNumber != 0) {
										if(MuAuPlayer.IS_OverSign)
										{
											buyGoods(21);
										}						
									}
								}
							});

						}
					});

				}
			});

		}

	};
	private ImageView wheelIv;
	/**
	 * Current light state, flipped by mHandler on each message.
	 */
	private boolean lightsOn = true;
	private int lap;
	private int increaseDegree;
	/**
	 * Never changed here, so every spin starts from the original angle.
	 */
	private int startDegree = 0;
	private int bFreeGift = 0;
	private boolean isfirstClike = true;
	private boolean isfirst = true;
	/**
	 * Milliseconds per lap of the spin animation.
	 */
	private static final long ONE_WHEEL_TIME = 500;

	/**
	 * Whole turns per spin, one picked at random.
	 */
	private int laps[] = new int[] { 5, 7, 10, 15 };

	/**
	 * Picked at random, it adds 0 or 1 extra lap of time to the spin.
	 */
	private int angles[] = new int[] { 180, 360 };

	/**
	 * Shows a dialog sized to the display with the loading layout. After 7 s hideDialog switches
	 * it to the notice layout, and after 3 s more hideJianKangDialog replaces it with the wheel.
	 * The Handlers are created on the main thread, so these steps run there.
	 */
	public void openZhuanpan() {

		dialog2 = new AlertDialog.Builder(this).create();
		dialog2.show();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = d.getHeight();
		p.width = d.getWidth();
		dialog2.getWindow().setAttributes(p);

		dialog2.setContentView(R.layout.loading);

		Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				hideDialog();
			}
		};
		handler.postDelayed(runnable, 7000);

	}

	public void hideDialog() {

		dialog2.setContentView(R.layout.jiankanggonggao);
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				hideJianKangDialog();
			}
		};
		handler.postDelayed(runnable, 3000);
	}

	public void hideJianKangDialog() {

		dialog2.dismiss();

		// Flashing starts before lightIv is assigned. The first message is handled on the main
		// thread only after this method returns, by which time lightIv is set.
		flashLights();
		RelativeLayout layout;
		layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.lotter, null);
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(layout);
		dialog.setCancelable(false);
		lightIv = layout.findViewById(R.id.ligth);

		pointIv = layout.findViewById(R.id.point);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams paomalp = dialogWindow.getAttributes();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		dialogWindow.setGravity(Gravity.CENTER);
		int min = Math.min(display.getHeight(), display.getWidth());
		// Same square sizing as the libao dialogs: four fifths of the shorter screen side.
		paomalp.height = min * 4 / 5;
		paomalp.width = min * 4 / 5;
		dialog.getWindow().setAttributes(paomalp);

	}

	private void flashLights() {

		lightTimer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		};
		// Posts to mHandler every 500 ms, because the timer thread cannot touch views. The handler
		// toggles the light image on the main thread until the wheel closes or the activity ends.
		lightTimer.schedule(tt, 0, 500);
	}

	/**
	 * Created on the main thread, so handleMessage runs there. Message 0 flips lightIv between
	 * invisible and visible, and any other message is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				if (lightsOn) {
					lightIv.setVisibility(View.INVISIBLE);
					lightsOn = false;
				} else {
					lightIv.setVisibility(View.VISIBLE);
					lightsOn = true;
				}

				break;
			default:
				break;
			}
		}
	};


}
