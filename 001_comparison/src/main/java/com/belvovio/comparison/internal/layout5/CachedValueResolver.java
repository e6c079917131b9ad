package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.functions.runtime.lang.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.xmpdata.Guid;

/**
 * Represents common logic for converting resolvable values to string
 */
class CachedValueResolver
{
	/**
	 * Resolve resource id value
	 *
	 * @param workbook
	 *            The workbook context
	 * @param id
	 *            The resource identifier
	 * @param defaultValue
	 *            The default value
	 */
	public static String resolveCached(WorkbookContext workbook, int id, String defaultValue) {

		Object[] valueLet0 = new Object[] { null };
		boolean isResource = workbook.getValues().tryGetValue(Integer.valueOf(id), valueLet0) && Operators.isInstance(valueLet0[0],
				Guid.class);

		final Object resourceValue = valueLet0[0];

		if (isResource) {
			return GuidUtils.formatValue(Operators.cast(resourceValue, Guid.class).getValue());
		} else {
			return defaultValue;
		}
	}
}
