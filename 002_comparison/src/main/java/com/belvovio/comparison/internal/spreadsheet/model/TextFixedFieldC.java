/*
 * Models a field with a text:fixed flag and text content. readContent takes the flag through
 * parseBoolean, skips every child element and joins all character events into content. write
 * reverses this, emitting the flag only when it is set and the content only when some was read.
 * The -1 from resetDefaults marks the flag as absent.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.odf.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.document.odf.core.common.StringUtil;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlWriter;

public class TextFixedFieldC extends FormElementBase {
    
    /**
     * -1 marks an absent attribute; write turns 1 into "true" and any other value into "false".
     */
    private byte fixed;
    /**
     * Collected from every character event; it stays null when the body has no text.
     */
    private String content;
    
    private static final NameIndex ATTRIBUTES
            = new NameIndex("text:fixed");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean hasUnhandledElements = false;
        // Parsed as (hasUnhandledElements && !hasText) || hasNext, so after a skipped child the
        // loop may continue while the reader is not on text.
        while (hasUnhandledElements && !reader.hasText() || reader.hasNext()) {
            // stop at the end tag of this element
            if (reader.getEventType() == 15
                    && StringUtil.isSame(reader.getName(), startName))
                break;

            hasUnhandledElements = false;
            // child element
            if (reader.getEventType() == 1) {
                // There is no case label, so every child element is skipped, and continue bypasses
                // the text branch for it.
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
                // Each piece is appended, so content read as "1" then "0" becomes "10".
                this.content = StringUtil.concat(this.content, reader.getText());
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeQName()))
                continue;
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                // Any attribute other than text:fixed matches no case and is dropped.
                case 0:  this.fixed = parseBoolean(reader.getText()); break;
            }
        }

        reader.finishStartElement();
    }

    public TextFixedFieldC(XmlReader reader) {
        readElement(reader);
    }
    
    public TextFixedFieldC() {
        init();
    }
    
    
    @Override
    protected void resetDefaults() {
        // The sentinel lets write omit text:fixed when the input had none.
        fixed = -1;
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
        // A flag left at -1 produces no attribute at all on output.
        if (fixed != -1) {
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        }
        
        if (content != null) {
            writer.writeText(content);
        }

        writer.endElement();
    }
}
