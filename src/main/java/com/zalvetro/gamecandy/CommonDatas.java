/*
 * Static product table held as parallel arrays of code, price and name, all sharing one index.
 * Each lookup scans only the first LEN entries; name lookups return -1 when nothing matches.
 */
package com.zalvetro.gamecandy;

import android.util.Log;

public class CommonDatas {
	private static final int LEN = 11;
	public static CommonDatas m_Goods = null;
	/**
	 * Index 0 holds an empty placeholder, so "001" to "010" sit at indexes 1 to 10. Index 11 is
	 * past LEN and is never scanned, so "010" always resolves to 10.
	 */
	private static final String[] GOODSCODE = { "", "001", "002", "003",
			"004", "005", "006", "007", "008", "009", "010", "010" };
	private static final int[] GOODSMoney = { 0, 100, 600, 1000, 600, 2900,
			10, 800, 2000, 3000, 2900, 2900, };
	public static final String[] GOODSNAME = { "", "新手宝箱", "超值宝箱", "钻石宝箱",
			"VIP开通", "土豪大大宝箱", "1钻石", "100钻石", "300钻石", "500钻石", "大圣宝箱",
			"", };

	/**
	 * Lazily created singleton with no synchronisation.
	 */
	public static CommonDatas CommonDatasObj() {
		if (m_Goods == null)
			m_Goods = new CommonDatas();
		return m_Goods;
	}

	public int getIndexByName(final String name) {
		int index = -1;
		int i = 0;
		for (i = 0; i < LEN; i++) {
			if (name.equals(GOODSCODE[i])) {
				index = i;
				break;
			}
		}

		return index;
	}

	public int getChargeMoney(final String name) {
		int index = -1;
		int i = 0;
		for (i = 0; i < LEN; i++) {
			if (name.equals(GOODSCODE[i])) {
				index = i;
				break;
			}
		}
		return GOODSMoney[index];
	}

	public String getGoodsCodeByName(final String name) {
		String code = "";
		int index = getIndexByName(name);

		if (index >= 0) {
			code = GOODSCODE[index];
		}
		return code;
	}

	public String getGoodsCodeByIndex(final int index) {
		String code = "";
		if (index >= 0 && index < LEN) {
			code = GOODSCODE[index];
		}

		return code;
	}

	/**
	 * Returns the code whose price is closest to nSearchNum, and the strict < keeps the earliest
	 * entry on a tie. For 700, index 2 (600) is 100 away; index 4 (600) and index 7 (800) also
	 * differ by 100 but are not smaller, so the result is "002".
	 */
	public String getBackstagePrice(int nSearchNum) {
		int nMinNum = 999999999;
		int nLastPriceIdx = 0;
		Log.e("TAG", "this is searchnum++++++:" + nSearchNum);
		for (int i = 0; i < LEN; i++) {
			if (Math.abs(nSearchNum - GOODSMoney[i]) < nMinNum) {
				nMinNum = Math.abs(nSearchNum - GOODSMoney[i]);
				nLastPriceIdx = i;
			}
		}
		return GOODSCODE[nLastPriceIdx];
	}

	
}
