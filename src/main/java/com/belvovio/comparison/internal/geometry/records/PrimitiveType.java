/*
 * Eight primitive constants, with ordinals in declaration order starting at Reserved.
 */
package com.belvovio.comparison.internal.geometry.records;

public enum PrimitiveType
{
	Reserved,
	FaceLoops,
	PointCloud,
	TriangleList,
	QuadList,
	TriangleGrid,
	QuadGrid,
	LargeMesh
}
