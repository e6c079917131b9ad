/*
 * Reads and writes an element whose content is three attributes: a type handled by
 * TableStyleElement's parse and format methods, and two unsigned 32-bit numbers, size and dxfId.
 * Any child elements are skipped. write always emits type but leaves out size and dxfId while they
 * still equal the values set in resetDefaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlWriter;

public class FormatRule extends FormElementBase {

	private int type;
	private long size;
	private long dxfId;

	private static final NameIndex attributeNames = new NameIndex("type", "size", "dxfId");

	@Override
	protected void readContent(XmlReader reader) {

		final String tagName = reader.getLocalName();

		// read attributes
		this.readAttributes(reader);

		if (reader.isEmptyElement()) {
			return; // Handle a self-closing element.
		}

		boolean readElements = false;
		// After skip() the reader is left on the next node, so the flag makes the next pass
		// examine that node instead of calling read() and stepping past it. The loop ends at the
		// end tag whose local name matches tagName.
		while ((readElements && !reader.isEof()) || reader.read()) {
			readElements = false;
			// node type 1: element
			if (reader.getNodeType() == 1) {
				// No case is defined here, so every child element, whatever its name, goes to the
				// default branch and is skipped.
				switch (attributeNames.indexOf(reader.getLocalName())) {
				default:

					reader.skip();
					readElements = true;
					break;
				}
			} else {

				// node type 15: end element
				if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), tagName)) {
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		// read attributes
		while (reader.moveToNextAttribute()) {
			// Namespace declarations arrive as attributes but are not part of this element's data.
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			switch (attributeNames.indexOf(getAttributeName(reader))) {
			case 0:
				this.type = TableStyleElement.parseValue(reader.getValue());
				continue;
			case 1:
				this.size = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
				continue;
			case 2:
				this.dxfId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
				continue;
			default:
				continue;
			}
		}

		// move back to the element
		reader.moveToElement();
	}

	public FormatRule(XmlReader reader) {
		super();
		this.readElement(reader);
	}

	public FormatRule() {
		super();
		this.init();
	}

	@Override
	protected void resetDefaults() {
		this.type = 0;
		this.size = 1;
		// size starts at 1 and dxfId at 4294967295, and write compares against these same values,
		// so an element read without those attributes is written back without them. For example,
		// size="1" reads as 1 and is dropped on output, while size="3" is kept.
		this.dxfId = 4294967295L;
	}

	@Override
	protected void initChildren() {
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("type", TableStyleElement.formatValue(this.type));

		if (BitOps.convert(Long.valueOf(this.size), 10) != BitOps.convert(Long.valueOf(1L), 10)) {
			writer.writeAttribute("size", ValueConverter.fromUInt32(size));
		}

		if (BitOps.convert(Long.valueOf(this.dxfId), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
			writer.writeAttribute("dxfId", ValueConverter.fromUInt32(dxfId));
		}

		writer.writeEndElement();
	}

	/**
	 * Element provider base.
	 */
	public static abstract class Provider extends ElementBase {

	}

	/**
	 * Element handler base.
	 */
	public static abstract class Handler extends ElementBase {

	}
}
