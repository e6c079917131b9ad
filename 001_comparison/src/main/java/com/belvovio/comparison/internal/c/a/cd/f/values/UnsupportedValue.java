/*
 * A serializable ValueBase that reports kind 12 and holds no value. Its getValue always throws
 * CadFormatException, so callers must check getKind first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public final class UnsupportedValue
	extends com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase
{
	@Override
	public Object getValue()
	{
		throw new com.belvovio.comparison.internal.c.a.cd.f.f.CadFormatException();
	}
	
	@Override
	public int getKind()
	{
		return 12;
	}
}
