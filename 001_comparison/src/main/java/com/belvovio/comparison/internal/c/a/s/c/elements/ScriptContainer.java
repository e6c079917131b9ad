/*
 * Models an office scripts container: any number of script children kept in order, plus at most
 * one event-listeners child, both read through parseChildren. writeElement emits every script as
 * office:script first and then the event listeners. The output order is therefore fixed, whatever
 * order the input used.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.core.shared.platform.system.xml.XmlReader;

import java.util.Iterator;

public class ScriptContainer extends OdfElementBase
{
	private ItemList<ScriptElement> scripts;
	private EventListeners eventListeners;

	public ScriptContainer(final XmlReader reader)
	{
		this.initDefaults();
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Names other than script and event-listeners return false, leaving those elements
				// to parseChildren's own handling. A second event-listeners child replaces the
				// first one.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						ScriptElement script = new ScriptElement(reader);
						ScriptContainer.this.scripts.addItem(script);
						break;
					case 1:
						ScriptContainer.this.eventListeners = new EventListeners(reader);
						break;
					default:
						return false;
				}

				return true;
			}

		});
	}

	public ScriptContainer()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.scripts = new ItemList();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		Iterator iterator = this.scripts.getIterator();

		try
		{
			while (iterator.hasNext())
			{
				ScriptElement item = (ScriptElement) iterator.next();
				// Each script is written with the fixed office prefix and the name script, not
				// with the prefix passed to this method.
				item.writeElement("office", writer, "script");
			}
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}

		}

		if (this.eventListeners != null)
		{
			this.eventListeners.writeElement("office", writer, "event-listeners");
		}

		writer.writeEndElement();
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("script", "event-listeners");
}
