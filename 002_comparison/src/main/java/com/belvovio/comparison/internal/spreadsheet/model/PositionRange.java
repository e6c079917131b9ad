/*
 * Keeps six attribute values, a guide reference, a minimum and a maximum for each of the X and Y
 * axes, together with a single pos child built as a PathPoint. The attribute values are stored as
 * the raw strings from the XML, with no parsing, so guide names and numbers pass through
 * unchanged. read fills the strings, then takes a pos child and skips any other child. write emits
 * only the non-null attributes, in a fixed order, followed by pos.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;

public class PositionRange extends FormElementBase
{
    /**
     * Each of the six strings is null when its attribute was absent, and null means write leaves
     * that attribute out.
     */
    private String gdRefX;
    private String minX;
    private String maxX;
    private String gdRefY;
    private String minY;
    private String maxY;
    /**
     * pos has a getter but no setter; the object getPos returns is the field itself, so changes
     * made through it show up in write.
     */
    private PathPoint pos;

    @Override
    protected void read(XmlReader reader)
    {
        String startName = reader.getLocalName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean done = false;
        // done carries over only from a skip(): skip() has already moved to the next node, so the
        // next pass must look at that node before reading again.
        while ((done && !reader.isEof()) || reader.read())
        {
            int type = reader.getNodeType();
            // 15: end element
            if (type == 15 && StringUtil.areEqual(reader.getLocalName(), startName))
            {
                break;
            }

            done = false;
            // 1: start element
            if (type == 1)
            {
                switch (com.belvovio.comparison.internal.spreadsheet.model.PositionRange.CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // A repeated pos child replaces the earlier one; only the last is kept.
                        pos = new PathPoint(reader);
                        continue;
                    default:
                        reader.skip();
                        done = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        for (; reader.moveToNextAttribute(); )
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // Index 0 names the pos child, so an attribute called pos has no case and is ignored,
            // as are attributes not in the table.
            switch (com.belvovio.comparison.internal.spreadsheet.model.PositionRange.CHILD_NAMES.indexOf(getAttributeName(reader)))
            {
                case 1:
                    // Values are stored as read: a value such as 0 or a guide name is kept as the
                    // same string and written back unchanged.
                    gdRefX = reader.getValue();
                    continue;
                case 2:
                    minX = reader.getValue();
                    continue;
                case 3:
                    maxX = reader.getValue();
                    continue;
                case 4:
                    gdRefY = reader.getValue();
                    continue;
                case 5:
                    minY = reader.getValue();
                    continue;
                case 6:
                    maxY = reader.getValue();
                    continue;
            }
        }

        // Returns the reader to the element so read() can test isEmptyElement after the attribute
        // scan.
        reader.moveToElement();
    }

    public PositionRange(XmlReader reader)
    {
        load(reader);
    }

    public PositionRange()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
        // pos starts as an empty PathPoint for an element that is not read; a read one keeps pos
        // null when it has no pos child.
        pos = new PathPoint();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The order here, gdRefX, minX, maxX, then the Y group, is the output order no matter how
        // the attributes were ordered in the input.
        if (gdRefX != null) writer.writeAttributeString("gdRefX", gdRefX);
        if (minX != null) writer.writeAttributeString("minX", minX);
        if (maxX != null) writer.writeAttributeString("maxX", maxX);
        if (gdRefY != null) writer.writeAttributeString("gdRefY", gdRefY);
        if (minY != null) writer.writeAttributeString("minY", minY);
        if (maxY != null) writer.writeAttributeString("maxY", maxY);
        // pos always follows the attributes, and is left out when unset.
        if (pos != null) pos.write("a", writer, "pos");
        writer.writeEndElement();
    }

    public java.lang.String getGdRefX()
    {
        return gdRefX;
    }

    public void setGdRefX(java.lang.String value)
    {
        gdRefX = value;
    }

    public java.lang.String getMinX()
    {
        return minX;
    }

    public void setMinX(java.lang.String value)
    {
        minX = value;
    }

    public java.lang.String getMaxX()
    {
        return maxX;
    }

    public void setMaxX(java.lang.String value)
    {
        maxX = value;
    }

    public java.lang.String getGdRefY()
    {
        return gdRefY;
    }

    public void setGdRefY(java.lang.String value)
    {
        gdRefY = value;
    }

    public java.lang.String getMinY()
    {
        return minY;
    }

    public void setMinY(java.lang.String value)
    {
        minY = value;
    }

    public java.lang.String getMaxY()
    {
        return maxY;
    }

    public void setMaxY(java.lang.String value)
    {
        maxY = value;
    }

    public PathPoint getPos()
    {
        return pos;
    }

    private static final NameIndex CHILD_NAMES = new NameIndex("pos", "gdRefX", "minX", "maxX", "gdRefY", "minY", "maxY");
}
