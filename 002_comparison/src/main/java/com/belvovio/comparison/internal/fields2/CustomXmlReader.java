/*
 * Reads a custom-XML wrapper element as a table row. The row's properties start as a deep copy of
 * the table's properties, and the row is pushed as the current node. Each child element is sent by
 * its local name to a specialised reader, and the node is closed once the children run out.
 * Unrecognised wrapper children are descended into recursively, so nested elements reach the same
 * dispatch.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.util.StringSwitchMap;

final class CustomXmlReader
{
	/**
	 * Each entry's position is the case label used in readCustomXmlChild, so reordering entries
	 * changes which reader handles a name.
	 */
	private final static StringSwitchMap rangeNames = new StringSwitchMap(
	/*  0 */"",
	/*  1 */"",
	/*  2 */"",
	/*  3 */"annotation",
	/*  4 */"permStart",
	/*  5 */"permEnd"
	);

    static void readCustomXml(ReaderContext context, RowProperties currentTableProperties) throws Exception
	{	
		// Deep-copied so that row-level children alter only this row and not the table's
		// properties.
		RowProperties currentRowProperties = (RowProperties)currentTableProperties.deepCopy();

		TableRow currentRow = new TableRow(context.getDocument(), currentRowProperties);
		context.pushNode(currentRow);

		XmlReader reader = context.getReader();
		String elementName = reader.getLocalName();

		while (reader.readNextChild(elementName))
            readCustomXmlChild(context, currentRowProperties);

		context.closeNode(6);

		if (!context.getLoadOptions().isTextOnly())
		{
			ContextWriter.completeRow(currentRow, context.tableContext);
			currentRow.updateHeaderRow();
		}
	}

    private static void readCustomXmlChild(ReaderContext context, RowProperties currentRowProperties) throws Exception
	{
		XmlReader reader = context.getReader();
		// When custom XML is blocked, every child only raises a warning and is not passed to any
		// reader.
		if (context.isCustomXmlBlocked())
		{
			context.warn(1, 14, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
			return;
		}

		String elementName = reader.getLocalName();
		switch (rangeNames.getIndex(elementName))
		{
			case 0: BookmarkReader.read(currentRowProperties, context); break;
            case 1: TableRowPropsReader.read(currentRowProperties, context); break;
            case 2: TableCellParser.parse(context); break;
            case 3: ObjectReader.readAnnotation(context); break;
            case 4: BorderWriter.readPermStart(context); break;
            case 5: BorderWriter.readPermEnd(context); break;

			default:
			{
				// unknown wrapper elements are read through to their children
				elementName = reader.getLocalName();
                while ( reader.readNextChild(elementName))
					CustomXmlReader.readCustomXmlChild(context,currentRowProperties);
				break;
			}
		}
	}

}
