/*
 * Builds a wireframe from three length measures as eight 3D line segments: four edges of a base
 * rectangle in the z = 0 plane with one corner at the origin, and four edges rising from its
 * corners to an apex above the rectangle's centre. The getters expose the measures in
 * PropertyOrder 0, 2 and 4, and the drawing list comes at 6.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.attributes.PropertyOrder;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.drawing.Line3D;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.Entity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.system.collections.Generic.List;

/**
 * IfcRectangularPyramid class
 */
public class IfcRectangularPyramid extends IfcCsgPrimitive3D implements Entity
{
	private IfcPositiveLengthMeasure xLength;
	private IfcPositiveLengthMeasure yLength;
	private IfcPositiveLengthMeasure height;

	@PropertyOrder(index = 0)
	public IfcPositiveLengthMeasure getXLength()
	{
		return this.xLength;
	}

	@PropertyOrder(index = 2)
	public IfcPositiveLengthMeasure getYLength()
	{
		return this.yLength;
	}

	@PropertyOrder(index = 4)
	public IfcPositiveLengthMeasure getHeight()
	{
		return this.height;
	}

	@PropertyOrder(index = 6)
	@Override
	public List<DrawItem> getDrawItems()
	{
		List<DrawItem> lines = new List<DrawItem>();
		// Each measure goes through two getValue calls to reach a plain double before any segment
		// is built.
		final double xSize = getXLength().getValue().getValue();
		final double ySize = getYLength().getValue().getValue();
		final double zSize = getHeight().getValue().getValue();
		// base rectangle
		lines.add(new Line3D(0, 0, 0, xSize, 0, 0));
		lines.add(new Line3D(0, 0, 0, 0, ySize, 0));
		lines.add(new Line3D(0, ySize, 0, xSize, ySize, 0));
		lines.add(new Line3D(xSize, ySize, 0, xSize, 0, 0));

		// edges from the base corners to the apex
		lines.add(new Line3D(0, 0, 0, xSize/2, ySize/2, zSize));
		lines.add(new Line3D(xSize, 0, 0, xSize/2, ySize/2, zSize));
		lines.add(new Line3D(0, ySize, 0, xSize/2, ySize/2, zSize));
		lines.add(new Line3D(xSize, ySize, 0, xSize/2, ySize/2, zSize));

		// The list always holds eight segments: four base edges, then four apex edges.
		return lines;
	}
}
