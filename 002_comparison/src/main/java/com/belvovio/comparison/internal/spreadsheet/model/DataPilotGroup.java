/*
 * Reads and writes a grouping element that holds one group-by field number attribute and any
 * number of subtotal-field children, each parsed into a DataPilotSubtotal. The reader-based
 * constructor drives readContent, which parses attributes first and then walks child nodes until
 * the matching end tag, skipping unknown children. The no-argument constructor goes through init
 * instead. write emits the attribute and then every collected subtotal in the order they were
 * read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlWriter;

/// <summary>
/// Represents DataPilot Group.
/// </summary>
public class DataPilotGroup extends FormElementBase {

    /// <summary>
    /// The group-by field number.
    /// </summary>
	private long groupByFieldNumber;

    /// <summary>
    /// The subtotal fields.
    /// </summary>
	private com.belvovio.comparison.internal.core.office.spreadsheet.system.collections.ItemList<DataPilotSubtotal> subtotalFields;

	/// <summary>
	/// The subtotal provider.
	/// </summary>
	private DataPilotSubtotal.SubtotalProvider subtotalProviderA;
	
	/// <summary>
	/// The subtotal member.
	/// </summary>
	private DataPilotSubtotal.SubtotalMember subtotalProviderB;
	   
    /**
     * One index serves both child names and attribute names: index 0 is matched against child
     * local names, and index 1 against qualified attribute names.
     */
    private static final NameIndex groupAttributeNames = new NameIndex("subtotal-field", "table:group-by-field-number");
    

	/// <summary>
	/// Reads data element from XmlReader
	/// </summary>
	/// <param name="reader">XmlReader to read</param>
	@Override
	protected void readContent(com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader reader) {
		String localname = reader.getLocalName();
		// Attributes are read before the empty check so that a self-closing element still yields
		// its field number.
		parseAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		// This is set after skip(), which leaves the reader on a node it has already read. The
		// next loop test then uses that node instead of calling read() again, unless the reader is
		// at end of file.
		boolean isEmpty = false;
		// node type 15 is the end tag, 1 is a start tag
		while (((isEmpty && !reader.isEof()) || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localname))) {
			isEmpty = false;
			if (reader.getNodeType() == 1) {
				switch (groupAttributeNames.indexOf(reader.getLocalName())) {
					
				case 0 /* subtotal-field */: {
					// The child constructor consumes the whole subtotal-field element from the
					// reader.
					DataPilotSubtotal subtotalField = new DataPilotSubtotal(reader);
					subtotalFields.addItem(subtotalField);
					break;
				}
					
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
			// Namespace declarations are not data attributes.
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			switch (groupAttributeNames.indexOf(getAttributeName(reader))) {
			
			case 1 /* table:group-by-field-number */:
				// There is no case for index 0, so an attribute named subtotal-field is ignored.
				groupByFieldNumber = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
				break;
				
			}
		}
		
		// Returns from the last attribute to the element so that readContent's isEmptyElement and
		// read calls act on the element itself.
		reader.moveToElement();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DataPilotGroup"/> class
	/// </summary>
	/// <param name="reader">The XmlReader to read</param>
	public DataPilotGroup(XmlReader reader) {
		this.readElement(reader);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DataPilotGroup" /> class
	/// </summary>
	public DataPilotGroup() {
		this.init();
	}

    @Override
    protected void resetDefaults() {
	    // readContent and write both use this list without a null check.
	    this.subtotalFields = new com.belvovio.comparison.internal.core.office.spreadsheet.system.collections.ItemList<DataPilotSubtotal>();
    }
    
    @Override
    protected void initChildren() {
    	this.subtotalProviderA = new DataPilotSubtotal.SubtotalProvider() { };
    	this.subtotalProviderB = new DataPilotSubtotal.SubtotalMember() { };
    }
    
    @Override
    protected void initLinks() {
	}
	
	@Override
	public void write(String name, XmlWriter writer, String localname) {
		writer.writeStartElement(name, localname, null);
	    // Always written, so a group read without this attribute writes 0.
	    writer.writeAttributeString("table:group-by-field-number", ValueConverter.formatLong(groupByFieldNumber));
		for(DataPilotSubtotal item : subtotalFields) {
			// Uses the same local name that readContent matches, so written output reads back into
			// this list.
			item.write("table", writer, "subtotal-field");
		}
		writer.writeEndElement();
	}
	
    public abstract static class GroupProvider extends ElementBase {
    }

    public abstract static class GroupMember extends ElementBase {
    }
}
