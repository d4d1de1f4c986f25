/*
 * Starts MainActivity through Robolectric with the billing server's answer preset in MnMore's
 * static fields. It then drives the activity with clicks, buyGoods calls, looper idling and real
 * sleeps. ShadowMain replaces the four methods that hand results to the game, so each hand-off
 * lands in one shared list. The tests assert on that list, on dialogs and toasts, on SDK log lines
 * and on saved preferences. resetServer and launch set the shared statics afresh for each test.
 */
package com.zalvetro.gamecandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import betterjavafurture.MnMore;
import cn.cmgame.billing.api.GameInterface;
import com.norlato.movestar.gahepay.CommonBillingUtils;
import com.shangdong.beisosy.R;
import com.zalvetro.sound.MuAuPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start-up, wheel, buying, gifts, timed gift, exit and music through MainActivity, started as the
 * manifest starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowMain.class)
public class MainActivityTest {

	/** Records what MainActivity hands the native game. */
	@Implements(MainActivity.class)
	public static class ShadowMain extends ShadowActivity {
		/**
		 * The list is static so that the static game methods and every activity in a test write to
		 * it; resetServer empties it.
		 */
		static final List<String> calls = new ArrayList<>();

		/**
		 * p receives result * 100 + index from MuAuPlayer.r, so "p 403" is a failed buy of index 3
		 * and "p 303" a paid one.
		 */
		@Implementation
		protected void p(int code) {
			calls.add("p " + code);
		}

		@Implementation
		protected static void CChangeSence() {
			calls.add("continue");
		}

		@Implementation
		protected static void setfreemoney() {
			calls.add("freemoney");
		}

		@Implementation
		protected static void SetCStrategy(int pos) {
			calls.add("strategy " + pos);
		}
	}

	@Before
	public void resetServer() {
		// Static state outlives a test; the program keeps it for its one process.
		ReflectionHelpers.setStaticField(SharedPreUtil.class, "s_SharedPreUtil", null);
		// Clears the last payment time kept by CommonBillingUtils, so one test's payment cannot
		// affect another test's interval check.
		ReflectionHelpers.setStaticField(CommonBillingUtils.class, "nLastMiguPayTime", 0L);
		// Both switches start off; a test turns one on where it needs it.
		MnMore.sheildSdkNumbers = new boolean[2];
		MnMore.payResult = 0;
		// 0 and 2 both answer unpaid, so a purchase fails until a test sets payResult to 1.
		GameInterface.payResult = 2;
		MainActivity.zhongjianGift = false;
		MuAuPlayer.IS_OverSign = false;
		// Releases the players and sets the array back to null, so loadMAData builds them again
		// for this test's activity instead of returning early.
		MuAuPlayer.disMAData();
		ShadowMain.calls.clear();
	}

	/** The server answers with this strategy: amounts 1000 800 2000 2900 3000, gifts at 1 and 2. */
	private static ActivityController<MainActivity> launch(int strategy, int interval, int cap) {
		// These must be set before setup(), because start-up reads them: start(3) leads to
		// "strategy 3" and nNumber 3.
		MnMore.IsOpenedNumber = strategy;
		// Index 0 is the gift interval and index 2 the buy cap. Indices 4 to 8 become the prices
		// of codes 003, 007, 008, 005 and 009. Index 3 is the interval that the strategy test
		// raises to 60.
		MnMore.switchtempnumbers = new int[] { interval, 100, cap, 0, 1000, 800, 2000, 2900, 3000,
				100, 100 };
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static MainActivity start(int strategy) {
		// A gift interval of 0 and a cap of 100000 keep both limits out of the way.
		return launch(strategy, 0, 100000).get();
	}

	private static void idle(int seconds) {
		// Advances Robolectric's clock without real waiting, which runs the posted work such as
		// the start-up screens.
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}

	/**
	 * Polls every 50 ms on the wall clock, idling the looper so posted work runs, until done holds
	 * or millis pass. It returns without failing, so callers assert afterwards.
	 */
	private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String screen(Dialog dialog) {
		// The start-up screens put one TextView as the content's first child; any other view would
		// fail the cast.
		View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) content).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static int image(Dialog dialog, int id) {
		return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static boolean logged(String tag, String msg) {
		// Matches by prefix, so an expected line such as "doBilling 005 " ignores the rest of the
		// message.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(msg));
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void startUpTakesTheServerAnswerAndRunsItsScreens() throws Exception {
		MainActivity activity = start(3);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(3, MainActivity.nNumber);
		assertTrue(ShadowMain.calls.contains("strategy 3"));
		// The ad SDK receives channel id 0.
		assertTrue(logged("M", "c 0"));
		// The server amounts at indices 4 to 8 end up in payCodeNeedRmbMap, keyed by pay code.
		assertEquals(Map.of("003", 1000, "007", 800, "008", 2000, "005", 2900, "009", 3000),
				ReflectionHelpers.getField(activity, "payCodeNeedRmbMap"));

		Dialog screens = ShadowDialog.getLatestDialog();
		assertEquals("Loading…", screen(screens));
		// "Loading…" holds for six seconds and gives way in the seventh. The notice that follows
		// stays three seconds, then the dialog closes.
		idle(6);
		assertEquals("Loading…", screen(screens));
		idle(1);
		assertTrue(screen(screens).startsWith("健康游戏忠告"));
		idle(3);
		assertFalse(screens.isShowing());
		Dialog wheel = ShadowDialog.getLatestDialog();
		View light = wheel.findViewById(R.id.ligth);
		// The wheel's light blinks: it must turn invisible and then visible again, each within two
		// seconds of real time.
		waitFor(() -> light.getVisibility() == View.INVISIBLE, 2000);
		assertEquals(View.INVISIBLE, light.getVisibility());
		waitFor(() -> light.getVisibility() == View.VISIBLE, 2000);
		assertEquals(View.VISIBLE, light.getVisibility());
	}

	@Test
	public void wheelSpinsToTheRewardAndGuidesThenOffersGift21() {
		MuAuPlayer.IS_OverSign = true;
		MainActivity activity = start(3);
		// Eleven seconds get past the ten seconds of start-up screens to the wheel; nine more let
		// the spin finish.
		idle(11);
		Dialog wheel = ShadowDialog.getLatestDialog();
		wheel.findViewById(R.id.point).performClick();
		idle(9);
		assertFalse(wheel.isShowing());

		Dialog reward = ShadowDialog.getLatestDialog();
		reward.findViewById(R.id.linquiv).performClick();
		assertEquals("成功领取钻石10", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMain.calls.contains("freemoney"));
		// The reward is saved as free_libao in the Cocos2dx preferences; the losing-spin test
		// finds no such key there.
		assertTrue(activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getBoolean("free_libao",
				false));

		Dialog guide = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.jk1, image(guide, R.id.firstiv));
		assertEquals(R.drawable.xiayibu, image(guide, R.id.linquiv));
		guide.findViewById(R.id.linquiv).performClick();
		guide = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.jk3, image(guide, R.id.firstiv));
		// No gift is open until the last guide page is passed; after that, gift 21 shows the ¥10
		// price of code 003.
		assertNull(activity.dia);
		guide.findViewById(R.id.linquiv).performClick();
		assertEquals("¥10元费用", text(activity.dia, R.id.textView_money_mingxian));
	}

	@Test
	public void aLosingSpinOnlyToasts() {
		MainActivity activity = start(0);
		// openfreegift with 0 is a losing spin: only a toast, and no reward is saved.
		CommonBillingUtils.openfreegift(activity, 0);
		assertEquals("下次请继续", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.getSharedPreferences("Cocos2dxPrefsFile", 0).contains("free_libao"));
	}

	@Test
	public void buyingAnItemReportsFailureThenPaymentToTheGame() {
		MainActivity activity = start(0);
		// Item 3 bills code 005 through GameInterface; the unpaid answer reaches the game as p
		// 403.
		activity.buyGoods(3);
		assertTrue(logged("GameInterface", "doBilling 005 "));
		assertTrue(ShadowMain.calls.contains("p 403"));

		GameInterface.payResult = 1;
		activity.buyGoods(3);
		assertTrue(ShadowMain.calls.contains("p 303"));
		// 2900 is the price the server gave code 005. It is logged to analytics as 29.0 and kept
		// as the highest payment.
		assertTrue(logged("UMGameAgent", "pay 29.0 1 5"));
		assertEquals(2900, activity.getSharedPreferences("giftInfo", 0).getInt("maxpayKey0", 0));
	}

	@Test
	public void withoutStrategyChinaMobileBillsTheMappedCode() {
		MainActivity activity = start(0);
		// With strategy 0, items map to GameInterface codes: 8 bills 004 and 5 bills 011.
		activity.buyGoods(8);
		assertTrue(logged("GameInterface", "doBilling 004 "));
		activity.buyGoods(5);
		assertTrue(logged("GameInterface", "doBilling 011 "));
	}

	@Test
	public void aStrategyPicksTheBillingBySwitchesAndInterval() {
		MainActivity activity = start(1);
		activity.buyGoods(8);
		// With both switches off, the buy never reaches MnMore; its one log line is InitmiSDK's.
		assertEquals(1, ShadowLog.getLogsForTag("MnMore").size());
		// Switch 1 sends item 8 to MnMore at the server price 2000, and MnMore answers unpaid.
		MnMore.sheildSdkNumbers[1] = true;
		activity.buyGoods(8);
		assertTrue(logged("MnMore", "StartPM 2000 008"));
		assertTrue(ShadowMain.calls.contains("p 408"));

		// With switch 0 on as well, item 7 goes to GameInterface as 009 and is paid. Raising index
		// 3 to 60 then sends the next buy to MnMore at 3000.
		MnMore.sheildSdkNumbers[0] = true;
		GameInterface.payResult = 1;
		activity.buyGoods(7);
		assertTrue(logged("GameInterface", "doBilling 009 "));
		MnMore.switchtempnumbers[3] = 60;
		activity.buyGoods(7);
		assertTrue(logged("MnMore", "StartPM 3000 009"));
	}

	@Test
	public void giftPopUpShowsItsPriceClosesAndBuys() {
		MainActivity activity = start(3);
		activity.buyGoods(21);
		Dialog gift = activity.dia;
		// Strategy 3 shows the price in textView_money_mingxian and leaves textView_money empty;
		// strategy 1 does the reverse.
		assertEquals("¥10元费用", text(gift, R.id.textView_money_mingxian));
		assertEquals("", text(gift, R.id.textView_money));
		gift.findViewById(R.id.button_back_mydialog).performClick();
		assertFalse(gift.isShowing());
		assertTrue(ShadowMain.calls.contains("continue"));

		MnMore.sheildSdkNumbers[1] = true;
		activity.buyGoods(22);
		// thirdgift buys the gift on show: gift 22 is code 007 at 800, and the pop-up is gone
		// after the click.
		activity.dia.findViewById(R.id.thirdgift).performClick();
		assertNull(activity.dia);
		assertTrue(logged("MnMore", "StartPM 800 007"));
	}

	@Test
	public void strategy1ShowsThePriceOnTheOtherLayout() {
		MainActivity activity = start(1);
		activity.buyGoods(22);
		assertEquals("¥8元费用", text(activity.dia, R.id.textView_money));
		assertEquals("", text(activity.dia, R.id.textView_money_mingxian));
	}

	@Test
	public void noGiftAtTheBuyCapOrInsideTheInterval() {
		// With a cap of 1000, once gift 21 is paid (1000, through code 003), a second request
		// shows nothing and the game continues.
		MainActivity activity = launch(1, 0, 1000).get();
		MnMore.sheildSdkNumbers[1] = true;
		MnMore.payResult = 1;
		activity.buyGoods(21);
		activity.dia.findViewById(R.id.thirdgift).performClick();
		assertTrue(ShadowMain.calls.contains("p 303"));
		activity.buyGoods(21);
		assertNull(activity.dia);
		assertTrue(ShadowMain.calls.contains("continue"));

		// With an interval of 60, a second gift right after the first is refused, and "continue"
		// is the only hand-off.
		activity = launch(2, 60, 100000).get();
		activity.buyGoods(21);
		activity.removeGiftLayer();
		ShadowMain.calls.clear();
		activity.buyGoods(21);
		assertNull(activity.dia);
		assertEquals(List.of("continue"), ShadowMain.calls);
	}

	@Test
	public void timedGiftComesEvery25SecondsUntil25StopsIt() throws Exception {
		MainActivity activity = start(3);
		activity.buyGoods(24);
		// The timed gift arrives on the wall clock, so the test waits up to 23 real seconds for
		// it.
		waitFor(() -> activity.dia != null, 23000);
		activity.dia.findViewById(R.id.button_back_mydialog).performClick();
		assertFalse(MainActivity.zhongjianGift);
		// After 25, a real 27 seconds pass without a new gift.
		activity.buyGoods(25);
		Thread.sleep(27000);
		idle(1);
		assertNull(activity.dia);
	}

	@Test
	public void exitWithoutStrategyAsksTheBillingSdk() {
		// Without a strategy, exit goes to GameInterface.exit and its confirm dialog.
		start(0).exitGame();
		assertEquals("GameInterface exit", title(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void exitWithStrategyOffersTheExitGiftThenAsksPlainly() {
		start(1).exitGame();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏?赶紧领取29元金币礼包", title(offer));
		// Declining the offer posts the plain exit question, so the looper must be idled before it
		// shows.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("是否退出游戏", title(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void dialog100ShowsTheAppIcon() {
		start(0).showDialog(100);
		assertEquals(R.drawable.icon, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
	}

	@Test
	public void musicFollowsTheActivityLifecycle() {
		List<ShadowMediaPlayer> made = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
		// Registers media info for the bgm resource URI so the shadow player can prepare it; the
		// listener collects the player's shadow.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.shangdong.beisosy/"
				+ R.raw.bgm), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<MainActivity> app = launch(0, 0, 100000);
		ShadowMediaPlayer music = made.get(0);
		// Start-up starts the music, pause pauses it, resume restarts it, and destroy releases it
		// (END).
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		app.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
		app.resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		app.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, music.getState());
	}
}
