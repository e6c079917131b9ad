/*
 * Picks one label from a list of alternatives for a value, in the manner of sectioned number
 * formats. pickByType sends strings to a text rule, DateTime values to a date rule and anything
 * else to a numeric rule. Each rule falls back to index 0 when the list lacks its preferred entry.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.scheduling.layout.platform.runtime.Iterables;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.collections.ItemAccess;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.DateTime;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.EmptyValues;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.Formatter2;

class LabelPicker
{
	static String pickByType(Object value, ItemAccess<String> labels, int kind)
	{
		// A kind of 1 forces the text rule even for non-string values, which are converted with
		// toString. A null value stays null and so counts as empty text.
		if (Iterables.isType(value, String.class) || kind == 1)
			return pickByFlag(value == null ? null : value.toString(), labels);

		if (Iterables.isType(value, DateTime.class) || kind == 2)
			return pickByOrientation(Iterables.cast(value, DateTime.class).copy(), labels);

		return pickByValue(value, labels);
	}

	private static String pickByOrientation(DateTime key, ItemAccess<String> labels)
	{
		if (labels.size() > 2 && ValueHelper.isEpochDate(key.copy()))
			return labels.get(2);
		return labels.get(0);
	}

	private static String pickByValue(Object value, ItemAccess<String> labels)
	{
		if (labels.size() == 1)
			return labels.get(0);

		if (value == null)
		{
			if (labels.size() > 3)
				return labels.get(3);
			return labels.size() > 2 ? labels.get(2) : labels.get(0);
		}

		double number = Iterables.cast(value, double.class).doubleValue();
		// Double.MIN_VALUE is the smallest positive double, so this passes only for exactly 0.0 or
		// -0.0. With labels {pos, neg, zero}, 0.0 picks zero and -0.5 picks neg.
		if (Formatter2.abs(number) < Double.MIN_VALUE)
			return labels.size() > 2 ? labels.get(2) : labels.get(0);

		return number < 0 ? labels.get(1) : labels.get(0);
	}

	private static String pickByFlag(String text, ItemAccess<String> labels)
	{
		if (labels.size() > 1 && EmptyValues.isNullOrEmpty(text))
			return labels.get(1);

		return labels.get(0);
	}
}
