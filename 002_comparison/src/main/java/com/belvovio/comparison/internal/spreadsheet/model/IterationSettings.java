/*
 * Holds three iteration settings, a status, a step count and a maximum difference, which are
 * parsed from attributes and written back as attributes. readElement drives readContent, which
 * reads the attributes first and then skips every child element, because its name switch has only
 * a default branch. resetDefaults sets DISABLED, 100 steps and 0.001. write leaves out each
 * attribute whose value equals its default, so an element read with no attributes is written back
 * with none.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;

public class IterationSettings extends FormElementBase {
    private int status;
    private long steps;
    private double maximumDifference;

    /**
     * Parsed once when the class loads. It serves as the default status and as the value write
     * compares against when deciding whether to omit table:status.
     */
    public static final int DISABLED = StatusConverter.parse("disable");

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:status",
            "table:steps",
            "table:maximum-difference"
    );

    @Override
    protected void readContent(XmlReader r) {
        String name = r.getLocalName();
        readAttributes(r);
        if (r.isEmptyElement())
            return;
        boolean more = false;
        // after a skip the reader already stands on the next node, so no read is needed then;
        // node type 15 is an end element
        while (((more && !r.isEof()) || r.read())
                && !(r.getNodeType() == 15 && StringUtil.areEqual(r.getLocalName(), name))) {
            more = false;
            int state = r.getNodeType();
            switch(state) {
                case 1: // element node
                    switch(ATTRIBUTE_NAMES.indexOf(r.getLocalName())) {
                        default:
                            r.skip();
                            more = true;
                    }
            }
        }
    }

    private void readAttributes(XmlReader r) {
        String name;
        // Namespace declarations report the prefix "xmlns" and are passed over. Attributes whose
        // names are not in the table fall through the switch and are ignored.
        while (r.moveToNextAttribute()) {
            name = r.getPrefix();
            if ("xmlns".equals(name)) {
                continue;
            }
            switch(ATTRIBUTE_NAMES.indexOf(getAttributeName(r))) {
                case 0:
                    this.status = StatusConverter.parse(r.getValue());
                    continue;
                case 1:
                    // The parsed number goes through BitOps.convert before it is stored. write
                    // applies the matching conversion when it compares against the default.
                    this.steps = BitOps.convert(ValueConverter.parseNumber(r.getValue()), 11);
                    continue;
                case 2:
                    // A missing attribute keeps the 0.001 set by resetDefaults. A present one
                    // replaces it with whatever parseDouble returns.
                    this.maximumDifference = parseDouble(r.getValue());
                    continue;
            }
        }
        // Moves the reader from the attribute list back to the element node, so that
        // isEmptyElement and the child loop in readContent test the element itself.
        r.moveToElement();
    }

    public IterationSettings(XmlReader r) {
        readElement(r);
    }

    public IterationSettings() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.status = DISABLED;
        this.steps = 100L;
        this.maximumDifference = 0.001D;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespacePrefix, XmlWriter w, String localName) {
        w.writeStartElement(namespacePrefix, localName, null);
        if (DISABLED != this.status)
            w.writeAttribute("table:status", StatusConverter.format(this.status));
        // The stored count and the default of 100 are both passed through BitOps.convert before
        // they are compared. table:steps is written only when the two results differ, so a count
        // of 100 is omitted.
        if (BitOps.convert(Long.valueOf(this.steps), 10) != BitOps.convert(Long.valueOf(100L), 10))
            w.writeAttribute("table:steps", ValueConverter.formatLong(this.steps));
        // This is an exact floating-point comparison. Only a value that is exactly 0.001 is
        // omitted, and a value such as 0.0010000001 is written.
        if (0.001D != this.maximumDifference)
            w.writeAttribute("table:maximum-difference", ValueConverter.formatDouble(this.maximumDifference));
        w.writeEndElement();
    }

    public static abstract class Base extends ElementBase {
    }

    public static abstract class Adapter extends ElementBase {
    }
}
