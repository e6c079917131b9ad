/*
 * Reads and writes a set-style animation element whose data lives entirely in attributes: target,
 * attribute name, value and SMIL timing. parseAttributes fills the fields by their position in
 * ATTRIBUTE_NAMES, and child elements are skipped. write emits the fields again, leaving out those
 * still at their default, and getters expose each field.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.thirdparty.office.odf.base.util.NameIndex;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.StringUtil;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.xml.XmlWriter;

public class AnimationSetElement extends FormElementBase
{
	private String targetElement;
	private String subItem;
	private String attributeName;
	private String to;
	private String begin;
	private String end;
	private String dur;
	private String repeatDur;
	private String repeatCount;
	private int restart;
	private int restartDefault;
	private int fill;
	private int fillDefault;
	private double accelerate;
	private double decelerate;
	private boolean autoReverse;
	/**
	 * Like restart and fill, accumulate and additive hold the int code of their parse helper, with
	 * 0 meaning absent.
	 */
	private int accumulate;
	private int additive;

	/**
	 * These parsed keywords are used by resetDefaults, and by write to leave the restart
	 * attributes out when unchanged.
	 */
	public static final int DEFAULT_RESTART = TextSourceProvider.parse("default");
	public static final int DEFAULT_RESTART_DEFAULT = RestartDefaultValue.parse("inherit");

	/**
	 * Positions match the cases in parseAttributes; for example "smil:fill" is 11 and goes through
	 * FillValue.parse, and "smil:additive" is 17.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:to", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:accumulate", "smil:additive" );

	@Override
	protected void readContent( XmlReader reader )
	{
	    String startName = reader.getName();
	    parseAttributes(reader);
	    if (reader.isEmptyElement())
	        return;
    
	    // Read child nodes until the end node (type 15) of the start element
	    boolean isReadNode = false;
	    // After skipNode the reader already stands on the next node, so read() is skipped for that
	    // pass. The loop ends at the end node named like the start element.
	    while ((isReadNode && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.isSameName(reader.getName(), startName)))
	    {
	        isReadNode = false;
	        if (reader.getNodeType() == 1)
	        {
	            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
	            {
	            // Every child element is skipped whole, so this element keeps nothing beyond its
	            // attributes.
	            default:
	                reader.skipNode();
	                isReadNode = true;
	                continue;
	            }
	        }
	    }
	}

	private void parseAttributes(XmlReader reader)
	{
	    while (reader.moveToNextAttribute())
	    {
	        // The bare xmlns declaration is not looked up.
	        if ("xmlns".equals(reader.getAttributeQName()))
	            continue;

	        // Names not in the index match no case and are dropped.
	        switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
	        {
				case 0 :
					targetElement = reader.getAttributeValue();
					break;

				case 1 :
					subItem = reader.getAttributeValue();
					break;

				case 2 :
					attributeName = reader.getAttributeValue();
					break;

				case 3 :
					to = reader.getAttributeValue();
					break;

				case 4 :
					begin = reader.getAttributeValue();
					break;

				case 5 :
					end = reader.getAttributeValue();
					break;

				case 6 :
					dur = reader.getAttributeValue();
					break;

				case 7 :
					repeatDur = reader.getAttributeValue();
					break;

				case 8 :
					repeatCount = reader.getAttributeValue();
					break;

				case 9 :
					restart = TextSourceProvider.parse(reader.getAttributeValue());
					break;

				case 10 :
					restartDefault = RestartDefaultValue.parse(reader.getAttributeValue());
					break;

				case 11 :
					fill = FillValue.parse(reader.getAttributeValue());
					break;

				case 12 :
					fillDefault = FillDefaultValue.parse(reader.getAttributeValue());
					break;

				case 13 :
					// A value that parses to 0 equals the default and is not written back.
					accelerate = parseDouble(reader.getAttributeValue());
					break;

				case 14 :
					decelerate = parseDouble(reader.getAttributeValue());
					break;

				case 15 :
					autoReverse = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;

				case 16 :
					accumulate = AccumulateValue.parse(reader.getAttributeValue());
					break;

				case 17 :
					additive = AdditiveValue.parse(reader.getAttributeValue());
					break;
			}
		}
		// Ends the attribute walk before readContent checks isEmptyElement.
		reader.finishAttributes();
    }

    public AnimationSetElement( XmlReader reader )
    {
        readElement(reader);
    }

	public AnimationSetElement()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// String fields are not reset here; only the coded, numeric and boolean fields get their
		// absent values.
		restart = DEFAULT_RESTART;
		restartDefault = DEFAULT_RESTART_DEFAULT;
		fill = 0;
		fillDefault = 0;
		accelerate = 0 ;
		decelerate = 0;
		autoReverse = false;
		accumulate = 0;
		additive = 0;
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
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);

		if(targetElement != null)
			writer.writeAttribute("smil:targetElement", targetElement);
 		if(subItem != null)
			writer.writeAttribute("anim:sub-item", subItem);
		
		// smil:attributeName is the only attribute written without a null check, so it is passed
		// to the writer even when it was never read.
		writer.writeAttribute("smil:attributeName", attributeName);
		
		if(to != null)
			writer.writeAttribute("smil:to", to);
		if(begin != null)
			writer.writeAttribute("smil:begin", begin);
		if(end != null)
			writer.writeAttribute("smil:end", end);
		if(dur != null)
			writer.writeAttribute("smil:dur", dur);
		if(repeatDur != null)
			writer.writeAttribute("smil:repeatDur", repeatDur);
		if(repeatCount != null)
			writer.writeAttribute("smil:repeatCount", repeatCount);
		if(restart != DEFAULT_RESTART)
			writer.writeAttribute("smil:restart", TextSourceProvider.format(restart));
		if(restartDefault != DEFAULT_RESTART_DEFAULT)
			writer.writeAttribute("smil:restartDefault", RestartDefaultValue.format(restartDefault));
		if(fill != 0)	 
			writer.writeAttribute("smil:fill", FillValue.format(fill));
		if(fillDefault != 0)	
			writer.writeAttribute("smil:fillDefault", FillDefaultValue.format(fillDefault));
		if(accelerate != 0)
			writer.writeAttribute("smil:accelerate", ValueConverter.formatDouble(accelerate));
		if(decelerate != 0)
			writer.writeAttribute("smil:decelerate", ValueConverter.formatDouble(decelerate));
		// The branch runs only when autoReverse is true, so "false" is never written.
		if(autoReverse)
			writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");
		// accumulate and additive are written only for a non-zero code, matching the 0 set in
		// resetDefaults.
		if(accumulate != 0)  
			writer.writeAttribute("smil:accumulate", AccumulateValue.format(accumulate));
		if(additive != 0) 
			writer.writeAttribute("smil:additive", AdditiveValue.format(additive));

		writer.writeEndElement();
	}

	public String getTargetElement()
	{
		return targetElement;
	}

	public String getSubItem()
	{
		return subItem;
	}

	public String getAttributeName()
	{
		return attributeName;
	}

	public String getTo()
	{
		return to;
	}

	public String getBegin()
	{
		return begin;
	}

	public String getEnd()
	{
		return end;
	}

	public String getDur()
	{
		return dur;
	}

	public String getRepeatDur()
	{
		return repeatDur;
	}

	public String getRepeatCount()
	{
		return repeatCount;
	}

	/**
	 * Returns the TextSourceProvider code, which is DEFAULT_RESTART when the attribute was absent.
	 */
	public int getRestart()
	{
		return restart;
	}

	public int getRestartDefault()
	{
		return restartDefault;
	}

	public int getFill()
	{
		return fill;
	}

	public int getFillDefault()
	{
		return fillDefault;
	}

	public double getAccelerate()
	{
		return accelerate;
	}

	public double getDecelerate()
	{
		return decelerate;
	}

	public boolean isAutoReverse()
	{
		return autoReverse;
	}

	public int getAccumulate()
	{
		return accumulate;
	}

	public int getAdditive()
	{
		return additive;
	}
}
