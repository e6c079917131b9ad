package com.belvovio.comparison.internal.shapes;

/** 
 Pairs a shape with its style.
*/
class ShapeStyle
{
	/**
	 * The setters are private, so shape and style are fixed after construction; null values are
	 * accepted.
	 */
	private TriangleHandles privateShape;
	/** 
	 The shape
	*/
	public final TriangleHandles getShape()
	{
		return privateShape;
	}
	private void setShape(TriangleHandles value)
	{
		privateShape = value;
	}
	private com.belvovio.comparison.internal.shapes.core.scene.StyleDefinition privateStyle;
	/** 
	 Style of the shape
	*/
	public final com.belvovio.comparison.internal.shapes.core.scene.StyleDefinition getStyle()
	{
		return privateStyle;
	}
	private void setStyle(com.belvovio.comparison.internal.shapes.core.scene.StyleDefinition value)
	{
		privateStyle = value;
	}

	/** 
	 Initializes a new instance of ShapeStyle class.
	 
	 @param shape The shape
	 @param style Style of the shape
	*/
	public ShapeStyle(TriangleHandles shape, com.belvovio.comparison.internal.shapes.core.scene.StyleDefinition style)
	{
		setShape(shape);
		setStyle(style);
	}
}
