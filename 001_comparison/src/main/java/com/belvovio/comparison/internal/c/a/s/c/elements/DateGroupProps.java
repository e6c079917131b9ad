/*
 * Reads a date-grouping element whose attributes give year, month, day, hour, minute and second as
 * unsigned 16-bit numbers, plus a grouping unit, and writes it back. Parsing maps each attribute
 * name through DATE_GROUP_ATTRS to a field and skips children. On output, year and the grouping
 * unit are always written, while the five smaller time parts are written only when non-zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlReader;

public class DateGroupProps extends ElementBase {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int dateTimeGrouping;
    /**
     * Order must match the constructor's case labels: 0 is year and 6 is dateTimeGrouping.
     */
    private static final NameIndex DATE_GROUP_ATTRS = new NameIndex("year", "month", "day", "hour", "minute", "second", "dateTimeGrouping");

    public DateGroupProps(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (DateGroupProps.DATE_GROUP_ATTRS.indexOf(attrName)) {
                    case 0:
                        DateGroupProps.this.year = XmlConvert.toUInt16(attrValue);
                        return true;
                    case 1:
                        DateGroupProps.this.month = XmlConvert.toUInt16(attrValue);
                        return true;
                    case 2:
                        DateGroupProps.this.day = XmlConvert.toUInt16(attrValue);
                        return true;
                    case 3:
                        DateGroupProps.this.hour = XmlConvert.toUInt16(attrValue);
                        return true;
                    case 4:
                        DateGroupProps.this.minute = XmlConvert.toUInt16(attrValue);
                        return true;
                    case 5:
                        DateGroupProps.this.second = XmlConvert.toUInt16(attrValue);
                        return true;
                    case 6:
                        // DateUnit.parse turns the grouping text into an int code, and
                        // DateUnit.toName turns that code back into text in writeTo.
                        DateGroupProps.this.dateTimeGrouping = DateUnit.parse(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public DateGroupProps() {
        this.initDefaults();
    }

    /**
     * Zero means absent for month through second, so an attribute missing from the input stays
     * omitted when the object is written again.
     */
    private void initDefaults() {
        this.month = 0;
        this.day = 0;
        this.hour = 0;
        this.minute = 0;
        this.second = 0;
        this.dateTimeGrouping = 0;
    }

    @Override
    public void writeTo(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, (String)null);
        writer.writeAttributeString("year", XmlConvert.fromUInt16(this.year));
        // Only the low 16 bits are tested. For example, month 3 is written as "3", while month 0
        // leaves the attribute out.
        if ((this.month & '\uffff') != 0) {
            writer.writeAttributeString("month", XmlConvert.fromUInt16(this.month));
        }

        if ((this.day & '\uffff') != 0) {
            writer.writeAttributeString("day", XmlConvert.fromUInt16(this.day));
        }

        if ((this.hour & '\uffff') != 0) {
            writer.writeAttributeString("hour", XmlConvert.fromUInt16(this.hour));
        }

        if ((this.minute & '\uffff') != 0) {
            writer.writeAttributeString("minute", XmlConvert.fromUInt16(this.minute));
        }

        if ((this.second & '\uffff') != 0) {
            writer.writeAttributeString("second", XmlConvert.fromUInt16(this.second));
        }

        // This is written even when the code is still the default 0, so the output always carries
        // a dateTimeGrouping attribute.
        writer.writeAttributeString("dateTimeGrouping", DateUnit.toName(this.dateTimeGrouping));
        writer.writeEndElement();
    }
}
