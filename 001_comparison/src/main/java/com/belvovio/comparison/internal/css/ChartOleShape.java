/*
 * A shape with fixed type, shape-code and class-identifier values; the constructor sets shape kind
 * 3 and a 72 by 18 frame, and each getter casts one numbered entry from the inherited property
 * store.
 */
package com.belvovio.comparison.internal.css;

final class ChartOleShape extends ShapeBase
{
	private Size2D frameSize = Size2D.of(72.0, 18.0);

	ChartOleShape(String shapeName)
	{
		super(shapeName);
		setShapeKind(3);
		setSize(this.frameSize);
	}

	@Override
	public final int getType()
	{
		return 6;
	}

	@Override
	final int getShapeCode()
	{
		return 25;
	}

	@Override
	protected final String getClassId()
	{
		return "8bd21d30-ec42-11ce-9e0d-00aa006002f3";
	}

	final String getLabelText()
	{
		return (String) this.properties.getProperty(31600);
	}

	final int getMarkerSize()
	{
		// The cast unboxes, so a null stored value throws here.
		return (int) this.properties.getProperty(31610);
	}

	final int getLineWidth()
	{
		return (int) this.properties.getProperty(31605);
	}

	final int getFillColor()
	{
		return (int) this.properties.getProperty(31625);
	}

	final int getOffsetX()
	{
		return (int) this.properties.getProperty(31135);
	}

	final int getOffsetY()
	{
		return (int) this.properties.getProperty(31140);
	}
}
