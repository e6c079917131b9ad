/*
 * Holds a text value with a ParameterList and supports copying, cloning and value equality over
 * both fields. copyTo is the single copy path: copy, clone, Clone and CloneTo all route through
 * it, and equals and hashCode both combine text and parameters.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.a.B.ObjectUtils;
import com.belvovio.comparison.internal.c.a.e.a.eJ.TypeUtils;

/**
	Represents a string value with some parameters.
*/
class ParameterizedText extends com.belvovio.comparison.internal.c.a.e.c.DeepCloneable
{
	static
	{
		// Registers a creator that returns a fresh empty instance, relying on the public
		// no-argument constructor.
		TypeUtils.registerCreator(ParameterizedText.class, new com.belvovio.comparison.internal.c.a.e.a.eJ.Creator() {
			public ParameterizedText create() {
				return new ParameterizedText();
			}
			@Override
			public Object createInstance() {
				return create();
			}
		});
	}

	public String text;

	public ParameterList parameters = new ParameterList();

	public ParameterizedText()
	{
	}

	public ParameterizedText(String text)
	{
		this.text = text;
		this.parameters = new ParameterList();
	}

	public void copyTo(ParameterizedText dest)
	{
		dest.text = this.text;
		// Passes the destination's own list to ParameterList.copyTo instead of assigning this
		// list's reference.
		this.parameters.copyTo(dest.parameters);
	}

	public ParameterizedText copy ()
	{
		ParameterizedText pt = new ParameterizedText();
		copyTo(pt);
		return pt;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean valueEquals(ParameterizedText other)
	{
		return ObjectUtils.areEqual(other.text, text) && ObjectUtils.areEqual(other.parameters, this.parameters);
	}

	@Override
	public int hashCode()
	{
		int hash = 1;
		// Uses the 31-multiplier combination, where a null field contributes 0; for example, null
		// text and null parameters give 31*(31*1+0)+0 = 961.
		hash =   31 * hash + ((text == null) ? 0 : text.hashCode());
		hash =   31 * hash + ((parameters == null) ? 0 : parameters.hashCode());
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (ObjectUtils.referenceEquals(null, obj))
			return false;
		if (ObjectUtils.referenceEquals(this, obj))
			return true;
		if (obj instanceof ParameterizedText)
			return valueEquals((ParameterizedText)obj);
		return false;
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object targetObj)
	{
		copyTo((ParameterizedText)targetObj);
	}
}
