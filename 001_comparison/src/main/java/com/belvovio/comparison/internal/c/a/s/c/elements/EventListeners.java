/*
 * Collects the script and presentation event-listener children of one element, in document order,
 * into a list of NamedObjects whose id is the prefixed element name, and writes them back. The
 * reader constructor walks the children itself instead of using parseChildren, and skips any other
 * element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.lib.vendor.core.collections.generic.ItemList;

import java.util.Iterator;

public class EventListeners extends OdfElementBase
{
	private ItemList<NamedObject> eventListeners;

	public EventListeners(XmlReader reader)
	{
		this.initListeners();
		// An empty element has no children and no end tag, so the list stays empty.
		if (reader.isEmptyElement())
		{
			return;
		}

		String elementName = reader.getLocalName();
		boolean skipped = false;
		// node type 15 is an end element, 1 a start element
		while ((skipped && !reader.isEnd() || reader.hasNextChild()) && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getLocalName(), elementName)))
		{
			skipped = false;
			if (reader.getEventType() == 1)
			{
				// The lookup joins prefix and local name, so a listener written under any other
				// prefix is skipped.
				switch (ATTRIBUTE_NAMES.indexOf(StringUtil.concat3(reader.getPrefix(), ":", reader.getLocalName())))
				{

				case 0:
					// The listener constructor reads its element from the reader before the loop
					// condition is tested again.
					ScriptHyperlink scriptHyperlink = new ScriptHyperlink(reader);
					this.eventListeners.addItem(new NamedObject(StringUtil.concat("script:", "event-listener"), scriptHyperlink));
					continue;

				case 1:
					PresentationEvent presentationEvent = new PresentationEvent(reader);
					this.eventListeners.addItem(new NamedObject(StringUtil.concat("presentation:", "event-listener"), presentationEvent));
					continue;

				default:
					reader.skipElement();
					skipped = true;
					continue;
				}
			}
		}
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"script:event-listener",
		"presentation:event-listener");

	public EventListeners()
	{
		this.initListeners();
	}

	private void initListeners()
	{
		this.eventListeners = new ItemList<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		Iterator<NamedObject> iterator = this.eventListeners.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject object = iterator.next();
				// Ids outside the index match no case and are not written; each listener is
				// written with a fixed prefix and local name.
				switch (ATTRIBUTE_NAMES.indexOf(object.getId()))
				{

				case 0:
					((ScriptHyperlink) object.getValue()).writeElement("script", writer, "event-listener");
					continue;

				case 1:
					((PresentationEvent) object.getValue()).writeElement("presentation", writer, "event-listener");
					continue;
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
