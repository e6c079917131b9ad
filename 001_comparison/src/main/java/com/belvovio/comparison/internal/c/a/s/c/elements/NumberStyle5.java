/*
 * Represents a number-format element with four integer digit settings and a grouping flag. The
 * reader constructor sets every field to zero or false, parses each recognised attribute and skips
 * children. writeTo writes an attribute only when its field is non-zero or true, so zero and false
 * values vanish on output and cannot be told apart from absent attributes. Before each attribute
 * it writes, it checks whether the writer has a prefix bound to the text namespace, and if there
 * is none it declares one as odftext.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NumberStyle5 extends OdfElementBase {
    private int numeratorDigits;
    private int denominatorDigits;
    private int denominatorValue;
    private int integerDigits;
    private boolean grouping;

    /**
     * The order of these names fixes the constructor's switch cases, running from
     * min-numerator-digits at index 0 to grouping at index 4.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "number:min-numerator-digits", "number:min-denominator-digits", "number:denominator-value",
            "number:min-integer-digits", "number:grouping");

    public NumberStyle5(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: numeratorDigits = EncodingHelper.parseInt(value); return true;
                    case 1: denominatorDigits = EncodingHelper.parseInt(value); return true;
                    case 2: denominatorValue = EncodingHelper.parseInt(value); return true;
                    case 3: integerDigits = EncodingHelper.parseInt(value); return true;
                    case 4: grouping = EncodingHelper.parseBoolean(value); return true;
                    default: return false;
                }
            }
        });
        skipChildren(reader);
    }

    public NumberStyle5() {
        initDefaults();
    }

    /**
     * Zero and false are both the defaults and the exact values that writeTo omits.
     */
    private void initDefaults() {
        numeratorDigits = 0;
        denominatorDigits = 0;
        denominatorValue = 0;
        integerDigits = 0;
        grouping = false;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (numeratorDigits != 0) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:min-numerator-digits", EncodingHelper.formatInt(numeratorDigits));
        }

        if (denominatorDigits != 0) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:min-denominator-digits", EncodingHelper.formatInt(denominatorDigits));
        }

        if (denominatorValue != 0) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:denominator-value", EncodingHelper.formatInt(denominatorValue));
        }

        // Each branch repeats the namespace check because any one of them may be the first
        // attribute written: with only integerDigits = 2 set, the earlier branches are skipped and
        // this one adds the declaration before writing min-integer-digits="2".
        if (integerDigits != 0) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:min-integer-digits", EncodingHelper.formatInt(integerDigits));
        }

        // Inside this branch grouping is true, so the value written is "true"; false is conveyed
        // only by leaving the attribute out.
        if (grouping) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:grouping", grouping ? "true" : "false");
        }

        writer.writeEndElement();
    }
}
