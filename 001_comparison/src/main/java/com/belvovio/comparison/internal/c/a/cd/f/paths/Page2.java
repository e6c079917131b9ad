/*
 * Represents a page as a shape group with a size, a page number and a locked flag. Width and
 * height are converted to whole pixels with UnitConverter.pointsToPixelsInt.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.geometry.SizeF;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.UnitConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

@CadSerializable
public class Page2 extends ShapeGroup
{
	/**
	 * The field is never reassigned: both constructors and setSize copy into it, and getSize
	 * returns this internal object itself.
	 */
	private SizeF size = SizeF.EMPTY.copy();
	private int pageNumber = 0;
	private boolean locked = false;

	/**
	 * @param width Width
	 * @param height Height
	 */
	public Page2(float width, float height)
	{
		// Uses page number 0.
		this(new SizeF(width, height), 0);
	}

	/**
	 * @param size Page size
	 * @param pageNumber Page number
	 */
	public Page2(SizeF size, int pageNumber)
	{
		size.copyTo(this.size);
		this.pageNumber = pageNumber;
	}

	/**
	 * Page size
	 */
	public SizeF getSize()
	{
		return this.size;
	}

	public void setSize(SizeF value)
	{
		value.copyTo(this.size);
	}

	/**
	 * Width
	 */
	public float getWidth()
	{
		return this.size.getWidth();
	}

	/**
	 * Height
	 */
	public float getHeight()
	{
		return this.size.getHeight();
	}

	/**
	 * Page size in pixels
	 */
	public int getPixelWidth()
	{
		return UnitConverter.pointsToPixelsInt(getWidth());
	}

	/**
	 * Page size in pixels
	 */
	public int getPixelHeight()
	{
		return UnitConverter.pointsToPixelsInt(getHeight());
	}

	/**
	 * Current page number
	 */
	public int getPageNumber()
	{
		return this.pageNumber;
	}

	public boolean isLocked()
	{
		return this.locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public void accept(ShapeVisitor visitor)
	{
		if (getEnabled() || visitor.shouldVisitAll())
		{
			visitor.enter(this);
			// Only ShapeException is caught here. It still gets leave called before it is
			// rethrown, so enter and leave stay paired for that case.
			try
			{
				super.accept(visitor);
			}
			catch (ShapeException e)
			{
				visitor.leave(this);
				throw e;
			}
			visitor.leave(this);
		}
	}

	@Override
	public String toString()
	{
		return StringUtils.format("ApsPage Size = \"{0}\"", new Object[]{this.size});
	}
}
