/*
 * Draws a calibration bar for one CMYK ink as seven tint steps from 0 to 100 percent, as a list of
 * PDF content operators. buildContent hands off to buildOperators. buildOperators reads the
 * annotation rectangle and the horizontal and channel fields, and sends each tint through
 * createStrokeChannel or createFillChannel. updateAppearance moves the rectangle into the page
 * margin beside the crop box and then rebuilds the appearance. changeAfterResize runs it again
 * when the annotation is no longer visible on the page.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;

import java.util.List;

public final class ColorBarAnnotation extends com.belvovio.comparison.internal.pdf.AbstractRectAnnotation
{
	/**
	 * When true, each step is a full-width strip and the strips stack upward. updateAppearance
	 * then places the bar in the left or right margin. When false, the steps sit side by side and
	 * the bar goes in the bottom or top margin.
	 */
	private boolean horizontal;
	/**
	 * Picks the CMYK slot that carries the tint; the other three slots stay 0. Set it before
	 * building operators, because a switch on a null enum throws NullPointerException.
	 */
	private com.belvovio.comparison.internal.pdf.ColorChannel channel;


	@Override
	com.belvovio.comparison.internal.pdf.StyleContainer createNormalAppearance(String appearanceState,
			com.belvovio.comparison.internal.pdf.AnnotationBase annotation)
	{
		// The base appearance is built first, and only its bounding box and matrix are replaced
		// here.
		com.belvovio.comparison.internal.pdf.StyleContainer appearance = super.createNormalAppearance(appearanceState, annotation);

		appearance.setBBox(new com.belvovio.comparison.internal.pdf.Appearance(annotation.getRect().getLlx(), annotation.getRect().getLly(), annotation.getRect().getUrx(), annotation.getRect().getUry()));
		// The translation moves the rectangle's lower-left corner to the origin. For a rect at llx
		// 100, lly 50 the matrix is (1,0,0,1,-100,-50).
		appearance.setMatrix(new com.belvovio.comparison.internal.pdf.CellsFileInfo(1, 0, 0, 1, -appearance.getBBox().getLlx(), -appearance.getBBox().getLly()));

		return appearance;
	}

	/**
	 * Builds a SetCmykColor operator, the stroke-colour operator PdfColor.appendStrokeOperator
	 * also uses, with value in the channel's slot. For example, Magenta with 0.25 gives (0, 0.25,
	 * 0, 0).
	 */
	private com.belvovio.comparison.internal.pdf.PdfObject createStrokeChannel(double value)
	{
		com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor setStrokeChannel = null;
		switch (channel)
		{
			case Cyan:
				setStrokeChannel = new com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor(value, 0, 0, 0);
				break;
			case Magenta:
				setStrokeChannel = new com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor(0, value, 0, 0);
				break;
			case Yellow:
				setStrokeChannel = new com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor(0, 0, value, 0);
				break;
			case Black:
				setStrokeChannel = new com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor(0, 0, 0, value);
				break;
		}
		return setStrokeChannel;
	}

	/**
	 * Same mapping as createStrokeChannel, but it uses CmykColor, the operator
	 * PdfColor.appendFillOperator uses for fill colours.
	 */
	private com.belvovio.comparison.internal.pdf.PdfObject createFillChannel(double value)
	{
		com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor setFillChannel = null;
		switch (channel)
		{
			case Cyan:
				setFillChannel = new com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor(value, 0, 0, 0);
				break;
			case Magenta:
				setFillChannel = new com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor(0, value, 0, 0);
				break;
			case Yellow:
				setFillChannel = new com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor(0, 0, value, 0);
				break;
			case Black:
				setFillChannel = new com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor(0, 0, 0, value);
				break;
		}
		return setFillChannel;
	}

	/**
	 * Returns an empty list when the rectangle has zero width or height, so a degenerate
	 * annotation draws nothing.
	 */
	protected ItemList<com.belvovio.comparison.internal.pdf.PdfObject> buildOperators(
			com.belvovio.comparison.internal.pdf.AnnotationBase.ChoiceItem selectedItem,
			com.belvovio.comparison.internal.pdf.AnnotationBase annotation)
	{
		ItemList<com.belvovio.comparison.internal.pdf.PdfObject> ops = new ItemList<com.belvovio.comparison.internal.pdf.PdfObject>();

		if ((getRect().getWidth() == 0) || (getRect().getHeight() == 0))
			return ops;

		// Paired with RestoreState at the end, so the colours, line width and font set below do
		// not carry into later content.
		ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SaveState());

		// The two arrays are parallel: the same index gives a tint and its percent label.
		double[] channelPoints = { 0, 0.05, 0.25, 0.5, 0.75, 0.95, 1.0 };
		String[] channelPointsText = { "0", "5", "25", "50", "75", "95", "100" };

		ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth(1D));

		// Sets a full-strength fill in the chosen ink, then strokes the outline of the whole
		// rectangle.
		ops.addItem(createFillChannel(1.0));
		ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle(getRect().getLlx(), getRect().getLly(), getRect().getWidth(), getRect().getHeight()));
		ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath());

		com.belvovio.comparison.internal.pdf.PdfFont font = com.belvovio.comparison.internal.pdf.FontProvider.getFont("Helvetica");
		// The widest label, "100", is measured at 7 points, and the height is ascent minus
		// descent. Labels are drawn only if both measures fit inside one step with 3 units to
		// spare.
		double textWidth = font.measureString(channelPointsText[6], 7f);
		double textHeight = font.getFontDefinition().getMetrics().getAscent(7) - font.getFontDefinition().getMetrics().getDescent(7);
		int barsCount = channelPoints.length;

		if (this.horizontal)
		{
			// Each strip takes a seventh of the height. For a height of 70, step i spans lly+10*i
			// to lly+10*i+10.
			double barHeight = getRect().getHeight() / barsCount;
			// The byte index is read through & 0xFF, so it counts as unsigned. With seven steps it
			// stays between 0 and 6.
			for (byte i = 0; (i & 0xFF) < barsCount; i++)
			{
				ops.addItem(createStrokeChannel(channelPoints[i & 0xFF]));
				ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle(getRect().getLlx(), getRect().getLly() + barHeight * (i & 0xFF), getRect().getWidth(), barHeight));
				ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath());
			}

			// If the labels do not fit, the strips are still drawn and only the text is left out.
			if ((textWidth < getRect().getWidth() - 3) && ((textHeight < barHeight - 3)))
			{
				ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SetFont(font.getResourceName(), 7D));

				for (byte i = 0; (i & 0xFF) < barsCount; i++)
				{
					ops.addItem(new BeginText());
					// Each label starts 2 units right of and above its step's lower-left corner.
					ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition(getRect().getLlx() + 2, getRect().getLly() + barHeight * (i & 0xFF) + 2));
					// The label colour uses the reversed index. The 0% step is labelled at full
					// strength and the 100% step at zero tint.
					ops.addItem(createStrokeChannel(channelPoints[barsCount - (i & 0xFF) - 1]));
					ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2(channelPointsText[(i & 0xFF)]));
					ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.EndText());
				}
			}
		}
		else
		{
			// In the side-by-side layout, each step takes a seventh of the width and the full
			// height.
			double barWidth = getRect().getWidth() / barsCount;
			for (byte i = 0; (i & 0xFF) < barsCount; i++)
			{
				ops.addItem(createStrokeChannel(channelPoints[i & 0xFF]));
				ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle(getRect().getLlx() + barWidth * (i & 0xFF), getRect().getLly(), barWidth, getRect().getHeight()));
				ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath());
			}


			// The width check here is against a single step, because labels sit in adjacent
			// columns.
			if ((textWidth < barWidth - 3) && ((textHeight < getRect().getHeight() - 3)))
			{
				ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SetFont(font.getResourceName(), 7D));

				for (byte i = 0; (i & 0xFF) < barsCount; i++)
				{
					ops.addItem(new BeginText());
					ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition(getRect().getLlx() + barWidth * (i & 0xFF) + 2, getRect().getLly() + 2));
					ops.addItem(createStrokeChannel(channelPoints[barsCount - (i & 0xFF) - 1]));
					ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2(channelPointsText[(i & 0xFF)]));
					ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.EndText());
				}
			}
		}

		ops.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState());
		return ops;
	}

	@Override
	protected void updateAppearance()
	{
		// Moves the rectangle across to the nearer page margin and centers it there. For a
		// horizontal bar, a smaller left gap puts it between 0 and the crop box's left edge.
		// Example: crop llx 40 and bar width 20 give llx 10 and urx 30. Otherwise it goes between
		// the crop urx and the media box urx. If the bar is wider than the margin, the width is
		// clamped to the margin. aWidth holds the height in the vertical branch.
		com.belvovio.comparison.internal.pdf.Appearance pageRect = getPage().getCropBox();
		com.belvovio.comparison.internal.pdf.Appearance rect = getRect();
		double aWidth;

		if (horizontal)
		{
			if (rect.getLlx() - pageRect.getLlx() < pageRect.getUrx() - rect.getUrx())
			{
				aWidth = rect.getWidth() < pageRect.getLlx() ? rect.getWidth() : pageRect.getLlx();
				rect.setLlx((pageRect.getLlx() - aWidth) / 2);
				rect.setUrx(rect.getLlx() + aWidth);
			}
			else
			{
				aWidth = rect.getWidth() < getPage().getMediaBox().getUrx() - pageRect.getUrx() ? rect.getWidth() : getPage().getMediaBox().getUrx() - pageRect.getUrx();
				rect.setLlx(pageRect.getUrx() + (getPage().getMediaBox().getUrx() - pageRect.getUrx() - aWidth) / 2);
				rect.setUrx(rect.getLlx() + aWidth);
			}
		}
		else
		{
			if (rect.getLly() - pageRect.getLly() < pageRect.getUry() - rect.getUry())
			{
				aWidth = rect.getHeight() < pageRect.getLly() ? rect.getHeight() : pageRect.getLly();
				rect.setLly((pageRect.getLly() - aWidth) / 2);
				rect.setUry(rect.getLly() + aWidth);
			}
			else
			{
				aWidth = rect.getHeight() < getPage().getMediaBox().getUry() - pageRect.getUry() ? rect.getHeight() : getPage().getMediaBox().getUry() - pageRect.getUry();
				rect.setLly(pageRect.getUry() + (getPage().getMediaBox().getUry() - pageRect.getUry() - aWidth) / 2);
				rect.setUry(rect.getLly() + aWidth);
			}
		}
		// The adjusted rectangle is stored back before the appearance is rebuilt, so the new
		// appearance uses the moved position.
		setRect(rect);
		regenerateAppearance(this);
	}

	@Override
	public void accept(com.belvovio.comparison.internal.pdf.FormFieldContainer visitor)
	{
		visitor.addItem(this);
	}

	@Override
	public com.belvovio.comparison.internal.pdf.AnnotationType getAnnotationType()
	{
		return com.belvovio.comparison.internal.pdf.AnnotationType.ColorBar;
	}

	@Override
	public void changeAfterResize(com.belvovio.comparison.internal.pdf.CellsFileInfo transform)
	{
		super.changeAfterResize(transform);
		// The rectangle is only snapped back into the margin when, after the base class handles
		// the resize, the bar is no longer visible on the page.
		if (!isVisibleOnPage())
		{
			updateAppearance();
		}
	}

	@Override
	protected List buildContent(com.belvovio.comparison.internal.pdf.AnnotationBase.ChoiceItem selectedItem, com.belvovio.comparison.internal.pdf.AnnotationBase annotation)
	{
		return buildOperators(selectedItem, annotation);
	}
}
