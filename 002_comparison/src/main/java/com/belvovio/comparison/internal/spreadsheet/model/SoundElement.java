/*
 * Models a sound reference: an xlink href with its type, actuate and show codes, plus a
 * three-state play-full flag. Attributes are read in parseAttributes and every child element is
 * skipped. write always emits the href and adds each other attribute only when it differs from the
 * value set in resetDefaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.odf.core.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlWriter;

public class SoundElement extends FormElementBase {

	/**
	 * Holds the result of parseBoolean; write turns 1 into "true" and every other set value into
	 * "false".
	 */
	private byte playFull;
	private String href;
	private int type;
	private int actuate;
	private int show;
	public abstract static class SoundElementHandler extends ElementBase {}
	public abstract static class SoundElementAdapter extends ElementBase {}
	public static final int SIMPLE_TYPE = XLinkTypeMap.parse("simple");
	/**
	 * Used both for attributes and, in readContent, for child names; the child switch has only a
	 * default, so every child is skipped.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("presentation:play-full", "xlink:href", "xlink:type",
			"xlink:actuate", "xlink:show");

	@Override
	protected void readContent(XmlReader reader) {
        int state = 0;
        String elementName;
        elementName = reader.getName();
    	    parseAttributes(reader);
    	    // A self-closing element has no children to skip.
    	    if (reader.isEmptyElement()) return ;
    		// event type 15 is an end element, 1 a start element
    		while ((state != 0 && !reader.isComplete() || reader.hasMore())
    			&& (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getName(), elementName)))
    		{
    			state = 0;
    			if (reader.getEventType() == 1)
    			{
    				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
    				{
				// Each child is skipped; state 1 stops the next loop test from calling hasMore()
				// while the reader is not complete.
				default:
					reader.skipElement();
					state = 1;
					break;
    				}
    			}
    		}
    	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			// Namespace declarations are passed over.
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 0:
					this.playFull = parseBoolean(reader.getAttributeValue());
					break;
				case 1:
					this.href = reader.getAttributeValue();
					break;
				case 2:
					this.type = XLinkTypeMap.parse(reader.getAttributeValue());
					break;
				case 3:
					// actuate and show use 0 as their default in resetDefaults and write, so a
					// parsed value of 0 is never written back.
					this.actuate = OnRequestAction.parse(reader.getAttributeValue());
					break;
				case 4:
					this.show = ReplaceMode.parse(reader.getAttributeValue());
					break;
			}
		}
		reader.endAttributes();
	}
		
		public SoundElement( XmlReader reader)
		{
			readElement(reader);
		}
		
		public SoundElement()
		{
			init();
		}
	
    @Override
    protected void resetDefaults()
    {
        // -1 marks play-full as unset
        this.playFull  = (byte) -1;
        // type starts as the simple xlink type, so xlink:type is left out unless another type was
        // read.
        this.type = SIMPLE_TYPE;
        this.actuate = 0;
        this.show = 0;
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
    public void write( String namespacePrefix,  XmlWriter writer,  String elementName)
    {
        writer.writeStartElement(namespacePrefix, elementName, null);

        // Example: playFull 1 writes "true", 0 writes "false", and -1 writes no attribute at all.
        if (this.playFull != (byte) -1)
        {
            writer.writeAttribute("presentation:play-full",(this.playFull == 1 ? "true" : "false"));
        }

        // The href is written on every call, with no default check.
        writer.writeAttribute("xlink:href", this.href);
        if (this.type != SIMPLE_TYPE)
        {
            writer.writeAttribute("xlink:type",XLinkTypeMap.format(this.type));
        }

        // Only nonzero codes are written, each through the same lookup that parsed it.
        if (this.actuate != 0)
        {
            writer.writeAttribute("xlink:actuate",OnRequestAction.format(this.actuate));
        }

        if (this.show != 0)
        {
            writer.writeAttribute("xlink:show", ReplaceMode.format(this.show));
        }

        writer.writeEndElement();
    }

	
}
