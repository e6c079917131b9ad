/*
 * A text line renderer that turns measured lines into slide shapes through a ShapeConverter,
 * merging consecutive lines of the same height and style into one cached shape. Small caps are
 * measured as reduced upper-case text, and setupCanvas leaves the canvas untouched.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.office.slides.shapes.core.canvas.DrawingCanvas;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.SizeF;
import com.belvovio.comparison.internal.office.slides.shapes.core.fonts.FontDescriptor;
import com.belvovio.comparison.internal.office.slides.shapes.core.measuring.FontTextMeasurer;
import com.belvovio.comparison.internal.office.slides.shapes.core.rendering.RenderTarget;
import com.belvovio.comparison.internal.office.slides.shapes.core.text.ContextFactory;
import com.belvovio.comparison.internal.office.slides.shapes.core.text.LineFormat;
import com.belvovio.comparison.internal.office.slides.shapes.core.text.RenderingSettings;
import com.belvovio.comparison.internal.office.slides.shapes.core.text.TextLineRenderer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.text.TextMeasurer2;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.text.TextStyle;
import com.belvovio.comparison.internal.system.array.StringUtil;

class LineLayout extends TextLineRenderer
{
	@Override
	protected ContextFactory createContextFactory(TextStyle style, RenderingSettings settings)
	{
		return new DefaultContextFactory(settings, style);
	}

	@Override
	protected TextMeasurer2 createMeasurer(TextStyle style, FontDescriptor font)
	{
		// Small caps are emulated by dividing the size by 1.3 (13 becomes 10) and upper-casing the
		// text. This changes the passed style itself, so later users of that style see the smaller
		// size and the capitals.
		if (style.smallCaps)
		{
			style.fontSize /= 1.3f;
			style.textContent = StringUtil.toUpperInvariant(style.textContent);
			font = new FontDescriptor(style.fontSize, font.getFontFamily(), font.getFontStyle());
		}
		return new FontTextMeasurer(font, style);
	}

	@Override
	protected void setupCanvas(DrawingCanvas canvas, SizeF size)
	{

	}

	private TextStyle previousAttributes;
	private float previousWidth, previousHeight;
	private SlideShape cachedLine;
	private ShapeConverter layouter;

	final float getWidth()
	{
		return width;
	}

	final float getHeight()
	{
		return height;
	}

	@Override
	protected void drawText(RenderTarget target, String text, SizeF size, TextStyle style, LineFormat format,
			boolean draw)
	{
		// Shapes are built only on the pass where draw is false, but the previous style, width and
		// height are recorded on every call so the next line has something to compare against.
		if (!draw)
		{
			beginLine(target, format);

			// a line following one of the same height and style is appended to the cached shape
			if (cachedLine != null && previousHeight == height
					&& previousAttributes.equalsStyle(style))
				layouter.fillTextShape(cachedLine, this,
						target, StringUtil.concat(" ", text), style, format);
			else
				cachedLine = layouter
						.createShape(this, target, text, style, format);
		}
		previousAttributes = style;
		previousWidth = width;
		previousHeight = height;
	}
}
