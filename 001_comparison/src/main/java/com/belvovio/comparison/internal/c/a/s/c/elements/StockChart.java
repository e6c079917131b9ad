package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.format.shared.common.collections.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.format.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

/**
 * Chart element holding series, data labels, drop lines, high-low lines, up-down bars, two axis identifiers and an extension list.
 */
public class StockChart extends ElementNode implements ModelSource, ParagraphContainer2, ShapeStyleProvider
{

	/**
	 * Holds every ser child in document order; write emits them in this same order.
	 */
	private ItemList<ChartSeries5> series;
	private DataLabels2 dataLabels;
	private ShapePropertiesContainer dropLines;
	private ShapePropertiesContainer hiLowLines;
	private UpDownBars upDownBars;
	/**
	 * Write always emits entries 0 and 1, so this list must hold at least two axis ids before
	 * writing. Entries beyond the second are kept but never written.
	 */
	private ItemList<ValueElement11> axIds;
	private ExtensionListElement extLst;

	/**
	 * Parses the children of this chart element. Repeated ser and axId children accumulate in
	 * their lists. Any other repeated child replaces the earlier one. Unknown children return
	 * false and are left to parseChildren.
	 */
	public StockChart(XmlReader reader)
	{
		initLists ();
		parseChildren (reader, new OdfElementBase.ElementHandler ()
		{
			@Override
			public boolean handleElement(XmlReader current)
			{
				// Case numbers are positions in attributeNames, so reordering that list changes
				// which branch handles each name.
				switch (attributeNames.parseIndex (reader.getName ()))
				{
					case 0:
						ChartSeries5 chartSeries = new ChartSeries5 (reader);
						series.addItem (chartSeries);
						return true;
					case 1:
						dataLabels = new DataLabels2 (reader);
						return true;
					case 2:
						dropLines = new ShapePropertiesContainer (reader);
						return true;
					case 3:
						hiLowLines = new ShapePropertiesContainer (reader);
						return true;
					case 4:
						upDownBars = new UpDownBars (reader);
						return true;
					case 5:
						ValueElement11 axId = new ValueElement11 (reader);
						axIds.addItem (axId);
						return true;
					case 6:
						extLst = new ExtensionListElement (reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	/**
	 * Seeds two empty axis ids so that getFirstPart, getSecondPart and write work on a newly built
	 * chart.
	 */
	public StockChart()
	{
		initLists ();
		axIds.addItem (new ValueElement11 ());
		axIds.addItem (new ValueElement11 ());
	}

	/**
	 * Called before parsing because the child handler adds to these lists.
	 */
	private void initLists()
	{
		series = new ItemList<ChartSeries5> ();
		axIds = new ItemList<ValueElement11> ();
	}

	/** Writes the element to the specified XMLWriter.
	  @param writer The writer.
	  @param prefix The prefix of the element.
	  @param localName The name of the element. */
	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		// Children are written in a fixed order whatever the order they were parsed in. Optional
		// single children are written only when set.
		writer.startElement (prefix, localName, null);
		Iterator iterator = series.iterator ();
		try
		{
			while (iterator.hasNext ())
			{
				((ChartSeries5) iterator.next ()).write ("c", writer, "ser");
			}
		}
		finally
		{
			// The series iterator is disposed when it implements Disposable, even if writing a
			// series throws.
			if (TypeChecks.isInstanceOf (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}
		if (dataLabels != null)
		{
			dataLabels.write ("c", writer, "dLbls");
		}
		if (dropLines != null)
		{
			dropLines.write ("c", writer, "dropLines");
		}
		if (hiLowLines != null)
		{
			hiLowLines.write ("c", writer, "hiLowLines");
		}
		if (upDownBars != null)
		{
			upDownBars.write ("c", writer, "upDownBars");
		}
		getFirstPart ().write ("c", writer, "axId");
		getSecondPart ().write ("c", writer, "axId");
		if (extLst != null)
		{
			extLst.write ("c", writer, "extLst");
		}
		writer.endElement ();
	}

	/** Gets a collection of elements.
	  @return The collection. */
	@Override
	public ChartElementBase[] getChildren()
	{
		// Returns only the series as a new array. Labels, lines, bars, axis ids and extensions are
		// not included.
		return series.toArray (new ChartSeries5 [0]);
	}

	/** Adds a new series element.
	  @return The added series element. */
	@Override
	public ChartElementBase getChild()
	{
		// Each call appends another empty series, so it never returns an existing one.
		ChartSeries5 chartSeries = new ChartSeries5 ();
		series.addItem (chartSeries);
		return chartSeries;
	}

	/** Adds an element that represents data labels.
	  @return The data labels element. */
	@Override
	public final DataLabels2 getContentRoot()
	{
		// Single-valued child: a second add throws instead of replacing the existing labels.
		if (dataLabels != null)
		{
			throw new DuplicateElementException ("Only one <dLbls> element can be added.");
		}
		dataLabels = new DataLabels2 ();
		return dataLabels;
	}

	/** Adds an element that represents drop lines.
	  @return The drop lines element. */
	@Override
	public final ShapePropertiesContainer getSectionProperties()
	{
		if (dropLines != null)
		{
			throw new DuplicateElementException ("Only one <dropLines> element can be added.");
		}
		dropLines = new ShapePropertiesContainer ();
		return dropLines;
	}

	/** Adds an element that represents hi low lines.
	  @return The hi low lines element. */
	@Override
	public final ShapePropertiesContainer addHiLowLines()
	{
		if (hiLowLines != null)
		{
			throw new DuplicateElementException ("Only one <hiLowLines> element can be added.");
		}
		hiLowLines = new ShapePropertiesContainer ();
		return hiLowLines;
	}

	/** Adds an element that represents up-down bars.
	  @return The up down bars element. */
	@Override
	public final UpDownBars addUpDownBars()
	{
		if (upDownBars != null)
		{
			throw new DuplicateElementException ("Only one <upDownBars> element can be added.");
		}
		upDownBars = new UpDownBars ();
		return upDownBars;
	}

	/** Gets an element that represents first axis identifier.
	  @return The first axis identifier element. */
	@Override
	public ValueElement11 getFirstPart()
	{
		// Requires at least one axis id in the list.
		return axIds.get_Item (0);
	}

	/** Gets an element that represents second axis identifier.
	  @return The second axis identifier element. */
	@Override
	public ValueElement11 getSecondPart()
	{
		// Requires at least two axis ids in the list.
		return axIds.get_Item (1);
	}

	/** Gets an element that represents the extensions.
	  @return The extensions element. */
	@Override
	public ChildContainerElement getAttributes()
	{
		return extLst;
	}

	@Override
	public void setAttributes(ChildContainerElement element)
	{
		// The argument must be an ExtensionListElement or null; any other type fails with
		// ClassCastException.
		extLst = (ExtensionListElement) element;
	}

	/** Gets an element that represents the data labels.
	  @return The data labels element. */
	@Override
	public DataLabels2 getCharStyle()
	{
		return dataLabels;
	}

	/** Gets an element that represents the drop lines.
	  @return The drop lines element. */
	@Override
	public ShapePropertiesContainer getBottomBorder()
	{
		return dropLines;
	}

	/** Gets an element that represents the hi low lines shapes.
	  @return The hi low lines shapes element. */
	@Override
	public ShapePropertiesContainer getFillColor()
	{
		return hiLowLines;
	}

	/** Gets an element that represents the up-down bars.
	  @return The up-down bars element. */
	@Override
	public UpDownBars getParagraphStyle()
	{
		return upDownBars;
	}

	/**
	 * Index of each name equals its case number in the child handler.
	 */
	private static final NameIndex attributeNames = new NameIndex (
	    "ser", "dLbls", "dropLines", "hiLowLines", "upDownBars", "axId", "extLst");

} // class StockChart
