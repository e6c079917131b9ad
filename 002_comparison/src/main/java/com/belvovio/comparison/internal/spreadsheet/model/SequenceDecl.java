/*
 * Models one sequence declaration: a name, an outline level and a separator character, all taken
 * from attributes. Any body content is discarded. resetDefaults supplies the separator default
 * that write compares against. write always emits the name and the outline level, but emits the
 * separator only when it differs from that default. The nested abstract Leaf and Placeholder types
 * have no members; SequenceDecls creates anonymous instances of them.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.odf.core.util.BitOps;
import com.belvovio.comparison.internal.engine.document.odf.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.document.odf.core.common.ElementBase;
import com.belvovio.comparison.internal.engine.document.odf.core.common.StringUtil;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlWriter;

public class SequenceDecl extends FormElementBase {
    /**
     * Separator used when the attribute is absent; write omits text:separation-character whenever
     * the stored separator equals this constant.
     */
    public static final char DEFAULT_SEPARATOR = BitOps.charRange(0, 9);
    private String name;
    /**
     * Holds the result of BitOps.scale applied to the parsed attribute, and that stored result is
     * exactly what write formats with formatLong.
     */
    private long outlineLevel;
    private char separator;
    
    /**
     * Positions 0 to 2 select the name, outline-level and separator cases in readAttributes.
     */
    private static final NameIndex ATTRIBUTES
            = new NameIndex("text:name", "text:display-outline-level", "text:separation-character");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean hasUnhandledElements = false;
        // Parsed as (hasUnhandledElements && !hasText) || hasNext, so after a skipped child the
        // loop can continue without consulting hasNext when the reader is not on text.
        while (hasUnhandledElements && !reader.hasText() || reader.hasNext()) {
            // stop at the end tag of this element
            if (reader.getEventType() == 15
                    && StringUtil.isSame(reader.getName(), startName))
                break;

            hasUnhandledElements = false;
            // child element
            if (reader.getEventType() == 1) {
                // Only a default branch exists, so every child element is skipped. No branch
                // collects character content either, so the element's body leaves no trace in this
                // object.
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        hasUnhandledElements = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeQName()))
                continue;
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:  this.name = reader.getText(); break;
                // The parsed long goes through BitOps.scale with 11 before it is stored, so the
                // field holds that scaled result rather than the parsed number itself.
                case 1:  this.outlineLevel = BitOps.scale(ValueConverter.parseLong(reader.getText()), 11); break;
                // Converted by ValueConverter.parseChar; if the attribute is missing, the
                // separator keeps the default from resetDefaults.
                case 2:  this.separator = ValueConverter.parseChar(reader.getText()); break;
            }
        }

        reader.finishStartElement();
    }

    public SequenceDecl(XmlReader reader) {
        readElement(reader);
    }
    
    public SequenceDecl() {
        init();
    }
    
    
    @Override
    protected void resetDefaults() {
        // Only the separator has a default here; name stays null and outlineLevel stays 0 unless
        // attributes set them.
        separator = DEFAULT_SEPARATOR;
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
        // Name and outline level are written unconditionally, whatever their current values.
        writer.writeAttribute("text:name", name);
        writer.writeAttribute("text:display-outline-level", ValueConverter.formatLong(outlineLevel));
        if (separator != DEFAULT_SEPARATOR) {
            writer.writeAttribute("text:separation-character", ValueConverter.formatChar(separator));
        }

        writer.endElement();
    }
    /**
     * Empty abstract type that SequenceDecls.initChildren instantiates as an anonymous subclass
     * for its leaf field.
     */
    public abstract static class Leaf extends ElementBase {
        
    }

    /**
     * Empty abstract type that SequenceDecls.initChildren instantiates as an anonymous subclass
     * for its placeholder field.
     */
    public abstract static class Placeholder extends ElementBase {
        
    }
}
