/*
 * Passes handler to the target's setHandler only when handler is a ValueHolderReference; target
 * must then be a RenderSettings, or the cast fails.
 */
package com.belvovio.comparison.internal.vendor.engine.pdf.text.ordering;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.licensing.ValueHolder;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.types.TypeHelper;

public class Dispatcher
{
	public static void dispatch(Object target, ValueHolder handler)
	{
		if (TypeHelper.isInstance(handler, ValueHolderReference.class))
		{
			((RenderSettings)target).setHandler(handler);
		}
	}
}
