/*
 * Represents a date filter element with a blank flag, a calendar type and two repeatable child
 * lists: filter entries and date group items. Reading collects each child into its list in
 * document order. writeElement emits the attributes that differ from their defaults, then every
 * filter, then every date group item, all under the "ssml" prefix. Interleaved filter and
 * dateGroupItem children therefore come back grouped by kind, with each group keeping its own
 * order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class DateFilterElement extends OdfElementBase {
    private boolean blank;
    private int calendarType;
    private ItemList<ValueElement21> filters;
    private ItemList<DateGroupProps> dateGroupItems;

    public static final int NONE_VALUE;
    private static final NameIndex attributeNames;

    static {
        // The calendar type index of "none" serves as the default, and writeElement leaves out the
        // calendarType attribute while the field still holds it.
        NONE_VALUE = CalendarType.indexOf("none");
        // Positions 0 and 1 are attributes and positions 2 and 3 are child tag names, matching the
        // switch cases in the handlers.
        attributeNames = new NameIndex("blank", "calendarType", "filter", "dateGroupItem");
    }

    public DateFilterElement(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        blank = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        calendarType = CalendarType.indexOf(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader r) {
                // Repeated children accumulate rather than replace, so three filter elements give
                // a filters list of three items.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2:
                        ValueElement21 filter = new ValueElement21(reader);
                        filters.addItem(filter);
                        break;
                    case 3:
                        DateGroupProps dateGroupItem = new DateGroupProps(reader);
                        dateGroupItems.addItem(dateGroupItem);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DateFilterElement() {
        initFields();
    }

    /**
     * Both constructors run this, so the two lists exist before parseChildren adds to them, and
     * writeElement can iterate them without null checks.
     */
    private void initFields() {
        blank = false;
        calendarType = NONE_VALUE;
        filters = new ItemList<ValueElement21>();
        dateGroupItems = new ItemList<DateGroupProps>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (blank) {
            writer.writeAttributeString("blank", blank ? "1" : "0");
        }
        if (calendarType != NONE_VALUE) {
            writer.writeAttributeString("calendarType", CalendarType.nameOf(calendarType));
        }
        // dispose() is called on the iterator in the finally block when it implements Disposable,
        // even if writing an item throws.
        final Iterator filterIterator = filters.iterator();
        try {
            while (filterIterator.hasNext()) {
                final ValueElement21 elem = (ValueElement21) filterIterator.next();
                elem.writeElement("ssml", writer, "filter");
            }
        } finally {
            if (TypeChecks.isInstanceOf(filterIterator, Disposable.class)) {
                ((Disposable) filterIterator).dispose();
            }
        }
        final Iterator dateGroupIterator = dateGroupItems.iterator();
        try {
            while (dateGroupIterator.hasNext()) {
                final DateGroupProps elem2 = (DateGroupProps) dateGroupIterator.next();
                elem2.writeElement("ssml", writer, "dateGroupItem");
            }
        } finally {
            if (TypeChecks.isInstanceOf(dateGroupIterator, Disposable.class)) {
                ((Disposable) dateGroupIterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
