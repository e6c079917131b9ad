package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlWriter;

/// <summary>
/// Represents Table filter element
/// </summary>
public class TableFilter extends FormElementBase {
	
	/// <summary>
	/// The cell range address
	/// </summary>
	private String cellRangeAddress;
	
	/// <summary>
	/// The table:filter child element
	/// </summary>
	private FilterCondition filter;

	/// <summary>
	/// The filter condition provider.
	/// </summary>
	private FilterCondition.Provider filterProviderA;
	
	/// <summary>
	/// The filter condition member.
	/// </summary>
	private FilterCondition.Member filterProviderB;

	/**
	 * Case numbers in both switches are positions in this list. Child elements are looked up by
	 * local name (0), attributes by prefixed name (1), so reordering the names breaks both
	 * lookups.
	 */
	private static final NameIndex filterAttributeNames = new NameIndex(
			"filter", "table:cell-range-address");

	/**
	 * Reads the attributes first, then child elements until the end tag with this element's local
	 * name. Only a filter child is kept, and a later one replaces an earlier one.
	 */
	@Override
	protected void readContent(com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader reader) {
		String localname = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		// After reader.skip the reader already sits on the next node, so this flag makes the next
		// loop test use that node instead of calling read and stepping past it.
		boolean isEmpty = false;
		// node type 15 is the end tag, 1 is a start tag
		while (((isEmpty && !reader.isEof()) || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localname))) {
			isEmpty = false;
			if (reader.getNodeType() == 1) {
				switch (filterAttributeNames.indexOf(reader.getLocalName())) {
				
				case 0 /* filter */:
					filter = new FilterCondition(reader);
					break;
					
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
			switch (filterAttributeNames.indexOf(getAttributeName(reader))) {
			
			case 1/* table:cell-range-address */:
				cellRangeAddress = reader.getValue();
				break;
				
			}
		}
		
		// Returns from the last attribute to the element itself, so isEmptyElement and read in
		// readContent start from the element.
		reader.moveToElement();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="TableFilter"/> class
	/// </summary>
	/// <param name="reader">The XmlReader to read</param>
	public TableFilter(XmlReader reader) {
		this.readElement(reader);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="TableFilter"/> class
	/// </summary>
	public TableFilter() {
		this.init();
	}
	
    @Override
    protected void resetDefaults() {
    }
    
    @Override
    protected void initChildren() {
    	this.filterProviderA = new FilterCondition.Provider() {};
    	this.filterProviderB = new FilterCondition.Member() {  };
   }
	    @Override
	    protected void initLinks() {
   }

	@Override
	public void write(String name, XmlWriter writer, String localname) {
		writer.writeStartElement(name, localname, null);
		writer.writeAttributeString("table:cell-range-address", cellRangeAddress);
		if (filter != null) {
			filter.write("table", writer, "filter");
		}
		writer.writeEndElement();
	}	
	
}
