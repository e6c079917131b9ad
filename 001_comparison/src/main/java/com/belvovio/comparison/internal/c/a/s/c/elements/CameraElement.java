package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.Convert;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.XmlReader;

/**
 * Specifies the camera.
 */
public class CameraElement extends OdfElementBase
{
    /**
     * This is -1 until a prst attribute is parsed or a preset is set.
     */
    private int presetType; // CameraPresetType
    private float fov;
    private float zoom;
    private GeoLocation2 rotation;

    /**
     * Initializes a new instance of the <see cref="CameraElement"/> class from a reader.
     * @param reader The source reader.
     */
    public CameraElement(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String qname, String value)
            {
                switch (ATTRIBUTE_KEYS.indexOf(qname))
                {
                    case 0: // "prst"
                        presetType = CameraPresetType.parseCameraPreset(value);
                        break;
                    case 1: // "fov"
                        // The attribute holds 60000 times the stored value, for example "2700000"
                        // becomes 45.0.
                        fov = Convert.parseInt(value) / 60000f;
                        break;
                    case 2: // "zoom"
                        // The value is either a percentage ("150%" becomes 150.0) or a number in
                        // thousandths ("150000" becomes 150.0). An empty value makes charAt throw.
                        zoom = (value.charAt(value.length() - 1) == '%') ?
                            (float)Convert.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) :
                            Convert.parseNumber(value) / 1000.0f;
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child)
            {
                // Only a rot child is kept. The attribute keys at 0 to 2 never match here.
                switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                {
                    case 3: // "rot"
                        rotation = new GeoLocation2(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the <see cref="CameraElement"/> class.
     */
    public CameraElement()
    {
        initDefaults();
    }

    /**
     * Initializes default values of the element.
     */
    private void initDefaults()
    {
        // These defaults are exactly the values writeElement skips, so an untouched camera writes
        // only prst.
        presetType = -1;
        fov = 45.0f;
        zoom = 100.0f;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttribute("prst", CameraPresetType.formatCameraPreset(presetType));

        // The comparison is exact on the float, so any fov other than 45.0 is written. It is
        // rounded back to 60000ths, for example 45.5 becomes 2730000.
        if (fov != 45.0f)
            writer.writeAttribute("fov", Convert.formatNumber(TypeChecks.castToType((MathUtil.round(fov * 60000.0f)), 14)));

        if (zoom != 100.0f)
        {
            // The writer flag picks the zoom form, so 150.0 is written as "150%" or as "150000".
            if (writer.usePercentFormat)
                writer.writeAttribute("zoom", StringUtil.concatStrings(Convert.formatFloat(zoom), "%"));
            else
                writer.writeAttribute("zoom", Convert.formatNumber(TypeChecks.castToType((MathUtil.round(zoom * 1000.0f)), 14)));
        }

        if (rotation != null)
            rotation.writeElement("a", writer, "rot");

        writer.writeEndElement();
    }

    /**
     * Creates and adds a <see cref="rotation"/> element.
     * @return A new rotation element instance.
     * @exception DuplicateElementException The element has already been added.
     */
    public final GeoLocation2 addRotation()
    {
        // At most one rot child is allowed. A second call throws rather than replacing the
        // existing rotation.
        if (rotation != null)
            throw new DuplicateElementException("Only one <rot> element can be added.");

        rotation = new GeoLocation2();
        return rotation;
    }

    //region Properties

    /**
     * Gets the preset camera type.
     */
    public final int getPresetType()
    {
        return presetType;
    }

    /**
     * Sets the preset camera type.
     */
    public final void setPresetType(int value)
    {
        presetType = value;
    }

    /**
     * Gets the field of view angle.
     */
    public final float getFov()
    {
        return fov;
    }

    /**
     * Sets the field of view angle.
     */
    public final void setFov(float value)
    {
        fov = value;
    }

    /**
     * Gets the zoom factor, 100% - no zoom.
     */
    public final float getZoom()
    {
        return zoom;
    }

    /**
     * Sets the zoom factor, 100% - no zoom.
     */
    public final void setZoom(float value)
    {
        zoom = value;
    }

    /**
     * Gets the <see cref="rotation"/> definition.
     * @return The value is null when it has not been set.
     */
    public final GeoLocation2 getRotation()
    {
        return rotation;
    }

    /**
     * The case numbers in both handlers depend on this order.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "prst",
        "fov",
        "zoom",
        "rot");

    //endregion
}
