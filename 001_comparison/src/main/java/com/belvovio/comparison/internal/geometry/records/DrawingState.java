/*
 * Holds mutable drawing state in public fields and does no reading of its own. The constructor
 * resets it to defaults: a 3x3 identity matrix, zero offsets and axes, basisX and axisZ of 1, an
 * empty name, contour and fill of -1, the first ParityMode constant and a zeroed arc.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ParityMode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class DrawingState
{
	public MatrixRecord3x3 matrix = new MatrixRecord3x3();

	public Point3D limit = new Point3D();

	public double offsetX;

	public double offsetY;

	public double axisX;

	public double axisY;

	public double basisX;

	public double basisY;

	public double axisZ;

	public String name;

	public long info;

	public int size;

	public int contour;

	public int fill;

	public long limitA;

	public long limitB;

	public int palette;

	public ParityMode bidi;

	public ScaledValue arc = new ScaledValue();

	public Point3D pair = new Point3D();

	public DrawingState()
	{
		// Start from the identity matrix.
		this.matrix = new MatrixRecord3x3();
		// This replaces the cells set up by the field initializer; only the diagonal is written,
		// and the other cells stay 0.0 as Java array defaults.
		this.matrix.cells = new double[3][3];
		this.matrix.cells[0][0] = 1;
		this.matrix.cells[1][1] = 1;
		this.matrix.cells[2][2] = 1;
		this.limit = new Point3D();
		this.offsetX = 0;
		this.offsetY = 0;
		this.axisX = 0;
		this.axisY = 0;
		this.basisX = 1;
		this.axisZ = 1;
		this.basisY = 0;
		this.name = StringUtils.EMPTY;
		this.info = 0;
		this.size = 0;
		// -1 here, unlike the 0 used for the other integer fields.
		this.contour = -1;
		this.fill = -1;
		this.limitA = 0;
		this.limitB = 0;
		this.palette = 0;
		this.bidi = ParityMode.values()[0];
		this.arc.first = 0;
		this.arc.scale = 0;
		this.arc.last = 0;
	}
}
