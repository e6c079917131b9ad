/*
 * Holds three float values (latitude, longitude and revolution) that are read from and written to
 * integer attributes scaled by 60000. readAttributes divides each parsed integer by 60000, and
 * write multiplies back and rounds, so a value keeps only the precision of one sixty-thousandth
 * through a round trip. Child elements carry no data here and are skipped. resetDefaults sets all
 * three values to NaN, and write emits all three attributes on every call.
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

public class GeoLocation extends FormElementBase {
    /**
     * Stored as the attribute value divided by 60000; for example, lat="5400000" gives 90.0.
     */
    private float latitude;
    private float longitude;
    private float revolution;

    /**
     * Used only for attributes, because readContent's switch has no case that matches a child
     * name.
     */
    private static final NameIndex attributeNames = new NameIndex("lat", "lon", "rev");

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
                // The switch has only a default case, so every child element is skipped.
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
                    // Dividing by a float literal keeps the fraction: "90000" gives 1.5 rather
                    // than a truncated 1.
                    latitude = ValueConverter.parseInt(reader.getValue()) / 60000.0f;
                    break;
                case 1:
                    longitude = ValueConverter.parseInt(reader.getValue()) / 60000.0f;
                    break;
                case 2:
                    revolution = ValueConverter.parseInt(reader.getValue()) / 60000.0f;
                    break;
                default:
                    break;
            }
        }

        reader.moveToElement();
    }

    public GeoLocation(XmlReader reader) {
        readElement(reader);
    }

    public GeoLocation() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN rather than 0 keeps an unset value apart from an explicit 0 read from input.
        latitude = Float.NaN;
        longitude = Float.NaN;
        revolution = Float.NaN;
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

        // Multiplies back by 60000 before rounding; for example, a latitude of 1.5 gives 90000.
        writer.writeAttribute("lat", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(latitude * 60000.0f), 14)));
        writer.writeAttribute("lon", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(longitude * 60000.0f), 14)));
        writer.writeAttribute("rev", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(revolution * 60000.0f), 14)));

        writer.writeEndElement();
    }

    public float getLatitude() {
        return latitude;
    }

    /**
     * Takes the value in the same divided units that readAttributes produces; write multiplies it
     * by 60000.
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getRevolution() {
        return revolution;
    }

    public void setRevolution(float revolution) {
        this.revolution = revolution;
    }

    public static abstract class Base extends ElementBase {
    }

    public static abstract class Factory extends ElementBase {
        public abstract GeoLocation create();
    }
}
