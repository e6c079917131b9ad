/*
 * Keeps a list of entity type codes and writes them back as cx:entityType text elements. Each code
 * is read from an entityType child's text through GeoAddressTypeMap.toCode and turned back into
 * text through GeoAddressTypeMap.toName. The reading constructor first calls the no-argument one,
 * which creates the list the parse handler adds to.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;

import java.util.Iterator;

public final class EntityTypeList extends OdfElementBase
{
	private ItemList<Integer> entityTypes;

	private static final NameIndex attributeNames = new NameIndex("entityType");

	public EntityTypeList(final XmlReader reader)
	{
		// Must run before parsing, because the handler adds to entityTypes and would find it null
		// otherwise.
		this();

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						String value = reader.readText();

						// An empty entityType element adds nothing to the list.
						if (!reader.isEmptyElement())
						{
							// Text pieces are appended as the reader advances until it reports
							// node type 15, so text split across several nodes is joined before it
							// is converted to a code.
							while (reader.getNodeType() != 15)
							{
								reader.advance();
								value = StringUtil.append(value, reader.readText());
							}

							int code = GeoAddressTypeMap.toCode(value);
							entityTypes.addItem(code);
						}

						return true;
				}

				return false;
			}
		});
	}

	public EntityTypeList()
	{
		entityTypes = new ItemList<Integer>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		Iterator localIterator = entityTypes.iterator();
		try
		{
			// Each stored code is written as its own element, so a code added twice is written
			// twice.
			while (localIterator.hasNext())
			{
				int entityType = TypeChecks.cast(localIterator.next(), int.class).intValue();
				writeText("cx", writer, "entityType", GeoAddressTypeMap.toName(entityType), false);
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable, and this happens even
			// when writing throws.
			if (TypeChecks.isInstance(localIterator, Disposable.class))
				((Disposable) localIterator).dispose();
		}

		writer.writeEndElement();
	}

}
