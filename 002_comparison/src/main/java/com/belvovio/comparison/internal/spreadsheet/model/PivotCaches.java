/*
 * Holds the pivotCaches list. readContent builds a PivotCacheRef for each pivotCache child, in
 * document order, adds it to the list and skips any other child. write replays the list in the
 * same order, writing each entry under namespace ssml with the name pivotCache. resetDefaults must
 * have created the list before parsing adds to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlWriter;

public class PivotCaches extends FormElementBase
{
    /**
     * Created empty by resetDefaults; every child read adds one entry, and duplicates are kept.
     */
    private ItemList<PivotCacheRef> pivotCaches;
    private PivotCacheRef.PivotCacheRefExtension cacheExtension;
    /**
     * This field and cacheExtension are set by initChildren to anonymous subclasses with no
     * overrides.
     */
    private PivotCacheRef.PivotCacheRefVisitor cacheVisitor;
    
    @Override
    protected void readContent(XmlReader reader) {
        // Kept so the walk stops at the closing tag with this name.
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Walk the children up to this element's end tag, skipping unknown ones.
        int newToParent = 0;
        // After a skip the flag suppresses the next read(), unless isEof() is true, so the current
        // node is examined first.
        while (newToParent != 0 && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName)) {
                break;
            }
            newToParent = 0;
            if (reader.getNodeType() != 1) continue;
            // ELEMENTS holds only pivotCache at index 0; any other child name goes to default and
            // is skipped.
            switch (PivotCaches.ELEMENTS.indexOf(reader.getLocalName())) {
                case 0: {
                    // The new PivotCacheRef reads its element from the same reader, so the flag
                    // stays 0 and the next pass calls read().
                    final PivotCacheRef elem = new PivotCacheRef(reader);
                    this.pivotCaches.addItem(elem);
                    continue;
                }
                default: {
                    reader.skip();
                    newToParent = 1;
                    continue;
                }
            }
        }
    }
    
    /**
     * Attributes on this element are not read.
     */
    private void readAttributes(XmlReader reader) {
    }
    
    public PivotCaches(final XmlReader reader) {
        this.readElement(reader);
    }
    
    public PivotCaches() {
        this.init();
    }
    
    @Override
    protected void resetDefaults() {
        this.pivotCaches = new ItemList<PivotCacheRef>();
    }
    
    @Override
    protected void initChildren() {
        this.cacheExtension = new PivotCacheRef.PivotCacheRefExtension() {};
        this.cacheVisitor = new PivotCacheRef.PivotCacheRefVisitor() {};
    }
    
    @Override
    protected void initLinks() {
    }
    
    @Override
    public void write(final String namespace, final XmlWriter writer, final String name) {
        writer.writeStartElement(namespace, name, null);
        // An empty list still writes the start and end tags.
        for (final PivotCacheRef item : this.pivotCaches) {
            item.write("ssml", writer, "pivotCache");
        }
        writer.writeEndElement();
    }
    
    private static final NameIndex ELEMENTS = new NameIndex("pivotCache");
    
    public abstract static class PivotCachesVisitor extends ElementBase
    {
        public abstract void accept(final PivotCaches child);
    }
    
    public abstract static class PivotCachesExtension extends ElementBase
    {
    }
}
