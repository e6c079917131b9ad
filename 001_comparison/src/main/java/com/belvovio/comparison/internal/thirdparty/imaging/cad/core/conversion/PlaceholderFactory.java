/*
 * Returns a new LoadPlaceholder from its default constructor on every call, whatever load options
 * are passed.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.LoadOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.loading.LoadPlaceholder;

public class PlaceholderFactory
{
	public static LoadPlaceholder createPlaceholder(LoadOptions loadOptions)
	{
		return new LoadPlaceholder();
	}
}
