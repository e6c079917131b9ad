/*
 * A serializable ValueBase that reports kind 2 and wraps its own Dictionary2. It is not final,
 * unlike most sibling value types, so it can be subclassed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Dictionary2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public class NameValue
	extends ValueBase
{
	private Dictionary2 value = new Dictionary2();
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public int getKind()
	{
		return 2;
	}
}
