/*
 * Models a page-number text field. readContent reads the text:active and text:page-adjust
 * attributes and any character content from an XmlReader, and write sends them back out through an
 * XmlWriter. Unset values are kept as sentinels that write tests before emitting anything: -1 for
 * active, 0 for page adjust and null for text. Child elements are never kept; they are skipped
 * while reading, and nothing but text is written inside the element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.odf.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.document.odf.core.common.StringUtil;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlWriter;

public class PageNumberField extends FormElementBase {
    
    /**
     * Tri-state flag filled by parseBoolean, where -1 means the attribute was absent; write prints
     * "true" only for 1 and "false" for any other value except -1.
     */
    private byte active;
    /**
     * Zero also means "not set". A document with text:page-adjust="0" reads back as 0 and write
     * then omits the attribute, while a value of 2 is written again through
     * ValueConverter.formatInt.
     */
    private int pageAdjust;
    private String text;
    
    /**
     * The position in this index picks the switch case in readAttributes: 0 for text:active and 1
     * for text:page-adjust.
     */
    private static final NameIndex ATTRIBUTES
            = new NameIndex("text:active", "text:page-adjust");

    @Override
    protected void readContent(XmlReader reader) {
        // Captured before the attributes are consumed, so the loop can stop at the end event whose
        // name matches this element.
        final String startName = reader.getName();
        
        readAttributes(reader);

        // A self-closing element has no body, so reading ends once the attributes are done.
        if (reader.isEmptyElement())
            return;

        boolean hasUnhandledElements = false;
        // By operator precedence this is (hasUnhandledElements && !hasText) || hasNext. Right
        // after a skipped child, the loop goes on without asking hasNext as long as the reader is
        // not on text; in every other case hasNext decides.
        while (hasUnhandledElements && !reader.hasText() || reader.hasNext()) {
            // stop at the end tag of this element
            if (reader.getEventType() == 15
                    && StringUtil.isSame(reader.getName(), startName))
                break;

            hasUnhandledElements = false;
            // child element
            if (reader.getEventType() == 1) {
                // Child names are looked up in the attribute index, but the switch has only a
                // default branch, so every child element is skipped whatever its name.
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        // The continue bypasses the text check below, so nothing from a skipped
                        // child is added to text.
                        hasUnhandledElements = true;
                        continue;
                }
            }
            // character content
            if (reader.getEventType() == 3
                    || reader.getEventType() == 14
                    || reader.getEventType() == 13) {
                // Each character event is appended to what has been gathered so far, so events "1"
                // then "2" leave "12"; text stays null when no such event occurs.
                this.text = StringUtil.concat(this.text, reader.getText());
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes whose qualified name is exactly xmlns are passed over; all others are
            // resolved through the inherited getAttributeName before lookup.
            if ("xmlns".equals(reader.getAttributeQName()))
                continue;
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:  this.active = parseBoolean(reader.getText()); break;
                case 1:  this.pageAdjust = ValueConverter.parseInt(reader.getText()); break;
            }
        }

        // Runs only after every attribute has been visited, before the body loop begins.
        reader.finishStartElement();
    }

    public PageNumberField(XmlReader reader) {
        readElement(reader);
    }
    
    public PageNumberField() {
        init();
    }
    
    
    @Override
    protected void resetDefaults() {
        // These sentinels are what write compares against, so both attributes are left out unless
        // reading replaced them.
        active = -1;
        pageAdjust = 0;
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
        if (active != -1) {
            writer.writeAttribute("text:active", active == 1 ? "true" : "false");
        }
        if (pageAdjust != 0) {
            writer.writeAttribute("text:page-adjust", ValueConverter.formatInt(pageAdjust));
        }
        
        if (text != null) {
            writer.writeText(text);
        }

        writer.endElement();
    }
}
