/*
 * Holds a build-list element's two attributes, a build mode string and a reverse flag, and writes
 * them back. Both constructors start from the same defaults, so an attribute missing from the
 * input keeps "allAtOnce" or false, and write leaves out any attribute still at its default value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.document.io.XmlElementWriter;
import com.belvovio.comparison.internal.core.base.shared.document.util.StringIndexMap;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlNodeReader;

/**
 * Build list.
 */
public class BuildList2 extends OdfElementBase {
    private String build;
    private boolean reverse;

    /**
     * Initializes a new instance of the {@link BuildList2} class.
     */
    public BuildList2() {
        initDefaults();
    }

    /**
     * Shared by both constructors, so parsing only overrides the attributes that are actually
     * present in the input.
     */
    private void initDefaults() {
        build = "allAtOnce";
        reverse = false;
    }

    private static final StringIndexMap KEYS = new StringIndexMap("bld", "rev");

    /**
     * Initializes a new instance of the {@link BuildList2} class.
     *
     * @param reader
     *     The XML reader.
     */
    public BuildList2(XmlNodeReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Index 0 is "bld" and 1 is "rev"; any other attribute name returns false to
                // parseAttributes.
                switch (KEYS.indexOf(name)) {
                    case 0:
                        build = value;
                        return true;
                    case 1:
                        reverse = XmlConvert.toBoolean(value);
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
        // A build equal to the default is not written, so an explicit "allAtOnce" read from the
        // input does not reappear in the output.
        if (!"allAtOnce".equals(build))
            writer.writeAttribute("bld", build);
        // The rev attribute is emitted only when the flag is true, so it is always written as "1";
        // a false flag writes nothing.
        if (reverse)
            writer.writeAttribute("rev", reverse ? "1" : "0");
        writer.writeEndElement();
    }

}
