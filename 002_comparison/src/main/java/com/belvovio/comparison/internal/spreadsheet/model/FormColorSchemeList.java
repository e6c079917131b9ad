/*
 * Holds an ordered list of color schemes read from repeated extraClrScheme child elements and
 * writes them back in the same order under the "a" prefix. resetDefaults creates the list, and
 * readContent appends one ColorScheme for each matching child. The factory returned by
 * getItemFactory lets other code append a fresh, empty scheme through createItem. getItemArray
 * returns the current contents as an array.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.system.collections.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlWriter;

import java.util.Iterator;

public class FormColorSchemeList extends FormElementBase
{
	/**
	 * This list must exist before readContent or createItem runs, because both add to it.
	 * resetDefaults is where it is created.
	 */
	private ItemList<ColorScheme> items;
	public ColorScheme.ColorSchemeItemFactory getItemFactory()
	{
		return itemFactory;
	}
	private ColorScheme.ColorSchemeItemFactory itemFactory;
	private ColorScheme.ColorSchemeItemBase itemListener;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "extraClrScheme" });

	@Override
	protected void readContent(XmlReader r)
	{
		String startName = r.getLocalName();
		readAttributes(r);
		// A self-closing list element leaves the list empty.
		if (r.isEmptyElement()) return;

		// After a skipped element the reader already stands on the next node, so no further read is needed.
		boolean needsRead = false;
		while ((needsRead && !r.isEndTag()) || r.hasNext())
		{
			// Node type 15 is an end element, 1 a start element.
			if (r.getNodeType() == 15 && StringUtil.isSameName(r.getLocalName(), startName))
				break;
			needsRead = false;
			if (r.getNodeType() == 1)
			{
				// Children are matched by local name. Anything other than extraClrScheme is
				// skipped together with its contents.
				switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName()))
				{
					case 0:
					{
						ColorScheme newItem = new ColorScheme(r);
						// Repeated schemes are all kept, in document order.
						items.addItem(newItem);
						break;
					}
					default:
					{
						r.skipElement();
						needsRead = true;
						break;
					}
				}
			}
		}
	}

	// This element's attributes are not read.
	private void readAttributes(XmlReader r)
	{
	}

	public FormColorSchemeList(XmlReader r)
	{
		super();
		readElement(r);
	}

	public FormColorSchemeList()
	{
		super();
		init();
	}

	@Override
	protected void resetDefaults()
	{
		items =  new ItemList<ColorScheme>();
	}

	@Override
	protected void initChildren()
	{
		// create() both builds the scheme and registers it, so the caller gets back an element
		// that is already in the list and can edit it in place.
		itemFactory = new ColorScheme.ColorSchemeItemFactory()
		{
			@Override
			public ColorScheme create()
			{
				return createItem();
			}
		};
		itemListener = new ColorScheme.ColorSchemeItemBase()
		{
		};
	}

	@Override
	protected void initLinks()
	{
		
	}

	

	@Override
	public void write(String ns, XmlWriter w, String elementName)
	{
		w.writeStartElement(ns, elementName, null);
		// Each scheme writes its own element, so the output order is the list order.
		Iterator i0 = items.iterator();
		while (i0.hasNext())
		{
			final ColorScheme itm = (ColorScheme)i0.next();
			itm.write("a", w, "extraClrScheme");
		}
		w.writeEndElement();
	}

	/**
	 * Starts from an empty ColorScheme and adds it to the list before returning it, so it is
	 * included in the next write.
	 */
	private ColorScheme createItem()
	{
		ColorScheme item = new ColorScheme();
		items.addItem(item);
		return item;
	}

	/**
	 * The array's length equals the number of items, and an empty list gives a zero-length array.
	 */
	public ColorScheme[] getItemArray()
	{
		return items.toArray(new ColorScheme[0]);
	}

	// ==========================================================================
	// region Child Classes
	// ==========================================================================

	public static abstract class ColorSchemeFactory extends ElementBase
	{
		/**
		 * Subclasses supply the FormColorSchemeList they belong to.
		 */
		public abstract FormColorSchemeList getScheme();
	}

	public static abstract class ColorSchemeBase extends ElementBase
	{
	}

	// endregion
}
