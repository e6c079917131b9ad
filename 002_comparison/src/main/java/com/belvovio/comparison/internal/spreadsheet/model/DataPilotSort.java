package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlWriter;

/// <summary>
/// Represents DataPilot Sort.
/// </summary>
public class DataPilotSort extends FormElementBase {

    /// <summary>
    /// The sort groups.
    /// </summary>
	private SortGroups sortGroups;

    /// <summary>
    /// Whether styles are bound to content.
    /// </summary>
	private boolean bindStylesToContent;

    /// <summary>
    /// Whether sorting is case sensitive.
    /// </summary>
	private boolean caseSensitive;
	
    /// <summary>
    /// Whether page breaks occur on group change.
    /// </summary>
	private boolean pageBreaksOnGroupChange;
	
    /// <summary>
    /// The subtotal rules.
    /// </summary>
	private com.belvovio.comparison.internal.core.office.spreadsheet.system.collections.ItemList<DataPilotGroup> subtotalRules;
	/// <summary>
	/// The sort groups provider.
	/// </summary>
	private SortGroups.Provider sortProviderA;
	
	/// <summary>
	/// The sort groups member.
	/// </summary>
	private SortGroups.Member sortProviderB;

	/// <summary>
	/// The GroupProvider.
	/// </summary>
	private DataPilotGroup.GroupProvider groupProviderA;
	
	/// <summary>
	/// The GroupMember.
	/// </summary>
	private DataPilotGroup.GroupMember groupProviderB;
	   
    /**
     * Indices 0 and 1 are child element names matched by local name, and 2 to 4 are prefixed
     * attribute names. The case numbers depend on this order.
     */
    private static final NameIndex sortAttributeNames = new NameIndex("sort-groups", "subtotal-rule", "table:bind-styles-to-content", "table:case-sensitive", "table:page-breaks-on-group-change");
    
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
		// from calling read and stepping past it.
		boolean isEmpty = false;
		// node type 15 is the end tag, 1 is a start tag
		while (((isEmpty && !reader.isEof()) || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localname))) {
			isEmpty = false;
			if (reader.getNodeType() == 1) {
				switch (sortAttributeNames.indexOf(reader.getLocalName())) {
					
				// A later sort-groups child replaces an earlier one.
				case 0 /* sort-groups */:
					sortGroups = new SortGroups(reader);
					break;
					
				// Each subtotal-rule child becomes a DataPilotGroup, appended in document order.
				case 1 /* subtotal-rule */: {
					DataPilotGroup subtotalRule = new DataPilotGroup(reader);
					subtotalRules.addItem(subtotalRule);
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
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			switch (sortAttributeNames.indexOf(getAttributeName(reader))) {
			
			case 2 /* table:bind-styles-to-content */:
				bindStylesToContent = ValueConverter.parseBoolean(reader.getValue());
				break;
				
			case 3 /* table:case-sensitive */:
				caseSensitive = ValueConverter.parseBoolean(reader.getValue());
				break;
				
			case 4 /* table:page-breaks-on-group-change */:
				pageBreaksOnGroupChange = ValueConverter.parseBoolean(reader.getValue());
				break;
				
			}
		}
		
		// Moves back from the attributes to the element so readContent can test isEmptyElement on
		// it.
		reader.moveToElement();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DataPilotSort"/> class
	/// </summary>
	/// <param name="reader">The XmlReader to read</param>
	public DataPilotSort(XmlReader reader) {
		this.readElement(reader);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DataPilotSort" /> class
	/// </summary>
	public DataPilotSort() {
		this.init();
	}

    /**
     * bind-styles-to-content defaults to true and page-breaks-on-group-change to false, matching
     * the values write leaves out. caseSensitive is not set here and keeps its field default of
     * false.
     */
    @Override
    protected void resetDefaults() {
    	this.bindStylesToContent = true;
    	this.pageBreaksOnGroupChange = false;
	    this.subtotalRules = new com.belvovio.comparison.internal.core.office.spreadsheet.system.collections.ItemList<DataPilotGroup>();
    }
    
    @Override
    protected void initChildren() {
    	this.sortProviderA = new SortGroups.Provider() { };
    	this.sortProviderB = new SortGroups.Member() { };
    	this.groupProviderA = new DataPilotGroup.GroupProvider() { };
    	this.groupProviderB = new DataPilotGroup.GroupMember() { };
    }
    
    @Override
    protected void initLinks() {
	}

	/**
	 * Flags at their defaults are left out, except case-sensitive, which is always written.
	 * Children come after the attributes, with sort-groups before the subtotal rules, whatever
	 * their order in the input.
	 */
	@Override
	public void write(String name, XmlWriter writer, String localname) {
		writer.writeStartElement(name, localname, null);
	    // Inside this branch the value is always false, so "false" is what gets written.
	    if (!bindStylesToContent) {
		    writer.writeAttributeString("table:bind-styles-to-content", bindStylesToContent ? "true" : "false");
	    }
	    writer.writeAttributeString("table:case-sensitive", caseSensitive ? "true" : "false");
	    if (pageBreaksOnGroupChange) {
		    writer.writeAttributeString("table:page-breaks-on-group-change", pageBreaksOnGroupChange ? "true" : "false");
	    }
		if(sortGroups != null) {
			sortGroups.write("table", writer, "sort-groups");
		}
		for(DataPilotGroup item : subtotalRules) {
			item.write("table", writer, "subtotal-rule");
		}
		writer.writeEndElement();
	}

    public abstract static class SortProvider extends ElementBase {
    }

    public abstract static class SortMember extends ElementBase {
    }

}
