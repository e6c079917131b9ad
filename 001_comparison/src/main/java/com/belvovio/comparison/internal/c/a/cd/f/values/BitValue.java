/*
 * A serializable ValueBase that reports kind 19. Its getValue returns the Dictionary2 created
 * empty with the object, so every caller receives that same shared instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.values;

@com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable
public final class BitValue
	extends com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueBase
{
	private com.belvovio.comparison.internal.c.a.cd.f.imaging3.Dictionary2 value = new com.belvovio.comparison.internal.c.a.cd.f.imaging3.Dictionary2();
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public int getKind()
	{
		return 19;
	}
}
