/*
 * Reads the enabled attribute and the clr, illuminance and extLst children, then writes them back
 * under prefix am3d. Both constructors create empty clr and illuminance objects before any
 * parsing, and matching children replace them. As a result writeElement emits those two without
 * null checks. extLst stays null unless a child with that name is read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.Convert;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * 3D lighting settings: enabled flag, color, illuminance and extensions.
 */
public class LightingSettings extends OdfElementBase {

    private boolean enabled;
    private ColorChoice2 clr;
    private Fraction2 illuminance;
    private ExtensionList4 extLst;
    /**
     * Index 0 is the attribute name and indices 1-3 are child local names. The case numbers in
     * both handlers rely on this order.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("enabled", "clr", "illuminance", "extLst");

    public LightingSettings(XmlReader reader) {
        resetDefaults();
        // Created before parsing so that a missing clr or illuminance child still leaves an object
        // for writeElement to emit.
        clr = new ColorChoice2();
        illuminance = new Fraction2();
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 0:
                        enabled = Convert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {

            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        clr = new ColorChoice2(reader);
                        break;
                    case 2:
                        illuminance = new Fraction2(reader);
                        break;
                    case 3:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public LightingSettings() {
        resetDefaults();
        clr = new ColorChoice2();
        illuminance = new Fraction2();
    }

    private void resetDefaults() {
        // enabled defaults to true, and only false is ever written.
        enabled = true;
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);

        // The attribute is written only when enabled is false, so the conditional here always
        // yields "0". A true value is expressed by leaving the attribute out.
        if (!enabled) {
            writer.writeAttribute("enabled", enabled ? "1" : "0");
        }

        clr.writeElement("am3d", writer, "clr");
        illuminance.writeElement("am3d", writer, "illuminance");

        if (extLst != null) {
            extLst.writeElement("am3d", writer, "extLst");
        }

        writer.writeEndElement();
    }
}
