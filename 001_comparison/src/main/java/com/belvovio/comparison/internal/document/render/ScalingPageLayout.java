package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Document2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutLine;
import com.belvovio.comparison.internal.c.a.n.b.ar.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.au.Size2;
import com.belvovio.comparison.internal.c.a.n.b.cC.TypeUtil;
import com.belvovio.comparison.internal.c.a.n.b.m.Padding;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsPage;

import com.belvovio.comparison.internal.c.a.n.system.exceptions.NotSupportedException;

/**
 * Page layout with scaling to fit available space.
 */
class ScalingPageLayout extends PageLayoutBase
{
	private final ExportOptions pageSettings;

	/**
	 * Initializes a new instance of the {@link ScalingPageLayout} class.
	 *
	 * @param pageSettings Image generation settings.
	 */
	public ScalingPageLayout(ExportOptions pageSettings)
	{
		this.pageSettings = pageSettings;
	}

	/**
	 * Distributes content within the page area, adjusting shapes.
	 *
	 * @param pdf Document for page composition.
	 * @param currentSettings Current page settings.
	 * @param g Visual group of page elements.
	 */
	@Override
	public void layoutPage(Document2 pdf, PageSetup currentSettings, GraphicsPage g)
	{
		ExportOptions imageCreationOptions = pageSettings;
		Size2 viewport = imageCreationOptions.getPageMargins().getSize();
		// The page width comes from the settings, while the height is left at 0. This must run
		// before the scale below reads g.getSize().
		g.setPageSize(new Size2(currentSettings.getPositionCopy().getWidth(), 0));
		// The scale only ever shrinks content, never enlarges it. A viewport of 600 with padding
		// 20 + 20 and content 800 wide gives 560 / 800 = 0.7. Content 400 wide would give 1.4,
		// which is capped to 1.
		float scale = MathUtil.min(1.0f, (viewport.getWidth() - imageCreationOptions.getPageMargins().getPadding().left - imageCreationOptions.getPageMargins().getPadding().right) / g.getSize().getWidth());
		// When stretching, the viewport height grows to at least the page height but never
		// shrinks.
		if (imageCreationOptions.getPageMargins().isStretchHeight())
			viewport.setHeight(MathUtil.max(currentSettings.getAbsolutePosition().getHeight(), viewport.getHeight()));

		Padding margin = imageCreationOptions.getPageMargins().getPadding();

		Iterable<LayoutItem> shapes = collectShapes(g);
		// The tolerance treats float noise around 1 as no scaling, which avoids needless scale
		// calls.
		boolean rescale = Math.abs(scale - 1) > 0.0001f;
		FloatingLayout layout = selectSplitter(imageCreationOptions.getPageLayout(),
				viewport, margin, imageCreationOptions.getPageMargins().getSplitRatio());

		// Shapes are aligned to the page origin before they are scaled and placed.
		for (LayoutItem observable : alignShapes(shapes, currentSettings.getOffset().getY()))
		{
			if (rescale)
			{
				observable.scale(scale);
			}

			layout.placeItem(observable);
		}

		// The splitter may produce several lines. Each line gets its own background sized to that
		// line, and lines are added to the document in order.
		for (LayoutLine desc : layout.getItems())
		{
			addBackground(desc, currentSettings.getBorder(), desc.getSize());
			pdf.addLine(desc);
		}

	}

	/**
	 * Selects the appropriate layout divider.
	 *
	 * @param element Current layout mode.
	 * @param pageSize Size of the page.
	 * @param margin Page indents.
	 * @param splitRatio Relative page size for splitting.
	 * @return Object for splitting content.
	 */
	private static FloatingLayout selectSplitter(PageSplitMode element, Size2 pageSize, Padding margin, float splitRatio)
	{
		// The checks run in the order DefaultSizeOptions, ButtonRecordData, ScaledSizeOptions, and
		// the first match wins. If none matches, NotSupportedException is thrown.
		DefaultSizeOptions defaultSizeOptions = TypeUtil.find(element, DefaultSizeOptions.class);
		if (defaultSizeOptions != null)
		{
			return new ScaledLineStyle(pageSize, margin, splitRatio, defaultSizeOptions.getSize());
		}

		ButtonRecordData singleRecordData = TypeUtil.find(element, ButtonRecordData.class);
		if (singleRecordData != null)
			return new LineSplitter(pageSize, margin, splitRatio);

		ScaledSizeOptions scaledSizeOptions = TypeUtil.find(element,
				ScaledSizeOptions.class);
		if (scaledSizeOptions != null)
		{
			return new UnscaledLineStyle(pageSize, margin, splitRatio, scaledSizeOptions.getSize());
		}

		throw new NotSupportedException("Unknown page splitting algorithm");
	}
}
