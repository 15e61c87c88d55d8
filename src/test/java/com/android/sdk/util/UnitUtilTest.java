/*
 * Checks the yuan-to-fen conversion, including prices with one decimal or none.
 */
package com.android.sdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitUtilTest {
	@Test
	public void yuanTextConvertsToWholeFenExactly() {
		// In double arithmetic 0.29 times 100 gives 28.999999999999996, which truncates to 28;
		// BigDecimal gives 29.
		assertEquals(29, UnitUtil.strYuan2IntFen("0.29"));
		assertEquals(650, UnitUtil.strYuan2IntFen("6.50"));
		assertEquals(64800, UnitUtil.strYuan2IntFen("648.00"));
		assertEquals(600, UnitUtil.strYuan2IntFen("6"));
		assertEquals(110, UnitUtil.strYuan2IntFen("1.1"));
	}
}
