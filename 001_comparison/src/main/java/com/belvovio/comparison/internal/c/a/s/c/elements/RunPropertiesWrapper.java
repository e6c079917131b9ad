/*
 * Wraps a single rPr child. Reading keeps the last rPr found, the no-argument constructor starts
 * with an empty RunProperties2, and writeTo emits the wrapper with rPr inside under the w prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RunPropertiesWrapper extends OdfElementBase {
    private RunProperties2 runProperties;

    private static final NameIndex keys = new NameIndex(new String[]{"rPr"});

    /**
     * Unlike the no-argument constructor, this one leaves runProperties null when the input has no
     * rPr. That is why writeTo checks for null, and such a wrapper is written empty.
     */
    public RunPropertiesWrapper(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (keys.indexOf(reader.getLocalName())) {
                    case 0:
                        runProperties = new RunProperties2(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public RunPropertiesWrapper() {
        runProperties = new RunProperties2();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        writer.startElement(prefix, elemName, null);
        if (runProperties != null) {
            runProperties.writeTo("w", writer, "rPr");
        }
        writer.endElement();
    }
}
