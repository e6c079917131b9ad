package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlWriter;

//<summary>
/// Represents Table range limits element
//</summary>
public class TableRangeLimits extends FormElementBase {
	
	/// <summary>
	/// The column
	/// </summary>
	private int columns;
	
	/// <summary>
	/// The row
	/// </summary>
	private int rows;
	
	/// <summary>
	/// The table
	/// </summary>
	private int tables;
	
	/// <summary>
	/// The start column
	/// </summary>
	private int startColumn;
	
	/// <summary>
	/// The start row
	/// </summary>
	private int startRow;

	/// <summary>
	/// The start table.
	/// </summary>
	private int startTable;
	
	/// <summary>
	/// The end column
	/// </summary>
	private int endColumn;
	
	/// <summary>
	/// The end row
	/// </summary>
	private int endRow;

	/// <summary>
	/// The end table.
	/// </summary>
	private int endTable;
	
	/**
	 * Case numbers in parseAttributes are positions in this list. Child elements are looked up
	 * here too, but the only branch for them is default, so all child content is skipped.
	 */
	private static final NameIndex rangeAttributeNames = new NameIndex(
			"table:column", "table:row", "table:table", "table:start-column", "table:start-row", "table:start-table", "table:end-column", "table:end-row", "table:end-table");

	/// <summary>
	/// Reads data element from XmlReader
	/// </summary>
	/// <param name="reader">XmlReader to read</param>
	@Override
	protected void readContent(com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader reader) {
		String localname = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		// After reader.skip the reader already sits on the next node, so this flag keeps the loop
		// from calling read and passing over that node.
		boolean isEmpty = false;
		// node type 15 is the end tag, 1 is a start tag
		while (((isEmpty && !reader.isEof()) || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localname))) {
			isEmpty = false;
			if (reader.getNodeType() == 1) {
				switch (rangeAttributeNames.indexOf(reader.getLocalName())) {
				default:
					reader.skip();
					isEmpty = true;
					break;
				}
			}
		}
	}

	private void parseAttributes(com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			// Attributes not in the list fall through and are ignored. A repeated attribute keeps
			// its last parsed value.
			switch (rangeAttributeNames.indexOf(getAttributeName(reader))) {
			
			case 0 /* table:column */:
				columns = ValueConverter.parseInt(reader.getValue());
				break;
				
			case 1 /* table:row */:
				rows = ValueConverter.parseInt(reader.getValue());
				break;

			case 2 /* table:table */:
				tables = ValueConverter.parseInt(reader.getValue());
				break;
				
			case 3 /* table:start-column */:
				startColumn = ValueConverter.parseInt(reader.getValue());
				break;
				
			case 4 /* table:start-row */:
				startRow = ValueConverter.parseInt(reader.getValue());
				break;

			case 5 /* table:start-table */:
				startTable = ValueConverter.parseInt(reader.getValue());
				break;

			case 6 /* table:end-column */:
				endColumn = ValueConverter.parseInt(reader.getValue());
				break;
				
			case 7 /* table:end-row */:
				endRow = ValueConverter.parseInt(reader.getValue());
				break;

			case 8 /* table:end-table */:
				endTable = ValueConverter.parseInt(reader.getValue());
				break;
				
			}
		}
		
		// Moves back from the attributes to the element so readContent can test isEmptyElement on
		// it.
		reader.moveToElement();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="TableRangeLimits"/> class
	/// </summary>
	/// <param name="reader">The XmlReader to read</param>
	public TableRangeLimits(XmlReader reader) {
		this.readElement(reader);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="TableRangeLimits" /> class
	/// </summary>
	public TableRangeLimits() {
		this.init();
	}

    /**
     * Every limit starts at zero, which is also the value write treats as absent.
     */
    @Override
    protected void resetDefaults() {
    	this.columns = 0;
    	this.rows = 0;
    	this.tables = 0;
    	this.startColumn = 0;
    	this.startRow = 0;
    	this.startTable = 0;
    	this.endColumn = 0;
    	this.endRow = 0;
    	this.endTable = 0;
    }
    
    @Override
    protected void initChildren() {
    }
    
    @Override
    protected void initLinks() {
	}
	
	/**
	 * Zero-valued limits are left out, so a zero read from the input is not written back. For
	 * example, start-row="0" and end-row="5" come out as only table:end-row="5". Attributes are
	 * written in list order, not in input order.
	 */
	@Override
	public void write(String name, XmlWriter writer, String localname) {
		writer.writeStartElement(name, localname, null);
	    if (columns != 0) {
		    writer.writeAttributeString("table:column", ValueConverter.formatInt(columns));
	    }
	    if (rows != 0) {
		    writer.writeAttributeString("table:row", ValueConverter.formatInt(rows));
	    }
	    if (tables!= 0) {
		    writer.writeAttributeString("table:table", ValueConverter.formatInt(tables));
	    }
	    if (startColumn != 0) {
		    writer.writeAttributeString("table:start-column", ValueConverter.formatInt(startColumn));
	    }
	    if (startRow != 0) {
		    writer.writeAttributeString("table:start-row", ValueConverter.formatInt(startRow));
	    }
	    if (startTable != 0) {
		    writer.writeAttributeString("table:start-table", ValueConverter.formatInt(startTable));
	    }
	    if (endColumn != 0) {
		    writer.writeAttributeString("table:end-column", ValueConverter.formatInt(endColumn));
	    }
	    if (endRow != 0) {
		    writer.writeAttributeString("table:end-row", ValueConverter.formatInt(endRow));
	    }
	    if (endTable != 0) {
		    writer.writeAttributeString("table:end-table", ValueConverter.formatInt(endTable));
	    }
		writer.writeEndElement();
	}
}
