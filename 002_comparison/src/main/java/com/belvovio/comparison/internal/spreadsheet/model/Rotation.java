/*
 * Holds one angle, read from the "rad" attribute as a long divided by 12700 and written back by
 * multiplying by 12700 and rounding. Child elements carry no data and are skipped. resetDefaults
 * sets the angle to NaN, and write emits the attribute on every call.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlWriter;

public class Rotation extends FormElementBase {
    /**
     * For example, rad="1270000" is stored as 100.0, and because the division is done in double,
     * "6350" gives 0.5.
     */
    private double angle;

    /**
     * Lists only the attribute name, so readContent matches no child element.
     */
    private static final NameIndex attributeNames = new NameIndex("rad");

    @Override
    protected void readContent(XmlReader reader) {
        String startTagName = reader.getName();

        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean skip = false;
        // node type 1 is a start element, 15 an end element
        while ((skip && !reader.isEof()) || reader.read()) {
            skip = false;

            if (reader.getNodeType() == 1) {
                // With no cases, every child element is skipped.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            } else if (reader.getNodeType() == 15) {
                if (StringUtil.areEqual(reader.getName(), startTagName)) {
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        for (; reader.moveToNextAttribute(); ) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 0:
                    // parseLong reads the attribute text as a whole number before it is scaled.
                    angle = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    break;
                default:
                    break;
            }
        }

        // Leaves the reader on the element so readContent continues from there.
        reader.moveToElement();
    }

    public Rotation(XmlReader reader) {
        readElement(reader);
    }

    public Rotation() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN remains the value until a "rad" attribute is read or setAngle is called.
        angle = Double.NaN;
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Reverses the scaling: an angle of 0.5 becomes 6350.0, which is rounded before it is
        // converted to a long.
        writer.writeAttribute("rad", ValueConverter.formatLong(BitOps.toLong(MathHelper.round(angle * 12700.0), 14)));

        writer.writeEndElement();
    }

    public double getAngle() {
        return angle;
    }

    /**
     * Expects the angle in the divided units that getAngle returns.
     */
    public void setAngle(double angle) {
        this.angle = angle;
    }

    public static abstract class Base extends ElementBase {

    }

    public static abstract class Factory extends ElementBase {
        public abstract Rotation create();
    }
}
