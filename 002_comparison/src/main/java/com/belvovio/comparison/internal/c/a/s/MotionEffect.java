/*
 * Behavior state for a motion animation: start and end points, start and end offsets, origin,
 * path, edit mode and angle. The four PointF2 fields start as (NaN, NaN). The get methods return
 * the live objects, while the copy...To methods write the values into a point the caller supplies.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF2;

public class MotionEffect extends Behavior implements IMotionEffect
{
	PointF2 startPoint = new PointF2(Float.NaN, Float.NaN);
	PointF2 endPoint = new PointF2(Float.NaN, Float.NaN);
	PointF2 startOffset = new PointF2(Float.NaN, Float.NaN);
	PointF2 endOffset = new PointF2(Float.NaN, Float.NaN);
	int origin;
	MotionPath path;
	int pathEditMode;
	float angle;

	/**
	 * Returns the field object itself, so edits to it change this effect; copyStartPointTo gives a
	 * separate copy instead.
	 */
	PointF2 getStartPoint()
	{
		return startPoint;
	}

	void copyStartPointTo(PointF2 pt)
	{
		// pt must be non-null, because copyFrom is called on it directly.
		pt.copyFrom(startPoint);
	}

	PointF2 getEndPoint()
	{
		return endPoint;
	}

	void copyEndPointTo(PointF2 pt)
	{
		pt.copyFrom(endPoint);
	}

	PointF2 getStartOffset()
	{
		return startOffset;
	}

	void copyStartOffsetTo(PointF2 pt)
	{
		pt.copyFrom(startOffset);
	}

	PointF2 getEndOffset()
	{
		return endOffset;
	}

	void copyEndOffsetTo(PointF2 pt)
	{
		pt.copyFrom(endOffset);
	}

	@Override
	public final int getOrigin()
	{
		return origin;
	}

	@Override
	public final void setOrigin(int value)
	{
		origin = value;
	}

	@Override
	public final IMotionPath getPath()
	{
		return path;
	}

	@Override
	public final void setPath(IMotionPath value)
	{
		// The cast means only a MotionPath is accepted; another IMotionPath throws
		// ClassCastException, and null is stored as null.
		path = (MotionPath)value;
	}

	@Override
	public final int getPathEditMode()
	{
		return pathEditMode;
	}

	@Override
	public final void setPathEditMode(int value)
	{
		pathEditMode = value;
	}

	@Override
	public final float getAngle()
	{
		return angle;
	}

	@Override
	public final void setAngle(float value)
	{
		angle = value;
	}
}
