/*
 * Carries one private ValueHolder field, initially null; Dispatcher checks handlers against this
 * type.
 */
package com.belvovio.comparison.internal.vendor.engine.pdf.text.ordering;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.licensing.ValueHolder;

public class ValueHolderReference
{
	private ValueHolder cachedValue = null;
}
