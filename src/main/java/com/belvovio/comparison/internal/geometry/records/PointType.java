/*
 * Names the two kinds of point a PointRecord can carry.
 */
package com.belvovio.comparison.internal.geometry.records;

public enum PointType
{
	InsertionPoint,

	UpperLeftPoint
}
