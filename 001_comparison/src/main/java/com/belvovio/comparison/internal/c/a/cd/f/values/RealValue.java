/*
 * A serializable ValueBase that reports kind 10 and wraps a Dictionary2. The no-argument
 * constructor creates a fresh one, while the other keeps the caller's container by reference,
 * unchecked for null, so getValue returns it as given.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public final class RealValue
	extends com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase
{
	private com.belvovio.comparison.internal.c.a.cd.f.imaging3.Dictionary2 value;
	
	public RealValue()
	{
		this.value = new com.belvovio.comparison.internal.c.a.cd.f.imaging3.Dictionary2();
	}
	
	public RealValue(com.belvovio.comparison.internal.c.a.cd.f.imaging3.Dictionary2 container)
	{
		this.value = container;
	}
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public int getKind()
	{
		return 10;
	}
}
