/*
 * Holds a list of web publishing entries with an optional count attribute. Child elements named
 * webPublishObject are parsed into WebPublishObject instances and appended in document order.
 * write emits count only when it differs from its default, then writes every entry in list order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.XmlWriter;

public class WebPublishObjects extends FormElementBase {

    private long count;
    private ItemList<WebPublishObject> items;

    public WebPublishObjects() {
        init();
    }

    public WebPublishObjects(XmlReader reader) {
        load(reader);
    }

    @Override
    protected void readElement(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 is a start element, 15 an end element; skip() already advances the reader.
        boolean read = false;
        while (read && !reader.isEof() || reader.read()) {
            // Stops at this element's own end tag; the end tags of nested entries have a different
            // name and are passed over.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), rootName)) {
                break;
            }
            read = false;
            if (reader.getNodeType() == 1) {
                // The name table mixes element and attribute names: webPublishObject is index 0
                // and becomes an entry here, while count (index 1) is handled only in
                // readAttributes, so a child element named count is skipped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 0:
                        WebPublishObject webPublishObject = new WebPublishObject(reader);
                        // items must already exist; it is created in resetDefaults and is not
                        // null-checked here.
                        items.addItem(webPublishObject);
                        break;

                    default:
                        reader.skip();
                        read = true;
                        break;
                }
            }
        }
    }

    @Override
    protected void resetDefaults() {
        // 4294967295 marks an absent count: write omits the attribute while count still equals it
        // after the same BitOps.convert(…, 10) on both sides. Example: a count of 3 is written as
        // "3".
        this.count = 4294967295L;
        // Creating a fresh list means that any entries read before a reset are dropped.
        this.items = new ItemList<WebPublishObject>();
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not element attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                // The count is stored as read and is not compared with the number of entries.
                case 1:
                    count = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
            }
        }
        // Puts the reader back on the element so the isEmptyElement() check in readElement tests
        // the element itself.
        reader.moveToElement();
    }

    @Override
    protected void initChildren() {
        // Both objects are empty anonymous subclasses of the nested types in WebPublishObject and
        // add no behaviour.
        this.webPublishObjectCreator = new WebPublishObject.Creator() {
        };

        this.webPublishObjectListener = new WebPublishObject.Listener() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String elemName, XmlWriter writer, String name) {
        writer.writeStartElement(elemName, name, null);
        {
            if (BitOps.convert(count, 10) != BitOps.convert(4294967295L, 10)) {
                writer.writeAttribute("count", ValueConverter.formatNumber(count));
            }
            for (WebPublishObject item : items) {
                // Each entry is written with the ssml prefix and the element name
                // webPublishObject, whatever elemName was passed to this method.
                item.write("ssml", writer, "webPublishObject");
            }
        }
        writer.writeEndElement();
    }

    private WebPublishObject.Creator webPublishObjectCreator;
    private WebPublishObject.Listener webPublishObjectListener;

    public static abstract class Listener extends ElementBase {

        public abstract void accept(WebPublishObjects item);
    }

    public static abstract class Creator extends ElementBase {
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("webPublishObject", "count");
}
