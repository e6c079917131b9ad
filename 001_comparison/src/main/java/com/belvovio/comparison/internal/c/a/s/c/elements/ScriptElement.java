/*
 * Models an element with a language attribute and mixed content. Child elements and text are kept
 * in one list in document order, each tagged _AnyElement or _TEXT. The reader constructor walks
 * the nodes itself so it can keep text nodes as well as elements. writeElement replays the list,
 * writing elements with an empty prefix and text as text, so the interleaving is preserved.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.engine.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.engine.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class ScriptElement extends OdfElementBase
{
	private String language;
	private ItemList<NamedObject> content;
	private static final NameIndex attributes = new NameIndex(new String[]
	{
		"script:language",
		"_AnyElement",
		"_TEXT"
	});

	public ScriptElement(XmlReader reader)
	{
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (attributes.indexOfName(name))
				{
					case 0:
						language = value;
						return true;
				}
				return false;
			}
		}
		);
		// An empty element has no content, and reading further would consume nodes that follow it.
		if (reader.isEmpty()) return;
		String elementName = reader.getName();
		boolean childRead = false;
		// after a child element has been parsed the reader already sits on the next node
		while ((childRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.isEqual(reader.getName(), elementName)))
		{
			// Cleared on each pass so the next loop test calls read again, unless this pass parses
			// a child.
			childRead = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default, so every node of type 1 becomes a ChildElement2,
				// whatever its name.
				switch (attributes.indexOfName(reader.getName()))
				{
					default:
						ChildElement2 childElement = new ChildElement2(reader);
						content.addItem(new NamedObject("_AnyElement", childElement));
						childRead = true;
						// Goes straight back to the loop test with childRead set, skipping the
						// text check below.
						continue;
				}
			}
			// Only node types 3, 13 and 14 are kept, as strings; all other nodes are passed over.
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) continue;
			String text = reader.getText();
			content.addItem(new NamedObject("_TEXT", text));
		}
	}

	public ScriptElement()
	{
		initFields();
	}

	private void initFields()
	{
		content = new ItemList<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		writer.writeAttribute("script:language", language);

		{
			Iterator<NamedObject> iterator = content.iterator();
			try
			{
				while (iterator.hasNext())
				{
					NamedObject item = iterator.next();
					switch (attributes.indexOfName(item.getId()))
					{
						// Index 1 is the _AnyElement tag and index 2 the _TEXT tag set during
						// reading; they must match the name table.
						case 1:
							((ChildElement2)item.getValue()).writeElement("", writer, item.getId());
							break;
						case 2:
							writer.writeText((String)item.getValue());
							break;
					}

				}
			}
			finally
			{
				if (TypeChecks.isInstance(iterator, Disposable.class))
					((Disposable)iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
