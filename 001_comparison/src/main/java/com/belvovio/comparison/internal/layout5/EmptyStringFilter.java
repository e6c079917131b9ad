/*
 * Accepts a PropertyBag when its text property, read as a String, is null or empty. test casts any
 * object to PropertyBag, so an object of another type throws ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.system.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.b.system.ObjectPredicate;

class EmptyStringFilter extends ObjectPredicate
{
	public boolean accept(PropertyBag item)
	{
		String text = (String)item.getValue(String.class, PropertyNames.textKey.getKey());
		return EmptyValues.isNullOrEmpty(text);
	}

	@Override
	public boolean test(Object obj)
	{
		return accept((PropertyBag)obj);
	}
}
