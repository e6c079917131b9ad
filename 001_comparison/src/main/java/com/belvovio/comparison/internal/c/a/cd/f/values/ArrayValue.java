/*
 * A serializable ValueBase that reports kind 0. Its getValue returns the GraphicsPath created with
 * the object, and the final field makes every call return that same instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public final class ArrayValue extends com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase
{
	private final com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath value = new com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath();
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public int getKind()
	{
		return 0;
	}
}
