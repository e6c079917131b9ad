/*
 * Keeps an ordered list of cxn children, each read into and written from a Connection2. The
 * reading constructor creates the list and then adds one entry per cxn child in document order.
 * writeElement replays the entries in that same order under the a prefix, inside the caller's
 * element. addConnection appends a new empty entry, and getConnections returns the current entries
 * as an array.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.XmlReader;

import java.util.Iterator;

public class ConnectionList extends OdfElementBase
{
	private ItemList<Connection2> connections;
	private static final NameIndex CONNECTION_TAGS = new NameIndex("cxn");
	
	public ConnectionList(XmlReader reader)
	{
		// The list has to exist before parseChildren runs, because the child handler appends to
		// it.
		initConnections();
		parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader inner)
			{
				switch (ConnectionList.CONNECTION_TAGS.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						Connection2 connection = new Connection2(reader);
						connections.addItem(connection);
						return true;
					}
					default:
					{
						// Children other than cxn return false and are not stored.
						return false;
					}
				}
			}
		});
	}
	
	public ConnectionList()
	{
		initConnections();
	}
	
	private void initConnections()
	{
		connections = new ItemList<Connection2>();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		Iterator<Connection2> iterator = connections.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Connection2 item = iterator.next();
				item.writeElement("a", writer, "cxn");
			}
		}
		finally
		{
			// This runs in finally, so an iterator that is Disposable is released even if writing
			// an item throws.
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	public final Connection2 addConnection()
	{
		Connection2 result = new Connection2();
		connections.addItem(result);
		return result;
	}
	
	public final Connection2[] getConnections()
	{
		return connections.toArray(new Connection2[0]);
	}
}
