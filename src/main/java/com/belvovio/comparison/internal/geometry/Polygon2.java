/*
 * Holds parallel per-vertex arrays for one traced curve, all sized from the constructor's count.
 * The object arrays start as nulls and the numeric arrays start as zeros.
 */
package com.belvovio.comparison.internal.geometry;

public class Polygon2
{
	public int count;

	// per vertex: 0 for a corner, otherwise a curve
	public int[] indices;

	public PointD[] vertices;

	public int cursor = 0;

	// three points per vertex
	public PointD[] curvePoints;

	public double[] weights;

	public double[] thresholds;

	public double[] distances;

	public Polygon2(int count)
	{
		this.count = count;
		this.indices = new int[this.count];
		this.vertices = new PointD[this.count];
		this.weights = new double[this.count];
		this.thresholds = new double[this.count];
		this.distances = new double[this.count];
		this.curvePoints = new PointD[this.count * 3];
	}
}
