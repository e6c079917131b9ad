package com.belvovio.comparison.internal.c.a.s;

/**
 * A drawable element of a shape.
 */
public class ShapeElement implements IShapeElement
{

	// Fields
	/**
	 * Parent shape.
	 */
	Shape shape;

	/**
	 * GraphicsPath with Shape drawing.
	 */
	com.belvovio.comparison.internal.c.a.s.internal.drawing2d.GraphicsPath path;

	/**
	 * Invisible for decoration flag.
	 */
	boolean invisibleForDecoration;

	/**
	 * Type of shape.
	 */
	int type;

	/**
	 * Source of the element fill.
	 */
	byte fillSource;

	/**
	 * Source of the element stroke.
	 */
	byte strokeSource;

	/**
	 * The StrokeFormat.
	 */
	StrokeFormat stroke = null;

	/**
	 * ShapeFrame of the element.
	 */
	ShapeFrame frame = new ShapeFrame();

	/**
	 * Transformation matrix of the element; null by default.
	 */
	com.belvovio.comparison.internal.c.a.s.internal.drawing2d.Matrix2 geometry = null;

	// Properties

	/**
	 * Gets the GraphicsPath that contains drawing for shape.
	 */
	com.belvovio.comparison.internal.c.a.s.internal.drawing2d.GraphicsPath getPath()
	{
		return path;
	}

	/**
	 * Gets Type of shape.
	 */
	final int getType()
	{
		return type;
	}

	/**
	 * Gets the fill source element type. 
	 * @return Fill source element type.
	 */
	public final byte getFillSource()
	{
		return this.fillSource;
	}

	/**
	 * Gets the stroke source element type. Determines what element defines shape stroke.
	 * @return Stroke source element type.
	 */
	public final byte getStrokeSource()
	{
		return this.strokeSource;
	}

	/**
	 * Initializes a new instance of the ShapeElement class.
	 * @param shape Shape where Element is placed.
	 * @param path Prepared path for drawing.
	 * @param type Type of shape or shape element.
	 * @param invisibleForRenderer Invisible for decoration flag.
	 * @param fillSource Filling source.
	 * @param strokeSource Stroke source.
	 * @param stroke Stroke format of shape, kept only when strokeSource is 2.
	 */
	ShapeElement(Shape shape, com.belvovio.comparison.internal.c.a.s.internal.drawing2d.GraphicsPath path,
		int type, boolean invisibleForRenderer, byte fillSource, byte strokeSource,
		StrokeFormat stroke)
	{
		// The invisibleForRenderer argument is stored as invisibleForDecoration.
		this.shape = shape;
		this.path = path;
		invisibleForDecoration = invisibleForRenderer;
		this.type = type;
		this.fillSource = fillSource;
		this.strokeSource = strokeSource;
		// The stroke argument is kept only when strokeSource is 2. For any other source it is
		// ignored and stroke stays null, so code reading stroke must allow for null.
		if (this.strokeSource == 2)
		{
			this.stroke = stroke;
		}
	}
}
