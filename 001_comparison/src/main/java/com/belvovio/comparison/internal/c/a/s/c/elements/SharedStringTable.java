/*
 * Models a shared-string table: optional count and uniqueCount attributes, an ordered list of si
 * entries and an optional extension list. The reading constructor fills these from attributes and
 * child elements, and the setters and addSi let callers build a table by hand. writeXml always
 * writes the element with the ssml prefix and the spreadsheetml main namespace, whatever namespace
 * argument it receives, followed by the counts, the si entries in list order and finally extLst.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.containers.lists.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.NumericHelper;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class SharedStringTable extends OdfElementBase {
    private long count;
    private long uniqueCount;
    private ItemList<PhoneticText> items;
    private ExtensionList3 extLst;

    public final void addSi(PhoneticText value) {
        this.items.addItem(value);
    }

    public final void setExtLst(ExtensionList3 value) {
        this.extLst = value;
    }

    public final void setCount(long value) {
        this.count = value;
    }

    public final void setUniqueCount(long value) {
        this.uniqueCount = value;
    }

    /**
     * Returns the si entries as an array produced by items.toArray; new entries are added through
     * addSi.
     */
    public final PhoneticText[] getItems() {
        return items.toArray(new PhoneticText[0]);
    }

    public final ExtensionList3 getExtLst() {
        return this.extLst;
    }

    public SharedStringTable(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // Counts are parsed as unsigned and kept in a long, so values up to
                        // 4294967295 fit without going negative.
                        count = parseUnsignedLong(value);
                        return true;
                    case 1:
                        uniqueCount = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // si children are appended in document order, a later extLst child replaces an
                // earlier one, and any other name returns false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        PhoneticText si = new PhoneticText(reader);
                        items.addItem(si);
                        break;
                    case 3:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SharedStringTable() {
        initFields();
    }

    private void initFields() {
        // 0xFFFFFFFF marks an unset value
        this.count = 4294967295L;
        this.uniqueCount = 4294967295L;
        this.items = new ItemList<PhoneticText>();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "count", "uniqueCount", "si", "extLst"
    });

    @Override
    public void writeXml(String elementNamespace, XmlWriter writer, String elementName) {
        writer.writeStartElement("ssml", elementName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

        // Only the low 32 bits are compared with the unset marker, so a count of 0x1FFFFFFFF, for
        // example, masks to 0xFFFFFFFF and is omitted, while 12 is written as "12".
        if ((this.count & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("count", NumericHelper.toUnsignedString(this.count));
        }

        if ((this.uniqueCount & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("uniqueCount", NumericHelper.toUnsignedString(this.uniqueCount));
        }

        // Entries are written in list order, before extLst, each as si under the ssml prefix; the
        // iterator is disposed in finally when it implements Disposable.
        Iterator iterator = items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                PhoneticText si = (PhoneticText) iterator.next();
                si.writeXml("ssml", writer, "si");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (this.extLst != null) {
            this.extLst.writeXml("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }
}
