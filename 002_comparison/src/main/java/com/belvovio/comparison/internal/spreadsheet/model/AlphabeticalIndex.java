/*
 * Holds the settings of an alphabetical index element and its child templates, read from XML and
 * written back. readContent reads the attributes first and then the children. Title and entry
 * template children become IndexTitle and IndexEntryTemplate objects, and any other child element
 * is skipped. resetDefaults sets the values that write compares against, so an attribute is
 * written only when its field differs from that default or, for strings, is non-null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.base.collections.ItemList;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.lookup.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.ValueConverter;

import java.util.Iterator;

public class AlphabeticalIndex extends FormElementBase {
    /**
     * Holds the int that FieldScope.parse returns. When it equals DOCUMENT_SCOPE, write leaves
     * text:index-scope out.
     */
    private int documentScope;
    /**
     * Each boolean below is written only when it differs from its resetDefaults value.
     * relativeTabStopPosition, combineEntries and combineEntriesWithPp default to true, and the
     * others to false.
     */
    private boolean relativeTabStopPosition;
    private boolean ignoreCase;
    /**
     * resetDefaults does not set this field, and the same holds for language, country and
     * sortAlgorithm. Each of these strings is written only when non-null.
     */
    private String mainEntryStyleName;
    private boolean alphabeticalSeparators;
    private boolean combineEntries;
    private boolean combineEntriesWithDash;
    private boolean combineEntriesWithPp;
    private boolean useKeysAsEntries;
    private boolean capitalizeEntries;
    private boolean commaSeparated;
    private String language;
    private String country;
    private String sortAlgorithm;
    /**
     * Stays null unless an index-title-template child is read. A second such child replaces the
     * first.
     */
    private IndexTitle indexTitle;
    /**
     * Holds the entry templates in document order. resetDefaults creates the list empty, so it
     * must run before readContent appends to it.
     */
    private ItemList<IndexEntryTemplate> entries;
    private IndexTitle.TitleHandler titleHandler;
    private IndexTitle.TitleListener titleListener;
    private IndexEntryTemplate.EntryHandler entryHandler;
    private IndexEntryTemplate.EntryListener entryListener;
    /**
     * Parsed once from "document" in the static block. resetDefaults uses it as the starting
     * scope, and write uses it to decide whether to write index-scope.
     */
    public static final int DOCUMENT_SCOPE;
    /**
     * One table serves both child element names (positions 0 and 1) and attribute names (positions
     * 2 to 15). The position that indexOf returns is the switch case in readContent and
     * readAttributes.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // readAttributes ends with moveToElement, so the emptiness check and the first read()
        // start from the element node itself.
        this.readAttributes(xmlReader);
        // A self-closing element has no end tag of its own. Entering the loop would read on into
        // the parent's later nodes until some end tag with this name appeared.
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
            switch (AlphabeticalIndex.ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // The child is handed to IndexTitle at the reader's current position. Because
                    // flag is false afterwards, the loop then calls read() to move past wherever
                    // that constructor stopped.
                    indexTitle = new IndexTitle(xmlReader);
                    continue;
                }
                case 1: {
                    final IndexEntryTemplate indexEntryTemplate = new IndexEntryTemplate(xmlReader);
                    // Entries are appended in document order, which is the order write emits them.
                    entries.addItem(indexEntryTemplate);
                    continue;
                }
                default: {
                    // Any other child is consumed together with its subtree and dropped, so it is
                    // not written back.
                    xmlReader.skip();
                    flag = true;
                    continue;
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and are not index settings.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // The table holds prefixed names such as text:ignore-case, so the name from
            // getAttributeName is matched in that form. Unknown names match no case and are
            // ignored.
            switch (AlphabeticalIndex.ATTRIBUTE_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 2: {
                    // FieldScope.parse turns the attribute text into the int that write later
                    // turns back into text with FieldScope.format.
                    documentScope = FieldScope.parse(xmlReader.getValue());
                    continue;
                }
                case 3: {
                    relativeTabStopPosition = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 4: {
                    ignoreCase = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 5: {
                    mainEntryStyleName = xmlReader.getValue();
                    continue;
                }
                case 6: {
                    alphabeticalSeparators = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 7: {
                    combineEntries = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 8: {
                    combineEntriesWithDash = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 9: {
                    combineEntriesWithPp = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 10: {
                    useKeysAsEntries = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 11: {
                    capitalizeEntries = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 12: {
                    commaSeparated = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 13: {
                    language = xmlReader.getValue();
                    continue;
                }
                case 14: {
                    country = xmlReader.getValue();
                    continue;
                }
                case 15: {
                    sortAlgorithm = xmlReader.getValue();
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public AlphabeticalIndex(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public AlphabeticalIndex() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        documentScope = AlphabeticalIndex.DOCUMENT_SCOPE;
        relativeTabStopPosition = true;
        ignoreCase = false;
        alphabeticalSeparators = false;
        combineEntries = true;
        combineEntriesWithDash = false;
        combineEntriesWithPp = true;
        useKeysAsEntries = false;
        capitalizeEntries = false;
        commaSeparated = false;
        // Each call creates a fresh list, so running resetDefaults again discards earlier entries.
        entries = new ItemList<IndexEntryTemplate>();
    }

    @Override
    protected void initChildren() {
        titleHandler = new IndexTitle.TitleHandler() {};
        titleListener = new IndexTitle.TitleListener() {};
        entryHandler = new IndexEntryTemplate.EntryHandler() {};
        entryListener = new IndexEntryTemplate.EntryListener() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        // Callers in this document pass a prefix such as "text" as s and the element's local name
        // as s2, so a parent chooses the name this object is written under.
        xmlWriter.writeStartElement(s, s2, null);
        // Example: index-scope="document" parses to DOCUMENT_SCOPE, so it is not written, and a
        // round trip drops the explicit attribute.
        if (documentScope != AlphabeticalIndex.DOCUMENT_SCOPE) {
            xmlWriter.writeAttributeString("text:index-scope", FieldScope.format(documentScope));
        }
        if (!relativeTabStopPosition) {
            // Inside this branch the field is false, so the conditional yields "false". Each
            // boolean below follows the same pattern against its own default.
            xmlWriter.writeAttributeString("text:relative-tab-stop-position", relativeTabStopPosition ? "true" : "false");
        }
        if (ignoreCase) {
            xmlWriter.writeAttributeString("text:ignore-case", ignoreCase ? "true" : "false");
        }
        if (mainEntryStyleName != null) {
            xmlWriter.writeAttributeString("text:main-entry-style-name", mainEntryStyleName);
        }
        if (alphabeticalSeparators) {
            xmlWriter.writeAttributeString("text:alphabetical-separators", alphabeticalSeparators ? "true" : "false");
        }
        if (!combineEntries) {
            xmlWriter.writeAttributeString("text:combine-entries", combineEntries ? "true" : "false");
        }
        if (combineEntriesWithDash) {
            xmlWriter.writeAttributeString("text:combine-entries-with-dash", combineEntriesWithDash ? "true" : "false");
        }
        if (!combineEntriesWithPp) {
            xmlWriter.writeAttributeString("text:combine-entries-with-pp", combineEntriesWithPp ? "true" : "false");
        }
        if (useKeysAsEntries) {
            xmlWriter.writeAttributeString("text:use-keys-as-entries", useKeysAsEntries ? "true" : "false");
        }
        if (capitalizeEntries) {
            xmlWriter.writeAttributeString("text:capitalize-entries", capitalizeEntries ? "true" : "false");
        }
        if (commaSeparated) {
            xmlWriter.writeAttributeString("text:comma-separated", commaSeparated ? "true" : "false");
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
        // The title is written before the entry templates whatever their order in the source.
        if (indexTitle != null) {
            indexTitle.write("text", xmlWriter, "index-title-template");
        }
        final Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            ((IndexEntryTemplate) iterator.next()).write("text", xmlWriter, "alphabetical-index-entry-template");
        }
        xmlWriter.writeEndElement();
    }

    static {
        DOCUMENT_SCOPE = FieldScope.parse("document");
        // Each name's position is its switch case number, so inserting a name shifts every case
        // after it.
        ATTRIBUTE_NAMES = new NameIndex("index-title-template", "alphabetical-index-entry-template", "text:index-scope", "text:relative-tab-stop-position", "text:ignore-case", "text:main-entry-style-name", "text:alphabetical-separators", "text:combine-entries", "text:combine-entries-with-dash", "text:combine-entries-with-pp", "text:use-keys-as-entries", "text:capitalize-entries", "text:comma-separated", "fo:language", "fo:country", "text:sort-algorithm");
    }
}
