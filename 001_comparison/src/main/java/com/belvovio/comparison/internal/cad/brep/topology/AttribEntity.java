/*
 * Attribute record named -attrib, adding nothing beyond the base record.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

public class AttribEntity extends CadObjectRecord
{
	@Override
	public String getName()
	{
		return "-attrib";
	}
}
