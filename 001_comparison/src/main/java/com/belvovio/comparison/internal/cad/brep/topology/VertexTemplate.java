/*
 * Record named vertex_template, with no data beyond the base record.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

public class VertexTemplate extends CadObjectRecord
{
	@Override
	public String getName()
	{
		return "vertex_template";
	}
}
