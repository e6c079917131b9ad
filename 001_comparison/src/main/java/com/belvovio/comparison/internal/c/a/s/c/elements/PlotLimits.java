/*
 * Models a limit structure with an optional lower-limit properties child and two containers, e and
 * lim, that are always present. Both constructors start from the no-argument one, so the two
 * containers exist even when the XML lacks them, and parsing replaces them when those children
 * appear. writeElement emits the children under the m prefix in the order limLowPr, e, lim.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class PlotLimits extends OdfElementBase {
    private ControlProperties2 lowerLimit;
    private OMathContainer errorValues;
    private OMathContainer limitValues;

    public PlotLimits(XmlReader reader) {
        // Runs the no-argument constructor first so getErrorValues and getLimitValues never return
        // null, even when e or lim is missing from the input.
        this();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (PlotLimits.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        PlotLimits.this.lowerLimit = new ControlProperties2(reader);
                        break;
                    case 1:
                        PlotLimits.this.errorValues = new OMathContainer(reader);
                        break;
                    case 2:
                        PlotLimits.this.limitValues = new OMathContainer(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public PlotLimits() {
        this.errorValues = new OMathContainer();
        this.limitValues = new OMathContainer();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Only the properties child is optional on output; e and lim are written on every call,
        // empty if never filled.
        if (this.getLowerLimit() != null) {
            this.getLowerLimit().writeElement("m", writer, "limLowPr");
        }

        this.getErrorValues().writeElement("m", writer, "e");
        this.getLimitValues().writeElement("m", writer, "lim");
        writer.writeEndElement();
    }

    /**
     * Creates the properties child on demand; a second call throws DuplicateElementException
     * instead of replacing it, whereas parsing a repeated limLowPr simply overwrites the field.
     */
    public final ControlProperties2 addLowerLimit() {
        if (this.lowerLimit != null) {
            throw new DuplicateElementException("Only one <limLowPr> element can be added.");
        } else {
            this.lowerLimit = new ControlProperties2();
            return this.lowerLimit;
        }
    }

    public final ControlProperties2 getLowerLimit() {
        return this.lowerLimit;
    }

    public final OMathContainer getErrorValues() {
        return this.errorValues;
    }

    public final OMathContainer getLimitValues() {
        return this.limitValues;
    }

    private static final NameIndex attributeNames = new NameIndex("limLowPr", "e", "lim");
}
