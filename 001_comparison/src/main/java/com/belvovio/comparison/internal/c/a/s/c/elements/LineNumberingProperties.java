/*
 * Holds document line-numbering settings read from attributes and one optional separator child,
 * and writes them back. initDefaults gives each setting its default before parsing, and
 * writeElement emits an attribute only when its value differs from that default, so unchanged
 * settings never appear in the output. Fields use sentinels instead of nullable types: -1 marks an
 * unset tri-state byte, and 4294967295 marks an unset increment.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

/// <summary>
/// The LineNumberingProperties class specifies line number properties for document.
/// </summary>
public class LineNumberingProperties extends OdfElementBase {
    private boolean numberLines;
    private String numFormat;
    private byte numLetterSync;
    private String styleName;
    private long increment;
    private int numberPosition;
    private String offset;
    private boolean countEmptyLines;
    private boolean countInTextBoxes;
    private boolean restartOnPage;
    private TextIncrement separator;

    /**
     * Computed once when the class loads, from the name "left". The default checks in initDefaults
     * and writeElement therefore follow whatever code LabelPositionEnum2 assigns to that name.
     */
    public final static int DEFAULT_POSITION = LabelPositionEnum2.parse("left");

    /**
     * Positions 0 to 9 are attribute names, and position 10 is the local name of the separator
     * child.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("text:number-lines", "style:num-format", "style:num-letter-sync", "text:style-name", "text:increment", "text:number-position", "text:offset", "text:count-empty-lines", "text:count-in-text-boxes", "text:restart-on-page", "linenumbering-separator");

    /// <summary>
    /// Initializes a new instance of the <see cref="LineNumberingProperties" /> class
    /// by reading data from XML.
    /// </summary>
    /// <param name="node">XML reader to import LineNumberingProperties element.</param>
    public LineNumberingProperties(XmlReader node) {
        super();
        initDefaults();
        parseAttributes(node, (name, value) ->
        {
            switch (ATTRIBUTES.lookup(name)) {
                case 0:
                    numberLines = ValueConverter.toBoolean(value);

                    return true;
                case 1:
                    numFormat = value;

                    return true;
                case 2:
                    // Stored as a byte so that three states fit: -1 means the attribute was not
                    // given, 1 is written back as true, and any other value as false.
                    numLetterSync = parseBoolean(value);

                    return true;
                case 3:
                    styleName = value;

                    return true;
                case 4:
                    // Held in a long and later written with fromUInt32, and writeElement masks it
                    // to its low 32 bits before testing the sentinel.
                    increment = parseUnsignedLong(value);

                    return true;
                case 5:
                    numberPosition = LabelPositionEnum2.parse(value);

                    return true;
                case 6:
                    offset = value;

                    return true;
                case 7:
                    countEmptyLines = ValueConverter.toBoolean(value);

                    return true;
                case 8:
                    countInTextBoxes = ValueConverter.toBoolean(value);

                    return true;
                case 9:
                    restartOnPage = ValueConverter.toBoolean(value);

                    return true;
            }
            return false;
        });
        // Only the separator child is recognised; for any other child the callback returns false.
        parseChildren(node, child ->
        {
            switch (ATTRIBUTES.lookup(node.getLocalName())) {
                case 10:
                    separator = new TextIncrement(node);
                    return true;
            }
            return false;
        });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="LineNumberingProperties" /> class.
    /// </summary>
    public LineNumberingProperties() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        // Each value equals the one at which writeElement suppresses its attribute, so a freshly
        // constructed instance writes an element with no attributes and no children.
        numberLines = true;
        numLetterSync = -1;
        // A value with all 32 low bits set marks the increment as unset.
        increment = 4294967295L;
        numberPosition = DEFAULT_POSITION;
        countEmptyLines = true;
        countInTextBoxes = false;
        restartOnPage = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Each boolean is written only when it differs from its default, so the ternary always
        // yields the non-default word, here "false".
        if (this.numberLines == false)
            writer.writeAttribute("text:number-lines", this.numberLines ? "true" : "false");
        if (this.numFormat != null)
            writer.writeAttribute("style:num-format", this.numFormat);
        if (this.numLetterSync != -1)
            writer.writeAttribute("style:num-letter-sync", this.numLetterSync == 1 ? "true" : "false");
        if (this.styleName != null)
            writer.writeAttribute("text:style-name", this.styleName);
        // Example: an increment of 5 masks to 5, which differs from 4294967295, so
        // text:increment="5" is written; the default masks to 4294967295 and is skipped.
        if ((this.increment & 4294967295L) != 4294967295L)
            writer.writeAttribute("text:increment", ValueConverter.fromUInt32(this.increment));
        if (this.numberPosition != DEFAULT_POSITION)
            writer.writeAttribute("text:number-position", LabelPositionEnum2.format(this.numberPosition));
        if (this.offset != null)
            writer.writeAttribute("text:offset", this.offset);
        if (this.countEmptyLines == false)
            writer.writeAttribute("text:count-empty-lines", this.countEmptyLines ? "true" : "false");
        // Unlike the two settings above, these default to false, so they are only ever written as
        // "true".
        if (this.countInTextBoxes)
            writer.writeAttribute("text:count-in-text-boxes", this.countInTextBoxes ? "true" : "false");
        if (this.restartOnPage)
            writer.writeAttribute("text:restart-on-page", this.restartOnPage ? "true" : "false");
        if (separator != null)
            separator.writeElement("text", writer, "linenumbering-separator");
        writer.writeEndElement();
    }
}
