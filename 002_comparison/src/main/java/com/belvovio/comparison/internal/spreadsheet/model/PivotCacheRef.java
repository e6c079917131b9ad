/*
 * Models a pivotCache reference that holds a numeric cacheId and a relationship id. readAttributes
 * fills the two fields, readContent skips every child, and write always emits both attributes
 * back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.ValueConverter;

public class PivotCacheRef extends FormElementBase
{
    /**
     * Parsed through parseNumber and castLong(…, 11); resetDefaults leaves it untouched, so
     * without a cacheId attribute a new instance keeps 0.
     */
    private long cacheId;
	/**
	 * Taken verbatim from the r:id attribute, and null until one is read.
	 */
	private String relId;
	
    @Override
    protected void readContent(XmlReader reader) {
        // Captured first so that the closing tag can be recognised by name.
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Walk the children up to this element's end tag, skipping unknown ones.
        int newToParent = 0;
        // The flag lets the loop test the node that is current after skip() without another
        // read(), unless isEof() is true.
        while (newToParent != 0 && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName)) {
                break;
            }
            newToParent = 0;
            if (reader.getNodeType() != 1) continue;
            // The switch has only a default, so every child is skipped, whatever its name.
            switch (PivotCacheRef.ATTRIBUTES.indexOf(reader.getLocalName())) {
                default: {
                    reader.skip();
                    newToParent = 1;
                    continue;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // cacheId sits at index 0 and r:id at index 1; any other name matches no case and is
            // ignored.
            switch (PivotCacheRef.ATTRIBUTES.indexOf(this.getAttributeName(reader))) {
                case 0: {
                    cacheId = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
                    continue;
                }
                case 1: {
                	this.relId = reader.getValue();
                    continue;
                }
            }
        }
        // Moves back from the attributes so that isEmptyElement() in readContent tests the element
        // itself.
        reader.moveToElement();
    }

    public PivotCacheRef(final XmlReader reader) {
        this.readElement(reader);
    }
    
    public PivotCacheRef() {
        this.init();
    }
    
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
    public void write(final String namespace, final XmlWriter writer, final String name) {
        writer.writeStartElement(namespace, name, null);
        // Both attributes are written unconditionally, with no comparison against a default.
        writer.writeAttribute("cacheId", ValueConverter.formatNumber(cacheId));
        writer.writeAttribute("r:id", relId);
        
        writer.writeEndElement();
    }
    
    private static final NameIndex ATTRIBUTES = new NameIndex("cacheId", "r:id");
    
    public abstract static class PivotCacheRefExtension extends ElementBase
    {
    }
    
    public abstract static class PivotCacheRefVisitor extends ElementBase
    {
    }
}
