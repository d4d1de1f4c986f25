/*
 * Checks CommonDatas' goods table, where index 10 holds code "010". It tests lookups by code and
 * by index and the nearest-price search.
 */
package com.zalvetro.gamecandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods table. */
@RunWith(RobolectricTestRunner.class)
public class CommonDatasTest {
	private final CommonDatas goods = CommonDatas.CommonDatasObj();

	@Test
	public void lookUpsByCode() {
		assertEquals(5, goods.getIndexByName("005"));
		assertEquals(2000, goods.getChargeMoney("008"));
		assertEquals("003", goods.getGoodsCodeByName("003"));
		assertEquals(-1, goods.getIndexByName("011"));
		assertEquals("", goods.getGoodsCodeByName("011"));
		// An unknown code gives -1 and "" from the name lookups, but getChargeMoney throws instead
		// of returning a default.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> goods.getChargeMoney("011"));
	}

	@Test
	public void codeByIndexOnlyInsideTheTable() {
		assertEquals("010", goods.getGoodsCodeByIndex(10));
		assertEquals("", goods.getGoodsCodeByIndex(11));
		// An index on either side of the table gives "" rather than an exception.
		assertEquals("", goods.getGoodsCodeByIndex(-1));
	}

	@Test
	public void nearestPriceKeepsTheEarliestOnATie() {
		// 5000 resolves to "009" and 700 to "002"; when two prices are equally near, the earlier
		// code is kept.
		assertEquals("009", goods.getBackstagePrice(5000));
		assertEquals("002", goods.getBackstagePrice(700));
	}
}
