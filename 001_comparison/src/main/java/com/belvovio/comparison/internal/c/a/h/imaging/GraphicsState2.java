/*
 * Bundles the state a rendering pass works with: page-related line style, a fill style, an
 * ArgbColor held in a field named transform, and horizontal and vertical InchLength sizes that
 * start at InchLength.fromFloat(300). deepCopy gives a copy with a fresh line style, fill style
 * and pair of sizes, so a caller can widen its pages without changing the source state.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.css.units.InchLength;
import com.belvovio.comparison.internal.core.engine.html.impl.checks.ArgumentGuard;

public class GraphicsState2 implements Cloneable
{
	/**
	 * Each instance starts with new default line and fill styles and a copy of
	 * ArgbColor.defaultFill().
	 */
	public GraphicsState2()
	{
		setLineStyle(new PageSettings());
		setFillStyle(new CloneableValue());
		setTransform(ArgbColor.defaultFill().copy());
	}

	private CloneableValue fillStyle;

	public CloneableValue getFillStyle()
	{
		return fillStyle;
	}

	private void setFillStyle(CloneableValue value)
	{
		fillStyle = value;
	}

	private PageSettings lineStyle;

	public PageSettings getLineStyle()
	{
		return lineStyle;
	}

	public void setLineStyle(PageSettings value)
	{
		lineStyle = value;
	}

	private InchLength horizontalSize = InchLength.fromFloat(300);

	public InchLength getHorizontalSize()
	{
		return horizontalSize;
	}

	public void setHorizontalSize(InchLength value)
	{
		ArgumentGuard.notNull(value, "value");
		horizontalSize = value;
	}

	private ArgbColor transform = new ArgbColor();

	/**
	 * Both get and set go through copy(), so callers hold their own ArgbColor objects.
	 */
	public ArgbColor getTransform()
	{
		return transform.copy();
	}

	public void setTransform(ArgbColor value)
	{
		transform = value.copy();
	}

	private InchLength verticalSize = InchLength.fromFloat(300);

	public InchLength getVerticalSize()
	{
		return verticalSize;
	}

	public void setVerticalSize(InchLength value)
	{
		ArgumentGuard.notNull(value, "value");
		verticalSize = value;
	}

	public GraphicsState2 deepCopy()
	{
		GraphicsState2 clone = (GraphicsState2) memberwiseClone();
		clone.setLineStyle(getLineStyle().copy());
		// Sizes are rebuilt from their value in CssLength.DPI units.
		clone.setHorizontalSize(new InchLength(horizontalSize.valueIn(CssLength.DPI), CssLength.DPI));
		clone.setVerticalSize(new InchLength(verticalSize.valueIn(CssLength.DPI), CssLength.DPI));
		clone.setFillStyle(getFillStyle().copy());
		return clone;
	}

	protected Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
