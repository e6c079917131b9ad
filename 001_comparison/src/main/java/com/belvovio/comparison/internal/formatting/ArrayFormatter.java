package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.vendor.rendering.svg.dom.model.lists.ElementList;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.platform.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.reflection.TypeInfo;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Implements array formatter: formats each item with the formatter for its type and joins
 * the results with the context's separator, or a space when none is set.
 *
 * @param <T>      Collection type.
 * @param <TValue> Item type.
 */
public class ArrayFormatter<T extends ElementList<TValue>, TValue> extends Formatter2<T> {

	@Override
	public String format(T elements, FormatContext context) {
		ItemList<String> items = new ItemList<String>();
		for (Object item : elements) {
			// The formatter is found from each item's runtime class, so a null item would throw
			// and mixed item types each get their own formatter.
			items.addItem(Formatters.getFormatter(TypeInfo.forType(item.getClass())).formatValue(item));
		}
		String separator = context.getSeparator();
		// A null separator falls back to a space, so formatted items "a" and "b" join as "a b".
		if (separator == null) {
			separator = " ";
		}

		return StringUtils.join(separator, (String[]) items.toArray(new String[0]));
	}
}
