package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.Matrix;
import com.belvovio.comparison.internal.c.a.i.PointF;
import com.belvovio.comparison.internal.c.a.i.RectangleF;
import com.belvovio.comparison.internal.c.a.i.Shape;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.geometry.GeometryUtils;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

/**
 Class to represent rectangle projected shape
 
 */
@SerializableAttribute
public abstract class RectangleProjectedShape extends Shape
{
	/**
	 The left top corner.
	 
	 */
    private final PointF leftTop = new PointF();
    private PointF rightTop;
    private PointF leftBottom;
    private PointF rightBottom;


	public RectangleProjectedShape()
	{
		this.rightTop = new PointF();
		this.leftBottom = new PointF();
		this.rightBottom = new PointF();
	}

	/**
	 Initializes a new instance of the {@link RectangleProjectedShape}.
	 
	 @param rect The rect.
	 */
	public RectangleProjectedShape(RectangleF rect)
	{
        // leftTop is final, so the rect's location is copied into it rather than assigned. A null
        // rect throws here.
        rect.getLocation().CloneTo(leftTop);
		this.rightTop = new PointF(rect.getRight(), rect.getTop());
		this.rightBottom = new PointF(rect.getRight(), rect.getBottom());
		this.leftBottom = new PointF(rect.getLeft(), rect.getBottom());
	}

	/**
	 Gets the left top corner.
	 
	 */
	public PointF getLeftTop()
	{
		return leftTop;
	}

	/**
	 Gets the right top corner.
	 
	 */
	public PointF getRightTop()
	{
		return rightTop;
	}

	/**
	 Gets the left bottom corner.
	 
	 */
	public PointF getLeftBottom()
	{
		return leftBottom;
	}

	/**
	 Gets the right bottom corner.
	 
	 */
	public PointF getRightBottom()
	{
		return rightBottom;
	}

	/**
	 Gets the bounding rectangle of this shape.
	 
	 */
	public RectangleF getBounds()
	{
		// The box covers all four corners, so after a rotation or skew it can be larger than width
		// by height.
		return GeometryUtils.getBoundingRectangle(new PointF[] {leftTop, rightTop, leftBottom, rightBottom});
	}

	/**
	 * Measured along the top edge, so rotation does not change it. Corners (0,0), (3,0) and (0,4)
	 * give width 3 and height 4.
	 */
	public double getRectangleWidth()
	{
		return GeometryUtils.distance(leftTop.Clone(), rightTop.Clone());
	}

	public double getRectangleHeight()
	{
		return GeometryUtils.distance(leftTop.Clone(), leftBottom.Clone());
	}

	/**
	 Gets a value indicating whether this shape has segments.
	 
	 */
	@Override
	public boolean hasSegments()
	{
		// A rectangle with zero width or zero height has no segments.
		return (GeometryUtils.distance(leftTop.Clone(), rightTop.Clone()) > 0.0) && (GeometryUtils.distance(leftTop.Clone(), leftBottom.Clone()) > 0.0);
	}

	/**
	 Transforms this shape.
	 
	 @param transform The transformation matrix.
	 */
	@Override
	public void transform(Matrix transform)
	{
		if (transform == null)
		{
			throw new ArgumentNullException("transform");
		}

		// This order must match the four write-backs below; swapping entries would move corners
		// onto each other.
		PointF[] pointArray = new PointF[] {leftTop, rightTop, leftBottom, rightBottom};
		transform.transformPoints(pointArray);
		pointArray[0].CloneTo(leftTop);
        pointArray[1].CloneTo(rightTop);
        pointArray[2].CloneTo(leftBottom);
        pointArray[3].CloneTo(rightBottom);
	}
}
