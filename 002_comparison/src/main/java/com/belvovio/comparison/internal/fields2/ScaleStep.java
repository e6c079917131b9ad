/*
 * Rendering step of order 7 driven by a ScaleValue. It adds one transform matrix to the render
 * options and scales color alpha by the same factor.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.ColorEntry;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.common.Matrix;
import com.belvovio.comparison.internal.common.RenderOptions;

final class ScaleStep extends StepBase
{
	// region Fields

	private ScaleValue scale;

	// endregion

	// region Constructors

	public ScaleStep(ScaleValue scale, RenderContext context)
	{
		super(scale, context);
		this.scale = scale;
	}

	// endregion

	// region StepBase

	@Override
	public final void render(RenderOptions options, int step, Transform kind)
	{
		Matrix scaleTransform = new Matrix();
		// Only element (3,3) of a new Matrix is set, to the scale narrowed to float.
		scaleTransform.setElement(3, 3, (float)this.scale.getScale());
		options.getTransforms().add(scaleTransform);
	}

	@Override
	protected final ColorEntry transform(ColorEntry item, Transform kind)
	{
		// The product is truncated toward zero by the int cast; alpha 255 at scale 0.5 gives
		// 127.5, stored as 127.
		return new ColorEntry(new ColorValue((int)((float)item.getColor().getAlpha() * (float)this.scale.getScale()), item.getColor()));
	}

	@Override
	public final int getOrder()
	{
		return 7;
	}

	// endregion
}
