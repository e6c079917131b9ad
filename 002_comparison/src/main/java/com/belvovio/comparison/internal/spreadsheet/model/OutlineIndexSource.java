/*
 * Models an outline index source: an outline level attribute plus a list of IndexEntryStyle
 * children, read from XML and written back. readContent first takes the attributes through
 * readAttributes, then loops over the content. Each index-source-style child becomes an
 * IndexEntryStyle that consumes its own subtree, and any other child is skipped. The list is
 * created in resetDefaults, so that must have run before readContent appends to it. write puts out
 * text:outline-level, then each stored style as text:index-source-style in reading order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.opendocument.engine.collections.generic.ItemList;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.util.BitOps;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.ElementBase;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.opendocument.engine.base.core.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// Represents outline index source
/// </summary>
public class OutlineIndexSource extends FormElementBase {
    /**
     * Holds the parsed level after it has gone through BitOps.setBits with 11; write formats this
     * stored value unchanged.
     */
    private long outlineLevel;
    private ItemList<IndexEntryStyle> indexSourceStyles;

    private IndexEntryStyle.IndexEntryLink entryLink;

    private IndexEntryStyle.IndexEntryTemplate entryTemplate;

    /**
     * One table serves both lookups: index 0 matches the child element name and index 1 the
     * attribute name.
     */
    private static final NameIndex NAMES;

    @Override
    protected void readContent(XmlReader xmlreader) {
        String elementName = xmlreader.getName();
        readAttributes(xmlreader);
        if (xmlreader.isEmpty()) {
            return;
        }
        boolean flag = false;
        while (flag && !xmlreader.isAtEnd() || xmlreader.hasText()) {
            if (xmlreader.getEventType() == 15 && StringUtil.sameName(xmlreader.getName(), elementName)) {
                break;
            }
            flag = false;
            if (xmlreader.getEventType() == 1) {
                // A matching child is read by the IndexEntryStyle constructor, which leaves flag
                // false, so the next pass goes through hasText(). Any other child is skipped
                // whole.
                switch (NAMES.indexOf(xmlreader.getName())) {
                    case 0:
                        IndexEntryStyle indexEntryStyle = new IndexEntryStyle(xmlreader);
                        indexSourceStyles.addItem(indexEntryStyle);
                        break;

                    default:
                        xmlreader.skip();
                        flag = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlreader) {
        do {
            if (!xmlreader.nextAttribute()) {
                break;
            }
            if (!"xmlns".equals(xmlreader.getAttributePrefix())) {
                switch (NAMES.indexOf(getAttributeName(xmlreader))) {
                    case 1:
                        // The value is first parsed by ValueConverter.parseLong before the bit
                        // operation; an attribute seen twice keeps the last value.
                        outlineLevel = BitOps.setBits(ValueConverter.parseLong(xmlreader.getValue()), 11);
                        break;
                }
            }
        } while (true);
        xmlreader.finishAttributes();
    }

    public OutlineIndexSource(XmlReader xmlreader) {
        readElement(xmlreader);
    }

    public OutlineIndexSource() {
        init();
    }

    @Override
    protected void resetDefaults() {
        indexSourceStyles = new ItemList<>();
    }

    @Override
    protected void initChildren() {
        // Both are empty anonymous subclasses of the abstract types nested in IndexEntryStyle, not
        // of the same-named types nested here.
        entryLink = new IndexEntryStyle.IndexEntryLink() {
        };
        entryTemplate = new IndexEntryStyle.IndexEntryTemplate() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlwriter, String localName) {
        xmlwriter.writeStartElement(prefix, localName, null);
        xmlwriter.writeAttribute("text:outline-level", ValueConverter.formatLong(outlineLevel));
        Iterator iterator = indexSourceStyles.iterator();
        while (iterator.hasNext()) {
            IndexEntryStyle entryStyle = (IndexEntryStyle) iterator.next();
            entryStyle.write("text", xmlwriter, "index-source-style");
        }
        xmlwriter.writeEndElement();
    }

    static {
        NAMES = new NameIndex("index-source-style", "text:outline-level");
    }

    public static abstract class IndexEntryTemplate extends ElementBase {
    }

    public static abstract class IndexEntryLink extends ElementBase {
    }
}
