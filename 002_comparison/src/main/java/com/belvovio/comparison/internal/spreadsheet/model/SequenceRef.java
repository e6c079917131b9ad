/*
 * Models a reference to a sequence. readContent reads the text:ref-name and text:reference-format
 * attributes plus the character content, and write emits them back. The reference format is
 * converted to and from an int by SortKeyExtended, with 0 meaning absent. The name is written only
 * when non-null. Child elements are skipped and never kept.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.odf.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.document.odf.core.common.StringUtil;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlWriter;

public class SequenceRef extends FormElementBase {
    /**
     * Holds the value of the text:ref-name attribute; write puts it back under that same attribute
     * name.
     */
    private String name;
    /**
     * Integer code returned by SortKeyExtended.parse; 0 is the default and is never written.
     */
    private int referenceFormat;
    private String text;
    
    /**
     * Position 0 is ref-name and position 1 is reference-format in readAttributes.
     */
    private static final NameIndex ATTRIBUTES
            = new NameIndex("text:ref-name", "text:reference-format");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean hasUnhandledElements = false;
        // Parsed as (hasUnhandledElements && !hasText) || hasNext, which lets the loop continue
        // after a skip while the reader is not on text.
        while (hasUnhandledElements && !reader.hasText() || reader.hasNext()) {
            // stop at the end tag of this element
            if (reader.getEventType() == 15
                    && StringUtil.isSame(reader.getName(), startName))
                break;

            hasUnhandledElements = false;
            // child element
            if (reader.getEventType() == 1) {
                // There is no case branch, so every child element, whatever its name, is skipped.
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        hasUnhandledElements = true;
                        continue;
                }
            }
            // character content
            if (reader.getEventType() == 3
                    || reader.getEventType() == 14
                    || reader.getEventType() == 13) {
                // Character events are joined in order; text remains null if the body has none.
                this.text = StringUtil.concat(this.text, reader.getText());
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeQName()))
                continue;
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:  this.name = reader.getText(); break;
                // Whatever SortKeyExtended.parse returns is stored; a result of 0 is
                // indistinguishable from a missing attribute when writing.
                case 1:  this.referenceFormat = SortKeyExtended.parse(reader.getText()); break;
            }
        }

        reader.finishStartElement();
    }

    public SequenceRef(XmlReader reader) {
        readElement(reader);
    }
    
    public SequenceRef() {
        init();
    }
    
    
    @Override
    protected void resetDefaults() {
        referenceFormat = 0;
    }

    @Override
    protected void initChildren() {
        
    }

    @Override
    protected void initLinks() {
        
    }
    
    
    @Override
    public void write(String namespace, XmlWriter writer, String tagName) {
        writer.startElement(namespace, tagName, null);
        if (this.name != null) {
            writer.writeAttribute("text:ref-name", this.name);
        }
        // SortKeyExtended.format turns the code back into attribute text, and is reached only for
        // non-zero codes.
        if (referenceFormat != 0) {
            writer.writeAttribute("text:reference-format", SortKeyExtended.format(referenceFormat));
        }
        
        if (text != null) {
            writer.writeText(text);
        }

        writer.endElement();
    }
}
