/*
 * Writes each visited shape to SVG in two matched calls. visitShape opens a slide, flushes pending
 * output and pushes a clip for the shape. processShape pops that clip, closes the slide and
 * flushes again.
 */
package com.belvovio.comparison.internal.shapes;

class ChartSeriesPainter implements ElementVisitor
{
	private HtmlSlideHandler drawer;
	private GraphicsStateRef decorator;
	private SvgGraphics canvas;
	private HtmlWriter state;

	public ChartSeriesPainter(SvgGraphics canvas, HtmlWriter state,
			HtmlSlideHandler drawer, GraphicsStateRef decorator)
	{
		this.canvas = canvas;
		this.state = state;
		this.drawer = drawer;
		this.decorator = decorator;
	}

	@Override
	public void visitShape(TextStyleReader shape)
	{
		drawer.beginSlide(state, shape);

		flushPending();

		IndexedStringTable clipState = new IndexedStringTable();

		// decorate clipping state
		if (decorator != null)
		{
			// Without a decorator, the newly built table goes to pushClip unchanged.
			decorator.decorate(clipState, shape);
		}

		canvas.pushClip(shape, clipState);
	}

	@Override
	public void processShape(TextStyleReader shape)
	{
		canvas.popClip(shape);

		drawer.endSlide(state, shape);

		flushPending();
	}

	private void flushPending()
	{
		if (state.hasContent())
		{
			if (canvas.isInShape())
			{
				canvas.writeDefsWithSvg(state.getWriter(), false);
				canvas.resetText();
			}

			state.flush();
		}
	}
}
