/*
 * Reads and writes one cell's array formula: readContent takes the array attribute into arrayFlag
 * and the element's text into formula, and write emits both back. The reader constructor goes
 * through readElement, while the no-argument constructor only runs init. Attributes are read
 * before the empty-element check, so an empty element returns with its attributes taken but
 * formula left as it was.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.XmlWriter;

/**
 * Defines the Array Formula for a Cell.
 **/
public class ArrayFormula extends FormElementBase {
	/**
	 * Set only from the array attribute; resetDefaults puts it back to false.
	 */
	private boolean arrayFlag;
	private String formula;
	public abstract static class Handler extends ElementBase {
	}
	public abstract static class Factory extends ElementBase {
	}
	private static final NameIndex attributeNames = new NameIndex(
		"array"
	);

	@Override
	protected void readContent(XmlReader reader)
	{
		reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		// the element's text holds the formula
		reader.canAdvance();
		this.formula = reader.getValue();
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
			{
				continue;
			}

			// NameIndex gives "array" index 0; any other attribute name matches no case and is
			// ignored.
			switch (attributeNames.indexOf(getAttributeName(reader)))
			{
				case 0:
					this.arrayFlag = ValueConverter.parseBoolean(reader.getValue());
					break;
			}
		}

		reader.finishAttributes();
	}

	public ArrayFormula(XmlReader reader)
	{
		readElement(reader);
	}

	public ArrayFormula()
	{
		init();
	}

	/**
	 * Set default values.
	 **/
	@Override
	protected void resetDefaults()
	{
		this.arrayFlag = false;
	}

	/**
	 * initialize child objects.
	 **/
	@Override
	protected void initChildren()
	{
	}

	/**
	 * initialize link objects.
	 **/
	@Override
	protected void initLinks()
	{
	}

	/**
	 * Writes this element to the XML writer.
	 **/
	@Override
	public void write(String prefix, XmlWriter writer, String defaultNamespace)
	{
      writer.writeStartElement(prefix, defaultNamespace, null);
      // The attribute is emitted only when arrayFlag is true, so the value written is always "1";
      // a false flag is expressed by leaving the attribute out.
      if (arrayFlag)
      {
			writer.writeAttribute("array",arrayFlag ? "1" : "0");
      }
	// The formula goes out as the element's text after any attribute, then the element is closed.
	writer.writeText(formula);
	writer.writeEndElement();
	}
}
