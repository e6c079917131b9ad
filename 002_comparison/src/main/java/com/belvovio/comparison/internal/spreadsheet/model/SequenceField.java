/*
 * Models a sequence field. readContent reads five attributes and the character content, and write
 * emits them back. Four attributes are stored as raw strings and are written only when non-null,
 * except text:name, which is always written. The num-letter-sync flag goes through parseBoolean
 * and uses -1 from resetDefaults to mean absent. Child elements are skipped while reading and
 * never written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.odf.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.document.odf.core.common.StringUtil;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlWriter;

public class SequenceField extends FormElementBase {
    
    private String name;
    private String formula;
    private String numFormat;
    /**
     * Tri-state flag: -1 means absent, 1 is written as "true" and any other value as "false".
     */
    private byte numLetterSync;
    private String refName;
    /**
     * Accumulated from every character event in the body; it stays null if there is none, and then
     * write emits no text.
     */
    private String text;
    
    /**
     * Positions 0 to 4 map, in order, to name, formula, num-format, num-letter-sync and ref-name
     * in readAttributes.
     */
    private static final NameIndex ATTRIBUTES
            = new NameIndex("text:name", "text:formula", "style:num-format", "style:num-letter-sync", 
                    "text:ref-name");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean hasUnhandledElements = false;
        // Parsed as (hasUnhandledElements && !hasText) || hasNext; after a skipped child the loop
        // can go on without hasNext as long as the reader is not on text.
        while (hasUnhandledElements && !reader.hasText() || reader.hasNext()) {
            // stop at the end tag of this element
            if (reader.getEventType() == 15
                    && StringUtil.isSame(reader.getName(), startName))
                break;

            hasUnhandledElements = false;
            // child element
            if (reader.getEventType() == 1) {
                // The switch has only a default branch, so any child element is skipped; continue
                // then bypasses the text check for it.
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
                // Events "A" and "1" arriving one after the other leave text as "A1".
                this.text = StringUtil.concat(this.text, reader.getText());
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeQName()))
                continue;
            // Names come from the inherited getAttributeName; any name not in the index matches no
            // case and is ignored.
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:  this.name = reader.getText(); break;
                case 1:  this.formula = reader.getText(); break;
                case 2:  this.numFormat = reader.getText(); break;
                // The only converted attribute; the other four keep the attribute text exactly as
                // the reader returns it.
                case 3:  this.numLetterSync = parseBoolean(reader.getText()); break;
                case 4:  this.refName = reader.getText(); break;
            }
        }

        reader.finishStartElement();
    }

    public SequenceField(XmlReader reader) {
        readElement(reader);
    }
    
    public SequenceField() {
        init();
    }
    
    
    @Override
    protected void resetDefaults() {
        // Only the sync flag needs a sentinel, because the string fields start as null, which
        // write treats as absent.
        numLetterSync = -1;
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
        // text:name is written even when no name was read.
        writer.writeAttribute("text:name", name);
        if (formula != null) {
            writer.writeAttribute("text:formula", formula);
        }
        if (numFormat != null) {
            writer.writeAttribute("style:num-format", numFormat);
        }
        if (numLetterSync != -1) {
            // For example, a stored value of 1 gives "true", 0 gives "false", and -1 writes
            // nothing.
            writer.writeAttribute("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
        }
        if (refName != null) {
            writer.writeAttribute("text:ref-name", refName);
        }
        
        if (text != null) {
            writer.writeText(text);
        }

        writer.endElement();
    }
}
