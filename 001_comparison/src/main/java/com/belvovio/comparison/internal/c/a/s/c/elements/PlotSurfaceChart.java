/*
 * Holds a chart's plot surface, a list of series and an optional extension list, filled either by
 * parsing child elements from an XmlReader or through the add and set methods, and written back
 * under the "cx" prefix. Output order is fixed as plot surface, then each series in the order
 * added, then the extension list, whatever order they were read in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.format.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.array.convert.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class PlotSurfaceChart extends OdfElementBase
{
	private ExtendedShape plotSurface;
	/**
	 * Created by both constructors, so it is never null, though it may be empty.
	 */
	private ItemList<ChartSeries4> series;
	private ExtensionListElement2 extensionList;
	private static final NameIndex CHILD_NAMES = new NameIndex("plotSurface", "series", "extLst");

	public PlotSurfaceChart(XmlReader reader)
	{
		initFields();
		// Unknown children return false and are left to parseChildren; a repeated plotSurface
		// child replaces the earlier one, unlike newPlotSurface, which refuses.
		parseChildren(reader, new OdfElementBase.ElementHandler() { @Override public boolean handleElement(XmlReader child) { switch (CHILD_NAMES.indexOfName(reader.getLocalName())) {
			case 0: plotSurface = new ExtendedShape(reader); return true;
			case 1: ChartSeries4 chartSeries = new ChartSeries4(reader); series.addItem(chartSeries); return true;
			case 2: extensionList = new ExtensionListElement2(reader); return true;
			default: return false;
		}}});
	}

	public PlotSurfaceChart() { initFields(); }

	private void initFields()
	{
		series = new ItemList<ChartSeries4>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{ 
		writer.writeStartElement(prefix, elementName, null); 
		if (plotSurface != null) plotSurface.writeElement("cx", writer, "plotSurface");

		Iterator iterator = series.getEnumerator();
		try
		{
			while (iterator.hasNext())
				((ChartSeries4)iterator.next()).writeElement("cx", writer, "series");
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, Disposable.class)) ((Disposable)iterator).dispose();
		}

		if (extensionList != null) extensionList.writeElement("cx", writer, "extLst");
		writer.writeEndElement(); 
	}

	/**
	 * Throws DuplicateElementException when a plot surface already exists, whether it was parsed
	 * or created by an earlier call.
	 */
	public final ExtendedShape newPlotSurface()
	{
		if (plotSurface != null) throw new DuplicateElementException("Only one <plotSurface> element can be added.");
		plotSurface = new ExtendedShape();
		return plotSurface;
	}

	/**
	 * Appends a new empty series at the end, so it is written after any existing ones.
	 */
	public final ChartSeries4 addSeries()
	{
		ChartSeries4 chartSeries = new ChartSeries4();
		series.addItem(chartSeries);
		return chartSeries;
	}

	/**
	 * No duplicate check is made; passing null removes the extension list from the output.
	 */
	public final void setExtensionList(ExtensionListElement2 value) { extensionList = value; }

	public final ExtendedShape getPlotSurface() { return plotSurface; }

	public final ChartSeries4[] getSeries() { return series.toArray(new ChartSeries4[0]); }

	public final ExtensionListElement2 getExtensionList() { return extensionList; }
}
