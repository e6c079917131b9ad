package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.util.Transform2;

/**
 * Keeps a copy of an element's transform state together with a name.
 */
public class DocumentElementState
{
	private Transform2 state = new Transform2();
	private String name;

	/**
	 * Both directions copy, so the stored transform is never shared with a caller.
	 */
	Transform2 copyState()
	{
		return state.copy();
	}

	void setState(Transform2 value)
	{
		state = value.copy();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		this.name = value;
	}
}
