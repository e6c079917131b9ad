/*
 * Reads and writes a tracked table change: attributes for the kind of change, position, count,
 * target table, id, acceptance state and rejecting change, plus a change-info child and optional
 * dependencies and deletions children. Both constructors apply the same defaults and create an
 * empty change-info, so changeInfo is never null when writeElement runs. The reader constructor
 * then overwrites fields from whatever attributes and children are present. On writing, count,
 * table and acceptance state are left out when they equal their defaults, while type, position, id
 * and change-info are always written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TrackedTableChange extends ElementBase
{
	private int type;

	private int position;

	private long count;

	private int table;

	private String id;

	private int acceptanceState;

	private String rejectingChangeId;

	private CoreProperties2 changeInfo;

	private Dependencies dependencies;

	private DeletionList deletions;

	/**
	 * Resolved once when the class loads; it is both the default the constructors set and the
	 * value that writeElement leaves out.
	 */
	public static final int DEFAULT_ACCEPTANCE_STATE = RevisionStatus.fromName("pending");

	private static final NameIndex TABLE_ATTRIBUTES =
			new NameIndex("table:type", "table:position", "table:count", "table:table", "table:id", "table:acceptance-state", "table:rejecting-change-id", "change-info", "dependencies", "deletions");

	public TrackedTableChange(final XmlReader reader)
	{
		initDefaults();
		// Set before parsing so that input without a change-info child still has one to write.
		changeInfo = new CoreProperties2();

		parseAttributes(reader, new ElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String attributeValue)
			{
				switch (TABLE_ATTRIBUTES.indexOf(localName))
				{
					case 0:
						TrackedTableChange.this.type = TableDirectionNames.parseDirection(attributeValue);

						return true;
					case 1:
						TrackedTableChange.this.position = XmlConvert.parseInt(attributeValue);
						return true;
					case 2:
						// count is a long, which leaves room for values above the signed int
						// range.
						TrackedTableChange.this.count = ElementBase.parseUnsignedLong(attributeValue);
						return true;
					case 3:
						TrackedTableChange.this.table = XmlConvert.parseInt(attributeValue);
						return true;
					case 4:
						TrackedTableChange.this.id = attributeValue;
						return true;
					case 5:
						TrackedTableChange.this.acceptanceState = RevisionStatus.fromName(attributeValue);

						return true;
					case 6:
						TrackedTableChange.this.rejectingChangeId = attributeValue;
						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Any of the three children may appear; a repeated child replaces the earlier
				// object, and the cases break so they share one return true.
				switch (TABLE_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 7:
						TrackedTableChange.this.changeInfo = new CoreProperties2(reader);

						break;
					case 8:
						TrackedTableChange.this.dependencies = new Dependencies(reader);

						break;
					case 9:
						TrackedTableChange.this.deletions = new DeletionList(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public TrackedTableChange()
	{
		initDefaults();
		changeInfo = new CoreProperties2();
	}

	private void initDefaults()
	{
		type = 0;
		count = 1L;
		table = 0;
		acceptanceState = DEFAULT_ACCEPTANCE_STATE;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("table:type", TableDirectionNames.formatDirection(type));

		writer.writeAttribute("table:position", XmlConvert.formatInt(position));
		// the count is an unsigned 32-bit value; 1 is the default and is not written
		if ((0xFFFFFFFFL & count) != 1L)
		{
			writer.writeAttribute("table:count", XmlConvert.formatLong(count));
		}

		if (table != 0)
		{
			writer.writeAttribute("table:table", XmlConvert.formatInt(table));
		}

		writer.writeAttribute("table:id", id);
		if (acceptanceState != DEFAULT_ACCEPTANCE_STATE)
		{
			writer.writeAttribute("table:acceptance-state", RevisionStatus.toName(acceptanceState));
		}

		if (rejectingChangeId != null)
		{
			writer.writeAttribute("table:rejecting-change-id", rejectingChangeId);
		}

		changeInfo.writeElement("office", writer, "change-info");
		if (dependencies != null)
		{
			dependencies.writeElement("table", writer, "dependencies");
		}

		if (deletions != null)
		{
			deletions.writeElement("table", writer, "deletions");
		}

		writer.writeEndElement();
	}
}
