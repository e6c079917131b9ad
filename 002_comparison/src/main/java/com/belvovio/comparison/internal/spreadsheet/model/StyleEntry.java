/*
 * Models a style entry made of four references (line, fill, effect, font), an optional line width
 * scale held as a double, optional shape, default run, text body and extension children, and an
 * optional mods attribute. readContent fills the fields from child tags in any order, with each
 * child parsing itself from the reader. Write emits them in one fixed order under the cs prefix.
 * initChildren builds factory and setter objects that carry an id string and route to the private
 * add and set methods, which keep a single instance of spPr, defRPr and extLst.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.common.system.DoubleUtil;
import com.belvovio.comparison.internal.spreadsheet.common.system.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.common.system.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.common.system.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.XmlWriter;

public class StyleEntry extends FormElementBase
{
	public static abstract class Base extends ElementBase
	{
	}
	public static abstract class Factory extends ElementBase
	{
	}
	
	// Fields
	private String modifiers;
	private StyleRef lnRef;
    private double lineWidthScale;

    private StyleRef fillRef;
    private StyleRef effectRef;
    private FontRef fontRef;
    // CT_ShapeProperties.
    private ShapeProperties2 spPr;
    private RunProperties defRPr;
    private TextBodyProperties bodyPr;
    private ExtensionList3 extLst;

    /**
     * Indices 0 to 8 are child tags and 9 is the mods attribute; the switches depend on this
     * order.
     */
    private static final NameIndex keys = new NameIndex(
    		"lnRef", "lineWidthScale", "fillRef", "effectRef", "fontRef", "spPr", "defRPr",
    		"bodyPr", "extLst", "mods");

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
                switch (keys.indexOf(reader.getLocalName()))
                {
                case 0:
                    // A repeated child tag replaces the earlier object, unlike the add methods,
                    // which throw on a second instance.
                    this.lnRef = new StyleRef(reader);
                    continue;
                case 1:
                    // The scale is element text, not an attribute: read moves onto the text node,
                    // and the next loop read reaches the lineWidthScale end tag, whose name
                    // differs from the root, so the loop carries on.
                    reader.read();
                    this.lineWidthScale = parseDouble(reader.getValue());
                    continue;
                case 2:
                    this.fillRef = new StyleRef(reader);
                    continue;
                case 3:
                    this.effectRef = new StyleRef(reader);
                    continue;
                case 4:
                    this.fontRef = new FontRef(reader);
                    continue;
                case 5:
                    this.spPr = new ShapeProperties2(reader);
                    continue;
                case 6:
                    this.defRPr = new RunProperties(reader);
                    continue;
                case 7:
                    this.bodyPr = new TextBodyProperties(reader);
                    continue;
                case 8:
                    this.extLst = new ExtensionList3(reader);
                    continue;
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
            // Only mods is kept; a child tag name used as an attribute maps to an index below 9
            // and is ignored.
            switch (keys.indexOf(getAttributeName(reader)))
            {
            case 9:
                this.modifiers = reader.getValue();
                continue;
            default:
                continue;
            }
        }
        // Returns the reader to the element node before readContent checks for an empty element.
        reader.moveToElement();
    }

    public StyleEntry(XmlReader reader)
    {
        readElement(reader);
    }

    public StyleEntry()
    {
        init();
    }

/**
 * Factory and setter objects built by initChildren, each identified by its getDelegateId string.
 */
private ShapeProperties2.ShapePropertiesFactory spPrFactory;
private ShapeProperties2.ShapePropertiesSetter spPrSetter;
private RunProperties.RunPropertiesProvider defRPrFactory;
private RunProperties.RunPropertiesVisitor defRPrSetter;
private TextBodyProperties.ElementFactoryProvider bodyPrFactory;
private TextBodyProperties.ElementFactory bodyPrSetter;
private EffectContainer.EffectContainerFactory extLstFactory;
private EffectContainer.EffectContainerBase extLstSetter;
    @Override
    protected void resetDefaults()
    {
        // NaN marks the scale as absent, and write tests it with DoubleUtil.isNaN because NaN
        // never equals itself.
        this.lineWidthScale = Double.NaN;
    }
	
    @Override
    protected void initChildren()
    {
    	// create goes through addSpPr, so a second create throws; set goes through setSpPr and
    	// replaces without a check.
    	spPrFactory = new ShapeProperties2.ShapePropertiesFactory()
    	{
    		@Override
			public String getDelegateId()
    		{
    			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.AddSpPrInternal()";
    		}
    		@Override
			public ShapeProperties2 create()
    		{
    			return StyleEntry.this.addSpPr();
    		}
    	};
    	spPrSetter = new ShapeProperties2.ShapePropertiesSetter()
    	{
    		@Override
			public String getDelegateId()
    		{
    			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
    		}
    		@Override
			public void set(ShapeProperties2 obj)
    		{
    			StyleEntry.this.setSpPr(obj);
    		}
    	};
    	defRPrFactory = new RunProperties.RunPropertiesProvider()
    	{
    		@Override
			public String getDelegateId()
    		{
    			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.AddDefRPrInternal()";
    		}
    		@Override
			public RunProperties create()
    		{
    			return StyleEntry.this.addDefRPr();
    		}
    	};
    	defRPrSetter = new RunProperties.RunPropertiesVisitor()
    	{
    		@Override
			public String getDelegateId()
    		{
    			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.SetDefRPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData)";
    		}
    		@Override
			public void set(RunProperties obj)
    		{
    			StyleEntry.this.setDefRPr(obj);
    		}
    	};
    	// These two only supply an id string; no create or set is given for bodyPr here.
    	bodyPrFactory = new TextBodyProperties.ElementFactoryProvider()
    	{
    		@Override
			public String getDelegateId()
    		{
    			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.AddBodyPrInternal()";
    		}
    	};
    	bodyPrSetter = new TextBodyProperties.ElementFactory()
    	{
    		@Override
			public String getDelegateId()
    		{
    			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.SetBodyPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData)";
    		}
    	};
    	extLstFactory = new EffectContainer.EffectContainerFactory()
    	{
    		@Override
			public String getDelegateId()
    		{
    			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.AddExtLstInternal()";
    		}
    		@Override
			public EffectContainer create()
    		{
    			return StyleEntry.this.addExtLst();
    		}
    	};
    	// copyFrom stores the object through setExtLst, which casts it to ExtensionList3, so
    	// another EffectContainer kind throws ClassCastException.
    	extLstSetter = new EffectContainer.EffectContainerBase()
    	{
    		@Override
			public String getDelegateId()
    		{
    			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
    		}
    		@Override
			public void copyFrom(EffectContainer obj)
    		{
    			StyleEntry.this.setExtLst(obj);
    		}
    	};
    }
	
	@Override
    protected void initLinks()
	{
        // Write uses these four without null checks, so they must be non-null before write; this
        // supplies empty ones.
        this.lnRef = new StyleRef();
        this.fillRef = new StyleRef();
        this.effectRef = new StyleRef();
	    this.fontRef = new FontRef();
	}
	
	@Override
    public void write(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// mods has no default, so null means absent, while an empty string is still written.
		if (this.modifiers != null)
		{
            writer.writeAttribute("mods", this.modifiers);
		}
		// The output order is fixed whatever order the children were read in: lnRef,
		// lineWidthScale, fillRef, effectRef, fontRef, then the optional children.
		this.lnRef.write("cs", writer, "lnRef");
		
		if (!DoubleUtil.isNaN(this.lineWidthScale))
		{
            // Written as element text through writeTextNode, mirroring how readContent reads it.
            writeTextNode("cs", writer, "lineWidthScale", ValueConverter.formatDouble(this.lineWidthScale), false);
		}
		this.fillRef.write("cs", writer, "fillRef");
		this.effectRef.write("cs", writer, "effectRef");
		this.fontRef.write("cs", writer, "fontRef");
		// Optional children are written only when present.
		if (this.spPr != null)
            this.spPr.write("cs", writer, "spPr");
		
		if (this.defRPr != null)
            this.defRPr.write("cs", writer, "defRPr");
		if (this.bodyPr != null)
            this.bodyPr.write("cs", writer, "bodyPr");
		if (this.extLst != null)
            this.extLst.write("cs", writer, "extLst");
		
		writer.writeEndElement();
	}
	
	// CT_ShapeProperties
    private ShapeProperties2 addSpPr()
	{
		// Keeps a single spPr: a second add throws InvalidElementException and leaves the first in
		// place.
		if (this.spPr != null)
			throw new InvalidElementException("Only one <spPr> element can be added.");
        this.spPr = new ShapeProperties2();
        return this.spPr;
	}
	
    private void setSpPr(ShapeProperties2 value)
	{
        this.spPr = value;
	}
	
    private RunProperties addDefRPr()
	{
		if (this.defRPr != null)
			throw new InvalidElementException("Only one <defRPr> element can be added.");
        this.defRPr = new RunProperties();
        return this.defRPr;
	}
	
    private void setDefRPr(RunProperties value)
	{
        this.defRPr = value;
	}
	
    private EffectContainer addExtLst()
	{
        if (this.extLst != null)
            throw new InvalidElementException("Only one <extLst> element can be added.");
        // The new object is an ExtensionList3 returned as an EffectContainer, so the cast in
        // setExtLst accepts what this method creates.
        this.extLst = new ExtensionList3();
        return this.extLst;
	}
	
    private void setExtLst(EffectContainer value)
	{
        this.extLst = (ExtensionList3) value;
	}
    /**
     * Returns the field itself, the same object that write emits, so changes made through it show
     * up in the output.
     */
    public final StyleRef getLnRef()
    {
        return lnRef;
    }
    public final StyleRef getFillRef()
    {
        return fillRef;
    }
    public final StyleRef getEffectRef()
    {
        return effectRef;
    }
    public final FontRef getFontRef()
    {
        return fontRef;
    }
    public final ShapeProperties2 getSpPr()
    {
        return spPr;
    }
}
