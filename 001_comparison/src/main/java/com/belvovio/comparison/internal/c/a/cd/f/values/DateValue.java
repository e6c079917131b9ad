/*
 * A serializable ValueBase that reports kind 7. Its getValue returns the Sequence created empty
 * with the object, so every caller receives that same instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public final class DateValue
	extends com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase
{
	private com.belvovio.comparison.internal.imaging.Sequence value = new com.belvovio.comparison.internal.imaging.Sequence();
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public int getKind()
	{
		return 7;
	}
}
