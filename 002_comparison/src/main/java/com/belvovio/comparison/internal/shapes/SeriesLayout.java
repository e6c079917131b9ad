/*
 * Lays out one text label per category point of the chart in equal-width columns across the given
 * width. Each layout pass throws away the old labels and builds them again. Arranging centres each
 * label in its column. Updating draws the outline and vertical divider lines when the chart's data
 * table asks for them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

import java.util.Iterator;

class SeriesLayout extends LayoutNode3
{
	private ChartModel context;
	private ItemList<SeriesTextItem> elements = new ItemList<SeriesTextItem>();
	private AxisLayoutBase chart;

	SeriesLayout(ChartModel context, AxisLayoutBase chartQuery)
	{
		this.context = context;
		chart = chartQuery;
	}

	@Override
	protected void onLayout(ChartContext finalSize)
	{
		// Children and elements are cleared together, so the two lists stay in step with the
		// current points.
		clearChildren();
		elements.clear();
		Iterator iterator = chart.points.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				CategoryValue value = (CategoryValue) iterator.next();
				SeriesTextItem textItem = new SeriesTextItem(value.getCategoryText(),context);
				elements.addItem(textItem);
				addChild(textItem);
			}
		}
		finally
		{
			if (BitOps.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		// Each column gets an equal share; a width of 300 with 3 points gives 100 per column.
		float width = finalSize.getWidth() / elements.size();
		float maxHeight = 0.0f;

		Iterator itemIterator = elements.getIterator();
		try
		{
			while (itemIterator.hasNext())
			{
				SeriesTextItem item = (SeriesTextItem) itemIterator.next();
				// Each label is measured against its column width and the full height. It is then
				// updated with that measured size.
				SizeF temp_itemDesiredSize = item.createTextItem(new ChartContext(width, finalSize.getHeight())).copy();
				SizeF itemDesiredSize = temp_itemDesiredSize;
				item.update(new ChartContext(itemDesiredSize.copy()));
				if (itemDesiredSize.getHeight() > maxHeight)
				{
					maxHeight = itemDesiredSize.getHeight();
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(itemIterator, Disposable.class))
			{
				((Disposable) itemIterator).dispose();
			}
		}
		setWidth(finalSize.getWidth());
		// The row is as tall as its tallest label and fills the whole available width.
		setHeight(maxHeight);
	}

	@Override
	protected void onArrange(ChartContext finalSize)
	{
		float width = finalSize.getWidth() / elements.size();
		for (int i = 0; i < elements.size(); i++)
		{
			// The centre of column i is width*i + width/2. With 100-wide columns, label 1 is 40
			// wide and gets offset 150 - 20 = 130.
			float xOffset = width * i + width / 2.0f;
			SeriesTextItem result = elements.get_Item(i);
			result.setOffsetX(xOffset - result.getWidth2() / 2.0f);
			result.markDirty();
		}
	}

	@Override
	protected void onBoundsChanged(ChartContext oldSize)
	{}

	@Override
	protected void onUpdate()
	{
		super.onUpdate();
		ChartLayout layout = context.getLayout();
		ChartDataTable dataTable = (ChartDataTable)context.getLayout().getDom().getDataTable();
		// The outline draws only the top, left and right edges; no line is drawn along the bottom.
		if (dataTable.hasBorderOutline())
		{
			LineRenderer.draw(new FloatPoint(getX4(), getY4()), new FloatPoint(getX4() + getWidth2(), getY4()), context.getFormatting().getLineStyle(), (LineStyleOptions)dataTable.getBorderFormat().getFormat(), layout);
			LineRenderer.draw(new FloatPoint(getX4(), getY4()), new FloatPoint(getX4(), getY4() + getHeight2()), context.getFormatting().getLineStyle(), (LineStyleOptions)dataTable.getBorderFormat().getFormat(), layout);
			LineRenderer.draw(new FloatPoint(getX4() + getWidth2(), getY4()), new FloatPoint(getX4() + getWidth2(), getY4() + getHeight2()), context.getFormatting().getLineStyle(), (LineStyleOptions)dataTable.getBorderFormat().getFormat(), layout);
		}
		if (dataTable.hasBorderVertical())
		{
			float width = getWidth2() / elements.size();
			for (int i = 0; i < elements.size(); i++)
			{
				// Lines are drawn at the left edge of each column, so the first one lies on the
				// row's left edge. With 3 columns across 300, they fall at x, x+100 and x+200.
				float xOffset = getX4() + width * i;
				LineRenderer.draw(new FloatPoint(xOffset, getY4()), new FloatPoint(xOffset, getY4() + getHeight2()), context.getFormatting().getLineStyle(), (LineStyleOptions)dataTable.getBorderFormat().getFormat(), layout);
			}
		}
	}
}
