/*
 * Keeps a polyline's size, view box and point list as raw attribute text and the recreate-on-edit
 * flag as a boolean, reading them from attributes only and writing them back unchanged.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.Convert;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DrawPolyline extends ElementBase {

    /**
     * Has no initializer, so it is false when the attribute is absent or the no-argument
     * constructor is used.
     */
    private boolean recreateOnEdit;
    private String width;
    private String height;
    private String viewBox;
    private String points;

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
            "draw:recreate-on-edit",
            "svg:width",
            "svg:height",
            "svg:viewBox",
            "draw:points"
    );

    public DrawPolyline(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_KEYS.indexOf(name)) {
                    case 0:
                        // Convert.parseBoolean turns the attribute text into the flag; output is
                        // always "true" or "false".
                        recreateOnEdit = Convert.parseBoolean(value);
                        return true;
                    case 1:
                        width = value;
                        return true;
                    case 2:
                        height = value;
                        return true;
                    case 3:
                        viewBox = value;
                        return true;
                    case 4:
                        points = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Any child content is read past and discarded.
        skipChildren(reader);
    }

    public DrawPolyline() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Written on every call, so an input without this attribute gains
        // recreate-on-edit="false".
        xmlWriter.writeAttribute("draw:recreate-on-edit", recreateOnEdit ? "true" : "false");
        if (width != null) {
            xmlWriter.writeAttribute("svg:width", width);
        }
        if (height != null) {
            xmlWriter.writeAttribute("svg:height", height);
        }
        // Unlike width and height, viewBox and points are written with no null check.
        xmlWriter.writeAttribute("svg:viewBox", viewBox);
        xmlWriter.writeAttribute("draw:points", points);
        xmlWriter.writeEndElement();
    }
}
