/*
 * Reads an element from an XmlReader into two attributes and an ordered list of child entries, and
 * writes the same structure back. readAttributes runs first. A child loop then builds an
 * IndexEntrySpan, TabStopStyle or IndexEntryBibliography for each recognised child and stores it
 * in a ChildElement under its tag name. One NameIndex serves reading, writing and createEntry:
 * positions 0 to 2 are child tags, and 3 and 4 are attributes. write replays the list in stored
 * order, with each child under the "text" prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.spreadsheet.core.collections.NameIndex;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.ElementBase;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.InvalidElementException;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.spreadsheet.util.collections.ItemList;

import java.util.Iterator;

public class AlphabeticalIndex2 extends FormElementBase {

    private int bibliographyType;
    private String styleName;
    /**
     * Children in the order they were read or created; duplicates are kept, and unknown child tags
     * are skipped before they reach this list.
     */
    private ItemList<ChildElement> entries;
    private ChildElement.ActionFactory entryFactory;
    /**
     * indexOf on this table gives the case label used in each switch here, e.g. "text:style-name"
     * gives 4.
     */
    private static final NameIndex elementNames = new NameIndex("index-entry-span", "index-entry-tab-stop", "index-entry-bibliography",
            "text:bibliography-type", "text:style-name");

    @Override
    protected void readContent(XmlReader reader) {
        boolean isSkipping = false;
        String currentTagName = reader.getName();
        readAttributes(reader);
        // An empty element has no children to read, so nothing is added to entries.
        if (reader.isEmpty()) return;

        // node type 1 starts a child element, 15 ends an element
        while ((isSkipping && reader.isEof() == false || reader.read())
                && (reader.getNodeType() != 15 || StringUtil.equalsName(reader.getName(), currentTagName) == false)) {
            // After skipElement the loop condition does not call read(), so this pass examines the
            // node the skip left the reader on; at end of file read() is tried instead.
            isSkipping = false;
            // Only element-start nodes are dispatched; text and other node types pass without
            // effect.
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getName())) {
                    case 0:
                    {
                        IndexEntrySpan element = new IndexEntrySpan(reader);
                        entries.addItem(ChildElement.of("index-entry-span", element));
                        break;
                    }
                    case 1:
                    {
                        TabStopStyle element = new TabStopStyle(reader);
                        entries.addItem(ChildElement.of("index-entry-tab-stop", element));
                        break;
                    }
                    case 2:
                    {
                        IndexEntryBibliography element = new IndexEntryBibliography(reader);
                        entries.addItem(ChildElement.of("index-entry-bibliography", element));
                        break;
                    }
                    default:
                        reader.skipElement();
                        isSkipping = true;
                        break;
                }
                continue;
            }
        }
    }

    /**
     * Only indices 3 and 4 set a field; unknown attributes and child tag names are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getQualifiedName())) continue;
            switch (elementNames.indexOf(getAttributeName(reader))) {
                case 3:
                    bibliographyType = BibEntryType.parse(reader.getValue());
                    break;
                case 4:
                    styleName = reader.getValue();
                    break;
            }
        }
        // Returns to the element so that readContent's isEmpty check and child loop start from it.
        reader.moveToElement();

    }

    public AlphabeticalIndex2(XmlReader reader) {
        readElement(reader);
    }

    public AlphabeticalIndex2() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // styleName is left as it is.
        bibliographyType = 0;
        entries = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {
        entryFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return createEntry(name);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // Both attributes are written unconditionally, even when bibliographyType is 0.
        writer.addAttribute("text:bibliography-type", BibEntryType.format(bibliographyType));
        writer.addAttribute("text:style-name", styleName);

        for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
            ChildElement entry = (ChildElement) iterator.next();
            // Only positions 0 to 2 have a case, so an entry stored under any other name is left
            // out of the output.
            switch (elementNames.indexOf(entry.getName())) {
                case 0:
                    ((IndexEntrySpan) entry.getElement()).write("text", writer, entry.getName());
                    break;
                case 1:
                    ((TabStopStyle) entry.getElement()).write("text", writer, entry.getName());
                    break;
                case 2:
                    ((IndexEntryBibliography) entry.getElement()).write("text", writer, entry.getName());
                    break;
            }
        }
        writer.endElement();
    }

    /**
     * Creates an empty child of the named type, appends it to entries and returns it; entryFactory
     * forwards here. A name outside positions 0 to 2, such as "text:bibliography-type" at 3,
     * throws InvalidElementException before anything is added.
     */
    private ChildElement createEntry(String name) {
        ChildElement element;
        switch (elementNames.indexOf(name)) {
            case 0:
                element = ChildElement.of("index-entry-span", new IndexEntrySpan());
                break;
            case 1:
                element = ChildElement.of("index-entry-tab-stop", new TabStopStyle());
                break;
            case 2:
                element = ChildElement.of("index-entry-bibliography", new IndexEntryBibliography());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        entries.addItem(element);
        return element;
    }

    public static abstract class Handler extends ElementBase {
    }

    public static abstract class Factory extends ElementBase {
    }
}
