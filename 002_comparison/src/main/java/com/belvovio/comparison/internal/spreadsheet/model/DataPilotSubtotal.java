package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.base.xml.XmlWriter;

/// <summary>
/// Represents DataPilot Subtotal.
/// </summary>
public class DataPilotSubtotal extends FormElementBase {
	
    /// <summary>
    /// The field number.
    /// </summary>
	private long fieldNumber;

    /// <summary>
    /// The function.
    /// </summary>
	private String function;
	
    
    /**
     * Case numbers in parseAttributes are positions in this list. Child elements are looked up
     * here too, but all of them are skipped.
     */
    private static final NameIndex subtotalAttributeNames = new NameIndex("table:field-number", "table:function");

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
		// from calling read and passing over it.
		boolean isEmpty = false;
		// node type 15 is the end tag, 1 is a start tag
		while (((isEmpty && !reader.isEof()) || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localname))) {
			isEmpty = false;
			if (reader.getNodeType() == 1) {
				switch (subtotalAttributeNames.indexOf(reader.getLocalName())) {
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
			switch (subtotalAttributeNames.indexOf(getAttributeName(reader))) {
			
			case 0 /* table:field-number */:
				// The text is parsed as a number and then turned into a long by BitOps.toLong.
				fieldNumber = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
				break;
				
			case 1 /* table:function */:
				function = reader.getValue();
				break;
				
			}
		}
		
		reader.moveToElement();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DataPilotSubtotal"/> class
	/// </summary>
	/// <param name="reader">The XmlReader to read</param>
	public DataPilotSubtotal(XmlReader reader) {
		this.readElement(reader);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="DataPilotSubtotal" /> class
	/// </summary>
	public DataPilotSubtotal() {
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
	 * Both attributes are always written. fieldNumber comes out as 0 if it was never read.
	 */
	@Override
	public void write(String name, XmlWriter writer, String localname) {
		writer.writeStartElement(name, localname, null);
	    writer.writeAttributeString("table:field-number", ValueConverter.formatLong(fieldNumber));
	    writer.writeAttributeString("table:function", function);
		writer.writeEndElement();
	}

    /**
     * Empty abstract bases; DataPilotGroup creates anonymous instances of them in initChildren.
     */
    public abstract static class SubtotalProvider extends ElementBase {
    }

    public abstract static class SubtotalMember extends ElementBase {
    }
}
