/*
 * Applies an OpacityProperty's level as transparency in rendering steps run through StepBase. Both
 * apply overloads first run wrapped inside a painter built from a new PaintSettings. The target
 * form then sets the canvas alpha, while the surface form continues with the base apply.
 * transformFill turns each solid fill into black or white by comparing its alpha with the level
 * scaled to 0..255.
 */
package com.belvovio.comparison.internal.fields2;

final class TransparencyEffect extends com.belvovio.comparison.internal.fields2.StepBase
{
	private com.belvovio.comparison.internal.fields2.OpacityProperty opacity;

	public TransparencyEffect(com.belvovio.comparison.internal.fields2.OpacityProperty opacity,
							  com.belvovio.comparison.internal.fields2.RenderContext context)
	{
		super(opacity, context);
		this.opacity = opacity;
	}

	@Override
	public final void apply(com.belvovio.comparison.internal.datetime.RenderTarget target, int i, com.belvovio.comparison.internal.fields2.Transform transform)
	{
		com.belvovio.comparison.internal.engine.drawing.fields2.Painter effect = com.belvovio.comparison.internal.engine.drawing.fields2.BorderWriter.wrap(
				new com.belvovio.comparison.internal.engine.drawing.fields2.PaintSettings(), wrapped
		);
		effect.apply(target, i, transform);
		// The alpha is the level minus 0.01, so a level of 0.5 sets 0.49.
		target.getCanvas().setAlpha((float) this.opacity.getLevel() - 0.01f);
	}

	@Override
	public final void apply(com.belvovio.comparison.internal.datetime.RenderSurface surface, com.belvovio.comparison.internal.fields2.Transform transform)
	{
		com.belvovio.comparison.internal.engine.drawing.fields2.Painter effect = com.belvovio.comparison.internal.engine.drawing.fields2.BorderWriter.wrap(
				new com.belvovio.comparison.internal.engine.drawing.fields2.PaintSettings(), wrapped
		);
		effect.apply(surface, transform);
		super.apply(surface, transform);
	}

	@Override
	protected final com.belvovio.comparison.internal.datetime.SolidFill transformFill(com.belvovio.comparison.internal.datetime.SolidFill input, com.belvovio.comparison.internal.fields2.Transform transform)
	{
		// Threshold on the 0..255 scale: a level of 0.4 gives 102. Fills with alpha below 102
		// become 0, 0, 0 and the rest become 255, 255, 255; the palette index is kept in both
		// cases.
		int alpha = com.belvovio.comparison.internal.datetime.Helper.round(255.0 * this.opacity.getLevel());
		com.belvovio.comparison.internal.datetime.ColorValue color = input.getColor();
		com.belvovio.comparison.internal.datetime.ColorValue transformed =
				color.getAlpha() < alpha ?
						new com.belvovio.comparison.internal.datetime.ColorValue(color.getPaletteIndex(), 0, 0, 0) :
						new com.belvovio.comparison.internal.datetime.ColorValue(color.getPaletteIndex(), 255, 255, 255);
		return new com.belvovio.comparison.internal.datetime.SolidFill(transformed);
	}

	@Override
	public final int getOrder()
	{
		return 1;
	}
}
