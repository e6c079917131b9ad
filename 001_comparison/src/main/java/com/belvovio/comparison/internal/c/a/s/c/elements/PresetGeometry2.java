/*
 * Models a preset geometry element: a preset shape code held as a byte and converted through
 * TextShapeTypeCodec, plus an optional avLst guide list. Reading takes prst from the attributes
 * and avLst from the children. Writing always emits prst and emits avLst only when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.formats.runtime.system.xml.XmlReader;

public class PresetGeometry2 extends OdfElementBase {

    private byte preset;

    private GuideList adjustValues;

    /**
     * Index 0 is matched only as an attribute and index 1 only as a child element, so each switch
     * has a single case.
     */
    private static final NameIndex attributeNames = new NameIndex("prst", "avLst");

    public PresetGeometry2(XmlReader reader) {
        initDefaults();
        readAttributes(reader, new OdfElementBase.AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeName, String value) {
                switch (attributeNames.indexOf(attributeName)) {
                    case 0: {
                        preset = TextShapeTypeCodec.parse(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readChildElements(reader, new OdfElementBase.ElementHandler() {

            @Override
            public boolean handleElement(final XmlReader elementReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        adjustValues = new GuideList(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public PresetGeometry2() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 is the value before any prst is read or set; writeElement passes it to
        // TextShapeTypeCodec.format unchanged.
        preset = -1;
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter writer, String xmlNodeName) {
        writer.writeStartElement(xmlNamespace, xmlNodeName, null);
        // prst is written even when no preset was read, using whatever format returns for the
        // stored code.
        writer.writeAttributeString("prst", TextShapeTypeCodec.format(preset));
        if (adjustValues != null) {
            adjustValues.writeElement("a", writer, "avLst");
        }
        writer.writeEndElement();
    }

    /**
     * Throws if avLst already exists, whether from reading or from an earlier call;
     * getAdjustValues returns the existing one.
     */
    public final GuideList addAdjustValues() {
        if (adjustValues != null) {
            throw new DuplicateElementException("Only one <avLst> element can be added.");
        }
        adjustValues = new GuideList();
        return adjustValues;
    }

    public final byte getPreset() {
        return preset;
    }

    /**
     * The value is stored as given, with no check against the codec's codes.
     */
    public final void setPreset(byte value) {
        preset = value;
    }

    public final GuideList getAdjustValues() {
        return adjustValues;
    }
}
