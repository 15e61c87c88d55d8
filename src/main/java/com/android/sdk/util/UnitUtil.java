/*
 * Converts yuan price text to an int count of fen, dropping any third decimal.
 */
package com.android.sdk.util;

import java.math.BigDecimal;

public class UnitUtil {
	/**
	 * Yuan as text, such as "6.50", to whole fen (650), without float rounding.
	 */
	public static int strYuan2IntFen(String yuan) {
		return new BigDecimal(yuan).movePointRight(2).intValue();
	}
}
