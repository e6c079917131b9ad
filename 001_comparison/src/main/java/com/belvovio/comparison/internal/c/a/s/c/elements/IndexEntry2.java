/*
 * Reads and writes an index entry: an outline level and a style name attribute, plus an ordered
 * list of child entries of five kinds (chapter, page number, text, span and tab stop). One
 * NameIndex holds both the attribute names (indices 0–1) and the child element names (indices
 * 2–6). Each child is wrapped in a NamedObject tagged with its element name, so writeContent can
 * map the tag back to its index and cast to the class the constructor built. Children are stored
 * and written in input order, and repeats are all kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Index Entry
 */
public class IndexEntry2 extends OdfElementBase
{
	// Attributes
	private int outlineLevel;
	private String styleName;

	// Nodes
	private ItemList<NamedObject> entries;

	/**
	 * Case labels in both handlers and in writeContent depend on these positions, so inserting a
	 * name shifts every later index.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"text:outline-level", // 0
		"text:style-name", // 1
		"index-entry-chapter", // 2
		"index-entry-page-number", // 3
		"index-entry-text", // 4
		"index-entry-span", // 5
		"index-entry-tab-stop"); // 6

	public IndexEntry2(final XmlReader reader)
	{
		this.initFields();

		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						// The level is parsed with NoteSeparatorKinds.parseIndex and written back
						// with formatName, so the two must stay inverse.
						outlineLevel = NoteSeparatorKinds.parseIndex(value);
						return true;

					case 1:
						styleName = value;
						return true;

					default:
						return false;
				}
			}
		});

		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader elementReader)
			{
				// Only indices 2–6 are accepted as children; a child whose name matches index 0 or
				// 1 falls to default and is reported as not handled.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 2:
					{
						final TextDisplayStyle value = new TextDisplayStyle(reader);
						entries.addItem(new NamedObject("index-entry-chapter", value));
						break;
					}

					case 3:
					{
						final TextStyleNameElement value = new TextStyleNameElement(reader);
						entries.addItem(new NamedObject("index-entry-page-number", value));
						break;
					}

					case 4:
					{
						final TextStyleControl value = new TextStyleControl(reader);
						entries.addItem(new NamedObject("index-entry-text", value));
						break;
					}

					case 5:
					{
						final StyledSpan value = new StyledSpan(reader);
						entries.addItem(new NamedObject("index-entry-span", value));
						break;
					}

					case 6:
					{
						final TabStop value = new TabStop(reader);
						entries.addItem(new NamedObject("index-entry-tab-stop", value));
						break;
					}

					default:
						return false;
				}

				return true;
			}
		});
	}

	public IndexEntry2()
	{
		this.initFields();
	}

	private void initFields()
	{
		// outlineLevel is 0 when the attribute is missing, and the list must exist before
		// parseChildren adds to it.
		this.outlineLevel = 0;
		this.entries = new ItemList<NamedObject>();
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// Write attributes
		writer.writeAttributeString("text:outline-level", NoteSeparatorKinds
				.formatName(this.outlineLevel));
		writer.writeAttributeString("text:style-name", this.styleName);

		// Write children
		Iterator<NamedObject> iterator = this.entries.createIterator();
		// The finally block disposes the iterator if it is Disposable, even when writing a child
		// throws.
		try
		{
			while (iterator.hasNext())
			{
				final NamedObject item = iterator.next();
				// The switch has no default, so a tag outside 2–6 would be skipped without output.
				switch (ATTRIBUTE_NAMES.indexOf(item.getId()))
				{
					case 2:
						((TextDisplayStyle) item.getValue()).writeContent(
								"text", writer, item.getId());
						break;
					case 3:
						((TextStyleNameElement) item.getValue()).writeContent("text",
								writer, item.getId());
						break;
					case 4:
						((TextStyleControl) item.getValue()).writeContent("text",
								writer, item.getId());
						break;
					case 5:
						((StyledSpan) item.getValue()).writeContent("text",
								writer, item.getId());
						break;
					case 6:
						((TabStop) item.getValue()).writeContent("text",
								writer, item.getId());
						break;
				}
			}
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
