package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.document.io.XmlElementWriter;
import com.belvovio.comparison.internal.core.base.shared.document.util.Operators;
import com.belvovio.comparison.internal.core.base.shared.document.util.StringIndexMap;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.core.base.shared.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlNodeReader;

/**
 * Preset shape rotation effect.
 */
public class RotationEffect extends OdfElementBase {
    private float angle;
    /**
     * Scaled is tri-state: -1 means unset, 0 means not scaled and 1 means scaled.
     */
    private byte scaled;

    /**
     * Initializes a new instance of the {@link RotationEffect} class.
     */
    public RotationEffect() {
        initDefaults();
    }

    private void initDefaults() {
        // NaN marks the angle as absent. Write tests it with isNaN because NaN never compares
        // equal to itself.
        angle = Float.NaN;
        scaled = -1;
    }

    private static final StringIndexMap KEYS = new StringIndexMap("ang", "scaled");

    /**
     * Initializes a new instance of the {@link RotationEffect} class.
     *
     * @param reader
     *     The XML reader.
     */
    public RotationEffect(XmlNodeReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (KEYS.indexOf(name)) {
                    case 0:
                        // The attribute is in 60000ths of a degree. For example, 5400000 gives
                        // 90.0, and write multiplies back and rounds to the nearest whole unit.
                        angle = XmlConvert.toInt64(value) / 60000f;
                        return true;
                    case 1:
                        scaled = OdfElementBase.parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(String prefix, XmlElementWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (!FloatHelper.isNaN(angle))
            writer.writeAttribute("ang", XmlConvert.toXmlString(Operators.convert(MathHelper.round(angle * 60000f), 14)));

        if (scaled != -1)
            writer.writeAttribute("scaled", scaled == 1 ? "1" : "0");
        writer.writeEndElement();
    }

    /**
     * Gets the rotation angle.
     *
     * @return Returns the angle (in degrees).
     */
    public final float getAngle() {
        return angle;
    }

    /**
     * Sets the rotation angle.
     *
     * @param value
     *     The angle (in degrees).
     */
    public final void setAngle(float value) {
        angle = value;
    }

    /**
     * Gets the scaled flag.
     *
     * @return Returns {@code 1} if the effect is scaled, {@code 0} if not, {@code -1} if unset.
     */
    public final byte getScaled() {
        return scaled;
    }

    /**
     * Sets the scaled flag.
     *
     * @param value
     *     {@code 1} if the effect is scaled, {@code 0} if not, {@code -1} if unset.
     */
    public final void setScaled(byte value) {
        scaled = value;
    }
}
