/*
 * Models a group of optional math properties: five MathVal children and one ControlProperties
 * child. Each child is kept in its own field, set by the reading constructor, by a setter or, for
 * ctrlPr, by addCtrlPr. write emits only the fields that are not null, in an order fixed by write
 * rather than by the order the children were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Math properties with show, zeroWid, zeroAsc, zeroDesc, transp and ctrlPr
 * child elements, written in the "m" namespace.
 */
public class MathFormatting extends OdfElementBase
{
	/**
	 * Every child field stays null until it is read or assigned, and null means that child is not
	 * written.
	 */
	private MathVal show;
	private MathVal zeroWid;
	private MathVal zeroAsc;
	private MathVal zeroDesc;
	private MathVal transp;
	private ControlProperties ctrlPr;
	
    private final static NameIndex CHILD_NAMES = new NameIndex(
    		"show",
            "zeroWid",
            "zeroAsc",
            "zeroDesc",
            "transp",
            "ctrlPr");

	/**
	 * Loads the object from XML representation.
	 * 
	 * @param reader
	 */
	public MathFormatting(final XmlReader reader)
	{
	    // A repeated child name replaces the earlier value, so only the last occurrence of each
	    // child is kept.
	    parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) 
				{
				case 0:
					show = new MathVal(reader);
					return true;
					
				case 1:
					zeroWid = new MathVal(reader);
					return true;
	
				case 2:
					zeroAsc = new MathVal(reader);
					return true;
	
				case 3:
					zeroDesc = new MathVal(reader);
					return true;
						
				case 4:
					transp = new MathVal(reader);
					return true;
				
				case 5:
					ctrlPr = new ControlProperties(reader);
					return true;
	
				default:
					return false;
				}
			}
		});
	}

    /**
     * Starts with no children, so write produces an empty element.
     */
    public MathFormatting()
    {
    }

	@Override
	public void write(String ns, XmlWriter writer, String name) 
    {
		// Children follow in the order show, zeroWid, zeroAsc, zeroDesc, transp, ctrlPr, always in
		// the "m" namespace regardless of ns.
		writer.writeStartElement(ns, name, null);
        
		if(show != null)
			show.write("m", writer, "show");
		
		if(zeroWid != null)
			zeroWid.write("m", writer, "zeroWid");
		
		if(zeroAsc != null)
			zeroAsc.write("m", writer, "zeroAsc");
		
		if(zeroDesc != null)
			zeroDesc.write("m", writer, "zeroDesc");
		
		if(transp != null)
			transp.write("m", writer, "transp");
		
		if(ctrlPr != null)
			ctrlPr.write("m", writer, "ctrlPr");

    	writer.writeEndElement();
    }

    /**
     * The setters accept null, which removes that child from the output.
     */
    public final void setShow(MathVal value)
	{
    	this.show = value;
	}

    public final void setZeroWid(MathVal value)
	{
    	this.zeroWid = value;
	}

    public final void setZeroAsc(MathVal value)
	{
    	this.zeroAsc = value;
	}

    public final void setZeroDesc(MathVal value)
	{
    	this.zeroDesc = value;
	}

    public final void setTransp(MathVal value)
	{
    	this.transp = value;
	}
    
    /**
	 * Adds the ctrlPr element; only one can be added.
	 * 
	 */
    public final ControlProperties addCtrlPr() 
    {
    	// Unlike the MathVal setters, this method cannot replace ctrlPr once it is present; a
    	// second call throws.
    	if (ctrlPr != null)
    		throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
    		
    	ctrlPr = new ControlProperties();
        return ctrlPr;
    }

    public final MathVal getShow()
	{
    	return this.show;
	}

    public final MathVal getZeroWid()
	{
    	return this.zeroWid;
	}

    public final MathVal getZeroAsc()
	{
    	return this.zeroAsc;
	}

    public final MathVal getZeroDesc()
	{
    	return this.zeroDesc;
	}

    public final MathVal getTransp()
	{
    	return this.transp;
	}
    
    public final ControlProperties getCtrlPr()
	{
    	return this.ctrlPr;
	}
}
