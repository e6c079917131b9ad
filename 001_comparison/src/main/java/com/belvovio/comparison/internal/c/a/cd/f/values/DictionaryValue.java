/*
 * A serializable ValueBase that reports kind 3 and wraps a GraphicsPath. The no-argument
 * constructor creates a fresh path, while the other keeps the caller's node by reference,
 * unchecked for null, so getValue returns it as given.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public final class DictionaryValue
	extends com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase
{
	private com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath value;
	
	public DictionaryValue()
	{
		this.value = new com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath();
	}
	
	public DictionaryValue(com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath node)
	{
		this.value = node;
	}
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public int getKind()
	{
		return 3;
	}
}
