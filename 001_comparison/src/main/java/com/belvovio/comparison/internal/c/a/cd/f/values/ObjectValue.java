/*
 * A serializable ValueBase that reports kind 13 and wraps a DefaultFilter. The no-argument
 * constructor creates a fresh filter, while the other keeps the caller's object by reference,
 * unchecked for null, so getValue returns it as given.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public final class ObjectValue
	extends com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase
{
	private com.belvovio.comparison.internal.c.a.cd.f.imaging3.DefaultFilter value;
	
	public ObjectValue()
	{
		this.value = new com.belvovio.comparison.internal.c.a.cd.f.imaging3.DefaultFilter();
	}
	
	public ObjectValue(com.belvovio.comparison.internal.c.a.cd.f.imaging3.DefaultFilter object)
	{
		this.value = object;
	}
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public int getKind()
	{
		return 13;
	}
}
