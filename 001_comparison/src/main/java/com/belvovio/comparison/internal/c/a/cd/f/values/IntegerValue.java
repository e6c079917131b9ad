/*
 * A serializable ValueBase that reports kind 17. Its getValue returns the GraphicsPath created
 * empty with the object, so every caller receives that same shared instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public final class IntegerValue
	extends com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase
{
	private com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath value = new com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath();
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public int getKind()
	{
		return 17;
	}
}
