/*
 * Models a pie chart element with an optional vary-colors flag, any number of pie series, optional
 * data labels, an optional first-slice angle and an optional extension list. The reading
 * constructor fills these from child elements; the no-argument one starts with only an empty
 * series list. Single-valued parts are added through create-once getters that throw
 * DuplicateElementException on a second call, while getChild appends a new series each time.
 * writeTo emits the parts in a fixed order under the 'c' prefix and skips absent ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.XmlReader;

import java.util.Iterator;

public class PieChart2 extends ElementNode implements ModelSource, ElementWithProperties, ShapePropertiesProvider2
{
	private BooleanValue5 varyColors;
	private ItemList<PieSeries> series;
	private DataLabels2 dataLabels;
	private ScaleValue firstSliceAngle;
	private ExtensionListElement extensionList;
	/**
	 * Order matches the switch in the reading constructor: varyColors 0, ser 1, dLbls 2,
	 * firstSliceAng 3, extLst 4.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("varyColors", "ser", "dLbls", "firstSliceAng", "extLst");

	public PieChart2(XmlReader reader)
	{
		this.initSeries();
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Each ser child adds a series in document order; other known children overwrite
				// any earlier occurrence, and unknown ones return false.
				switch (ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						PieChart2.this.varyColors = new BooleanValue5(reader);
						break;

					case 1:
						PieSeries pieSeries = new PieSeries(reader);
						PieChart2.this.series.addItem(pieSeries);
						break;

					case 2:
						PieChart2.this.dataLabels = new DataLabels2(reader);
						break;

					case 3:
						PieChart2.this.firstSliceAngle = new ScaleValue(reader);
						break;

					case 4:
						PieChart2.this.extensionList = new ExtensionListElement(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public PieChart2()
	{
		this.initSeries();
	}

	private void initSeries()
	{
		this.series = new ItemList();
	}

	@Override
	public final BooleanValue5 getProperties()
	{
		if (this.varyColors != null)
			throw new DuplicateElementException("Only one <varyColors> element can be added.");
		this.varyColors = new BooleanValue5();
		return this.varyColors;
	}

	@Override
	public ChartElementBase getChild()
	{
		// There is no limit on series: each call adds a fresh empty series at the end, and writeTo
		// emits it after the earlier ones.
		PieSeries pieSeries = new PieSeries();
		this.series.addItem(pieSeries);
		return pieSeries;
	}

	@Override
	public final DataLabels2 getContentRoot()
	{
		if (this.dataLabels != null)
			throw new DuplicateElementException("Only one <dLbls> element can be added.");
		this.dataLabels = new DataLabels2();
		return this.dataLabels;
	}

	@Override
	public final ScaleValue getShapeProperties()
	{
		if (this.firstSliceAngle != null)
			throw new DuplicateElementException("Only one <firstSliceAng> element can be added.");
		this.firstSliceAngle = new ScaleValue();
		return this.firstSliceAngle;
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (this.varyColors != null)
			this.varyColors.writeTo("c", writer, "varyColors");

		// Series are written between varyColors and dLbls, and the enumerator is disposed if it is
		// Disposable, even when a write throws.
		Iterator i = this.series.getEnumerator();

		try
		{
			while (true)
			{
				if (!i.hasNext())
					break;

				PieSeries s = (PieSeries)i.next();
				s.writeTo("c", writer, "ser");
			}
		}
		finally
		{
			if (TypeChecks.isInstanceOf(i, Disposable.class))
				((Disposable)i).dispose();
		}

		if (this.dataLabels != null)
			this.dataLabels.writeTo("c", writer, "dLbls");

		if (this.firstSliceAngle != null)
			this.firstSliceAngle.writeTo("c", writer, "firstSliceAng");

		if (this.extensionList != null)
			this.extensionList.writeTo("c", writer, "extLst");

		writer.writeEndElement();
	}

	@Override
	public void setAttributes(ChildContainerElement attributes)
	{
		// The cast throws ClassCastException for other ChildContainerElement types; null removes
		// the extension list from the output.
		this.extensionList = (ExtensionListElement)attributes;
	}

	/**
	 * This accessor and the ones below return the stored parts, null when absent, and never create
	 * them, unlike the create-once methods above.
	 */
	@Override
	public BooleanValue5 getFrameStyle()
	{
		return this.varyColors;
	}

	@Override
	public ChartElementBase[] getChildren()
	{
		return this.series.toArray(new PieSeries[0]);
	}

	@Override
	public DataLabels2 getCharStyle()
	{
		return this.dataLabels;
	}

	@Override
	public ScaleValue getFontFace()
	{
		return this.firstSliceAngle;
	}

	@Override
	public ChildContainerElement getAttributes()
	{
		return this.extensionList;
	}
}
