/*
 * Models a web-publishing collection: an optional count attribute followed by a list of
 * WebPublishItem children. readContent reads count through readAttributes, then adds one
 * WebPublishItem to the list for each webPublishItem child, in document order, and skips any other
 * child. write emits count only when it is not the unset value, then writes every item in list
 * order. The list is created in resetDefaults and has to exist before readContent adds to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;

import java.util.Iterator;

public class WebPublishing extends FormElementBase {
    /**
     * Held in a long so that every unsigned 32-bit value fits, including the unset marker.
     */
    private long count;
    /**
     * Keeps the items in reading order. Duplicates are kept, and each one is written again.
     */
    private ItemList<WebPublishItem> webPublishItems;
    private WebPublishItem.Factory itemProvider;
    private WebPublishItem.Handler itemConsumer;
    private static final NameIndex attributeNames;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String startName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so it is not read again.
        while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
            // Node type 15 is the end element, 1 a start element.
            if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getLocalName(), startName)) {
                return;
            }
            skipped = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Index 0 is the only child name. A child named count gets index 1, falls to default
            // and is skipped.
            switch (WebPublishing.attributeNames.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    this.webPublishItems.addItem(new WebPublishItem(xmlReader));
                    continue;
                }
                default: {
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    /**
     * Reads only the count attribute, ignoring namespace declarations and any other names.
     * moveToElement returns the reader to the element before readContent checks isEmptyElement.
     */
    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (WebPublishing.attributeNames.indexOf(this.getAttributeName(xmlReader))) {
                case 1: {
                    // The value is parsed as unsigned and then widened with BitOps.castToLong
                    // before it is stored.
                    this.count = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public WebPublishing(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public WebPublishing() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // 4294967295 stands for an unset count.
        this.count = 4294967295L;
        this.webPublishItems = new ItemList<WebPublishItem>();
    }

    @Override
    protected void initChildren() {
        this.itemProvider = new WebPublishItem.Factory() {};
        this.itemConsumer = new WebPublishItem.Handler() {};
    }

    /**
     * Nothing is linked, so an instance with no items writes just its start and end tags.
     */
    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        // Uses the caller's prefix with no namespace, while the items below always get the ssml
        // prefix.
        xmlWriter.writeStartElement(prefix, elementName, null);
        // The stored count and the unset marker pass through the same cast before the comparison,
        // so only a real count is written. For example, a count of 3 writes count="3".
        if (BitOps.castToLong(Long.valueOf(this.count), 10) != BitOps.castToLong(Long.valueOf(4294967295L), 10)) {
            xmlWriter.writeAttribute("count", ValueConverter.formatUnsignedInt(this.count));
        }
        final Iterator<WebPublishItem> iterator = this.webPublishItems.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("ssml", xmlWriter, "webPublishItem");
        }
        xmlWriter.writeEndElement();
    }

    static {
        // Index 0 is the child element name and index 1 the count attribute. The switch cases in
        // both read methods depend on this order.
        attributeNames = new NameIndex("webPublishItem", "count");
    }

    public abstract static class WebPublishingVisitor extends ElementBase {
        public abstract void visit(final WebPublishing p0);
    }

    public abstract static class WebPublishingFactory extends ElementBase {
    }
}
