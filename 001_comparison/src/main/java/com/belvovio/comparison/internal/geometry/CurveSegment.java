/*
 * Holds one piece of a traced outline as a kind code and four points, either a straight line or a
 * cubic Bezier. RegionExtractor builds lists of these for each edge. Copying and equality work
 * field by field, and a copy shares the same PointD objects instead of duplicating them.
 */
package com.belvovio.comparison.internal.geometry;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.vendor.lib.imaging.core.types.DataObject;

public class CurveSegment extends DataObject implements Cloneable
{
	// 0 for a line segment, 1 for a Bezier segment
	public int kind;

	public PointD startPoint;

	public PointD controlPoint1;

	public PointD controlPoint2;

	public PointD endPoint;

	public CurveSegment()
	{
	}

	public CurveSegment(int kind, PointD startPoint, PointD controlPoint1, PointD controlPoint2, PointD endPoint)
	{
		this.kind = kind;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.controlPoint1 = controlPoint1;
		this.controlPoint2 = controlPoint2;
	}

	/**
	 * Copies references, so after copyTo both segments point at the same PointD instances, and
	 * changing a point through one changes it for the other.
	 */
	public void copyTo(CurveSegment target)
	{
		target.kind = this.kind;
		target.startPoint = this.startPoint;
		target.controlPoint1 = this.controlPoint1;
		target.controlPoint2 = this.controlPoint2;
		target.endPoint = this.endPoint;
	}

	public CurveSegment copy()
	{
		CurveSegment result = new CurveSegment();
		this.copyTo(result);
		return result;
	}

	public Object clone()
	{
		return this.copy();
	}

	private boolean isSameAs(CurveSegment other)
	{
		// Two segments are equal only when the kind and all four points match under
		// ObjectUtils.areEqual.
		return other.kind == this.kind && ObjectUtils.areEqual(other.startPoint, this.startPoint) && ObjectUtils.areEqual(other.controlPoint1, this.controlPoint1) && ObjectUtils.areEqual(other.controlPoint2, this.controlPoint2) && ObjectUtils.areEqual(other.endPoint, this.endPoint);
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof CurveSegment))
		{
			return false;
		}
		return this.isSameAs((CurveSegment)obj);
	}

	public int hashCode()
	{
		return super.hashCode();
	}

	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Throws ClassCastException when target is not a CurveSegment.
	 */
	public void CloneTo(Object target)
	{
		this.copyTo((CurveSegment)target);
	}
}
