/*
 * Reads six numeric page margins from the l, r, t, b, header and footer attributes into doubles
 * and skips any child elements. Unlike most elements, writeElement writes all six attributes every
 * time, whether or not they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class PageMargins2 extends ElementBase {
    /**
     * Each margin is NaN until its attribute is parsed.
     */
    private double left;
    private double right;
    private double top;
    private double bottom;
    private double header;
    private double footer;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "l", // 0
        "r", // 1
        "t", // 2
        "b", // 3
        "header", // 4
        "footer"); // 5

    /**
     * initFields runs first, so any margin attribute missing from the input stays NaN.
     */
    public PageMargins2(XmlReader reader) {
        initFields();
        parseAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handleAttribute(String name, String value) {
                    // The attribute names have no prefix, so matching uses the bare names l, r, t,
                    // b, header and footer.
                    switch (ATTRIBUTE_NAMES.indexOf(name)) {
                        case 0:
                            left = parseDouble(value);

                            return true;
                        case 1:
                            right = parseDouble(value);

                            return true;
                        case 2:
                            top = parseDouble(value);

                            return true;
                        case 3:
                            bottom = parseDouble(value);

                            return true;
                        case 4:
                            header = parseDouble(value);

                            return true;
                        case 5:
                            footer = parseDouble(value);

                            return true;
                    }
                    // Any other attribute is reported as not handled, so parseAttributes decides
                    // what happens to it.
                    return false;
                }
            });
        // Children carry no data for this element and are passed over.
        skipChildren(reader);
    }

    /**
     * Leaves all six margins NaN.
     */
    public PageMargins2() {
        initFields();
    }

    private void initFields() {
        left = Double.NaN;
        right = Double.NaN;
        top = Double.NaN;
        bottom = Double.NaN;
        header = Double.NaN;
        footer = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // There is no check for NaN, so a margin that was never set is still passed to
        // formatDouble and written.
        writer.writeAttribute("l", NumberConverter.formatDouble(left));
        writer.writeAttribute("r", NumberConverter.formatDouble(right));
        writer.writeAttribute("t", NumberConverter.formatDouble(top));
        writer.writeAttribute("b", NumberConverter.formatDouble(bottom));
        writer.writeAttribute("header", NumberConverter.formatDouble(header));
        writer.writeAttribute("footer", NumberConverter.formatDouble(footer));
        writer.writeEndElement();
    }
}
