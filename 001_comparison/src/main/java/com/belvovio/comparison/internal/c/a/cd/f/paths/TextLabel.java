/*
 * Holds a text string, an order value and a position as a leaf path element. The constructor
 * copies the given position into its own vector, while setMatrix stores the given vector itself.
 * Visiting only calls enter, and only when the label is enabled.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class TextLabel extends PathElement
{
	private Vector3D matrix = Vector3D.zero();
	private final int order;
	private final String text;

	public TextLabel(Vector3D position, int order, String text)
	{
		position.copyTo(this.matrix);
		this.order = order;
		this.text = text;
	}

	@Override
	public void accept(ShapeVisitor visitor)
	{
		if (getEnabled())
		{
			visitor.enter(this);
		}
	}

	/**
	 * Position
	 */
	public Vector3D getMatrix()
	{
		return this.matrix;
	}

	public void setMatrix(Vector3D value)
	{
		this.matrix = value;
	}

	public int getOrder()
	{
		return this.order;
	}

	public String getText()
	{
		return this.text;
	}
}
