package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/// <summary>
/// Specifies a list of tab stops.
/// </summary>
public class TabStopList2 extends OdfElementBase
{
	// List of tab stops.
	private ItemList<FormulaValue> tabStops;
	// Help on keys of collection.
	private static final NameIndex tabStopKeys = new NameIndex("tav");
	/// <summary>
	/// Reads the tab stop list from the XmlReader.
	/// </summary>
	public TabStopList2(XmlReader reader)
	{
		// Initialization.
		this.initialize();
		// Parse children.
		parseChildren(reader, new ElementHandler() {@Override public boolean handleElement(XmlReader element) { switch (tabStopKeys.indexOf(reader.getLocalName()))
		{
			// Each tav child is appended in document order. Duplicates are kept.
			case 0:
			{
				FormulaValue tabStop = new FormulaValue(reader);
				tabStops.addItem(tabStop);
				return true;
			}
			default:
				return false;
		}}});
	}

	/// <summary>
	/// Initializes a new instance of the TabStopList2 class.
	/// </summary>
	public TabStopList2()
	{
		// Initialization.
		this.initialize();
	}

	/// <summary>
	/// Initialization.
	/// </summary>
	private void initialize()
	{
		// The list starts empty. Writing an empty list emits the element with no children.
		this.tabStops = new ItemList<FormulaValue>();
	}

	/// <summary>
	/// Writes the tab stop list to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		// Iterates through items.
		Iterator<FormulaValue> iterator = this.tabStops.iterator();
		// finally disposes a Disposable iterator even if writing a tab stop throws.
		try
		{
			while (iterator.hasNext())
			{
				FormulaValue tabStop = iterator.next();
				tabStop.writeElement("p", writer, "tav");
			}
		}
		finally
		{
			// Releases the iterator if it holds resources.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Adds a new tab stop.
	/// </summary>
	/// <returns>
	/// Returns the added tab stop.
	/// </returns>
	public final FormulaValue addTabStop()
	{
		FormulaValue tabStop = new FormulaValue();
		this.tabStops.addItem(tabStop);
		// The returned stop is the instance held in the list, so later changes to it appear in the
		// output.
		return tabStop;
	}

	/// <summary>
	/// Gets a list of settings for tab stops.
	/// </summary>
	public final FormulaValue[] getTabStops()
	{
		// Stops are added only through addTabStop or by reading. This class offers no removal.
		return this.tabStops.toArray(new FormulaValue[] { });
	}

}
