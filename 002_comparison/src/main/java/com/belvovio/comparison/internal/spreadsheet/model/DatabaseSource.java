package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlWriter;

/// <summary>
/// Represents Database source element
/// </summary>
public class DatabaseSource extends FormElementBase {
	
	/// <summary>
	/// The database name.
	/// </summary>
	private String tableName;
	
	/// <summary>
	/// The source name.
	/// </summary>
	private String sourceName;
	
	/// <summary>
	/// The object name.
	/// </summary>
	private String objectName;
	
	/// <summary>
	/// The user name in database
	/// </summary>
	private String userName;
	
	/// <summary>
	/// The password in database
	/// </summary>
	private String password;

	/**
	 * Case numbers in parseAttributes are positions in this list. Children are looked up here too,
	 * but only the default branch exists, so all child content is skipped.
	 */
	private static final NameIndex sourceAttributeNames = new NameIndex(
			"table:name", "table:source-name", "table:object-name", "table:user-name", "table:password");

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
				switch (sourceAttributeNames.indexOf(reader.getLocalName())) {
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
			// Attributes not in the list are ignored. A repeated attribute keeps its last value.
			switch (sourceAttributeNames.indexOf(getAttributeName(reader))) {
			
			case 0 /* table:name */:
				tableName = reader.getValue();
				break;
				
			case 1 /* table:source-name */:
				sourceName = reader.getValue();
				break;
				
			case 2 /* table:object-name */:
				objectName = reader.getValue();
				break;
				
			case 3 /* table:user-name */:
				userName = reader.getValue();
				break;
				
			case 4 /* table:password */:
				password = reader.getValue();
				break;
				
			}
		}
		
		reader.moveToElement();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DatabaseSource"/> class
	/// </summary>
	/// <param name="reader">The XmlReader to read</param>
	public DatabaseSource(XmlReader reader) {
		this.readElement(reader);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DatabaseSource" /> class
	/// </summary>
	public DatabaseSource() {
		this.init();
	}

    @Override
    protected void resetDefaults() {
    }
    
    @Override
    protected void initChildren() {
    }
    
    @Override
    protected void initLinks() {
	}
	
	/**
	 * Name, source name and object name are always written, even if they were never read. User
	 * name and password are written only when set, so an element read without them is written back
	 * without them.
	 */
	@Override
	public void write(String name, XmlWriter writer, String localname) {
		writer.writeStartElement(name, localname, null);
		writer.writeAttributeString("table:name", tableName);
		writer.writeAttributeString("table:source-name", sourceName);
		writer.writeAttributeString("table:object-name", objectName);
		if(userName != null) {
		    writer.writeAttributeString("table:user-name", userName);
		}
		if(password != null) {
		    writer.writeAttributeString("table:password", password);
		}
		writer.writeEndElement();
	}
}
