package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Element with axis, ptType, hideLastTrans, st, cnt and step attributes and an
 * optional extLst child; attributes equal to their defaults are not written.
 */
public class AxisSelection extends OdfElementBase
{
	/**
	 * Axis
	 * Default: none
	 */
	private String axis;
	
	/**
	 * Point Type
	 * Default: all
	 */
	private String ptType;
	
	/**
	 * Hide Last Transition
	 * Default: true
	 */
	private String hideLastTrans;
	
	/**
	 * Start Point Index
	 * Default: 1
	 */
	private String st;
	
	/**
	 * Point Count
	 * Default: 0
	 */
	private String cnt;
	
	/**
	 * Step
	 * Default: 1
	 */
	private String step;

	/**
	 * Extension list
	 */
	private ExtensionList4 extLst;
	
	/**
	 * Indexes 0 to 5 are attributes and 6 is the only child element, so an attribute named extLst
	 * is not handled.
	 */
	private final static NameIndex CHILD_NAMES = new NameIndex(
		"axis",
		"ptType",
		"hideLastTrans",
		"st",
		"cnt",
		"step",
		"extLst");
	
	/**
	 * Loads the object from XML representation.
	 * 
	 * @param reader
	 */
	public AxisSelection(final XmlReader reader)
	{
		// Defaults are set first so that absent attributes compare equal to them on write.
		initDefaults();
		
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (CHILD_NAMES.indexOf(name))
				{
				case 0:
					// Values are stored as given, with no validation or normalising.
					axis = value;
					return true;
				case 1:
					ptType = value;
					return true;
				case 2:
					hideLastTrans = value;
					return true;
				case 3:
					st = value;
					return true;
				case 4:
					cnt = value;
					return true;
				case 5:
					step = value;
					return true;
				default:
					return false;
				}
			}
		});
		
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) 
				{
				case 6:
					extLst = new ExtensionList4(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public AxisSelection()
	{
		initDefaults();
	}
	
	/**
	 * Defaults are kept as text, and write compares text. For example, st="1.0" is written back
	 * even though it equals the default 1 as a number.
	 */
	private void initDefaults()
	{
		this.axis = "none";
		this.ptType = "all";
		this.hideLastTrans = "true";
		this.st = "1";
		this.cnt = "0";
		this.step = "1";
	}

	@Override
	public void write(String ns, XmlWriter writer, String name) 
    {
		writer.writeStartElement(ns, name, null);

		// Attributes equal to their default text are omitted, so an explicit default in the input
		// is not written back.
		if (!"none".equals(this.axis))
			writer.writeAttribute("axis", this.axis);
		
		if (!"all".equals(this.ptType))
			writer.writeAttribute("ptType", this.ptType);
		
		if (!"true".equals(this.hideLastTrans))
			writer.writeAttribute("hideLastTrans", this.hideLastTrans);
		
		if (!"1".equals(this.st))
			writer.writeAttribute("st", this.st);
		
		if (!"0".equals(this.cnt))
			writer.writeAttribute("cnt", this.cnt);
		
		if (!"1".equals(this.step))
			writer.writeAttribute("step", this.step);
		
		// extLst is written in the "dgm" namespace regardless of ns.
		if (extLst != null)
			extLst.write("dgm", writer, "extLst");

    	writer.writeEndElement();
    }

	/**
	 * Gets the value of the axis property.
	 * 
	 */
    public final String getAxis() 
    {
        return this.axis;
    }

    /**
	 * Sets the value of the axis property.
	 * 
	 */
    public final void setAxis(String value) 
    {
        this.axis = value;
    }
    
    /**
	 * Gets the value of the ptType property.
	 * 
	 */
    public final String getPtType() 
    {
        return this.ptType;
    }
    
    /**
	 * Gets the value of the hideLastTrans property.
	 * 
	 */
    public final String getHideLastTrans() 
    {
        return this.hideLastTrans;
    }
    
    /**
	 * Gets the value of the st property.
	 * 
	 */
    public final String getSt() 
    {
        return this.st;
    }
    
    /**
	 * Gets the value of the cnt property.
	 * 
	 */
    public final String getCnt() 
    {
        return this.cnt;
    }
    
    /**
	 * Gets the value of the step property.
	 * 
	 */
    public final String getStep() 
    {
        return this.step;
    }
}
