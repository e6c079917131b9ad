/*
 * Models a workbook view element with a disablePrompts flag, window x and y values, a count and a
 * list of dataValidation children. The reading constructor applies defaults, reads the four
 * attributes through one NameIndex and appends each dataValidation child in document order.
 * writeElement writes each attribute only when it differs from its default, then writes every
 * stored validation under the "ssml" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class WorkbookView extends OdfElementBase {
    private boolean disablePrompts;
    /**
     * xWindow, yWindow and count are unsigned 32-bit values held in longs; 4294967295 means the
     * attribute was not given.
     */
    private long xWindow;
    private long yWindow;
    private long count;
    private ItemList<DataValidation> dataValidations;
    /**
     * Indices 0 to 3 are attributes and 4 is the only handled child; both switches depend on this
     * order.
     */
    private static final NameIndex attributeNames = new NameIndex("disablePrompts", "xWindow", "yWindow", "count", "dataValidation");

    public WorkbookView(XmlReader reader) {
        // Defaults first, so any attribute missing from the element keeps its sentinel value and
        // is not written back.
        this.initDefaults();


        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(String s, String s1) {
                switch (WorkbookView.attributeNames.indexOf(s)) {
                    case 0: {
                        WorkbookView.this.disablePrompts = ValueConverter.toBoolean(s1);
                        return true;
                    }
                    case 1: {
                        WorkbookView.this.xWindow = OdfElementBase.parseUnsignedLong(s1);
                        return true;
                    }
                    case 2: {
                        WorkbookView.this.yWindow = OdfElementBase.parseUnsignedLong(s1);
                        return true;
                    }
                    case 3: {
                        WorkbookView.this.count = OdfElementBase.parseUnsignedLong(s1);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        }
        );


        this.parseChildren(reader, new ElementHandler() {
            @Override
            public final boolean handleElement(XmlReader childReader) {
                // Each dataValidation child is appended; any other child name returns false and is
                // not stored.
                switch (WorkbookView.attributeNames.indexOf(reader.getLocalName())) {
                    case 4: {
                        DataValidation item = new DataValidation(reader);
                        WorkbookView.this.dataValidations.addItem(item);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        }
        );
    }

    public WorkbookView() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.disablePrompts = false;
        this.xWindow = 4294967295L;
        this.yWindow = 4294967295L;
        this.count = 4294967295L;
        this.dataValidations = new ItemList<DataValidation>();
    }

    @Override
    public void writeElement(String s, XmlWriter writer, String s1) {
        writer.writeStartElement(s, s1, null);
        if (this.disablePrompts) {
            // The guard lets only true through, so the value written is always "1".
            writer.writeAttribute("disablePrompts", this.disablePrompts ? "1" : "0");
        }
        // Only the low 32 bits are compared: a parsed 120 is written, while the default 4294967295
        // is skipped.
        if ((this.xWindow & 4294967295L) != 4294967295L) {
            writer.writeAttribute("xWindow", ValueConverter.longToString(this.xWindow));
        }
        if ((this.yWindow & 4294967295L) != 4294967295L) {
            writer.writeAttribute("yWindow", ValueConverter.longToString(this.yWindow));
        }
        if ((this.count & 4294967295L) != 4294967295L) {
            // count is written as it was stored and is not recomputed from the number of
            // dataValidations.
            writer.writeAttribute("count", ValueConverter.longToString(this.count));
        }

        Iterator<DataValidation> iterator = this.dataValidations.getIterator();
        // The finally block disposes the iterator if it is Disposable, also when writing a
        // validation throws.
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("ssml", writer, "dataValidation");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
