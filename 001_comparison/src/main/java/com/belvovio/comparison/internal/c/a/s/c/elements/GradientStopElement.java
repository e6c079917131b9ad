/*
 * Holds one gradient stop with svg offset, colour and opacity attributes, read from an XmlReader
 * and written back under the caller's element name. Opacity uses NaN as its "not given" marker so
 * that writeTo can leave that attribute out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlConvertUtil;
import com.belvovio.comparison.internal.core.lib.docs.system.array.DoubleUtil;

public class GradientStopElement extends OdfElementBase
{
    private String offset;
    private String stopColor;
    private double stopOpacity;
    private static final NameIndex ATTRIBUTE_NAMES;

    public GradientStopElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String value) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        GradientStopElement.this.offset = value;
                        return true;
                    }
                    case 1: {
                        GradientStopElement.this.stopColor = value;
                        return true;
                    }
                    case 2: {
                        // parseDouble comes from OdfElementBase, and its result replaces the NaN
                        // default.
                        GradientStopElement.this.stopOpacity = parseDouble(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // The stop keeps no children, and any nested content is skipped rather than stored.
        this.skipChildren(reader);
    }

    public GradientStopElement() {
        this.initDefaults();
    }

    private void initDefaults() {
        // NaN marks the opacity as absent. writeTo tests it with isNaN because NaN never equals
        // itself, so a plain == check would not detect it.
        this.stopOpacity = Double.NaN;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // offset is written unconditionally, while colour and opacity are written only when set.
        writer.writeAttributeString("svg:offset", this.offset);
        if (this.stopColor != null) {
            writer.writeAttributeString("svg:stop-color", this.stopColor);
        }
        if (!DoubleUtil.isNaN(this.stopOpacity)) {
            writer.writeAttributeString("svg:stop-opacity", XmlConvertUtil.formatDouble(this.stopOpacity));
        }
        writer.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("svg:offset", "svg:stop-color", "svg:stop-opacity");
    }
}
