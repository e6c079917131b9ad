/*
 * Lays out a chart series' text as a box: font and colour come from the chart for the series' text
 * format, and every paragraph's alignment is set to 0. Text too tall for the limits is cut down to
 * the part that fits. The font and a sample size are computed lazily and cached.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.ColorRef;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.Font2;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.SizeF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;

import java.util.Iterator;

class TextBoxLayout extends TextLayoutBase
{
	private final String text;
	private Font2 frame;
	private SizeF sampleSize = new SizeF();



	public TextBoxLayout(String text)
	{
		this.text = text;
	}

	public final SizeF getSampleSize()
	{
		// An empty size means nothing has been measured yet, so "Sample" is laid out in a 10000 by
		// 10000 area on first use. A measurement that itself comes back empty is repeated on later
		// calls.
		if (sampleSize.isEmpty())
		{
			Offset size = measureText("Sample", 10000, 10000).copy();
			sampleSize = new SizeF(size.width, size.height);
		}

		return sampleSize;
	}

	public final Font2 getFrame()
	{
		return getTextFont();
	}

	@Override
	protected Font2 getTextFont()
	{
		if (frame == null)
		{
			frame = ((ChartHolder) getDocumentNode().getChart()).getFont(
					getDocumentNode().getTextFormat());
		}
		return frame;
	}

	@Override
	protected ColorRef getTextColor()
	{
		ChartHolder model = (ChartHolder)getDocumentNode().getChart();
		// When the style number plus one exceeds 40, meaning style 40 and above, style colour 1 is
		// used; lower styles use colour 0.
		ColorRef color = model.getStyleColor((byte)(((model.getStyle() + 1) > 40) ? 1 : 0)).copy();
		return model.resolveColor(this.getDocumentNode().getTextFormat(), color.copy());
	}

	@Override
	protected float getPadding()
	{
		return 0f;
	}

	@Override
	protected void formatShape(SlideShape shape)
	{
		setTextFormat((((ChartHolder) getDocumentNode().getChart()).getTitle().getTextFormat()));
		Iterator iterator = shape.getTransitionData().getParagraphs().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextElement paragraph = (TextElement) iterator.next();
				paragraph.getParagraphFormat().setAlignment(0);
			}
		}
		finally
		{
			if (TypeChecks.implementsType(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	@Override
	protected void layout(LayoutConstraints constraints)
	{
		Offset offset = layoutText(text,
				constraints.getMaxWidth(), constraints.getMaxHeight(), true).copy();

		// text taller than the available space is laid out again with only the part that fits
		if (offset.height > constraints.getMaxHeight())
		{
			// The second pass lays out only the text that fits the limits, and its width is then
			// kept non-negative.
			layoutText(currentShape.getTransitionData().textFrame.getFittingText(constraints.getMaxWidth(), constraints.getMaxHeight(), false),
					constraints.getMaxWidth(),
					constraints.getMaxHeight(), true).copyTo(offset);
			offset.width = MathUtil.max(0f, offset.width);
		}
		setContentSize(offset.copy());
	}

	private SeriesElement getDocumentNode()
	{
		return ((ChartLayoutOwner) getOwner()).getSeries();
	}
}
