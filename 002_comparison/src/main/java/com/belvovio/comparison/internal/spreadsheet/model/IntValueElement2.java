/*
 * Keeps one integer taken from a val attribute and writes it back as an element whose only content
 * is that attribute. Any child elements met while reading are skipped, because the key table names
 * no child tag. The value -1 stands for no value.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.common.system.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.common.system.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.XmlWriter;

public class IntValueElement2 extends FormElementBase
	{
		public static abstract class Base extends ElementBase
		{
		}
		
		public static abstract class Factory extends ElementBase
		{
		}
		
		// Fields
		private int value;

    @Override
    protected void resetDefaults()
    {
        this.value = -1;
    }
    
    @Override
    protected void initChildren()
    {
    }
    
    @Override
    protected void initLinks()
    {
    }
    
    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (this.value != -1)
        {
        	writer.writeAttribute("val", ValueConverter.formatInt(this.value));
        }
        writer.writeEndElement();
    }
		/**
		 * The single key makes index 0 the val attribute; child tags never reach a case.
		 */
		private static final NameIndex keys = new NameIndex(
				"val"
				);
    @Override
    protected void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
        parseAttributes(reader);
		if (reader.isEmptyElement())
			return;
		boolean doRead = false;
		// a skipped child already moved the reader, so no further read is needed then
		while ((doRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 /*EndElement*/ || !StringUtil.areEqual(reader.getLocalName(), rootName)))
		{
			doRead = false;
			if (reader.getNodeType() == 1 /*Element*/)
			{
				// Every child element falls to default and is skipped together with its content.
				switch (keys.indexOf(reader.getLocalName()))
				{
				default:
					reader.skip();
					doRead = true;
					continue;
				}
			}
		}
	}
    private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getName())) continue;
			switch (keys.indexOf(getAttributeName(reader)))
			{
			case 0:
				// Read with ValueConverter.parseInt, matching formatInt on the way out.
				this.value = ValueConverter.parseInt(reader.getValue());
				break;
			default:
				continue;
			}
		}

		// Puts the reader back on the element node so the emptiness check in readContent works.
		reader.moveToElement();
	}
	  public IntValueElement2(XmlReader reader)
	  {
		  readElement(reader);
	  }
	  /**
	   * Creates an instance without a reader, starting from init.
	   */
	  public IntValueElement2()
	  {
		  init();
	  }
	}
