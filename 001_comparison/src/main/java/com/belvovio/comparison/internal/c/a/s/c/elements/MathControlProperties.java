/*
 * Wraps a single optional mcPr child, read from an XmlReader or added later through createMcPr,
 * and writes it back under the "m" prefix. Unlike elements that start with empty children, mcPr
 * stays null until it is parsed or created.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class MathControlProperties extends OdfElementBase {

    private ChartReference2 mcPr;
    private static final NameIndex childNames = new NameIndex("mcPr");

    /**
     * An mcPr missing from the input leaves the field null, and a repeated one replaces the
     * earlier instance.
     */
    public MathControlProperties(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (childNames.indexOf(reader.getLocalName())) {
                case 0:
                    mcPr = new ChartReference2(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public MathControlProperties() {
    }

    @Override
    public void writeElement(String namespacePrefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        if (mcPr != null)
            mcPr.writeElement("m", writer, "mcPr");
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException whenever mcPr already exists, including one read by the
     * parsing constructor, so it succeeds at most once per instance.
     */
    public final ChartReference2 createMcPr() {
        if (mcPr != null)
            throw new DuplicateElementException("Only one <mcPr> element can be added.");
        mcPr = new ChartReference2();
        return mcPr;
    }

    public final ChartReference2 getMcPr() {
        return mcPr;
    }
}
