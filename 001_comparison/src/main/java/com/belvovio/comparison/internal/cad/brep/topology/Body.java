/*
 * Record named body, with no data beyond the base record.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

public class Body extends CadObjectRecord
{
	@Override
	public String getName()
	{
		return "body";
	}
}
