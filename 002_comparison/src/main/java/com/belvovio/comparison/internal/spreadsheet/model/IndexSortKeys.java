/*
 * Models an element carrying prefix, suffix, numbering, sort and locale attributes and holding a
 * list of sort-key children. readContent reads the attributes, then builds a SortKey for each
 * sort-key child in document order and skips every other child element. write emits each attribute
 * only when it is set or differs from its resetDefaults value, then the sort keys in list order.
 * initChildren fills the handler and listener fields with empty anonymous instances.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.base.collections.ItemList;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.lookup.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlWriter;

import java.util.Iterator;

public class IndexSortKeys extends FormElementBase {
    private String prefix;
    private String suffix;
    /**
     * Defaults to false and is written only when true.
     */
    private boolean numberedEntries;
    /**
     * Defaults to true and is written only when false, so the conditional in write then yields
     * "false".
     */
    private boolean sortByPosition;
    private String language;
    private String country;
    private String sortAlgorithm;
    /**
     * resetDefaults creates the list empty, so it must run before readContent appends to it. A
     * later call replaces the list and drops earlier keys.
     */
    private ItemList<SortKey> sortKeys;
    private SortKey.SortKeyHandler sortKeyHandler;
    private SortKey.SortKeyBase sortKeyListener;
    /**
     * Position 0 is the sort-key child element; positions 1 to 7 are the attributes handled in
     * readAttributes.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean flag = false;
        // Node type 1 starts a child element, 15 ends one; a skipped child has already moved the reader on.
        while ((flag && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName))) {
            flag = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (IndexSortKeys.ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // SortKey reads the child from the current reader position. The loop then
                    // calls read() again to move past wherever that constructor stopped.
                    final SortKey sortKey = new SortKey(xmlReader);
                    sortKeys.addItem(sortKey);
                    continue;
                }
                default: {
                    // Children other than sort-key are consumed whole and are not written back.
                    xmlReader.skip();
                    flag = true;
                    continue;
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // Position 0 names an element, so an attribute that matched it would be ignored like
            // any unknown attribute.
            switch (IndexSortKeys.ATTRIBUTE_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 1: {
                    prefix = xmlReader.getValue();
                    continue;
                }
                case 2: {
                    suffix = xmlReader.getValue();
                    continue;
                }
                case 3: {
                    numberedEntries = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 4: {
                    sortByPosition = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 5: {
                    language = xmlReader.getValue();
                    continue;
                }
                case 6: {
                    country = xmlReader.getValue();
                    continue;
                }
                case 7: {
                    sortAlgorithm = xmlReader.getValue();
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public IndexSortKeys(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public IndexSortKeys() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        numberedEntries = false;
        // These defaults are the values that write leaves out.
        sortByPosition = true;
        sortKeys = new ItemList<SortKey>();
    }

    @Override
    protected void initChildren() {
        sortKeyHandler = new SortKey.SortKeyHandler() {};
        sortKeyListener = new SortKey.SortKeyBase() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        // All attributes are written before any child so that they land on this start element.
        xmlWriter.writeStartElement(s, s2, null);
        if (prefix != null) {
            xmlWriter.writeAttributeString("text:prefix", prefix);
        }
        if (suffix != null) {
            xmlWriter.writeAttributeString("text:suffix", suffix);
        }
        if (numberedEntries) {
            xmlWriter.writeAttributeString("text:numbered-entries", numberedEntries ? "true" : "false");
        }
        // Example: sort-by-position="true" in the source equals the default and is dropped on
        // write. "false" passes this check and is written back as "false".
        if (!sortByPosition) {
            xmlWriter.writeAttributeString("text:sort-by-position", sortByPosition ? "true" : "false");
        }
        if (language != null) {
            xmlWriter.writeAttributeString("fo:language", language);
        }
        if (country != null) {
            xmlWriter.writeAttributeString("fo:country", country);
        }
        if (sortAlgorithm != null) {
            xmlWriter.writeAttributeString("text:sort-algorithm", sortAlgorithm);
        }
        // Sort keys are written in the order they were appended, which is their document order.
        final Iterator iterator = sortKeys.iterator();
        while (iterator.hasNext()) {
            ((SortKey) iterator.next()).write("text", xmlWriter, "sort-key");
        }
        xmlWriter.writeEndElement();
    }

    static {
        // Name order fixes the switch cases, so inserting a name would renumber every case after
        // it.
        ATTRIBUTE_NAMES = new NameIndex("sort-key", "text:prefix", "text:suffix", "text:numbered-entries", "text:sort-by-position", "fo:language", "fo:country", "text:sort-algorithm");
    }
}
