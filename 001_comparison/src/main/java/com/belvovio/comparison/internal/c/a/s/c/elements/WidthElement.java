package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlValues;
import com.belvovio.comparison.internal.holder.TypeChecks;

/**
 * Element holding a "w" width attribute (scaled by 12700) and an optional extension list.
 */
public class WidthElement extends OdfElementBase {

    private double widthPoints;
    private ExtensionList4 extensionList;

    /**
     * Loads instance from given reader.
     */
    public WidthElement(final XmlReader reader) {
        /*	Default values	*/
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NAMES.indexOf(name)) {
                    case 0:
                        // "w" is scaled by 12700 per point, e.g. w="25400" gives 2.0.
                        widthPoints = XmlValues.parseDouble(value) / 12700.0;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        extensionList = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes new instance
     */
    public WidthElement() {
        /*	Default values	*/
        initDefaults();
    }

    /**
     * Initializes default values
     */
    private void initDefaults() {
        // NaN, so a reader without a "w" attribute leaves the width NaN.
        widthPoints = 0.0 / 0.0;
    }

    /**
     * Writes element to given writer.
     *
     * @param writer    Writer
     * @param namespace Namespace
     * @param leadTag   Tag to use
     */
    @Override
    public void writeTo(final String namespace, final XmlWriter writer, final String leadTag) {
        writer.writeStartElement(namespace, leadTag, null);
        // The width is scaled back and rounded, e.g. 2.0 gives 25400. A NaN width is not written.
        if (!Double.isNaN(widthPoints)) {
            writer.writeAttribute("w", XmlValues.formatDecimal(TypeChecks.formatWithPrecision(Double.valueOf(MathUtil.round(widthPoints * 12700.0)), 14)));
        }
        if (extensionList != null) {
            extensionList.writeTo("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Sets extension list
     */
    public final void setExtensionList(final ChildContainerElement value) {
        // Any value not of type ExtensionList4 fails this cast.
        this.extensionList = (ExtensionList4) value;
    }

    /**
     * Gets width in points.
     */
    public final double getWidthPoints() {
        return widthPoints;
    }

    /**
     * Sets width in points.
     */
    public final void setWidthPoints(double value) {
        // The value is in points; writeTo multiplies it by 12700.
        widthPoints = value;
    }

    /**
     * Gets extension list.
     */
    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }

    /**
     * Names of attributes and child elements
     */
    private static final NameIndex NAMES = new NameIndex("w", "extLst");
}
