/*
 * Represents one zoom entry with a slide id, an optional cId, and optional zmPr and extLst
 * children, read from a reader or built empty and written under the pslz prefix. The reader
 * constructor sets defaults, then parses attributes, then children, all keyed by one name table in
 * which attributes take indexes 0 and 1 and children take 2 and 3.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.office.system.array.xml.ValueConverter;

public class SlideZoomEntry extends ElementBase
{
    private long sldId;
    private long cId;
    private PictureElement3 zoomProperties;
    private ParagraphContainer extList;
    private static final com.belvovio.comparison.internal.holder.NameIndex entryNames = new com.belvovio.comparison.internal.holder.NameIndex("sldId", "cId", "zmPr", "extLst");

    public SlideZoomEntry(com.belvovio.comparison.internal.engine.core.office.system.array.xml.XmlReader reader)
    {
        // cId must get its unset marker before parsing so that an absent attribute stays omitted
        // on write; sldId has no default and stays 0 when absent.
        this.setDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ((SlideZoomEntry.entryNames.indexOf(name)))
                {
                    case 0:
                        SlideZoomEntry.this.sldId = parseUnsignedLong(value);
                        return true;

                    case 1:
                        SlideZoomEntry.this.cId = parseUnsignedLong(value);
                        return true;
                }

                // Child names such as "zmPr" also resolve in the table, but only attribute indexes
                // 0 and 1 are accepted here.
                return false;
            }
        });

        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.engine.core.office.system.array.xml.XmlReader current)
            {
                // The reverse case also holds: an element named "sldId" gets index 0 and is not
                // handled.
                switch ((SlideZoomEntry.entryNames.indexOf(reader.getLocalName())))
                {
                    case 2:
                        SlideZoomEntry.this.zoomProperties = new PictureElement3(reader);
                        break;

                    case 3:
                        SlideZoomEntry.this.extList = new ParagraphContainer(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public SlideZoomEntry()
    {
        this.setDefaults();
        // A fresh entry starts with an empty zoomProperties, so that writeElement writes one.
        this.zoomProperties = new PictureElement3();
    }

    private void setDefaults()
    {
        // This is the largest unsigned 32-bit value, the marker that writeElement treats as no
        // cId.
        this.cId = 4294967295L;
    }

    @Override
    public void writeElement(String nspace, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        writer.writeStartElement(nspace, name, null);

        // sldId is always written, even when it is 0.
        writer.writeAttribute("sldId", ValueConverter.formatUInt(this.sldId));

        // Only the low 32 bits are compared, so a cId of 0x1FFFFFFFF is omitted just like the
        // marker.
        if ((this.cId & 0x00000000FFFFFFFFL) != 4294967295L)
        {
            writer.writeAttribute("cId", ValueConverter.formatUInt(this.cId));
        }

        if (this.zoomProperties != null)
        {
            this.zoomProperties.writeElement("pslz", writer, "zmPr");
        }

        if (this.extList != null)
        {
            this.extList.writeTo("pslz", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final long getSldId()
    {
        return this.sldId;
    }

    public final void setSldId(long value)
    {
        this.sldId = value;
    }

    public final long getCId()
    {
        return this.cId;
    }

    public final void setCId(long value)
    {
        this.cId = value;
    }

    public final PictureElement3 getZoomProperties()
    {
        return this.zoomProperties;
    }
}
