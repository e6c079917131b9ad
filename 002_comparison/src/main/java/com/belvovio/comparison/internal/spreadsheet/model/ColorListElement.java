/*
 * Models an ordered list of colors plus two int-coded attributes, meth and hueDir. Parsing reads
 * the attributes first. It then keeps each of the six recognised color child tags as a
 * ChildElement that pairs the tag name with its parsed color object, and skips other children.
 * createColor adds an empty color of a named kind and is reachable through colorFactory. Write
 * turns each entry's name back into a keys index to pick the cast before writing it with the a
 * prefix, and writes the two attributes only when they differ from their defaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.runtime.collections.ItemList;
import com.belvovio.comparison.internal.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.common.system.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.common.system.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.common.system.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.XmlWriter;

public class ColorListElement extends FormElementBase
{
	
	
	/**
	 * Defaults compared against in resetDefaults and write, computed once by the same parse
	 * methods used for the attribute values.
	 */
	public static final int spanId = ColorTransformMethod.parse("span");
	public static final int cwId = HueDirection.parse("cw");
	/**
	 * Indices 0 to 5 are the color tags, shared by readContent, write and createColor; 6 and 7 are
	 * attributes, so using them as tag names falls to each switch's default.
	 */
	private static final NameIndex keys = new NameIndex(
			"scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", 
			"meth", "hueDir");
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
	        && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), rootName)))
	    {
	      doRead = false;
	      if (reader.getNodeType() == 1)
	      {
	        switch (keys.indexOf(reader.getLocalName()))
	        {
	        case 0: 
	          ScRgbColor scrgbClr = new ScRgbColor(reader);
	          // Entries keep document order, and several colors of the same kind are all kept.
	          this.colors.addItem(ChildElement.create("scrgbClr", scrgbClr));
	          continue;
	        case 1: 
	          SRgbColor srgbClr = new SRgbColor(reader);
	          this.colors.addItem(ChildElement.create("srgbClr", srgbClr));
	          continue;
	        case 2: 
	          HslColor hslClr = new HslColor(reader);
	          this.colors.addItem(ChildElement.create("hslClr", hslClr));
	          continue;
	        case 3: 
	          SysColor sysClr = new SysColor(reader);
	          this.colors.addItem(ChildElement.create("sysClr", sysClr));
	          continue;
	        case 4: 
	          SchemeColor schemeClr = new SchemeColor(reader);
	          this.colors.addItem(ChildElement.create("schemeClr", schemeClr));
	          continue;
	        case 5: 
	          PresetColor prstClr = new PresetColor(reader);
	          this.colors.addItem(ChildElement.create("prstClr", prstClr));
	          continue;
	        default: 
	          // Unknown children, including meth or hueDir written as tags, are skipped whole.
	          reader.skip();
	          doRead = true;
	          continue;
	        }
	      }
	    }
	  }
	  
	  private void parseAttributes(XmlReader reader)
	  {
	    while (reader.moveToNextAttribute()) {
	      if ("xmlns".equals(reader.getName())) {
	        continue;
	      }
	      switch (keys.indexOf(getAttributeName(reader)))
	      {
	      case 6: 
	        this.meth = ColorTransformMethod.parse(reader.getValue());
	        break;
	      case 7: 
	        this.hueDir = HueDirection.parse(reader.getValue());
	        break;
	      default: 
	      }
	      
	    }
	    // Returns to the element node so the emptiness test and the child reads start from it.
	    reader.moveToElement();
	  }
	// Fields
	private ItemList<ChildElement> colors;

    public ColorListElement(XmlReader reader)
    {
    	readElement(reader);
    }
    public ColorListElement()
    {
    	init();
    }
	
    /**
     * meth and hueDir start at the values write treats as absent, so a document without these
     * attributes is written back without them.
     */
    @Override
    protected void resetDefaults()
    {
        this.meth = spanId;
        this.hueDir = cwId;
        this.colors = new ItemList<ChildElement>();
    }

	public static abstract class Base extends ElementBase
	{
	}
    
	public static abstract class Factory extends ElementBase
	{
	}
	
	@Override
    protected void initChildren()
    {
		// Exposes the private createColor to outside code, reaching it through
		// ColorListElement.this.
		colorFactory = new ChildElement.ActionFactory()
		{
			@Override
            public ChildElement createColor(String name)
            {
				return ColorListElement.this.createColor(name);
            }
		};
    }
		private ChildElement.ActionFactory colorFactory;
	
	@Override
    protected void initLinks()
	{
	}
	
	@Override
    public void write(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// For example, meth parsed from span equals spanId and is dropped, while any other parsed
		// value is formatted back out.
		if (this.meth != spanId)
            writer.writeAttribute("meth", ColorTransformMethod.format(this.meth));
		if (this.hueDir != cwId)
            writer.writeAttribute("hueDir", HueDirection.format(this.hueDir));
		
        for (ChildElement cur: this.colors)
        {
            // The stored tag name selects the cast, so a ChildElement whose name and value kind
            // disagree throws ClassCastException; names outside indices 0 to 5 match no case and
            // produce no output.
            switch (keys.indexOf(cur.getName()))
            {
            case 0:
                ((ScRgbColor)cur.getValue()).write("a", writer, cur.getName());
            	break;
            case 1:
                ((SRgbColor)cur.getValue()).write("a", writer, cur.getName());
            	break;
            case 2:
                ((HslColor)cur.getValue()).write("a", writer, cur.getName());
                break;
            case 3:
                ((SysColor)cur.getValue()).write("a", writer, cur.getName());
                break;
            case 4:
                ((SchemeColor)cur.getValue()).write("a", writer, cur.getName());
                break;
            case 5:
                ((PresetColor)cur.getValue()).write("a", writer, cur.getName());
                break;
        	}
        }
		writer.writeEndElement();
	}
	

	private ChildElement createColor(String name)
	{
		ChildElement result;
        // For example, createColor("hslClr") gives index 2 and appends an empty HslColor; meth
        // gives 6 and, like an unknown name, throws InvalidElementException before the list is
        // touched.
        switch (keys.indexOf(name))
        {
        case 0:
            result = ChildElement.create("scrgbClr", new ScRgbColor());
        	break;
        case 1:
            result = ChildElement.create("srgbClr", new SRgbColor());
            break;
        case 2:
            result = ChildElement.create("hslClr", new HslColor());
        	break;
        case 3:
        	result = ChildElement.create("sysClr", new SysColor());
        	break;
        case 4:
            result = ChildElement.create("schemeClr", new SchemeColor());
        	break;
        case 5:
        	result = ChildElement.create("prstClr", new PresetColor());
            break;
        default:
            throw new InvalidElementException(
            StringUtil.concat("Wrong element: ", name));
        }
        // The new entry goes to the end of the list and is also returned so the caller can fill it
        // in.
        colors.addItem(result);
        return result;
	}

    public int getMeth()
    {
        return meth;
    }

	public ChildElement[] getColors()
	{
		// Returns the entries as an array in list order.
		return this.colors.toArray(new ChildElement[0]);
	}
	
    // Fields
    // ST_ColorTransformMethod
    private int meth;
    // ST_HueDirection
    private int hueDir;
}
