/*
 * Holds up to four optional child elements of a chart title (tx, spPr, txPr, extLst), filled
 * either by parsing an XmlReader or through the new* factory methods. writeTo emits whichever are
 * set, in a fixed order under the "cx" prefix. Each new* method allows one element per slot, while
 * setExtensionList replaces freely.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class ChartExTitle extends OdfElementBase
{
	private ChartContent text;
	private ShapeProperties5 shapeProperties;
	private TextProperties2 textProperties;
	private ExtensionListElement2 extensionList;

	/**
	 * These are child element names, not attributes; their positions are the case labels in the
	 * constructor's switch.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTE_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("tx", "spPr", "txPr",
			"extLst");

	public ChartExTitle(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader reader)
	{
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader elementReader)
			{
				// A repeated child of the same name overwrites the earlier one, so only the last
				// occurrence is kept.
				switch (ChartExTitle.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0 :
					{
						text = new ChartContent(reader);
						break;
					}
					case 1 :
					{
						shapeProperties = new ShapeProperties5(reader);
						break;
					}
					case 2 :
					{
						textProperties = new TextProperties2(reader);
						break;
					}
					case 3 :
					{
						extensionList = new ExtensionListElement2(reader);
						break;
					}
					default :
						return false;
				}
				return true;
			}
		});
	}

	public ChartExTitle()
	{
	}

	@Override
	public void writeTo(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
	{
		// Output order is always tx, spPr, txPr, extLst, whatever order the source used; unset
		// slots are skipped and the caller's ns does not affect the children's prefix.
		writer.writeStartElement(ns, name, null);
		if (this.text != null)
			this.text.writeTo("cx", writer, "tx");
		if (this.shapeProperties != null)
			this.shapeProperties.writeTo("cx", writer, "spPr");
		if (this.textProperties != null)
			this.textProperties.writeTo("cx", writer, "txPr");
		if (this.extensionList != null)
			this.extensionList.writeTo("cx", writer, "extLst");
		writer.writeEndElement();
	}

    /**
     * Throws DuplicateElementException if the slot is already filled, including by parsing, so
     * call this only on an empty title or a title parsed without tx.
     */
    public final ChartContent newText()
    {
        if (this.text != null)
            throw new DuplicateElementException("Only one <tx> element can be added.");
        this.text = new ChartContent();
        return this.text;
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
     * Unlike the new* methods, this does no duplicate check and can replace the list or clear it
     * with null.
     */
    public final void setExtensionList(ExtensionListElement2 extensionList)
    {
        this.extensionList = extensionList;
    }

    public final ChartContent getText()
    {
        return text;
    }

    public final ShapeProperties5 getShapeProperties()
    {
        return shapeProperties;
    }

    public final TextProperties2 getTextProperties()
    {
        return textProperties;
    }

    public final ExtensionListElement2 getExtensionList()
    {
        return extensionList;
    }
}
