/*
 * Reads an index source section: seven optional attributes (prefix, suffix, two boolean flags,
 * language, country and sort algorithm) and a list of "sort-key" children, each parsed into a
 * TextSortElement. PREFIX_KEYS is shared: indexes 0–6 match attribute names and index 7 matches
 * the child local name. writeTo emits only the attributes that were set or that differ from their
 * defaults, then writes every sort key in the order read as "text:sort-key".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class IndexSourceSection extends OdfElementBase {
    private String prefix;
    private String suffix;
    private boolean numberedEntries;
    private boolean sortByPosition;
    private String language;
    private String country;
    private String sortAlgorithm;
    private com.belvovio.comparison.internal.c.a.s.a.a.ItemList<TextSortElement> sortKeys;
    private static final NameIndex PREFIX_KEYS = new NameIndex("text:prefix", "text:suffix", "text:numbered-entries", "text:sort-by-position", "fo:language", "fo:country", "text:sort-algorithm", "sort-key");

    public IndexSourceSection(final XmlReader reader) {
        // initFields must run before both parsers, because it sets the flag defaults and creates
        // the sortKeys list that the child handler adds to.
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Index 7 is not handled here, so an attribute named "sort-key" is reported as
                // unhandled.
                switch (IndexSourceSection.PREFIX_KEYS.indexOf(name)) {
                    case 0:
                        prefix = value;
                        return true;
                    case 1:
                        suffix = value;
                        return true;
                    case 2:
                        numberedEntries = NumberUtil.parseBoolean(value);
                        return true;
                    case 3:
                        sortByPosition = NumberUtil.parseBoolean(value);
                        return true;
                    case 4:
                        language = value;
                        return true;
                    case 5:
                        country = value;
                        return true;
                    case 6:
                        sortAlgorithm = value;
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader curReader) {
                // Each matching child is appended, so duplicates are kept and their order is
                // preserved for writeTo.
                switch (IndexSourceSection.PREFIX_KEYS.indexOf(reader.getLocalName())) {
                    case 7:
                        TextSortElement p = new TextSortElement(reader);
                        sortKeys.addItem(p);
                        return true;
                }
                return false;
            }
        });
    }

    public IndexSourceSection() {
        initFields();
    }

    private void initFields() {
        numberedEntries = false;
        sortByPosition = true;
        sortKeys = new com.belvovio.comparison.internal.c.a.s.a.a.ItemList<>();
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        if (prefix != null) {
            writer.writeAttribute("text:prefix", prefix);
        }
        if (suffix != null) {
            writer.writeAttribute("text:suffix", suffix);
        }
        // The flags are written only when they differ from the defaults set in initFields:
        // numberedEntries appears only as "true" and sortByPosition only as "false". An input that
        // states sort-by-position="true" comes back without the attribute.
        if (numberedEntries) {
            writer.writeAttribute("text:numbered-entries", (numberedEntries ? "true" : "false"));
        }
        if (!sortByPosition) {
            writer.writeAttribute("text:sort-by-position", (sortByPosition ? "true" : "false"));
        }
        if (language != null) {
            writer.writeAttribute("fo:language", language);
        }
        if (country != null) {
            writer.writeAttribute("fo:country", country);
        }
        if (sortAlgorithm != null) {
            writer.writeAttribute("text:sort-algorithm", sortAlgorithm);
        }
        // The iterator is disposed in a finally block, so it is released even if writing a sort
        // key throws; iterators that are not Disposable are left alone.
        final Iterator<TextSortElement> iterator = sortKeys.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeTo("text", writer, "sort-key");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }


}
