/*
 * Holds a formula string plus an optional multi-level string cache and an optional extension list.
 * The reading constructor collects the text of the f child, even when it is split over several
 * nodes, and builds the other two parts from their own child elements. writeTo writes f with the c
 * prefix, then each optional part only when it is non-null, and createMultiLvlStrCache lets code
 * add the cache at most once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class StringReference extends OdfElementBase {
    private String formula;
    private MultiLevelStringCache multiLvlStrCache;
    private ExtensionListElement extLst;
    private static final NameIndex ATTRIBUTES = new NameIndex("f", "multiLvlStrCache", "extLst");

    /**
     * No defaults are set, so formula, multiLvlStrCache and extLst stay null unless the matching
     * child is read.
     */
    public StringReference(XmlReader reader) {
        this.parseChildren(reader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(XmlReader childReader) {
                switch (StringReference.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: {
                        StringReference.this.formula = reader.readString();
                        // Stops at end of input, so a truncated document keeps whatever text was
                        // read so far.
                        if (reader.isEof()) {
                            break;
                        }
                        // Append the remaining text up to the closing tag (node type 15)
                        while (reader.getNodeType() != 15) {
                            // Each pass advances one node and appends what readString returns for
                            // it. Text delivered as two nodes therefore ends up as their two
                            // strings joined in order.
                            reader.read();
                            StringReference.this.formula = StringUtil.concat(StringReference.this.formula, reader.readString());
                        }
                        break;
                    }
                    case 1: {
                        // A repeated multiLvlStrCache child replaces the earlier one when read,
                        // unlike createMultiLvlStrCache, which refuses a second cache.
                        StringReference.this.multiLvlStrCache = new MultiLevelStringCache(reader);
                        break;
                    }
                    case 2: {
                        StringReference.this.extLst = new ExtensionListElement(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public StringReference() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        this.writeText("c", writer, "f", this.formula, false);
        if (this.multiLvlStrCache != null) {
            this.multiLvlStrCache.writeTo("c", writer, "multiLvlStrCache");
        }
        if (this.extLst != null) {
            this.extLst.writeTo("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when a cache already exists, whether it was read or created
     * earlier. Otherwise it stores a new empty cache and returns it for the caller to fill.
     */
    public final MultiLevelStringCache createMultiLvlStrCache() {
        if (this.multiLvlStrCache != null) {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <multiLvlStrCache> element can be added.");
        }
        this.multiLvlStrCache = new MultiLevelStringCache();
        return this.multiLvlStrCache;
    }

    public final String getFormula() {
        return this.formula;
    }

    public final void setFormula(String formula) {
        this.formula = formula;
    }

    public final MultiLevelStringCache getMultiLvlStrCache() {
        return this.multiLvlStrCache;
    }

    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }
}
