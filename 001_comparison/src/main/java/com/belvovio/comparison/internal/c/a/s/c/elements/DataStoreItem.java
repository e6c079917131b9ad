/*
 * Models a data-store item that has an item ID attribute and an optional schemaRefs child. It
 * parses both from an XmlReader and writes them back with the ds prefix in the customXml
 * namespace. One NameIndex serves both switches: ds:itemID at 0 for the attribute and schemaRefs
 * at 1 for the child. Both constructors first copy Identifier.EMPTY into itemId, so an item read
 * without the attribute still has an ID to write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class DataStoreItem extends OdfElementBase
{
    /**
     * Allocated at construction so initDefaults and setItemId can copy into it through copyTo.
     */
    private Identifier itemId = new Identifier();
    private SchemaRefsElement schemaRefs;
    private static final NameIndex names;
    
    public DataStoreItem(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String s2) {
                switch (DataStoreItem.names.indexOf(s)) {
                    case 0: {
                        // A parsed ID replaces the Identifier instance rather than copying into
                        // the existing one.
                        DataStoreItem.this.itemId = new Identifier(s2);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // Only schemaRefs is accepted as a child; any other name returns false, and a
                // repeated schemaRefs keeps the last one read.
                switch (DataStoreItem.names.indexOf(xmlReader.getLocalName())) {
                    case 1: {
                        DataStoreItem.this.schemaRefs = new SchemaRefsElement(xmlReader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public DataStoreItem() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        Identifier.EMPTY.copyTo(this.itemId);
    }
    
    @Override
    public void writeElement(final String s, final XmlWriter xmlWriter, final String s2) {
        // The element is always written with prefix ds and the customXml namespace, whatever
        // prefix argument is passed.
        xmlWriter.writeStartElement("ds", s2, "http://schemas.openxmlformats.org/officeDocument/2006/customXml");
        // The ID is always written as braces around formatGuidText's rendering of a copy of
        // itemId, even when it still holds the EMPTY default.
        xmlWriter.writeAttribute("ds:itemID", StringUtil.concatAll("{", StringUtil.formatGuidText(ValueConverter.toText(this.itemId.copy())), "}"));
        if (this.schemaRefs != null) {
            this.schemaRefs.writeElement("ds", xmlWriter, "schemaRefs");
        }
        xmlWriter.writeEndElement();
    }
    
    public final SchemaRefsElement addSchemaRefs() {
        // At most one schemaRefs child is allowed: a second call throws DuplicateElementException
        // instead of replacing the existing element.
        if (this.schemaRefs != null) {
            throw new DuplicateElementException("Only one <schemaRefs> element can be added.");
        }
        return this.schemaRefs = new SchemaRefsElement();
    }
    
    public final Identifier getItemId() {
        return this.itemId;
    }
    
    public final void setItemId(final Identifier identifier) {
        // Copies the argument's value into the owned field through copyTo instead of storing the
        // caller's object.
        identifier.copyTo(this.itemId);
    }
    
    public final SchemaRefsElement getSchemaRefs() {
        return this.schemaRefs;
    }
    
    static {
        names = new NameIndex("ds:itemID", "schemaRefs");
    }
}
