/*
 * Reads and writes a preset geometry element with a preset name and two inversion flags, ignoring
 * any child elements. Both flags start false, and writeElement writes each one only when it is
 * true, so an input such as invX="0" comes back with the attribute left out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.XmlReader;

public class PresetGeometry4 extends OdfElementBase {
    private String preset;
    private boolean invertX;
    private boolean invertY;

    private static final NameIndex ATTRIBUTES = new NameIndex("prst", "invX", "invY");

    public PresetGeometry4(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            public boolean handleAttribute(String attributeName, String value) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                case 0:
                    // preset stays null when the attribute is absent, and writeElement then omits
                    // prst.
                    preset = value;
                    break;
                case 1:
                    // The flags are read with ValueConverter.parseBoolean but written in the
                    // numeric form.
                    invertX = ValueConverter.parseBoolean(value);
                    break;
                case 2:
                    invertY = ValueConverter.parseBoolean(value);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    public PresetGeometry4() {
        resetDefaults();
    }

    private void resetDefaults() {
        invertX = false;
        invertY = false;
    }

    /**
     * Writes content to given xml writer.
     */
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespace, localName, null);
        if (preset != null) {
            xmlWriter.writeAttribute("prst", preset);
        }
        // This branch runs only when the flag is true, so the conditional always writes "1".
        if (invertX) {
            xmlWriter.writeAttribute("invX", invertX ? "1" : "0");
        }
        if (invertY) {
            xmlWriter.writeAttribute("invY", invertY ? "1" : "0");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * The accessors read and change the fields directly. The setters do no checks, and a null
     * preset simply suppresses prst on write.
     */
    public final String getPreset() {
        return preset;
    }

    public final void setPreset(String value) {
        preset = value;
    }

    public final boolean isInvertX() {
        return invertX;
    }

    public final void setInvertX(boolean value) {
        invertX = value;
    }
}
