/*
 * Reads and writes a DrawingML shape lock element: eleven boolean lock flags as attributes and an
 * optional extLst child. The reading constructor clears every flag through initFields, sets those
 * present from attributes through XmlValueConverter.toBoolean, then parses an extLst child if one
 * exists. writeElement declares the DrawingML namespace when the writer does not already map it to
 * prefix a, writes only the flags that are true, then the extension list. Getters and setters give
 * direct access to each flag, so a caller can also build the element without a reader.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlValueConverter;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ShapeLocks2 extends OdfElementBase
{
	/**
	 * Null when no extLst child was read or set; writeElement then writes no extension list.
	 */
	private ExtensionList4 extLst;
    private boolean noGroup;
    private boolean noSelect;
    private boolean noRotation;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    private boolean noTextEdit;

    public ShapeLocks2(final XmlReader reader)
	{
		initFields();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				// Indexes 0 to 10 are the lock attributes, in the same order as the fields; index
				// 11 is a child element name and only matters in the child handler.
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						ShapeLocks2.this.noGroup = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 1:
						ShapeLocks2.this.noSelect = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 2:
						ShapeLocks2.this.noRotation = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 3:
						ShapeLocks2.this.noChangeAspect = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 4:
						ShapeLocks2.this.noMove = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 5:
						ShapeLocks2.this.noResize = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 6:
						ShapeLocks2.this.noEditPoints = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 7:
						ShapeLocks2.this.noAdjustHandles = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 8:
						ShapeLocks2.this.noChangeArrowheads = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 9:
						ShapeLocks2.this.noChangeShapeType = XmlValueConverter.toBoolean(attrValue);
						return true;
					case 10:
						ShapeLocks2.this.noTextEdit = XmlValueConverter.toBoolean(attrValue);
						return true;
				}
				
				return false;
			}
		});
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Only extLst is claimed; a second extLst child would replace the first, and any
				// other child returns false.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 11:
						ShapeLocks2.this.extLst = new ExtensionList4(reader);
						return true;
				}
				
				return false;
			}
		});
	}

    /**
     * Builds an element with every flag false and no extension list, for callers that fill it
     * through the setters.
     */
    public ShapeLocks2()
    {
        initFields();
    }
    
    private void initFields()
    {
        // All flags start false, matching an absent attribute, which is why writeElement can leave
        // false flags out.
        this.noGroup = false;
        this.noSelect = false;
        this.noRotation = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
        this.noTextEdit = false;
    }

    @Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
    {
    	// lookupPrefix reports which prefix the writer has bound to the DrawingML namespace; if it
    	// is not a, the start element is given the namespace URI, otherwise null is passed and no
    	// namespace is added.
    	if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
    	{
    		writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
    	}
    	else
    	{
    		writer.writeStartElement(prefix, localName, null);
    	}
        // Each flag is written only when true, so the conditional inside always yields "1"; a
        // false flag is left out rather than written as "0".
        if (this.noGroup) { writer.writeAttributeString("noGrp", (this.noGroup) ? "1" : "0"); }
        if (this.noSelect) { writer.writeAttributeString("noSelect", (this.noSelect) ? "1" : "0"); }
        if (this.noRotation) { writer.writeAttributeString("noRot", (this.noRotation) ? "1" : "0"); }
        if (this.noChangeAspect) { writer.writeAttributeString("noChangeAspect", (this.noChangeAspect) ? "1" : "0"); }
        if (this.noMove) { writer.writeAttributeString("noMove", (this.noMove) ? "1" : "0"); }
        if (this.noResize) { writer.writeAttributeString("noResize", (this.noResize) ? "1" : "0"); }
        if (this.noEditPoints) { writer.writeAttributeString("noEditPoints", (this.noEditPoints) ? "1" : "0"); }
        if (this.noAdjustHandles) { writer.writeAttributeString("noAdjustHandles", (this.noAdjustHandles) ? "1" : "0"); }
        if (this.noChangeArrowheads) { writer.writeAttributeString("noChangeArrowheads", (this.noChangeArrowheads) ? "1" : "0"); }
        if (this.noChangeShapeType) { writer.writeAttributeString("noChangeShapeType", (this.noChangeShapeType) ? "1" : "0"); }
        if (this.noTextEdit) { writer.writeAttributeString("noTextEdit", (this.noTextEdit) ? "1" : "0"); }
        // The extension list always uses prefix a, whatever prefix this element was written with.
        if (this.extLst != null) { this.extLst.writeElement("a", writer, "extLst"); }
        writer.writeEndElement();
    }

	/**
	 * Takes the general ChildContainerElement type but casts to ExtensionList4, so any other
	 * subtype throws ClassCastException; null passes the cast and clears the list.
	 */
	public final void setExtLst(ChildContainerElement extLst)
	{
		this.extLst = (ExtensionList4)extLst;
	}
	
	/**
	 * Each getter returns the stored flag; a true value means writeElement will emit the matching
	 * attribute as "1".
	 */
	public final boolean getNoGroup()
	{
		return this.noGroup;
	}
	
	public final void setNoGroup(boolean value)
	{
		this.noGroup = value;
	}
	
	public final boolean getNoSelect()
	{
		return this.noSelect;
	}
	
	public final void setNoSelect(boolean value)
	{
		this.noSelect = value;
	}
	
	public final boolean getNoRotation()
	{
		return this.noRotation;
	}
	
	public final void setNoRotation(boolean value)
	{
		this.noRotation = value;
	}
	
	public final boolean getNoChangeAspect()
	{
		return this.noChangeAspect;
	}
	
	public final void setNoChangeAspect(boolean value)
	{
		this.noChangeAspect = value;
	}
	
	public final boolean getNoMove()
	{
		return this.noMove;
	}
	
	public final void setNoMove(boolean value)
	{
		this.noMove = value;
	}
	
	public final boolean getNoResize()
	{
		return this.noResize;
	}
	
	public final void setNoResize(boolean value)
	{
		this.noResize = value;
	}
	
	public final boolean getNoEditPoints()
	{
		return this.noEditPoints;
	}
	
	public final void setNoEditPoints(boolean value)
	{
		this.noEditPoints = value;
	}
	
	public final boolean getNoAdjustHandles()
	{
		return this.noAdjustHandles;
	}
	
	public final void setNoAdjustHandles(boolean value)
	{
		this.noAdjustHandles = value;
	}
	
	public final boolean getNoChangeArrowheads()
	{
		return this.noChangeArrowheads;
	}
	
	public final void setNoChangeArrowheads(boolean value)
	{
		this.noChangeArrowheads = value;
	}
	
	public final boolean getNoChangeShapeType()
	{
		return this.noChangeShapeType;
	}
	
	public final void setNoChangeShapeType(boolean value)
	{
		this.noChangeShapeType = value;
	}
	
	public final boolean getNoTextEdit()
	{
		return this.noTextEdit;
	}
	
	public final void setNoTextEdit(boolean value)
	{
		this.noTextEdit = value;
	}

	/**
	 * Returns the stored ExtensionList4 under its general type, or null when none is held.
	 */
	public final ChildContainerElement getExtLst()
	{
		return this.extLst;
	}
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
		"noGrp",
        "noSelect",
        "noRot",
        "noChangeAspect",
        "noMove",
        "noResize",
        "noEditPoints",
        "noAdjustHandles",
        "noChangeArrowheads",
        "noChangeShapeType",
        "noTextEdit",
        "extLst"
    );
}
