/*
 * Holds a three-axis offset read from the dx, dy and dz attributes of an element, kept in memory
 * as points. parseAttributes converts each value from EMU while the element is read. Child
 * elements are skipped without being kept. write converts the values back to EMU when it emits the
 * three attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;

public class Point3D extends FormElementBase
{
    private double offsetX;
    private double offsetY;
    /**
     * After resetDefaults all three hold NaN, which marks an axis with no value, as distinct from
     * a real 0.
     */
    private double offsetZ;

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
        // After reader.skip() done is true, so the next pass reuses the node that skip() left the
        // reader on instead of reading past it; any other node clears done and the loop calls
        // read() again.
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
                // Every child element, known or not, goes to the default branch and is skipped
                // with its whole subtree, so nothing below this element is kept.
                switch (com.belvovio.comparison.internal.spreadsheet.model.Point3D.CHILD_NAMES.indexOf(reader.getLocalName()))
                {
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

            // values are stored in EMUs, 12700 EMU per point
            switch (com.belvovio.comparison.internal.spreadsheet.model.Point3D.CHILD_NAMES.indexOf(getAttributeName(reader)))
            {
                case 0:
                    // An attribute of 38100 EMU gives offsetX = 3.0; a negative value keeps its
                    // sign.
                    offsetX = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
                case 1:
                    offsetY = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
                case 2:
                    offsetZ = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
            }
        }

        // Returning to the element after the attributes keeps read()'s isEmptyElement test on the
        // element rather than on its last attribute.
        reader.moveToElement();
    }

    public Point3D(XmlReader reader)
    {
        load(reader);
    }

    public Point3D()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        offsetX = Double.NaN;
        offsetY = Double.NaN;
        offsetZ = Double.NaN;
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
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The reverse step: 3.0 points times 12700 is 38100, rounded to the nearest whole value
        // before it is written as a long.
        writer.writeAttributeString("dx", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(offsetX * 12700), 14)));
        writer.writeAttributeString("dy", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(offsetY * 12700), 14)));
        writer.writeAttributeString("dz", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(offsetZ * 12700), 14)));
        writer.writeEndElement();
    }

    public double getOffsetX()
    {
        return offsetX;
    }

    /**
     * Setters take points, not EMU; write does the conversion.
     */
    public void setOffsetX(double offsetX)
    {
        this.offsetX = offsetX;
    }

    public double getOffsetY()
    {
        return offsetY;
    }

    public void setOffsetY(double offsetY)
    {
        this.offsetY = offsetY;
    }

    public double getOffsetZ()
    {
        return offsetZ;
    }

    public void setOffsetZ(double offsetZ)
    {
        this.offsetZ = offsetZ;
    }

    private static final NameIndex CHILD_NAMES = new NameIndex("dx", "dy", "dz");
}
