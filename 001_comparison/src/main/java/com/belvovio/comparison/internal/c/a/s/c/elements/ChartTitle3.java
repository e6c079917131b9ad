/*
 * Models a chart title with six optional child elements: text, manual layout, overlay flag, shape
 * properties, text properties and an extension list. The reader constructor fills them by local
 * name, and the new* methods let code build a title from scratch. writeTo emits the set children
 * in a fixed order with the "c" prefix. Each new* method refuses to fill a slot twice, while the
 * two setters replace without checking.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class ChartTitle3 extends OdfElementBase
{
	private TextElement text;
	private ManualLayoutSection layout;
	private BooleanValue5 overlay;
	private ShapeProperties5 shapeProperties;
	private TextProperties2 textProperties;
	private ExtensionListElement extensionList;

	/**
	 * These are child element names; their order gives the case numbers in the constructor's
	 * switch.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTE_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("tx", "layout", "overlay", "spPr", "txPr",
			"extLst");

	public ChartTitle3(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader reader)
	{
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader elementReader)
			{
				// Assignment, not appending, so a second child of the same name replaces the
				// first.
				switch (ChartTitle3.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0 :
					{
						text = new TextElement(reader);
						break;
					}
					case 1 :
					{
						layout = new ManualLayoutSection(reader);
						break;
					}
					case 2 :
					{
						overlay = new BooleanValue5(reader);
						break;
					}
					case 3 :
					{
						shapeProperties = new ShapeProperties5(reader);
						break;
					}
					case 4 :
					{
						textProperties = new TextProperties2(reader);
						break;
					}
					case 5 :
					{
						extensionList = new ExtensionListElement(reader);
						break;
					}
					default :
						return false;
				}
				return true;
			}
		});
	}

	public ChartTitle3()
	{
	}

	@Override
	public void writeTo(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
	{
		// Children are written in the fixed order tx, layout, overlay, spPr, txPr, extLst, each
		// only when non-null; the ns argument applies only to this element's own start tag.
		writer.writeStartElement(ns, name, null);
		if (this.text != null)
			this.text.writeTo("c", writer, "tx");
		if (this.layout != null)
			this.layout.writeTo("c", writer, "layout");
		if (this.overlay != null)
			this.overlay.writeTo("c", writer, "overlay");
		if (this.shapeProperties != null)
			this.shapeProperties.writeTo("c", writer, "spPr");
		if (this.textProperties != null)
			this.textProperties.writeTo("c", writer, "txPr");
		if (this.extensionList != null)
			this.extensionList.writeTo("c", writer, "extLst");
		writer.writeEndElement();
	}

    /**
     * Throws DuplicateElementException when text is already set, whether by parsing, an earlier
     * call or setText.
     */
    public final TextElement newText()
    {
        if (this.text != null)
            throw new DuplicateElementException("Only one <tx> element can be added.");
        this.text = new TextElement();
        return this.text;
    }

    /**
     * Replaces any existing text without the duplicate check newText makes; passing null removes
     * tx from the output.
     */
    public final void setText(TextElement text)
    {
        this.text = text;
    }

    /**
     * Same one-per-slot rule as newText: once layout is set, by parsing or an earlier call, this
     * throws.
     */
    public final ManualLayoutSection newLayout()
    {
        if (this.layout != null)
            throw new DuplicateElementException("Only one <layout> element can be added.");
        this.layout = new ManualLayoutSection();
        return this.layout;
    }

    public final BooleanValue5 newOverlay()
    {
        if (this.overlay != null)
            throw new DuplicateElementException("Only one <overlay> element can be added.");
        this.overlay = new BooleanValue5();
        return this.overlay;
    }

    public final ShapeProperties5 newShapeProperties()
    {
        if (this.shapeProperties != null)
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        this.shapeProperties = new ShapeProperties5();
        return this.shapeProperties;
    }

    public final TextProperties2 newTextProperties()
    {
        if (this.textProperties != null)
            throw new DuplicateElementException("Only one <txPr> element can be added.");
        this.textProperties = new TextProperties2();
        return this.textProperties;
    }

    /**
     * The parameter is the wider ChildContainerElement type but is cast to ExtensionListElement,
     * so any other subtype throws ClassCastException; null passes and clears the slot.
     */
    public final void setExtensionList(ChildContainerElement extensionList)
    {
        this.extensionList = (ExtensionListElement) extensionList;
    }

    public final TextElement getText()
    {
        return text;
    }

    public final ManualLayoutSection getLayout()
    {
        return layout;
    }

    public final BooleanValue5 getOverlay()
    {
        return overlay;
    }

    public final ShapeProperties5 getShapeProperties()
    {
        return shapeProperties;
    }

    public final TextProperties2 getTextProperties()
    {
        return textProperties;
    }

    /**
     * Returned under the wider type that setExtensionList accepts; the stored object is always an
     * ExtensionListElement.
     */
    public final ChildContainerElement getExtensionList()
    {
        return extensionList;
    }
}
