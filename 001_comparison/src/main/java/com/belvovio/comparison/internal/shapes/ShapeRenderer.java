/*
 * A transition that clears the canvas, draws the source image when there is one and then covers
 * the whole canvas with a colour blended between the source and target colours by the factor.
 * Colours are copied on every get and set, so callers can't change the stored ones in place. A
 * single brush is recoloured for each frame and released by dispose.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.drawing.pixels.ImageRegionOps;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.ColorRef;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.Graphics2;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.PointInt;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.Rectangle2;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.SizeInt;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.SolidBrush;
import com.belvovio.comparison.internal.system.array.Disposable;

class ShapeRenderer extends ImageTransition implements TransitionRenderer, Disposable
{
	private final SolidBrush buffer;

	private ColorRef source = new ColorRef();

	public final ColorRef getSource()
	{
		return source.copy();
	}

	public final void setSource(ColorRef value)
	{
		source = value.copy();
	}

	private ColorRef target = new ColorRef();

	public final ColorRef getTarget()
	{
		return target.copy();
	}

	public final void setTarget(ColorRef value)
	{
		target = value.copy();
	}

	private Rectangle2 sourceRect = new Rectangle2();

	public ShapeRenderer(SizeInt theme)
	{
		super(theme.copy());
		// The overlay rectangle spans the full canvas from the origin and is set only here.
		sourceRect = new Rectangle2(PointInt.EMPTY.copy(), canvasSize.copy());
		setSource(ColorRef.getDefaultColor().copy());
		// The target defaults to the default colour with its alpha at 0.
		setTarget(ColorRef.fromArgb(0, ColorRef.getDefaultColor().copy()).copy());
		buffer = new SolidBrush(getSource().copy());
	}

	@Override
	public final void dispose()
	{
		buffer.dispose();
	}

	@Override
	public final void drawTransition(float factor, Graphics2 graphics)
	{
		graphics.clear(ColorRef.getDefaultColor().copy());
		if (getSourceImage() != null)
		{
			graphics.drawImage(getSourceImage(), 0, 0);
		}
		buffer.setColor(ImageRegionOps.blendColors(getSource().copy(), getTarget().copy(), factor).copy());
		graphics.fillRectangle(buffer, sourceRect.copy());
	}
}
