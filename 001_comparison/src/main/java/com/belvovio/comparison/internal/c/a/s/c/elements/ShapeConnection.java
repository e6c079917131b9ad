/*
 * Holds a connection between shapes as three optional id strings plus an ext value stored as an
 * index into ViewModeMapping. The reader constructor reads only these four attributes and skips
 * any child elements. writeElement emits each attribute only when it is set, and the setters
 * change what is emitted.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Element with source, destination and connector ids.
 */
public class ShapeConnection extends OdfElementBase
{
    /**
     * Index from ViewModeMapping.indexOfName. 0 is the default and is not written.
     */
    private int ext;
    private String idSrc;
    private String idDest;
    private String idCntr;
    private static final NameIndex attributeNames = new NameIndex("v:ext", "idsrc", "iddest",
        "idcntr");

    public ShapeConnection(XmlReader reader)
    {
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue)
            {
                switch (attributeNames.indexOf(attributeName))
                {
                    case 0:
                        ext = ViewModeMapping.indexOfName(attributeValue);
                        return true;
                    case 1:
                        idSrc = attributeValue;
                        return true;
                    case 2:
                        idDest = attributeValue;
                        return true;
                    case 3:
                        idCntr = attributeValue;
                        return true;
                }
                return false;
            }
        });
        // Child content is skipped, so nothing beneath this element is kept or written back.
        skipChildren(reader);
    }

    public ShapeConnection()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        this.ext = 0;
    }

    @Override
    public void writeElement(String outerPrefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(outerPrefix, localName, null);
        // A nonzero index is turned back into text with ViewModeMapping.nameOf; 0 leaves v:ext
        // out.
        if (this.ext != 0)
            writer.writeAttributeString("v:ext", ViewModeMapping.nameOf(this.ext));
        // Null ids are left out, so giving a setter null removes that attribute from the output.
        if (this.idSrc != null)
            writer.writeAttributeString("idsrc", this.idSrc);
        if (this.idDest != null)
            writer.writeAttributeString("iddest", this.idDest);
        if (this.idCntr != null)
            writer.writeAttributeString("idcntr", this.idCntr);
        writer.writeEndElement();
    }

    /**
     * No range check is made. The value is passed to ViewModeMapping.nameOf on write when it is
     * nonzero.
     */
    public final void setExt(int value)
    {
        ext = value;
    }

    public final String getIdSrc()
    {
        return this.idSrc;
    }

    public final void setIdSrc(String value)
    {
        this.idSrc = value;
    }

    public final String getIdDest()
    {
        return this.idDest;
    }

    public final void setIdDest(String value)
    {
        this.idDest = value;
    }

    public final void setIdCntr(String value)
    {
        this.idCntr = value;
    }
}
