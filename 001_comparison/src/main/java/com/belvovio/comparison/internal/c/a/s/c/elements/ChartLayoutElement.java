/*
 * Holds one chart layout element made of five attributes and a fixed set of optional child
 * elements, some single and some repeated. The reader constructor fills the fields from parsed
 * XML, attributes first and then children. The no-argument constructor leaves every field at its
 * default, so callers can build the element through the create, add and set methods. writeElement
 * emits the attributes and children in a fixed order and leaves out any that still hold their
 * default or null. The create methods allow each single child to be created only once, whereas the
 * set methods replace whatever is there.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public final class ChartLayoutElement extends OdfElementBase
{
    private int layoutId = 0;
    private boolean hidden = false;
    /**
     * ownerIdx and formatIdx start at 4294967295, the largest unsigned 32-bit value, which
     * writeElement treats as unset and leaves out of the output.
     */
    private long ownerIdx = 4294967295L;
    private String uniqueId;
    private long formatIdx = 4294967295L;
    private ChartContent tx;
    private ShapeProperties5 spPr;
    private ColorScale2 valueColors;
    private ColorScale3 valueColorPositions;
    /**
     * Repeated dataPt children, kept in the order they were read or added and written back in that
     * order.
     */
    private com.belvovio.comparison.internal.engine.impl.office.util.collections.ItemList<SeriesIndex> dataPts = new com.belvovio.comparison.internal.engine.impl.office.util.collections.ItemList<>();
    private ChartDataLabels dataLabels;
    private LongValueElement dataId;
    private ChartDataLayouts layoutPr;
    /**
     * Values of the repeated axisId children; each one is written back as its own axisId element
     * with a val attribute.
     */
    private com.belvovio.comparison.internal.engine.impl.office.util.collections.ItemList<Long> axisIds = new com.belvovio.comparison.internal.engine.impl.office.util.collections.ItemList<>();
    private ExtensionListElement2 extLst;
    /**
     * One table serves both parsing passes: indices 0 to 4 are the attribute names and 5 to 14 the
     * child element names, so the case numbers in both switches depend on this order.
     */
    private static final com.belvovio.comparison.internal.holder.NameIndex ELEMENT_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("layoutId", "hidden", "ownerIdx", "uniqueId", "formatIdx", "tx", "spPr", "valueColors",
            "valueColorPositions", "dataPt", "dataLabels", "dataId", "layoutPr", "axisId", "extLst");

    public ChartLayoutElement(com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlReader reader)
    {
        this();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                // A name outside indices 0 to 4 returns false, reporting the attribute as not
                // handled here.
                switch (ELEMENT_NAMES.indexOf(localName))
                {
                    case 0:
                        // layoutId is stored as the integer code that ChartTypeEnum produces.
                        layoutId = ChartTypeEnum.parse(value);
                        break;
                    case 1:
                        hidden = com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlConvert.parseBoolean(value);
                        break;
                    case 2:
                        // Masking keeps only the low 32 bits, so the stored value always lies
                        // between 0 and 4294967295 and compares correctly with the unset marker.
                        ownerIdx = com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlConvert.parseUnsignedInt(value) & 0xffffffffL;
                        break;
                    case 3:
                        uniqueId = value;
                        break;
                    case 4:
                        formatIdx = com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlConvert.parseUnsignedInt(value) & 0xffffffffL;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        }
        );
        // Child elements are handled only after all attributes, and each matched name constructs
        // its child object from the reader.
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlReader childReader)
            {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 5:
                        tx = new ChartContent(reader);
                        break;
                    case 6:
                        spPr = new ShapeProperties5(reader);
                        break;
                    case 7:
                        valueColors = new ColorScale2(reader);
                        break;
                    case 8:
                        valueColorPositions = new ColorScale3(reader);
                        break;
                    // dataPt may repeat, so each occurrence is appended rather than replacing the
                    // previous one.
                    case 9:
                        SeriesIndex g = new SeriesIndex(reader);
                        dataPts.addItem(g);
                        break;
                    case 10:
                        dataLabels = new ChartDataLabels(reader);
                        break;
                    case 11:
                        dataId = new LongValueElement(reader);
                        break;
                    case 12:
                        layoutPr = new ChartDataLayouts(reader);
                        break;
                    // Only the value of an axisId child is kept, so any other content of that
                    // element is not retained for writing.
                    case 13:
                        ValueElement2 ap = new ValueElement2(reader);
                        axisIds.addItem(ap.getValue());
                        break;
                    case 14:
                        extLst = new ExtensionListElement2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        }
        );
    }

    public ChartLayoutElement()
    {
    }

    /**
     * Writes the element to the specified writer.
     *
     * @param prefix The namespace prefix.
     * @param writer The XML Writer.
     * @param name   The tag name.
     */
    @Override
    public void writeElement(String prefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // layoutId is always written, even when it still holds its initial 0.
        writer.writeAttribute("layoutId", ChartTypeEnum.format(layoutId));
        // hidden appears only when true, so a false value is expressed by leaving the attribute
        // out.
        if (hidden)
            writer.writeAttribute("hidden", hidden ? "1" : "0");
        // Masking again limits the comparison to 32 bits; a value of 4294967295, whether it is the
        // default or was set explicitly, is never written.
        if ((ownerIdx & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("ownerIdx", com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlConvert.toUnsignedString(ownerIdx));
        if (uniqueId != null)
            writer.writeAttribute("uniqueId", uniqueId);
        if ((formatIdx & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("formatIdx", com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlConvert.toUnsignedString(formatIdx));
        // Children are written in the same order as their case numbers in the name table, always
        // with the cx prefix rather than the prefix argument.
        if (tx != null)
            tx.writeElement("cx", writer, "tx");
        if (spPr != null)
            spPr.writeElement("cx", writer, "spPr");
        if (valueColors != null)
            valueColors.writeElement("cx", writer, "valueColors");
        if (valueColorPositions != null)
            valueColorPositions.writeElement("cx", writer, "valueColorPositions");
        {
            // The explicit iterator lets the finally block dispose it when it implements
            // Disposable, even if writing a data point throws.
            Iterator tempEnumerator_dataPt = dataPts.iterator();
            try
            {
                while (tempEnumerator_dataPt.hasNext())
                {
                    SeriesIndex dataPt = (SeriesIndex) tempEnumerator_dataPt.next();
                    dataPt.writeElement("cx", writer, "dataPt");
                }
            }
            finally
            {
                if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(tempEnumerator_dataPt, Disposable.class))
                    ((Disposable) tempEnumerator_dataPt).dispose();
            }
        }
        if (dataLabels != null)
            dataLabels.writeElement("cx", writer, "dataLabels");
        if (dataId != null)
            dataId.writeElement("cx", writer, "dataId");
        if (layoutPr != null)
            layoutPr.writeElement("cx", writer, "layoutPr");
        {
            Iterator tempEnumerator_axisId = axisIds.iterator();
            try
            {
                while (tempEnumerator_axisId.hasNext())
                {
                    long axisId = com.belvovio.comparison.internal.holder.TypeChecks.cast(tempEnumerator_axisId.next(), long.class);
                    // Unlike the other children, axisId elements use the prefix argument.
                    writer.writeStartElement(prefix, "axisId", null);
                    // The id is turned into text through ShapeIdUtils, whereas the ownerIdx and
                    // formatIdx attributes go through XmlConvert.
                    writer.writeAttribute("val", com.belvovio.comparison.internal.system.array.ShapeIdUtils.toUnsignedString(axisId));
                    writer.writeEndElement();
                }
            }
            finally
            {
                if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(tempEnumerator_axisId, Disposable.class))
                    ((Disposable) tempEnumerator_axisId).dispose();
            }
        }
        if (extLst != null)
            extLst.writeElement("cx", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Creates the single tx child and returns it for filling in; a second call throws
     * DuplicateElementException instead of discarding the existing one.
     */
    public final ChartContent createTx()
    {
        if (tx != null)
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <tx> element can be added.");

        tx = new ChartContent();
        return tx;
    }

    public final ShapeProperties5 createSpPr()
    {
        if (spPr != null)
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <spPr> element can be added.");

        spPr = new ShapeProperties5();
        return spPr;
    }

    /**
     * Unlike the create methods, setters replace any existing child without checking, and passing
     * null keeps that child out of the output.
     */
    public final void setValueColors(ColorScale2 value)
    {
        valueColors = value;
    }

    /**
     * Appends a fresh data point and returns it so the caller can fill it; repeated calls each add
     * another one.
     */
    public final SeriesIndex addDataPt()
    {
        SeriesIndex item = new SeriesIndex();
        dataPts.addItem(item);
        return item;
    }

    public final ChartDataLabels createDataLabels()
    {
        if (dataLabels != null)
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <dataLabels> element can be added.");

        dataLabels = new ChartDataLabels();
        return dataLabels;
    }

    public final void setDataId(LongValueElement value)
    {
        dataId = value;
    }

    public final void setLayoutPr(ChartDataLayouts value)
    {
        layoutPr = value;
    }

    /**
     * Each call appends another axisId, and writeElement emits them in call order.
     */
    public final void addAxisId(long value)
    {
        axisIds.addItem(value);
    }

    public final void setExtLst(ExtensionListElement2 value)
    {
        extLst = value;
    }

    public final int getLayoutId()
    {
        return layoutId;
    }

    public final void setLayoutId(int value)
    {
        layoutId = value;
    }

    public final boolean isHidden()
    {
        return hidden;
    }

    public final void setHidden(boolean value)
    {
        hidden = value;
    }

    /**
     * Holds 4294967295 when no ownerIdx was read or set.
     */
    public final long getOwnerIdx()
    {
        return ownerIdx;
    }

    public final void setOwnerIdx(long value)
    {
        ownerIdx = value;
    }

    public final void setUniqueId(String value)
    {
        uniqueId = value;
    }

    public final long getFormatIdx()
    {
        return formatIdx;
    }

    public final void setFormatIdx(long value)
    {
        formatIdx = value;
    }

    public final ChartContent getTx()
    {
        return tx;
    }

    public final ShapeProperties5 getSpPr()
    {
        return spPr;
    }

    public final ColorScale2 getValueColors()
    {
        return valueColors;
    }

    /**
     * Returns the dataPt children collected by parsing and by addDataPt as an array.
     */
    public final SeriesIndex[] getDataPts()
    {
        return dataPts.toArray(new SeriesIndex[0]);
    }

    public final ChartDataLabels getDataLabels()
    {
        return dataLabels;
    }

    public final LongValueElement getDataId()
    {
        return dataId;
    }

    public final ChartDataLayouts getLayoutPr()
    {
        return layoutPr;
    }

    public final ExtensionListElement2 getExtLst()
    {
        return extLst;
    }
}
