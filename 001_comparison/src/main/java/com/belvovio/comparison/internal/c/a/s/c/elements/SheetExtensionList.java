/*
 * Reads and writes a SpreadsheetML element that holds a list of "c" children
 * (FormattingAttributes) and an optional extLst (ExtensionList3). The list holds only one kind of
 * child, so items are stored directly without NamedObject tags. writeContent ignores the prefix
 * argument and always writes prefix "ssml" with the SpreadsheetML main namespace. It writes all
 * "c" children in input order and then the extension list last, whatever its position in the
 * input.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class SheetExtensionList extends OdfElementBase
{

	private ItemList<FormattingAttributes> children;
	private ExtensionList3 extensionList;

	private static final NameIndex CHILD_NAMES = new NameIndex(
                "c", "extLst"); 

	public SheetExtensionList(final XmlReader reader)
	{
		this.initFields();

		this.parseChildren(reader, new ElementHandler()
		{
			@Override
            public boolean handleElement(XmlReader elementReader)
			{
				// Each "c" is appended, so repeats are all kept, while a second extLst replaces
				// the first.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							final FormattingAttributes value = new FormattingAttributes(
                                    reader);
							children.addItem(value);
							break;
						}

					case 1:
						{
							extensionList = new ExtensionList3(reader);
							break;
						}

					default:
						return false;
				}
				return true;
			}
		});
	}

	public SheetExtensionList()
	{
		this.initFields();
	}

	private void initFields()
	{
		// Only the list is initialized; extensionList stays null until an extLst is read.
		this.children = new ItemList<FormattingAttributes>();
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		// The prefix passed in is never used here; the element is always bound to "ssml" and this
		// namespace URI.
		writer.writeStartElement("ssml", name, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

		// Write children
		final Iterator<FormattingAttributes> iterator = this.children.createIterator();
		try
		{
			while (iterator.hasNext())
			{
				final FormattingAttributes item = iterator.next();
				// Each child's element name is fixed to "c" because the list stores no tag.
				item.writeContent("ssml", writer, "c");
			}
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		
		// extLst is written only when one was read, and always after all "c" children.
		if(extensionList != null)
		{
			extensionList.writeContent("ssml", writer, "extLst");
		}

		writer.writeEndElement();
	}
}
