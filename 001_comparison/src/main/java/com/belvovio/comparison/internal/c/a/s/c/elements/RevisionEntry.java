/*
 * Models a revision entry with an optional xml:id, required type and startTime attributes, and a
 * list of action children. The reader constructor fills the list from action elements in document
 * order, and writeElement writes the attributes and then each action under the iact prefix in that
 * same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class RevisionEntry extends ElementBase
{
	private String xmlId;

	private String type;

	private String startTime;

	private ItemList<AnimationAction> actions;

	private static final NameIndex REVISION_ATTRIBUTES =
			new NameIndex("xml:id", "type", "startTime", "action");

	public RevisionEntry(final XmlReader reader)
	{
		// The list must exist before parseChildren runs, because the child handler appends to it.
		initActions();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String attributeValue)
			{
				switch (REVISION_ATTRIBUTES.indexOf(localName))
				{
					case 0:
						RevisionEntry.this.xmlId = attributeValue;
						return true;
					case 1:
						RevisionEntry.this.type = attributeValue;
						return true;
					case 2:
						RevisionEntry.this.startTime = attributeValue;

						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Only elements named action are taken; each becomes an AnimationAction appended
				// to the end of the list.
				switch (REVISION_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 3:
						AnimationAction chartObject = new AnimationAction(reader);
						RevisionEntry.this.actions.addItem(chartObject);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public RevisionEntry()
	{
		initActions();
	}

	private void initActions()
	{
		actions = new ItemList<AnimationAction>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (xmlId != null)
		{
			writer.writeAttribute("xml:id", xmlId);
		}

		// Neither constructor gives type or startTime a value, so these checks hold only for an
		// entry whose input carried both attributes.
		Trace.assertWithMessage(type != null, "Required property \"Type\" is uninitialized.");
		writer.writeAttribute("type", type);

		Trace.assertWithMessage(startTime != null, "Required property \"StartTime\" is uninitialized.");
		writer.writeAttribute("startTime", startTime);

		Iterator chartObjectIterator = actions.iterator();
		try
		{
			while (chartObjectIterator.hasNext())
			{
				AnimationAction chartObject = (AnimationAction)chartObjectIterator.next();
				chartObject.writeElement("iact", writer, "action");
			}
		}
		finally
		{
			// Disposal sits in finally so the iterator is released even when writing an action
			// fails, but only when the iterator implements Disposable.
			if (TypeChecks.isInstance(chartObjectIterator, Disposable.class))
			{
				((Disposable)chartObjectIterator).dispose();
			}

		}

		writer.writeEndElement();
	}
}
