/*
 * Models an element that has no attributes and keeps no content. readContent steps through the
 * body by skipping every child element, and write emits an empty element under the namespace and
 * tag it is given. Because nothing is stored, whatever text or children the input held is missing
 * from the output.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.odf.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.document.odf.core.common.ElementBase;
import com.belvovio.comparison.internal.engine.document.odf.core.common.StringUtil;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.odf.core.common.xml.XmlWriter;

public class SoftPageBreakElement extends FormElementBase {
    
    /**
     * Its single entry has no effect on reading, because the switch in readContent has only a
     * default branch.
     */
    private static final NameIndex ATTRIBUTES
            = new NameIndex("");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean hasUnhandledElements = false;
        // Parsed as (hasUnhandledElements && !hasText) || hasNext, so after a skip the loop can
        // continue while the reader is not on text.
        while (hasUnhandledElements && !reader.hasText() || reader.hasNext()) {
            // stop at the end tag of this element
            if (reader.getEventType() == 15
                    && StringUtil.isSame(reader.getName(), startName))
                break;

            hasUnhandledElements = false;
            // child element
            if (reader.getEventType() == 1) {
                // Every child element ends up in the default branch and is skipped; text events
                // match no branch and are dropped.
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
        /* No attributes defined */
    }

    public SoftPageBreakElement(XmlReader reader) {
        readElement(reader);
    }
    
    public SoftPageBreakElement() {
        init();
    }
    
    
    /**
     * The class holds no state, so there is nothing to reset.
     */
    @Override
    protected void resetDefaults() {
        
    }

    @Override
    protected void initChildren() {
        
    }

    @Override
    protected void initLinks() {
        
    }
    
    
    @Override
    public void write(String namespace, XmlWriter writer, String tagName) {
        // Written with no attributes and no body, whatever the input held.
        writer.startElement(namespace, tagName, null);
        
        writer.endElement();
    }
    /**
     * Empty abstract nested type with no members.
     */
    public abstract static class Leaf extends ElementBase {
        
    }

    /**
     * Empty abstract nested type with no members.
     */
    public abstract static class Placeholder extends ElementBase {
        
    }
}
