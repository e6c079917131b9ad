/*
 * Holds a database range's name, SQL statement and parse flag, taken from XML attributes or left
 * at defaults, and writes them back as one element. The reading constructor sets defaults first
 * and then lets parseAttributes hand each attribute to the handler. It finally skips any child
 * elements, so nested content is not kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.XmlReader;

public class DatabaseRangeElement extends OdfElementBase
{
	public DatabaseRangeElement(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// The index comes from attributeNames, so the case numbers must stay in the same
				// order as that list. An unrecognised name returns false and is left to
				// parseAttributes.
				switch(attributeNames.indexOf(name))
				{
					case 0: // database-name
						DatabaseRangeElement.this.databaseName = value;
						return true;
					case 1: // sql-statement
						DatabaseRangeElement.this.sqlStatement = value;
						return true;
					case 2: // parse-sql-statement
						DatabaseRangeElement.this.parseSqlStatement = ValueConverter.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren(reader);
	}

	public DatabaseRangeElement()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		parseSqlStatement = false;
	}

	private String databaseName;
	private String sqlStatement;
	private boolean parseSqlStatement;
	
	private static final NameIndex attributeNames = new NameIndex("table:database-name", "table:sql-statement", "table:parse-sql-statement");

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("table:database-name", this.databaseName);
		writer.writeAttribute("table:sql-statement", this.sqlStatement);
		// The flag defaults to false and is written only when true, so a written attribute always
		// reads "true".
		if (this.parseSqlStatement != false) writer.writeAttribute("table:parse-sql-statement", this.parseSqlStatement ? "true" : "false");
		writer.writeEndElement();
	}
}
