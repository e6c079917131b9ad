package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.base.collections.DecimalUtils;
import com.belvovio.comparison.internal.spreadsheet.base.collections.StringSwitchMap;
import com.belvovio.comparison.internal.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.base.system.NumberConvert;
import com.belvovio.comparison.internal.spreadsheet.base.system.StringHelper;
import com.belvovio.comparison.internal.spreadsheet.base.system.xml.XmlConvert;
import com.belvovio.comparison.internal.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.base.system.xml.XmlWriter;

/**
 * Represents the size of the extents of an object's bounding box
 *
 */
public class ShapeExtent extends FormElementBase
{

    // fields and properties
    /**
     * Gets or sets the width of the extents rectangle.
     */
    private double width;

    public double getWidth()
    {
        return width;
    }

    public void setWidth(double value)
    {
        width = value;
    }

    /**
     * Gets or sets the height of the extents rectangle.
     */
    private double height;

    public double getHeight()
    {
        return height;
    }

    public void setHeight(double value)
    {
        height = value;
    }

    /**
     * Gets or sets the size type of the extents.
     */
    private int sizeType;

    public int getSizeType()
    {
        return sizeType;
    }

    public void setSizeType(int value)
    {
        sizeType = value;
    }

    /**
     * Size type used when no "type" attribute is read. Write leaves the attribute out for this
     * value, so an extent without a type writes back without one.
     */
    public static final int CUSTOM_TYPE = PaperSizes.indexOf("custom");

    private static final StringSwitchMap ATTRIBUTE_NAMES = new StringSwitchMap("cx", "cy", "type");

    /**
     * Initializes from XML element.
     *
     * @param reader The XML reader positioned at the element's start tag.
     */
    @Override
    protected void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set after reader.skip(), which already leaves the reader on the node after the skipped
        // subtree. The next pass must then not call read() again, or that node would be lost.
        boolean skipRead = false;
        // node type 1 is a start element, 15 an end element
        while (skipRead && !reader.isEof() || reader.read())
        {
            if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), elementName))
                break;
            skipRead = false;
            if (reader.getNodeType() != 1)
                continue;
            // No child name has a case here, so every child subtree is skipped and only the
            // attributes carry data.
            int localOrder = ATTRIBUTE_NAMES.of(reader.getLocalName());
            switch (localOrder)
            {
                default:
                    reader.skip();
                    skipRead = true;
                    break;
            }

        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations also arrive as attributes and hold no extent data.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (ATTRIBUTE_NAMES.of(getAttributeName(reader))) {
                case 0:
                    // cx and cy are in EMUs, 12700 per point, so a cx of 635000 reads as a width
                    // of 50.0 points.
                    setWidth(XmlConvert.toDouble(reader.getValue()) / 12700.0);
                    break;
                case 1:
                    setHeight(XmlConvert.toDouble(reader.getValue()) / 12700.0);
                    break;
                case 2:
                    setSizeType(PaperSizes.indexOf(reader.getValue()));
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node. isEmptyElement and the
        // child loop in readContent rely on that position.
        reader.moveToElement();
    }

    /**
     * Initializes a new instance of the ShapeExtent class.
     *
     * @param reader The XML reader positioned at the element's start tag.
     */
    public ShapeExtent(XmlReader reader)
    {
        readElement(reader);
    }

    /**
     * Creates a new instance of the ShapeExtent class.
     */
    public ShapeExtent()
    {
        init();
    }

    /**
     * Sets initial values for the class's fields.
     */
    @Override
    protected void resetDefaults()
    {
        // NaN marks width and height as not set until they are read or assigned.
        setWidth(Double.NaN);
        setHeight(Double.NaN);
        setSizeType(CUSTOM_TYPE);
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String outerTag, XmlWriter writer, String xmlns)
    {
        writer.writeStartElement(outerTag, xmlns, null);
        // Converts points back to EMUs. Rounding to 14 digits drops binary fraction noise from the
        // divide and multiply, so a value read from the file writes back as the same number.
        writer.writeAttributeString("cx", XmlConvert.format(DecimalUtils.round(NumberConvert.toDecimal(
                getWidth() * 12700)
                , 14)));
        writer.writeAttributeString("cy", XmlConvert.format(
                DecimalUtils.round(NumberConvert.toDecimal(getHeight() * 12700), 14)));
        if (getSizeType() != CUSTOM_TYPE)
        {
            writer.writeAttributeString("type", PaperSizes.nameOf(getSizeType()));
        }
        writer.writeEndElement();
    }

    /**
     * An abstract base class for ShapeExtent types.
     */
    public abstract static class ShapeExtentBase extends ElementBase
    {
    }

    /**
     * An abstract class for creating ShapeExtent instances.
     */
    public abstract static class ShapeExtentFactory extends ElementBase
    {
        public abstract ShapeExtent create();
    }
}
