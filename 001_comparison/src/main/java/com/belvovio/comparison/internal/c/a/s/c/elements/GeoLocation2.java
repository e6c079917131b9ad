package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.system.array.MathUtil;

/**
 * Geographical Location
 * <p/>
 * This element holds the lat, lon and rev attributes. The attribute values are divided by 60000 when read and
 * multiplied by 60000 when written; values not read stay NaN.
 */
public class GeoLocation2 extends OdfElementBase {
    /**
     * These fields hold the attribute values divided by 60000. For example, lat="3600000" is
     * stored as 60.0, and setLatitude(60) writes lat="3600000".
     */
    private float latitude;
    private float longitude;
    private float revolution;
    private static final NameIndex NAME_TABLE;

    static {
        NAME_TABLE = new NameIndex("lat", "lon", "rev");
    }

    public GeoLocation2(XmlReader reader) {
        // Values are reset before reading so that an absent attribute keeps NaN.
        resetValues();

        readAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (NAME_TABLE.indexOf(name)) {
                    case 0:
                        // The divisor is a float, so the stored value is a float quotient, not a
                        // truncated integer.
                        latitude = XmlConvert.parseNumber(value) / 60000.0f;
                        return true;

                    case 1:
                        longitude = XmlConvert.parseNumber(value) / 60000.0f;
                        return true;

                    case 2:
                        revolution = XmlConvert.parseNumber(value) / 60000.0f;
                        return true;

                    default:
                        return false;
                }

            }
        });

        // Child content is skipped; only the attributes are kept.
        skipContent(reader);
    }

    public GeoLocation2() {
        resetValues();
    }

    private void resetValues() {
        latitude = Float.NaN;
        longitude = Float.NaN;
        revolution = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // All three attributes are written on every call, whether or not they were read or set.
        // Rounding happens after the multiply, so 60.00001 * 60000 rounds to 3600001.
        writer.writeAttribute("lat", XmlConvert.formatNumber(TypeChecks.castTo(MathUtil.round(latitude * 60000.0f), 14)));
        writer.writeAttribute("lon", XmlConvert.formatNumber(TypeChecks.castTo(MathUtil.round(longitude * 60000.0f), 14)));
        writer.writeAttribute("rev", XmlConvert.formatNumber(TypeChecks.castTo(MathUtil.round(revolution * 60000.0f), 14)));
        writer.writeEndElement();
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public final float getLatitude() {
        return latitude;
    }

    /**
     * Sets the attribute value.
     *
     * @param value The value to set.
     */
    public final void setLatitude(float value) {
        // Takes the divided unit, not the raw attribute value; see the example on the fields.
        latitude = value;
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public final float getLongitude() {
        return longitude;
    }

    /**
     * Sets the attribute value.
     *
     * @param value The value to set.
     */
    public final void setLongitude(float value) {
        longitude = value;
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public final float getRevolution() {
        return revolution;
    }

    /**
     * Sets the attribute value.
     *
     * @param value The value to set.
     */
    public final void setRevolution(float value) {
        revolution = value;
    }
}
